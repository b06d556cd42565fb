/*
 * Records when each property was last enquired about, lists and looks up those records, and
 * deletes those older than 90 days. Dates are stored as millisecond text in last_enquired and
 * parsed back with Long.parseLong, so every row must hold that form. Rows are keyed by the id
 * column, and lookups and deletes bind the id as an argument.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import au.com.evtevik.model.PropertyEnquirySent;

import app.database.schema.PropertyEnquiredTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Works on property_enquired through the connection owned by EvteVikDao, so that database must
 * have opened successfully.
 */
public class PropertyEnquiryDao {
    /**
     * Created once by getInstance and never reset.
     */
    private static PropertyEnquiryDao instance;
    private final SQLiteDatabase database;

    private PropertyEnquiryDao(Context context) {
        // If the shared DAO could not open its database, getInstance returned null and this line
        // throws NullPointerException.
        EvteVikDao dao = EvteVikDao.getInstance(context);
        this.database = dao.getDatabase();
    }

    private PropertyEnquirySent readEnquiry(Cursor cursor) {
        PropertyEnquirySent enquiry = new PropertyEnquirySent();
        enquiry.setPropertyId(cursor.getString(cursor.getColumnIndex("id")));
        // A stored value that is not a whole number makes parseLong throw NumberFormatException.
        enquiry.setDate(new Date(Long.parseLong(cursor.getString(cursor.getColumnIndex("last_enquired")))));
        return enquiry;
    }

    private void deleteEnquiry(PropertyEnquirySent enquiry) {
        String id = enquiry.getPropertyId();
        String where = "id = ?";
        // Deletes every row with this id, not only the one that was read; String.valueOf turns a
        // null id into the text "null".
        this.database.delete("property_enquired", where, new String[]{String.valueOf(id)});
    }

    public static synchronized PropertyEnquiryDao getInstance(Context context) {
        if (PropertyEnquiryDao.instance == null) {
            PropertyEnquiryDao.instance = new PropertyEnquiryDao(context);
        }

        return PropertyEnquiryDao.instance;
    }

    public void insertEnquiry(PropertyEnquirySent enquiry) {
        ContentValues values = new ContentValues();
        values.put("id", enquiry.getPropertyId());
        // The date must not be null; it is stored as millisecond text, which readEnquiry parses
        // back.
        values.put("last_enquired", Long.toString(enquiry.getDate().getTime()));
        this.database.insert("property_enquired", null, values);
    }

    // Deletes every stored enquiry record.
    public void clearAll() {
        this.database.delete("property_enquired", null, null);
    }

    public void clearEnquiries() {
        // Delegates to the table's upgrade routine with both old and new versions set to 0, rather
        // than issuing a delete here.
        PropertyEnquiredTable.upgrade(this.database, 0, 0);
    }

    public void purgeOldEnquiries(Context context) {
        // Fetches the singleton again; when this object came from getInstance, it is the same
        // instance.
        PropertyEnquiryDao dao = PropertyEnquiryDao.getInstance(context);
        List<PropertyEnquirySent> listings = dao.getEnquiries();
        Date currentDate = new Date();

        for (PropertyEnquirySent enquiry : listings) {
            long difference = currentDate.getTime() - enquiry.getDate().getTime();
            // toDays truncates, so 90 days and 23 hours counts as 90 and is kept; only 91 full
            // days or more are deleted. A date in the future gives a negative difference and is
            // kept.
            long days = TimeUnit.MILLISECONDS.toDays(difference);
            if (days > 90L) {
                this.deleteEnquiry(enquiry);
            }
        }
    }

    public List<PropertyEnquirySent> getEnquiries() {
        List<PropertyEnquirySent> listings = new ArrayList<>();
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
        Cursor cursor = this.database.query("property_enquired", PropertyEnquiredTable.columns, null, null, null, null, null);

        try {
            for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                PropertyEnquirySent enquiry = this.readEnquiry(cursor);
                listings.add(enquiry);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }

        return listings;
    }

    public PropertyEnquirySent findEnquiry(String id) {
        String query = "id = ?";
        Cursor cursor = this.database.query("property_enquired", PropertyEnquiredTable.columns, query, new String[]{String.valueOf(id)}, null, null, null);

        try {
            // Reads only the first matching row, and returns null when nothing matches.
            return cursor != null && cursor.moveToFirst() && cursor.getCount() != 0 ? this.readEnquiry(cursor) : null;
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }
}
