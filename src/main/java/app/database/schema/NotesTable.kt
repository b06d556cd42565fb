package app.database.schema

import android.database.sqlite.SQLiteDatabase
import android.util.Log

/**
 * Defines the schema for the My Notes table in the database.
 *
 */
class NotesTable {
    companion object {
        // Database fields

        private val TABLE_NAME = "NotesTable"


        /**
         * A listing ID and comment (notes) from the user in a single NotesTable row.
         */

        private val LISTING_ID_COLUMN = "listing_id"
        private val NOTES_COLUMN = "notes"
        private val TAG = NotesTable::class.java.name

        val columns = arrayOf(LISTING_ID_COLUMN, NOTES_COLUMN)

        // SQL statement to create the My Notes table
        private val createSql = "create table " + TABLE_NAME +
                "(" + LISTING_ID_COLUMN + " text primary key, " +
                NOTES_COLUMN + " text not null );"

        fun getListingIdColumn(): String {
            return LISTING_ID_COLUMN
        }

        fun getNotesColumn(): String {
            return NOTES_COLUMN
        }

        val tableName: String
            get() = TABLE_NAME

        fun onCreate(database: SQLiteDatabase) {
            Log.d(TAG, "Creating table " + tableName + " using command: " + createSql)
            database.execSQL(createSql)
        }

        /**
         * The table is dropped and recreated on any version change, so all saved notes are lost.
         */
        fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            Log.d("Db Upgrade", "$oldVersion to $newVersion")
            database.execSQL("DROP TABLE IF EXISTS $tableName")
            onCreate(database)
        }
    }
}
