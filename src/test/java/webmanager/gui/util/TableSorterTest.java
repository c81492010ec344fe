/*
 * Checks that TableSorter reorders rows by a chosen column in either direction, whether called
 * directly or through header clicks on a JTable.
 */
package webmanager.gui.util;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.junit.Test;

public class TableSorterTest
{
    /**
     * Reads column 0 through the sorter, so the list shows the sorted row order.
     */
    private static List<Object> names(TableSorter sorter)
    {
        List<Object> names = new Vector<Object>();
        for (int row = 0; row < sorter.getRowCount(); row++)
        {
            names.add(sorter.getValueAt(row, 0));
        }
        return names;
    }

    private static void clickHeader(JTable table, int column)
    {
        JTableHeader header = table.getTableHeader();
        // A single click one pixel inside the column's header rectangle, so that the point maps to
        // that column.
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, header
                .getHeaderRect(column).x + 1, 1, 1, false));
    }

    @Test
    public void sortsByValueInBothOrdersAndOnHeaderClicks()
    {
        DefaultTableModel model = new DefaultTableModel(new Object[][] { { "b", 10 },
                { "c", 2 }, { "a", 9 } }, new Object[] { "name", "days" });
        TableSorter sorter = new TableSorter(model);
        // Integers as numbers, not as text
        sorter.sortByColumn(1, true);
        // Days 2, 9 and 10 give c, a, b; sorted as text, "10" would come first.
        assertEquals(Arrays.asList("c", "a", "b"), names(sorter));
        sorter.sortByColumn(0, false);
        assertEquals(Arrays.asList("c", "b", "a"), names(sorter));

        JTable table = new JTable(sorter);
        sorter.addMouseListenerToHeaderInTable(table);
        // A first click sorts the column ascending and a second click on it reverses the order;
        // clicking column 0 afterwards starts ascending again.
        clickHeader(table, 1);
        assertEquals(Arrays.asList("c", "a", "b"), names(sorter));
        clickHeader(table, 1);
        assertEquals(Arrays.asList("b", "a", "c"), names(sorter));
        clickHeader(table, 0);
        assertEquals(Arrays.asList("a", "b", "c"), names(sorter));
    }
}
