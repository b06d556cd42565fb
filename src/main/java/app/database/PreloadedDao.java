/*
 * Answers lookups over the preloaded location database for states, regions, districts and
 * divisions, and only ever runs queries against it. One lazily created instance holds a single
 * database handle opened through PreloadDatabaseHelper. Each method builds a SQLiteQueryBuilder
 * over one table, walks the cursor and closes it in a finally block. Rows become model objects
 * through the read helpers, or LocationInfo values tagged with a LocalityType. Browsing follows
 * foreign keys: regions point to a state through ZSTATE, districts to a region through ZREGION,
 * and districts and divisions are paired in the Z_1DIVISIONS link table. The browse methods
 * therefore need the database index taken from an earlier result.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import app.database.schema.CoreDataAreaColumns;
import app.database.schema.CoreDataStateColumns;
import app.database.schema.CoreDataSuburbColumns;
import app.database.schema.CoreDataSuburbDetailColumns;
import app.logging.ErrorLogger;

import au.com.evtevik.model.BrowseLocation;
import au.com.evtevik.model.District;
import au.com.evtevik.model.Division;
import au.com.evtevik.model.LocalityType;
import au.com.evtevik.model.LocationInfo;
import au.com.evtevik.model.Region;
import au.com.evtevik.model.SavedLocation;
import au.com.evtevik.model.State;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PreloadedDao {

    /**
     * Set lazily by getInstance. It stays null if opening the database failed, so the next
     * getInstance call tries to open it again.
     */
    private static PreloadedDao instance;

    /**
     * Opened once in the constructor and shared by every query for the life of the instance;
     * nothing in this class closes it.
     */
    private final SQLiteDatabase database;

    /**
     * Passes the application context on, so the cached singleton holds no reference to a
     * shorter-lived context. getReadableDatabase can throw SQLiteException, which getInstance
     * catches.
     */
    private PreloadedDao(Context context) {
        database = new PreloadDatabaseHelper(context.getApplicationContext()).getReadableDatabase();
    }

    /**
     * Maps the current row without moving the cursor. Columns are looked up by the names name,
     * identifier, stateAbbreviation and _id, so any projection used with this method must expose
     * those names. The _id value becomes the database index that the browse queries later compare
     * against Z_PK or ZREGION.
     */
    private District readDistrict(Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String identifier = cursor.getString(cursor.getColumnIndex("identifier"));
        String stateAbbreviation = cursor.getString(cursor.getColumnIndex("stateAbbreviation"));
        int index = cursor.getInt(cursor.getColumnIndex("_id"));

        District district = new District();
        district.setName(name);
        district.setStateAbbreviation(stateAbbreviation);
        district.setIdentifier(identifier);
        district.setDatabaseIndex(index);
        return district;
    }

    /**
     * Same mapping as readDistrict, plus postcode, domainArea and domainRegion, so any cursor
     * passed here must also carry those three columns.
     */
    private Division readDivision(Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String identifier = cursor.getString(cursor.getColumnIndex("identifier"));
        String postcode = cursor.getString(cursor.getColumnIndex("postcode"));
        String domainArea = cursor.getString(cursor.getColumnIndex("domainArea"));
        String domainRegion = cursor.getString(cursor.getColumnIndex("domainRegion"));
        String stateAbbreviation = cursor.getString(cursor.getColumnIndex("stateAbbreviation"));
        int index = cursor.getInt(cursor.getColumnIndex("_id"));

        Division division = new Division();
        division.setName(name);
        division.setStateAbbreviation(stateAbbreviation);
        division.setIdentifier(identifier);
        division.setDatabaseIndex(index);
        division.setDomainArea(domainArea);
        division.setDomainRegion(domainRegion);
        division.setPostCode(postcode);
        return division;
    }

    private Region readRegion(Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String identifier = cursor.getString(cursor.getColumnIndex("identifier"));
        String stateAbbreviation = cursor.getString(cursor.getColumnIndex("stateAbbreviation"));
        int index = cursor.getInt(cursor.getColumnIndex("_id"));

        Region region = new Region();
        region.setName(name);
        region.setStateAbbreviation(stateAbbreviation);
        region.setIdentifier(identifier);
        region.setDatabaseIndex(index);
        return region;
    }

    /**
     * Builds the State through its constructor and keeps the _id index, which listRegionsForState
     * later filters on.
     */
    private State readState(Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String identifier = cursor.getString(cursor.getColumnIndex("identifier"));
        String stateAbbreviation = cursor.getString(cursor.getColumnIndex("stateAbbreviation"));
        int index = cursor.getInt(cursor.getColumnIndex("_id"));
        return new State(identifier, name, stateAbbreviation, index);
    }

    /**
     * Prefix search on district names. The term plus % is bound as a parameter, so "Ben" matches
     * "Bendigo" but not "Port Ben". Rows come back ordered by ZNAME.
     */
    private List<District> searchDistricts(String searchTerm) {
        List<District> districts = new ArrayList<>();

        // A null or empty term returns an empty list without querying, since the pattern "%" alone
        // would match every row.
        if (searchTerm == null || searchTerm.length() < 1) {
            return districts;
        }
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String[] projection = CoreDataSuburbColumns.columns;
        queryBuilder.setTables("ZDistrict");
        Cursor cursor = queryBuilder.query(database, projection, "ZNAME like ?", new String[]{searchTerm + "%"}, null, null, "ZNAME");

        try {
            // On an empty result moveToFirst leaves the cursor past the last row, so the loop body
            // never runs and the list stays empty.
            cursor.moveToFirst();
            int count = 0;
            // At most 500 rows are read even when more match, so a one-letter term yields a
            // truncated list that is still in name order.
            while (!cursor.isAfterLast() && count < 500) {
                districts.add(readDistrict(cursor));
                cursor.moveToNext();
                count++;
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            CursorUtils.closeQuietly(cursor);
        }
        return districts;
    }

    /**
     * Division search with the same empty-term rule, ZNAME ordering and 500-row cap as
     * searchDistricts.
     */
    private List<Division> searchDivisions(String searchTerm) {
        List<Division> divisions = new ArrayList<>();
        if (searchTerm == null || searchTerm.length() < 1) {
            return divisions;
        }
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String[] projection = CoreDataSuburbDetailColumns.columns;
        queryBuilder.setTables("ZDivision");
        // Matches a prefix of either the name or the postcode, binding the same pattern twice. A
        // term "30" finds divisions whose postcode starts with 30 as well as names starting with
        // 30; all matches are still ordered by name.
        Cursor cursor = queryBuilder.query(
                database, projection,
                "(ZNAME like ?) OR (ZPOSTCODE like ?)",
                new String[]{searchTerm + "%", searchTerm + "%"}, null, null, "ZNAME");

        try {
            cursor.moveToFirst();
            int count = 0;
            while (!cursor.isAfterLast() && count < 500) {
                divisions.add(readDivision(cursor));
                cursor.moveToNext();
                count++;
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return divisions;
    }


    /**
     * Synchronized so that concurrent first calls create only one instance. If opening fails, the
     * error is logged and null is returned, so callers must handle a null result; because instance
     * stays null, a later call attempts the open again.
     */
    public static synchronized PreloadedDao getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new PreloadedDao(context);
            } catch (SQLiteException e) {
                Log.e("AcmePreloadedDAO", "Could not create and/or open the database [ acme_preload ]", e);
                ErrorLogger.logException(e);
            }
        }
        return instance;
    }

    /**
     * Same prefix rule, empty-term handling, name ordering and 500-row cap as searchDistricts,
     * over the ZREGION table.
     */
    private List<Region> searchRegions(String searchTerm) {
        List<Region> regions = new ArrayList<>();
        if (searchTerm == null || searchTerm.length() < 1) {
            return regions;
        }

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String[] projection = CoreDataAreaColumns.columns;
        queryBuilder.setTables("ZREGION");

        Cursor cursor = queryBuilder.query(database, projection, "ZNAME like ?", new String[]{searchTerm + "%"}, null, null, "ZNAME");
        try {
            cursor.moveToFirst();
            int count = 0;

            while (!cursor.isAfterLast() && count < 500) {
                regions.add(readRegion(cursor));
                cursor.moveToNext();
                count++;
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return regions;
    }

    /**
     * Exact, case-insensitive match on both name and postcode. sqlEscapeString wraps each value in
     * single quotes and doubles any embedded quote, so "O'Connor" becomes 'O''Connor' in the SQL
     * text. Only the first matching row is read, and null is returned when nothing matches.
     */
    public Division findDivisionByNameAndPostcode(String name, String postcode) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String[] projection = CoreDataSuburbDetailColumns.columns;
        String selection = "ZNAME == " + DatabaseUtils.sqlEscapeString(name) + "COLLATE NOCASE and " +
                "ZPOSTCODE == " + DatabaseUtils.sqlEscapeString(postcode) + "COLLATE NOCASE";

        queryBuilder.setTables("ZDivision");
        Cursor cursor = queryBuilder.query(database, projection, selection, null, null, null, null);
        Division division = null;

        try {
            // A cursor with no rows makes moveToFirst return false, which leaves the result null.
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() != 0) {
                division = readDivision(cursor);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return division;
    }

    /**
     * The identifier is concatenated straight into the selection, so it is first parsed as an int.
     * "391" proceeds; "39a", an empty string or null throws NumberFormatException and returns null
     * without querying.
     */
    public District findDistrictByIdentifier(String identifier) {
        try {
            Integer.parseInt(identifier);
        } catch (NumberFormatException exception) {
            return null;
        }
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String[] projection = CoreDataSuburbColumns.columns;
        String selection = "ZIDENTIFIER = " + identifier;

        queryBuilder.setTables("ZDistrict");
        Cursor cursor = queryBuilder.query(database, projection, selection, null, null, null, null);
        District district = null;

        try {
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() != 0) {
                district = readDistrict(cursor);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return district;
    }

    /**
     * Case-insensitive exact name match across all states. No ordering is given, so when a name
     * exists in several states the row returned is whichever SQLite yields first;
     * findDistrictByNameAndState narrows the match by abbreviation.
     */
    public District findDistrictByName(String name) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String[] projection = CoreDataSuburbColumns.columns;
        String selection = "ZNAME == " + DatabaseUtils.sqlEscapeString(name) + "COLLATE NOCASE";

        queryBuilder.setTables("ZDistrict");
        Cursor cursor = queryBuilder.query(database, projection, selection, null, null, null, null);
        District district = null;

        try {
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() != 0) {
                district = readDistrict(cursor);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return district;
    }

    /**
     * Case-insensitive exact match on name and state abbreviation, quoted by the same escaping as
     * the other name lookups; returns the first match or null.
     */
    public District findDistrictByNameAndState(String name, String state) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String[] projection = CoreDataSuburbColumns.columns;
        String selection = "ZNAME == " + DatabaseUtils.sqlEscapeString(name) + "COLLATE NOCASE and " +
                "ZSTATEABBREVIATION == " + DatabaseUtils.sqlEscapeString(state) + "COLLATE NOCASE";

        queryBuilder.setTables("ZDistrict");
        Cursor cursor = queryBuilder.query(database, projection, selection, null, null, null, null);
        District district = null;

        try {
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() != 0) {
                district = readDistrict(cursor);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return district;
    }

    /**
     * Selects districts whose ZREGION foreign key equals the region's database index, so the
     * argument must carry that index from an earlier query. Results are unordered and uncapped.
     * Each row becomes a LocationInfo tagged DISTRICT rather than a District.
     */
    public List<LocationInfo> listDistrictsInRegion(LocationInfo region) {
        List<LocationInfo> locations = new ArrayList<>();

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String[] projection = CoreDataSuburbColumns.columns;
        String selection = "ZREGION = " + region.getDatabaseIndex();

        queryBuilder.setTables("ZDistrict");
        Cursor cursor = queryBuilder.query(database, projection, selection, null, null, null, null);

        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                LocationInfo location = new LocationInfo();
                location.setIdentifier(cursor.getString(cursor.getColumnIndex("identifier")));
                location.setName(cursor.getString(cursor.getColumnIndex("name")));
                location.setStateAbbreviation(cursor.getString(cursor.getColumnIndex("stateAbbreviation")));
                location.setDatabaseIndex(cursor.getInt(cursor.getColumnIndex("_id")));
                location.setLocationType(LocalityType.DISTRICT);

                locations.add(location);
                cursor.moveToNext();
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return locations;
    }

    /**
     * Z_1DIVISIONS holds one row per district-division pair. The subquery collects the
     * Z_1DISTRICTS values paired with this division's index in Z_2DIVISIONS, and the outer query
     * keeps the districts whose Z_PK is among them. A division linked to districts 4 and 9
     * therefore yields those two District rows, in no set order.
     */
    public List<BrowseLocation> listDistrictsInDivision(LocationInfo division) {
        List<BrowseLocation> districts = new ArrayList<>();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String[] projection = CoreDataSuburbColumns.columns;
        String selection = "Z_PK in (select Z_1DISTRICTS from Z_1DIVISIONS where Z_2DIVISIONS = " + division.getDatabaseIndex() + ")";

        queryBuilder.setTables("ZDistrict");
        Cursor cursor = queryBuilder.query(database, projection, selection, null, null, null, null);

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                districts.add(readDistrict(cursor));
                cursor.moveToNext();
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return districts;
    }

    /**
     * Same numeric guard as findDistrictByIdentifier, run against ZDivision; returns the first
     * match or null.
     */
    public Division findDivisionByIdentifier(String identifier) {
        try {
            Integer.parseInt(identifier);
        } catch (NumberFormatException exception) {
            return null;
        }
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String[] projection = CoreDataSuburbDetailColumns.columns;
        String selection = "ZIDENTIFIER = " + identifier;

        queryBuilder.setTables("ZDivision");
        Cursor cursor = queryBuilder.query(database, projection, selection, null, null, null, null);
        Division division = null;

        try {
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() != 0) {
                division = readDivision(cursor);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return division;
    }

    /**
     * Case-insensitive exact name match on divisions. With no ordering, a name shared by several
     * divisions returns whichever row comes first.
     */
    public Division findDivisionByName(String name) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String[] projection = CoreDataSuburbDetailColumns.columns;
        String selection = "ZNAME == " + DatabaseUtils.sqlEscapeString(name) + "COLLATE NOCASE";

        queryBuilder.setTables("ZDivision");
        Cursor cursor = queryBuilder.query(database, projection, selection, null, null, null, null);
        Division division = null;

        try {
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() != 0) {
                division = readDivision(cursor);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return division;
    }

    /**
     * Division match on name and state abbreviation, both compared without case; returns the first
     * row or null.
     */
    public Division findDivisionByNameAndState(String name, String state) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String[] projection = CoreDataSuburbDetailColumns.columns;
        String selection = "ZNAME == " + DatabaseUtils.sqlEscapeString(name) + "COLLATE NOCASE and " +
                "ZSTATEABBREVIATION == " + DatabaseUtils.sqlEscapeString(state) + "COLLATE NOCASE";

        queryBuilder.setTables("ZDivision");
        Cursor cursor = queryBuilder.query(database, projection, selection, null, null, null, null);
        Division division = null;

        try {
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() != 0) {
                division = readDivision(cursor);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return division;
    }

    /**
     * Reverse of listDistrictsInDivision: it gathers the Z_2DIVISIONS values paired with the
     * district's index and returns those divisions ordered by ZNAME, each as a LocationInfo tagged
     * DIVISION.
     */
    public List<LocationInfo> listDivisionsInDistrict(LocationInfo district) {
        List<LocationInfo> locations = new ArrayList<>();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String[] projection = CoreDataSuburbDetailColumns.columns;
        String selection = "Z_PK in (select Z_2DIVISIONS from Z_1DIVISIONS where Z_1DISTRICTS = " + String.valueOf(district.getDatabaseIndex()) + ")";

        queryBuilder.setTables("ZDivision");
        Cursor cursor = queryBuilder.query(database, projection, selection, null, null, null, "ZNAME");

        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                LocationInfo location = new LocationInfo();
                location.setIdentifier(cursor.getString(cursor.getColumnIndex("identifier")));
                location.setName(cursor.getString(cursor.getColumnIndex("name")));
                location.setStateAbbreviation(cursor.getString(cursor.getColumnIndex("stateAbbreviation")));
                location.setDatabaseIndex(cursor.getInt(cursor.getColumnIndex("_id")));
                location.setLocationType(LocalityType.DIVISION);
                locations.add(location);
                cursor.moveToNext();
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return locations;
    }

    /**
     * All three searches run whatever the flags say; the flags only choose which results are
     * merged. Each search returns at most 500 entries, so the merged list holds up to 1500. The
     * flags are unboxed, so a null Boolean throws NullPointerException.
     */
    public List<SavedLocation> searchLocations(String searchTerm, Boolean searchDistricts,
                                               Boolean searchDivisions, Boolean searchAreas) {
        // Raw lists let districts, divisions and regions share one list and be returned under the
        // declared List<SavedLocation> type without generic checks.
        List locations = new ArrayList<>();
        List tmpLocations = new ArrayList<>();
        List<Division> divisions = searchDivisions(searchTerm);
        List<District> districts = searchDistricts(searchTerm);
        List<Region> regions = searchRegions(searchTerm);
        if (searchDistricts) {
            tmpLocations.addAll(districts);
        }
        if (searchDivisions) {
            tmpLocations.addAll(divisions);
        }
        if (searchAreas) {
            tmpLocations.addAll(regions);
        }
        // Sorting uses the elements' own compareTo, so the merged types must be comparable with
        // one another. This sort replaces the per-table ZNAME ordering.
        Collections.sort(tmpLocations);
        locations.addAll(tmpLocations);
        return locations;
    }

    /**
     * Region match on name and state abbreviation, case-insensitive; returns the first row or
     * null.
     */
    public Region findRegionByNameAndState(String name, String state) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String[] projection = CoreDataAreaColumns.columns;
        String selection = "ZNAME == " + DatabaseUtils.sqlEscapeString(name) + "COLLATE NOCASE and " +
                "ZSTATEABBREVIATION == " + DatabaseUtils.sqlEscapeString(state) + "COLLATE NOCASE";

        queryBuilder.setTables("ZREGION");
        Cursor cursor = queryBuilder.query(database, projection, selection, null, null, null, null);
        Region region = null;

        try {
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() != 0) {
                region = this.readRegion(cursor);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }

        return region;
    }

    /**
     * Same numeric guard as the other identifier lookups. The fallback in listRegionsForLocation
     * calls this with "391".
     */
    public Region findRegionByIdentifier(String identifier) {
        try {
            Integer.parseInt(identifier);
        } catch (NumberFormatException exception) {
            return null;
        }
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String[] projection = CoreDataAreaColumns.columns;
        String selection = "ZIDENTIFIER = " + identifier;

        queryBuilder.setTables("ZREGION");
        Cursor cursor = queryBuilder.query(database, projection, selection, null, null, null, null);
        Region region = null;

        try {
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() != 0) {
                region = this.readRegion(cursor);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return region;
    }

    /**
     * Treats the location's database index as a division Z_PK. The inner subquery finds the
     * districts linked to that division, the middle one takes their ZREGION values, and the outer
     * query returns those regions. Because IN compares against a set of values, a region shared by
     * several of the division's districts appears only once.
     */
    public List<Region> listRegionsForLocation(LocationInfo locationInfo) {
        List<Region> regions = new ArrayList<>();
        // If the fallback lookup finds nothing, the returned list holds one null element rather
        // than being empty.
        if (locationInfo == null) {
            // Without a location, fall back to the region with identifier 391
            regions.add(this.findRegionByIdentifier("391"));
            return regions;
        }

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String[] projection = CoreDataAreaColumns.columns;
        String selection = "Z_PK in (select ZREGION from ZDISTRICT where Z_PK in (select Z_1DISTRICTS from Z_1DIVISIONS where Z_2DIVISIONS = " + locationInfo.getDatabaseIndex() + "))";

        queryBuilder.setTables("ZREGION");
        Cursor cursor = queryBuilder.query(database, projection, selection, null, null, null, null);

        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                regions.add(this.readRegion(cursor));
                cursor.moveToNext();
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return regions;
    }

    /**
     * Filters regions by the state's abbreviation, bound as a parameter. It therefore works with
     * the LocationInfo values from listStates, which carry no database index. Results are tagged
     * REGION and unordered.
     */
    public List<LocationInfo> listRegionsByStateAbbreviation(LocationInfo state) {
        List<LocationInfo> locations = new ArrayList<>();

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String[] projection = CoreDataAreaColumns.columns;
        String selection = "ZSTATEABBREVIATION = ?";
        String[] selectionArgs = new String[]{String.valueOf(state.getStateAbbreviation())};

        queryBuilder.setTables("ZREGION");
        Cursor cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, null);

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                LocationInfo location = new LocationInfo();
                location.setIdentifier(cursor.getString(cursor.getColumnIndex("identifier")));
                location.setName(cursor.getString(cursor.getColumnIndex("name")));
                location.setStateAbbreviation(cursor.getString(cursor.getColumnIndex("stateAbbreviation")));
                location.setDatabaseIndex(cursor.getInt(cursor.getColumnIndex("_id")));
                location.setLocationType(LocalityType.REGION);

                locations.add(location);
                cursor.moveToNext();
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return locations;
    }

    /**
     * Filters on the ZSTATE foreign key using the State's database index. The State should come
     * from listStateBrowseLocations, where readState fills that index.
     */
    public List<BrowseLocation> listRegionsForState(State state) {
        List<BrowseLocation> regions = new ArrayList<>();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String[] projection = CoreDataAreaColumns.columns;
        String selection = "ZSTATE = " + state.getDatabaseIndex();

        queryBuilder.setTables("ZREGION");
        Cursor cursor = queryBuilder.query(database, projection, selection, null, null, null, null);

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                regions.add(this.readRegion(cursor));
                cursor.moveToNext();
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return regions;
    }

    /**
     * These three methods delegate to listStates, listRegionsByStateAbbreviation and
     * listDistrictsInRegion, forming a state-to-region-to-district chain of LocationInfo values in
     * which each result is passed to the next call.
     */
    public List<LocationInfo> getStateInfos() {
        return listStates();
    }

    public List<LocationInfo> getRegionInfos(LocationInfo state) {
        return listRegionsByStateAbbreviation(state);
    }

    public List<LocationInfo> getDistrictInfos(LocationInfo region) {
        return listDistrictsInRegion(region);
    }

    /**
     * Returns every ZSTATE row as a LocationInfo tagged STATE, in no guaranteed order. The
     * database index is not set here, so these values suit abbreviation-based lookups but not
     * index-based ones such as listRegionsForState.
     */
    public List<LocationInfo> listStates() {
        List<LocationInfo> states = new ArrayList<>();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String[] projection = CoreDataStateColumns.columns;

        queryBuilder.setTables("ZSTATE");
        Cursor cursor = queryBuilder.query(database, projection, null, null, null, null, null);

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                LocationInfo state = new LocationInfo();
                state.setIdentifier(cursor.getString(cursor.getColumnIndex("identifier")));
                state.setName(cursor.getString(cursor.getColumnIndex("name")));
                state.setStateAbbreviation(cursor.getString(cursor.getColumnIndex("stateAbbreviation")));
                state.setLocationType(LocalityType.STATE);

                states.add(state);
                cursor.moveToNext();
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return states;
    }

    /**
     * Same rows as listStates, but as State objects built by readState. These keep the _id index
     * that listRegionsForState needs.
     */
    public List<BrowseLocation> listStateBrowseLocations() {
        List<BrowseLocation> states = new ArrayList<>();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String[] projection = CoreDataStateColumns.columns;

        queryBuilder.setTables("ZSTATE");
        Cursor cursor = queryBuilder.query(database, projection, null, null, null, null, null);

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                states.add(this.readState(cursor));
                cursor.moveToNext();
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return states;
    }
}
