package webmanager.gui.main;

import java.util.Vector;

/**
 * The license entry shown to the user, and the rows of every license entry for the detail dialog.
 */
public class LicenseInfo
{
    private String startDate = null;
    private String endDate = null;
    private int remainDay = 0;
    private int dateFlag = 0;
    private int type = 0;
    /**
     * rows of id, type, start, end, remain days, date flag; type, days and flag are Integers
     */
    private Vector<Vector<String>> licenceDetail = new Vector<Vector<String>>();

    public String getStartDate()
    {
        return startDate;
    }

    public void setStartDate(String startDate)
    {
        this.startDate = startDate;
    }

    public String getEndDate()
    {
        return endDate;
    }

    public void setEndDate(String endDate)
    {
        this.endDate = endDate;
    }

    public int getRemainDay()
    {
        return remainDay;
    }

    public void setRemainDay(int remainDay)
    {
        this.remainDay = remainDay;
    }

    public int getDateFlag()
    {
        return dateFlag;
    }

    public void setDateFlag(int dateFlag)
    {
        this.dateFlag = dateFlag;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public Vector<Vector<String>> getLicenceDetail()
    {
        return licenceDetail;
    }
}
