/*
 * A single enum instance builds a fixed catalogue of property types once and hands out filtered
 * lists of it for buy, rent, share, commercial and new-homes searches. Every list shares the same
 * PropertyType objects, so changing one through a setter changes it in every list that holds it.
 * Lookups convert between display names, search titles, slugs and numeric ids. The numeric ids
 * follow the positions in dwellingTypeNames, and the helpers at the end test an id against the
 * constants below.
 */
package au.com.evtevik.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Class to provide easy access to identifier values for various property types.
 */
public enum PropertyTypes {
    INSTANCE;

    /**
     * Numeric ids are kept as strings because ids are compared as text throughout. Except for
     * ANY_ID, each equals the index of the matching name in dwellingTypeNames; for example,
     * BUSINESS is at index 28.
     */
    private static final String TOWNHOUSE_ID = "2";
    private static final String LAND_ID = "5";
    private static final String HOUSE_LAND_ID = "14";
    private static final String ANY_ID = "0";
    private static final String PROPERTY_TYPE_OTHER = "12";
    private static final String PROPERTY_TYPE_COMMERCIAL_OTHER = "26";
    private static final String BUSINESS_ID = "28";
    private static final String OFF_THE_PLAN_ID = "30";


    /**
     * Holds every type except Any and Other Commercial. The lookups by search title and by numeric
     * id scan only this list.
     */
    private final ArrayList<PropertyType> mMasterTypes;
    private final ArrayList<PropertyType> mBuyTypes;
    private final ArrayList<PropertyType> mRentTypes;
    private final ArrayList<PropertyType> mShareTypes;
    private final ArrayList<PropertyType> mCommercialTypes;
    private final ArrayList<PropertyType> mNewHomesTypes;

