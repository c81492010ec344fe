/*
 * STAND-IN for the cluster management server, which is not part of this project. It is a small
 * test double, not the real server.
 *
 * Run from the project root, after `mvn package`:
 *     java stubs/WebManagerServer.java <port> <licence-file>
 *
 * It listens on the loopback address at the given port (0 picks a free one) and
 * - serves target/webmanager.jar and /webmanager.jnlp, a JNLP file that starts the applet from
 *   that jar, so that the applet's code base is this server;
 * - answers the POST request GetLicenseInfo from the licence file, read anew for each request:
 *   one licence a line, "id,type,start,end" (type 0 official, 1 trial, 2 subscription; dates
 *   yyyy/MM/dd). For each licence it sends "id,type,start,end,flag,days", where flag is -1 before
 *   the start date, 0 up to the end date and 1 after it, and days are the days from today to the
 *   end date (32766 before the start). ErrorCode is -1 when the file can't be read, 1 when some
 *   lines can't be read (the others are still sent), 2 when there is no official licence, else 0.
 * It reports the list it is given; it makes and checks no license key.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

public class WebManagerServer
{
    private static final Path JAR = Path.of("target", "webmanager.jar");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("uuuu/MM/dd")
            .withResolverStyle(ResolverStyle.STRICT);
    private static final int REMAINDAY_NOTYETSTART = 32766;

    public static void main(String[] args) throws IOException
    {
        Path licences = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> handle(exchange, licences));
        server.start();
        System.out.println("listening on " + codeBase(server.getAddress()));
    }

    private static String codeBase(InetSocketAddress address)
    {
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    private static void handle(HttpExchange exchange, Path licences) throws IOException
    {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String type = "text/plain; charset=UTF-8";
        byte[] body;
        if ("POST".equals(method))
        {
            String request = new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8).trim();
            if ("GetLicenseInfo".equals(request))
            {
                body = licenseInfo(licences).getBytes(StandardCharsets.UTF_8);
            }
            else
            {
                status = 400;
                body = ("unknown request: " + request).getBytes(StandardCharsets.UTF_8);
            }
        }
        else if ("/webmanager.jnlp".equals(path))
        {
            type = "application/x-java-jnlp-file";
            body = jnlp(codeBase(exchange.getLocalAddress())).getBytes(StandardCharsets.UTF_8);
        }
        else if ("/webmanager.jar".equals(path) && Files.isReadable(JAR))
        {
            type = "application/java-archive";
            body = Files.readAllBytes(JAR);
        }
        else
        {
            status = 404;
            body = ("not found: " + path).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(method);
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            if (!head)
            {
                out.write(body);
            }
        }
    }

    private static String jnlp(String codeBase)
    {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<jnlp spec=\"1.0+\" codebase=\"" + codeBase + "\" href=\"webmanager.jnlp\">\n"
                + "  <information><title>Web Manager</title><vendor>stand-in</vendor></information>\n"
                + "  <resources><j2se version=\"1.8+\"/><jar href=\"webmanager.jar\" main=\"true\"/></resources>\n"
                + "  <applet-desc name=\"WebManager\" main-class=\"webmanager.gui.main.WMClientApplet\""
                + " width=\"640\" height=\"120\"/>\n"
                + "</jnlp>\n";
    }

    /**
     * @return the answer to GetLicenseInfo: ErrorCode and the LicenseInfo array
     */
    static String licenseInfo(Path licences)
    {
        List<String> lines;
        try
        {
            lines = Files.readAllLines(licences, StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            return "ErrorCode=-1\n";
        }
        LocalDate today = LocalDate.now();
        List<String> items = new ArrayList<>();
        boolean incomplete = false;
        boolean official = false;
        for (String line : lines)
        {
            if (line.isBlank())
            {
                continue;
            }
            String[] fields = line.trim().split("\\s*,\\s*", -1);
            try
            {
                int type = Integer.parseInt(fields[1]);
                LocalDate start = LocalDate.parse(fields[2], DATE);
                LocalDate end = LocalDate.parse(fields[3], DATE);
                if (fields.length != 4 || fields[0].isEmpty() || fields[0].contains(";"))
                {
                    throw new IllegalArgumentException(line);
                }
                int flag = today.isBefore(start) ? -1 : (today.isAfter(end) ? 1 : 0);
                long days = (flag < 0) ? REMAINDAY_NOTYETSTART : ChronoUnit.DAYS.between(today, end);
                items.add(String.join(",", fields) + "," + flag + "," + days);
                official |= (0 == type);
            }
            catch (RuntimeException e)
            {
                incomplete = true;
            }
        }
        int errorCode = incomplete ? 1 : (official ? 0 : 2);
        return "ErrorCode=" + errorCode + "\nLicenseInfo=" + String.join(";", items) + "\n";
    }
}
