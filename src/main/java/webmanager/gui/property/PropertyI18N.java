package webmanager.gui.property;

import webmanager.common.inter.ResourceManager;

/**
 * Gives the user's words for property values, from the entries "attribute.value" of
 * PropertyI18N.properties.
 */
public class PropertyI18N
{
    private ResourceManager _resMgr = new ResourceManager(this);

    /**
     * @param attributeName the attribute the value belongs to
     * @param value the value
     * @return the user's words for the value, or the value itself when it has no entry
     */
    public String convertValue(String attributeName, String value)
    {
        String words = _resMgr.getNoVerString(attributeName + "." + value);
        return (null == words) ? value : words;
    }
}
