package au.com.evtevik;

/**
 * Resource ids, each with its value from R.
 */
public final class AppColors {
    public static int chartBar = R.color.chartBar;
    public static int chartGrid = R.color.chartGrid;
    public static int chartText = R.color.chartText;
}
