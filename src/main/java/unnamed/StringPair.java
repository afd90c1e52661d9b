/*
 * A NamedValue built from a name and a string value.
 */
package unnamed;

public class StringPair extends NamedValue
{

    public StringPair(String name, String value)
    {
        super(name, value);
    }
}
