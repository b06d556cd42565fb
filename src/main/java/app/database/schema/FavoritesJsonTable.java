/*
 * Creates and rebuilds the favorites_json table, which pairs a non-null search_type with a
 * non-null text payload under an autoincrement key.
 */
package app.database.schema;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class FavoritesJsonTable {
    public static final String[] columns = new String[]{"_id", "search_type", "data"};

    public static void create(SQLiteDatabase db, Context context) {
        db.execSQL("create table favorites_json("
                + "_id integer primary key autoincrement, "
                + "search_type text not null, "
                + "data text not null);");
    }

    public static void upgrade(SQLiteDatabase db, Context context, int oldVersion, int newVersion) {
        Log.w(FavoritesJsonTable.class.getName(),
                "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // Any version change discards all rows; IF EXISTS keeps the drop from failing when the
        // table is absent, so create then always starts from nothing.
        db.execSQL("DROP TABLE IF EXISTS favorites_json");
        create(db, context);
    }
}
