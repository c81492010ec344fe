/*
 * Checks that each semicolon-separated Rules entry becomes one table row, and that null data
 * yields null.
 */
package webmanager.gui.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class SpecialRelatedArrayStructTest
{
    @Test
    public void oneRowForEachExclusiveRule()
    {
        PropertyData data = new PropertyData("Rules=g1,0;g2,1;g3,0;broken\n"
                + "g1Related=s1;s2\n" + "g2Related=s3\n" + "s1=a\n" + "s2=b\n" + "s3=c\n");
        SpecialRelatedArrayStruct cell = new SpecialRelatedArrayStruct("Rules", "Related");
        PropertyI18N i18n = new PropertyI18N();

        // Level 0 shows as Normal and 1 as High; g1Related's s1;s2 become "a,b"; g3 has no related
        // key, so it gets an empty cell; "broken" has no comma, so it gives three empty cells.
        assertEquals(Arrays.asList(Arrays.asList("g1", "Normal", "a,b"), Arrays.asList("g2",
                "High", "c"), Arrays.asList("g3", "Normal", ""), Arrays.asList("", "", "")), cell
                .getTableData(data, i18n));
        assertNull(cell.getTableData(null, i18n));
    }
}
