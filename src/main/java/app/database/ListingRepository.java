/*
 * Keeps the viewed-listings history table and answers favourite lookups through the single shared
 * instance. Each write first removes any earlier row for the same listing and then inserts a new
 * one, and the list read orders rows by _id descending. History therefore comes back with one row
 * per listing, the last one added at the top. Every query closes its cursor in a finally block,
 * including when reading a row throws.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import au.com.evtevik.model.ViewedListing;

import app.database.schema.FavoritesTable;
import app.database.schema.ViewedListingsTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The viewed-listings history (viewed_listings_history) and favourite lookups, through the
 * connection owned by EvteVikDao.
 */
public class ListingRepository {
    private static ListingRepository instance;
    private final SQLiteDatabase database;

    private ListingRepository(Context context) {
        this.database = EvteVikDao.getInstance(context).getDatabase();
    }

    /**
     * Synchronized so two threads cannot build two instances. The first caller's context is the
     * one used to reach EvteVikDao, and later contexts are ignored.
     */
    public static synchronized ListingRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ListingRepository(context);
        }
        return instance;
    }

    /**
     * last_visited is stored as a millisecond count written as text, so it is parsed back to a
     * long. For example, "12345" becomes new Date(12345). A null or non-numeric value throws.
     */
    private ViewedListing readViewedListing(Cursor cursor) {
        ViewedListing listing = new ViewedListing();
        listing.setListingId(cursor.getString(cursor.getColumnIndex("listing_id")));
        listing.setDate(new Date(Long.parseLong(cursor.getString(cursor.getColumnIndex("last_visited")))));
        return listing;
    }

    // A listing viewed again moves to the top of the history instead of standing twice.
    public void addViewedListing(ViewedListing listing) {
        // Because the delete runs first, the insert below adds a fresh row for the listing, which
        // the _id DESC order in getViewedListings reads as the newest.
        String[] args = new String[]{String.valueOf(listing.getListingId())};
        database.delete("viewed_listings_history", "listing_id = ?", args);
        ContentValues values = new ContentValues();
        values.put("listing_id", listing.getListingId());
        // Written as millisecond text, the form readViewedListing parses back.
        values.put("last_visited", Long.toString(listing.getDate().getTime()));
        database.insert("viewed_listings_history", null, values);
    }

    // Newest first.
    public List<ViewedListing> getViewedListings() {
        List<ViewedListing> listings = new ArrayList<>();
        // Position comes from insertion order through _id, not from the stored last_visited date.
        Cursor cursor = database.query("viewed_listings_history", ViewedListingsTable.columns, null, null, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                listings.add(readViewedListing(cursor));
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return listings;
    }

    public ViewedListing findViewedListing(String listingId) {
        Cursor cursor = database.query("viewed_listings_history", ViewedListingsTable.columns, "listing_id = ?", new String[]{String.valueOf(listingId)}, null, null, null);
        try {
            // Returns null when no row matches. If several rows did, only the first is read.
            return cursor.moveToFirst() ? readViewedListing(cursor) : null;
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    // Returns the saved listing id, or null when the listing is not a favourite.
    public String findFavorite(String listingId) {
        Cursor cursor = database.query("favorites", FavoritesTable.columns, "listing_id = ?", new String[]{String.valueOf(listingId)}, null, null, null);
        try {
            // The value returned is the matched listing_id column, so a hit gives back the same id
            // that was passed in.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("listing_id")) : null;
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    // Clears the viewed history.
    public void clearAll() {
        // Only the history table is emptied; the favorites table is left untouched.
        database.delete("viewed_listings_history", null, null);
    }
}
