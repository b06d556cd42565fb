/*
 * Holds the SQL schema for the inspection table, whose rows pair a listing ID text with an integer
 * event start time under an autoincrement _id key. A SQLite open helper calls onCreate on a fresh
 * database and onUpgrade on a version change. onUpgrade drops the table and runs onCreate again.
 */
package app.database.schema

import android.database.sqlite.SQLiteDatabase
import android.util.Log

/**
 * Defines the schema for the property inspection table in the database.
 *
 */
class InspectionTable {
    companion object {
        // SQL statement to create the property inspection table
        private val createTableSql = "create table " + TABLE_INSPECTION + "(" + COLUMN_ID +
                " integer primary key autoincrement, " + COLUMN_LISTING_ID +
                " text not null, " + COLUMN_EVENT_START_TIME + " int not null );"
        const val TABLE_INSPECTION = "inspection"

        // Database table columns
        const val COLUMN_ID = "_id"
        const val COLUMN_LISTING_ID = "listing_id"
        const val COLUMN_EVENT_START_TIME = "event_start_time"
        @JvmField
        val COLUMNS = arrayOf(COLUMN_ID, COLUMN_LISTING_ID, COLUMN_EVENT_START_TIME)
        fun onCreate(database: SQLiteDatabase) {
            database.execSQL(createTableSql)
        }

        fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            Log.w(InspectionTable::class.java.name, "Upgrading database from version "
                    + oldVersion + " to " + newVersion
                    + ", which will destroy all old data")
            // Dropping before recreating means no inspection rows survive an upgrade, and IF
            // EXISTS lets this run even when the table was never created.
            database.execSQL("DROP TABLE IF EXISTS $TABLE_INSPECTION")
            onCreate(database)
        }
    }
}
