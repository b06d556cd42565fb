package au.com.evtevik;

/**
 * Values ascend like the other tables. resourceIdA and resourceIdB are 2132082700 and 2132082701,
 * one apart.
 */
public final class StyleIds {

    public static int resourceIdA = 2132082700;
    public static int resourceIdB = 2132082701;
    public static int resourceIdC = 2132083022;
    public static int resourceIdD = 2132083024;
    public static int resourceIdE = 2132083026;
    public static int resourceIdF = 2132083057;
    public static int resourceIdG = 2132083058;
    public static int resourceIdH = 2132083059;
    public static int resourceIdI = 2132083060;
    public static int resourceIdJ = 2132083082;
    public static int resourceIdK = 2132083083;
    public static int resourceIdL = 2132084054;
    public static int resourceIdM = 2132084068;
}
