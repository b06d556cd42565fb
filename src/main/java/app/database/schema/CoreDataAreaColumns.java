package app.database.schema;

/**
 * Column definitions for the pseudo Core Data DB
 */
public class CoreDataAreaColumns {

    /**
     * Uses the same projection as suburbs, with Z_PK aliased to _id for cursor adapters.
     */
    static public final String[] columns = new String[]{"Z_PK as _id", "ZNAME as name", "ZIDENTIFIER as identifier", "ZSTATEABBREVIATION as stateAbbreviation"};
}
