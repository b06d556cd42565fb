package au.com.evtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import account2.UserAccount;
import analytics.AppPreferences;
import analytics.PreferenceKey;
import au.com.evtevik.activity.SplashScreen;
import au.com.evtevik.activity.notifications.NotificationActivity;
import au.com.evtevik.obdavik.ObdaVikActivity;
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
 * Property alerts and their notifications: an alert saved from the search screen, listed, edited
 * and deleted on Property Alerts; the notifications inbox; the results behind a tapped push; and
 * the push messages and token that the messaging service receives.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AlertJobsTest {
    private final AppDriver driver = new AppDriver();

    @BeforeClass
    public static void backend() throws Exception {
        StubBackend.start();
    }

    /** The preferences outlive one test's Application: the sign-in and what the alerts screens stored go. */
    @After
    public void signOut() {
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        for (PreferenceKey key : new PreferenceKey[] {PreferenceKey.EVTEVIK_USER_KEY, PreferenceKey.NEW_TERMS_SHOWN,
                PreferenceKey.PROPERTY_ALERT_ONBOARDING_DIALOG_SHOWN, PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_EMAILS}) {
            preferences.remove(key);
        }
    }

    @Test
    public void searchSavedAsAlertIsListedEditedAndDeletedAcrossStarts() throws Exception {
        signIn();
        Activity home = start();
        driver.press(home, "Save alert");
        driver.type(home, "Alert name", "Swan Street homes");
        driver.press(home, "Daily");
        driver.press(home, "Weekly");
        driver.press(home, "Create alert");
        driver.awaitText(home, "Alert on");

        Activity alerts = open(home, "Property Alerts", ObdaVikActivity.class);
        driver.press(driver.awaitText(alerts, "Email alerts"), "Email alerts");
        driver.press(alerts, "Done");
        driver.awaitText(alerts, "Weekly");
        driver.press(alerts, "Edit");
        driver.press(alerts, "Weekly");
        driver.press(alerts, "Instantly");
        driver.press(alerts, "Update alert");
        driver.awaitText(alerts, "Instantly");

        alerts = open(start(), "Property Alerts", ObdaVikActivity.class);
        driver.awaitText(alerts, "Swan Street homes");
        assertTrue(AppDriver.visibleTexts(alerts).contains("Instantly"));
        driver.swipe(alerts, "Swan Street homes");
        driver.press(alerts, "Delete");
        driver.press(alerts, "Delete");
        driver.awaitText(alerts, "No property alerts yet");

        alerts = open(start(), "Property Alerts", ObdaVikActivity.class);
        driver.awaitText(alerts, "No property alerts yet");
        assertFalse(AppDriver.visibleTexts(alerts).contains("Swan Street homes"));
    }

    @Test
    public void signedOutAlertsAndInboxAskToSignIn() throws Exception {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).putBoolean(PreferenceKey.NEW_TERMS_SHOWN, true);
        Activity home = start();
        List<String> alerts = AppDriver.visibleTexts(driver.awaitText(open(home, "Property Alerts", ObdaVikActivity.class), "Sign in"));
        assertTrue(alerts.toString(), alerts.containsAll(List.of("You are signed out", "Sign in")));
        List<String> inbox = AppDriver.visibleTexts(driver.awaitText(open(home, "Notifications", NotificationActivity.class), "Sign in"));
        assertTrue(inbox.toString(), inbox.containsAll(List.of("You are signed out", "Sign in")));
    }

    private static void signIn() {
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.saveUser(new UserAccount(7, "tok-3f9a1c", "sam"));
        preferences.putBoolean(PreferenceKey.NEW_TERMS_SHOWN, true);
    }

    /** Starts the app as its launcher icon does, on to the home screen. */
    private Activity start() throws Exception {
        Activity home = driver.launch(new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class));
        assertEquals("au.com.evtevik.activity.parentactivities.EvtevikSingleActivity", home.getClass().getName());
        return home;
    }

    /** Opens a row of the More tab, as a user taps it. */
    private <T extends Activity> T open(Activity home, String row, Class<T> screen) throws Exception {
        driver.press(home, "More");
        driver.press(home, row);
        return driver.await(screen);
    }
}
