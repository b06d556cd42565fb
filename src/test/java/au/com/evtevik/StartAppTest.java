/*
 * Walks the app's start on a simulated 360x640 dp phone, asserting at each step which activity is
 * in front. The first test starts with no user saved and checks several things in one pass: the
 * onboarding pages, the search-type screen, home, a second start, a splash rebuilt from saved
 * state, and every bottom tab. The second test saves a user first and checks what the start
 * fetches from StubBackend. The preferences singleton lives longer than one test, so signOut()
 * removes what either test writes. show() logs and screenshots a screen and returns it unchanged,
 * so it can wrap any assertion.
 */
package au.com.evtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import account2.UserAccount;
import analytics.AppPreferences;
import analytics.PreferenceKey;
import app.database.EvteVikDao;
import au.com.evtevik.activity.SplashScreen;
import au.com.evtevik.activity.parentactivities.EvtevikSingleActivity;
import au.com.evtevik.activity.tooltip.OnboardingIllustrations;
import au.com.evtevik.activity.tooltip.OnboardingScreenActivity;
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
 * The start, as a phone runs it: SplashScreen shows the onboarding on a first run, the onboarding ends on
 * the home screen, a later start goes straight there, and each bottom tab opens its screen. Each screen's
 * visible texts are printed, and a screenshot of it is saved under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {
    /**
     * The bottom bar's labels. The loop below taps each one, and every tab's screen must still
     * show all five.
     */
    private static final String[] TABS = {"New listings", "Watchlist", "Inspection planner", "More", "Search"};

    @BeforeClass
    public static void backend() throws Exception {
        // Starts the backend only if nothing already listens on port 443, so several test classes
        // in one JVM share one server.
        StubBackend.start();
    }

    /** The app's preferences object outlives one test's Application: what a test signed in to is undone. */
    @After
    public void signOut() {
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.remove(PreferenceKey.EVTEVIK_USER_KEY);
        preferences.remove(PreferenceKey.NEW_TERMS_SHOWN);
    }

    @Test
    public void firstRunShowsOnboardingThenHomeWithItsTabs() throws Exception {
        AppDriver driver = new AppDriver();
        // A clean profile, so the splash hands over to the onboarding illustrations.
        Activity screen = driver.launch(new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class));
        assertEquals(OnboardingIllustrations.class, show(screen, "onboarding").getClass());

        // Two swipes move from the first page to the third, which holds the "Let's search" button.
        driver.swipeLeft(screen);
        driver.swipeLeft(screen);
        screen = driver.tap(screen, "Let's search"); // the third page's button
        assertEquals(OnboardingScreenActivity.class, show(screen, "onboarding-search-type").getClass());
        driver.press(screen, "Rent");
        // After "Rent" is pressed, the view with id agentNameText must have switched to the
        // selected colour.
        assertEquals(screen.getColor(R.color.colorSelected), ((TextView) screen.findViewById(R.id.agentNameText)).getCurrentTextColor());
        screen = driver.tap(screen, "Skip");
        assertEquals(EvtevikSingleActivity.class, show(screen, "home").getClass());

        // No preferences are cleared between the two launches, so what the first run stored sends
        // this splash straight to home.
        Activity again = driver.launch(new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class));
        assertEquals(EvtevikSingleActivity.class, again.getClass());
        // A splash restored from saved state (its process ended during the delay) goes on as well.
        Activity restored = org.robolectric.Robolectric.buildActivity(SplashScreen.class).setup(new android.os.Bundle()).get();
        assertEquals(EvtevikSingleActivity.class, driver.follow(restored).getClass());
        for (String tab : TABS) {
            screen = driver.tap(again, tab);
            // Tabs switch inside the single home activity, so tapping one returns the same
            // instance.
            assertEquals(again, screen);
            List<String> texts = AppDriver.visibleTexts(show(screen, "tab-" + tab.replace(' ', '-')));
            assertTrue(texts.containsAll(List.of(TABS)));
        }
        // No user is saved in this test, so More offers signing in.
        assertTrue(AppDriver.visibleTexts(driver.tap(again, "More")).contains("Sign in"));
        // Only the version name and the opening parenthesis are fixed here; what follows inside it
        // is not checked.
        assertTrue(AppContext.getInstance().getVersionLabel().startsWith("1.0.1 ("));
    }

    @Test
    public void signedInStartRefreshesTheAccountAndSyncsSavedProperties() throws Exception {
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // A saved user with a token makes the start refresh the account. The terms flag is set so
        // no terms screen comes between splash and home.
        preferences.saveUser(new UserAccount(7, "tok-3f9a1c", "sam"));
        preferences.putBoolean(PreferenceKey.NEW_TERMS_SHOWN, true);

        AppDriver driver = new AppDriver();
        Activity screen = driver.launch(new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class));
        assertEquals(EvtevikSingleActivity.class, show(screen, "home-signed-in").getClass());
        // The account was saved with only a short name; after the start, the backend's answer has
        // replaced it with the full address.
        assertEquals("sam.taylor@mail.example", preferences.getString(PreferenceKey.USERNAME));
        EvteVikDao cache = EvteVikDao.getInstance(screen);
        // Both listings the backend returns as saved for this user must now be marked in the local
        // cache. Their two inspections must also have been stored.
        assertTrue(cache.isFavorite("140001001") && cache.isFavorite("140001002"));
        assertEquals(2, cache.getInspections().size());
    }

    /**
     * Prints the visible texts and the screenshot path, then returns the same activity so a call
     * can wrap an assertion.
     */
    private static Activity show(Activity screen, String name) throws Exception {
        System.out.println("SCREEN " + screen.getClass().getName() + " " + AppDriver.visibleTexts(screen));
        System.out.println("SCREENSHOT " + AppDriver.screenshot(screen, name).getAbsolutePath());
        return screen;
    }
}
