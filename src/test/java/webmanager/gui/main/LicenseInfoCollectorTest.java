package webmanager.gui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static webmanager.TestHost.day;
import static webmanager.TestHost.licence;

import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import webmanager.TestHost;

public class LicenseInfoCollectorTest
{
    /**
     * An official licence (type 0) that started 100 days ago and ends in 1000 days. Most cases
     * include it because without an official line hasTrailLic stays false, as the case at 949
     * shows.
     */
    private static final String OFFICIAL = licence("A", 0, -100, 1000);

    @After
    public void closeWindows() throws Exception
    {
        TestHost.disposeAll();
    }

    /**
     * initLicenseInfo runs through invokeAndWait, on the event thread as in the applet's start, so
     * its results can be read as soon as this returns.
     */
    private static LicenseInfoCollector collect(URL codeBase) throws Exception
    {
        LicenseInfoCollector collector = new LicenseInfoCollector(TestHost.applet(codeBase));
        SwingUtilities.invokeAndWait(collector::initLicenseInfo);
        return collector;
    }

    private static LicenseInfoCollector collect(String... licences) throws Exception
    {
        TestHost.licences(licences);
        return collect(TestHost.codeBase());
    }

    /**
     * @return type/flag/end date of the entry shown
     */
    private static String shown(String... licences) throws Exception
    {
        // For example, a running trial ending in two days gives "1/0/" followed by day(2). A flag
        // of 0 means running, -1 not started and 1 expired.
        LicenseInfo info = collect(licences).getLicenceInfo();
        return info.getType() + "/" + info.getDateFlag() + "/" + info.getEndDate();
    }

    @Test
    public void picksTheEntryToShow() throws Exception
    {
        // of two running trials, the one with fewer days
        assertEquals("1/0/" + day(2), shown(OFFICIAL, licence("B", 1, -5, 9), licence("C", 1, -5,
                2)));
        // a running subscription over a running trial
        assertEquals("2/0/" + day(30), shown(OFFICIAL, licence("B", 1, -5, 2), licence("C", 2, -5,
                30)));
        // a trial not started yet over a running subscription, an expired trial over that
        assertEquals("1/-1/" + day(20), shown(OFFICIAL, licence("B", 2, -5, 30), licence("C", 1,
                3, 20)));
        // An expired trial, C, is preferred over B, a trial that starts in three days, so the
        // expected flag is 1 with C's end two days back.
        assertEquals("1/1/" + day(-2), shown(OFFICIAL, licence("B", 1, 3, 20), licence("C", 1, -9,
                -2)));
        // of two expired trials, the earlier end
        assertEquals("1/1/" + day(-5), shown(OFFICIAL, licence("B", 1, -9, -2), licence("C", 1,
                -9, -5)));
        // two entries of one id: the one with more days is kept, both are listed
        LicenseInfoCollector sameId = collect(OFFICIAL, licence("B", 1, -5, 2), licence("B", 1, -5,
                9));
        // Of the two B entries, ending in 2 and 9 days, the later end is kept, while the detail
        // rows still hold the official line and both B lines, three in all.
        assertEquals(day(9), sameId.getLicenceInfo().getEndDate());
        assertEquals(3, sameId.getLicenceInfo().getLicenceDetail().size());
        // a subscription that has not started is never shown
        assertFalse(collect(OFFICIAL, licence("B", 2, 3, 30)).hasTrailLic());
    }

    @Test
    public void errorCodesOfTheServer() throws Exception
    {
        LicenseInfoCollector success = collect(OFFICIAL, licence("B", 1, -5, 2));
        assertTrue(success.hasTrailLic());
        assertNull(TestHost.shownMessage());

        LicenseInfoCollector incomplete = collect(OFFICIAL, "broken line", licence("B", 1, -5, 2));
        assertEquals("Some license information could not be read.", TestHost.shownMessage());
        assertTrue(incomplete.hasTrailLic());
        assertFalse(incomplete.isGetLicenseError());
        // Closes that box so the shownMessage checks that follow see no window left from this
        // case.
        TestHost.disposeAll();

        LicenseInfoCollector noOfficial = collect(licence("B", 1, -5, 2));
        assertFalse(noOfficial.hasTrailLic());
        assertEquals(1, noOfficial.getLicenceInfo().getLicenceDetail().size());
        assertNull(TestHost.shownMessage());

        Files.delete(TestHost.licenceFile());
        LicenseInfoCollector failed = collect(TestHost.codeBase());
        assertEquals("Failed to get the license information.", TestHost.shownMessage());
        assertTrue(failed.isGetLicenseError());
        assertFalse(failed.hasTrailLic());
    }

    @Test
    public void unreachableServer() throws Exception
    {
        // The port is bound and then released, so nothing listens there and the connection is
        // refused.
        int port;
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        URL closed = new URL("http://127.0.0.1:" + port + "/");
        LicenseInfoCollector collector = collect(closed);
        assertTrue(collector.isGetLicenseError());
        // Only the start is compared: HttpConnection fills the code base in as the first value of
        // the message, and the second value is the IOException's text, which varies.
        assertTrue(String.valueOf(TestHost.shownMessage()).startsWith(
                "Cannot reach the server at " + closed));
    }

    @Test
    public void dateMessage() throws Exception
    {
        LicenseInfoCollector notStarted = collect(OFFICIAL, licence("B", 1, 3, 20));
        assertEquals("Your license starts on " + day(3) + ".", notStarted.getShowDateI18NMsg());
        assertFalse(notStarted.isRedColor());

        LicenseInfoCollector threeDays = collect(OFFICIAL, licence("B", 1, -5, 3));
        assertEquals("Your license ends on " + day(3) + ".", threeDays.getShowDateI18NMsg());
        assertTrue(threeDays.isRedColor());

        LicenseInfoCollector fourDays = collect(OFFICIAL, licence("B", 1, -5, 4));
        // The message is read first because getShowDateI18NMsg sets the red flag. Three days left
        // is red and four is not.
        fourDays.getShowDateI18NMsg();
        assertFalse(fourDays.isRedColor());
    }
}
