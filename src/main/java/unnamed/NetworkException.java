/*
 * Throwable that carries a message plus a numeric code and a detail string.
 */
package unnamed;

public class NetworkException extends Throwable
{

    public NetworkException(String message, int code, String detail)
    {
        super(message);
        this.code = code;
        this.detail = detail;
    }

    private int code;
    private String detail;
}
