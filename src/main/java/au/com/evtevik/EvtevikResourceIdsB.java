package au.com.evtevik;

public final class EvtevikResourceIdsB {

    /**
     * Values follow the same hex-name rule under 0x7f0f0000 (2131689472). Entry 0x0002 gives
     * 2131689474.
     */
    public static int resId7f0f0002 = 2131689474;
    public static int resId7f0f0003 = 2131689475;

    // Named resources, with their ids from R.
    public static int mapTypeMenu = R.menu.map_type_menu;
    public static int map_type_menu = R.menu.map_type_menu;
}
