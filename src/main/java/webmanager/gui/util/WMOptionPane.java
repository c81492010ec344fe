package webmanager.gui.util;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Message boxes of the web manager.
 */
public class WMOptionPane
{
    /**
     * Shows the message in an error box owned by the parent's frame.
     * 
     * @param parent the component whose frame owns the box, or null
     * @param message the message to show
     * @param wait whether the call waits until the user closes the box
     */
    public static void showErrorDialog(Component parent, Object message, boolean wait)
    {
        JOptionPane pane = new JOptionPane(message, JOptionPane.ERROR_MESSAGE);
        JDialog dialog = pane.createDialog(parent, UIManager
                .getString("OptionPane.messageDialogTitle"));
        dialog.setModal(wait);
        dialog.setVisible(true);
    }
}
