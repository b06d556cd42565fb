/*
 * Creates the recent_location table and upgrades it either by rebuilding it or by adding the slug
 * column, depending on the two versions.
 */
package app.database.schema;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class RecentLocationTable {
    public static final String[] columns = new String[]{"_id", "identifier", "last_used", "name", "type", "use_count", "slug"};

    public static void create(SQLiteDatabase db, Context context) {
        db.execSQL("create table recent_location("
                + "_id integer primary key autoincrement, "
                + "last_used text not null, "
                + "name text not null, "
                + "identifier text not null, "
                + "use_count real not null, "
                + "type real not null, "
                + "slug text" + ");");
    }

    public static void upgrade(SQLiteDatabase db, Context context, int oldVersion, int newVersion) {
        // Only an upgrade to a version below 5 wipes the table; the recreated table already has
        // slug.
        if (newVersion < 5) {
            Log.w(RecentLocationTable.class.getName(),
                    "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS recent_location");
            create(db, context);
        }

        // Adds slug only when the upgrade crosses version 11: 10 to 12 alters the table, 12 to 13
        // does not. It never follows the wipe above, since newVersion cannot be both below 5 and
        // above 11.
        if (oldVersion <= 11 && newVersion > 11) {
            Log.w(RecentLocationTable.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion
                    + ", which will add Slug to Recent location table");
            db.execSQL("ALTER TABLE recent_location ADD slug text");
        }
    }
}
