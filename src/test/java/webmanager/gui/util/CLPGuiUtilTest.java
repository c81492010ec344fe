/*
 * Tests two Swing helpers: setTransparency must clear opacity through nested panels and into table
 * cell renderers, and setLocation must centre a dialog on its parent frame, or on the screen when
 * there is no parent or it is hidden, and keep the dialog on screen.
 */
package webmanager.gui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

import org.junit.After;
import org.junit.Test;

import webmanager.TestHost;

public class CLPGuiUtilTest
{
    /**
     * Runs after each test so that windows made here do not outlive it.
     */
    @After
    public void closeWindows() throws Exception
    {
        TestHost.disposeAll();
    }

    @Test
    public void setTransparencyClearsEveryBackground()
    {
        JTable table = new JTable(2, 2);
        DefaultTableCellRenderer own = new DefaultTableCellRenderer();
        table.getColumnModel().getColumn(1).setCellRenderer(own);
        JButton button = new JButton("b");
        JLabel label = new JLabel("l");
        // The label starts opaque, so the later check shows that setTransparency reaches a
        // component two panels deep.
        label.setOpaque(true);
        JPanel nested = new JPanel();
        nested.add(label);
        JPanel panel = new JPanel();
        panel.add(table);
        panel.add(button);
        panel.add(nested);

        CLPGuiUtil.setTransparency(panel);

        for (JComponent component : new JComponent[] { panel, table, button, nested, label })
        {
            assertFalse(component.isOpaque());
        }
        assertFalse(button.isContentAreaFilled());
        // Column 0 keeps the table's default renderer, which must also become non-opaque; column
        // 1's own renderer stays the same instance but loses its opacity too.
        assertFalse(((JComponent) table.getColumnModel().getColumn(0).getCellRenderer())
                .isOpaque());
        assertSame(own, table.getColumnModel().getColumn(1).getCellRenderer());
        assertFalse(own.isOpaque());
    }

    /**
     * @return where a 200x100 dialog is put beside a frame at (x, y) sized 400x300
     */
    private static Point locate(int x, int y, boolean showing) throws Exception
    {
        final JFrame parent = new JFrame();
        final JDialog dlg = new JDialog();
        // The array carries the location out of the lambda.
        final Point[] location = new Point[1];
        SwingUtilities.invokeAndWait(() -> {
            parent.setBounds(x, y, 400, 300);
            parent.setVisible(showing);
            dlg.setSize(200, 100);
            CLPGuiUtil.setLocation(parent, dlg);
            location[0] = dlg.getLocation();
        });
        parent.dispose();
        return location[0];
    }

    @Test
    public void setLocationCentresAndKeepsOnScreen() throws Exception
    {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Point screenCentre = new Point(screen.width / 2 - 100, screen.height / 2 - 50);
        // The frame centre is (100+200, 50+150) = (300, 200); centring a 200x100 dialog there
        // gives (200, 150).
        assertEquals(new Point(200, 150), locate(100, 50, true));
        assertEquals(screenCentre, locate(100, 50, false));
        // Centring here would put the dialog at (width, height), wholly off screen, so it is
        // pushed back until its right and bottom edges meet the screen's edges.
        assertEquals(new Point(screen.width - 200, screen.height - 100), locate(screen.width
                - 100, screen.height - 100, true));
        // a frame far off the screen is iconified
        assertEquals(screenCentre, locate(-31000, -31000, true));

        JDialog dlg = new JDialog();
        dlg.setSize(200, 100);
        CLPGuiUtil.setLocation(null, dlg);
        assertEquals(screenCentre, dlg.getLocation());
    }
}
