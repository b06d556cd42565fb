/*
 * Creates and rebuilds the pin_visited table, keyed by listing_id so each listing has at most one
 * row with its last_used text.
 */
package app.database.schema;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Pin visited list utility class
 */
public class PinVisitedTable {
    public static final String[] columns = new String[]{"listing_id", "last_used"};
    private static final String TAG = "j4.f";

    public static void create(SQLiteDatabase db) {
        String command = "create table pin_visited("
                + "listing_id text primary key, "
                + "last_used text not null );";
        Log.d(TAG, "Creating table pin_visited using command: " + command);
        db.execSQL(command);
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade, whatever the versions, discards every row and recreates the empty table.
        db.execSQL("DROP TABLE IF EXISTS pin_visited");
        create(db);
    }
}
