/*
 * Records when each listing was last viewed in pin_visited, finds one by listing id, and deletes
 * records older than 60 days. Dates are stored as millisecond text in last_used and parsed back
 * with Long.parseLong, so every row must hold that form. Rows are keyed by listing_id, and lookups
 * and deletes bind that id as an argument.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import au.com.evtevik.model.ViewedListing;

import app.database.schema.PinVisitedTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Works on pin_visited through the connection owned by EvteVikDao, so that database must have
 * opened successfully.
 */
public class ViewedListingDao {
    /**
     * Created once by getInstance and never reset.
     */
    private static ViewedListingDao instance;
    private final SQLiteDatabase database;

    private ViewedListingDao(Context context) {
        // If the shared DAO could not open its database, getInstance returned null and this line
        // throws NullPointerException.
        EvteVikDao dao = EvteVikDao.getInstance(context);
        this.database = dao.getDatabase();
    }

    private ViewedListing readViewedListing(Cursor cursor) {
        ViewedListing listing = new ViewedListing();
        listing.setListingId(cursor.getString(cursor.getColumnIndex("listing_id")));
        // A stored value that is not a whole number makes parseLong throw NumberFormatException.
        listing.setDate(new Date(Long.parseLong(cursor.getString(cursor.getColumnIndex("last_used")))));
        return listing;
    }

    private void deleteViewedListing(ViewedListing listing) {
        String listingId = listing.getListingId();
        String where = "listing_id = ?";
        // Deletes every row with this listing id, not only the one that was read; String.valueOf
        // turns a null id into the text "null".
        this.database.delete("pin_visited", where, new String[]{String.valueOf(listingId)});
    }

    public static synchronized ViewedListingDao getInstance(Context context) {
        if (instance == null) {
            instance = new ViewedListingDao(context);
        }
        return instance;
    }

    /**
     * Private, so only purgeOldListings reads the whole table. There is no ORDER BY, so rows come
     * back unordered.
     */
    private List<ViewedListing> getViewedListings() {
        List<ViewedListing> listings = new ArrayList<>();
        Cursor cursor = this.database.query("pin_visited", PinVisitedTable.columns, null, null, null, null, null);

        try {
            // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and an empty list is returned.
            cursor.moveToFirst();

            while(!cursor.isAfterLast()) {
                ViewedListing listing = this.readViewedListing(cursor);
                listings.add(listing);
                cursor.moveToNext();
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }

        return listings;
    }

    public void insertViewedListing(ViewedListing listing) {
        ContentValues values = new ContentValues();
        values.put("listing_id", listing.getListingId());
        // The date must not be null; it is stored as millisecond text, which readViewedListing
        // parses back.
        values.put("last_used", Long.toString(listing.getDate().getTime()));
        this.database.insert("pin_visited", null, values);
    }

    // Deletes every visited-pin record.
    public void clearAll() {
        this.database.delete("pin_visited", null, null);
    }

    public void clearViewedListings() {
        // Delegates to the table's upgrade routine with both old and new versions set to 0, rather
        // than issuing a delete here.
        PinVisitedTable.upgrade(this.database, 0, 0);
    }

    public void purgeOldListings(Context context) {
        // Fetches the singleton again; when this object came from getInstance, it is the same
        // instance.
        ViewedListingDao dao = ViewedListingDao.getInstance(context);
        List<ViewedListing> viewedListings = dao.getViewedListings();
        Date currentDate = new Date();

        for (ViewedListing listing : viewedListings) {
            long difference = currentDate.getTime() - listing.getDate().getTime();
            // toDays truncates, so 60 days and 23 hours counts as 60 and is kept; only 61 full
            // days or more are deleted. A date in the future gives a negative difference and is
            // kept.
            long days = TimeUnit.MILLISECONDS.toDays(difference);
            if (days > 60L) {
                this.deleteViewedListing(listing);
            }
        }
    }

    public ViewedListing findViewedListing(String listingId) {
        String query = "listing_id = ?";
        Cursor cursor = this.database.query("pin_visited", PinVisitedTable.columns, query, new String[]{String.valueOf(listingId)}, null, null, null);

        try {
            // Reads only the first matching row, and returns null when nothing matches.
            return cursor != null && cursor.moveToFirst() && cursor.getCount() != 0 ? this.readViewedListing(cursor) : null;
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }
}
