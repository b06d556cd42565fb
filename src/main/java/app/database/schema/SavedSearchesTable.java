/*
 * Creates and upgrades the my_searches table, which stores a named search with its type and
 * parameter text, date and map-view integers defaulting to 0, and optional view parameters.
 */
package app.database.schema;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class SavedSearchesTable {
    public static final String[] columns = new String[]{"_id", "search_name", "search_type", "parameters", "updated_date", "created_date", "is_map_view", "view_parameters"};

    public static void create(SQLiteDatabase db, Context context) {
        db.execSQL("create table my_searches("
                + "_id integer primary key autoincrement, "
                + "search_name text not null, "
                + "search_type text not null, "
                + "parameters text not null, "
                + "updated_date INTEGER DEFAULT 0, "
                + "created_date INTEGER DEFAULT 0, "
                + "is_map_view INTEGER DEFAULT 0, "
                + "view_parameters text" + ");");
    }

    public static void upgrade(SQLiteDatabase db, Context context, int oldVersion, int newVersion) {
        // Rows are discarded only when the target version is below 7; for 7 or above, e.g. 6 to 8,
        // upgrade leaves the table and its data untouched.
        if (newVersion < 7) {
            Log.w(SavedSearchesTable.class.getName(),
                    "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS my_searches");
            create(db, context);
        }
    }
}
