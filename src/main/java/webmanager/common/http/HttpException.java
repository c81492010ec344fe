package webmanager.common.http;

/**
 * The server could not be reached, did not answer in time or answered with an error status. The
 * message is meant for the user.
 */
public class HttpException extends Exception
{
    /**
     * @param message the message to show to the user
     */
    public HttpException(String message)
    {
        super(message);
    }
}
