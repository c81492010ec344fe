/*
 * Opens the license detail dialog over four rows in the collector's row layout. Through the
 * table's own renderers it checks the sort order, the type names, the remaining-days text and
 * which end dates are red. Finally it presses the dialog's default button.
 */
package webmanager.gui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.IntFunction;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import webmanager.TestHost;

public class LicenseInfoDetailDialogTest
{
    @After
    public void closeWindows() throws Exception
    {
        TestHost.disposeAll();
    }

    /**
     * @return a row as the collector makes it: id, type, start, end, days, flag
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static Vector<String> row(String id, int type, int days, int flag)
    {
        // The vector is raw because type, days and flag are Integers inside a Vector<String>, just
        // as in LicenseInfo's detail rows.
        return new Vector(Arrays.asList(id, type, "2026/01/01", "2027/01/01", days, flag));
    }

    @Test
    public void showsTheRowsSortedWithTheirTypeDaysAndColour() throws Exception
    {
        // The rows are given out of id order, so the expected order can only come from sorting.
        final Vector<Vector<String>> rows = new Vector<Vector<String>>(Arrays.asList(row("TRL-04",
                1, -5, 1), row("OFF-01", 0, 9000, 0), row("SUB-03", 2, 32766, -1), row("TRL-02",
                1, 2, 0)));
        final JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
        // invokeLater is used because the dialog is modal and its constructor would block until it
        // is closed. The applet and panel arguments are null here.
        SwingUtilities.invokeLater(() -> new LicenseInfoDetailDialog(frame, null, null, rows));
        final LicenseInfoDetailDialog dialog = TestHost.showing(LicenseInfoDetailDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            JTable table = TestHost.find(dialog, JTable.class);
            // Reads a column's cells as rendered text, which is what the user sees, rather than
            // the model values.
            IntFunction<List<String>> column = c -> {
                List<String> shown = new Vector<String>();
                for (int r = 0; r < table.getRowCount(); r++)
                {
                    shown.add(((JLabel) table.prepareRenderer(table.getCellRenderer(r, c), r, c))
                            .getText());
                }
                return shown;
            };
            assertEquals(Arrays.asList("OFF-01", "SUB-03", "TRL-02", "TRL-04"), column.apply(0));
            assertEquals(Arrays.asList("Official", "Subscription", "Trial", "Trial"), column
                    .apply(1));
            // After the sort: the official row with 9000 days shows "--", SUB-03 with flag -1
            // shows "Not started", TRL-02 shows its 2 days and TRL-04 with flag 1 shows "Expired".
            assertEquals(Arrays.asList("--", "Not started", "2", "Expired"), column.apply(4));
            for (int r = 0; r < table.getRowCount(); r++)
            {
                JLabel cell = (JLabel) table.prepareRenderer(table.getCellRenderer(r, 2), r, 2);
                // The end date column is red only for the two trial rows, sorted into rows 2 and
                // 3.
                assertEquals(r >= 2, Color.RED.equals(cell.getForeground()));
            }
            // The first label found, depth first, is the heading above the table.
            assertEquals("Registered licenses:", TestHost.find(dialog, JLabel.class).getText());
            // Other tables keep their Enter binding.
            assertNotNull(new JTable().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                    .get(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)));
            dialog.getRootPane().getDefaultButton().doClick();
            // Clicking the default button disposes of the dialog, so it is no longer displayable.
            assertFalse(dialog.isDisplayable());
        });
    }
}
