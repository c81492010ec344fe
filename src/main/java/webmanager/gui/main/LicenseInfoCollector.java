/*
 * Fetches the current license information from the server and picks one license to summarise for
 * the user. initLicenseInfo sends a "GetLicenseInfo" request and branches on the returned
 * ErrorCode. For usable responses it calls fillLicenseInfo, which keeps every entry as a detail
 * row and filters the entries down to one per license id. A second pass over the kept entries
 * chooses the trial or subscription to show, and setPriorityShow writes that choice into the
 * shared licenseInfo field. The getters, including getShowDateI18NMsg, are meaningful only after
 * initLicenseInfo has run; before that, licenseInfo is null.
 */
package webmanager.gui.main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import webmanager.common.http.HttpConnection;
import webmanager.common.http.HttpException;
import webmanager.common.http.RequestBody;
import webmanager.common.http.ResponseAnalyzer;
import webmanager.common.inter.ResourceManager;
import webmanager.gui.util.WMOptionPane;

public class LicenseInfoCollector
{

    /**
     * license date flag definition before
     */
    public static final int FLAG_BEFORE = -1;
    /**
     * license date flag definition between
     */
    public static final int FLAG_BETWEEN = 0;
    /**
     * license date flag definition after, includes expire
     */
    public static final int FLAG_AFTER = 1;
    /**
     * license type definition official
     */
    public static final int OFFICIAL = 0;
    /**
     * license type definition trail
     */
    public static final int TRAIL = 1;
    /**
     * license type definition subscription
     */
    public static final int SUBSCRIPTION = 2;
    /**
     * licensemgr error code definition success
     */
    public static final int ERRORCODE_SUCCESS = 0;
    /**
     * licensemgr error code definition incomplete
     */
    public static final int ERRORCODE_INCOMPLETE = 1;
    /**
     * licensemgr error code definition need register official
     */
    public static final int ERRORCODE_NOREGISTER_OFFICIAL = 2;
    /**
     * licensemgr error code definition failed
     */
    public static final int ERRORCODE_FAILED = -1;
    /**
     * licensemgr error code definition limitation
     */
    public static final int DAY_LIMITATION = 3;
    /**
     * licensemgr error code definition remain day not yet start
     */
    public static final int REMAINDAY_NOTYETSTART = 32766; // short

    /**
     * Replaced on every initLicenseInfo call, and written field by field by setPriorityShow while
     * fillLicenseInfo runs.
     */
    private LicenseInfo licenseInfo;
    private WMClientApplet _mainWin = null;
    private ResourceManager _resMgr = null;
    
    /**
     * indicate whether has trial license
     */
    private boolean hasTrialLic = false;
    /**
     * indicate whether need to use red color
     */
    private boolean isRedColor = false;
    /**
     * indicate whether get license info error
     */
    private boolean getLicenseError = false;


    /**
     * construct function
     * 
     * @param mainWin the main window */
    public LicenseInfoCollector(WMClientApplet mainWin)
    {
        _mainWin = mainWin;
        _resMgr = new ResourceManager(this);
    }

    /**
     * @return whether has trial license
     */
    public boolean hasTrailLic()
    {
        return hasTrialLic;
    }

    /**
     * @return whether need to use red color
     */
    public boolean isRedColor()
    {
        // Set only by getShowDateI18NMsg and never cleared, so once set it stays true for the life
        // of this collector.
        return isRedColor;
    }

    /**
     * @return whether get license info error
     */
    public boolean isGetLicenseError()
    {
        // True only when the server returned ErrorCode -1 or an unrecognised code, or when the
        // request threw HttpException.
        return this.getLicenseError;
    }

    /**
     * @return the licenceInfo
     */
    public LicenseInfo getLicenceInfo()
    {
        return licenseInfo;
    }

    /**
     * return the internationalize message to show date to user
     * 
     * @return the show date service message
     */
    public String getShowDateI18NMsg()
    {
        String[] args = null;
        String msg = null;
        // Needs initLicenseInfo to have run first, or licenseInfo is null; a not-yet-started
        // license shows its start date, and any other shows its end date.
        if (FLAG_BEFORE == licenseInfo.getDateFlag())
        { // before
            args = new String[] { licenseInfo.getStartDate() };
            msg = _resMgr.getNoVerString("simpleLicStartStr", args);
        }
        else
        {
            args = new String[] { licenseInfo.getEndDate() };
            msg = _resMgr.getNoVerString("simpleLicStr", args);
            // With DAY_LIMITATION 3, a remaining day count of 3, 0 or any negative value turns on
            // the red flag, while 4 does not.
            if (DAY_LIMITATION >= licenseInfo.getRemainDay())
            {
                isRedColor = true;
            }
        }
        return msg;
    }

