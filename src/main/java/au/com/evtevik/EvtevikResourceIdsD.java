/*
 * Holds fixed numeric ids and one plurals id taken from R, as public static fields that are not
 * final.
 */
package au.com.evtevik;

public final class EvtevikResourceIdsD {

    public static int resId7f120000 = 2131886080;
    public static int resId7f120001 = 2131886081;
    public static int resId7f120002 = 2131886082;
    public static int resId7f120003 = 2131886083;
    public static int resId7f120004 = 2131886084;
    public static int resId7f120006 = 2131886086;
    public static int resId7f120007 = 2131886087;
    public static int resId7f120008 = 2131886088;
    public static int resId7f120009 = 2131886089;
    /**
     * Each value is the hex in its name, e.g. 0x7f12000c is 2131886092; suffixes 5, a and b are
     * absent.
     */
    public static int resId7f12000c = 2131886092;
    public static int resId7f12000d = 2131886093;

    // Named resources, with their ids from R.
    public static int inspectionQuantity = R.plurals.inspectionQuantity;
}
