package webmanager.gui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import webmanager.TestHost;

public class WMClientAppletTest
{
    @After
    public void closeWindows() throws Exception
    {
        TestHost.disposeAll();
    }

    @Test
    public void startShowsTheTrialEndInRedAndOpensTheDetails() throws Exception
    {
        // Two days left falls within the range that LicenseInfoCollectorTest expects to be red.
        TestHost.licences(TestHost.licence("OFF-1", 0, -100, 1000), TestHost.licence("TRL-1", 1,
                -10, 2));
        final WMClientApplet applet = TestHost.applet(TestHost.codeBase());
        final JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            frame.add(applet);
            frame.setSize(640, 120);
            frame.setVisible(true);
            // The frame is showing before start, so getTopFrame finds it as the dialog's owner.
            applet.init();
        });
        // start blocks until the modal dialog is closed, so it is queued rather than waited for.
        SwingUtilities.invokeLater(applet::start);
        final LicenseInfoDetailDialog dialog = TestHost.showing(LicenseInfoDetailDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            assertSame(frame, dialog.getOwner());
            assertEquals(2, TestHost.find(dialog, JTable.class).getRowCount());
            JLabel dayMsg = TestHost.find(applet.getContentPane(), JLabel.class);
            assertEquals("Your license ends on " + TestHost.day(2) + ".", dayMsg.getText());
            assertEquals(Color.RED, dayMsg.getForeground());
        });
    }
}
