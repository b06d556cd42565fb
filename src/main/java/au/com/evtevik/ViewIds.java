package au.com.evtevik;

/**
 * Resource ids; each value must match the packaged resource table.
 */
public final class ViewIds {
	public static int view_a = 0x7f090005;
	public static int view_b = 0x7f090006;
	public static int view_c = 0x7f090007;
}
