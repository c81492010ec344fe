package webmanager.gui.main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;

import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The web manager applet, the class its host loads. On start it asks the server for the license
 * information, shows the date message of a trial or subscription and opens the license details.
 */
public class WMClientApplet extends JApplet
{
    /**
     * Runs on the host's Swing event thread. The detail dialog is modal, so this returns once the
     * user has closed it.
     */
    public void start()
    {
        LicenseInfoCollector collector = new LicenseInfoCollector(this);
        collector.initLicenseInfo();
        if (collector.hasTrailLic())
        {
            // getShowDateI18NMsg sets the red flag, so it is read first
            JLabel dayMsgLabel = new JLabel(collector.getShowDateI18NMsg());
            if (collector.isRedColor())
            {
                dayMsgLabel.setForeground(Color.RED);
            }
            JPanel dayMsgPanel = new JPanel();
            dayMsgPanel.add(dayMsgLabel);
            getContentPane().add(dayMsgPanel, BorderLayout.NORTH);
            validate();
            new LicenseInfoDetailDialog(getTopFrame(), this, dayMsgPanel, collector
                    .getLicenceInfo().getLicenceDetail());
        }
    }

    /**
     * @return the frame that holds the applet, or null when it is in none
     */
    public Frame getTopFrame()
    {
        return (Frame) SwingUtilities.getAncestorOfClass(Frame.class, this);
    }
}
