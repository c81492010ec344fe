package webmanager.gui.util;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws table cells without their background, so the container behind shows through.
 */
public class TransparencyTableCellRenderer extends DefaultTableCellRenderer
{
    public TransparencyTableCellRenderer()
    {
        setOpaque(false);
    }
}
