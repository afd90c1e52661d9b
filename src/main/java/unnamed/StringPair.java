package unnamed;

public class StringPair extends NamedValue
{

    public StringPair(String s, String s1)
    {
        super(s, s1);
    }
}
