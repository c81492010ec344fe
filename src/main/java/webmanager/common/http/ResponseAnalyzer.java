package webmanager.common.http;

import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Reads an answer of the server. The answer is in properties format, one name=value a line. An
 * array value holds its items separated by ';', and an item holds its fields separated by ','.
 */
public class ResponseAnalyzer
{
    private static final String ITEM_SEPARATOR = ";";
    private static final String FIELD_SEPARATOR = ",";

    private Properties values = new Properties();

    /**
     * @param text the text of the answer
     */
    public ResponseAnalyzer(String text)
    {
        try
        {
            values.load(new StringReader(text));
        }
        catch (IOException e)
        {
            // a StringReader does not fail
            throw new UncheckedIOException(e);
        }
    }

    /**
     * @param name the name of the value
     * @return the value text, or null when the answer has no such name
     */
    protected String getValueByName(String name)
    {
        return values.getProperty(name);
    }

    /**
     * @param name the name of the value
     * @return the value as an integer
     * @throws NumberFormatException when the value is missing or not an integer
     */
    public int getIntByName(String name)
    {
        return Integer.parseInt(getValueByName(name));
    }

    /**
     * @param name the name of the array
     * @return the items of the array, none for an empty value, or null when there is no such name
     */
    public String[] getArrayToString(String name)
    {
        String value = getValueByName(name);
        if (null == value)
        {
            return null;
        }
        return value.isEmpty() ? new String[0] : value.split(ITEM_SEPARATOR, -1);
    }

    /**
     * @param item one item of an array
     * @return the fields of the item
     */
    public String[] analyzeStructureToString(String item)
    {
        return item.split(FIELD_SEPARATOR, -1);
    }
}
