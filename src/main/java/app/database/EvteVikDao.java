/*
 * Reads and writes the recent locations, favourites, saved searches, inspections and notes tables
 * on one writable connection, opened once through getInstance. Public calls build ContentValues or
 * SQL clauses, run them on that connection, and map query rows back into models with the private
 * read helpers, closing each cursor in a finally block. A recent location is upserted by first
 * looking up an existing row by identifier or slug, then inserting a new row or updating the found
 * one. Batch writes of notes and favourites each run inside one transaction, and favourites writes
 * and clears bump a shared change counter.
 */
package app.database;

import app.notes.Note;

import util.FormatUtils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;
import android.util.Log;

import au.com.evtevik.model.BaseSearchParameters;
import au.com.evtevik.model.Inspection;
import au.com.evtevik.model.LocalityType;
import au.com.evtevik.model.LocationInfo;
import au.com.evtevik.model.MySearch;
import au.com.evtevik.model.RecentLocation;
import au.com.evtevik.model.SearchType;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.database.schema.InspectionTable;
import app.database.schema.NotesTable;
import app.database.schema.RecentLocationTable;
import app.database.schema.SavedSearchesTable;

import app.logging.ErrorLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Single owner of the evtevik.db connection. The other DAOs borrow it through getDatabase, so
 * they all share this one connection.
 */
public class EvteVikDao {
    /**
     * Set on the first successful getInstance call; it stays null for as long as opening the
     * database keeps failing.
     */
    private static EvteVikDao instance;
    private final SQLiteDatabase database;
    /**
     * Incremented once by each favourites batch insert and each favourites clear.
     */
    private final AtomicInteger changeCount = new AtomicInteger(0);

    // private constructor open connection to the db
    private EvteVikDao(Context context) {
        // Holding the application context keeps the long-lived singleton from retaining an
        // activity context passed in by a caller.
        final Context applicationContext = context.getApplicationContext();
        // getWritableDatabase creates or upgrades the file through DatabaseHelper here and can
        // throw SQLiteException, which getInstance catches.
        database = new DatabaseHelper(applicationContext).getWritableDatabase();
    }

    /**
     * Maps rows into RecentLocation models and closes the cursor in finally, even when mapping
     * throws. The limit is tested after each add, so a limit of 3 stops after the third row; a
     * limit below 1 never equals the list size, so every row is read.
     */
    private List<RecentLocation> readRecentLocations(Context context, Cursor cursor, Integer limit) {
        final List<RecentLocation> locations = new ArrayList<>();

        try {
            // On an empty cursor moveToFirst leaves the position after the last row, so the loop
            // body never runs and an empty list is returned.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                final RecentLocation location = readRecentLocation(cursor);
                locations.add(location);
                if (locations.size() == limit) {
                    break;
                }
                cursor.moveToNext();
            }

        } finally {
            CursorUtils.closeQuietly(cursor);
        }

