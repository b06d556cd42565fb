/*
 * Drives the signed-in user's saved-item screens through AppDriver against the backend. A test
 * signs in by writing a UserAccount into AppPreferences, and the sign-in, the planner subscription
 * and the local listing database are undone after every test. home() starts the single-activity
 * home screen, restart() goes through SplashScreen so the saved things are synced, and openDetails
 * opens a listing the way a search card does. Tests that change the shared user's server data,
 * such as the watchlist, notes or planner, put it back in finally blocks so that later tests find
 * the data set's state. Positions on the watchlist map come from the map's projection and are
 * turned into fractions for tapMap.
 */
package au.com.evtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import account2.UserAccount;
import analytics.AppPreferences;
import analytics.PreferenceKey;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.graphics.Point;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import au.com.evtevik.activity.search.MapSearchFragment;
import com.google.android.gms.maps.model.LatLng;
import watchlist.WatchlistFragment;
import app.database.EvteVikDao;
import app.database.ListingRepository;
import app.navigation.PropertyDetailNavigator;
import app.notes.NotesAddListener;
import app.notes.NotesRepository;
import au.com.evtevik.activity.OpenTimesNavActivity;
import au.com.evtevik.activity.PageSource;
import au.com.evtevik.activity.PropertyDetailActivity;
import au.com.evtevik.activity.SplashScreen;
import au.com.evtevik.activity.WebLinkViewer;
import au.com.evtevik.activity.activityhistory.ActivityHistory;
import au.com.evtevik.activity.notes.ManageSuggestionsActivity;
import au.com.evtevik.activity.notes.NotesActivity;
import au.com.evtevik.activity.notes.NotesEditActivity;
import au.com.evtevik.activity.parentactivities.EvtevikSingleActivity;
import au.com.evtevik.followedproperties.FollowedPropertiesHomeActivity;
import au.com.evtevik.followedproperties.FollowedPropertyDetailsActivity;
import au.com.evtevik.followedproperties.FollowedPropertyUpsertActivity;
import au.com.evtevik.inspectionplanner.InspectionPlannerActivity;
import au.com.evtevik.inspectionplanner.InspectionPlannerDayActivity;
import au.com.evtevik.research.appraisal.AddressSelectLocationActivity;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import kotlin.Unit;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * The saved things of a signed-in user: watchlist, notes, activity history, inspection
 * planner and its reminders, followed properties. The data set's user starts with two saved listings
 * (12 Swan Street, 7/45 Lennox Street), their two inspections on Sat 2 Mar 2030 and one note.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SavedJobsTest {
    /**
     * Full one-line addresses as the watchlist rows show them; history, Notes and the planner day
     * split street and suburb onto two lines instead.
     */
    private static final String SWAN = "12 Swan Street, Richmond VIC 3121";
    private static final String LENNOX = "7/45 Lennox Street, Richmond VIC 3121";

    private final AppDriver driver = new AppDriver();
    /**
     * A single AppPreferences for the application, written by signIn and cleared by signOut.
     */
    private final AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());

    @BeforeClass
    public static void backend() throws Exception {
        StubBackend.start();
    }

    /** Undoes the sign-in and what the jobs keep on the phone. */
    @After
    public void signOut() {
        // Turns reminders off first so that no planner subscription carries into the next test.
        AppContext.getInstance().getInspectionPlanner().setSubscribed(false, RuntimeEnvironment.getApplication());
        // Removes every key a test may set, so each test begins signed out and with none of these
        // flags set.
        for (PreferenceKey key : new PreferenceKey[] {PreferenceKey.EVTEVIK_USER_KEY, PreferenceKey.NEW_TERMS_SHOWN,
                PreferenceKey.PREF_WATCHLIST_PARAMS, PreferenceKey.INSPECTION_PLANNER_REMINDERS_CARD_SHOWN,
                PreferenceKey.NOTES_ONBOARDING_SHOWN, PreferenceKey.ADDED_NOTES_SUGGESTIONS}) {
            preferences.remove(key);
        }
        // Clears the locally stored listings so that favourites synced by one test are not seen by
        // the next.
        ListingRepository.getInstance(RuntimeEnvironment.getApplication()).clearAll();
    }

    private void signIn() {
        // The account stored here is the current sign-in; tests that need a refused sign-in store
        // a different token instead.
        preferences.saveUser(new UserAccount(7, "tok-3f9a1c", "sam"));
        preferences.putBoolean(PreferenceKey.NEW_TERMS_SHOWN, true);
    }

    private Activity home() throws Exception {
        return driver.start(new Intent(RuntimeEnvironment.getApplication(), EvtevikSingleActivity.class));
    }

    /** A new start from the launcher, which syncs the user's saved things. */
    private Activity restart() throws Exception {
        // Callers treat the screen that launch returns as the home screen.
        return driver.launch(new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class));
    }

    /** Opens a listing's details the way a search result's card does. */
    private PropertyDetailActivity openDetails(String listingId) throws Exception {
        // A new home screen is the calling activity, and the callbacks are Kotlin function types,
        // hence Unit.INSTANCE.
        PropertyDetailNavigator.openPropertyById(listingId, PageSource.SEARCH_RESULTS_LIST, home(), null, new ArrayList<>(),
                () -> Unit.INSTANCE, message -> Unit.INSTANCE);
        return driver.await(PropertyDetailActivity.class);
    }

    /** The planner tab of a new home screen, once it shows the given text. */
    private Activity planner(String shows) throws Exception {
        Activity home = home();
        driver.tap(home, "Inspection planner");
        // Waiting for a text tells callers that the tab has loaded, for example its inspection
        // count.
        driver.awaitText(home, shows);
        return home;
    }

    /** Where a place is drawn on the watchlist's map, as fractions of the map's width and height. */
    private static float[] onWatchlistMap(Activity home, LatLng place) {
        // Looks through the home screen's fragments for the watchlist tab; its map is a child
        // fragment tagged MapFragment.
        for (Fragment tab : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (tab instanceof WatchlistFragment) {
                MapSearchFragment map = (MapSearchFragment) tab.getChildFragmentManager().findFragmentByTag("MapFragment");
                // The projection turns coordinates into pixels in the map view, and dividing by
                // the view's size gives fractions: 180 px on a 360 px wide map is 0.5.
                Point point = map.getGoogleMap().getProjection().toScreenLocation(place);
                return new float[] {point.x / (float) map.getView().getWidth(), point.y / (float) map.getView().getHeight()};
            }
        }
        throw new AssertionError("No watchlist on " + home.getClass().getSimpleName());
    }

    private static int indexOf(Activity screen, String text) {
        // Returns -1 when the text is not visible; the ordering test awaits and scrolls to both
        // texts before comparing.
        return AppDriver.visibleTexts(screen).indexOf(text);
    }

    @Test
    public void watchlistListsSortsFiltersAndRemovesTheSavedListings() throws Exception {
        Activity home = home();
        driver.tap(home, "Watchlist");
        // Signed out, the watchlist shows its sign-up prompt.
        driver.scrollTo(home, "Sign up or sign in");

        signIn();
        // A new home screen is started after sign-in so that the watchlist loads for the signed-in
        // user.
        home = home();
        driver.tap(home, "Watchlist");
        driver.awaitText(home, "All properties (2)");
        driver.awaitText(home, LENNOX);
        driver.press(home, "Sort");
        driver.press(home, "Price (high to low)");
        driver.awaitText(home, "Sort: Price (high to low)");
        driver.awaitText(home, SWAN);
        driver.press(home, "All properties (2)");
        // The filter button's label carries the count, so "Rent (0)" is the label pressed next.
        driver.press(home, "Rent");
        driver.awaitText(home, "Rent (0)");
        driver.press(home, "Rent (0)");
        driver.press(home, "All properties");
        driver.awaitText(home, "All properties (2)");

        driver.press(home, "Map view");
        driver.press(home, "All properties (2)");
        driver.press(home, "All properties");
        // Settles a second so the map is laid out with its markers before the projection is read.
        driver.settle(java.time.Duration.ofSeconds(1));
        // The listing is drawn at these coordinates, and a tap there opens its card showing the
        // price range.
        float[] lennox = onWatchlistMap(home, new LatLng(-37.819, 144.995));
        driver.tapMap(home, lennox[0], lennox[1]);
        driver.awaitText(home, "$600,000 - $640,000");
        driver.press(home, "List view");

        try {
            // touchIn taps the favourite check box inside the row that shows this address.
            driver.touchIn(home, SWAN, "favoriteCheckBox");
            driver.press(home, "Remove");
            driver.awaitText(home, "All properties (1)");
            assertFalse(AppDriver.visibleTexts(home).contains(SWAN));

            // A new start syncs from the server, so the removal must have reached the server for
            // one listing to remain.
            home = restart();
            driver.tap(home, "Watchlist");
            driver.awaitText(home, "All properties (1)");
            driver.awaitText(home, LENNOX);
        } finally {
            // Saves the removed listing again so the user's watchlist holds two listings for other
            // tests; addToWatchlist takes a FragmentActivity, hence the cast.
            AppContext.getInstance().getSessionStore().addToWatchlist("140001001", (androidx.fragment.app.FragmentActivity) home);
            driver.settle(java.time.Duration.ofSeconds(1));
        }
    }

    /** A new start whose sign-in the server no longer takes keeps the saved listings that it could not replace. */
    @Test
    public void refusedSyncOnANewStartKeepsTheSavedListings() throws Exception {
        signIn();
        // The first restart syncs under the accepted sign-in and fills the local database with the
        // saved listings.
        restart();
        EvteVikDao saved = EvteVikDao.getInstance(RuntimeEnvironment.getApplication());
        // Polls up to 50 times 100 ms until the first listing is stored.
        for (int i = 0; i < 50 && !saved.isFavorite("140001001"); i++) {
            driver.settle(java.time.Duration.ofMillis(100));
        }
        // Switching the stored token makes the next restart's sync be refused.
        preferences.saveUser(new UserAccount(7, "tok-0ld5e5", "sam"));
        restart();
        driver.settle(java.time.Duration.ofSeconds(1));
        // Both listings must still be in the database after the refused sync.
        assertTrue(saved.isFavorite("140001001") && saved.isFavorite("140001002"));
    }

    /** An add or remove that the server refuses with an error status turns the listeners back, as a failed call does. */
    @Test
    public void refusedWatchlistChangesTurnTheListenersBack() throws Exception {
        preferences.saveUser(new UserAccount(7, "tok-0ld5e5", "sam")); // a sign-in that the server no longer takes
        // Records each listener call, in order, as text.
        List<String> told = new ArrayList<>();
        app.showcase.WatchlistListener listener = new app.showcase.WatchlistListener() {
            @Override public void onListingAdded(String listingId) { told.add("added " + listingId); }
            @Override public void onListingRemoved(String listingId) { told.add("removed " + listingId); }
        };
        // The session store is the WatchlistManager whose listeners receive the calls.
        app.showcase.WatchlistManager manager = AppContext.getInstance().getSessionStore();
        manager.addListener(listener);
        try {
            FragmentActivity home = (FragmentActivity) home();
            // The add is refused, so the listener hears a removal; the remove below is refused, so
            // it hears the listing added back.
            manager.addToWatchlist("140001003", home);
            driver.settle(java.time.Duration.ofSeconds(1));
            manager.removeFromWatchlist("140001001", home);
            driver.settle(java.time.Duration.ofSeconds(1));
            assertEquals(List.of("removed 140001003", "added 140001001"), told);
        } finally {
            // Removed in finally so that later tests' watchlist changes do not reach this list.
            manager.removeListener(listener);
        }
    }

    @Test
    public void watchlistOpenTimesShowTheSavedListingsOpenHomesDayByDay() throws Exception {
        signIn();
        Activity home = home();
        driver.tap(home, "Watchlist");
        driver.awaitText(home, LENNOX);
        driver.press(home, "Open times");
        Activity openTimes = driver.await(OpenTimesNavActivity.class);
        // Picks the day tab by the short English weekday name of now plus 86,400,000 ms, which is
        // one day; a run on a Tuesday presses Wed.
        driver.press(openTimes, new SimpleDateFormat("EEE", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 86_400_000L)));
        List<String> tomorrow = AppDriver.visibleTexts(openTimes);
        // The list is the failure message, so every visible text shows if the check fails. The
        // address is searched in the joined text because it sits inside a longer string.
        assertTrue(tomorrow.toString(), tomorrow.contains("1 open home") && tomorrow.toString().contains("7/45 Lennox Street"));
    }

    @Test
    public void noteAddedToAListingShowsInNotesAndComesBackAfterANewStart() throws Exception {
        signIn();
        PropertyDetailActivity details = openDetails("140002001");
        try {
            driver.scrollTo(details, "Add your notes");
            driver.press(details, "Add your notes");
            NotesEditActivity edit = driver.await(NotesEditActivity.class);
            driver.press(edit, "Manage");
            Activity manage = driver.await(ManageSuggestionsActivity.class);
            // The new suggestion's text is set straight into the dialog's input field.
            driver.press(manage, "Add suggestion");
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.suggestion_input)).setText("Check the water pressure");
            driver.press(manage, "Ok");
            driver.awaitText(manage, "Check the water pressure");
            // The manage screen is finished by hand, and returnResult delivers its result so the
            // edit screen shows the new suggestion.
            manage.finish();
            driver.returnResult(edit, manage);
            driver.press(edit, "Check the water pressure");
            // Tapping a suggestion appends it to the note followed by a newline.
            assertEquals("Check the water pressure\n", ((EditText) edit.findViewById(R.id.nameInput)).getText().toString());
            driver.type(edit, "Write your notes", "Ask about the pool fence");
            driver.press(edit, "Save");
            // Settles a second so the save reaches the server before the screen is checked.
            driver.settle(java.time.Duration.ofSeconds(1));
            assertTrue(edit.isFinishing());

            // After a new start the notes come from the server: the data set's one note plus this
            // one gives 2.
            Activity home = restart();
            driver.tap(home, "More");
            Activity notes = driver.tap(home, "Notes");
            assertEquals(NotesActivity.class, notes.getClass());
            driver.awaitText(notes, "2 notes found");
            driver.scrollTo(notes, "400 Glenferrie Road\nHawthorn VIC 3122");
        } finally {
            // Writes an empty note for the listing, the cleanup this test relies on to leave the
            // data set as it found it.
            new NotesRepository().addNote("140002001", "", new NotesAddListener() {
                @Override public void onAddStarted() { }
                @Override public void onAddFinished() { }
            });
            driver.settle(java.time.Duration.ofSeconds(1));
        }
    }

    /** On Notes, a note's card opens its listing, and its note button the note, whose save the list confirms. */
    @Test
    public void notesCardOpensItsListingAndItsButtonTheNote() throws Exception {
        String cotham = "300 Cotham Road\nKew VIC 3101";
        signIn();
        NotesAddListener done = new NotesAddListener() {
            @Override public void onAddStarted() { }
            @Override public void onAddFinished() { }
        };
        // A note is added first so that this listing appears on the Notes screen.
        new NotesRepository().addNote("140003006", "Ask about the parking", done);
        driver.settle(java.time.Duration.ofSeconds(1));
        try {
            Activity notes = driver.start(new Intent(RuntimeEnvironment.getApplication(), NotesActivity.class));
            // The sort label shows once the list has loaded.
            driver.awaitText(notes, "Price (Low - High)");
            driver.scrollTo(notes, cotham);
            driver.press(notes, cotham);
            // The detail screen is checked by its listing id and then closed so that Notes is on
            // top again.
            driver.scrollTo(driver.await(PropertyDetailActivity.class), "Listing ID 140003006").finish();

            // badgeImageId is the note button inside the row.
            driver.touchIn(notes, cotham, "badgeImageId");
            NotesEditActivity cancelled = driver.await(NotesEditActivity.class);
            cancelled.findViewById(R.id.imageView8).performClick(); // its close button cancels
            driver.returnResult(notes, cancelled);
            // A cancelled edit must not bring the success message.
            assertFalse(AppDriver.visibleTexts(notes).contains("Your notes have been successfully updated"));
            driver.touchIn(notes, cotham, "badgeImageId");
            NotesEditActivity edit = driver.await(NotesEditActivity.class);
            driver.press(edit, "Save");
            driver.settle(java.time.Duration.ofSeconds(1));
            driver.returnResult(notes, edit);
            // Only a saved edit, returned to Notes, brings the confirmation.
            driver.awaitText(notes, "Your notes have been successfully updated");
        } finally {
            // Clears the note added at the start of the test.
            new NotesRepository().addNote("140003006", "", done);
            driver.settle(java.time.Duration.ofSeconds(1));
        }
    }

    @Test
    public void openedListingsShowInActivityHistoryLatestFirst() throws Exception {
        signIn();
        Activity home = home();
        driver.tap(home, "Watchlist");
        driver.awaitText(home, LENNOX);
        driver.press(home, LENNOX);
        // Each detail screen is finished at once so that the next press goes to the home screen.
        driver.await(PropertyDetailActivity.class).finish();
        driver.scrollTo(home, SWAN);
        driver.press(home, SWAN);
        driver.await(PropertyDetailActivity.class).finish();

        driver.tap(home, "More");
        Activity history = driver.tap(home, "Activity History");
        assertEquals(ActivityHistory.class, history.getClass());
        driver.awaitText(history, "12 Swan Street\nRichmond VIC 3121");
        driver.scrollTo(history, "7/45 Lennox Street\nRichmond VIC 3121");
        // Swan Street was opened last, so it must be listed first.
        assertTrue(indexOf(history, "12 Swan Street\nRichmond VIC 3121") < indexOf(history, "7/45 Lennox Street\nRichmond VIC 3121"));
    }

    @Test
    public void plannerListsInspectionsByDayAddsFromDetailsAndRemoves() throws Exception {
        driver.awaitText(planner("Plan your inspections"), "Sign in"); // signed out, the empty planner says what it is
        signIn();
        // The planner link is opened through WebLinkViewer, which leads to the planner screen
        // awaited next.
        driver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.listings.example/inspection-planner"))
                .setClass(RuntimeEnvironment.getApplication(), WebLinkViewer.class));
        driver.awaitText(driver.await(InspectionPlannerActivity.class), "2 inspections");
        PropertyDetailActivity details = openDetails("140002001");
        driver.scrollTo(details, "2:00PM - 2:30PM");
        // Presses the add button in the 2:00PM inspection's row, which brings the planner to three
        // inspections.
        driver.touchIn(details, "2:00PM - 2:30PM", "buttonRowPrimaryButton");
        driver.settle(java.time.Duration.ofSeconds(1));

        // A new home screen's planner tab must now count three.
        Activity home = planner("3 inspections");
        Activity day = driver.tap(home, "3 inspections");
        assertEquals(InspectionPlannerDayActivity.class, day.getClass());
        driver.awaitText(day, "Saturday, 02 March");
        // The list shares the screen with the map, which shows a pin above it for each inspection.
        int[] list = new int[2];
        // The list container's top edge in the window is stored in list[1].
        day.findViewById(ResourceIds.listContainer).getLocationInWindow(list);
        // The list must start above two thirds of the window: a 1280 px tall window gives 1280 * 2
        // / 3 = 853 in integer math.
        assertTrue(list[1] < day.getWindow().getDecorView().getHeight() * 2 / 3);
        driver.press(day, "Map");
        driver.settle(java.time.Duration.ofSeconds(1));
        // Counts the map pins drawn above the list's top edge; each of the three inspections must
        // have one there.
        assertEquals(3, AppDriver.markers(day).stream().filter(pin -> pin.y < list[1]).count());
        driver.scrollTo(day, "400 Glenferrie Road\nHawthorn VIC 3122");
        // Removes that inspection through its row's right-hand control, leaving two.
        driver.touchIn(day, "400 Glenferrie Road\nHawthorn VIC 3122", "itemRowRightLayout");
        driver.awaitText(day, "2 inspections . Tap a property for its details.");

        // The home planner must agree after the removal.
        planner("2 inspections");
    }

    @Test
    public void allowedRemindersSetAnAlarmBeforeTheDaysFirstInspectionThatPostsTheNotification() throws Exception {
        signIn();
        Activity home = planner("Allow reminders");
        driver.press(home, "Allow reminders");
        // Settles three seconds for the reminder to be scheduled.
        driver.settle(java.time.Duration.ofSeconds(3));

        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        // One alarm, for the one day that holds the inspections.
        assertEquals(1, scheduled.size());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        // The alarm is due 30 minutes before the day's first inspection: a first inspection at
        // 10:00 gives 09:30.
        assertEquals("2030-03-02 09:30", format.format(scheduled.get(0).getTriggerAtMs()));

        // Sending the alarm's PendingIntent directly fires it without waiting for its time.
        scheduled.get(0).operation.send();
        driver.settle(java.time.Duration.ofSeconds(1));
        List<Notification> posted = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(List.of("Your inspections today", "2 inspections today, the first at 10:00"), List.of(
                shadowOf(posted.get(0)).getContentTitle().toString(), shadowOf(posted.get(0)).getContentText().toString()));

        // Taking the last inspection out of the planner cancels its reminder.
        String[] planned = {"140001001", "140001002"};
        try {
            // Takes both of the day's inspections out one at a time; after the last, no alarm may
            // remain.
            for (String listingId : planned) {
                PropertyDetailActivity details = openDetails(listingId);
                driver.press(driver.scrollTo(details, "In my planner"), "In my planner");
                driver.awaitText(details, "Add to planner");
            }
            assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        } finally { // the stored user's planner as it was
            // Adds both back, leaving the user's planner as the data set has it.
            for (String listingId : planned) {
                PropertyDetailActivity details = openDetails(listingId);
                driver.press(driver.scrollTo(details, "Add to planner"), "Add to planner");
                driver.awaitText(details, "In my planner");
            }
        }
    }

    @Test
    public void followedAddressListsInMyPropertiesAndIsEditedAndUnfollowed() throws Exception {
        signIn();
        Activity home = home();
        driver.tap(home, "More");
        Activity mine = driver.tap(home, "My Properties");
        assertEquals(FollowedPropertiesHomeActivity.class, mine.getClass());
        driver.press(mine, "Type your address and get started");
        Activity pick = driver.await(AddressSelectLocationActivity.class);
        // Types part of the address so that the picker offers the full one.
        driver.type(pick, "Select Address", "12 Swan");
        driver.press(pick, SWAN);
        driver.returnResult(mine, pick);

        Activity upsert = driver.await(FollowedPropertyUpsertActivity.class);
        driver.press(upsert, "It’s my investment property");
        driver.press(upsert, "Add this property");
        // returnResult hands the upsert screen's result to My Properties, which then lists the
        // property under its purpose.
        driver.returnResult(mine, upsert);
        driver.awaitText(mine, "My investment property");
        driver.awaitText(mine, "12 Swan Street");

        driver.press(mine, "12 Swan Street");
        Activity details = driver.await(FollowedPropertyDetailsActivity.class);
        driver.awaitText(details, "Property value estimate");
        // The value range comes from the backend for this address.
        assertTrue(AppDriver.visibleTexts(details).contains("$1.2m - $1.5m"));
        driver.press(details, "SUBURB PROFILE");
        driver.awaitText(details, "Richmond median prices");
        assertTrue(AppDriver.visibleTexts(details).contains("28144"));
        details.finish();

        // photo is the row's image, and touching it opens the edit screen rather than the details.
        driver.touchIn(mine, "12 Swan Street", "photo");
        upsert = driver.await(FollowedPropertyUpsertActivity.class);
        // A counter whose field is cleared falls back to its least value when the keyboard's action is pressed.
        driver.scrollTo(upsert, "Are these details incorrect? Update property details");
        driver.press(upsert, "Are these details incorrect? Update property details");
        // typeIn empties the Bedrooms counter's searchInput field, after which the counter must
        // show 0.
        driver.typeIn(upsert, "Bedrooms", "searchInput", "");
        assertTrue(AppDriver.visibleTexts(upsert).contains("0"));
        driver.press(upsert, "Cancel");
        driver.press(upsert, "I’m curious about properties like this");
        driver.press(upsert, "Update details");
        driver.returnResult(mine, upsert);
        // Changing the purpose relabels the listed property as Just curious.
        driver.awaitText(mine, "Just curious");

        driver.touchIn(mine, "12 Swan Street", "photo");
        upsert = driver.await(FollowedPropertyUpsertActivity.class);
        driver.scrollTo(upsert, "Remove from your properties");
        driver.press(upsert, "Remove from your properties");
        // The second Remove confirms the removal.
        driver.press(upsert, "Remove");
        driver.returnResult(mine, upsert);
        driver.awaitText(mine, "If you’re a home owner, my properties is for you.");
        // The property's row must be gone once the empty-state text shows.
        assertFalse(AppDriver.visibleTexts(mine).contains("12 Swan Street"));
    }
}
