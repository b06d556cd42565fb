package app.database.schema;

/**
 * Column definitions for the pseudo Core Data DB
 */
public class CoreDataSuburbDetailColumns {

    /**
     * Uses the same aliasing as the suburb projection, adding postcode, domain area and domain
     * region.
     */
    static public final String[] columns = new String[]{"Z_PK as _id", "ZNAME as name", "ZIDENTIFIER as identifier", "ZPOSTCODE as postcode", "ZSTATEABBREVIATION as stateAbbreviation", "ZDOMAINAREA as domainArea", "ZDOMAINREGION as domainRegion"};
}
