package webmanager.common.http;

/**
 * A request to the management server. Its body is the request name as plain text.
 */
public class RequestBody
{
    private String requestName = null;

    /**
     * @param requestName the name of the request, such as GetLicenseInfo
     */
    public RequestBody(String requestName)
    {
        this.requestName = requestName;
    }

    /**
     * @return the request name, sent as the body of the request
     */
    public String getRequestName()
    {
        return requestName;
    }
}
