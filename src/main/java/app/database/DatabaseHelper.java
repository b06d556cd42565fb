/*
 * Builds and migrates the app's SQLite schema by handing the open database to one schema class per
 * table. onCreate asks each table class to create its own table on a fresh file. onUpgrade passes
 * the old and new version numbers to the same table classes so that each migrates its own table.
 * The helper keeps the context it was given and passes it to the table classes whose routines take
 * one.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.database.schema.FavoritesJsonTable;
import app.database.schema.FavoritesTable;
import app.database.schema.InspectionTable;
import app.database.schema.NotesTable;
import app.database.schema.PinVisitedTable;
import app.database.schema.PropertyEnquiredTable;
import app.database.schema.RecentLocationTable;
import app.database.schema.SavedSearchesTable;
import app.database.schema.ViewedListingsTable;

/**
 * Opens evtevik.db at schema version 12. Raising the version makes existing installs run
 * onUpgrade once with their old version. onCreate runs only when the file does not exist yet.
 */
class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Only RecentLocationTable, FavoritesTable, FavoritesJsonTable and SavedSearchesTable receive
     * this context; the other table classes work from the database alone.
     */
    private final Context context;

    public DatabaseHelper(Context context) {
        // A null cursor factory selects the platform's default cursor type.
        super(context, "evtevik.db", null, 12);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        RecentLocationTable.create(database, this.context);
        FavoritesTable.create(database, this.context);
        FavoritesJsonTable.create(database, this.context);
        SavedSearchesTable.create(database, this.context);
        InspectionTable.Companion.onCreate(database);
        PinVisitedTable.create(database);
        PropertyEnquiredTable.create(database);
        ViewedListingsTable.createTable(database);
        NotesTable.Companion.onCreate(database);

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Each table class gets the full version range and decides for itself which steps apply.
        // The call order here differs from onCreate: inspections are upgraded before saved
        // searches.
        RecentLocationTable.upgrade(database, this.context, oldVersion, newVersion);
        FavoritesTable.upgrade(database, this.context, oldVersion, newVersion);
        FavoritesJsonTable.upgrade(database, this.context, oldVersion, newVersion);
        InspectionTable.Companion.onUpgrade(database, oldVersion, newVersion);
        SavedSearchesTable.upgrade(database, this.context, oldVersion, newVersion);
        PinVisitedTable.upgrade(database, oldVersion, newVersion);
        PropertyEnquiredTable.upgrade(database, oldVersion, newVersion);
        ViewedListingsTable.upgrade(database, oldVersion, newVersion);
        NotesTable.Companion.onUpgrade(database, oldVersion, newVersion);
    }
}
