/*
 * Holds 39 int ids in two groups, viewIdA to viewIdM and viewIdLowerA to viewIdLowerZ, all public,
 * static and not final.
 */
package app.res.ids;

/**
 * Resource ids.
 */
public final class ViewIds {
    /**
     * viewIdA to viewIdF continue one apart right after viewIdLowerZ, running 2131361837 to
     * 2131361842; from viewIdG on the values are no longer consecutive.
     */
    public static int viewIdA = 2131361837;
    public static int viewIdB = 2131361838;
    public static int viewIdC = 2131361839;
    public static int viewIdD = 2131361840;
    public static int viewIdE = 2131361841;
    public static int viewIdF = 2131361842;
    public static int viewIdG = 2131362036;
    public static int viewIdH = 2131362085;
    public static int viewIdI = 2131362374;
    public static int viewIdJ = 2131362406;
    public static int viewIdK = 2131362818;
    public static int viewIdL = 2131362937;
    public static int viewIdM = 2131364348;

    /**
     * The 26 lower fields run one apart without gaps, so viewIdLowerA + 25 equals viewIdLowerZ.
     */
    public static int viewIdLowerA = 2131361811;
    public static int viewIdLowerB = 2131361812;
    public static int viewIdLowerC = 2131361813;
    public static int viewIdLowerD = 2131361814;
    public static int viewIdLowerE = 2131361815;
    public static int viewIdLowerF = 2131361816;
    public static int viewIdLowerG = 2131361817;
    public static int viewIdLowerH = 2131361818;
    public static int viewIdLowerI = 2131361819;
    public static int viewIdLowerJ = 2131361820;
    public static int viewIdLowerK = 2131361821;
    public static int viewIdLowerL = 2131361822;
    public static int viewIdLowerM = 2131361823;
    public static int viewIdLowerN = 2131361824;
    public static int viewIdLowerO = 2131361825;
    public static int viewIdLowerP = 2131361826;
    public static int viewIdLowerQ = 2131361827;
    public static int viewIdLowerR = 2131361828;
    public static int viewIdLowerS = 2131361829;
    public static int viewIdLowerT = 2131361830;
    public static int viewIdLowerU = 2131361831;
    public static int viewIdLowerV = 2131361832;
    public static int viewIdLowerW = 2131361833;
    public static int viewIdLowerX = 2131361834;
    public static int viewIdLowerY = 2131361835;
    public static int viewIdLowerZ = 2131361836;
}
