package au.com.evtevik.storage;

import android.content.Context;

import app.database.EvteVikDao;
import au.com.evtevik.model.LocationInfo;

import java.util.ArrayList;

/**
 * The locations that the user has chosen, kept as the recent locations that the pickers offer
 * again.
 */
public final class FavouritesStore {

    private final Context context;

    private FavouritesStore(Context context) {
        this.context = context;
    }

    public static FavouritesStore getInstance(Context context) {
        return new FavouritesStore(context);
    }

    /** The user's note on the listing, "" when there is none. */
    public String getNoteForListing(String listingId) {
        return EvteVikDao.getInstance(context).getFavoriteValue(listingId);
    }

    public void saveLocations(ArrayList<LocationInfo> locations) {
        EvteVikDao.getInstance(context).recordLocations(locations);
    }
}
