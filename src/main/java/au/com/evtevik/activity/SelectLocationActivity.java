/*
 * Lets the user build the list of locations a saved property search covers, editing the selected
 * locations stored in the search parameters that SavedSearchDAO returns for the ToBuy preference
 * string. Locations come from the tag view, the locality suggestion list, the device's last known
 * location (geocoded), or a browse-by-state screen. onCreate restores the list from saved state,
 * the launching intent or the stored parameters, then builds the tags, suggestions, search field
 * and buttons in that order, because the Done button setup reads the restored launch source and
 * list. Each add, remove or clear is written back to storage at once. Done and direct picks finish
 * with RESULT_OK, while Cancel and Back finish with RESULT_CANCELED and leave already saved
 * changes in place.
 */
package au.com.evtevik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import au.com.evtevik.R;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.activity.parentactivities.BaseActivity;
import au.com.evtevik.activity.pastsales.LocationPickerListener;
import au.com.evtevik.findagent.BrowseByStateActivity;
import au.com.evtevik.model.BaseSearchParameters;
import au.com.evtevik.model.Division;
import au.com.evtevik.model.LocalityType;
import au.com.evtevik.model.LocationInfo;
import au.com.evtevik.model.SavedSearchDAO;
import au.com.evtevik.model.SearchType;
import au.com.evtevik.streetsearch.ScanAndFindActivity;
import au.com.evtevik.util.BundleUtil;
import au.com.evtevik.util.LocationPermissionUtil;
import au.com.evtevik.util.Analytics;
import analytics.ActionBarUtils;
import au.com.evtevik.util.PermissionUtil;
import analytics.SnackbarHelper;
import app.ui.LocationTagView;
import au.com.evtevik.widget.LocalitySuggestions;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

