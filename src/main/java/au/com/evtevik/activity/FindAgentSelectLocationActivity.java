/*
 * Lets the user choose a location for an agent search in one of three ways: typing into a
 * suggestion search, using the device's last known location, or browsing a state list on a
 * separate screen. onCreate loads selectedLocations from saved state or from the launching intent,
 * then builds the tag view, the search helper and the click listeners. Those listeners and the
 * picker callbacks all add to or replace that one selectedLocations list. Each path that ends with
 * a choice goes through returnSelectedLocations, which saves the list to favourites and finishes
 * with RESULT_OK and the list under "BrowseLocation". Cancel and back finish with RESULT_CANCELED.
 */
package au.com.evtevik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import au.com.evtevik.R;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.activity.parentactivities.BaseActivity;
import au.com.evtevik.activity.pastsales.LocationPickerListener;
import au.com.evtevik.findagent.BrowseByStateActivity;
import au.com.evtevik.model.Division;
import au.com.evtevik.model.LocalityType;
import au.com.evtevik.model.LocationInfo;
import au.com.evtevik.storage.FavouritesStore;
import analytics.ActionBarUtils;
import analytics.AnalyticsTracking;
import au.com.evtevik.util.LocationPermissionUtil;
import au.com.evtevik.util.PermissionUtil;
import analytics.SnackbarHelper;
import au.com.evtevik.widget.LocalitySuggestions;
import app.ui.LocationTagView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

