/*
 * Drives the research screens through AppDriver against the backend started once for the class,
 * checking the figures, lists, maps and navigation each screen shows. Screens are started from
 * intents carrying the extras their callers build, such as a LocationInfo for a locality. The
 * tests wait by polling driver.settle in steps of 100 ms, up to 100 times, for Remote Config
 * values, map markers, loader callbacks or toasts. everyText scrolls every RecyclerView row into
 * view to gather texts that are off screen, and collect walks the view tree to find lists and
 * maps. One test checks that a Locality survives a Parcel round trip without any screen.
 */
package au.com.evtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import analytics.AppPreferences;
import analytics.PreferenceKey;
import analytics.SectionedAdapter;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import app.listing.ui.LocalityResearchRepository;
import app.news.ArticleLoader;
import app.news.model.NewsArticlePage;
import app.news.model.NewsCategory;
import au.com.evtevik.activity.SchoolProfileViewActivity;
import au.com.evtevik.activity.SuburbPropertyInsightsActivity;
import au.com.evtevik.activity.WebLinkViewer;
import au.com.evtevik.activity.WebViewActivity;
import au.com.evtevik.activity.auctionresults.AuctionResultsActivity;
import au.com.evtevik.model.LocalityType;
import au.com.evtevik.model.LocationInfo;
import au.com.evtevik.model.research.Locality;
import au.com.evtevik.news.NewsActivity;
import au.com.evtevik.research.districtscreen.EvleTecActivity;
import au.com.evtevik.research.divisionscreen.ResearchDivisionActivity;
import au.com.evtevik.research.insights.SuburbInsightsActivity;
import au.com.evtevik.research.landing.ResearchLandingActivity;
import au.com.evtevik.research.locationsearch.ResearchLocationSearchActivity;
import au.com.evtevik.research.saleshistory.ResearchSalesHistoryActivity;
import au.com.evtevik.research.saleshistory.ResearchSalesHistoryFilterActivity;
import au.com.evtevik.research.streetscreen.ResearchStreetActivity;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonParser;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The research jobs on the stub server's data: suburb, district and street research, sales
 * history, the suburb insights map, auction results, and news.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResearchJobsTest {
    private final AppDriver driver = new AppDriver();

    @BeforeClass
    public static void backend() throws Exception {
        // Started before the first test; every test relies on the backend's localities, sales,
        // auctions and articles.
        StubBackend.start();
    }

    /** Opens a research screen of a locality with the intent that the research screens build. */
    private Activity research(Class<? extends Activity> screen, String identifier, String name, LocalityType type)
            throws Exception {
        // The locality goes under the LocationInfo key, the extra the research screens read. The
        // identifier is the backend's id, for example 1001 for Richmond in the sales history test.
        return driver.start(new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("LocationInfo", new LocationInfo(identifier, name, type)));
    }

    /** The landing's suggested suburbs come from Remote Config, which the app fetches when it starts. */
    private void awaitRemoteConfig() throws Exception {
        // Polls until the pills value is non-empty, up to 100 settles of 100 ms. A key with no
        // value reads as an empty string, so if the fetch never lands the loop just ends and the
        // test goes on.
        for (int i = 0; i < 100 && FirebaseRemoteConfig.getInstance().getValue("Research_Landing_Location_Pills").asString().isEmpty(); i++) {
            driver.settle(Duration.ofMillis(100));
        }
    }

    @Test
    public void researchFindsASuburbByTypingAndItsProfileLeadsToAnotherSuburbItsDistrictAndItsStreets() throws Exception {
        // Waited for first so that the landing screen has its suggested suburbs when it opens.
        awaitRemoteConfig();
        Activity landing = driver.start(new Intent(RuntimeEnvironment.getApplication(), ResearchLandingActivity.class));
        driver.press(landing, "Search suburb, street or address");
        Activity search = driver.await(ResearchLocationSearchActivity.class);
        driver.type(search, "Search suburb, district, street or address", "Richm");
        driver.awaitText(search, "Richmond");
        driver.press(search, "Richmond");
        // Hands the search screen's result back to the landing screen, which leads to the division
        // screen awaited below.
        driver.returnResult(landing, search);
        driver.scrollTo(landing, "Living in Richmond: a suburb guide"); // the landing's latest articles

        // Richmond's figures: its house and unit medians and its two sales, from its listings.
        Activity richmond = driver.awaitText(driver.await(ResearchDivisionActivity.class), "$1,400,000");
        // The house median is awaited on the line above and the unit median here.
        driver.awaitText(richmond, "$540,000");
        driver.scrollTo(richmond, "Sales in Richmond");
        // The sales count appears as a text of its own, so contains must match the whole string
        // "2", not a digit inside a price.
        assertTrue(AppDriver.visibleTexts(richmond).contains("2"));
        driver.scrollTo(richmond, "View suburb demographics");
        driver.press(richmond, "View suburb demographics");
        driver.awaitText(driver.await(SuburbPropertyInsightsActivity.class), "Population");

        // The first Richmond screen stays alive under the screens it opened, so the test keeps
        // driving it after each visit.
        driver.scrollTo(richmond, "Hawthorn");
        driver.press(richmond, "Hawthorn");
        // Awaits Hawthorn's house median and then its unit median; the calls nest because
        // awaitText returns the screen.
        Activity hawthorn = driver.awaitText(driver.awaitText(driver.await(ResearchDivisionActivity.class), "$1,950,000"), "$455,000");
        // The Agents tab replaces the agency section: the list is told of each row it changed, gained or lost.
        List<View> lists = new ArrayList<>();
        // Gathers every RecyclerView in the window; the first one whose adapter is a
        // SectionedAdapter is the research list.
        collect(hawthorn.getWindow().getDecorView(), RecyclerView.class, lists);
        RecyclerView.Adapter<?> rows = lists.stream().map(list -> ((RecyclerView) list).getAdapter())
                .filter(adapter -> adapter instanceof SectionedAdapter).findFirst().get();
        // told[0] follows the item count through the inserts and removals the observer hears of,
        // and told[1] records how far any change notice reached past that count. For example, with
        // 10 rows known, a change of rows 8 to 11 (start 8, count 4) gives 8 + 4 - 10 = 2, a
        // change to rows the list did not have.
        int[] told = {rows.getItemCount(), 0};
        rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeChanged(int start, int count) { told[1] = Math.max(told[1], start + count - told[0]); }
            @Override public void onItemRangeInserted(int start, int count) { told[0] += count; }
            @Override public void onItemRangeRemoved(int start, int count) { told[0] -= count; }
        });
        driver.press(driver.scrollTo(hawthorn, "Agents"), "Agents"); // each agent's card gives their sales in Hawthorn
        // A change notice reaching past the known rows would have left told[1] above 0.
        assertEquals(0, told[1]);
        // If every insertion and removal was reported, the tracked count equals the adapter's real
        // count.
        assertEquals(rows.getItemCount(), told[0]);
        // The heading is matched exactly, with its two spaces.
        driver.scrollTo(hawthorn, "SALES IN  Hawthorn");

        // Goes back to the Richmond screen for its district link.
        driver.scrollTo(richmond, "View district profile");
        driver.press(richmond, "View district profile");
        // The district screen is EvleTecActivity, which names the district Yarra.
        Activity yarra = driver.awaitText(driver.await(EvleTecActivity.class), "Yarra");
        driver.scrollTo(yarra, "Explore suburbs in Yarra");
        driver.scrollTo(yarra, "Richmond");

        driver.scrollTo(richmond, "Swan Street");
        driver.press(richmond, "Swan Street");
        Activity swan = driver.awaitText(driver.await(ResearchStreetActivity.class), "Street profile");
        driver.scrollTo(swan, "Sales in Swan Street");

        // Scrolls to the school's name first so that its School profile button is on screen when
        // it is pressed.
        driver.scrollTo(richmond, "Richmond Primary School");
        driver.press(richmond, "School profile");
        driver.awaitText(driver.await(SchoolProfileViewActivity.class), "Richmond Primary School");
    }

    @Test
    public void salesHistoryListsTheSuburbsSalesAndAFilterNarrowsThem() throws Exception {
        // Opens sales history straight from a locality, without going through the division screen.
        Activity history = research(ResearchSalesHistoryActivity.class, "1001", "Richmond", LocalityType.DIVISION);
        driver.awaitText(history, "2 sales records");
        // everyText is used because a row may be off screen; both sales' addresses and prices must
        // appear.
        assertTrue(everyText(history).containsAll(List.of("17 Lennox Street", "$1,400,000", "12/300 Swan Street", "$540,000")));

        driver.press(history, "Filters");
        Activity filters = driver.await(ResearchSalesHistoryFilterActivity.class);
        // The filter screen counts matching records as the filters change, starting at 2 before
        // any change.
        driver.awaitText(filters, "Show 2 Records");
        driver.press(filters, "House"); // houses off: the apartment alone is left
        // Waits for the count to drop to 1 before pressing, so the press finds the button by its
        // new label.
        driver.press(driver.awaitText(filters, "Show 1 Records"), "Show 1 Records");
        driver.returnResult(history, filters);
        driver.awaitText(history, "1 sales records");
        List<String> left = everyText(history);
        assertTrue(left.contains("12/300 Swan Street"));
        // The house sale must be gone from the list, not just scrolled out of view, since
        // everyText walked every row.
        assertFalse(left.contains("17 Lennox Street"));
    }

    @Test
    public void insightsMapShowsTheSuburbsInViewWithTheirOutlinesAndFigures() throws Exception {
        awaitRemoteConfig(); // the states whose suburbs get figures on the map
        // Search opens the map on its results' area, here Richmond and Hawthorn.
        Activity map = driver.start(new Intent(RuntimeEnvironment.getApplication(), SuburbInsightsActivity.class)
                .putExtra("centroid", new LatLngBounds(new LatLng(-37.835, 144.985), new LatLng(-37.81, 145.05))));
        // Each suburb in view shows its median house price, from its sales.
        awaitMarker(map, "$1.40m");
        // Marker titles round the medians: Hawthorn's house median of 1,950,000 shows as $1.95m.
        awaitMarker(map, "$1.95m");

        // Switching the measure redraws the markers with unit medians, which are awaited by their
        // new titles.
        driver.press(map, "Median unit price");
        awaitMarker(map, "$540k");
        awaitMarker(map, "$455k");
        driver.tapMarker(map, "$455k"); // a suburb's marker shows its card, which opens its research screen
        driver.press(driver.awaitText(map, "Hawthorn"), "Hawthorn");
        driver.awaitText(driver.await(ResearchDivisionActivity.class), "$1,950,000");
    }

    @Test
    public void aLocalityHandedToTheInsightsMapKeepsItsType() {
        // The JSON's type is DISTRICT, and the parcel round trip below must keep it.
        Locality yarra = new Locality(JsonParser.parseString("{\"id\":\"2132\",\"type\":\"DISTRICT\",\"name\":\"Yarra\"}").getAsJsonObject());
        Parcel parcel = Parcel.obtain();
        yarra.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start of what writeToParcel wrote.
        parcel.setDataPosition(0);
        assertEquals(LocalityType.DISTRICT, Locality.CREATOR.createFromParcel(parcel).getType());
        // The parcel is returned to its pool here; this is skipped if the assertion throws.
        parcel.recycle();
    }

    /** Waits until a map of the screen draws a marker with the given title. */
    private void awaitMarker(Activity activity, String title) throws Exception {
        // The maps are collected once before polling, so a MapView added to the screen after this
        // call is not checked.
        List<View> maps = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), MapView.class, maps);
        for (int i = 0; i < 100; i++) {
            // markerPoint returns null while no marker has the title; the marker may be on any map
            // of the screen.
            if (maps.stream().anyMatch(map -> ((MapView) map).markerPoint(title) != null)) {
                return;
            }
            driver.settle(Duration.ofMillis(100));
        }
        throw new AssertionError("No marker \"" + title + "\" on " + activity.getClass().getSimpleName());
    }

    @Test
    public void auctionResultsShowTheWeeksResultsAndClearanceRateAndEachDistrictItsOwn() throws Exception {
        Activity auctions = driver.start(new Intent(RuntimeEnvironment.getApplication(), AuctionResultsActivity.class));
        // The latest week in Canberra and Queanbeyan: Braddon sold and withdrawn, Queanbeyan passed in, one of three cleared.
        driver.awaitText(auctions, "33% clearance");
        // everyText is needed because the district results extend below the visible rows.
        assertTrue(everyText(auctions).containsAll(List.of("Queanbeyan", "Scheduled auctions", "Passed in", "Braddon", "$640,000", "Withdrawn")));

        // The button reads "Districts: all" until a district is picked.
        pickDistrict(auctions, "Districts: all", "Greater Queanbeyan");
        List<String> queanbeyan = everyText(auctions);
        assertTrue(queanbeyan.containsAll(List.of("Queanbeyan", "Passed in")));
        assertFalse(queanbeyan.contains("Braddon"));

        pickDistrict(auctions, "Districts: 1 district", "Greater Queanbeyan"); // Greater Queanbeyan off leaves every district
        pickDistrict(auctions, "Districts: all", "North Canberra");
        List<String> northCanberra = everyText(auctions);
        assertTrue(northCanberra.containsAll(List.of("Braddon", "$640,000", "Withdrawn")));
        assertFalse(northCanberra.contains("Queanbeyan"));

        driver.press(auctions, "Auction results notifications"); // the bell subscribes to the results' topic, and again leaves it
        driver.awaitText(auctions, "\u2713 Notifications On");
        driver.press(auctions, "Auction results notifications");
        // The second press leaves the topic, and the flag kept in AppPreferences must be false
        // again.
        assertFalse(AppPreferences.getInstance(auctions).getBoolean(PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS));
    }

    @Test
    public void anotherWeekShowsItsOwnAuctionResults() throws Exception {
        Activity auctions = driver.start(new Intent(RuntimeEnvironment.getApplication(), AuctionResultsActivity.class));
        driver.press(driver.awaitText(auctions, "33% clearance"), "33% clearance"); // the week's summary opens the weeks
        // Picking another week reloads the results for that week alone.
        driver.press(driver.awaitText(auctions, "28 November 2026"), "28 November 2026");
        driver.awaitText(auctions, "100% clearance"); // Queanbeyan's sale alone
        List<String> week = everyText(auctions);
        assertTrue(week.containsAll(List.of("Queanbeyan", "$690,000")));
        assertFalse(week.contains("Braddon"));
    }

    @Test
    public void theDistrictsSheetPicksAfterTheScreenIsRecreatedAndItsCancelKeepsThePick() throws Exception {
        Activity auctions = driver.start(new Intent(RuntimeEnvironment.getApplication(), AuctionResultsActivity.class));
        driver.press(driver.scrollTo(driver.awaitText(auctions, "33% clearance"), "Districts: all"), "Districts: all");
        // The sheet stays open across the recreation, and the returned screen replaces the old one
        // for the rest of the test.
        auctions = driver.recreate(auctions); // as a rotation does, with the sheet open
        driver.press(driver.awaitText(auctions, "Greater Queanbeyan"), "Greater Queanbeyan");
        driver.press(auctions, "Done");
        // Braddon's absence shows that the pick made in the recreated sheet reached the list.
        assertFalse(everyText(driver.awaitText(auctions, "Districts: 1 district")).contains("Braddon"));
        driver.press(driver.scrollTo(auctions, "Districts: 1 district"), "Districts: 1 district");
        driver.press(driver.awaitText(auctions, "North Canberra"), "North Canberra");
        // Cancel must drop the North Canberra tap and keep the earlier pick.
        driver.press(auctions, "Cancel");
        driver.press(driver.scrollTo(auctions, "View: all"), "View: all");
        driver.press(auctions, "Done"); // the list redraws from the filter, with Greater Queanbeyan alone
        assertFalse(everyText(driver.awaitText(auctions, "Districts: 1 district")).contains("Braddon"));
    }

    @Test
    public void anAuctionResultsEnquiryOpensAgainAfterBackingOutAndOutlivesTheScreensRecreation() throws Exception {
        Activity auctions = driver.start(new Intent(RuntimeEnvironment.getApplication(), AuctionResultsActivity.class));
        driver.press(driver.scrollTo(driver.awaitText(auctions, "33% clearance"), "Send an enquiry"), "Send an enquiry");
        driver.awaitText(auctions, "Enquiry About");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed(); // the user backs out of the sheet
        // Settles half a second so the sheet's dismissal finishes before the button is pressed
        // again.
        driver.settle(java.time.Duration.ofMillis(500));
        driver.press(auctions, "Send an enquiry");
        driver.awaitText(auctions, "Enquiry About");
        auctions = driver.recreate(auctions); // as a rotation does, with the sheet open
        // The agency name shows that the enquiry sheet was rebuilt with its listing after
        // recreation.
        driver.awaitText(auctions, "Capital Region Realty"); // the listing's agency, with its enquiry form
    }

    /** Opens the districts sheet from its button, taps a district and Done. */
    private void pickDistrict(Activity auctions, String button, String district) throws Exception {
        // Scrolls the button into view first. The district name is awaited because the sheet
        // appears only after the press.
        driver.scrollTo(auctions, button);
        driver.press(auctions, button);
        driver.press(driver.awaitText(auctions, district), district);
        driver.press(auctions, "Done");
    }

    @Test
    public void newsListsArticlesByCategoryAndAnArticleOpens() throws Exception {
        // More's News row loads the Canberra page first and opens the news screen with it.
        NewsArticlePage[] canberra = {null};
        // loadCategoryPage takes Kotlin function types, so each lambda returns Unit.INSTANCE; page
        // 1 of the Canberra category is fetched here.
        ArticleLoader.INSTANCE.loadCategoryPage(NewsCategory.CANBERRA, 1, page -> {
            canberra[0] = page;
            return Unit.INSTANCE;
        }, error -> {
            throw new AssertionError(error);
        });
        // Waits up to 100 steps of 100 ms for the page to arrive.
        for (int i = 0; i < 100 && canberra[0] == null; i++) {
            driver.settle(Duration.ofMillis(100));
        }
        Activity news = driver.start(new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putExtra("newsPage", canberra[0]));
        driver.awaitText(news, "Canberra's spring auction season wraps up");
        // The National article is not shown on the Canberra page until its tab is chosen.
        assertFalse(AppDriver.visibleTexts(news).contains("Hawthorn family homes in demand"));

        driver.press(news, "National");
        driver.awaitText(news, "Hawthorn family homes in demand");
        driver.press(news, "Hawthorn family homes in demand");
        Activity article = driver.await(WebViewActivity.class);
        // The article opens in a WebView screen, and its url extra carries the article's path.
        assertTrue(article.getIntent().getStringExtra("url").contains("/news/hawthorn-family-homes-in-demand-art-5006"));
    }

    /** The texts of every row of the screen's lists, scrolled through one row at a time. */
    private static List<String> everyText(Activity activity) {
        List<View> lists = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), RecyclerView.class, lists);
        // The LinkedHashSet drops the repeats that overlapping scrolls produce and keeps texts in
        // the order they were first seen.
        Set<String> texts = new LinkedHashSet<>(AppDriver.visibleTexts(activity));
        for (View view : lists) {
            RecyclerView list = (RecyclerView) view;
            // The adapter is checked again on each step; a list with no adapter adds no texts.
            for (int row = 0; list.getAdapter() != null && row < list.getAdapter().getItemCount(); row++) {
                list.scrollToPosition(row);
                // Idling the main looper lets the scroll lay out the new row before its texts are
                // read.
                shadowOf(Looper.getMainLooper()).idle();
                texts.addAll(AppDriver.visibleTexts(activity));
            }
        }
        return new ArrayList<>(texts);
    }

    /**
     * Searches depth first; a matching view is not searched further, so a list nested inside a
     * matching list is not collected.
     */
    private static void collect(View view, Class<? extends View> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    @Test
    public void aSuburbThatTheDataLacksShowsNoResults() throws Exception {
        // 9999 is an identifier the backend has no locality for.
        Activity screen = research(ResearchDivisionActivity.class, "9999", "Nowhere", LocalityType.DIVISION);
        driver.awaitText(screen, "No results found");
    }

    @Test
    public void localitiesBySlugArriveAllAtOnceAndALinkToASuburbThatTheDataLacksSaysSo() throws Exception {
        List<Integer> found = new ArrayList<>();
        // Two slugs ask for two localities, and the callback must run once with both, so found
        // ends as exactly [2].
        LocalityResearchRepository.INSTANCE.fetchLocations(new ArrayList<>(List.of("richmond-vic-3121", "hawthorn-vic-3122")), localities -> {
            found.add(localities.size());
            return Unit.INSTANCE;
        }, error -> {
            throw new AssertionError(error);
        });
        // Opens a research link for a suburb the data lacks through WebLinkViewer, while the fetch
        // above is still pending.
        driver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.listings.example/research/nowhere-vic-3999"))
                .setClass(RuntimeEnvironment.getApplication(), WebLinkViewer.class));
        // Waits for both the fetch's answer and the toast, up to 100 steps of 100 ms.
        for (int i = 0; i < 100 && (found.isEmpty() || ShadowToast.getTextOfLatestToast() == null); i++) {
            driver.settle(Duration.ofMillis(100));
        }
        assertEquals(List.of(2), found);
        assertEquals("Unable to load Location", ShadowToast.getTextOfLatestToast());
    }
}
