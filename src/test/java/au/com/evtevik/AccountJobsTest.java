/*
 * These Robolectric tests drive the account and settings screens through AppDriver, which presses
 * labels, types into fields and waits for visible text. They run against a StubBackend started
 * once for the class. AppPreferences and the local DAO are shared by every test, so the signOut
 * method run after each test signs out and removes the preference keys the tests set. Tests that
 * change an account first make a new one with newAccount, which uses a nanoTime email. The await
 * helper polls a condition between settles and fails with an assertion if time runs out.
 */
package au.com.evtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import androidx.fragment.app.FragmentActivity;
import analytics.AccountHelper;
import analytics.AppPreferences;
import analytics.MultiSectionedAdapter;
import analytics.PreferenceKey;
import app.checklist.ChecklistPreferences;
import app.notifications2.PushNotificationService;
import app.database.EvteVikDao;
import app.ui.items.TickBoxViewHolder;
import au.com.evtevik.activity.EvteVikFragActivity;
import au.com.evtevik.activity.NielsenOptOutActivity;
import au.com.evtevik.activity.SplashScreen;
import au.com.evtevik.activity.WebViewActivity;
import au.com.evtevik.activity.checklist.ChecklistSection;
import au.com.evtevik.activity.checklist.ManageUserCheckListActivity;
import au.com.evtevik.activity.login.AccountCreator;
import au.com.evtevik.activity.login.ForgotPwdActivity;
import au.com.evtevik.activity.login.LoginActivity;
import au.com.evtevik.activity.login.LoginService;
import au.com.evtevik.activity.login.SignUpActivity;
import au.com.evtevik.activity.more.NotificationSettingsActivity;
import au.com.evtevik.activity.more.myaccount.MyAccountActivity;
import au.com.evtevik.activity.more.myaccount.changeemail.ChangeEmailActivity;
import au.com.evtevik.activity.more.myaccount.changepassword.ChangePasswordActivity;
import au.com.evtevik.activity.more.myaccount.deleteaccount.DeleteConfirmationActivity;
import au.com.evtevik.activity.more.myaccount.deleteaccount.DeleteMyAccountActivity;
import au.com.evtevik.activity.more.myaccount.updateinfo.UpdatePersonalInfoActivity;
import au.com.evtevik.activity.parentactivities.EvtevikSingleActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import kotlin.Unit;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The account and settings jobs, each from where the app offers it: sign in, sign up, forgot password
 * and sign out from More; My account; notification settings; the checklist; app preferences; contact
 * us and feedback; terms; the Nielsen opt-out page. Tests that change an account make their own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp-xhdpi")
public class AccountJobsTest {
    /**
     * This account already exists on the stub backend. Signing in with it brings back two saved
     * listings, which are also its two inspections, and sign-up with this email is refused as a
     * duplicate.
     */
    private static final String SAM = "sam.taylor@mail.example";
    private static final String PASSWORD = "Harbour2030";

