/*
 * Holds two ids, each the decimal form of its name's hex.
 */
package au.com.evtevik;

public final class EvtevikResourceIdsC {

    public static int resId7f100000 = 2131755008;
    public static int resId7f100001 = 2131755009;
}
