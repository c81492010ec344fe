package webmanager.gui.property;

import webmanager.common.http.ResponseAnalyzer;

/**
 * Property data, in the text format of the server's answers (see ResponseAnalyzer).
 */
public class PropertyData extends ResponseAnalyzer
{
    /**
     * @param text the property data text
     */
    public PropertyData(String text)
    {
        super(text);
    }

    /**
     * @param key the name of the value
     * @return the value text, or null when there is no such name
     */
    public String getContent(String key)
    {
        return getValueByName(key);
    }
}