        return locations;
    }

    // Will update a records data attributes.
    private int updateRecentLocation(RecentLocation recentLocation) {
        String identifier = "identifier";
        String lastUsed = "last_used";
        String name = "name";
        String type = "type";
        String useCount = "use_count";
        String slug = "slug";
        // An empty display name skips the write and returns -1; otherwise the result is the number
        // of rows whose _id matched.
        if (recentLocation.getDisplayName().isEmpty()) {
            return -1;
        } else {
            ContentValues values = new ContentValues();
            values.put(identifier, recentLocation.getIdentifier());
            values.put(lastUsed, recentLocation.getDataLastUsed());
            values.put(name, recentLocation.getDisplayName());
            values.put(type, recentLocation.getType());
            values.put(useCount, recentLocation.getUseCount());
            values.put(slug, recentLocation.getSlug());
            long dbId = recentLocation.getDbId();
            // The row is matched by the _id that readRecentLocation loaded, and all six columns,
            // including identifier and slug, are overwritten from the model.
            String dbIdQuery = "_id = " + dbId;
            return database.update("recent_location", values, dbIdQuery, null);
        }
    }

    // Builds " IN (?, ?, ...) " with one placeholder per value.
    private String makePlaceholders(int count) {
        // The capacity is only a sizing hint. Example: count 3 gives " IN (?, ?, ?) ". A count of
        // 0 or less still yields one placeholder, so callers must bind at least one value.
        StringBuilder sb = new StringBuilder(count * "?, ".length() + " IN ()".length());
        sb.append(" IN (");
        sb.append('?');
        for (int i = 0; i < count - 1; i++) {
            sb.append(", ");
            sb.append('?');
        }

        sb.append(") ");
        return sb.toString();
    }

    // Builds the row values for a saved search.
    private ContentValues searchToValues(MySearch mySearch) {
        ContentValues values = new ContentValues();

        values.put("search_name", mySearch.getSearchName());
        // A null search type is stored as an empty string, which readSearch turns back into ToBuy.
        values.put("search_type", mySearch.getSearchType() == null ? "" : mySearch.getSearchType().name());
        // Parameters are stored as Gson JSON text and parsed back into BaseSearchParameters by
        // readSearch.
        values.put("parameters", new Gson().toJson(mySearch.getParameters()));
        // A missing date is stored as 0, which readSearch maps back to null.
        values.put("updated_date", mySearch.getUpdatedDate() == null ? 0L : mySearch.getUpdatedDate().getTime());
        values.put("created_date", mySearch.getCreatedDate() == null ? 0L : mySearch.getCreatedDate().getTime());
        // The boolean is stored as integer 1 or 0, which readSearch compares with 1.
        values.put("is_map_view", mySearch.isMapViewSearch());
        values.put("view_parameters", mySearch.getViewParameters());

        return values;
    }

    // Inserts a saved search row; returns whether the insert succeeded.
    private boolean insertSearch(MySearch mySearch) {
        ContentValues values = this.searchToValues(mySearch);
        // insert reports failure by returning -1 rather than throwing, and that value is mapped to
        // false; the new row id itself is not kept.
        long rowId = database.insert("my_searches", null, values);
        return rowId != -1L;
    }

    // Creates a database row for a record visited.
    private void insertRecentLocation(RecentLocation recentLocation) {
        String identifier = "identifier";
        String lastUsed = "last_used";
        String name = "name";
        String type = "type";
        String useCount = "use_count";
        String slug = "slug";

        ContentValues values = new ContentValues();
        values.put(identifier, recentLocation.getIdentifier());
        values.put(lastUsed, recentLocation.getDataLastUsed());
        values.put(name, recentLocation.getDisplayName());
        values.put(type, recentLocation.getType());
        values.put(useCount, recentLocation.getUseCount());
        values.put(slug, recentLocation.getSlug());
        database.insert("recent_location", null, values);
    }

    // Build an inspection model from the table row.
    private Inspection readInspection(Cursor cursor) {
        Inspection inspection = new Inspection();
        // getColumnIndex gives -1 for a column absent from the query, so the cursor must include
        // listing_id and event_start_time.
        inspection.setListingId(cursor.getString(cursor.getColumnIndex("listing_id")));
        inspection.setStartTime(cursor.getLong(cursor.getColumnIndex("event_start_time")));
        return inspection;
    }

    // Build a saved search model from the table row.
    private MySearch readSearch(Cursor cursor, Context context) {
        MySearch mySearch = new MySearch();
        mySearch.setDbId(cursor.getLong(cursor.getColumnIndex("_id")));
        mySearch.setSearchName(cursor.getString(cursor.getColumnIndex("search_name")));
        String searchTypeRaw = cursor.getString(cursor.getColumnIndex("search_type"));
        // An empty type, as written by searchToValues for a null type, defaults to ToBuy; any
        // other text must be a SearchType constant name, or valueOf throws
        // IllegalArgumentException.
        mySearch.setSearchType(searchTypeRaw.length() == 0 ? SearchType.ToBuy : SearchType.valueOf(searchTypeRaw));
        String parametersRaw = cursor.getString(cursor.getColumnIndex("parameters"));

        // A parameters string Gson cannot parse does not abort loading: the search gets fresh
        // parameters carrying its own search type, and the exception is printed and passed to
        // ErrorLogger.
        try {
            BaseSearchParameters parameters = new Gson().fromJson(parametersRaw, BaseSearchParameters.class);
            mySearch.setParameters(parameters);
        } catch (Exception e) {
            BaseSearchParameters parameters = new BaseSearchParameters();
            parameters.setSearchType(mySearch.getSearchType());
            mySearch.setParameters(parameters);
            e.printStackTrace();
            ErrorLogger.logException(e);
        }
        long updatedDate = cursor.getLong(cursor.getColumnIndex("updated_date"));
        // 0 is the marker searchToValues writes for a missing date, so it becomes null instead of
        // a Date at the epoch; created_date below follows the same rule.
        if (updatedDate == 0) {
            mySearch.setUpdatedDate(null);
        } else {
            mySearch.setUpdatedDate(new Date(updatedDate));
        }
        long createdDate = cursor.getLong(cursor.getColumnIndex("created_date"));
        if (createdDate == 0) {
            mySearch.setCreatedDate(null);
        } else {
            mySearch.setCreatedDate(new Date(createdDate));
        }

        mySearch.setMapViewSearch(cursor.getInt(cursor.getColumnIndex("is_map_view")) == 1);
        mySearch.setViewParameters(cursor.getString(cursor.getColumnIndex("view_parameters")));

        return mySearch;
    }

    // Build a recent location record from the table row.
    private RecentLocation readRecentLocation(Cursor cursor) {
        RecentLocation recentLocation = new RecentLocation();
        // Keeping _id lets updateRecentLocation target this exact row later.
        recentLocation.setDbId(cursor.getLong(cursor.getColumnIndex("_id")));
        recentLocation.setIdentifier(cursor.getString(cursor.getColumnIndex("identifier")));
        recentLocation.setDisplayName(cursor.getString(cursor.getColumnIndex("name")));
        recentLocation.setDataLastUsed(cursor.getString(cursor.getColumnIndex("last_used")));
        recentLocation.setUseCount(cursor.getLong(cursor.getColumnIndex("use_count")));
        recentLocation.setType(cursor.getLong(cursor.getColumnIndex("type")));
        recentLocation.setSlug(cursor.getString(cursor.getColumnIndex("slug")));
        return recentLocation;
    }

    // singleton access
    public static synchronized EvteVikDao getInstance(Context context) {
        // Synchronized so concurrent first calls open the database only once. If opening throws
        // SQLiteException the error is logged, instance stays null, null is returned, and the next
        // call tries again.
        if (EvteVikDao.instance == null) {
            try {
                EvteVikDao.instance = new EvteVikDao(context);
            } catch (SQLiteException e) {
                ErrorLogger.logException(e);
                Log.e("EvteVikDAO", "Could not create and/or open the database [ evtevik.db ]", e);
            }
        }

        return EvteVikDao.instance;
    }

    // Find a recent location record by its identifier
    private RecentLocation findRecentLocationByIdentifier(String identifier, long type) {
        // An empty identifier counts as not found without querying, so recordRecentLocation
        // inserts a new row for it.
        if (identifier.isEmpty()) {
            return null;
        }

        // The identifier is bound as an argument while the numeric type is concatenated into the
        // clause; when several rows match, only the first returned is used.
        Cursor cursor = database.query("recent_location", RecentLocationTable.columns, "identifier = ? AND type = " + type, new String[]{identifier}, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() != 0) {
                return readRecentLocation(cursor);
            }
            return null;
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    // Find a recent location record by slug.
    private RecentLocation findRecentLocationBySlug(String slug, long type) {
        // Same lookup as by identifier, keyed on slug through SQLiteQueryBuilder with no empty
        // check; String.valueOf would turn a null slug into the text "null", but recordLocations
        // only takes this path with a non-null slug.
        SQLiteQueryBuilder b = new SQLiteQueryBuilder();
        b.setTables("recent_location");
        String where = "(slug = ? AND type = " + type + ")";
        Cursor cursor = b.query(database, RecentLocationTable.columns, where, new String[]{String.valueOf(slug)}, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() != 0) {
                return readRecentLocation(cursor);
            }
            return null;
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    private String readValue(Cursor cursor) {
        // The column name comes from the notes table schema, so the cursor must come from a query
        // on that table.
        String note = NotesTable.Companion.getNotesColumn();
        return cursor.getString(cursor.getColumnIndex(note));
    }

    // Checks whether any of the given listing ids is a favourite.
    public boolean hasFavorites(String[] listingIds) {
        // Null or empty input returns false without touching the database.
        if (listingIds == null || listingIds.length == 0) {
            return false;
        }

        // Null ids are dropped because a null bind argument is rejected and the IN list needs one
        // placeholder per value. Example: ["a", null, "b"] leaves two ids and the query ends in "
        // IN (?, ?) ".
        List<String> list = new ArrayList<>();
        for (String listingId : listingIds) {
            if (listingId != null) {
                list.add(listingId);
            }
        }

        if (list.isEmpty()) {
            return false;
        } else {
            listingIds = list.toArray(new String[0]);
            Cursor cursor = null;

            try {
                // Counts matching favourites rows; any count above zero means at least one of the
                // ids is a favourite.
                String query = "SELECT COUNT(*) FROM favorites WHERE listing_id" + this.makePlaceholders(listingIds.length);
                cursor = database.rawQuery(query, listingIds);
                return cursor.moveToFirst() && cursor.getInt(0) > 0;
            } catch (Exception e) {
                Log.e("EvteVikDAO", String.valueOf(e.getMessage()), e);
                return false;
            } finally {
                CursorUtils.closeQuietly(cursor);
            }

        }
    }
    public boolean isFavorite(String listingId) {
        // A null id is filtered out by hasFavorites, so the answer is false.
        String[] listingIds = new String[]{listingId};
        return hasFavorites(listingIds);
    }

    // Saving a searched and store it in the database.
    public MySearch saveSearch(BaseSearchParameters parameters, String name, boolean isMapView, String viewParameters) {
        MySearch mySearch = new MySearch();
        mySearch.setSearchName(name);
        mySearch.setParameters(parameters);
        // A null string leaves the model's own view parameters untouched.
        if (null != viewParameters) {
            mySearch.setViewParameters(viewParameters);
        }
        // Created and updated dates start as the same instant, which getSearches then sorts on.
        mySearch.setCreatedDate(new Date());
        mySearch.setUpdatedDate(mySearch.getCreatedDate());
        mySearch.setMapViewSearch(isMapView);
        // parameters must not be null, since its search type is read here.
        mySearch.setSearchType(parameters.getSearchType());
        boolean isSaved = insertSearch(mySearch);
        // Returns null when the insert failed.
        return isSaved ? mySearch : null;
    }

    // Check if this is a record for this identifier. If not, create a new one and store it.
    // Otherwise, update the record for that identifier.
    public void recordRecentLocation(long type, String today, String identifier, String displayName) {
        // A lookup by identifier and type decides between inserting a new row and updating the
        // found one by its _id.
        RecentLocation recentLocation = this.findRecentLocationByIdentifier(identifier, type);
        if (recentLocation == null) {
            recentLocation = new RecentLocation(identifier, displayName, type);
            recentLocation.setDataLastUsed(today);
            this.insertRecentLocation(recentLocation);
        } else {
            // The found row keeps its _id and stored identifier; its display name and last-used
            // date are replaced by the values passed in.
            recentLocation.wasUsedToday();
            recentLocation.setDisplayName(displayName);
            recentLocation.setDataLastUsed(today);
            this.updateRecentLocation(recentLocation);
        }
    }

    /**
     * Same upsert as recordRecentLocation, keyed on slug and type instead of identifier.
     */
    public void recordRecentLocationBySlug(long type, String today, String slug, String displayName) {
        RecentLocation recentLocation = this.findRecentLocationBySlug(slug, type);
        if (recentLocation == null) {
            recentLocation = new RecentLocation(displayName, type, slug);
            recentLocation.setDataLastUsed(today);
            this.insertRecentLocation(recentLocation);
        } else {
            recentLocation.wasUsedToday();
            recentLocation.setDisplayName(displayName);
            recentLocation.setDataLastUsed(today);
            this.updateRecentLocation(recentLocation);
        }

    }

    public void recordLocations(ArrayList<LocationInfo> locationsToRecord) {
        // Computed once, so every location in the batch is stamped with the same day string.
        String today = FormatUtils.getTodayString();

        for (LocationInfo location : locationsToRecord) {
            // Locations without a type are skipped. A non-empty identifier takes priority; only
            // when it is empty does a non-null slug become the key, and a location with neither is
            // skipped.
            if (location.getLocationType() != null) {
                if (!location.getIdentifier().isEmpty()) {
                    this.recordRecentLocation(location.getLocationType().getRecentLocationType(), today, location.getIdentifier(), location.getCellLabel());
                } else if (location.getSlug() != null) {
                    this.recordRecentLocationBySlug(location.getLocationType().getRecentLocationType(), today, location.getSlug(), location.getCellLabel());
                }
            }
        }
    }

    // Store the inspection record for this listing id.
    public void insertInspection(Inspection inspection) {
        ContentValues values = new ContentValues();
        values.put("listing_id", inspection.getListingId());
        values.put("event_start_time", inspection.getStartTime());
        // Each call adds a new row; hasInspection is the matching lookup for a listing and start
        // time.
        database.insert("inspection", null, values);
    }

    public void replaceTableRows(ArrayList<Note> arrayList) {
        // One transaction covers the whole list: if anything in the loop throws,
        // setTransactionSuccessful is never reached and endTransaction rolls every row back.
        database.beginTransaction();
        try {
            for (Note listingNote : arrayList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(NotesTable.Companion.getListingIdColumn(), listingNote.getListingId());
                contentValues.put(NotesTable.Companion.getNotesColumn(), FormatUtils.formatForStorage(listingNote.getNote()));
                // replace inserts the row or, when it clashes with an existing unique key, deletes
                // the old row and inserts this one.
                database.replace(NotesTable.Companion.getTableName(), null, contentValues);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Keeps the insert operations into the database atomic.
    public void insertFavorites(JsonArray listingsArray) {
        Iterator<JsonElement> iterator = listingsArray.iterator();

        // All ids go in as one transaction; an exception from any element, such as getAsString on
        // a JSON object, skips setTransactionSuccessful and rolls the batch back. A row that fails
        // a constraint does not abort the batch, since insert returns -1 rather than throwing.
        database.beginTransaction();
        try {
            while (iterator.hasNext()) {
                String listingId = iterator.next().getAsString();
                ContentValues values = new ContentValues();
                values.put("listing_id", listingId);
                this.database.insert("favorites", null, values);
            }
            // Counted once per batch, however many ids it held, including an empty array.
            changeCount.incrementAndGet();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void clearInspections() {
        database.delete("inspection", null, null);
    }

    public void clearTable() {
        // Empties the notes table; no other table is touched.
        database.delete(NotesTable.Companion.getTableName(), null, null);
    }

    // Clears both favourites tables.
    public void clearFavorites() {
        // The two deletes run separately, outside any transaction, and the counter is bumped once
        // for both.
        database.delete("favorites", null, null);
        database.delete("favorites_json", null, null);
        changeCount.incrementAndGet();
    }

    // Clears the favourites json table.
    public void clearFavoritesJson() {
        // Only favorites_json is emptied; the favorites rows that hasFavorites and countFavorites
        // read are kept.
        database.delete("favorites_json", null, null);
        changeCount.incrementAndGet();
    }

    // Delete the given saved search by its database id.
    public boolean deleteSearch(MySearch mySearch) {
        long dbId = mySearch.getDbId();
        // The id is a long concatenated into the clause, so no bind argument is needed.
        String query = "_id = " + dbId;
        int rowsAffected = database.delete("my_searches", query, null);
        // True only when exactly one row was removed; an id that matches no row gives false.
        boolean isDeleted = (rowsAffected == 1);
        return isDeleted;
    }

    // Function that returns all the inspection records in the database.
    public List<Inspection> getInspections() {
        InspectionTable.Companion inspectionTableCompanion = InspectionTable.Companion;
        String[] columns = InspectionTable.COLUMNS;
        // Sorted by _id descending, so the most recently inserted inspection comes first.
        Cursor cursor = database.query("inspection", columns, null, null, null, null, "_id DESC");
        List<Inspection> inspections = new ArrayList<>();
        try {
            for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                Inspection inspection = this.readInspection(cursor);
                inspections.add(inspection);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return inspections;
    }

    // Get all the saves searches from the db.
    public List<MySearch> getSearches(Context context) {
        List<MySearch> mySearches = new ArrayList<>();
        // Most recently updated first; searches saved without an updated date were stored as 0 and
        // so come last.
        Cursor cursor = database.query("my_searches", SavedSearchesTable.columns, null, null, null, null, "updated_date DESC");
        try {
            for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                // Each row goes through readSearch, so a row with unreadable parameters still
                // loads with defaults instead of failing the whole list.
                MySearch mySearch = this.readSearch(cursor, context);
                mySearches.add(mySearch);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return mySearches;
    }

    // Shared database, also used by the other DAOs.
    public SQLiteDatabase getDatabase() {
        return this.database;
    }

    // Returns the number of rows in the favourites table.
    public int countFavorites() {
        Cursor cursor = null;
        try {
            // Selects every row just to read the row count from the cursor.
            cursor = this.database.rawQuery("SELECT * FROM favorites", null);
            return cursor.getCount();
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    /**
     * Reads the notes table: returns the stored note text for the listing id, or null when no row
     * matches. String.valueOf turns a null id into the text "null".
     */
    public String getFavoriteValue(String listingIdValue) {
        NotesTable.Companion notesTableCompanion = NotesTable.Companion;
        String query = notesTableCompanion.getListingIdColumn() + " = ?";
        Cursor cursor = database.query(notesTableCompanion.getTableName(), notesTableCompanion.getColumns(), query, new String[]{String.valueOf(listingIdValue)}, null, null, null);
        try {
            cursor.moveToFirst();
            // Only the first matching row is read.
            return cursor.isAfterLast() ? null : readValue(cursor);
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    public List<RecentLocation> getRecentLocations(Context context, List<LocalityType> types, Integer limit) {
        // Each LocalityType maps to the integer code stored in the type column, and the codes are
        // joined into an IN list; if the types map to 1 and 3, the clause is "type in (1, 3)".
        List<Integer> localityTypes = new ArrayList<>();
        for (LocalityType type: types) {
            localityTypes.add(type.getRecentLocationType());
        }
        String query = "type in (" + TextUtils.join(", ", localityTypes) + ")";
        Log.e("DB", query);

        // All matching rows are fetched, ordered by last_used descending and then name; the limit
        // is applied while reading, not in SQL.
        Cursor cursor = this.database.query("recent_location", RecentLocationTable.columns, query, null, null, null, "last_used DESC, name");

        return this.readRecentLocations(context, cursor, limit);
    }

    // Checking if there is an inspection for the user requested listing_id.
    public boolean hasInspection(Long startTime, String listingId) {
        // Checks for a row with this listing at this exact start time: the id is bound and the
        // start time concatenated. A null startTime becomes "event_start_time = null", which SQL
        // never treats as true, so the answer is false.
        SQLiteQueryBuilder b = new SQLiteQueryBuilder();
        String[] columns = InspectionTable.COLUMNS;
        String where = "(listing_id = ? AND event_start_time = " + startTime + ")";

        b.setTables("inspection");
        Cursor cursor = b.query(database, columns, where, new String[]{String.valueOf(listingId)}, null, null, null);

        try {
            // A row is mapped only to test whether one exists.
            Inspection inspection = cursor != null && cursor.moveToFirst() && cursor.getCount() != 0 ? this.readInspection(cursor) : null;
            return inspection != null;
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }
}
