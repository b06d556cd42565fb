/*
 * Holds integer resource ids in public static fields: seven as literals and eight animation ids
 * read from R when the class loads. None is final, so other code can reassign them.
 */
package au.com.evtevik;

public final class AttrIds {
	/**
	 * Literals fixed in source, not read from R.
	 */
	public static int attr_a = 0x7f01001e;
	public static int attr_b = 0x7f010037;
	public static int attr_c = 0x7f010038;
	public static int attr_d = 0x7f010039;
	public static int attr_e = 0x7f01003b;
	public static int attr_f = 0x7f01003c;
	public static int attr_g = 0x7f01003e;

	// Named resources, with their ids from R.
	public static int calloutIn = R.anim.callout_in;
	public static int closeExit = R.anim.close_exit;
	public static int enterAnimation = R.anim.enter_animation;
	public static int enterTransition = R.anim.enter_transition;
	public static int exitAnimation = R.anim.exit_animation;
	public static int exitTransition = R.anim.exit_transition;
	public static int transitionEnter = R.anim.transition_enter;
	public static int transitionExit = R.anim.transition_exit;
}
