/*
 * Drives the older past-sales and location-picker screens through AppDriver against the backend
 * that StubBackend starts once for the class. The first test picks a suburb on the search screen
 * and reads the picked LocationInfo from the finished screen's result. It then fetches that
 * suburb's figures through TopSalesLoader, polling an AtomicReference while the driver settles,
 * and starts the details screen with those figures before following it to top sales and one sale.
 * The other two tests type into a picker's search field, pick a suggestion and press Done, then
 * check the result intent or the saved search; the last test restores the shared preference it
 * overwrites.
 */
package au.com.evtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;
import au.com.evtevik.activity.FindAgentSelectLocationActivity;
import au.com.evtevik.activity.OffMarketActivity;
import au.com.evtevik.activity.PastSalesSuburbDetailsActivity;
import au.com.evtevik.activity.PastSalesSuburbSearchActivity;
import au.com.evtevik.activity.PastSalesTopListingActivity;
import au.com.evtevik.activity.SelectLocationActivity;
import au.com.evtevik.activity.fragment.TopSalesLoader;
import au.com.evtevik.model.LocationInfo;
import au.com.evtevik.model.SavedSearchDAO;
import au.com.evtevik.model.SearchType;
import au.com.evtevik.model.pastsales.PastSalesDisclaimers;
import au.com.evtevik.model.pastsales.PastSalesListing;
import au.com.evtevik.model.pastsales.SuburbPastSalesData;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The legacy past-sales job on the stub server's sales. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PastSalesJobsTest {
    /**
     * JUnit makes a new instance of the class for each test method, so each test gets its own
     * driver, while the backend is started once in the static setup.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * Runs once before the first test of the class; every test depends on the backend's data, such
     * as the suburb names and prices it awaits.
     */
    @BeforeClass
    public static void backend() throws Exception {
        StubBackend.start();
    }

    @Test
    public void aPickedSuburbShowsItsMediansListsItsTopSalesAndOpensOne() throws Exception {
        Activity search = driver.start(new Intent(RuntimeEnvironment.getApplication(), PastSalesSuburbSearchActivity.class));
        // Typing a partial name makes the screen offer suggestions. awaitText returns the screen
        // once the full name shows, so the press lands on the suggestion.
        driver.type(search, "Suburb, street or address", "Bond");
        driver.press(driver.awaitText(search, "Bondi"), "Bondi");
        // Picking a suburb finishes the search screen with a result rather than opening another
        // screen, so the result intent is read directly.
        assertTrue(search.isFinishing());
        // The picked suburb comes back as a LocationInfo parcelable under the extra key that the
        // search screen sets.
        LocationInfo suburb = shadowOf(search).getResultIntent().getParcelableExtra("ps_param_div");

        // Nothing in the app goes on from the picked suburb: its figures come as the past-sales loader gives them.
        AtomicReference<SuburbPastSalesData> figures = new AtomicReference<>();
        // The loader answers through the listener, and the loop below waits for that answer; the
        // top-sales callback is not needed, so it does nothing.
        new TopSalesLoader().loadSuburbData(suburb.getIdentifier(), new TopSalesLoader.TopSalesListener() {
            @Override
            public void onTopSalesLoaded(ArrayList<PastSalesListing> listings, String stateAbbreviation) {
            }

            @Override
            public void onSuburbDataLoaded(SuburbPastSalesData data) {
                figures.set(data);
            }
        });
        // Polls up to 100 times, settling 100 ms each time, which gives the loader about ten
        // seconds; after that the test goes on with whatever figures holds.
        for (int i = 0; i < 100 && figures.get() == null; i++) {
            driver.settle(Duration.ofMillis(100));
        }
        // The details screen takes the loaded figures themselves in its extra, not the suburb's
        // identifier.
        Activity details = driver.start(new Intent(RuntimeEnvironment.getApplication(), PastSalesSuburbDetailsActivity.class)
                .putExtra("the_division", figures.get()));
        driver.awaitText(details, "$1,500,000");
        // Coming back to the screen shows each period's row and each chart once.
        driver.leaveAndReturn(details);
        // There must be one table row per entry of the yearly medians: with four years the table
        // keeps four rows, not eight, after the screen rebuilds on return.
        assertEquals(figures.get().getMedianTotalSalesByYearArray().size(),
                ((ViewGroup) details.findViewById(R.id.median_property_price_table)).getChildCount());
        assertEquals(1, ((ViewGroup) details.findViewById(R.id.median_property_price_chart)).getChildCount());
        driver.press(details, "Top sales");
        PastSalesTopListingActivity top = driver.await(PastSalesTopListingActivity.class);
        // The disclaimer awaited is built by the app's own PastSalesDisclaimers for NSW, so the
        // test follows any change to its wording.
        driver.awaitText(top, PastSalesDisclaimers.getTopSalesDisclaimerForState("NSW", top));
        driver.press(top, "6/150 Campbell Parade, Bondi NSW 2026");
        OffMarketActivity sale = driver.await(OffMarketActivity.class);
        driver.awaitText(sale, "6/150 Campbell Parade");
    }

    @Test
    public void theOlderAgentLocationPickerReturnsTheSuburbTypedAndPicked() throws Exception {
        // The older agent picker is started with the list of locations already chosen, which here
        // is empty.
        Activity picker = driver.start(new Intent(RuntimeEnvironment.getApplication(), FindAgentSelectLocationActivity.class)
                .putParcelableArrayListExtra("FindAgentResultsActivityInfo", new ArrayList<LocationInfo>()));
        ((EditText) picker.findViewById(R.id.location_search_edit_field)).setText("Hawth");
        driver.press(driver.awaitText(picker, "Hawthorn"), "Hawthorn");
        // Done ends the picker, and its result carries every picked location under BrowseLocation,
        // so exactly one entry shows that the single tap added one suburb.
        driver.press(picker, "Done");
        assertTrue(picker.isFinishing());
        ArrayList<LocationInfo> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("BrowseLocation");
        assertEquals(1, picked.size());
        assertEquals("Hawthorn", picked.get(0).getCellLabel());
    }

    @Test
    public void theOlderSearchLocationPickerSavesTheSuburbPickedToTheSearch() throws Exception {
        // The picker writes the saved search: put back what the other tests find there.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("all_homes_saved_searches", Context.MODE_PRIVATE);
        // The previous value, or null if there was none, is put back in finally whatever happens;
        // putString with null removes the key again.
        String before = prefs.getString("main_search_params", null);
        try {
            Activity picker = driver.start(new Intent(RuntimeEnvironment.getApplication(), SelectLocationActivity.class)
                    .putParcelableArrayListExtra("selected_locations", new ArrayList<LocationInfo>()));
            ((EditText) picker.findViewById(R.id.location_search_edit_field)).setText("Hawth");
            driver.press(driver.awaitText(picker, "Hawthorn"), "Hawthorn");
            driver.press(picker, "Done");
            assertTrue(picker.isFinishing());
            // Unlike the agent picker, this picker's choice is read back through SavedSearchDAO
            // for the to-buy search type, not from a result intent.
            ArrayList<LocationInfo> saved = SavedSearchDAO.INSTANCE.getSavedParametersWithPrefString(SearchType.ToBuy).getSelectedLocations();
            assertEquals(1, saved.size());
            assertEquals("Hawthorn", saved.get(0).getCellLabel());
        } finally {
            // commit writes synchronously, so the next test already sees the restored value.
            prefs.edit().putString("main_search_params", before).commit();
        }
    }
}
