package au.com.evtevik;

/**
 * Resource ids; each value must match the packaged resource table.
 */
public final class LayoutIds {
	public static int layout_a = 0x7f030000;
}
