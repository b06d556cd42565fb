/*
 * Records one listing id together with a timestamp and exposes it through SavedLocation with fixed
 * answers: a null photo URL and location type, an empty type string and priority -1. The id field
 * stays -1 until setId is called.
 */
package au.com.evtevik.model;

import analytics.DateUtils;
import analytics.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ViewedListing implements SavedLocation {

    /**
     * Used only by toString; hh with a gives a 12-hour time followed by an English AM/PM marker.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.ENGLISH);
    private int id = -1;
    private String listingId;
    private Date date;

    public ViewedListing(String listingId) {
        this.listingId = listingId;
        // The timestamp is taken when the object is created, not when it is later stored or shown.
        date = new Date();
    }

    public String formattedDate() {
        return DateUtils.DEFAULT_FORMAT.format(date);
    }

    public String formattedDate(String format) {
        return UiUtils.createDateFormat(format).format(date);
    }

    /**
     * Leaves listingId and date null, so setDate must be called before formattedDate or toString
     * can format a date.
     */
    public ViewedListing() {
    }

    @Override
    public String getAgentPhotoURL() {
        return null;
    }

    @Override
    public String getCellLabel() {
        // The listing id doubles as the cell label.
        return listingId;
    }

    @Override
    public String getCellLocationTypeString() {
        return "";
    }

    public Date getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getListingId() {
        return listingId;
    }

    @Override
    public LocalityType getLocationType() {
        return null;
    }

    @Override
    public int getPriority() {
        return -1;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    @Override
    public String toString() {
        return "Listing id: " + listingId + " Date visited: " + DATE_FORMAT.format(date);
    }
}
