/*
 * Both fields are final and set once by the constructor; either may be null.
 */
package unnamed;

/**
 * 名称/值对
 */
public class NamedValue
{

    public NamedValue(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public final String name;
    public final String value;
}
