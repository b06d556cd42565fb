/*
 * Drives the app's listing-detail screens under Robolectric against a stub backend, checking what
 * each listing shows and which screen or intent each control opens. Most tests go through home(),
 * which starts the main single activity, and openDetails, which opens a listing by id through the
 * navigator and waits for the detail activity via the shared AppDriver. Sign-in state lives in the
 * application's AppPreferences: signIn saves a user and clears stored default commutes, and
 * signOut removes the user key after every test, so a test that needs a signed-out start calls it
 * itself. Tests that change the stored user's watchlist or planner undo it in finally blocks.
 * Small view-tree helpers find a view by type or id, detect shown bitmaps and collect list row
 * texts.
 */
package au.com.evtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import app.database.EvteVikDao;
import app.dialogs.NotificationPreferences;
import analytics.AppPreferences;
import analytics.PreferenceKey;
import app.navigation.PropertyDetailNavigator;
import au.com.evtevik.activity.EarlyAccessActivity;
import au.com.evtevik.activity.LocationMapActivity;
import au.com.evtevik.activity.OffMarketActivity;
import au.com.evtevik.activity.PageSource;
import au.com.evtevik.activity.PropertyDetailActivity;
import au.com.evtevik.activity.WebLinkViewer;
import au.com.evtevik.activity.graphphoto.GraphPropertyGalleryActivity;
import au.com.evtevik.activity.nearbysales.NearbySalesActivity;
import au.com.evtevik.activity.parentactivities.EvtevikSingleActivity;
import au.com.evtevik.activity.traveltimes.UpsertCommuteActivity;
import au.com.evtevik.activity.webview.VideoWebViewActivity;
import au.com.evtevik.model.Commute;
import au.com.evtevik.model.Coordinate;
import au.com.evtevik.model.Mode;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The jobs of listing details and the screens that open from them, on the stub server's data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DetailJobsTest {
    /**
     * JUnit 4 makes a new test instance per test method, so each test gets its own driver and
     * nothing carries over from an earlier test through it.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * Static and run once before any test of the class, since every test reads its listings from
     * this backend; it is not restarted between tests.
     */
    @BeforeClass
    public static void backend() throws Exception {
        StubBackend.start();
    }

    /**
     * Runs after every test and is also called directly by tests that must begin signed out;
     * removing the user key is what undoes whatever signIn saved.
     */
    @After
    public void signOut() {
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.remove(PreferenceKey.EVTEVIK_USER_KEY);
    }

    /**
     * Each call starts a fresh main activity, which openDetails passes to the navigator as the
     * screen it opens from.
     */
    private Activity home() throws Exception {
        return driver.start(new Intent(RuntimeEnvironment.getApplication(), EvtevikSingleActivity.class));
    }

    /** Opens a listing's details the way a search result's card does. */
    private PropertyDetailActivity openDetails(String listingId) throws Exception {
        // The trailing callbacks do nothing and return Unit.INSTANCE, as Kotlin function types
        // need when called from Java; the detail activity is then awaited, so callers get the new
        // screen and not home.
        PropertyDetailNavigator.openPropertyById(listingId, PageSource.SEARCH_RESULTS_LIST, home(), null, new ArrayList<>(),
                () -> Unit.INSTANCE, message -> Unit.INSTANCE);
        return driver.await(PropertyDetailActivity.class);
    }

    /**
     * Hands each text to driver.scrollTo in argument order on the same screen; nothing is
     * returned, so any check lies in what scrollTo does with a text it cannot find.
     */
    private void showsInTurn(Activity screen, String... texts) throws Exception {
        for (String text : texts) {
            driver.scrollTo(screen, text);
        }
    }

    @Test
    public void listingDetailsShowTheOwnDataOfEachListing() throws Exception {
        // Two listings are opened in one run so the second must show its own price, description
        // and agent rather than anything left from the first.
        PropertyDetailActivity details = openDetails("140001001");
        showsInTurn(details, "$1,200,000 - $1,300,000", "A light-filled Victorian with a north-facing yard.",
                "Sat 2 Mar", "10:00AM - 10:30AM", "Land size: 280 m²", "Richmond Primary School",
                "We found 3 houses with 3 bedrooms that just sold near 12 Swan Street Richmond", "Olivia Chen",
                "Listing ID 140001001");

        details = openDetails("140003002");
        showsInTurn(details, "5/220 Cotham Road", "Kew VIC 3101", "$700,000 - $740,000", "Boutique block near parks.",
                "Grace Nguyen", "Listing ID 140003002");
        // The result of scrollTo goes to press together with the same label, the pattern used
        // throughout for a control that may start off screen.
        driver.press(driver.scrollTo(details, "Download Statement of Information"), "Download Statement of Information");
        // The statement opens in the app's web view activity; the shadow records the last URL
        // loaded, which must end in this listing's id.
        android.webkit.WebView page = driver.await(au.com.evtevik.activity.WebViewActivity.class).findViewById(ResourceIds.webView);
        assertEquals("https://www.listingsite.example/soi/140003002.pdf", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void offMarketAddressOpensItsProfileWithFollowAndAppraisal() throws Exception {
        // This id, opened through the simple navigator call, must land on the off-market profile
        // activity awaited on the next line.
        PropertyDetailNavigator.INSTANCE.openPropertyByIdSimple("adr-140001006", PageSource.SEARCH_RESULTS_LIST, home(),
                new ArrayList<>(), () -> Unit.INSTANCE, message -> Unit.INSTANCE);
        OffMarketActivity profile = driver.await(OffMarketActivity.class);
        showsInTurn(profile, "Off the market", "17 Lennox Street", "Richmond VIC 3121", "Sold $1,400,000", "2 HOUSES SOLD",
                "Sold by auction", "Land size: 350 m²", "Richmond Primary School");
        // The profile's first RecyclerView is reset to the top so the drags below always start
        // from the photos.
        androidx.recyclerview.widget.RecyclerView page = first(profile.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class);
        page.scrollToPosition(0);
        driver.settle(java.time.Duration.ofMillis(200));
        for (int drag = 0; drag < 4; drag++) { // scrolling down past the photos brings up the appraisal bar
            // Four drags of 400 px, 1600 px in all, each followed by a settle so scroll listeners
            // run before the next drag.
            page.scrollBy(0, 400);
            driver.settle(java.time.Duration.ofMillis(100));
        }
        // awaitText waits for the bar to appear, since it only shows after scrolling; pressing it
        // must open the agent results screen.
        driver.press(driver.awaitText(profile, "Get a free appraisal"), "Get a free appraisal");
        driver.await(au.com.evtevik.findagent.FindAgentResultsActivity.class);
        // Back on the same profile, the follow control must open the followed-property form.
        driver.press(driver.scrollTo(profile, "Add this property"), "Add this property");
        driver.await(au.com.evtevik.followedproperties.FollowedPropertyUpsertActivity.class);
    }

    @Test
    public void earlyAccessLinkOpensItsListingAndAWrongTokenShowsTheError() throws Exception {
        // setClass aims the link at WebLinkViewer explicitly, so the test does not depend on URL
        // intent resolution.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.listings.example/early-access/ea-7c21d9k4"))
                .setClass(RuntimeEnvironment.getApplication(), WebLinkViewer.class);
        driver.start(link);
        EarlyAccessActivity early = driver.await(EarlyAccessActivity.class);
        // The screenshot and the printed texts are diagnostic output only; no assertion uses them.
        AppDriver.screenshot(early, "early-access");
        System.out.println("SCREEN " + AppDriver.visibleTexts(early));
        showsInTurn(early, "Early access until 20 March", "5/220 Cotham Road", "Kew VIC 3101", "Grace Nguyen");
        driver.press(driver.scrollTo(early, "Request an Inspection"), "Request an Inspection"); // takes the list to the enquiry form
        // Once pressed, the button's text must be gone from the visible texts, which is how the
        // move to the enquiry form is detected.
        assertFalse(AppDriver.visibleTexts(early).contains("Request an Inspection"));

        // A copy of the first intent with only its data changed, so the same viewer receives a
        // token the stub server rejects.
        driver.start(new Intent(link).setData(Uri.parse("https://www.listings.example/early-access/ea-0000")));
        driver.settle(java.time.Duration.ofSeconds(2));
        // getLatestDialog gives the last dialog shown, so nothing else may open a dialog between
        // the request and this read.
        android.app.Dialog error = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals("An error occurred accessing the server. Please try again.",
                ((android.widget.TextView) error.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void galleryShowsTheListingsPhotosAndFloorPlanPlaysItsVideoAndOpensItsTour() throws Exception {
        PropertyDetailActivity details = openDetails("140001001");
        driver.press(details, "Floor plan");
        GraphPropertyGalleryActivity gallery = driver.await(GraphPropertyGalleryActivity.class);
        // Pressing Floor plan opens the gallery on the last of its four items, so the counter
        // reads 4 of 4 before paging back.
        driver.awaitText(gallery, "4 of 4");
        ((androidx.viewpager.widget.ViewPager) gallery.findViewById(R.id.pager)).setCurrentItem(0);
        driver.awaitText(gallery, "1 of 4");
        // A second for the photo to load before the view tree is searched for a bitmap.
        driver.settle(java.time.Duration.ofSeconds(1));
        assertTrue("a photo from the server shows", showsPicture(gallery.getWindow().getDecorView()));

        driver.scrollTo(details, "Watch video");
        driver.press(details, "Watch video");
        VideoWebViewActivity video = driver.await(VideoWebViewActivity.class);
        android.webkit.WebView player = video.findViewById(ResourceIds.webView);
        // The video screen loads HTML through loadDataWithBaseURL rather than a URL, so the check
        // is that the loaded data holds the quoted id.
        assertTrue(shadowOf(player).getLastLoadDataWithBaseURL().data.contains("'dQw4w9WgXcQ'"));

        details = openDetails("140003001"); // its tour comes before the photos, which the gallery numbers after it
        driver.press(details, "Floor plan");
        // With the tour placed first, the floor plan still opens on the fourth of four items.
        driver.awaitText(driver.await(GraphPropertyGalleryActivity.class), "4 of 4");
        driver.press(driver.scrollTo(details, "Take 3D tour"), "Take 3D tour");
        android.webkit.WebView tour = driver.await(au.com.evtevik.activity.WebViewActivity.class).findViewById(ResourceIds.webView);
        // The tour opens in the web view activity at a URL that ends in the listing id.
        assertEquals("https://tour.example/140003001", shadowOf(tour).getLastLoadedUrl());
    }

    /**
     * Depth-first search for any shown ImageView holding a BitmapDrawable; drawables of other
     * types, such as vectors or colours, do not count. Returns on the first match and false when
     * the tree has none.
     */
    private static boolean showsPicture(android.view.View view) {
        if (view instanceof android.widget.ImageView && view.isShown()
                && ((android.widget.ImageView) view).getDrawable() instanceof android.graphics.drawable.BitmapDrawable) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (showsPicture(((android.view.ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void typedPlaceSavesAsACommuteWithItsTravelTimeAndAFourthIsRefused() throws Exception {
        signIn();
        // Two commutes are saved up front, so the one typed in the form becomes the third, and
        // three leave the row with no Add control.
        ArrayList<Commute> saved = new ArrayList<>(List.of(commute("c-gym", "Gym", "Melbourne Central", -37.8102, 144.9628),
                commute("c-uni", "Uni", "University of Melbourne", -37.7983, 144.9610)));
        // The same two commutes are pushed to the server under the token signIn saves and then
        // stored locally, so both sides hold them before the screen opens.
        new NotificationPreferences().pushCommutes("tok-3f9a1c", saved, () -> Unit.INSTANCE, message -> Unit.INSTANCE);
        Commute.Companion.toUserDefaults(saved);
        PropertyDetailActivity details = openDetails("140001001");
        driver.scrollTo(details, "Travel times");
        driver.press(details, "Add");
        UpsertCommuteActivity form = driver.await(UpsertCommuteActivity.class);
        driver.press(form, "Type an address or place name");
        AutocompleteActivity places = driver.await(AutocompleteActivity.class);
        driver.type(places, "Search for a place", "flinders");
        driver.press(driver.awaitText(places, "Flinders Street Station"), "Flinders Street Station");
        // returnResult hands the places screen's result to the form, as the system does when that
        // screen finishes.
        driver.returnResult(form, places);
        // Waits until the chosen place shows in the form before typing the name into the field
        // with that hint.
        driver.type(driver.awaitText(form, "Flinders Street Station"), "This might be 'Work' or 'School'", "Work");
        driver.press(form, "Add");
        driver.settle(java.time.Duration.ofSeconds(1));
        // A finishing form means the save was accepted.
        assertTrue(form.isFinishing());

        details = openDetails("140001001");
        driver.scrollTo(details, "Work");
        // The reopened listing must show the new commute with its travel time, matched exactly,
        // double space included.
        driver.awaitText(details, "6 mins  (4.0 km)");
        List<String> texts = AppDriver.visibleTexts(driver.scrollTo(details, "Travel times"));
        // The texts gathered from the Travel times row must offer Edit and no Add once three
        // places are saved.
        assertTrue("three places leave no Add: " + texts, texts.contains("Edit") && !texts.contains("Add"));
    }

    @Test
    public void inspectionGoesToTheCalendarAndSignedInToThePlanner() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        signOut(); // signed out, "Add to planner" signs in on the app's screen, then adds
        PropertyDetailActivity details = openDetails("140002003"); // an inspection that no other test plans
        driver.scrollTo(details, "3:00PM - 3:15PM");
        // The inspection row's icon button is found by id with first, which throws if that view is
        // hidden or absent.
        first(details.getWindow().getDecorView(), ResourceIds.buttonRowIconButton).performClick();
        // getNextStartedActivity takes the intent the click started; its data must be the calendar
        // events URI and its title must name the inspection.
        Intent calendar = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(android.provider.CalendarContract.Events.CONTENT_URI, calendar.getData());
        assertEquals("Inspection - 70 Power Street, Hawthorn", calendar.getStringExtra(android.provider.CalendarContract.Events.TITLE));

        driver.press(details, "Add to planner");
        au.com.evtevik.activity.login.LoginActivity login = driver.await(au.com.evtevik.activity.login.LoginActivity.class);
        driver.type(login, "Email", "sam.taylor@mail.example");
        driver.type(login, "Password", "Harbour2030");
        driver.press(login, "Sign in");
        // Polls up to 50 times every 100 ms, at most five seconds, until the login screen
        // finishes; the loop ends quietly on timeout.
        for (int wait = 0; wait < 50 && !login.isFinishing(); wait++) driver.settle(java.time.Duration.ofMillis(100));
        driver.returnResult(details, login);
        try {
            // The button's label changes to In my planner once the add succeeds after sign-in.
            driver.awaitText(details, "In my planner");
            android.app.Dialog done = org.robolectric.shadows.ShadowDialog.getLatestDialog(); // it closes as its animation ends
            assertEquals("The inspection is in your planner.", ((android.widget.TextView) done.findViewById(R.id.message)).getText().toString());
        } finally { // the stored user's planner as it was
            driver.press(details, "In my planner");
        }
        // The press in finally takes the inspection back out, so the label must return to Add to
        // planner.
        driver.awaitText(details, "Add to planner");
    }

    @Test
    public void heartSavesTheListingSignedInAndAsksToSignInSignedOut() throws Exception {
        signOut();
        PropertyDetailActivity details = openDetails("140002001");
        driver.scrollTo(details, "\u2661 Save to watchlist");
        driver.press(details, "\u2661 Save to watchlist");
        // Signed out, the heart must open the login screen instead of saving.
        driver.await(au.com.evtevik.activity.login.LoginActivity.class);

        signIn();
        details = openDetails("140003001"); // a listing that no other test saves
        try {
            driver.press(driver.scrollTo(details, "\u2661 Save to watchlist"), "\u2661 Save to watchlist");
            // A second for the save to reach the server, then the listing is reopened so the
            // filled heart comes from fresh data.
            driver.settle(java.time.Duration.ofSeconds(1));
            details = openDetails("140003001");
            driver.scrollTo(details, "\u2665 In your watchlist");
        } finally { // the stored user's watchlist as it was
            // details is whichever screen was opened last and is handed to removeFromWatchlist
            // with the id.
            AppContext.getInstance().getSessionStore().removeFromWatchlist("140003001", details);
            driver.settle(java.time.Duration.ofSeconds(1));
        }
    }

    @Test
    public void theWatchlistUpdatesSheetAfterASaveOutlivesTheScreensRecreation() throws Exception {
        signIn();
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.putBoolean(PreferenceKey.WATCHLIST_USER_PREFERENCE_MIGRATION_KEY, true); // watchlist alerts on, their sheet not yet seen
        preferences.putBoolean(PreferenceKey.WATCHLIST_UPDATES_ON_BOARDING, false);
        PropertyDetailActivity details = openDetails("140003001");
        try {
            driver.press(driver.scrollTo(details, "\u2661 Save to watchlist"), "\u2661 Save to watchlist");
            // Got it belongs to the updates sheet, so waiting for it shows the sheet opened after
            // the save.
            driver.awaitText(details, "Got it");
            details = (PropertyDetailActivity) driver.recreate(details); // as a rotation does, with the sheet open
            // The sheet must be showing again on the recreated screen; pressing Got it closes it.
            driver.press(driver.awaitText(details, "Got it"), "Got it");
        } finally { // the stored user's watchlist as it was
            AppContext.getInstance().getSessionStore().removeFromWatchlist("140003001", details);
            driver.settle(java.time.Duration.ofSeconds(1));
        }
    }

    @Test
    public void shareSendsTheListingsLink() throws Exception {
        // A share target registered with the package manager for text/plain sends, so the popup of
        // targets has an entry to click.
        android.content.pm.ResolveInfo messages = new android.content.pm.ResolveInfo();
        messages.activityInfo = new android.content.pm.ActivityInfo();
        messages.activityInfo.packageName = "com.google.android.apps.messaging";
        messages.activityInfo.name = "com.google.android.apps.messaging.Share";
        messages.nonLocalizedLabel = "Messages";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), messages);

        signOut(); // a listing no test notes, signed out: the shared text is the link alone
        PropertyDetailActivity details = openDetails("140004001");
        driver.press(details, "Share");
        // The share control opens a list popup of targets; its first row is the registered one,
        // and clicking it starts the send intent read next.
        android.widget.ListPopupWindow targets = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        targets.getListView().getChildAt(0).performClick();
        Intent shared = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.google.android.apps.messaging", shared.getPackage());
        // Signed out, the shared text is only the listing's link, which ends in its id.
        assertEquals("https://www.listingsite.example/9-180-campbell-parade-bondi-nsw-2026-140004001",
                shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Builds a driving commute at the given coordinates with a fixed id, from place, name, mode
     * and coordinate in that order.
     */
    private static Commute commute(String id, String name, String place, double latitude, double longitude) {
        Commute commute = new Commute(place, name, Mode.Driving, new Coordinate(latitude, longitude));
        commute.setId(id);
        return commute;
    }

    /**
     * Saves a user whose token matches the one pushCommutes uses, and clears the stored default
     * commutes so ones saved by an earlier test do not reach this one.
     */
    private void signIn() {
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.saveUser(new account2.UserAccount(7, "tok-3f9a1c", "sam"));
        preferences.remove(PreferenceKey.COMMUTE_DEFAULT_ARRAYS_KEY);
    }

    @Test
    public void mapRowOpensTheLocationMapOnThePlaceAndGivesDirections() throws Exception {
        // Built here and registered with a resolve entry, so the intent the press starts can be
        // compared by its data.
        Intent directions = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:ll=-37.8262,145.001"));
        android.content.pm.ResolveInfo mapsApp = new android.content.pm.ResolveInfo();
        mapsApp.activityInfo = new android.content.pm.ActivityInfo();
        mapsApp.activityInfo.packageName = "maps.example";
        mapsApp.activityInfo.name = "maps.example.Navigation";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(directions, mapsApp);

        PropertyDetailActivity details = openDetails("140001001");
        driver.scrollTo(details, "Directions");
        driver.press(details, "Directions");
        assertEquals(directions.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());

        // tapMap taps the map at 0.5 and 0.5 of its size, its centre, and returns the screen that
        // opens.
        Activity map = driver.tapMap(details, 0.5f, 0.5f);
        assertEquals(LocationMapActivity.class, map.getClass());
        // A one-slot array lets the callback hand the map out, since a local captured by a lambda
        // must be effectively final.
        com.google.android.gms.maps.GoogleMap[] shown = new com.google.android.gms.maps.GoogleMap[1];
        first(map.getWindow().getDecorView(), com.google.android.gms.maps.MapView.class).getMapAsync(m -> shown[0] = m);
        // Half a second for getMapAsync to call back; shown[0] stays null until it does.
        driver.settle(java.time.Duration.ofMillis(500));
        // The camera centre must match the coordinates in the directions URI to within 1e-6
        // degrees.
        assertEquals(-37.8262, shown[0].getCameraPosition().target.latitude, 1e-6);
        assertEquals(145.001, shown[0].getCameraPosition().target.longitude, 1e-6);
        System.out.println("SCREENSHOT " + AppDriver.screenshot(map, "location-map"));
    }

    @Test
    public void nearbySalesShowTheSoldHomesNearTheListingOnTheMapAndTheList() throws Exception {
        signIn();
        PropertyDetailActivity details = openDetails("140001001");
        driver.scrollTo(details, "3 HOUSES SOLD");
        // The visible texts serve as the failure message, so a failed check shows what was on
        // screen.
        assertTrue(AppDriver.visibleTexts(details).toString(), AppDriver.visibleTexts(details).contains("3 bed within 3km in the last 12 months"));
        driver.press(details, "3 HOUSES SOLD");
        NearbySalesActivity sales = driver.await(NearbySalesActivity.class);
        // tapMarker picks the sold home's marker by its title, after which its sold price must
        // appear.
        driver.tapMarker(sales, "80 Cotham Road, Kew VIC 3101");
        driver.awaitText(sales, "Sold $2,300,000");

        driver.press(sales, "Show list");
        List<String> rows = rowTexts(sales);
        // The row text is matched exactly, with bullets between fields and a trailing space.
        assertTrue(rows.toString(), rows.contains("Sold (last 12 months)  \u2022  house  \u2022  4 "));
        // The three addresses must appear in this order; the >= 0 check matters because indexOf
        // gives -1 for a missing first row, and -1 is less than every other index, so the ordering
        // alone would pass.
        assertTrue(rows.toString(), rows.indexOf("17 Lennox Street") < rows.indexOf("320 Glenferrie Road")
                && rows.indexOf("320 Glenferrie Road") < rows.indexOf("80 Cotham Road") && rows.indexOf("17 Lennox Street") >= 0);
    }

    /** The texts of the screen's first list, row by row from the top, each once. */
    private List<String> rowTexts(Activity screen) throws Exception {
        // If the screen has no RecyclerView, first returns null and the loop below throws
        // NullPointerException.
        androidx.recyclerview.widget.RecyclerView list = first(screen.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class);
        List<String> texts = new ArrayList<>();
        // Scrolls to each row index in turn and reads every attached child after each scroll, so
        // rows off screen at the start are read too; texts met on several passes are kept once.
        for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
            list.scrollToPosition(row);
            // The settle lets the list lay out the newly scrolled rows before its children are
            // read.
            driver.settle(java.time.Duration.ofMillis(100));
            for (int child = 0; child < list.getChildCount(); child++) {
                texts(list.getChildAt(child), texts);
            }
        }
        return texts;
    }

    /**
     * Collects, depth first, the first line of each shown TextView, skipping empty ones and ones
     * already collected; for a text of two lines only the first is kept. A TextView's own children
     * are never searched.
     */
    private static void texts(android.view.View view, List<String> texts) {
        if (view instanceof android.widget.TextView && view.isShown()) {
            String text = ((android.widget.TextView) view).getText().toString().split("\n")[0];
            if (!text.isEmpty() && !texts.contains(text)) {
                texts.add(text);
            }
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * findViewById returns the first view with this id in the tree whatever its visibility; a
     * hidden match is rejected, not skipped for a later one, and the error names the id's resource
     * name.
     */
    private static android.view.View first(android.view.View view, int id) {
        android.view.View found = view.findViewById(id);
        if (found == null || !found.isShown()) {
            throw new AssertionError("No shown view " + view.getResources().getResourceName(id));
        }
        return found;
    }

    /**
     * Depth first and pre-order: the view itself, then each child in order, so the outermost and
     * earliest match wins. Visibility is not checked, null comes back when nothing matches, and
     * the cast holds because isInstance was tested first.
     */
    @SuppressWarnings("unchecked")
    private static <T> T first(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = first(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
