/*
 * Holds five int arrays, each followed by index fields that give positions within it; every field
 * is public, static and not final, so any code can read or reassign it.
 */
package app.res.attrs;

public final class StyleableIds {
    /**
     * Has 11 entries; indexB to indexL name positions 0 to 10 in order, and indexA names position
     * 2 again, the same as indexD.
     */
    public static int[] attrsA = {
            16842960, 
            2130969033, 
            2130969101, 
            2130969112, 
            2130969347, 
            2130969719, 
            2130969720, 
            2130969721, 
            2130969722, 
            2130969723, 
            2130969758
    };
    public static int indexA = 2;
    public static int indexB = 0;
    public static int indexC = 1;
    public static int indexD = 2;
    public static int indexE = 3;
    public static int indexF = 4;
    public static int indexG = 5;
    public static int indexH = 6;
    public static int indexI = 7;
    public static int indexJ = 8;
    public static int indexK = 9;
    public static int indexL = 10;
    /**
     * Four entries, matched one to one by indexN to indexQ.
     */
    public static int[] attrsM = {
            16842755, 
            16843245, 
            2130968652, 
            2130969673
    };
    public static int indexN = 0;
    public static int indexO = 1;
    public static int indexP = 2;
    public static int indexQ = 3;
    /**
     * Four entries, but indexS to indexU cover only positions 1 to 3.
     */
    public static int[] attrsR = {
            16844014, 
            2130968579, 
            2130969561, 
            2130970155
    };
    public static int indexS = 1;
    public static int indexT = 2;
    public static int indexU = 3;
    public static int[] attrsV = {
            2130969886
    };
    public static int indexW = 0;
    /**
     * Three entries; indexY and indexZ cover positions 0 and 1.
     */
    public static int[] attrsX = {
            16842753, 
            16842960, 
            2130969765
    };
    public static int indexY = 0;
    public static int indexZ = 1;
}
