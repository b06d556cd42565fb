package au.com.evtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import androidx.fragment.app.FragmentActivity;
import analytics.AppPreferences;
import analytics.PreferenceKey;
import au.com.evtevik.activity.OpenTimesNavActivity;
import au.com.evtevik.activity.SchoolProfileViewActivity;
import au.com.evtevik.activity.newlistings.NewListingsLocationActivity;
import au.com.evtevik.activity.parentactivities.EvtevikSingleActivity;
import au.com.evtevik.activity.search.MapSearchFragment;
import au.com.evtevik.activity.selectlocations.SearchSelectLocationActivity;
import au.com.evtevik.findagent.BrowseByDistrictActivity;
import au.com.evtevik.findagent.BrowseByDivisionActivity;
import au.com.evtevik.findagent.BrowseByRegionActivity;
import au.com.evtevik.findagent.BrowseByStateActivity;
import au.com.evtevik.model.LocalityType;
import au.com.evtevik.model.LocationInfo;
import au.com.evtevik.model.School;
import au.com.evtevik.research.divisionscreen.ResearchDivisionActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonParser;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The location jobs, each opened the way the app opens it: the search location picker, browsing the
 * bundled location hierarchy, the New listings tab, open times and school catchments.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LocationJobsTest {
    private static final String PICKER_HINT = "Type a location, school name or address";

    @BeforeClass
    public static void backend() throws Exception {
        StubBackend.start();
    }

    /** The app's preferences outlive one test's Application: the saved search and new-listings region are undone. */
    @Before
    @After
    public void forget() {
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.remove(PreferenceKey.SAVED_SEARCH_PARAMETERS_KEY);
        preferences.remove(PreferenceKey.PREF_NEW_LISTING_PARAMS);
        preferences.remove(PreferenceKey.NEW_TERMS_SHOWN);
    }

    /** The home screen on its Search tab, as the splash screen opens it for a returning user. */
    private static Activity home(AppDriver driver) throws Exception {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).putBoolean(PreferenceKey.NEW_TERMS_SHOWN, true);
        return driver.start(new Intent(RuntimeEnvironment.getApplication(), EvtevikSingleActivity.class)
                .putExtra("MenuId", ResourceIds.homeMenuItem));
    }

    /** The picker as a screen opens it that hands it no locations. */
    private static Activity picker(AppDriver driver) throws Exception {
        return driver.start(new Intent(RuntimeEnvironment.getApplication(), SearchSelectLocationActivity.class)
                .putExtra("selected_locations", new ArrayList<LocationInfo>()));
    }

    /**
     * Opens the Search tab and picks a location in its picker by typing part of its name, then searches
     * there, as a user does.
     */
    private static Activity searchIn(AppDriver driver, String typed, String name) throws Exception {
        Activity home = home(driver);
        driver.press(home, "Search location");
        Activity picker = driver.await(SearchSelectLocationActivity.class);
        driver.type(picker, PICKER_HINT, typed);
        driver.press(driver.awaitText(picker, name), name);
        if (!picker.isFinishing()) {
            driver.press(picker, "Search");
        }
        driver.returnResult(home, picker);
        return driver.awaitText(home, name);
    }

    /** The number of results that the Search tab's app bar shows beside "properties". */
    private static String resultCount(AppDriver driver, Activity home) throws Exception {
        List<String> texts = AppDriver.visibleTexts(driver.awaitText(home, "properties"));
        return texts.get(texts.indexOf("properties") - 1);
    }

    @Test
    public void pickerFindsSuburbsByNameSearchesThePickAndOffersItAgain() throws Exception {
        AppDriver driver = new AppDriver();
        Activity home = searchIn(driver, "Rich", "Richmond");
        assertEquals("3", resultCount(driver, home));

        driver.press(home, "Richmond");
        Activity picker = driver.await(SearchSelectLocationActivity.class);
        List<String> texts = AppDriver.visibleTexts(picker);
        // History lists picks newest day first, a day's picks by name: other tests' picks may stand beside it.
        int history = texts.indexOf("History");
        assertTrue(texts.subList(history + 1, Math.min(texts.size(), history + 15)).contains("Richmond"));
    }

    @Test
    public void pickerShowsItsEmptyStateForANameThatMatchesNothing() throws Exception {
        AppDriver driver = new AppDriver();
        Activity picker = picker(driver);
        driver.type(picker, PICKER_HINT, "Zzzz");
        driver.awaitText(picker, "No matching locations");
        // Three letters or fewer are matched in the bundled database, whose suburbs show their postcode.
        driver.type(picker, PICKER_HINT, "Bon");
        driver.awaitText(picker, "Bondi, 2026");
        assertFalse(AppDriver.visibleTexts(picker).contains("No matching locations"));
    }

    @Test
    public void thePickerOutlivesARotationWithThePlayServicesErrorShowing() throws Exception {
        AppDriver driver = new AppDriver();
        Activity picker = picker(driver);
        driver.press(picker, "Search near by"); // a phone without Play services: their error dialog shows
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        picker = driver.recreate(picker); // as a rotation does, with the error showing
        driver.type(picker, PICKER_HINT, "Bon");
        driver.awaitText(picker, "Bondi, 2026");
    }

    @Test
    public void pickerRemovesTheTappedOneOfTwoSuburbsThatALinkNamesBySlug() throws Exception {
        AppDriver driver = new AppDriver();
        Activity picker = driver.start(new Intent(RuntimeEnvironment.getApplication(), SearchSelectLocationActivity.class)
                .putExtra("selected_locations", new ArrayList<>(List.of(new LocationInfo("richmond-vic-3121", LocalityType.DIVISION),
                        new LocationInfo("hawthorn-vic-3122", LocalityType.DIVISION)))));
        driver.press(driver.awaitText(picker, "Hawthorn"), "Hawthorn"); // its tag, above the suggestions
        List<String> texts = AppDriver.visibleTexts(picker);
        assertEquals(List.of("Richmond"), texts.subList(0, texts.indexOf("SUGGESTED")));
    }

    /** A phone with Play services, on which the stand-in fused location answers from the LocationManager. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Test
    @Config(shadows = PlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common")
    public void nearMePicksTheSuburbThatTheDeviceIsIn() throws Exception {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        Location hawthorn = new Location(LocationManager.GPS_PROVIDER);
        hawthorn.setLatitude(-37.82);
        hawthorn.setLongitude(145.03);
        hawthorn.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(hawthorn);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);

        AppDriver driver = new AppDriver();
        Activity picker = picker(driver);
        driver.press(picker, "Search near by");
        driver.awaitText(picker, "Hawthorn");
        driver.press(picker, "Search");
        ArrayList<LocationInfo> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("BrowseLocation");
        assertEquals(1, picked.size());
        assertEquals("1002", picked.get(0).getIdentifier());
    }

    @Test
    public void browseListsTheBundledStatesRegionsDistrictsAndSuburbsInTurn() throws Exception {
        AppDriver driver = new AppDriver();
        Activity picker = picker(driver);
        driver.press(picker, "Browse by suburb");
        Activity states = driver.await(BrowseByStateActivity.class);
        assertTrue(AppDriver.visibleTexts(states).containsAll(List.of("New South Wales", "Victoria")));
        driver.press(states, "Victoria");
        Activity regions = driver.await(BrowseByRegionActivity.class);
        assertTrue(AppDriver.visibleTexts(regions).contains("Melbourne - Inner East"));
        assertFalse(AppDriver.visibleTexts(regions).contains("Sydney - Eastern Suburbs"));
        driver.press(regions, "Melbourne - Inner East");
        Activity districts = driver.await(BrowseByDistrictActivity.class);
        assertTrue(AppDriver.visibleTexts(districts).containsAll(List.of("Yarra", "Boroondara")));
        driver.press(districts, "Boroondara");
        Activity divisions = driver.await(BrowseByDivisionActivity.class);
        assertEquals(List.of("All Boroondara", "Hawthorn", "Kew"),
                AppDriver.visibleTexts(divisions).subList(1, 4));

        // The chosen suburb goes back up through each screen to the picker, which returns it.
        driver.press(divisions, "Kew");
        driver.returnResult(districts, divisions);
        driver.returnResult(regions, districts);
        driver.returnResult(states, regions);
        driver.returnResult(picker, states);
        ArrayList<LocationInfo> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("BrowseLocation");
        assertEquals("Kew", picked.get(0).getName());
        assertEquals("1003", picked.get(0).getIdentifier());
    }

    @Test
    public void newListingsTabShowsTheDaysNewListingsOfTheChosenRegion() throws Exception {
        AppDriver driver = new AppDriver();
        Activity home = home(driver);
        driver.press(home, "New listings");
        // The bundled database's default region, with its listings for sale listed today.
        driver.awaitText(home, "Canberra and Queanbeyan");
        driver.awaitText(home, "2 properties");
        assertTrue(AppDriver.visibleTexts(home).contains("12/30 Lonsdale Street, Braddon ACT 2612"));

        driver.press(home, "Canberra and Queanbeyan");
        Activity regions = driver.await(NewListingsLocationActivity.class);
        driver.press(regions, "New South Wales");
        driver.press(regions, "Sydney - Eastern Suburbs");
        driver.press(regions, "Waverley");
        driver.returnResult(home, regions);
        driver.awaitText(home, "1 property");
        List<String> texts = AppDriver.visibleTexts(home);
        assertTrue(texts.contains("Waverley") && texts.contains("9/180 Campbell Parade, Bondi NSW 2026"));
        assertFalse(texts.contains("12/30 Lonsdale Street, Braddon ACT 2612"));
        driver.press(home, "Yesterday"); // a day without new listings says so
        driver.awaitText(home, "No new listings were added yesterday.");
    }

    @Test
    public void openTimesShowTheSearchResultsOpenHomesDayByDay() throws Exception {
        AppDriver driver = new AppDriver();
        Activity home = searchIn(driver, "Rich", "Richmond");
        assertEquals("3", resultCount(driver, home));
        driver.press(home, "Open times");
        Activity openTimes = driver.await(OpenTimesNavActivity.class);
        // Today: the open home of 88 Swan Street only.
        List<String> today = AppDriver.visibleTexts(openTimes);
        assertTrue(today.contains("1 open home") && today.toString().contains("88 Swan Street"));
        assertFalse(today.toString().contains("Lennox Street"));

        String tomorrow = new SimpleDateFormat("EEE", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)));
        driver.press(openTimes, tomorrow);
        List<String> next = AppDriver.visibleTexts(openTimes);
        assertTrue(next.contains("1 open home") && next.toString().contains("7/45 Lennox Street"));
        assertFalse(next.toString().contains("88 Swan Street"));

        // On a phone the header's "Map" shows the day's pin on a map; tapping it shows the listing.
        driver.press(openTimes, "Map");
        MapSearchFragment map = (MapSearchFragment) ((FragmentActivity) openTimes).getSupportFragmentManager().findFragmentByTag("map_tag");
        Point pin = map.getGoogleMap().getProjection().toScreenLocation(new LatLng(-37.819, 144.995));
        driver.tapMap(openTimes, pin.x / (float) map.getView().getWidth(), pin.y / (float) map.getView().getHeight());
        driver.awaitText(openTimes, "$600,000 - $640,000");
    }

    @Test
    public void schoolSearchKeepsToItsCatchmentAndItsProfileShowsIt() throws Exception {
        AppDriver driver = new AppDriver();
        // Kew's research lists the school; its row searches the catchment on the Search tab.
        Activity kew = driver.start(new Intent(RuntimeEnvironment.getApplication(), ResearchDivisionActivity.class)
                .putExtra("LocationInfo", new LocationInfo("1003", "Kew", LocalityType.DIVISION)));
        driver.scrollTo(driver.awaitText(kew, "$2,300,000"), "Kew High School");
        assertEquals("2", resultCount(driver, driver.awaitText(driver.tap(kew, "Kew High School"), "Kew High School")));

        Activity home = searchIn(driver, "Kew High", "Kew High School");
        // Of the listings for sale in Kew and Hawthorn, the two inside the school's catchment.
        assertEquals("2", resultCount(driver, home));
        assertTrue(AppDriver.visibleTexts(home).contains("Properties shown are within this school's catchment."
                + " Check the catchment with the school before you rely on it."));

        // The school's card above the results opens its profile.
        driver.press(home, "Government");
        Activity profile = driver.await(SchoolProfileViewActivity.class);
        assertTrue(AppDriver.visibleTexts(profile).containsAll(List.of("Kew High School", "Secondary", "Catchment")));
        // A school whose reply gives neither a centroid nor a catchment still opens its profile.
        School bare = new School(JsonParser.parseString("{\"id\":\"sch-kew-high\",\"name\":\"Kew High School\"}").getAsJsonObject());
        driver.awaitText(driver.start(new Intent(RuntimeEnvironment.getApplication(), SchoolProfileViewActivity.class)
                .putExtra("SchoolParams", bare)), "Kew High School");
    }
}
