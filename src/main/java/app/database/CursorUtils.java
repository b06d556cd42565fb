/*
 * Closes a cursor when one is given; a null cursor is ignored.
 */
package app.database;

import android.database.Cursor;

public class CursorUtils {

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
