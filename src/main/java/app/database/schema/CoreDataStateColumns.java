package app.database.schema;

/**
 * Column definitions for the pseudo Core Data DB
 */
public class CoreDataStateColumns {

    /**
     * States take their abbreviation from ZABBREVIATION, aliased to match the other projections.
     */
    static public final String[] columns = new String[]{"Z_PK as _id", "ZNAME as name", "ZIDENTIFIER as identifier", "ZABBREVIATION as stateAbbreviation"};
}
