/*
 * Creates and rebuilds the favorites table, holding one non-null listing_id per row under an
 * autoincrement key; the schema lets the same listing_id appear in more than one row.
 */
package app.database.schema;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class FavoritesTable {
    public static final String[] columns = new String[]{"_id", "listing_id"};

    public static void create(SQLiteDatabase db, Context context) {
        db.execSQL("create table favorites("
                + "_id integer primary key autoincrement, "
                + "listing_id text not null );");
    }

    public static void upgrade(SQLiteDatabase db, Context context, int oldVersion, int newVersion) {
        Log.w(FavoritesTable.class.getName(),
                "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // Upgrading never migrates rows: the table is dropped, then recreated empty by create.
        db.execSQL("DROP TABLE IF EXISTS favorites");
        create(db, context);
    }
}
