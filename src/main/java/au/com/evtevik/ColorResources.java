package au.com.evtevik;

/**
 * Resource ids, each with its value from R.
 */
public final class ColorResources {
    public static int districtListBackground = R.color.districtListBackground;
    public static int researchListBackground = R.color.researchListBackground;
}
