package au.com.evtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import au.com.evtevik.activity.selectlocations.SearchSelectLocationActivity;
import au.com.evtevik.findagent.BrowseByDistrictActivity;
import au.com.evtevik.findagent.BrowseByDivisionActivity;
import au.com.evtevik.findagent.BrowseByRegionActivity;
import au.com.evtevik.findagent.BrowseByStateActivity;
import au.com.evtevik.model.LocationInfo;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The location jobs, each opened the way the app opens it: the search location picker, browsing the
 * bundled location hierarchy, new listings, open times and school catchments.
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

    /** The picker as the Search tab's location field opens it. */
    private static Activity picker(AppDriver driver) throws Exception {
        return driver.start(new Intent(RuntimeEnvironment.getApplication(), SearchSelectLocationActivity.class)
                .putExtra("selected_locations", new ArrayList<LocationInfo>()));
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
}
