/*
 * Wraps the bundled "evtevik_preload" asset database at version 8, forcing the helper to recopy it
 * from assets when upgrading.
 */
package app.database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class PreloadDatabaseHelper extends SQLiteAssetHelper {
    private static final int DATABASE_VERSION = 8;

    public PreloadDatabaseHelper(Context context) {
        super(context.getApplicationContext(), "evtevik_preload", null, DATABASE_VERSION);
        setForcedUpgrade(DATABASE_VERSION);
    }

}
