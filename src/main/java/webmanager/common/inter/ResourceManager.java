package webmanager.common.inter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Properties;

import javax.swing.ImageIcon;

/**
 * Gives a class its strings, read from the properties file named after the class in the class's
 * package, and the images that ship with the code.
 */
public class ResourceManager
{
    private static final String IMAGE_FOLDER = "/webmanager/images/";

    private Properties strings = new Properties();

    /**
     * @param owner the object whose class names the properties file
     */
    public ResourceManager(Object owner)
    {
        Class<?> ownerClass = owner.getClass();
        try (InputStream in = ownerClass.getResourceAsStream(ownerClass.getSimpleName()
                + ".properties"))
        {
            strings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * @param key the key of the string
     * @return the string, or null when the file has no such key
     */
    public String getNoVerString(String key)
    {
        return strings.getProperty(key);
    }

    /**
     * @param key the key of the string
     * @param args the values filled into {0}, {1}, ...
     * @return the string with the values filled in
     */
    public String getNoVerString(String key, String[] args)
    {
        return MessageFormat.format(getNoVerString(key), (Object[]) args);
    }

    /**
     * @param name the file name of the image
     * @return the image
     */
    public static ImageIcon getImageIcon(String name)
    {
        URL url = ResourceManager.class.getResource(IMAGE_FOLDER + name);
        return new ImageIcon(url);
    }
}
