/*
 * Groups integer attribute ids into public static arrays, and adds two int fields set to zero.
 * Because nothing is final, callers can replace the arrays or change their elements.
 */
package au.com.evtevik;

public final class StyleableAttrs {

    public static int[] attrsA = new int[] {
        2130968618, 2130968619, 2130968620, 2130968621, 2130968622, 2130970031,
        2130970111};
    public static int[] attrsB = new int[] {2130968716, 2130969485};
    public static int[] attrsC = new int[] {2130968926};
    public static int[] attrsD = new int[] {2130969558, 2130969559};
    public static int[] attrsE = new int[] {2130970145};
    public static int[] attrsG = new int[] {2130968655};
    public static int[] attrsI = new int[] {2130968584, 2130968585};
    public static int[] attrsJ = new int[] {
        2130969039, 2130969088, 2130969231, 2130969254, 2130969332, 2130969335,
        2130969338, 2130969887};
    /**
     * Both fields start at zero, and nothing shown here changes them.
     */
    public static int valueF = 0;
    public static int valueH = 0;
}
