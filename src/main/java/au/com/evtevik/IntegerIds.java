package au.com.evtevik;

/**
 * Resource ids; each value must match the packaged resource table.
 */
public final class IntegerIds {
	public static int integer_a = 0x7f050006;

	// Named resources, with their ids from R.
	public static int isTablet = R.bool.isTablet;
}