    /**
     * Initialises a Property Type enum with all the possible options.
     */
    PropertyTypes() {

        // Has an empty search title and id "0". It is in every filter list but not in the master
        // list, so search-title and id lookups never return it.
        PropertyType anyPropertyType = new PropertyType("Any", "", ANY_ID);

        // The last argument may list several ids. House covers ids 1, 3, 10, 11 and 17, and
        // getPropertyTypeStringForId maps each of them back to House.
        PropertyType houseType = new PropertyType("House",
                "HOUSE", "1,3,10,11,17");
        PropertyType townhouseType = new PropertyType("Townhouse",
                "TOWNHOUSE", "2,15,18,19");
        PropertyType unitType = new PropertyType("Unit / Apartment",
                "UNIT", "4,7");
        PropertyType landType = new PropertyType("Land", "LAND", LAND_ID);
        PropertyType ruralType = new PropertyType("Rural", "RURAL", "6");
        PropertyType duplexType = new PropertyType("Duplex", "DUPLEX", "8");
        PropertyType studioType = new PropertyType("Studio",
                "COMMERCIAL_STUDIO", "9");
        PropertyType otherType = new PropertyType("Other", "OTHER", PROPERTY_TYPE_OTHER);
        PropertyType investmentPropertyType = new PropertyType("Investment Property",
                "INVESTMENT_PROPERTY", "13");
        PropertyType houseLandPackageType = new PropertyType("House and Land Package",
                "HOUSE_AND_LAND_PACKAGE", HOUSE_LAND_ID);
        PropertyType retirementVillageType = new PropertyType("Retirement Village",
                "RETIREMENT_VILLAGE", "16");
        PropertyType commercialOfficeType = new PropertyType("Office",
                "OFFICE", "20");
        PropertyType commercialRetailType = new PropertyType("Retail",
                "RETAIL", "21");
        PropertyType industrialType = new PropertyType("Industrial",
                "INDUSTRIAL", "22");
        PropertyType hotelType = new PropertyType("Hotel",
                "HOTEL", "23");
        PropertyType motelType = new PropertyType("Motel",
                "MOTEL", "24");
        PropertyType warehouseType = new PropertyType("Warehouse",
                "WAREHOUSE", "25");
        // Built for the commercial list only; it is not added to mMasterTypes.
        PropertyType otherCommercialType = new PropertyType("Other Commercial",
                "OTHER_COMMERCIAL", PROPERTY_TYPE_COMMERCIAL_OTHER);
        PropertyType commercialLandType = new PropertyType("Commercial Land",
                "COMMERCIAL_LAND", "27");
        PropertyType businessType = new PropertyType("Business",
                "BUSINESS", BUSINESS_ID);

        PropertyType apartmentOffThePlanType = new PropertyType("Apartment / Off the plan",
                "DEVELOPMENT", OFF_THE_PLAN_ID);


        // Order here sets the scan order of the master lookups. Because ids and titles are unique
        // in this list, the first match is the only one.
        mMasterTypes = new ArrayList<>();
        mMasterTypes.add(houseType);
        mMasterTypes.add(townhouseType);
        mMasterTypes.add(unitType);
        mMasterTypes.add(landType);
        mMasterTypes.add(ruralType);
        mMasterTypes.add(duplexType);
        mMasterTypes.add(studioType);
        mMasterTypes.add(otherType);
        mMasterTypes.add(investmentPropertyType);
        mMasterTypes.add(houseLandPackageType);
        mMasterTypes.add(retirementVillageType);
        mMasterTypes.add(commercialOfficeType);
        mMasterTypes.add(commercialRetailType);
        mMasterTypes.add(industrialType);
        mMasterTypes.add(hotelType);
        mMasterTypes.add(motelType);
        mMasterTypes.add(warehouseType);
        mMasterTypes.add(commercialLandType);
        mMasterTypes.add(businessType);
        mMasterTypes.add(apartmentOffThePlanType);


        // Each filter list starts with Any, so getIndexOfTypeName(list, "Any") returns 0 for every
        // one of them.
        mBuyTypes = new ArrayList<>();
        mBuyTypes.add(anyPropertyType);
        mBuyTypes.add(houseType);
        mBuyTypes.add(townhouseType);
        mBuyTypes.add(unitType);
        mBuyTypes.add(landType);
        mBuyTypes.add(ruralType);
        mBuyTypes.add(duplexType);
        mBuyTypes.add(studioType);
        mBuyTypes.add(otherType);
        mBuyTypes.add(investmentPropertyType);
        mBuyTypes.add(houseLandPackageType);
        mBuyTypes.add(retirementVillageType);

        // The rent and share lists hold the same eight types in the same order. Land is in the buy
        // and new-homes lists but not here.
        mRentTypes = new ArrayList<>();
        mRentTypes.add(anyPropertyType);
        mRentTypes.add(houseType);
        mRentTypes.add(townhouseType);
        mRentTypes.add(unitType);
        mRentTypes.add(ruralType);
        mRentTypes.add(duplexType);
        mRentTypes.add(studioType);
        mRentTypes.add(otherType);

        mShareTypes = new ArrayList<>();
        mShareTypes.add(anyPropertyType);
        mShareTypes.add(houseType);
        mShareTypes.add(townhouseType);
        mShareTypes.add(unitType);
        mShareTypes.add(ruralType);
        mShareTypes.add(duplexType);
        mShareTypes.add(studioType);
        mShareTypes.add(otherType);

        mCommercialTypes = new ArrayList<>();
        mCommercialTypes.add(anyPropertyType);
        mCommercialTypes.add(commercialOfficeType);
        mCommercialTypes.add(commercialRetailType);
        mCommercialTypes.add(industrialType);
        mCommercialTypes.add(hotelType);
        mCommercialTypes.add(motelType);
        mCommercialTypes.add(warehouseType);
        mCommercialTypes.add(otherCommercialType);
        mCommercialTypes.add(commercialLandType);
        mCommercialTypes.add(businessType);

        // The entries other than Any carry primary ids 2, 5, 14 and 30, the same ids that
        // isNewDevPropertyType accepts.
        mNewHomesTypes = new ArrayList<>();
        mNewHomesTypes.add(anyPropertyType);
        mNewHomesTypes.add(townhouseType);
        mNewHomesTypes.add(landType);
        mNewHomesTypes.add(houseLandPackageType);
        mNewHomesTypes.add(apartmentOffThePlanType);
    }

    /**
     * Array position is the numeric id: index 5 is LAND, 28 is BUSINESS and 30 is DEVELOPMENT.
     * Entries must not be reordered or removed, and new ones only appended, or
     * getPropertyTypeIDFrom returns different ids. A fresh array is built on each call.
     */
    public static String[] dwellingTypeNames(){
        return new String[]{
                "UNKNOWN", "HOUSE", "TOWNHOUSE", "COTTAGE", "UNIT",
                "LAND", "RURAL", "APARTMENT", "DUPLEX",
                "COMMERCIAL_STUDIO", "RELOCATABLE_HOME", "VILLA", "OTHER",
                "INVESTMENT_PROPERTY", "HOUSE_AND_LAND_PACKAGE", "DUAL_OCCUPANCY",
                "RETIREMENT_VILLAGE", "CHALET", "TRI_OCCUPANCY", "COURTYARD_HOME",
                "OFFICE", "RETAIL", "INDUSTRIAL", "HOTEL", "MOTEL", "WAREHOUSE", "OTHER_COMMERCIAL", "COMMERCIAL_LAND", "BUSINESS", "RESIDENTIAL_WAREHOUSE", "DEVELOPMENT"};
    }

