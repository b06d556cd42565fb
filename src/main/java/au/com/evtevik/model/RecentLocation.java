/*
 * Holds one location the user searched for before, exposed through the SavedLocation interface so
 * it can be listed next to other saved locations. A location is built either with an identifier,
 * leaving the slug null, or with a slug, setting the identifier to the empty constant. Both forms
 * start with a use count of 1, and wasUsedToday raises it on each later use. The numeric type is
 * stored as a long and becomes a LocalityType only when getLocationType is called.
 */
package au.com.evtevik.model;

import util.StringUtils;

public class RecentLocation implements SavedLocation {

    private static final String EMPTY_STRING = "";
    /**
     * Stays 0 until setDbId is called, because no constructor sets it.
     */
    private long dbId;

    private String identifier;
    private String displayName;            // what we show to the user
    private String dataLastUsed;
    private long useCount;                // how many times has this been used?
    /**
     * Holds one of the *_TYPE values below, which are ints and widen when assigned;
     * getLocationType hands this number to LocalityType for conversion.
     */
    private long type;

    private String slug;

    // for convenience
    public static final int DIVISION_TYPE = 0;
    public static final int DISTRICT_TYPE = 1;
    public static final int REGION_TYPE = 2;
    public static final int STREET_TYPE = 3;
    public static final int POSTCODE_TYPE = 4;
    public static final int SCHOOL_TYPE = 5;
    public static final int ADDRESS_TYPE = 6;
    public static final int DEVELOPMENT_TYPE = 7;
    public static final int AGENT_TYPE = 8;
    public static final int AGENCY_TYPE = 9;
    public static final int STATE_TYPE = 10;

    //====== CONSTRUCTORS ======

    public RecentLocation(String identifier, String displayName, long type) {
        this.identifier = identifier;
        this.displayName = displayName;
        this.type = type;
        this.useCount = 1;        // a new one gets 1 - may as well include it
        this.slug = null;
    }

    /**
     * In the slug-based form the identifier becomes the empty constant rather than null, so
     * getIdentifier does not return null for an instance built here.
     */
    public RecentLocation(String displayName, long type, String slug) {
        this.slug = slug;
        this.displayName = displayName;
        this.type = type;
        this.useCount = 1;
        this.identifier = EMPTY_STRING;
    }

    /**
     * Leaves every field at its Java default, so useCount is 0 and identifier, displayName and
     * slug are null until the setters fill them.
     */
    public RecentLocation() {
    }

    //====== ACCESSORS & MUTATORS ======

    public long getDbId() {
        return dbId;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDataLastUsed() {
        // Substitutes the empty constant whenever StringUtils.isEmpty reports the stored value as
        // empty, so an unset date and a blank date look the same to callers.
        return StringUtils.isEmpty(this.dataLastUsed) ? EMPTY_STRING : this.dataLastUsed;
    }

    public void setDataLastUsed(String dataLastUsed) {
        this.dataLastUsed = dataLastUsed;
    }

    public long getUseCount() {
        return useCount;
    }

    public void setUseCount(long useCount) {
        this.useCount = useCount;
    }

    /**
     * Adds one to the count: a location built by either value constructor reads 2 after its first
     * call.
     */
    public void wasUsedToday() {
        this.useCount++;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    @Override
    public LocalityType getLocationType() {
         return LocalityType.Companion.getLocationTypeFrom(type);
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    @Override
    public String toString() {
        return this.displayName;
    }

    /**
     * A fixed -1 for every recent location, whatever its use count.
     */
    @Override
    public int getPriority() {
        return -1;
    }

    @Override
    public String getCellLabel() {
        return this.displayName;
    }

    @Override
    public String getCellLocationTypeString() {
        return EMPTY_STRING;
    }

    @Override
    public String getAgentPhotoURL() {
        return null;
    }
}
