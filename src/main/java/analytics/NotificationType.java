/*
 * Lists five notification categories. Each one carries resource ids for its id and name, an empty
 * description, and a substitution value taken from StringResources.
 */
package analytics;

import androidx.annotation.StringRes;

import au.com.evtevik.StringResources;

public enum NotificationType {
    AUCTION_RESULTS(StringResources.auction_results_id,StringResources.auction_results_name,"",StringResources.auction_results_substitution),
    INSPECTION_PLANNER(StringResources.inspection_planner_id,StringResources.inspection_planner_name,"",StringResources.inspection_planner_substitution),
    PROPERTY_ALERTS(StringResources.property_alerts_id,StringResources.property_alerts_name,"",StringResources.property_alerts_substitution),
    WATCHLIST_UPDATES(StringResources.watchlist_updates_id,StringResources.watchlist_updates_name,"",StringResources.watchlist_updates_substitution),
    FOLLOWED_PROPERTY_UPDATES(StringResources.followed_property_updates_id,StringResources.followed_property_updates_name,"",StringResources.followed_property_updates_substitution);

    private int mId;
    private String mDescription;
    private int mName;
    private final int subs;

    NotificationType(@StringRes int id, @StringRes int name, String description, int subs) {
        this.mId = id;
        this.mName = name;
        this.mDescription = description;
        this.subs = subs;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getId() {
        return mId;
    }

    /**
     * Returns a string resource id, not text; resolve it with Context.getString.
     */
    public int getName() {
        return mName;
    }

    public int getSubstitution() {
        return subs;
    }


}