    public static String getPropertyTypeIDFrom(String propertyTypeName){

        List<String> propertyTypeNames = Arrays.asList(dwellingTypeNames());

        // The match is case-sensitive and by exact name. "LAND" gives "5", while "land" or an
        // unlisted name gives "12", the Other id.
        return propertyTypeNames.contains(propertyTypeName) ? String.valueOf(propertyTypeNames.indexOf(propertyTypeName)) : PROPERTY_TYPE_OTHER;
    }

    /**
     * Maps lowercase hyphenated slugs to new PropertyType objects whose values match the catalogue
     * entries. They are equal to those entries under equals but are not the same objects. Unknown
     * slugs return null, and no slug maps to Any. A null argument throws NullPointerException
     * because a switch on a String dereferences it.
     */
    public static PropertyType parse(String propertyType) {
        switch (propertyType) {
            case "land":
                return new PropertyType("Land", "LAND", LAND_ID);
            case "rural":
                return new PropertyType("Rural", "RURAL", "6");
            case "duplex":
                return new PropertyType("Duplex", "DUPLEX", "8");
            case "other":
                return new PropertyType("Other", "OTHER", PROPERTY_TYPE_OTHER);
            case "unit-apartment":
                return new PropertyType("Unit / Apartment",
                        "UNIT", "4,7");
            case "house":
                return new PropertyType("House",
                        "HOUSE", "1,3,10,11,17");
            case "townhouse":
                return new PropertyType("Townhouse",
                        "TOWNHOUSE", "2,15,18,19");
            case "studio":
                return new PropertyType("Studio",
                        "COMMERCIAL_STUDIO", "9");
            case "investment-property":
                return new PropertyType("Investment Property",
                        "INVESTMENT_PROPERTY", "13");
            case "house-land":
                return new PropertyType("House and Land Package",
                        "HOUSE_AND_LAND_PACKAGE", HOUSE_LAND_ID);
            case "retirement-village":
                return new PropertyType("Retirement Village",
                        "RETIREMENT_VILLAGE", "16");
            case "office":
                return new PropertyType("Office",
                        "OFFICE", "20");
            case "retail":
                return new PropertyType("Retail",
                        "RETAIL", "21");
            case "industrial":
                return new PropertyType("Industrial",
                        "INDUSTRIAL", "22");
            case "hotel":
                return new PropertyType("Hotel",
                        "HOTEL", "23");
            case "motel":
                return new PropertyType("Motel",
                        "MOTEL", "24");
            case "warehouse":
                return new PropertyType("Warehouse",
                        "WAREHOUSE", "25");
            case "other-commercial":
                return new PropertyType("Other Commercial",
                        "OTHER_COMMERCIAL", PROPERTY_TYPE_COMMERCIAL_OTHER);
            case "commercial-land":
                return new PropertyType("Commercial Land",
                        "COMMERCIAL_LAND", "27");
            case "business":
                return new PropertyType("Business",
                        "BUSINESS", BUSINESS_ID);
            case "development":
                return new PropertyType("Apartment / Off the plan",
                        "DEVELOPMENT", OFF_THE_PLAN_ID);
            default:
                return null;
        }
    }

    /**
     * Returns a list of types relevant for Buying filter.
     *
     * @return buy type ArrayList.
     */
    public ArrayList<PropertyType> getBuyTypeArray() {
        // Returns the shared list itself, not a copy, so adding or removing items changes it for
        // every later caller.
        return mBuyTypes;
    }

    /**
     * Returns a list of types relevant for Commercial filter.
     *
     * @return commercial type ArrayList.
     */
    public ArrayList<PropertyType> getCommercialTypeArray() {
        return mCommercialTypes;
    }

    /**
     * Returns the index of a particular type in a list.
     *
     * @param typeArray type list to be searched.
     * @param typeName  type name to search for.
     * @return index of the type.
     */
    public int getIndexOfTypeName(ArrayList<PropertyType> typeArray, String typeName) {
        // Counts positions during the scan. The name match ignores case, so "house" finds House at
        // index 1 in the buy list.
        int count = 0;

        for (PropertyType propertyType : typeArray) {
            if (propertyType.getName().equalsIgnoreCase(typeName)) {
                return count;
            }
            count++;
        }
        // Returns -1 when no name matches, including for an empty list.
        return -1;
    }