    /**
     * get license info from remote server fill prompt and license type flag
     */
    public void initLicenseInfo()
    {
        // A fresh empty LicenseInfo is set first, so the error paths below still leave a non-null
        // object for the getters.
        licenseInfo = new LicenseInfo();
        RequestBody req = null;
        ResponseAnalyzer analyzer = null;
        try
        {
            req = new RequestBody("GetLicenseInfo");
            analyzer = new HttpConnection(_mainWin).requestWithTimeout(req);
            // Codes 0, 1 and 2 still parse the license list; -1 and any unrecognised value fall
            // through to the failure branch.
            int errCode = analyzer.getIntByName("ErrorCode");
            switch (errCode)
            {
                case ERRORCODE_SUCCESS:
                    licenseInfo = fillLicenseInfo(analyzer);
                    break;
                case ERRORCODE_INCOMPLETE:
                    WMOptionPane.showErrorDialog(_mainWin.getTopFrame(), _resMgr
                            .getNoVerString("getInfoIncomplete"), false);
                    // An incomplete answer shows an error dialog and then still parses whatever
                    // entries the response holds.
                    licenseInfo = fillLicenseInfo(analyzer);
                    break;
                case ERRORCODE_NOREGISTER_OFFICIAL:
                    licenseInfo = fillLicenseInfo(analyzer);
                    // This runs after fillLicenseInfo, so it overrides the flag fill set and this
                    // case never reports a trial license.
                    hasTrialLic = false;
                    break;
                case ERRORCODE_FAILED:
                default:
                    WMOptionPane.showErrorDialog(_mainWin.getTopFrame(), _resMgr
                            .getNoVerString("getInfoFail"), false);
                    hasTrialLic = false;
                    getLicenseError = true;
                    break;
            }
        }
        catch (HttpException e)
        {
            // Transport failures show the exception text directly instead of a resource message.
            WMOptionPane.showErrorDialog(_mainWin.getTopFrame(), e.getMessage(), false);
            hasTrialLic = false;
            getLicenseError = true;
        }
    }

