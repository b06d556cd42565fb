/*
 * Ranks how precisely a location is known, from exact property down to unknown, and maps both
 * integer codes and text labels onto these levels.
 */
package au.com.evtevik.model;

public enum LocationAccuracy {
    PropertyAccurate(0),
    StreetAccurate(1),
    DivisionAccurate(2),
    UnknownAccuracy(3);

    private final int value;

    LocationAccuracy(int value) {
        this.value = value;
    }

    /**
     * Codes 0 to 2 map to their levels, and any other number, such as -1 or 7, falls back to
     * UnknownAccuracy.
     */
    public static LocationAccuracy fromInteger(int value) {
        switch (value) {
            case 0:
                return LocationAccuracy.PropertyAccurate;
            case 1:
                return LocationAccuracy.StreetAccurate;
            case 2:
                return LocationAccuracy.DivisionAccurate;
            default:
                return LocationAccuracy.UnknownAccuracy;
        }
    }

    public static LocationAccuracy fromString(String value) {
        // Matching is exact and case-sensitive, so "street" gives UnknownAccuracy, and a null
        // value makes the switch throw NullPointerException.
        switch (value) {
            case "ADDRESS":
                return LocationAccuracy.PropertyAccurate;
            case "STREET":
                return LocationAccuracy.StreetAccurate;
            case "DIVISION":
                return LocationAccuracy.DivisionAccurate;
            default:
                return LocationAccuracy.UnknownAccuracy;
        }
    }

    public int getValue() {
        return value;
    }
}
