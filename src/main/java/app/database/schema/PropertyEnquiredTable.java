/*
 * Creates and rebuilds the property_enquired table, where the text id is the primary key, so each
 * id has at most one last_enquired value.
 */
package app.database.schema;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Property Enquired table utility class
 */
public class PropertyEnquiredTable {
    public static final String[] columns = new String[]{"id", "last_enquired"};
    private static final String TAG = "j4.i";

    public static void create(SQLiteDatabase db) {
        String command = "CREATE TABLE property_enquired ("
                + "id TEXT PRIMARY KEY, "
                + "last_enquired TEXT NOT NULL );";
        Log.d(TAG, "Creating table property_enquired using command: " + command);
        db.execSQL(command);
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrade ignores both version numbers: the table is always dropped and rebuilt empty
        // through create.
        db.execSQL("DROP TABLE IF EXISTS property_enquired");
        create(db);
    }
}
