package au.com.evtevik;

/**
 * Resource ids, each with its value from R.
 */
public final class CellLabels {
    public static int highlight = R.color.highlight;
}
