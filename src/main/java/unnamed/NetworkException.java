package unnamed;

public class NetworkException extends Throwable
{

    public NetworkException(String s, int i, String s1)
    {
        super(s);
        code = i;
        detail = s1;
    }

    private int code;
    private String detail;
}
