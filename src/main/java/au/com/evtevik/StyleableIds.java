package au.com.evtevik;

/**
 * Styleable attribute arrays of the app's own views, with the index of each attribute in them.
 */
public final class StyleableIds {
    public static int[] FONT_TEXT_VIEW = R.styleable.FontTextView;
    public static int FONT_TEXT_VIEW_FONT = R.styleable.FontTextView_fontName;
    public static int[] SQUARED_IMAGE_VIEW = R.styleable.SquaredImageView;
    public static int SQUARED_IMAGE_VIEW_ASPECT_RATIO = R.styleable.SquaredImageView_aspectRatio;
}
