/*
 * Records that an enquiry was made for a property id, stamped with the time of construction, and
 * formats that time for display or logging.
 */
package au.com.evtevik.model;

import analytics.DateUtils;
import analytics.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PropertyEnquirySent {

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.ENGLISH);

    private String propertyId;
    private Date date;

    /**
     * Leaves the date unset; setDate must be called before any formatting method.
     */
    public PropertyEnquirySent(){}

    public PropertyEnquirySent(String propertyId){
        this.propertyId = propertyId;
        this.date = new Date();
    }


    public Date getDate() {
        return date;
    }

    public String formattedDate(String datePattern){
        SimpleDateFormat dateFormat = UiUtils.createDateFormat(datePattern);
        return  dateFormat.format(date);
    }

    public String formattedDate(){
        return  DateUtils.DISPLAY_DATE_FORMAT.format(date);
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }


    @Override
    public String toString() {
        // Uses a fixed day/month/year 12-hour pattern with an AM/PM marker, independent of the
        // display formats.
        return "Property id: " + propertyId + " Date enquiry made: " + DATE_FORMAT.format(date);
    }
}
