/*
 * Holds one mutable int resource id, given as a literal.
 */
package au.com.evtevik;

public final class ThemeResources {

    public static int resourceIdA = 2132213762;
}