    /**
     * @param _analyzer
     */
    private LicenseInfo fillLicenseInfo(ResponseAnalyzer _analyzer)
    {
        // The field is reset here rather than a local being used, because setPriorityShow writes
        // into the field during the second pass.
        licenseInfo = new LicenseInfo();
        String licenseInfoArray[] = _analyzer.getArrayToString("LicenseInfo");
        ArrayList<String> filterArray = new ArrayList<String>();
        // A null or empty list yields an empty LicenseInfo with no detail rows, and hasTrialLic is
        // left unchanged.
        if (null == licenseInfoArray || 0 == licenseInfoArray.length)
        {
            return licenseInfo;
        }
        boolean inited = false;
        // sort the license info as the id
        Arrays.sort(licenseInfoArray);
        // init the filter array
        filterArray.add(licenseInfoArray[0]);
        /**
         * -----------return values description------------- 0: LICENSEID_COL
         * 1: LICENSETYPE_COL 2: START_DATE_COL 3: END_DATE_COL 4:
         * DATE_FLAG_COL 5: REMAIN_DAY_COL ------------------------------------
         */

        // construct license info
        for (int i = 0; i < licenseInfoArray.length; i++)
        {
            String[] tempInfo = _analyzer.analyzeStructureToString(licenseInfoArray[i]);
            String[] tempFilterInfo = _analyzer.analyzeStructureToString(filterArray.get(
                    filterArray.size() - 1));

            // Row order is id, type, start, end, remaining days, date flag, which matches the
            // detail dialog's day column 4 and hidden flag column 5.
            Vector tempRow = new Vector();
            String id = tempInfo[0].trim();
            Integer type = Integer.parseInt(tempInfo[1]
                    .trim());
            String startDate = tempInfo[2].trim();
            String endDate = tempInfo[3].trim();
            Integer dateFlag = Integer.parseInt(tempInfo[4]
                    .trim());
            Integer day = Integer.parseInt(tempInfo[5]
                    .trim());
            tempRow.addElement(id);
            tempRow.addElement(type);
            tempRow.addElement(startDate);
            tempRow.addElement(endDate);
            tempRow.addElement(day);
            tempRow.addElement(dateFlag);

            // Every entry becomes a detail row, whether or not it survives the filter.
            licenseInfo.getLicenceDetail().add(tempRow);
            // analyze the first 4 types according to policy
            Integer preDay = Integer
                    .parseInt(tempFilterInfo[5].trim());
            Integer preType = Integer
                    .parseInt(tempFilterInfo[1].trim());
            Integer preDateFlag = Integer
                    .parseInt(tempFilterInfo[4].trim());
            // The not-yet-started marker 32766 is mapped to -32766 for comparison, so such an
            // entry loses to any entry with a real day count; the row added above keeps the raw
            // 32766.
            preDay = (REMAINDAY_NOTYETSTART == preDay) ? -REMAINDAY_NOTYETSTART
                    : preDay;
            day = (REMAINDAY_NOTYETSTART == day) ? -REMAINDAY_NOTYETSTART : day;
            // A new id starts a new kept entry; otherwise the new entry may replace the last kept
            // one under the rules that follow.
            if (!id.equals(tempFilterInfo[0].trim()))
            {
                // if id doesn't exist before
                filterArray.add(licenseInfoArray[i]);
            }
            else if (SUBSCRIPTION != type)
            {
                // if greater day, then replace the old
                if (day > preDay)
                {
                    // For official and trial entries with the same id, the larger remaining day
                    // count wins; for example, 5 days against 12 keeps the 12-day entry.
                    filterArray.remove(filterArray.size() - 1);
                    filterArray.add(licenseInfoArray[i]);
                }
            }
            else
            {
                if (FLAG_BEFORE == dateFlag)
                {
                    // sub before
                    // if priority of type
                    if (TRAIL == preType
                            || (SUBSCRIPTION == preType && FLAG_BEFORE != preDateFlag))
                    {
                        // A not-yet-started subscription replaces a trial of the same id, or a
                        // subscription that is current or expired.
                        filterArray.remove(filterArray.size() - 1);
                        filterArray.add(licenseInfoArray[i]);
                    }
                }
                else if (FLAG_BETWEEN == dateFlag)
                {
                    // sub between
                    // if priority of type
                    if (TRAIL == preType
                            || (SUBSCRIPTION == preType && FLAG_AFTER == preDateFlag))
                    {
                        // A current subscription replaces a trial or an expired subscription;
                        // against another current subscription, the larger day count wins (20 over
                        // 10).
                        filterArray.remove(filterArray.size() - 1);
                        filterArray.add(licenseInfoArray[i]);
                    }
                    else if (SUBSCRIPTION == preType && FLAG_BETWEEN == preDateFlag
                            && day > preDay)
                    {
                        // if big day
                        filterArray.remove(filterArray.size() - 1);
                        filterArray.add(licenseInfoArray[i]);
                    }

                }
                else if (FLAG_AFTER == dateFlag)
                {
                    // expired subscription
                    if ((TRAIL == preType && FLAG_BETWEEN != preDateFlag)
                            || (SUBSCRIPTION == preType && FLAG_AFTER == preDateFlag && day > preDay))
                    {
                        // An expired subscription replaces a trial that is not current, or an
                        // expired subscription with fewer days.
                        filterArray.remove(filterArray.size() - 1);
                        filterArray.add(licenseInfoArray[i]);
                    }
                }
            }
        }
        // analyze the type of the rest 4 more
        // License type to display:
        // Trial(between dates)<Subscription(between
        // dates)<Trial(expired)&Subscription(expired)<Trial(before
        // dates)&Subscription(before dates)
        for (int i = 0; i < filterArray.size(); i++)
        {
            // The second pass chooses the single license to display from the filtered entries,
            // comparing each candidate with the one currently held in licenseInfo.
            String[] tempInfo = _analyzer.analyzeStructureToString(filterArray.get(i));
            Integer type = Integer.parseInt(tempInfo[1]
                    .trim());
            String startDate = tempInfo[2].trim();
            String endDate = tempInfo[3].trim();
            Integer dateFlag = Integer.parseInt(tempInfo[4]
                    .trim());
            Integer day = Integer.parseInt(tempInfo[5]
                    .trim());
            // Official entries and not-yet-started subscriptions are never displayed and do not
            // set hasTrialLic.
            if (TRAIL == type || (SUBSCRIPTION == type && FLAG_BEFORE != dateFlag))
            {
                if (!inited)
                {
                    // The first qualifying entry is shown unconditionally; the branch below then
                    // compares it with itself and leaves it unchanged.
                    setPriorityShow(startDate, endDate, day, dateFlag, type);
                    inited = true;
                }
                if (SUBSCRIPTION == type && FLAG_AFTER == dateFlag)
                {
                    // priority: trial(between
                    // date)>sub(between
                    // date)>trial(expired)&sub(expired)
                    if (SUBSCRIPTION == licenseInfo.getType()
                            && FLAG_AFTER == licenseInfo.getDateFlag())
                    {
                        // End dates are compared as strings, so the candidate wins when its end
                        // date sorts before the shown one's.
                        if (licenseInfo.getEndDate().compareTo(endDate) > 0)
                        {
                            setPriorityShow(startDate, endDate, day, dateFlag, type);
                        }
                    }
                    else
                    {
                        // An expired subscription replaces any shown entry that is not itself an
                        // expired subscription.
                        setPriorityShow(startDate, endDate, day, dateFlag, type);
                    }
                }
                else if (TRAIL == type && FLAG_AFTER == dateFlag)
                {
                    // FLAG_AFTER
                    // priority
                    // trial(between)>sub(between)>trial(expired)&sub(expired)
                    if (TRAIL == licenseInfo.getType()
                            && FLAG_AFTER == licenseInfo.getDateFlag())
                    {
                        // Between two expired trials, the one whose end date sorts first is kept.
                        if (licenseInfo.getEndDate().compareTo(endDate) > 0)
                        {
                            setPriorityShow(startDate, endDate, day, dateFlag, type);
                        }
                    }
                    // current is "trail(before)", "sub(between)" or "trail(between)"
                    else if ((TRAIL == licenseInfo.getType() && FLAG_BEFORE == licenseInfo
                            .getDateFlag())
                            || (SUBSCRIPTION == licenseInfo.getType() && FLAG_BETWEEN == licenseInfo
                                    .getDateFlag())
                            || (TRAIL == licenseInfo.getType() && FLAG_BETWEEN == licenseInfo
                                    .getDateFlag()))
                    {
                        // An expired trial replaces a shown not-yet-started trial or a current
                        // entry of either type, but not an expired subscription.
                        setPriorityShow(startDate, endDate, day, dateFlag, type);
                    }
                }
                else if (TRAIL == type && FLAG_BEFORE == dateFlag)
                {
                    // BEFORE priority trial(between
                    // date)>sub(between
                    // date)>trial(expired)&sub(expired)>trial(before)&sub(before)
                    if (TRAIL == licenseInfo.getType()
                            && FLAG_BEFORE == licenseInfo.getDateFlag())
                    {
                        // compare the time
                        // when both are
                        // "trial(before)"
                        if (licenseInfo.getStartDate().compareTo(startDate) > 0)
                        {
                            // Between two not-yet-started trials, the one whose start date sorts
                            // first is kept.
                            setPriorityShow(startDate, endDate, day, dateFlag, type);

                        }
                    }
                    else
                    {
                        // A not-yet-started trial replaces a current entry of either type, but not
                        // an expired one.
                        if (FLAG_BETWEEN == licenseInfo.getDateFlag())
                        {
                            // priority both is
                            // "sub(between)" and
                            // "trail(between)"
                            setPriorityShow(startDate, endDate, day, dateFlag, type);
                        }
                    }
                }
                else if (SUBSCRIPTION == type && FLAG_BETWEEN == dateFlag)
                {
                    // priority trial(between
                    // date)>sub(between
                    // date)>trial(expired)&sub(expired)
                    if (SUBSCRIPTION == licenseInfo.getType()
                            && FLAG_BETWEEN == licenseInfo.getDateFlag())
                    {
                        // Between two current subscriptions, the smaller remaining day count wins;
                        // for example, 3 days replaces 10.
                        if (licenseInfo.getRemainDay() > day)
                        {
                            setPriorityShow(startDate, endDate, day, dateFlag, type);
                        }
                    }
                    else
                    {
                        if (TRAIL == licenseInfo.getType()
                                && FLAG_BETWEEN == licenseInfo.getDateFlag())
                        {
                            // A current subscription replaces a shown current trial.
                            setPriorityShow(startDate, endDate, day, dateFlag, type);
                        }
                    }
                }
                else if (TRAIL == type && FLAG_BETWEEN == dateFlag)
                {
                    if (TRAIL == licenseInfo.getType()
                            && FLAG_BETWEEN == licenseInfo.getDateFlag())
                    {
                        // A current trial replaces only another current trial, and only one with
                        // more remaining days.
                        if (licenseInfo.getRemainDay() > day)
                        {
                            // priority smaller
                            // day
                            setPriorityShow(startDate, endDate, day, dateFlag, type);
                        }
                    }
                }
                // Set for any trial, or any subscription that is not in the future, even if it was
                // not the one chosen for display.
                hasTrialLic = true;
            }
        }
        return licenseInfo;
    }

    /**
     * set the priority of the type to show
     */
    private void setPriorityShow(String startDate, String endDate, int day, int dateFlag,
            int type)
    {
        // Copies all five display fields together, so the shown start, end, days, flag and type
        // always come from the same entry.
        licenseInfo.setEndDate(endDate);
        licenseInfo.setStartDate(startDate);
        licenseInfo.setRemainDay(day);
        licenseInfo.setDateFlag(dateFlag);
        licenseInfo.setType(type);
    }

}
