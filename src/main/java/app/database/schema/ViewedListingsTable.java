/*
 * Manages the viewed_listings_history table and moves rows into it from a viewed_listings table.
 * createIfMissing checks sqlite_master through tableExists, creates the table only if absent and
 * then always attempts the migration; upgrade instead drops and rebuilds through createTable
 * without migrating. Migration copies rows, drops the source and reports the resulting row count
 * to analytics.
 */
package app.database.schema;

import analytics.AnalyticsTracking;
import app.database.CursorUtils;
import app.logging.ErrorLogger;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class ViewedListingsTable {

    public static final String[] columns = new String[]{"_id", "listing_id", "last_visited"};
    private static final String TAG = "j4.m";

    public static boolean tableExists(SQLiteDatabase db, String tableName) {
        // Matches the name as a bound argument against sqlite_master entries of type table; a
        // count above zero means the table exists.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{String.valueOf(tableName)});
        boolean exists = cursor.getCount() > 0;
        CursorUtils.closeQuietly(cursor);
        return exists;
    }

    public static void createIfMissing(SQLiteDatabase db) {
        if (!tableExists(db, "viewed_listings_history")) {
            db.execSQL("create table viewed_listings_history("
                    + "_id integer primary key autoincrement, "
                    + "listing_id text not null, "
                    + "last_visited text not null );");
        }
        // Runs on every call, even when the table already existed; a missing viewed_listings makes
        // the insert throw, which migrateFromViewedListings catches and logs.
        migrateFromViewedListings(db);
    }

    public static void createTable(SQLiteDatabase db) {
        String command = "create table viewed_listings_history("
                + "_id integer primary key autoincrement, "
                + "listing_id text not null, "
                + "last_visited text not null );";
        Log.d(TAG, "Creating table viewed_listings_history using command: " + command);
        db.execSQL(command);
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS viewed_listings_history");
        createTable(db);
    }

    /**
     * Copies the rows of the old viewed_listings table into viewed_listings_history and drops the old table.
     */
    public static void migrateFromViewedListings(SQLiteDatabase db) {
        try {
            db.execSQL("INSERT INTO viewed_listings_history"
                    + " (listing_id,last_visited)"
                    + " SELECT listing_id,last_visited FROM viewed_listings;");
            // Dropping only after the copy succeeds means a failed insert leaves the source table
            // in place.
            db.execSQL("DROP TABLE IF EXISTS viewed_listings");

            String msg = "Viewed Listings History";
            // The count covers every history row, not just the copied ones, e.g. 3 existing plus 5
            // copied reports 8.
            Cursor cursor = db.rawQuery("SELECT * From viewed_listings_history", null);
            AnalyticsTracking.tracker.trackEvent(msg, "Migration", "Migrated records: " + cursor.getCount() + ", Migration Done");
            CursorUtils.closeQuietly(cursor);
        } catch (Exception exp) {
            ErrorLogger.log(Log.ERROR, TAG, "Migration Failed: " + exp.getLocalizedMessage());
        }
    }

}
