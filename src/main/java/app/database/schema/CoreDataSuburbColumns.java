package app.database.schema;

/**
 * Column definitions for the pseudo Core Data DB
 */
public class CoreDataSuburbColumns {

    /**
     * Aliases rename the Z-prefixed columns; Z_PK becomes _id, which Android cursor adapters
     * require.
     */
    static public final String[] columns = new String[]{"Z_PK as _id", "ZNAME as name", "ZIDENTIFIER as identifier", "ZSTATEABBREVIATION as stateAbbreviation"};
}
