package au.com.evtevik;

/**
 * Resource ids, each with its value from R.
 */
public final class Colors {
    public static int D_4 = R.color.D_4;
    public static int N_10 = R.color.N_10;
}