public class FindAgentSelectLocationActivity extends BaseActivity
        implements LocationTagView.LocationTagListener, LocationPickerListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        GeocodeTask.GeocodeListener {
    /**
     * Built and connected in onCreate, reconnected on suspension and disconnected in onDestroy.
     */
    private GoogleApiClient apiClient;
    /**
     * The list that the tag view, the search callbacks and the result all share.
     * setSelectedLocations and onActivityResult replace the reference, while addLocation and
     * clearLocations change it in place.
     */
    private ArrayList<LocationInfo> selectedLocations;
    /**
     * Carried across recreation through onSaveInstanceState under "tracking_prefix".
     */
    private String trackingPrefix = null;
    private LocationTagView locationTags;
    private LocalitySuggestions searchHelper;

    /**
     * Saved state wins over the intent. If saved state exists but lacks the key, the prefix stays
     * null and the intent is not consulted.
     */
    private void loadTrackingPrefix(Bundle savedInstanceState) {

        //If we're restoring from a previous instance, check if we have an existing tracking prefix
        if (savedInstanceState != null) {
            if (!savedInstanceState.containsKey("tracking_prefix")) {
                return;
            }

            trackingPrefix = savedInstanceState.getString("tracking_prefix");
        } else {
            Intent i = getIntent();
            if (i == null) {
                return;
            }
            //Otherwise get the tracking prefix from the launching intent
            trackingPrefix = i.getStringExtra("tracking_prefix");
        }
    }

    /**
     * Each optional view is null-checked before a listener is attached. The done button is not.
     */
    private void setupClickListeners() {
        View panel = findViewById(R.id.select_current_location_section);
        if (panel != null) {
            panel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNearbySearchRequested();
                }
            });
        }

        View browseButton = findViewById(R.id.select_browse_parent);
        if (browseButton != null) {
            browseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsTracking.Tracker.trackAction(AnalyticsTracking.AgentSearchAction.LOCATION_SELECT, "Browse by Suburb");
                    // The browse screen answers with a list under "BrowseLocation", which
                    // onActivityResult returns to this activity's caller.
                    Intent intent = new Intent(FindAgentSelectLocationActivity.this, BrowseByStateActivity.class);
                    // 45 is the request code handled in onActivityResult
                    FindAgentSelectLocationActivity.this.startActivityForResult(intent, 45);
                }
            });
        }

        View cancelButton = findViewById(R.id.cancel_button);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelSelection();
                }
            });
        }

        FontButton doneButton = findViewById(R.id.done_button);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected, tapping done does nothing and the screen stays open.
                if (selectedLocations.size() > 0) {
                    returnSelectedLocations();
                }
            }
        });

        View locationClearButton = findViewById(R.id.location_clear_button);
        if (locationClearButton != null) {
            locationClearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearLocations();

                }
            });
        }
    }

    /**
     * Returns before creating locationTags when the section is absent, which is why addLocation
     * checks locationTags for null.
     */
    private void setupLocationTags() {
        View section = findViewById(R.id.location_tag_section);
        if (section == null) {
            return;
        }
        section.setVisibility(View.VISIBLE);

        LinearLayout tagsLayout = findViewById(R.id.location_tags_layout);
        // The tag view receives the same list instance that this activity mutates.
        locationTags = new LocationTagView(tagsLayout, selectedLocations, false, this, null);
        locationTags.setEditable(false);
        locationTags.updateTags(false, selectedLocations);
    }

    /**
     * The guard stops a second call from attaching a second suggestion helper to the content view.
     */
    private void setupSearchHelper() {
        if (searchHelper != null) {
            return;
        }
        // Suggestions cover six locality types: division, district, region, postcode, agent and
        // agency.
        ArrayList<LocalityType> localityTypes = new ArrayList<>();
        localityTypes.add(LocalityType.DIVISION);
        localityTypes.add(LocalityType.DISTRICT);
        localityTypes.add(LocalityType.REGION);
        localityTypes.add(LocalityType.POSTCODE);
        localityTypes.add(LocalityType.AGENT);
        localityTypes.add(LocalityType.AGENCY);
        searchHelper = new LocalitySuggestions(this, localityTypes);
        searchHelper.attach(this, findViewById(android.R.id.content));
    }

    private void focusSearchField() {
        EditText editField = findViewById(R.id.location_search_edit_field);
        editField.requestFocus();
        // The listener is set after requestFocus, so it does not fire for that initial focus. It
        // fires for later focus gains, which force the soft keyboard to stay visible.
        editField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
    }

    /**
     * A non-null fix is reverse geocoded, and GeocodeTask reports back through this activity's
     * GeocodeListener methods. A null fix, such as when no last location is known, shows an error.
     * It also prompts to enable location services first if the GPS provider is off.
     */
    private void handleCurrentLocation(Location location) {
        if (location != null) {
            GeocodeTask geocodeTask = new GeocodeTask();
            geocodeTask.reverseGeocode(location.getLatitude(), location.getLongitude(), this);
        } else {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (lm != null && !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                PermissionUtil.promptEnableLocationServices(this, getSupportFragmentManager());
            }

            showLocationError();
        }
    }

    /**
     * Registers this activity for both connection callbacks and adds only the location services
     * API.
     */
    private synchronized void connectApiClient() {
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        apiClient.connect();
    }

    /**
     * Clears the list in place and then passes it to setSelectedLocations so the tags redraw
     * empty.
     */
    private void clearLocations() {
        selectedLocations.clear();
        setSelectedLocations(selectedLocations);
    }

    private void cancelSelection() {
        setResult(RESULT_CANCELED);
        AnalyticsTracking.Tracker.trackEvent("Search Filters", "Cancel", "Location search");
        finish();
    }

    /**
     * Tells the location picker that only one location is chosen at a time.
     */
    @Override
    public boolean allowsMultiSelect() {
        return false;
    }

    /**
     * The analytics event is logged even when the location is already selected. A duplicate is
     * judged by equals and is not added again. The search text is emptied so the next query starts
     * fresh.
     */
    public void addLocation(LocationInfo i) {
        AnalyticsTracking.Tracker.trackEvent("Search Filters", "Select Location", i.getLocationType().name());

        if (!selectedLocations.contains(i)) {
            selectedLocations.add(i);
        }
        if (locationTags != null) {
            locationTags.updateTags(false, selectedLocations);
        }

        EditText field = findViewById(R.id.location_search_edit_field);
        if (field != null) {
            field.setText("");
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onNearbySearchRequested() {
        AnalyticsTracking.Tracker.trackAction(AnalyticsTracking.AgentSearchAction.LOCATION_SELECT, "Search Nearby");
        // If this check fails, the error is shown and no location is requested.
        if (!PermissionUtil.checkLocationPermission(this, getSupportFragmentManager())) {
            showLocationError();
            return;
        }

        // The request runs before the check below, and the fetch runs only when permission is
        // already held at that moment.
        LocationPermissionUtil.requestLocationPermission(this);
        if (LocationPermissionUtil.hasLocationPermission(this)) {
            // getLastLocation can succeed with a null value, which handleCurrentLocation turns
            // into an error message.
            LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    handleCurrentLocation(location);
                }
            });
        }
    }

    @Override
    public void onDivisionSelected(Division d) {
        if (d == null) {
            return;
        }
        selectedLocations.clear();
        selectedLocations.add(d);
        returnSelectedLocations();
    }

    @Override
    public void setSelectedLocations(ArrayList<LocationInfo> locations) {
        selectedLocations = locations;
        locationTags.updateTags(false, selectedLocations);
    }

    @Override
    public void onLocationsUpdated(ArrayList<LocationInfo> updatedLocations) {
    }

    @Override
    public void onLocationSelected(LocationInfo selectedLocationInfo) {
        if (selectedLocationInfo == null) {
            return;
        }
        if (selectedLocationInfo.isDirectLocation()) {
            selectedLocations.clear();
            selectedLocations.add(selectedLocationInfo);
            returnSelectedLocations();
            return;
        }

        this.addLocation(selectedLocationInfo);
    }

    /**
     * Persists the selection to favourites before handing it back, so the stored favourites match
     * what the caller receives.
     */
    public void returnSelectedLocations() {
        FavouritesStore.getInstance(getBaseContext()).saveLocations(selectedLocations);

        Intent resultIntent = new Intent();
        resultIntent.putParcelableArrayListExtra("BrowseLocation", selectedLocations);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void showLocationError() {
        // Uses the root content view as the snackbar anchor.
        SnackbarHelper.showSnackbar(getApplicationContext(), findViewById(android.R.id.content), getResources().getString(R.string.unable_to_determine_current_location));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_agent_select_location;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled browse screen leaves the current selection and this screen untouched.
        if (resultCode != RESULT_OK) {
            return;
        }

        // A browse result replaces the selection wholesale and is passed straight back to this
        // screen's caller.
        if (requestCode == 45 && data != null) {
            selectedLocations = data.getParcelableArrayListExtra("BrowseLocation");
            returnSelectedLocations();
            finish();
            return;
        }
    }

    @Override
    public void onBackPressed() {
        cancelSelection();
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i("SelectLocationActivity", "Connection suspended");
        // Tries again immediately after a suspension.
        apiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i("SelectLocationActivity", "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    /**
     * The order matters: selectedLocations must be loaded before setupLocationTags hands it to the
     * tag view. The intent extra is read first and saved state overrides it, so a recreated screen
     * keeps the user's edits.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsTracking.Tracker.trackScreen("Find an Agent Location Selection");

        ActionBarUtils.setHomeUpEnabled(this);

        selectedLocations = new ArrayList<>();

        Intent intent = getIntent();
        if (intent != null) {
            selectedLocations = intent.getParcelableArrayListExtra("FindAgentResultsActivityInfo");
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("selected_locations")) {
            selectedLocations = savedInstanceState.getParcelableArrayList("selected_locations");
        }

        loadTrackingPrefix(savedInstanceState);

        connectApiClient();
        setupLocationTags();
        setupSearchHelper();
        focusSearchField();
        setupClickListeners();

    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Both values are restored in onCreate and loadTrackingPrefix on recreation.
        savedInstanceState.putParcelableArrayList("selected_locations", selectedLocations);
        savedInstanceState.putString("tracking_prefix", trackingPrefix);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The screen is tracked here as well as in onCreate, so a fresh launch records it twice.
        AnalyticsTracking.Tracker.trackScreen("Find an Agent Location Selection");
    }

    @Override
    protected void onDestroy() {
        // The null check guards the case where the client was never built.
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onDestroy();
    }

}
