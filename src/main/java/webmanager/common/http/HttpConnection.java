package webmanager.common.http;

import java.applet.Applet;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import webmanager.common.inter.ResourceManager;

/**
 * Sends requests over HTTP to the management server at the applet's code base, the server the
 * applet was loaded from.
 */
public class HttpConnection
{
    /**
     * connect timeout in milliseconds
     */
    private static final int CONNECT_TIMEOUT = 10000;
    /**
     * read timeout in milliseconds
     */
    private static final int READ_TIMEOUT = 30000;

    private URL serverUrl = null;
    private ResourceManager _resMgr = null;

    /**
     * @param mainWin the applet, whose code base is the server's address
     */
    public HttpConnection(Applet mainWin)
    {
        serverUrl = mainWin.getCodeBase();
        _resMgr = new ResourceManager(this);
    }

    /**
     * Posts the request to the server and reads the whole answer, with connect and read timeouts.
     * 
     * @param req the request to send
     * @return the analyzer over the answer
     * @throws HttpException when the server can't be reached, times out or answers other than 200
     */
    public ResponseAnalyzer requestWithTimeout(RequestBody req) throws HttpException
    {
        String[] args = new String[] { String.valueOf(serverUrl), null };
        try
        {
            HttpURLConnection conn = (HttpURLConnection) serverUrl.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream())
            {
                out.write(req.getRequestName().getBytes(StandardCharsets.UTF_8));
            }
            if (HttpURLConnection.HTTP_OK != conn.getResponseCode())
            {
                args[1] = conn.getResponseCode() + " " + conn.getResponseMessage();
                throw new HttpException(_resMgr.getNoVerString("statusError", args));
            }
            try (InputStream in = conn.getInputStream())
            {
                return new ResponseAnalyzer(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        catch (SocketTimeoutException e)
        {
            throw new HttpException(_resMgr.getNoVerString("timeout", args));
        }
        catch (IOException e)
        {
            args[1] = e.getMessage();
            throw new HttpException(_resMgr.getNoVerString("connectFail", args));
        }
    }
}
