package unnamed;

/**
 * 名称/值对
 */
public class NamedValue
{

    public NamedValue(String s, String s1)
    {
        name = s;
        value = s1;
    }

    public final String name;
    public final String value;
}
