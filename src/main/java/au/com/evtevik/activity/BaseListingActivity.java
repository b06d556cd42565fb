package au.com.evtevik.activity;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Date;

import app.binding.FilterPanelBinding;
import app.map.cluster.MapCallbacks;
import app.evtevik.propertylist.InspectionDayFragment;
import app.evtevik.propertylist.OpenHouseFragment;
import app.showcase.OpenHouseDelegate;
import app.showcase.SchoolMapListener;
import au.com.evtevik.AppContext;
import au.com.evtevik.R;
import au.com.evtevik.activity.parentactivities.BaseActivity;
import au.com.evtevik.activity.search.MapSearchFragment;
import au.com.evtevik.model.Listing;
import au.com.evtevik.model.OpenHouseEvent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Base of the open-home browsers: holds the listings handed over through
 * AppContext.addPendingListings, shows those open on a chosen day in a list and on a map (the
 * subclass's, or else one made when the map is first shown), whose callouts show in the list that
 * getMapCalloutListId names.
 * The header button switches between list and map. Leaving the screen clears its pending state.
 */
public abstract class BaseListingActivity extends BaseActivity implements OpenHouseDelegate, SchoolMapListener, MapCallbacks {

    private static final String LIST_TAG = "list_tag";
    private static final String LISTINGS_KEY = "Listings";
    private static final String MAP_TAG = "map_tag";

    protected FilterPanelBinding binding;
    protected MapSearchFragment mapFragment;
    private OpenHouseFragment listFragment;
    private ArrayList<Listing> listings = new ArrayList<>();
    private final ArrayList<Listing> currentListings = new ArrayList<>();
    private boolean mapShown = false;
    private boolean dayLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FilterPanelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The listings come once through AppContext; saved state keeps them across recreation.
        ArrayList<Listing> saved = savedInstanceState == null ? null
                : savedInstanceState.getParcelableArrayList(LISTINGS_KEY);
        listings = saved != null ? saved : AppContext.getInstance().drainPendingListings();

        Fragment found = getSupportFragmentManager().findFragmentByTag(LIST_TAG);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (found instanceof OpenHouseFragment) {
            listFragment = (OpenHouseFragment) found;
        } else {
            listFragment = InspectionDayFragment.newInstance();
            ft.add(binding.adContainer.getId(), listFragment, LIST_TAG);
        }
        Fragment foundMap = getSupportFragmentManager().findFragmentByTag(MAP_TAG);
        if (mapFragment == null && foundMap instanceof MapSearchFragment) {
            mapFragment = (MapSearchFragment) foundMap;
        }
        applyDefaultHeader(ft);
        ft.commitNow();

        binding.closeButton.setVisibility(shouldShowBackButton() ? View.VISIBLE : View.GONE);
        binding.closeButton.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            clearPendingState();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(LISTINGS_KEY, listings);
    }

    /**
     * The listings that the list shows, which it reads when its view is made: those open on the day
     * last loaded, or every listing handed over until a day is loaded.
     */
    @Override
    public ArrayList<Listing> getListings() {
        return dayLoaded ? currentListings : listings;
    }

    /** The listings open on the day last loaded. */
    public ArrayList<Listing> getCurrentListings() {
        return currentListings;
    }

    /** How many listings have an open home on the day with this DATE_FORMAT key. */
    public int countListingsOn(String dateKey) {
        int count = 0;
        for (Listing listing : listings) {
            if (!eventsOn(listing, dateKey).isEmpty()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Shows the listings open on the day with this DATE_FORMAT key. Each keeps only that day's
     * open homes, on a copy, so the lists by time read the right day.
     */
    public void loadListingsForDate(String dateKey) {
        dayLoaded = true;
        currentListings.clear();
        onDataCleared();
        for (Listing listing : listings) {
            ArrayList<OpenHouseEvent> dayEvents = eventsOn(listing, dateKey);
            if (!dayEvents.isEmpty()) {
                Listing copy = copyOf(listing);
                copy.setOpenHouseEvents(dayEvents);
                currentListings.add(copy);
            }
        }
        onResultsLoaded(currentListings, listFragment);
    }

    /** Switches between the list and the map. */
    public void openPreviousScreen() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mapShown) {
            applyDefaultHeader(ft);
        } else {
            applyMapHeader(ft);
        }
        ft.commit();
    }

    protected void applyDefaultHeader(FragmentTransaction ft) {
        mapShown = false;
        ft.show(listFragment);
        if (mapFragment != null) {
            ft.hide(mapFragment);
        }
    }

    /** Shows the map, made the first time where the subclass has added none (as on a phone). */
    protected void applyMapHeader(FragmentTransaction ft) {
        mapShown = true;
        if (mapFragment == null) {
            mapFragment = MapSearchFragment.Companion.newInstance(null);
            ft.add(R.id.Ad, mapFragment, MAP_TAG);
        }
        ft.show(mapFragment);
        ft.hide(listFragment);
    }

    protected void onResultsLoaded(ArrayList<Listing> results, OpenHouseFragment propertyListFragment) {
        propertyListFragment.showListings(results);
        if (mapFragment != null) {
            mapFragment.resetListingsLoaded();
            mapFragment.showListings(results, null, true, false);
        }
    }

    protected void onDataCleared() {
    }

    protected void onListingEvent(Listing listing, OpenHouseEvent event) {
    }

    protected void clearPendingState() {
    }

    /** The bottom-navigation entry that the screen selects, as BaseActivity reads it: none by default. */
    protected int getDefaultNavIndex() {
        return -1;
    }

    @Override
    public int getDefaultIndex() {
        return getDefaultNavIndex();
    }

    protected boolean shouldShowBackButton() {
        return true;
    }

    protected int getMapCalloutListId() {
        return -1;
    }

    // The map that a subclass adds reads its callout list and reports to the screen through these.

    @Override
    public int getSchoolCount() {
        return getMapCalloutListId();
    }

    @Override
    public void onSchoolsChanged() {
    }

    /** The map pins the listings shown once it is ready. */
    @Override
    public void onMapReady(GoogleMap map) {
        mapFragment.resetListingsLoaded();
        mapFragment.showListings(getListings(), null, true, false);
    }

    @Override
    public boolean isInspectionMode() {
        return false;
    }

    /** A listing that the screen was handed. */
    @Override
    public boolean isLocationValid(String listingId) {
        for (Listing listing : listings) {
            if (listing.getListingId().equals(listingId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCameraBoundsChanged(CameraPosition position, LatLngBounds listingBounds) {
    }

    @Override
    public void onListTouched() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onTextSelected(String text) {
    }

    private static ArrayList<OpenHouseEvent> eventsOn(Listing listing, String dateKey) {
        ArrayList<OpenHouseEvent> dayEvents = new ArrayList<>();
        if (listing.getOpenHouseEvents() == null) {
            return dayEvents;
        }
        for (OpenHouseEvent event : listing.getOpenHouseEvents()) {
            if (OpenHouseFragment.DATE_FORMAT.format(new Date(event.getStartInspectionTime())).equals(dateKey)) {
                dayEvents.add(event);
            }
        }
        return dayEvents;
    }

    private static Listing copyOf(Listing listing) {
        Parcel parcel = Parcel.obtain();
        try {
            listing.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Listing.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
