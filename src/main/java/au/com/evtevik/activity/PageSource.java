/*
 * Each constant carries a fixed label: getSource returns it, and fromSource maps a label back to
 * its constant. The lookup compares labels exactly, so a label that differs in case or spacing
 * gives null.
 */
package au.com.evtevik.activity;

/**
 * The screen a listing was opened from. The source string travels in intents and fragment
 * arguments and is the label that analytics records.
 */
public enum PageSource {
    /**
     * Labels need not echo the constant name: SEARCH_RESULT_MAP carries "Search Results Map", and
     * fromSource("Search Results Map") returns SEARCH_RESULT_MAP.
     */
    SEARCH_RESULTS_LIST("Search Results List"),
    SEARCH_RESULTS_HYBRID("Search Results Hybrid"),
    SEARCH_RESULT_MAP("Search Results Map"),
    NEW_LISTING_RESULTS_LIST("New Listing Results List"),
    NEW_LISTING_RESULTS_HYBRID("New Listing Results Hybrid"),
    NEW_LISTING_RESULTS_MAP("New Listing Results Map"),
    WATCHLIST_RESULTS_LIST("Watchlist Results List"),
    WATCHLIST_RESULTS_HYBRID("Watchlist Results Hybrid"),
    WATCHLIST_RESULTS_MAP("Watchlist Results Map"),
    WATCHLIST_HISTORY_RESULTS("Watchlist History Results"),
    OPEN_TIMES_LIST("Open Times List"),
    OPEN_TIMES_HYBRID("Open Times Hybrid"),
    OPEN_TIMES_MAP("Open Times Map"),
    INSPECTION_PLANNER_LIST("Inspection Planner List"),
    INSPECTION_PLANNER_MAP("Inspection Planner Map"),
    VIEWED_HISTORY("Viewed History"),
    ENQUIRED_HISTORY("Enquired History"),
    INSPECTED_HISTORY("Inspected History"),
    NOTES("Notes Results"),
    AGENT_LISTINGS("Agent Listings"),
    AGENCY_LISTINGS("Agency Listings"),
    ON_MARKET_DETAILS("On Market Details"),
    OFF_MARKET_DETAILS("Off Market Details"),
    NEAR_BY_SALES_LIST("Nearby Sales List"),
    NEAR_BY_SALE_MAP("Nearby Sales Map"),
    RESEARCH_ADDRESS("Research Address"),
    RESEARCH_RESULTS("Research Results"),
    RESEARCH_STREET("Research Street"),
    SCAN_AND_FIND("Scan And Find"),
    AUCTION_RESULTS("Auction Results"),
    FOLLOWED_PROPERTY_NOTIFICATION("Followed Property Notification"),
    NEWS_ARTICLE("News Article"),
    DEEP_LINK("Deep Link");

    /**
     * Set once for each constant and never changed.
     */
    private final String source;

    PageSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    /** The value whose source string this is, or null for an unknown string. */
    public static PageSource fromSource(String source) {
        // Scans in declaration order and returns the first match. A null argument matches nothing,
        // since equals is called on the stored label.
        for (PageSource value : values()) {
            if (value.source.equals(source)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Same lookup as fromSource, including the null result for an unknown label.
     */
    public static PageSource fromString(String source) {
        return fromSource(source);
    }
}