    private final AppDriver driver = new AppDriver();
    /**
     * The app-wide preferences instance, so reads here see what the screens wrote.
     */
    private final AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());

    /**
     * Started once before any test, so accounts made by earlier tests stay on the backend for the
     * rest of the run.
     */
    @BeforeClass
    public static void backend() throws Exception {
        StubBackend.start();
    }

    /**
     * Lets the screens finish what a press started (Compose's frame clock outlives one test), then
     * signs out through the app, as More does, so that the saved lists go too.
     */
    @After
    public void signOut() throws Exception {
        // Settles before signing out so that a press from the test is not still running against
        // the signed-out state.
        driver.settle(Duration.ofSeconds(1));
        // Signs out only when the test left the user signed in. The three keys are those left by
        // more(), the map setting and the checklist defaults.
        if (preferences.isLoggedIn()) {
            AccountHelper.INSTANCE.signOut(RuntimeEnvironment.getApplication());
        }
        preferences.remove(PreferenceKey.NEW_TERMS_SHOWN);
        preferences.remove(PreferenceKey.PREF_MAP_SHOW_ALL_POI);
        preferences.remove(PreferenceKey.CHECKLIST_DEFAULT_ARRAYS_KEY);
    }

    @Test
    public void signInFromMoreSyncsTheSavedListsAndSignOutReturnsMoreToSignIn() throws Exception {
        EvtevikSingleActivity home = more();
        driver.press(home, "Sign in");
        LoginActivity login = driver.await(LoginActivity.class);
        List<String> texts = AppDriver.visibleTexts(login);
        // Opened from More, the sign-in screen shows its own heading and neither the notifications
        // heading nor the reset heading.
        assertTrue(texts.toString(), texts.contains("Sign in to Evtevik") && !texts.contains("Notifications sub heading")
                && !texts.contains("Reset your password"));

        // An empty form fails on the email check first. After that, a wrong password gets the
        // server's rejection message.
        driver.press(login, "Sign in");
        driver.awaitText(login, "Please enter a valid email address.");
        driver.type(login, "Email", SAM);
        driver.type(login, "Password", "Harbour2029");
        driver.press(login, "Sign in");
        driver.awaitText(login, "Your email or password is not correct. Please try again.");

        driver.type(login, "Password", PASSWORD);
        driver.press(login, "Sign in");
        // The screen finishes on success, and returnResult hands its result to home, which then
        // shows Sign out and My Account.
        await(login::isFinishing);
        driver.returnResult(home, login);
        assertTrue(AppDriver.visibleTexts(driver.awaitText(home, "Sign out")).contains("My Account"));
        // Signing in copies the account's saved listings and inspections into the local database.
        EvteVikDao saved = EvteVikDao.getInstance(home);
        assertTrue(saved.isFavorite("140001001") && saved.isFavorite("140001002"));
        assertEquals(java.util.Set.of("140001001", "140001002"), saved.getInspections().stream()
                .map(inspection -> inspection.getListingId()).collect(java.util.stream.Collectors.toSet()));

        driver.press(home, "Sign out");
        driver.awaitText(home, "Sign in");
        // Signing out clears the logged-in flag and the local saved listings together.
        assertFalse(preferences.isLoggedIn() || saved.isFavorite("140001001"));
    }

    @Test
    public void signUpMakesAnAccountThatSignsIn() throws Exception {
        LoginActivity login = loginScreen();
        driver.press(login, "New here? Create an account");
        SignUpActivity signUp = driver.await(SignUpActivity.class);
        // nanoTime keeps the email unique, so repeated runs do not collide with accounts left on
        // the backend.
        String email = "alex.reed." + System.nanoTime() + "@mail.example";
        driver.type(signUp, "First name", "Alex");
        driver.type(signUp, "Last name", "Reed");
        driver.type(signUp, "Email", email);
        driver.type(signUp, "Password", "Seaside2031");
        driver.press(signUp, "Create account");
        await(() -> AppDriver.visibleTexts(signUp).contains("Account created"));
        driver.press(signUp, "Submit");
        // Only the password is typed after this, so the new email must reach the login screen
        // through the result that sign-up returns.
        driver.returnResult(login, signUp);

        driver.type(login, "Password", "Seaside2031");
        driver.press(login, "Sign in");
        await(login::isFinishing);
        assertEquals(email, preferences.getUser().getUsername());
    }

    @Test
    public void forgotPasswordSendsTheResetRequest() throws Exception {
        LoginActivity login = loginScreen();
        driver.type(login, "Email", SAM);
        driver.press(login, "Forgot your password?");
        ForgotPwdActivity forgot = driver.await(ForgotPwdActivity.class);
        // The reset screen does not repeat the login screen's link text.
        assertFalse(AppDriver.visibleTexts(forgot).contains("Forgot your password?"));
        driver.press(forgot, "Send reset link");
        await(() -> AppDriver.visibleTexts(forgot).contains("Check your email"));
        driver.press(forgot, "Submit");
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void accountFormsShowEachFault() throws Exception {
        LoginActivity login = loginScreen();
        driver.press(login, "New here? Create an account");
        SignUpActivity signUp = driver.await(SignUpActivity.class);
        driver.press(signUp, "Create account");
        // An empty form shows all four field errors at once, not one at a time.
        assertTrue(AppDriver.visibleTexts(signUp).containsAll(List.of("Please enter your first name.",
                "Please enter your last name.", "Please enter a valid email address.", "Please enter a password.")));
        driver.type(signUp, "First name", "Sam");
        driver.type(signUp, "Last name", "Taylor");
        driver.type(signUp, "Email", SAM);
        driver.type(signUp, "Password", "short");
        driver.press(signUp, "Create account");
        // Both server faults come back as one message joined by a newline: the existing account's
        // email and the five-letter password.
        await(() -> AppDriver.visibleTexts(signUp).contains("An account with this email address already exists.\n"
                + "Your password needs at least 8 characters."));

        // The login screen is still alive under sign-up, so it is used again here. An unknown
        // email makes the reset fail.
        driver.type(login, "Email", "nobody@mail.example");
        driver.press(login, "Forgot your password?");
        ForgotPwdActivity forgot = driver.await(ForgotPwdActivity.class);
        driver.press(forgot, "Send reset link");
        await(() -> AppDriver.visibleTexts(forgot).contains("Reset failed"));

        // Started directly with no account screen before it. Entries that differ give the match
        // error.
        Activity changeEmail = driver.start(new Intent(login, ChangeEmailActivity.class));
        driver.type(changeEmail, "New email address", "sam@mail.example");
        driver.type(changeEmail, "Confirm new email address", "sam.t@mail.example");
        driver.press(changeEmail, "Save");
        driver.awaitText(changeEmail, "The email addresses do not match.");
    }

    @Test
    public void myAccountChangesNameEmailAndPasswordThenDeletesTheAccount() throws Exception {
        // A fresh account, so that renaming, changing the password and deleting never touch the
        // shared account.
        String email = newAccount();
        EvtevikSingleActivity home = more();
        driver.press(home, "My Account");
        MyAccountActivity account = driver.await(MyAccountActivity.class);

        driver.press(account, "Account details");
        UpdatePersonalInfoActivity details = driver.await(UpdatePersonalInfoActivity.class);
        // Waits for the form to load with the current first name before typing over it.
        driver.awaitText(details, "Alex");
        driver.type(details, "First name", "Jordan");
        driver.press(details, "Save");
        driver.awaitText(details, "Your details have been updated.");
        assertEquals("Jordan", preferences.getUser().getFirstName());

        // The account screen stays under each sub-screen, so each next option is pressed on it.
        driver.press(account, "Change email");
        ChangeEmailActivity changeEmail = driver.await(ChangeEmailActivity.class);
        // Adding a prefix to an email that is already unique keeps the new one unique.
        String newEmail = "jordan." + email;
        driver.type(changeEmail, "New email address", newEmail);
        driver.type(changeEmail, "Confirm new email address", newEmail);
        driver.press(changeEmail, "Save");
        driver.awaitText(changeEmail, "Your email address has been changed to " + newEmail + ".");

        driver.press(account, "Change password");
        ChangePasswordActivity changePassword = driver.await(ChangePasswordActivity.class);
        driver.type(changePassword, "Current password", "Seaside2031");
        driver.type(changePassword, "New password", "Lighthouse2032");
        driver.press(changePassword, "Save");
        driver.awaitText(changePassword, "Your password has been changed.");
        // Checked through the login call itself: the old password fails and the new one works.
        assertFalse(signIn(newEmail, "Seaside2031"));
        assertTrue(signIn(newEmail, "Lighthouse2032"));

        driver.press(account, "Delete account");
        // Deleting takes three presses: the account option, the first screen's button and the
        // confirmation's button.
        driver.press(driver.await(DeleteMyAccountActivity.class), "Delete account");
        DeleteConfirmationActivity confirm = driver.await(DeleteConfirmationActivity.class);
        driver.press(confirm, "Delete account");
        await(() -> AppDriver.visibleTexts(confirm).contains("Account deleted"));
        driver.press(confirm, "OK");
        // After deletion the app is signed out and the backend refuses the last password.
        assertFalse(preferences.isLoggedIn() || signIn(newEmail, "Lighthouse2032"));
    }

    @Test
    public void notificationSwitchesAreKeptByTheServerForANewStart() throws Exception {
        newAccount();
        EvtevikSingleActivity home = more();
        driver.press(home, "Notification settings");
        NotificationSettingsActivity settings = driver.await(NotificationSettingsActivity.class);
        driver.awaitText(settings, "Property alerts");
        driver.pressBelow(settings, "Push notifications", "Auction results"); // the auctionResults topic, on and off
        // Awaited because the preference changes after the press has been handled, not during it.
        await(() -> preferences.getBoolean(PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS));
        driver.pressBelow(settings, "Push notifications", "Auction results");
        await(() -> !preferences.getBoolean(PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS));
        driver.press(settings, "Email");
        await(() -> preferences.getBoolean(PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_EMAILS));
        // The watchlist row sits further down, under the followed-properties heading, so the test
        // scrolls to it first.
        assertTrue(AppDriver.visibleTexts(driver.scrollTo(settings, "Followed properties")).contains("Watchlist updates"));

        // Removing the local value and reopening the screen shows that the setting comes back from
        // the server, not from the preference.
        preferences.remove(PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_EMAILS);
        driver.start(new Intent(home, NotificationSettingsActivity.class));
        await(() -> preferences.getBoolean(PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_EMAILS));
    }

    /** A new account has no push devices yet; its sign-in registers this phone as the first. */
    @Test
    public void signingInToANewAccountRegistersThisPhoneForPush() throws Exception {
        newAccount();
        // Gives the device registration started by sign-in time to finish before asking for the
        // list.
        driver.settle(Duration.ofSeconds(1));
        List<String> tokens = new ArrayList<>();
        // The error callback ignores the failure, so a failed fetch leaves tokens empty and the
        // await below fails.
        PushNotificationService.INSTANCE.fetchDevices(preferences.getUser().getToken(), devices -> {
            devices.forEach(device -> tokens.add(device.getToken()));
            return Unit.INSTANCE;
        }, error -> Unit.INSTANCE);
        // Awaited because the device list arrives in a callback after fetchDevices returns.
        await(() -> tokens.contains(preferences.getString(PreferenceKey.FIREBASE_TOKEN)));
    }

    @Test
    public void checklistItemsAddedAndTickedComeBack() throws Exception {
        newAccount();
        // A bare host activity that the checklist screen is launched from.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ManageUserCheckListActivity.Launcher.launch(host, new ArrayList<>());
        ManageUserCheckListActivity checklist = driver.await(ManageUserCheckListActivity.class);
        driver.press(checklist, "Add item");
        driver.type(checklist, "Type here", "Water pressure");
        driver.press(checklist, "ADD");
        driver.awaitText(checklist, "Water pressure");
        driver.press(checklist, "Done");
        await(checklist::isFinishing);

        // Clearing the local defaults before signing in again shows that the added item comes back
        // from the account.
        ChecklistPreferences.INSTANCE.setDefaultChecklists(new ArrayList<>());
        assertTrue(signIn(preferences.getUser().getUsername(), "Seaside2031"));
        assertEquals(List.of("Water pressure"), ChecklistPreferences.INSTANCE.getDefaultChecklists());

        // The first tick box of a new section is ticked through its callback. A second section
        // built after settling must show it ticked, so the tick is stored and not just held by the
        // first model.
        tickBox(host).getOnChange().invoke(true);
        driver.settle(Duration.ofSeconds(1));
        TickBoxViewHolder.TickBoxModel again = tickBox(host);
        await(again::isChecked);
    }

    @Test
    public void appPreferencesSwitchTheMapSettingAndTheIcon() throws Exception {
        EvtevikSingleActivity home = more();
        driver.press(home, "App preferences");
        EvteVikFragActivity settings = driver.await(EvteVikFragActivity.class);
        driver.press(settings, "Points of interest");
        // Pressing the option sets the points-of-interest preference.
        assertTrue(preferences.getBoolean(PreferenceKey.PREF_MAP_SHOW_ALL_POI));

        PackageManager packages = settings.getPackageManager();
        // Two splash-screen aliases: choosing an icon enables one and disables the other.
        ComponentName pride = new ComponentName(settings, "au.com.evtevik.activity.fragment.SplashScreenAliasPride");
        ComponentName standard = new ComponentName(settings, "au.com.evtevik.activity.fragment.SplashScreenAliasDefault");
        driver.press(settings, "Pride app icon");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(pride));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(standard));
        driver.press(settings, "Default app icon");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(pride));
    }

    @Test
    public void contactUsAndFeedbackStartTheirIntents() throws Exception {
        // Each fake app declares a handler, so the screen can resolve its intents and a started
        // intent is recorded.
        installApp("dialer", Intent.ACTION_DIAL, null);
        installApp("mail", Intent.ACTION_SENDTO, "mailto");
        installApp("maps", Intent.ACTION_VIEW, "google.navigation");
        EvtevikSingleActivity home = more();
        driver.press(home, "Contact us");
        EvteVikFragActivity contact = driver.await(EvteVikFragActivity.class);
        driver.press(contact, "Call");
        assertEquals(Intent.ACTION_DIAL, started().getAction());
        driver.press(contact, "Email");
        // The email goes through a chooser, so its action is the chooser's.
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        driver.press(contact, "Location");
        assertTrue(started().getData().toString().startsWith("google.navigation:q="));

        // Feedback asks twice: yes then yes opens the store page. Not really then yes opens a
        // chooser whose inner intent is an email to the feedback address.
        driver.press(home, "Feedback");
        driver.press(home, "Yes");
        driver.press(home, "Yes");
        assertEquals("market://details?id=au.com.evtevik", started().getDataString());
        driver.press(home, "Feedback");
        driver.press(home, "Not really");
        driver.press(home, "Yes");
        Intent email = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void termsShowFromMore() throws Exception {
        EvtevikSingleActivity home = more();
        driver.press(home, "Terms and conditions");
        driver.awaitText(home, "Terms and Conditions");
        driver.press(home, "Privacy policy");
        String privacy = driver.await(WebViewActivity.class).getIntent().getStringExtra("url");
        assertEquals("https://www.listingsite.example/privacy", privacy);
        // The privacy address is also fetched for real and must answer 200, so this test needs
        // network access.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(privacy).openConnection()).getResponseCode());
    }

    @Test
    public void nielsenOptOutPageOpensAndKeepsTheAnswer() throws Exception {
        Activity optOut = driver.start(new Intent(RuntimeEnvironment.getApplication(), NielsenOptOutActivity.class));
        WebView page = optOut.findViewById(ViewIds.web_view);
        assertEquals("https://www.service.example/nielsen/optout", shadowOf(page).getLastLoadedUrl());
        // Simulates the page loading the opt-out callback link. The client takes the link, shows
        // the toast and stores the answer in its own preferences file.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "nielsenappsdk://1"));
        assertEquals("You have opted out of audience measurement.", ShadowToast.getTextOfLatestToast());
        assertTrue(optOut.getSharedPreferences("nielsen_settings", 0).getBoolean("opted_out", false));
    }

    /** The home screen on its More tab, after the first run. */
    private EvtevikSingleActivity more() throws Exception {
        // Set before the launch so that the splash goes on to home as it does after the first run.
        preferences.putBoolean(PreferenceKey.NEW_TERMS_SHOWN, true);
        // Launched from the splash screen, which must end on the single home activity for the cast
        // to hold.
        Activity home = driver.launch(new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class));
        driver.press(home, "More");
        return (EvtevikSingleActivity) home;
    }

    /** The sign-in screen as More opens it. */
    private LoginActivity loginScreen() throws Exception {
        // OTHERS is the origin that More passes to the sign-in screen.
        return (LoginActivity) driver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("ARG_COMING_FROM", LoginActivity.ScreenName.OTHERS));
    }

    /** Creates an account through the app's sign-up call and signs in with it. */
    private String newAccount() throws Exception {
        String email = "alex.reed." + System.nanoTime() + "@mail.example";
        // A one-element array lets the callback write the result. It stays false on failure, so
        // the await below fails.
        boolean[] created = {false};
        new AccountCreator().createAccount("Alex", "Reed", email, "Seaside2031",
                (success, error, code) -> created[0] = success);
        await(() -> created[0]);
        assertTrue(signIn(email, "Seaside2031"));
        return email;
    }

    /** Signs in through the app's login call, as the sign-in screen does; true when it succeeds. */
    private boolean signIn(String email, String password) throws Exception {
        // A new host for each call, because the login call takes a FragmentActivity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Null means no answer yet, which is told apart from a false failure.
        Boolean[] result = {null};
        new LoginService().login(email, password, (success, error, code) -> result[0] = success, host);
        await(() -> result[0] != null);
        return result[0];
    }

    private static TickBoxViewHolder.TickBoxModel tickBox(FragmentActivity host) {
        // A section built on its own reads the stored checklist. findFirst().get() throws when the
        // section has no tick box.
        MultiSectionedAdapter adapter = new MultiSectionedAdapter(null);
        ChecklistSection section = new ChecklistSection(host, "140001001", adapter);
        return (TickBoxViewHolder.TickBoxModel) section.getItems().stream()
                .filter(item -> item instanceof TickBoxViewHolder.TickBoxModel).findFirst().get();
    }

    /** Lets an app of the given kind answer the intents that it declares, as a phone's would. */
    private static void installApp(String name, String action, String scheme) {
        // One fake package per kind of app, named after it.
        ComponentName app = new ComponentName("com.example." + name, "com.example." + name + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        // Adds the activity only if missing, then adds another filter for the action.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private static Intent started() {
        // Takes the next started intent in start order, so each call checks the intent from the
        // press just before it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void await(BooleanSupplier condition) throws Exception {
        // Up to 200 settles of 100 ms each, stopping as soon as the condition holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            driver.settle(Duration.ofMillis(100));
        }
        // Checked once more so that a timeout fails as a plain assertion.
        assertTrue(condition.getAsBoolean());
    }
}
