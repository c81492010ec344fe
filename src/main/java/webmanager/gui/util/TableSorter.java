package webmanager.gui.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model that shows the rows of another model in sorted order.
 */
public class TableSorter extends AbstractTableModel
{
    private TableModel model = null;
    /**
     * model row index for each shown row
     */
    private Integer[] rows = null;
    private int sortColumn = -1;
    private boolean ascending = true;

    /**
     * @param model the model whose rows are shown
     */
    public TableSorter(TableModel model)
    {
        this.model = model;
        rows = new Integer[model.getRowCount()];
        for (int i = 0; i < rows.length; i++)
        {
            rows[i] = i;
        }
    }

    /**
     * Sorts the rows by the values of a column, compared as what they are: values of one
     * comparable class by their own order, others by their text. Empty cells come first.
     * 
     * @param column the model column
     * @param ascending true for ascending order
     */
    @SuppressWarnings("unchecked")
    public void sortByColumn(final int column, boolean ascending)
    {
        sortColumn = column;
        this.ascending = ascending;
        Comparator<Integer> order = Comparator.comparing(row -> model.getValueAt(row, column),
                Comparator.nullsFirst((a, b) -> (a instanceof Comparable && a.getClass() == b
                        .getClass()) ? ((Comparable<Object>) a).compareTo(b) : a.toString()
                        .compareTo(b.toString())));
        Arrays.sort(rows, ascending ? order : order.reversed());
        fireTableDataChanged();
    }

    /**
     * A click on a column header sorts by that column; a second click on the same header
     * reverses the order.
     * 
     * @param table the table whose header is listened to
     */
    public void addMouseListenerToHeaderInTable(final JTable table)
    {
        table.getTableHeader().addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                int column = table.convertColumnIndexToModel(table.getColumnModel()
                        .getColumnIndexAtX(e.getX()));
                if (column != -1)
                {
                    sortByColumn(column, column != sortColumn || !ascending);
                }
            }
        });
    }

    public int getRowCount()
    {
        return rows.length;
    }

    public int getColumnCount()
    {
        return model.getColumnCount();
    }

    public String getColumnName(int column)
    {
        return model.getColumnName(column);
    }

    public Object getValueAt(int row, int column)
    {
        return model.getValueAt(rows[row], column);
    }
}