public class SelectLocationActivity
        extends BaseActivity
        implements LocationTagView.LocationTagListener, LocationPickerListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        GeocodeTask.GeocodeListener {

    /**
     * Read by isFilterScreen, which hides the address, development and school locality types for
     * FILTER_SCREEN, and by updateDoneButton, which gates Done for ONBOARDING_SCREEN; the other
     * two values get no special handling here.
     */
    public enum LaunchSource {
        ONBOARDING_SCREEN,
        MAP_LIST_SCREEN,
        FILTER_SCREEN,
        FIND_AGENT_SCREEN
    }

    private static final String TAG = "SelectLocationActivity";

    /**
     * Matched in onActivityResult to pick out the result of BrowseByStateActivity.
     */
    private static final int REQUEST_CODE_BROWSE_LOCATION = 45;

    /**
     * These keys serve as both launching intent extra names and saved instance state keys, so
     * callers must pass extras under the same strings.
     */
    private static final String LOCATION_TAG_SELECTED_LOCATIONS = "selected_locations";
    private static final String LOCATION_TAG_TRACKING_PREFIX = "tracking_prefix";
    private static final String LAUNCHED_FROM = "LaunchedFrom";
    private static final String BUNDLE_DONE_CTA_TEXT = "done_cta_text";
    /**
     * Read only from the launching intent in onResume and never written to saved state.
     */
    private static final String SHOW_SCHOOL_TOOLTIP = "SHOW_SCHOOL_TOOLTIP";

    // Set if the caller has some specific Location they wish to use.
    // If null, the saved search's selected locations are used.
    private ArrayList<LocationInfo> selectedLocations = null;
    /**
     * Restored and saved across recreation but not otherwise read in this class.
     */
    private String trackingPrefix = null;

    private LocalitySuggestions localitySuggestions;
    private LocationTagView locationTagsView;
    /**
     * Built and connected in connectGoogleApi, reconnected when suspended and disconnected in
     * onDestroy; the current location itself is fetched through the fused location provider
     * client, not through this client.
     */
    private GoogleApiClient googleApiClient;
    /**
     * When null, the Done button keeps the text from the layout.
     */
    private String doneCtaText;
    private LaunchSource launchSource;

    /**
     * The search type comes from the stored parameters. On the filter screen the list has only the
     * five base types. Elsewhere ADDRESS is added, NewHomes or ToBuy also get DEVELOPMENT, and
     * SCHOOL is added when isResidential accepts the type. For example, NewHomes off the filter
     * screen gets at least seven types.
     */
    private ArrayList<LocalityType> buildLocalityTypes() {
        SearchType searchType = SavedSearchDAO.INSTANCE.getSavedParametersWithPrefString(SearchType.ToBuy).getSearchType();

        ArrayList<LocalityType> types = new ArrayList<>();

        types.add(LocalityType.DISTRICT);
        types.add(LocalityType.DIVISION);
        types.add(LocalityType.REGION);
        types.add(LocalityType.POSTCODE);
        types.add(LocalityType.STREET);

        if (!isFilterScreen()) {
            types.add(LocalityType.ADDRESS);

            if (searchType == SearchType.ToBuy || searchType == SearchType.NewHomes) {
                types.add(LocalityType.DEVELOPMENT);
            }


            if (SearchType.isResidential(searchType)) {
                types.add(LocalityType.SCHOOL);
            }
        }

        return types;
    }

    /**
     * Fetches the parameters from the DAO on every call, so any change made to them must be
     * followed by saveParameters to be stored.
     */
    private BaseSearchParameters getSearchParameters() {
        return SavedSearchDAO.INSTANCE.getSavedParametersWithPrefString(SearchType.ToBuy);
    }

    /**
     * Only reports cancellation; locations saved earlier by saveSelectedLocations or
     * setSelectedLocations are not rolled back.
     */
    private void cancelSearch() {
        setResult(Activity.RESULT_CANCELED);
        Analytics.tracker.trackEvent("Search Filters", "Cancel", "Location search");
        finish();
    }

    /**
     * Also empties the search field so the next query starts blank after a location is picked or
     * removed.
     */
    private void saveSelectedLocations(ArrayList<LocationInfo> locations) {
        BaseSearchParameters searchParameters = getSearchParameters();
        searchParameters.setSelectedLocations(locations);
        saveParameters(searchParameters);

        EditText editText = (EditText) findViewById(R.id.location_search_edit_field);
        if (editText != null) {
            editText.setText("");
        }

    }

    /**
     * Saved instance state wins over the launching intent, so a recreated screen keeps edits made
     * after launch. Keys that are missing leave their fields null.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(LOCATION_TAG_SELECTED_LOCATIONS)) {
                selectedLocations = savedInstanceState.getParcelableArrayList(LOCATION_TAG_SELECTED_LOCATIONS);
            }

            if (savedInstanceState.containsKey(LOCATION_TAG_TRACKING_PREFIX)) {
                trackingPrefix = savedInstanceState.getString(LOCATION_TAG_TRACKING_PREFIX);
            }

            if (savedInstanceState.containsKey(BUNDLE_DONE_CTA_TEXT)) {
                doneCtaText = savedInstanceState.getString(BUNDLE_DONE_CTA_TEXT);
            }

            if (savedInstanceState.containsKey(LAUNCHED_FROM)) {
                launchSource = (LaunchSource) savedInstanceState.getSerializable(LAUNCHED_FROM);
            }
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                selectedLocations = intent.getParcelableArrayListExtra(LOCATION_TAG_SELECTED_LOCATIONS);
                trackingPrefix = intent.getStringExtra(LOCATION_TAG_TRACKING_PREFIX);

                if (intent.getStringExtra(BUNDLE_DONE_CTA_TEXT) != null) {
                    doneCtaText = intent.getStringExtra(BUNDLE_DONE_CTA_TEXT);
                }

                if (intent.getSerializableExtra(LAUNCHED_FROM) != null) {
                    launchSource = (LaunchSource) intent.getSerializableExtra(LAUNCHED_FROM);
                }
            }
        }

        // With no list from either source, the list held in the stored search parameters is edited
        // directly.
        if (selectedLocations == null) {
            selectedLocations = getSearchParameters().getSelectedLocations();
        }
    }

    private void saveParameters(BaseSearchParameters searchParameters) {
        SavedSearchDAO.INSTANCE.saveParametersWithPrefString(searchParameters);
    }

    /**
     * doneCtaText and launchSource are written only when set, so that restoreState's containsKey
     * checks leave them null after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList(LOCATION_TAG_SELECTED_LOCATIONS, selectedLocations);
        outState.putString(LOCATION_TAG_TRACKING_PREFIX, trackingPrefix);

        if (BundleUtil.isNotNull(doneCtaText)) {
            outState.putString(BUNDLE_DONE_CTA_TEXT, doneCtaText);
        }

        if (BundleUtil.isNotNull(launchSource)) {
            outState.putSerializable(LAUNCHED_FROM, launchSource);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Unlike the other views looked up here, the Done button is used without a null check, so the
     * layout must contain it.
     */
    private void setupClickListeners() {

        View currentLoc = findViewById(R.id.select_current_location_section);
        if (currentLoc != null) {
            currentLoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCurrentLocationClicked();
                }
            });
        }

        View browse_button = findViewById(R.id.select_browse_parent);
        if (browse_button != null) {
            browse_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SelectLocationActivity.this, BrowseByStateActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_BROWSE_LOCATION);
                }
            });
        }

        View cancel_button = findViewById(R.id.cancel_button);
        if (cancel_button != null) {
            cancel_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelSearch();
                }
            });
        }

        FontButton done_button = (FontButton) findViewById(R.id.done_button);
        if (doneCtaText != null) {
            done_button.setText(doneCtaText);
        }

        // Needs launchSource and selectedLocations, which restoreState sets before this runs in
        // onCreate.
        updateDoneButton();

        done_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Direct locations are cleared and saved first, so that updateBoundingBox re-reads
                // parameters that no longer hold them. The bounding box search is turned on only
                // if no selected locations remain.
                BaseSearchParameters searchParameters = getSearchParameters();
                searchParameters.clearDirectLocations();
                saveParameters(searchParameters);

                updateBoundingBox();

                setResult(Activity.RESULT_OK);
                finish();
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

        View scanAndFind = findViewById(R.id.scan_and_find);
        if (scanAndFind != null) {
            scanAndFind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent scan = new Intent(SelectLocationActivity.this, ScanAndFindActivity.class);
                    startActivity(scan);
                }
            });
        }

    }

    /**
     * If the tag section is missing from the layout, locationTagsView stays null. addLocation
     * guards against that, but setSelectedLocations does not.
     */
    private void setupLocationTags() {
        View locationTagSection = findViewById(R.id.location_tag_section);
        if (locationTagSection != null) {
            locationTagSection.setVisibility(View.VISIBLE);
            LinearLayout locationTagLayout = (LinearLayout) findViewById(R.id.location_tags_layout);
            locationTagsView = new LocationTagView(locationTagLayout, selectedLocations, false, this, null);
            locationTagsView.setReadOnly(false);
            locationTagsView.refresh(false, selectedLocations);
        }
    }

    /**
     * The null check makes repeat calls do nothing, so only one suggestion list is attached to the
     * content view.
     */
    private void setupSuggestions() {
        if (localitySuggestions == null) {
            localitySuggestions = new LocalitySuggestions(this, buildLocalityTypes());
            localitySuggestions.show(this, findViewById(android.R.id.content));
        }
    }

    /**
     * Only onboarding gates Done. An empty list disables the button and gives it the disabled
     * drawable, while one or more locations enable it with the normal drawable. Other launch
     * sources leave the button untouched.
     */
    private void updateDoneButton() {
        FontButton done_button = (FontButton) findViewById(R.id.done_button);
        if (launchSource == LaunchSource.ONBOARDING_SCREEN) {
            done_button.setEnabled(!selectedLocations.isEmpty());
            Drawable buttonDrawable = ContextCompat.getDrawable(this, selectedLocations.isEmpty() ? R.drawable.primary_button_disabled_drawable : R.drawable.primary_button_drawable);
            done_button.setBackground(buttonDrawable);
        }
    }

    /**
     * Once the field gains focus, the window is set to keep the soft keyboard visible; losing
     * focus does not reset that mode.
     */
    private void setupSearchField() {
        EditText editText = (EditText) findViewById(R.id.location_search_edit_field);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                if (focused) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        editText.setHint(getSearchParameters().getSearchHintString());
    }

    /**
     * A missing launch source counts as not the filter screen.
     */
    public boolean isFilterScreen() {
        if(launchSource == null){
            return false;
        }
        return launchSource == LaunchSource.FILTER_SCREEN;
    }

    /**
     * After a 1000 ms delay, the tooltip fades in over 600 ms, and tapping it hides it. Because
     * onResume calls this each time the extra is set, the tooltip shows again on every resume.
     */
    private void showSchoolTooltip() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                final FontButton tooltip = (FontButton) findViewById(R.id.school_search_tooltip);
                RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.select_location_parent_layout);
                Transition fade = new Fade();
                fade.setDuration(600);
                fade.addTarget(tooltip);
                TransitionManager.beginDelayedTransition(mainLayout, fade);
                tooltip.setVisibility(View.VISIBLE);

                tooltip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tooltip.setVisibility(View.GONE);
                    }
                });
            }
        }, 1000);
    }

    /**
     * Division is handed on as a LocationInfo, so it follows the same direct or non-direct
     * handling as any other pick.
     */
    @Override
    public void onDivisionSelected(Division division) {
        onLocationSelected(division);
    }

    /**
     * Without location permission, only the error snackbar is shown. With permission but
     * LocationPermissionUtil.isEnabled false, nothing further happens here. Otherwise the last
     * known location, which may be null, is passed to onLocationResolved.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onCurrentLocationClicked() {

        Analytics.tracker.trackEvent("Search Filters", "Select Location", "Current Location");

        if (PermissionUtil.hasPermissions(this, getLocationPermission())) {
            LocationPermissionUtil.setup(this);
            if(LocationPermissionUtil.isEnabled(this)) {
                LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                        .addOnSuccessListener(new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                onLocationResolved(location);
                            }
                        });
            }
        } else {
            showLocationError();
        }
    }

    /**
     * Replaces the field, stores the list, redraws the tags and re-evaluates Done.
     * locationTagsView must already exist.
     */
    @Override
    public void setSelectedLocations(ArrayList<LocationInfo> selectedLocations) {
        this.selectedLocations = selectedLocations;
        this.saveSelectedLocations(selectedLocations);
        locationTagsView.refresh(false, this.selectedLocations);
        updateDoneButton();
    }

    /**
     * Duplicates are detected with contains, which uses equals, and are skipped, but the list is
     * saved either way. Done is not re-evaluated here.
     */
    public void addLocation(LocationInfo info) {
        if (!selectedLocations.contains(info)) {
            selectedLocations.add(info);
        }

        this.saveSelectedLocations(selectedLocations);

        if (locationTagsView != null) {
            locationTagsView.refresh(false, selectedLocations);
        }
    }

    /**
     * A direct location replaces the whole selection and ends the screen at once with RESULT_OK.
     * Unlike Done, this path does not call clearDirectLocations, so the direct location stays
     * stored.
     */
    @Override
    public void onLocationSelected(LocationInfo locationInfo) {
        if (locationInfo == null) {
            return;
        }

        if (locationInfo.isDirectLocation()) {
            selectedLocations.clear();
            addLocation(locationInfo);
            updateBoundingBox();
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            addLocation(locationInfo);
        }
    }

    @Override
    public void onLocationsChanged(ArrayList<LocationInfo> locationArrayList) {
        updateDoneButton();
    }

    /**
     * Always false for this screen.
     */
    @Override
    public boolean isSearchAllowed() {
        return false;
    }

    @Override
    public void showLocationError() {
        SnackbarHelper.showSnackbar(getApplicationContext(), findViewById(android.R.id.content), getResources().getString(R.string.unable_to_determine_current_location));
    }

    /**
     * A found location is geocoded from its latitude and longitude, with this activity as the
     * listener. A null location shows the error snackbar, preceded by a settings prompt when the
     * GPS provider is switched off.
     */
    private void onLocationResolved(Location location) {
        if (location != null) {
            GeocodeTask task = new GeocodeTask();
            task.execute(location.getLatitude(), location.getLongitude(), this);
        } else {
            LocationManager locationMgr = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationMgr != null && !locationMgr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                PermissionUtil.showSettingsPrompt(this, getLocationPermission());
            }
            showLocationError();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_location;
    }

    /**
     * Only RESULT_OK from the browse screen with non-null data has an effect; any other result
     * leaves the selection as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_BROWSE_LOCATION:
                    if (data != null) {
                        ArrayList<LocationInfo> browseLocations = data.getParcelableArrayListExtra("BrowseLocation");

                        BaseSearchParameters searchParameters = getSearchParameters();
                        ArrayList<LocationInfo> selected = searchParameters.getSelectedLocations();
                        // Clearing before addAll makes the browse result replace the stored
                        // selection rather than add to it. A null list leaves the selection empty,
                        // so updateBoundingBox then turns the bounding box search on.
                        selected.clear();

                        if (browseLocations != null) {
                            selected.addAll(browseLocations);
                        }

                        saveParameters(searchParameters);
                        updateBoundingBox();
                        setResult(RESULT_OK);
                        finish();
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Back behaves the same as the Cancel button.
     */
    @Override
    public void onBackPressed() {
        cancelSearch();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Do nothing here, connected in connectGoogleApi but we don't need to do anything.
    }

    /**
     * The reconnect relies on googleApiClient, which is always assigned in onCreate before any
     * callback.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        Log.i(TAG, "Connection suspended");
        // Try to reconnect the client.
        googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    /**
     * Order matters. State must be restored before the tag view and the Done button read
     * selectedLocations and launchSource.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBarUtils.setHomeUpEnabled(this);
        restoreState(savedInstanceState);

        connectGoogleApi();

        setupLocationTags();
        setupSuggestions();
        setupSearchField();
        setupClickListeners();

    }

    /**
     * Turns the bounding box search on exactly when the stored selection is empty. For example,
     * zero locations gives true and one location gives false.
     */
    private void updateBoundingBox() {
        BaseSearchParameters searchParameters = getSearchParameters();
        searchParameters.setBoundingBoxSearch(searchParameters.getSelectedLocations().isEmpty());
        saveParameters(searchParameters);
    }

    /**
     * Builds a new client on each call and replaces the field, so it is called once, from
     * onCreate.
     */
    private synchronized void connectGoogleApi() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        googleApiClient.connect();
    }

    /**
     * Clears the list in place, then passes that same list to setSelectedLocations to store it,
     * redraw the tags and update Done.
     */
    private void clearLocations() {
        selectedLocations.clear();
        setSelectedLocations(selectedLocations);
    }

    /**
     * The extra is read from the original launching intent each time the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent.getBooleanExtra(SHOW_SCHOOL_TOOLTIP, false)) {
            showSchoolTooltip();
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.tracker.trackScreen("Search - Select Location");
    }

    /**
     * Disconnects before super.onDestroy; the null check covers a failure before connectGoogleApi
     * ran.
     */
    @Override
    protected void onDestroy() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

}
