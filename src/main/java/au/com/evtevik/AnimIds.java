package au.com.evtevik;

/**
 * Resource ids, each with its value from R.
 */
public final class AnimIds {
    public static int location_picker_enter = R.anim.location_picker_enter;
    public static int recyclerExit = R.anim.recycler_exit;
    public static int searchFilterExit = R.anim.search_filter_exit;
}
