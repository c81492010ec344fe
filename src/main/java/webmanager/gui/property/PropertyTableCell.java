package webmanager.gui.property;

import java.util.Vector;

/**
 * A cell of a property table: collects its rows from the property data and converts them into
 * the user's words.
 */
public abstract class PropertyTableCell
{
    /**
     * @param propertyData the property data
     * @return the rows, or null for null data
     */
    protected abstract Vector<Vector<String>> collectProperty(PropertyData propertyData);

    /**
     * Converts the values of the rows, in place, into the user's words.
     * 
     * @param dataBeforeI18N the rows
     * @param i18n the converter
     */
    protected abstract void internationalize(Vector<Vector<String>> dataBeforeI18N,
            PropertyI18N i18n);

    /**
     * @param propertyData the property data
     * @param i18n the converter
     * @return the rows in the user's words, or null for null data
     */
    public Vector<Vector<String>> getTableData(PropertyData propertyData, PropertyI18N i18n)
    {
        Vector<Vector<String>> data = collectProperty(propertyData);
        if (null != data)
        {
            internationalize(data, i18n);
        }
        return data;
    }
}