    /**
     * Strips only the name from a list of property types.
     *
     * @param typeArray type list.
     * @return list of type names.
     */
    public ArrayList<String> getNameList(ArrayList<PropertyType> typeArray) {
        // Keeps the input order, so an index in this list points to the same type in typeArray.
        ArrayList<String> typeNames = new ArrayList<>();

        for (PropertyType propertyType : typeArray) {
            typeNames.add(propertyType.getName());
        }
        return typeNames;
    }

    /**
     * Returns a list of types relevant for New Homes filter.
     *
     * @return New Homes type ArrayList.
     */
    public ArrayList<PropertyType> getNewHomesTypeArray() {
        return mNewHomesTypes;
    }

    /**
     * Retrieves a property type based on its Elastic Search identifier.
     *
     * @param propertyType ES identifier.
     * @return property type.
     */
    public PropertyType getPropertyTypeForString(String propertyType) {
        // Scans only mMasterTypes, comparing search titles without regard to case; for example,
        // "unit" returns the Unit / Apartment entry. No match, or a null argument, returns null.
        for (PropertyType type : mMasterTypes) {
            if (type.getElasticTitle().equalsIgnoreCase(propertyType)) {
                return type;
            }
        }
        return null;
    }

    public String getPropertyTypeStringForId(String formatString, String defaultIfNoted, Integer propertyType) {
        String propertyTypeString = defaultIfNoted;
        // A null propertyType throws NullPointerException here.
        String searchId = propertyType.toString();
        // break leaves only the inner loop, so the scan continues through the rest of the list.
        // Ids are unique across mMasterTypes, so at most one type matches. For example, 15 is in
        // Townhouse's "2,15,18,19", giving String.format(formatString, "Townhouse"). Ids 0 and 26
        // match nothing and return defaultIfNoted.
        for (PropertyType propType : mMasterTypes) {
            for (String identifier : propType.getJsonIdentifier()) {
                if (identifier.equalsIgnoreCase(searchId)) {
                    propertyTypeString = String.format(formatString, propType.getName());
                    break;
                }
            }
        }
        return propertyTypeString;
    }

    /**
     * Returns a list of types relevant for Rental filter.
     *
     * @return rental type ArrayList.
     */
    public ArrayList<PropertyType> getRentalTypeArray() {
        return mRentTypes;
    }

    /**
     * Retrieves a property type based on its name.
     *
     * @param propertyType type name.
     * @return property type.
     */
    public PropertyType getSalePropertyTypeForString(String propertyType) {
        // Searches the buy list by display name, ignoring case, so "Any" resolves here to the
        // shared Any entry. No match returns null.
        for (PropertyType type : mBuyTypes) {
            if (type.getName().equalsIgnoreCase(propertyType)) {
                return type;
            }
        }
        return null;
    }

    public ArrayList<PropertyType> getShareTypeArray() {
        return mShareTypes;
    }

    public boolean isAnyListing(String val) {
        // Only "0" counts. A null value returns false because equalsIgnoreCase rejects null.
        return ANY_ID.equalsIgnoreCase(val);
    }

    public boolean isBusinessListing(Integer val){
        // Compares as text, so 28 matches and null returns false without unboxing.
        return val != null && BUSINESS_ID.equalsIgnoreCase(String.valueOf(val));
    }

    /**
     * Static, so it is called on the type rather than on INSTANCE. Only 5 matches, and null gives
     * false.
     */
    public static boolean isLandListing(Integer val) {
        return val != null && LAND_ID.equalsIgnoreCase(String.valueOf(val));
    }
    /**
     * Accepts only the primary ids 2, 5, 14 and 30; the other townhouse ids 15, 18 and 19 return
     * false. A null argument throws NullPointerException.
     */
    public boolean isNewDevPropertyType(String propertyType) {
        if(propertyType.equalsIgnoreCase(TOWNHOUSE_ID)){
            return true;
        }

        if(propertyType.equalsIgnoreCase(LAND_ID)){
            return true;
        }

        if(propertyType.equalsIgnoreCase(HOUSE_LAND_ID)){
            return true;
        }

        return propertyType.equalsIgnoreCase(OFF_THE_PLAN_ID);
    }
}
