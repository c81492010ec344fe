package webmanager;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import webmanager.gui.main.WMClientApplet;

/**
 * Test helper: runs the server stand-in of stubs/ as the README does, and acts as the applet's
 * host.
 */
public final class TestHost
{
    private static Process server = null;
    private static URL codeBase = null;
    private static Path licenceFile = null;

    private TestHost()
    {
    }

    /**
     * @return the code base of the stand-in, started once on a free port
     */
    public static synchronized URL codeBase() throws IOException
    {
        if (null == server)
        {
            licenceFile = Files.createTempFile("licences", ".txt");
            server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java")
                    .toString(), "stubs/WebManagerServer.java", "0", licenceFile.toString())
                    .redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
            String line = out.readLine();
            while (!line.startsWith("listening on "))
            {
                line = out.readLine();
            }
            codeBase = new URL(line.substring("listening on ".length()));
        }
        return codeBase;
    }

    /**
     * @return the licence file that the stand-in reads
     */
    public static Path licenceFile() throws IOException
    {
        codeBase();
        return licenceFile;
    }

    /**
     * @param days days from today
     * @return the date in the stand-in's format
     */
    public static String day(int days)
    {
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
    }

    /**
     * @return a licence line whose dates are given in days from today
     */
    public static String licence(String id, int type, int start, int end)
    {
        return id + "," + type + "," + day(start) + "," + day(end);
    }

    /**
     * Writes the licence file, one licence a line.
     */
    public static void licences(String... lines) throws IOException
    {
        Files.write(licenceFile(), Arrays.asList(lines));
    }

    /**
     * @return an applet whose host gives it the code base
     */
    public static WMClientApplet applet(final URL appletCodeBase)
    {
        WMClientApplet applet = new WMClientApplet();
        applet.setStub(new AppletStub()
        {
            public boolean isActive()
            {
                return true;
            }

            public URL getDocumentBase()
            {
                return appletCodeBase;
            }

            public URL getCodeBase()
            {
                return appletCodeBase;
            }

            public String getParameter(String name)
            {
                return null;
            }

            public AppletContext getAppletContext()
            {
                return null;
            }

            public void appletResize(int width, int height)
            {
            }
        });
        return applet;
    }

    /**
     * @return the first showing window of the class, waited for up to ten seconds
     */
    public static <T extends Window> T showing(Class<T> type) throws InterruptedException
    {
        for (int i = 0; i < 100; i++)
        {
            for (Window window : Window.getWindows())
            {
                if (type.isInstance(window) && window.isShowing())
                {
                    return type.cast(window);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    /**
     * @return the first component of the class in the container, depth first, or null
     */
    public static <T extends Component> T find(Container container, Class<T> type)
    {
        for (Component child : container.getComponents())
        {
            T found = type.isInstance(child) ? type.cast(child)
                    : (child instanceof Container) ? find((Container) child, type) : null;
            if (null != found)
            {
                return found;
            }
        }
        return null;
    }

    /**
     * @return the message of the showing message box, or null when none shows
     */
    public static Object shownMessage()
    {
        for (Window window : Window.getWindows())
        {
            JOptionPane pane = window.isShowing() ? find(window, JOptionPane.class) : null;
            if (null != pane)
            {
                return pane.getMessage();
            }
        }
        return null;
    }

    /**
     * Disposes every window that a test left.
     */
    public static void disposeAll() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(
                Window::dispose));
    }
}
