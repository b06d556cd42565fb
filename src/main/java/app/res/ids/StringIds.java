/*
 * Holds eighteen int ids as public static fields that are not final, listed in ascending order of
 * value.
 */
package app.res.ids;

/**
 * String Resources.
 */
public final class StringIds {
    /**
     * Each field has a distinct value, so no two names share an id.
     */
    public static int stringIdA = 2132017389;
    public static int stringIdB = 2132017390;
    public static int stringIdC = 2132017523;
    public static int stringIdD = 2132017526;
    public static int stringIdE = 2132017570;
    public static int stringIdF = 2132017794;
    public static int stringIdG = 2132017797;
    public static int stringIdH = 2132018224;
    public static int stringIdI = 2132018297;
    public static int stringIdJ = 2132018504;
    public static int stringIdK = 2132018509;
    public static int stringIdL = 2132018632;
    public static int stringIdM = 2132018727;
    public static int stringIdN = 2132018728;
    public static int stringIdO = 2132018729;
    public static int stringIdP = 2132018761;
    public static int stringIdQ = 2132018762;
    public static int stringIdR = 2132018779;
}
