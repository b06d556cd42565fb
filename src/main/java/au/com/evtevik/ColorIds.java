/*
 * Exposes colour resource ids from R.color as plain static fields, each named after its resource,
 * for code that refers to colours through ColorIds instead of R. FeaturedArticleHolder reads
 * secondaryText from here for its subtitle and date text.
 */
package au.com.evtevik;

/**
 * Resource ids, each with its value from R.
 */
public final class ColorIds {
    /**
     * None of the fields is final, so they are not compile-time constants: each read fetches the
     * field's current value, and none can serve as a switch case label.
     */
    public static int agentBackground = R.color.agentBackground;
    public static int benefitIconTint = R.color.benefitIconTint;
    public static int captionText = R.color.captionText;
    public static int cardBackground = R.color.cardBackground;
    public static int catchmentFill = R.color.catchmentFill;
    public static int catchmentStroke = R.color.catchmentStroke;
    public static int chevron_tint = R.color.chevron_tint;
    public static int date_tab_divider = R.color.date_tab_divider;
    public static int defaultBackground = R.color.defaultBackground;
    public static int default_icon_tint = R.color.default_icon_tint;
    public static int headerText = R.color.headerText;
    public static int insightPolygonFill = R.color.insightPolygonFill;
    public static int insightPolygonStroke = R.color.insightPolygonStroke;
    public static int linkColor = R.color.linkColor;
    public static int map_mode_icon_tint = R.color.map_mode_icon_tint;
    public static int negativeButton = R.color.negativeButton;
    public static int onBoardingImageBackground = R.color.onBoardingImageBackground;
    /**
     * onBoardingImageBackground and onboarding_image_background hold the ids of two differently
     * named resources, and onboardingBackground names a third.
     */
    public static int onboardingBackground = R.color.onboardingBackground;
    public static int onboarding_image_background = R.color.onboarding_image_background;
    public static int pill_color = R.color.pill_color;
    public static int planner_button_text = R.color.planner_button_text;
    public static int positiveButton = R.color.positiveButton;
    public static int primary_text = R.color.primary_text;
    public static int row_background = R.color.row_background;
    public static int searchFilterBackground = R.color.searchFilterBackground;
    public static int search_type_button_text = R.color.search_type_button_text;
    public static int secondaryText = R.color.secondaryText;
    /**
     * secondary_text names a separate resource from secondaryText and textSecondary, so each of
     * the three holds its own id.
     */
    public static int secondary_text = R.color.secondary_text;
    public static int sectionHeaderBackground = R.color.sectionHeaderBackground;
    public static int selected_option_text = R.color.selected_option_text;
    public static int selected_toggle_text = R.color.selected_toggle_text;
    public static int textLink = R.color.textLink;
    public static int textPrimary = R.color.textPrimary;
    public static int textSecondary = R.color.textSecondary;
    public static int topBarTitle = R.color.topBarTitle;
}
