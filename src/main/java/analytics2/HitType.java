package analytics2;

/**
 * getName feeds the CSV Type column, while appendEvent writes name(), such as CUSTOM_DIMENSION.
 */
public enum HitType {
    CODE("Code"),
    EVENT("Event"),
    SCREEN("Screen"),
    EXCEPTION("Exception"),
    CUSTOM_DIMENSION("CustomDimension"),
    METRIC("Metric");

    private final String name;  // Display name of the hit type

    // Enum constructor
    HitType(String name) {
        this.name = name;
    }

    // Getter method for the display name
    public String getName() {
        return name;
    }
}
