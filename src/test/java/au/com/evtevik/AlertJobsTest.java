/*
 * Drives the app end to end under Robolectric through property alerts, the notifications inbox and
 * the push messaging service. Each test signs in by writing a user straight into the app's
 * preferences. It then either taps through screens with AppDriver or calls the app's own alerts
 * and followed-property APIs to set up server state. Screens are reached by launching SplashScreen
 * and following every activity it starts. Pushes are bundles fed to the messaging service, and the
 * tap intent is read back from the posted notification. Preferences are cleared after each test so
 * sign-in state does not leak between tests.
 */
package au.com.evtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.content.Intent;
import account2.UserAccount;
import analytics.AppPreferences;
import analytics.PreferenceKey;
import au.com.evtevik.activity.PropertyDetailActivity;
import au.com.evtevik.activity.SplashScreen;
import au.com.evtevik.activity.notifications.NotificationActivity;
import au.com.evtevik.obdavik.ObdaVikActivity;
import au.com.evtevik.service.EvteVikFirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import app.estimate.FollowedPropertyService;
import app.obdavik.ObdaVikApi;
import app.obdavik.ObdaVikService;
import au.com.evtevik.followedproperties.FollowedPropertyNotificationResultsActivity;
import au.com.evtevik.model.Address;
import au.com.evtevik.model.followproperties.FollowedProperty;
import au.com.evtevik.model.followproperties.Property;
import au.com.evtevik.obdavik.NotificationResultsScreenActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Property alerts and their notifications: an alert saved from the search screen, listed, edited
 * and deleted on Property Alerts; the notifications inbox; the results behind a tapped push; and
 * the push messages and token that the messaging service receives.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AlertJobsTest {
    /**
     * One driver per test instance, so each test keeps its own list of started activity
     * controllers.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * Runs once before any test in the class, so the API calls the tests make and the screens they
     * open have a backend to reach for the whole run.
     */
    @BeforeClass
    public static void backend() throws Exception {
        StubBackend.start();
    }

    /** The preferences outlive one test's Application: the sign-in and what the alerts screens stored go. */
    @After
    public void signOut() {
        // AppPreferences is fetched from the current Application, but what it stored carries over
        // to the next test, so it must be cleared by hand.
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Removing the user key is what makes signedOutAlertsAndInboxAskToSignIn see a signed-out
        // app whatever ran before it; the other keys reset the terms and alert-onboarding flags
        // that the screens set.
        for (PreferenceKey key : new PreferenceKey[] {PreferenceKey.EVTEVIK_USER_KEY, PreferenceKey.NEW_TERMS_SHOWN,
                PreferenceKey.PROPERTY_ALERT_ONBOARDING_DIALOG_SHOWN, PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_EMAILS}) {
            preferences.remove(key);
        }
    }

    @Test
    public void searchSavedAsAlertIsListedEditedAndDeletedAcrossStarts() throws Exception {
        signIn();
        Activity home = start();
        // The alert is saved from the home screen's search; "Daily" is pressed before "Weekly",
        // and the "Weekly" awaited later on Property Alerts checks that the choice took.
        driver.press(home, "Save alert");
        driver.type(home, "Alert name", "Swan Street homes");
        driver.press(home, "Daily");
        driver.press(home, "Weekly");
        driver.press(home, "Create alert");
        driver.awaitText(home, "Alert on");

        Activity alerts = open(home, "Property Alerts", ObdaVikActivity.class);
        // awaitText returns the screen only once "Email alerts" shows, so the press never runs
        // against a list that has not loaded.
        driver.press(driver.awaitText(alerts, "Email alerts"), "Email alerts");
        driver.press(alerts, "Done");
        driver.awaitText(alerts, "Weekly");
        driver.press(alerts, "Edit");
        driver.press(alerts, "Weekly");
        driver.press(alerts, "Instantly");
        driver.press(alerts, "Update alert");
        driver.awaitText(alerts, "Instantly");

        // start() launches afresh from the splash screen, so finding "Instantly" here shows the
        // edit outlived the screen that made it.
        alerts = open(start(), "Property Alerts", ObdaVikActivity.class);
        driver.awaitText(alerts, "Swan Street homes");
        assertTrue(AppDriver.visibleTexts(alerts).contains("Instantly"));
        driver.swipe(alerts, "Swan Street homes");
        // The first "Delete" is the action revealed behind the swiped row; the second press of the
        // same text answers what the first one opens.
        driver.press(alerts, "Delete");
        driver.press(alerts, "Delete");
        driver.awaitText(alerts, "No property alerts yet");

        // A third launch checks that the deletion holds, not just that the row left the list.
        alerts = open(start(), "Property Alerts", ObdaVikActivity.class);
        driver.awaitText(alerts, "No property alerts yet");
        assertFalse(AppDriver.visibleTexts(alerts).contains("Swan Street homes"));
    }


    @Test
    public void inboxListsTheNotificationsOfATestedAlertOpensAndDeletesThem() throws Exception {
        signIn();
        // The notification is created through the API before the app starts, so the inbox loads it
        // on its first fetch.
        JsonObject notification = testedAlertNotification("Richmond for sale");
        Activity inbox = open(start(), "Notifications", NotificationActivity.class);
        String body = notification.getAsJsonObject("content").get("body").getAsString();
        driver.awaitText(inbox, "Richmond for sale");
        assertFalse(inbox.findViewById(R.id.card_action_button).isShown());
        driver.press(inbox, "Richmond for sale");
        // Tapping the inbox row starts the results screen; await opens it and anything started on
        // the way.
        Activity results = driver.await(NotificationResultsScreenActivity.class);
        show(driver.awaitText(results, "12 Swan Street, Richmond VIC 3121"), "alert-results");
        driver.back(results);

        driver.swipe(inbox, "Richmond for sale");
        driver.press(inbox, "Delete");
        // The pause lets the delete request and the list refresh land before the row's absence is
        // checked.
        driver.settle(Duration.ofSeconds(1));
        assertFalse(AppDriver.visibleTexts(inbox).contains("Richmond for sale"));
        inbox = open(start(), "Notifications", NotificationActivity.class);
        driver.settle(Duration.ofSeconds(1));
        assertFalse(AppDriver.visibleTexts(inbox).contains("Richmond for sale"));
    }

    @Test
    public void tappedAlertPushRunsTheSplashScreenOnToTheAlertsResults() throws Exception {
        signIn();
        JsonObject notification = testedAlertNotification("Richmond houses");
        List<String> listings = new ArrayList<>();
        // The notification's listing ids become one comma-joined value, e.g. ["a","b"] gives
        // "listingIds=a,b".
        notification.getAsJsonArray("listings").forEach(id -> listings.add(id.getAsString()));
        Intent tap = push("Property alerts", "type=pa", "pushNotificationId=" + notification.get("id").getAsString(),
                "obdaVikId=" + notification.get("alertId").getAsString(), "listingIds=" + String.join(",", listings));

        // Starting the tap intent itself, not a launcher intent, runs the splash screen with the
        // push's extras, as a tapped notification would.
        driver.start(tap);
        Activity results = driver.await(NotificationResultsScreenActivity.class);
        show(driver.awaitText(results, "12 Swan Street, Richmond VIC 3121"), "push-alert-results");
    }

    @Test
    public void tappedFollowedPropertyPushRunsTheSplashScreenOnToItsResults() throws Exception {
        signIn();
        // Uses the server's reply, which carries the id the push data needs.
        FollowedProperty followed = follow("adr-140001003");
        try {
            driver.start(push("Followed property updates", "type=FOLLOWED_PROPERTY", "followedPropertyId=" + followed.getId(),
                    "listings=140001006,140001007"));
            Activity results = driver.await(FollowedPropertyNotificationResultsActivity.class);
            driver.awaitText(results, "Recently sold");
            List<String> texts = AppDriver.visibleTexts(show(results, "push-followed-results"));
            // The address and suburb appear as one text joined by a newline; the message prints
            // every shown text if the assertion fails.
            assertTrue(texts.toString(), texts.contains("17 Lennox Street\nRichmond VIC 3121"));
        } finally {
            // Unfollowing in finally keeps the followed property from carrying into other tests
            // even when an assertion fails; the callbacks return Unit.INSTANCE because they are
            // Kotlin function types.
            FollowedPropertyService.INSTANCE.unfollowProperty(followed, "tok-3f9a1c", () -> Unit.INSTANCE, error -> Unit.INSTANCE);
            driver.settle(Duration.ofSeconds(1));
        }
    }

    @Test
    public void tappedWatchlistPushOpensItsListing() throws Exception {
        signIn();
        driver.start(push("Watchlist updates", "type=watchlist", "listingId=140001002", "description=Price updated", "userId=7"));
        Activity details = driver.await(PropertyDetailActivity.class);
        show(driver.awaitText(details, "7/45 Lennox Street"), "push-watchlist");
        assertTrue(AppDriver.visibleTexts(details).contains("Price updated"));
    }

    @Test
    public void eachPushTypePostsANotificationThatOpensTheSplashScreen() {
        // Each row lists the channel first, then the data pairs as key=value.
        String[][] pushes = {
                {"Property alerts", "type=pa", "pushNotificationId=n7", "obdaVikId=3", "listingIds=140001001,140001003"},
                {"Watchlist updates", "type=watchlist", "listingId=140001002", "description=Price updated", "userId=7"},
                {"Auction results", "URL=https://www.listingsite.example/auction-results/vic"},
                {"Followed property updates", "type=FOLLOWED_PROPERTY", "followedPropertyId=1", "listings=140001006"}};
        for (String[] push : pushes) {
            Intent tap = push(push[0], Arrays.copyOfRange(push, 1, push.length));
            // push() has already posted the notification; this looks it up by id 0, as push()
            // does.
            Notification posted = shadowOf(notifications()).getNotification(0);
            assertEquals(push[0], posted.getChannelId());
            assertEquals(push[0] + " title", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals(push[0] + " body", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // Every push type's tap goes to the splash screen, whatever its type.
            assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
            for (int i = 1; i < push.length; i++) {
                // Rebuilds each pair from the extra stored under its key, e.g. "obdaVikId=3" → key
                // "obdaVikId", extra "3" → "obdaVikId=3", so every data value must reach the
                // intent unchanged.
                assertEquals(push[i], push[i].substring(0, push[i].indexOf('=') + 1) + tap.getStringExtra(push[i].substring(0, push[i].indexOf('='))));
            }
        }
    }

    @Test
    public void pushWithoutItsDataOrOnAnotherChannelPostsNothing() {
        // The message has type "pa" and a notification id but no obdaVikId or listingIds.
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Price drop");
        message.putString("gcm.n.body", "A listing you follow changed");
        message.putString("gcm.n.android_channel_id", "Property alerts");
        message.putString("type", "pa");
        message.putString("pushNotificationId", "n9");
        EvteVikFirebaseMessaging service = Robolectric.setupService(EvteVikFirebaseMessaging.class);
        service.onMessageReceived(new RemoteMessage(message));
        // The same data is sent again on another channel; neither message may post.
        message.putString("gcm.n.android_channel_id", "Inspection planner");
        service.onMessageReceived(new RemoteMessage(message));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void aNewPushTokenReachesTheServer() throws Exception {
        signIn();
        // The test relies on the service itself handing the new token to the server for the
        // signed-in user.
        Robolectric.setupService(EvteVikFirebaseMessaging.class).onNewToken("fcm-phone-5d09");
        JsonObject body = new JsonObject();
        body.addProperty("token", "tok-3f9a1c");
        // Polls the user's alert settings up to fifty times, 100 ms of app clock apart (about five
        // seconds), until the device list shows the token.
        for (int i = 0; i < 50 && !alertsApi().fetchObdaVik(body).execute().body().getPushNotificationDevices().toString().contains("fcm-phone-5d09"); i++) {
            driver.settle(Duration.ofMillis(100));
        }
        assertTrue(alertsApi().fetchObdaVik(body).execute().body().getPushNotificationDevices().toString().contains("fcm-phone-5d09"));
    }

    @Test
    public void signedOutAlertsAndInboxAskToSignIn() throws Exception {
        // Only the terms flag is set and no user is saved, so the app starts signed out without
        // the terms screen.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).putBoolean(PreferenceKey.NEW_TERMS_SHOWN, true);
        Activity home = start();
        List<String> alerts = AppDriver.visibleTexts(driver.awaitText(open(home, "Property Alerts", ObdaVikActivity.class), "Sign in"));
        assertTrue(alerts.toString(), alerts.containsAll(List.of("You are signed out", "Sign in")));
        List<String> inbox = AppDriver.visibleTexts(driver.awaitText(open(home, "Notifications", NotificationActivity.class), "Sign in"));
        assertTrue(inbox.toString(), inbox.containsAll(List.of("You are signed out", "Sign in")));
    }

    /**
     * Hands the messaging service a message as FCM would: a notification on the given channel with the
     * given data; returns the intent that tapping the notification it posts starts.
     */
    private static Intent push(String channel, String... data) {
        Bundle message = new Bundle();
        // "gcm.n.e" = "1" marks the bundle as a notification message, and the gcm.n.* keys carry
        // its channel, title and body as FCM delivers them.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.android_channel_id", channel);
        message.putString("gcm.n.title", channel + " title");
        message.putString("gcm.n.body", channel + " body");
        for (String pair : data) {
            message.putString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        // A fresh service instance handles each message.
        Robolectric.setupService(EvteVikFirebaseMessaging.class).onMessageReceived(new RemoteMessage(message));
        // Reads the intent wrapped in the notification's content PendingIntent without sending it,
        // so the caller decides when the tap happens.
        return shadowOf(shadowOf(notifications()).getNotification(0).contentIntent).getSavedIntent();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void signIn() {
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // User 7 with token "tok-3f9a1c"; the direct API calls pass the same token so they act as
        // this user.
        preferences.saveUser(new UserAccount(7, "tok-3f9a1c", "sam"));
        preferences.putBoolean(PreferenceKey.NEW_TERMS_SHOWN, true);
    }

    /** Starts the app as its launcher icon does, on to the home screen. */
    private Activity start() throws Exception {
        // launch follows the splash screen through every activity it starts until the app goes
        // quiet.
        Activity home = driver.launch(new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class));
        // The class is named as a string; home must be the single activity or every row and tab
        // press would miss.
        assertEquals("au.com.evtevik.activity.parentactivities.EvtevikSingleActivity", home.getClass().getName());
        return home;
    }

    /** Opens a row of the More tab, as a user taps it. */
    private <T extends Activity> T open(Activity home, String row, Class<T> screen) throws Exception {
        // "More" opens the tab whose rows lead to the alerts and notifications screens.
        driver.press(home, "More");
        driver.press(home, row);
        return driver.await(screen);
    }

    /** Follows the home at the given address through the app's own service; returns what the server made of it. */
    private FollowedProperty follow(String addressId) throws Exception {
        Address address = new Address();
        address.setIdentifier(addressId);
        Property property = new Property();
        property.setAddress(address);
        FollowedProperty home = new FollowedProperty();
        home.setProperty(property);
        // A one-element array holds the callback's result, because a lambda can only capture
        // effectively final locals.
        FollowedProperty[] added = {null};
        FollowedPropertyService.INSTANCE.addFollowedProperty(home, "tok-3f9a1c", made -> {
            added[0] = made;
            return Unit.INSTANCE;
        }, error -> {
            throw new AssertionError(error);
        });
        // Waits up to fifty 100 ms settles; if no reply has landed by then, the method returns
        // null.
        for (int i = 0; i < 50 && added[0] == null; i++) {
            driver.settle(Duration.ofMillis(100));
        }
        return added[0];
    }

    /** The app's own alerts API, built as ObdaVikService builds it. */
    private static ObdaVikApi alertsApi() {
        ObdaVikService service = new ObdaVikService();
        // Builds a Retrofit client from the service's base URL and client builder plus the alerts
        // path.
        return new Retrofit.Builder().baseUrl(service.getBaseUrl() + "/svc/mobile/v1/alerts/")
                .addConverterFactory(GsonConverterFactory.create()).client(service.getClientBuilder().build())
                .build().create(ObdaVikApi.class);
    }

    /**
     * Saves an alert for houses for sale in Richmond and has the backend test it, which sends its user a
     * notification of the listings that match: that notification.
     */
    private static JsonObject testedAlertNotification(String name) throws Exception {
        ObdaVikApi api = alertsApi();
        // Gson's parser accepts this lenient form, with single quotes and unquoted names; the name
        // is spliced in as text.
        JsonObject alert = JsonParser.parseString("{name: '" + name + "', frequency: 'DAILY', listingType: 'SALES_RESIDENTIAL',"
                + " query: {filters: {localities: [{id: 'div-richmond', type: 'DIVISION'}], propertyTypes: ['HOUSE']}}}").getAsJsonObject();
        JsonObject body = new JsonObject();
        body.addProperty("token", "tok-3f9a1c");
        body.add("alert", alert);
        // The saved alert's id comes from the response's alert object.
        int id = api.addOrUpdateObdaVik(body).execute().body().getAlert().get("id").getAsInt();
        body.remove("alert");
        // The same body is reused: the token stays, and the id replaces the alert for the test and
        // fetch calls.
        body.addProperty("id", id);
        api.testObdaVik(body).execute();
        for (JsonElement notification : api.notificationsFetch(body).execute().body().getAsJsonArray("notifications")) {
            // Compares as strings, so a numeric or textual alertId in the reply both match the int
            // id.
            if (notification.getAsJsonObject().get("alertId").getAsString().equals(String.valueOf(id))) {
                return notification.getAsJsonObject();
            }
        }
        throw new AssertionError("No notification of the tested alert " + name);
    }

    private static Activity show(Activity screen, String name) throws Exception {
        // Prints the screen's class and shown texts, then the screenshot's path; returns the
        // screen so calls can chain.
        System.out.println("SCREEN " + screen.getClass().getName() + " " + AppDriver.visibleTexts(screen));
        System.out.println("SCREENSHOT " + AppDriver.screenshot(screen, name).getAbsolutePath());
        return screen;
    }
}
