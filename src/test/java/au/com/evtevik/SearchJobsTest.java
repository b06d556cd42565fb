/*
 * Robolectric tests that drive the Search tab against the stub backend, which starts once for the
 * whole class. Each screen test launches the single activity on the home menu item. searchIn then
 * hands the location picker a place, and the test works the screen through AppDriver presses, taps
 * and scrolls, or through raw MotionEvents on the price slider and the map's drawing layer.
 * Results are read back through rows, and map positions through onMap as fractions of the map's
 * size. The third test builds an adapter directly, and forget resets the shared preferences after
 * every test.
 */
package au.com.evtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import analytics.AppPreferences;
import analytics.MultiSectionedAdapter;
import analytics.SectionAdapter;
import app.search2.SearchCardsBuilder;
import app.ui.items.InfoBoxModel;
import app.ui.items.ListItemModel;
import app.ui.items.TextViewHolder2;
import analytics.PreferenceKey;
import au.com.evtevik.activity.PropertyDetailActivity;
import au.com.evtevik.activity.parentactivities.EvtevikSingleActivity;
import au.com.evtevik.activity.search.MapSearchFragment;
import au.com.evtevik.activity.search.SearchFilterActivity;
import au.com.evtevik.model.LocalityType;
import au.com.evtevik.model.LocationInfo;
import au.com.evtevik.model.SearchType;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Property search and its filters from the Search tab, on the stub server's listings: Richmond
 * has three listings for sale (12 and 88 Swan Street, 7/45 Lennox Street) and two to rent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchJobsTest {
    /**
     * Row texts of the three sale listings; the sort and draw assertions compare their presence
     * and positions in rows.
     */
    private static final String LENNOX = "7/45 Lennox Street, Richmond VIC 3121";
    private static final String SWAN_88 = "88 Swan Street, Richmond VIC 3121";
    private static final String SWAN_12 = "12 Swan Street, Richmond VIC 3121";
    /**
     * JUnit makes a new test instance per method, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    @BeforeClass
    public static void backend() throws Exception {
        StubBackend.start();
    }

    /** The app's preferences object outlives one test's Application: what a test set there is undone. */
    @After
    public void forget() {
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // searchIn sets NEW_TERMS_SHOWN, so every test that launches the home screen sets it again
        // itself.
        preferences.remove(PreferenceKey.NEW_TERMS_SHOWN);
        preferences.remove(PreferenceKey.PREF_USE_MAP);
    }

    @Test
    public void searchTabListsAndMapsASuburbsListingsAndOpensOne() throws Exception {
        Activity home = searchIn(new LocationInfo("1001", "Richmond", LocalityType.DIVISION),
                new LocationInfo("1002", "Hawthorn", LocalityType.DIVISION)); // two featured listings
        // The count and the word are separate texts on screen, so both are checked as two strings.
        assertTrue(AppDriver.visibleTexts(home).containsAll(List.of("5", "properties")));

        driver.press(home, "Upcoming auctions");
        // Opening the sort options and picking ascending price starts a new search.
        driver.press(home, "Price (low to high)");
        // awaitText returns the activity once the text is shown, so rows reads the sorted list and
        // not the stale one.
        List<String> rows = rows(driver.awaitText(home, "properties")); // the sorted results, once "Searching" goes
        // indexOf gives -1 for a missing row, so requiring Lennox at 0 or more, with strictly
        // rising indices after it, also proves both Swan rows are present. For example, a missing
        // 12 Swan Street gives -1 and fails the last comparison.
        assertTrue(rows.toString(), 0 <= rows.indexOf(LENNOX) && rows.indexOf(LENNOX) < rows.indexOf(SWAN_88)
                && rows.indexOf(SWAN_88) < rows.indexOf(SWAN_12));

        driver.press(home, "Map");
        // tapMap takes fractions of the map, so the Lennox coordinate is projected first.
        float[] lennox = onMap(home, new LatLng(-37.819, 144.995));
        driver.tapMap(home, lennox[0], lennox[1]);
        driver.awaitText(home, "$600,000 - $640,000");

        driver.press(home, "Draw");
        // Four corners of a box from latitude -37.822 to -37.832 and longitude 144.985 to 145.01.
        // draw closes it back to the first corner.
        draw(home, new LatLng(-37.822, 144.985), new LatLng(-37.822, 145.01), new LatLng(-37.832, 145.01),
                new LatLng(-37.832, 144.985));
        driver.awaitText(home, "Map draw area");
        // Lennox, at -37.819 latitude, lies north of the drawn box, so only the two Swan Street
        // listings remain.
        assertTrue(AppDriver.visibleTexts(home).containsAll(List.of("2", "properties")));
        float[] swan = onMap(home, new LatLng(-37.827, 144.9905)); // the search's finer clusters pin each Swan Street listing
        driver.tapMap(home, swan[0], swan[1]);
        driver.awaitText(home, "$950,000 - $1,010,000");
        driver.press(home, "List");
        rows = rows(home);
        assertTrue(rows.toString(), rows.containsAll(List.of(SWAN_12, SWAN_88)) && !rows.contains(LENNOX));

        // The row is scrolled into view before it is tapped.
        driver.scrollTo(home, SWAN_88);
        Activity detail = driver.tap(home, SWAN_88);
        assertEquals(PropertyDetailActivity.class, detail.getClass());
        // Reaching this listing ID shows that the detail screen opened for 88 Swan Street.
        driver.scrollTo(detail, "Listing ID 140001003");
    }

    @Test
    public void filtersNarrowTheSearchAndCountTheirMatchesBeforeTheyApply() throws Exception {
        Activity home = searchIn(new LocationInfo("1001", "Richmond", LocalityType.DIVISION));
        Activity filters = driver.tap(home, "Filters");
        assertEquals(SearchFilterActivity.class, filters.getClass());
        // The count comes from the stub before any filter is applied: three sale listings.
        driver.awaitText(filters, "Show 3 properties");
        driver.press(filters, "Rent");
        driver.awaitText(filters, "Show 2 properties");
        driver.scrollTo(filters, "Bedrooms"); // below the price: its upper end to the middle ($600), the $550 rental alone
        View price = filters.findViewById(R.id.range_slider);
        // All events share this down time and are 200 ms apart, forming one drag gesture.
        long time = SystemClock.uptimeMillis();
        // From 97% of the slider's width, near the upper thumb, to 90%, then to the middle, where
        // the finger lifts.
        float[] xs = {0.97f, 0.9f, 0.5f, 0.5f};
        for (int i = 0; i < xs.length; i++) {
            // The first event presses, the last lifts, and the ones between move.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            price.dispatchTouchEvent(MotionEvent.obtain(time, time + 200L * i, action, xs[i] * price.getWidth(), price.getHeight() / 2f, 0));
        }
        driver.awaitText(filters, "Show 1 properties");
        driver.press(filters, "Show 1 properties"); // the results are the count's: the $550 rental alone
        // Hands the filter screen's result back to the home activity, which runs the filtered
        // search.
        driver.returnResult(home, filters);
        driver.awaitText(home, "$550 per week");
        // The other rental, at $820 a week, lies above the new upper price.
        assertFalse(rows(home).contains("$820 per week"));
    }

    /** The results' inspection planner card goes alone when dismissed, however many rows name no identifier. */
    @Test
    public void dismissedOnboardingCardLeavesTheOtherResults() {
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Cleared both before and after, so neither an earlier state nor this test's dismissal
        // carries over.
        preferences.remove(PreferenceKey.INSPECTION_SEARCH_ONBOARDING_SHOWN);
        MultiSectionedAdapter adapter = new MultiSectionedAdapter(null);
        SectionAdapter results = new SectionAdapter("ResultsIdentifier");
        // A heading row with no identifier, which must survive the card's removal.
        ListItemModel heading = new TextViewHolder2.TextModel("Similar properties", null, null, 0);
        InfoBoxModel card = (InfoBoxModel) SearchCardsBuilder.INSTANCE.createSearchOnboardingCard(
                RuntimeEnvironment.getApplication(), SearchType.ToBuy, adapter);
        results.getItems().addAll(List.of(heading, card));
        adapter.add(results, false);
        // Invoking the card's action with a throwaway view is what dismisses it.
        card.getAction().invoke(new View(RuntimeEnvironment.getApplication()));
        assertEquals(List.of(heading), results.getItems());
        preferences.remove(PreferenceKey.INSPECTION_SEARCH_ONBOARDING_SHOWN);
    }

    /** Opens the Search tab and picks a place in the location picker, which hands it back as it does. */
    private Activity searchIn(LocationInfo... place) throws Exception {
        // Set before launch; forget removes it after the test.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).putBoolean(PreferenceKey.NEW_TERMS_SHOWN, true);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EvtevikSingleActivity.class);
        // The MenuId extra picks the home menu item when the activity starts.
        Activity home = driver.launch(start.putExtra("MenuId", ResourceIds.homeMenuItem));
        driver.press(home, "Search location");
        // Robolectric records the picker's intent rather than opening it, so the test replies in
        // the picker's place.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ArrayList<LocationInfo> places = new ArrayList<>(List.of(place));
        // The places go back under the "BrowseLocation" key with RESULT_OK, as the picker would
        // return them.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("BrowseLocation", places));
        return driver.awaitText(home, "properties");
    }

    /** The texts of the screen's lists, row by row from the top, each once. */
    private static List<String> rows(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (RecyclerView list : lists(activity.getWindow().getDecorView(), new ArrayList<>())) {
            // A list with no adapter adds nothing.
            for (int row = 0; list.getAdapter() != null && row < list.getAdapter().getItemCount(); row++) {
                list.scrollToPosition(row);
                // Running the main looper lays out the row just scrolled to before its texts are
                // read.
                shadowOf(Looper.getMainLooper()).idle();
                // Keeps texts in first-seen order and drops repeats. Two rows with the same price,
                // for example, add that price once.
                AppDriver.visibleTexts(activity).stream().filter(text -> !texts.contains(text)).forEach(texts::add);
            }
            // Scrolls back to the top so later presses find the screen as it was.
            list.scrollToPosition(0);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return texts;
    }

    /**
     * Walks the view tree depth-first, collecting only shown RecyclerViews, and does not descend
     * into a list once found.
     */
    private static List<RecyclerView> lists(View view, List<RecyclerView> found) {
        if (view instanceof RecyclerView && view.isShown()) {
            found.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Where a place shows on the search map, as fractions of the map's width and height. */
    private static float[] onMap(Activity home, LatLng place) {
        Fragment search = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("SearchFragment");
        MapSearchFragment map = (MapSearchFragment) search.getChildFragmentManager().findFragmentByTag("PropertyMapFragment");
        // Pixel position of the coordinate in the map's current camera.
        Point point = map.getGoogleMap().getProjection().toScreenLocation(place);
        // Divides by the map view's size; a point at (180, 320) in a 360 by 640 view gives (0.5,
        // 0.5).
        return new float[] {point.x / (float) map.getView().getWidth(), point.y / (float) map.getView().getHeight()};
    }

    /** Draws a closed line through the places with a finger on the map's drawing layer. */
    private void draw(Activity home, LatLng... places) throws Exception {
        View layer = home.findViewById(R.id.draw);
        long time = SystemClock.uptimeMillis();
        // Runs one step past the last place, and the modulo wraps that step back to the first
        // place. Four corners give five events, ending with the lift on the start.
        for (int i = 0; i <= places.length; i++) {
            float[] at = onMap(home, places[i % places.length]);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == places.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layer.dispatchTouchEvent(MotionEvent.obtain(time, time + 50L * i, action, at[0] * layer.getWidth(), at[1] * layer.getHeight(), 0));
        }
        // Waits half a second so the drawn area's search can begin before the test goes on.
        driver.settle(java.time.Duration.ofMillis(500));
    }
}
