/*
 * Holds style-related resource ids as public static int fields: one block is written as integer
 * literals, and the rest are copied from R.style when the class is initialized. None of the fields
 * is final, so any caller can reassign one at runtime.
 */
package au.com.evtevik;

public final class StyleIds {

    /**
     * These literals stay exactly as written, whatever values R holds.
     */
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

    // Named resources, with their ids from R.
    public static int AlertDialogTheme = R.style.AlertDialogTheme;
    public static int BottomSheetDialogTheme = R.style.BottomSheetDialogTheme;
    public static int DIALOG = R.style.DIALOG;
    /**
     * Java names are case-sensitive, so this field and AlertDialogTheme are separate fields that
     * read separate R.style entries.
     */
    public static int alertDialogTheme = R.style.alertDialogTheme;
    public static int bottomSheetDialogTheme = R.style.bottomSheetDialogTheme;
    public static int bottomSheetTheme = R.style.bottomSheetTheme;
    public static int bubbleText = R.style.bubbleText;
    public static int bubbleTextDecrease = R.style.bubbleTextDecrease;
    public static int bubbleTextIncrease = R.style.bubbleTextIncrease;
    public static int bubbleTextNeutral = R.style.bubbleTextNeutral;
    public static int bubbleTextSelected = R.style.bubbleTextSelected;
    public static int dialogStyle = R.style.dialogStyle;
    public static int dialogTheme = R.style.dialogTheme;
    public static int keywordDialogTheme = R.style.keywordDialogTheme;
    public static int loadingDialogTheme = R.style.loadingDialogTheme;
    /**
     * Holds the same value as AlertDialogTheme because both read R.style.AlertDialogTheme, but the
     * value is copied, so reassigning one field leaves the other unchanged.
     */
    public static int m = R.style.AlertDialogTheme;
    public static int markerBubble = R.style.markerBubble;
    public static int phone_dialog_style = R.style.phone_dialog_style;
}
