/*
 * Exposes layout resource ids from R.layout as static fields.
 */
package au.com.evtevik;

/**
 * Resource ids, each with its value from R.
 */
public final class LayoutResourceIds {
    public static int e1 = R.layout.screen_toolbar;
    public static int header = R.layout.header;
    public static int listing_detail = R.layout.listing_detail;
    /**
     * main_screen holds the id of the layout named main_screen_0.
     */
    public static int main_screen = R.layout.main_screen_0;
    public static int results_list = R.layout.results_list;
    public static int search_filter = R.layout.search_filter;
}
