package app.database;

import android.content.Context;

import app.database.DatabaseHelper;

public class PreloadDatabaseHelper extends DatabaseHelper {
    private static final int DATABASE_VERSION = 8;

    public PreloadDatabaseHelper(Context context) {
        // The helper receives only the application context, never a shorter-lived one.
        super(context.getApplicationContext(), "evtevik_preload", null, DATABASE_VERSION);
        setRequiredVersion(DATABASE_VERSION);
    }

}
