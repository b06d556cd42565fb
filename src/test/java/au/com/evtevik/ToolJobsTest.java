/*
 * Exercises the app's tools, deep links and background jobs under Robolectric on a tall 360x1800
 * dp screen, with the BackCamera shadow installed for every test and StubBackend answering network
 * calls. Each test starts screens through one AppDriver and feeds them input: a simulated
 * location, camera preview frames, typed text or browsable URLs. It then waits for the texts or
 * activities that should follow. The AppPreferences singleton outlives each test, so tests write
 * the keys they need and reset() removes them afterwards, while GDPR state is put back in finally
 * blocks. Helpers build NV21 camera frames, resolve links as the system does, and count events in
 * the backend's analytics log over HTTP.
 */
package au.com.evtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.net.Uri;
import au.com.evtevik.activity.PropertyDetailActivity;
import au.com.evtevik.activity.WebViewActivity;
import au.com.evtevik.activity.login.LoginActivity;
import au.com.evtevik.activity.profile.AgencyProfileActivity;
import au.com.evtevik.activity.profile.AgentProfileActivity;
import au.com.evtevik.inspectionplanner.InspectionPlannerActivity;
import au.com.evtevik.obdavik.ObdaVikActivity;
import au.com.evtevik.research.landing.ResearchLandingActivity;
import app.compose.ui.FeatureToggle;
import app.gdpr.GdprChecker;
import au.com.evtevik.activity.TestGraphQLActivity;
import au.com.evtevik.activity.UILibarayActivity;
import au.com.evtevik.activity.settings.AnalyticsLogActivity;
import au.com.evtevik.activity.settings.DebugMenuActivity;
import au.com.evtevik.activity.settings.DebugSettingsActivity;
import au.com.evtevik.model.GDPRManager;
import analytics.AppPreferences;
import analytics.PreferenceKey;
import analytics2.AnalyticsLogger;
import analytics2.AnalyticsProvider;
import analytics2.AnalyticsTracker;
import au.com.evtevik.model.GDPRManager;
import au.com.evtevik.activity.RepaymentsCalculatorActivity;
import au.com.evtevik.activity.homeowners.equity.EquityCalculatorActivity;
import au.com.evtevik.activity.parentactivities.EvtevikSingleActivity;
import au.com.evtevik.streetsearch.ScanAndFindActivity;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowValueAnimator;
import org.robolectric.util.reflector.ForType;

/**
 * The tools, links and background jobs, each from where the app offers it: Scan & Find with the
 * camera, the repayments and equity calculators, deep links, the review prompt, the in-app update,
 * analytics and the debug tools.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp-xhdpi", shadows = AppDriver.BackCamera.class)
public class ToolJobsTest {
    /**
     * A street search on the app's site. It is encoded as the QR payload, and the QR test expects
     * home to list a Swan Street property afterwards.
     */
    private static final String SWAN_STREET = "https://www.listings.example/sale/search?street=swan-street-richmond-vic-3121";

    /**
     * JUnit creates a new instance for each test method, so each test gets its own driver while
     * the preferences singleton is shared.
     */
    private final AppDriver driver = new AppDriver();
    private final Context app = RuntimeEnvironment.getApplication();
    private final AppPreferences preferences = AppPreferences.getInstance(app);

    @BeforeClass
    public static void backend() throws Exception {
        StubBackend.start();
    }

    @After
    public void reset() throws Exception {
        // Lets work a test left running finish before its preference keys are removed under it.
        driver.settle(Duration.ofSeconds(1));
        // Undoes the pause set by the street-sign test, so later tests get frames without
        // advancing the clock.
        ShadowChoreographer.setPaused(false);
        // Each key removed here is one a test below writes; leaving any of them would change how
        // later tests start.
        preferences.remove(PreferenceKey.REPAYMENTS_CALCULATOR);
        preferences.remove(PreferenceKey.APP_REVIEW_PROMPT_DATE);
        preferences.remove(PreferenceKey.UPDATE_CHECKER_NEXT_DATE_CHECK_KEY);
        preferences.remove(PreferenceKey.EVTEVIK_USER_KEY);
        preferences.remove(PreferenceKey.PROPERTY_ALERT_DEVICE_TOKENS);
    }

    /** Opens Scan & Find as More does, on a phone in Richmond that lets it use the camera and location. */
    private Activity scanAndFind() throws Exception {
        // A point in Richmond. The street-sign test expects the region text for this position.
        return scanAndFind(-37.8225, 145.0);
    }

    /** The same, on a phone at the given place. */
    private Activity scanAndFind(double latitude, double longitude) throws Exception {
        // Clears the onboarding flag so the "Got it" onboarding shows; the QR test dismisses it,
        // and other callers do not need it.
        preferences.remove(PreferenceKey.SCAN_FIND_ONBOARDING);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        Location place = new Location(LocationManager.GPS_PROVIDER);
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        // A fix stamped with the current time, so it reads as a fresh location rather than an old
        // one.
        place.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(place);
        // Both permissions are granted before the screen starts, so it never prompts.
        // aRefusedCameraClosesScanAndFind takes the other path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION);
        return driver.start(new Intent(app, ScanAndFindActivity.class).putExtra("Source", 76));
    }

    /** A preview frame (NV21) of the camera's size: white, or with the QR code of the given text. */
    private static byte[] frame(Camera camera, String qr) throws Exception {
        // An NV21 frame has one luma byte per pixel plus half as many chroma bytes. For example,
        // 640x480 gives 307,200 + 153,600 = 460,800 bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        // Luma 255 with chroma 128 is neutral white; only the luma plane is drawn into below, so
        // the chroma plane stays neutral.
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        if (qr != null) {
            // The code fills three quarters of the shorter side and is centred. On 640x480 that is
            // side 360, left (640-360)/2 = 140 and top (480-360)/2 = 60.
            int side = Math.min(size.width, size.height) * 3 / 4;
            BitMatrix code = new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, side, side);
            int left = (size.width - side) / 2, top = (size.height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    // A dark module becomes luma 0 and a light one 255, written row by row into
                    // the luma plane at the code's offset.
                    frame[(top + y) * size.width + left + x] = code.get(x, y) ? 0 : (byte) 255;
                }
            }
        }
        return frame;
    }

    @Test
    @Config(shadows = {EndlessAnimator.class, EndlessObjectAnimator.class})
    public void aStreetSignReadByTheCameraEndsInThatStreetsProperties() throws Exception {
        // Frames come at a phone's pace, as the clock runs, so the scan's endless animation runs on.
        ShadowChoreographer.setPaused(true);
        // The location given here resolves to the region named in the next wait.
        Activity scan = scanAndFind();
        // Its window lays out on its first frame, which a paused choreographer gives only as the clock runs.
        driver.settle(Duration.ofMillis(100));
        Camera camera = driver.camera(scan);
        driver.awaitText(scan, "Finding streets in Melbourne - Inner East, VIC.");
        byte[] sign = frame(camera, null);
        // The blank white frame is paired with the two lines of the sign before it is handed to
        // the camera.
        TextRecognition.printOn(sign, "Swan Street\nRichmond");
        // Delivers the frame to the app's preview callback as if the camera had produced it.
        shadowOf(camera).invokePreviewCallback(sign);
        driver.awaitText(scan, "Found Swan Street in Richmond");
        // After the street is matched, the addresses in it are loaded and the screen's texts are
        // logged.
        System.out.println("SCAN " + AppDriver.visibleTexts(driver.awaitText(scan, "4 addresses found in Swan Street, Richmond")));
    }

    /** A phone repeats an endless animation endlessly; Robolectric's animator stops it after one repeat. */
    @Implements(ValueAnimator.class)
    public static class EndlessAnimator extends ShadowValueAnimator {
        /**
         * The real animator, whose own setRepeatCount is reached directly below.
         */
        @RealObject
        private ValueAnimator animator;

        @Implementation
        protected void setRepeatCount(int count) {
            // Calls ValueAnimator's own setRepeatCount through the reflector, skipping the
            // shadow's version, so an infinite repeat count stays infinite.
            reflector(Direct.class, animator).setRepeatCount(count);
        }

        @ForType(ValueAnimator.class)
        interface Direct {
            @org.robolectric.util.reflector.Direct
            void setRepeatCount(int count);
        }
    }

    /**
     * The same for object animators (a progress bar's drawable makes them): once another test has made one, the
     * sandbox keeps their plain shadow unless they have one of their own.
     */
    @Implements(ObjectAnimator.class)
    public static class EndlessObjectAnimator extends EndlessAnimator {
    }

    @Test
    public void aQrCodeOfAStreetEndsInThatStreetsProperties() throws Exception {
        Activity scan = scanAndFind();
        // Waits for the onboarding and dismisses it before the camera is used.
        driver.press(driver.awaitText(scan, "Got it"), "Got it");
        Camera camera = driver.camera(scan);
        // Switches the scanner to QR mode before any frame arrives. Without this step, the frame
        // would be read as a street sign.
        driver.press(scan, "QR code");
        shadowOf(camera).invokePreviewCallback(frame(camera, SWAN_STREET));
        driver.awaitText(scan, "Barcode found");
        // A recognised street link leaves Scan & Find for home, where the street's listing must
        // appear.
        EvtevikSingleActivity home = driver.await(EvtevikSingleActivity.class);
        System.out.println("QR " + AppDriver.visibleTexts(driver.awaitText(home, "12 Swan Street, Richmond VIC 3121")));
    }

    @Test
    public void scanAndFindAwayFromEverySuburbStaysOpen() throws Exception {
        // Geelong: the server knows no suburb within reach and answers with none.
        Activity scan = scanAndFind(-38.1499, 144.3617);
        // Two seconds lets the suburb request and its empty answer be handled. The screen must not
        // close on an empty result.
        driver.settle(Duration.ofSeconds(2));
        assertFalse(scan.isFinishing());
    }

    @Test
    public void aRefusedCameraClosesScanAndFind() throws Exception {
        // The onboarding is marked shown and no permission is granted, so the screen asks for the
        // camera straight away.
        preferences.putBoolean(PreferenceKey.SCAN_FIND_ONBOARDING, true);
        Activity scan = driver.start(new Intent(app, ScanAndFindActivity.class).putExtra("Source", 76));
        String[] asked = shadowOf(scan).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(android.Manifest.permission.CAMERA));
        // The camera is denied on the application before the result is delivered.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.CAMERA);
        // The result array is left at zeros. With the camera denied just before, the screen is
        // expected to finish.
        scan.onRequestPermissionsResult(53, asked, new int[asked.length]);
        assertTrue(scan.isFinishing());
    }

    @Test
    public void theRepaymentsCalculatorShowsTheServersRepaymentForEachLoan() throws Exception {
        // Opened from More, as a user reaches it, rather than by starting the calculator directly.
        Activity home = driver.start(new Intent(app, EvtevikSingleActivity.class));
        driver.press(home, "More");
        driver.press(home, "Repayments calculator");
        Activity calculator = driver.await(RepaymentsCalculatorActivity.class);
        // The first figure and the rate come from the server's defaults before anything is typed.
        driver.awaitText(calculator, "$2,447/monthly");
        assertTrue(AppDriver.visibleTexts(calculator).contains("6.19%"));
        // A price of 800,000 over 30 years must give a $700,000 loan and a new monthly figure from
        // the server.
        driver.type(calculator, "Property price", "800000");
        driver.type(calculator, "Loan term", "30");
        driver.awaitText(calculator, "$4,283/monthly");
        assertTrue(AppDriver.visibleTexts(calculator).contains("$700,000"));

        // Clearing the price and entering a 100,000 deposit gives a $500,000 loan; the monthly
        // figure expected here equals the first one.
        driver.type(calculator, "Property price", "");
        driver.type(calculator, "Deposit", "100000");
        driver.awaitText(calculator, "$2,447/monthly");
        assertTrue(AppDriver.visibleTexts(calculator).contains("$500,000"));
    }

    /** Types into the field with the given hint and presses the keyboard's done key. */
    private void enter(Activity activity, String hint, String value) throws Exception {
        driver.type(activity, hint, value);
        EditText field = field(activity.getWindow().getDecorView(), hint);
        // The done key is what makes the equity calculator use the value. Typing alone is not
        // enough, which is why enter() exists.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Gives the calculation time to update the screen.
        driver.settle(Duration.ofMillis(200));
    }

    /**
     * Depth-first search in child order for the first EditText whose hint matches; it returns null
     * if none does. The hint goes through String.valueOf, so a missing hint never matches a real
     * one.
     */
    private static EditText field(android.view.View view, String hint) {
        if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((android.view.ViewGroup) view).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theEquityCalculatorComputesTheEquityOfEachHome() throws Exception {
        Activity calculator = driver.start(new Intent(app, EquityCalculatorActivity.class));
        driver.awaitText(calculator, "Fill in the fields below to get an estimate");
        // Fields are found by their placeholder hints: "$900,000" is the home's value and
        // "$800,000" the amount owed.
        enter(calculator, "$900,000", "900000");
        enter(calculator, "$800,000", "400000");
        // The expected figures fit 80% of the value less the debt: 0.8 × 900,000 − 400,000 =
        // 320,000.
        driver.awaitText(calculator, "$320,000");
        enter(calculator, "$900,000", "450000");
        // 0.8 × 450,000 = 360,000 is below the 400,000 owed, so no equity is shown.
        driver.awaitText(calculator, "No equity available*");
        enter(calculator, "$900,000", "950000.50");
        // A decimal value must also parse: 0.8 × 950,000.50 − 400,000 = 360,000.40, shown as
        // $360,000.
        driver.awaitText(calculator, "$360,000");
    }

    /** Opens a link of the app's site as a browser sends it and the system resolves it, and waits for the screen it opens. */
    private <T extends Activity> T link(String path, Class<T> screen) throws Exception {
        // Prefixes the site's address, so tests pass only the path.
        browse("https://www.listings.example" + path);
        return driver.await(screen);
    }

    private void browse(String url) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolves the browsable intent through the package manager as the system would, then
        // starts whichever activity the manifest matched.
        driver.start(link.setComponent(link.resolveActivity(app.getPackageManager())));
    }

    /** The next screen that the app asked the system for, whichever app shows it. */
    private Intent nextStarted() throws Exception {
        // Gives the link handler time to pass the intent on before the queue of started activities
        // is read.
        driver.settle(Duration.ofSeconds(1));
        // Robolectric removes the intent from its queue as it is read, so each call sees the next
        // one.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void eachLinkFamilyOpensItsScreenWithItsContent() throws Exception {
        driver.awaitText(link("/150-cotham-road-kew-vic-3101-140003001", PropertyDetailActivity.class), "150 Cotham Road");
        driver.awaitText(link("/agency/yarra-realty-4101", AgencyProfileActivity.class), "Yarra Realty");
        driver.awaitText(link("/agent/olivia-chen-1001", AgentProfileActivity.class), "Olivia Chen");
        driver.awaitText(link("/sale/search?suburb=richmond-vic-3121", EvtevikSingleActivity.class), "Richmond");
        link("/research", ResearchLandingActivity.class);
        link("/inspection-planner", InspectionPlannerActivity.class);
        link("/property-alerts", ObdaVikActivity.class);
        // The watchlist link opens home with the watchlist tab's menu id as an extra.
        assertEquals(ResourceIds.menuWatchlist, link("/watchlist", EvtevikSingleActivity.class).getIntent().getIntExtra("MenuId", 0));
        WebViewActivity article = link("/news/rates-hold-steady-as-spring-ends-1234", WebViewActivity.class);
        assertEquals("https://www.listings.example/news/rates-hold-steady-as-spring-ends-1234", article.getIntent().getStringExtra("url"));

        // The activation link sends the account's address on to login, where it arrives in the
        // ARG_VERIFICATION extra.
        LoginActivity activated = link("/activate?maui=7&token=act-5e1b7f", LoginActivity.class);
        assertEquals("sam.taylor@mail.example", activated.getIntent().getStringExtra("ARG_VERIFICATION"));

        // A reset-password link and an unknown path go on to the browser, as the handler falls back.
        browse("https://www.listings.example/my-account?open=resetpwd&token=r-11");
        assertEquals("https://www.listings.example/my-account?open=resetpwd&token=r-11", nextStarted().getDataString());
        browse("https://partner.example/advice/no-such-page");
        Intent fallback = nextStarted();
        assertEquals(Intent.ACTION_VIEW, fallback.getAction());
        assertEquals("https://partner.example/advice/no-such-page", fallback.getDataString());
        // The fallback targets a browser app through the intent's selector, not the app's own link
        // handler.
        assertTrue(fallback.getSelector().hasCategory(Intent.CATEGORY_APP_BROWSER));
    }

    /** The events of the given type in the stub server's analytics log. */
    private static int analyticsEvents(String metric) throws Exception {
        // Asks the backend's analytics log for the events of one metric; the answer is a JSON
        // array with one element per event.
        java.net.HttpURLConnection log = (java.net.HttpURLConnection) new java.net.URL(
                AppContext.getBaseUrl() + "/wsvc/analytics/metricsu?metric=" + metric).openConnection();
        try (java.io.InputStream in = log.getInputStream()) {
            return new org.json.JSONArray(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).length();
        }
    }

    @Test
    public void aDetailsViewReachesTheAnalyticsLogButNotForAnEuUser() throws Exception {
        boolean wasEu = GDPRManager.getInstance().getIsEu();
        try {
            // Runs the EU check against the backend first, so this phone counts as outside the EU
            // before the first view.
            new GdprChecker().checkIsInEu(null);
            driver.settle(Duration.ofSeconds(1));
            int before = analyticsEvents("listing.event.public.view");
            link("/12-swan-street-richmond-vic-3121-140001001", PropertyDetailActivity.class);
            driver.settle(Duration.ofSeconds(1));
            // Exactly one view event must have reached the log for one opening of the details
            // screen.
            assertEquals(before + 1, analyticsEvents("listing.event.public.view"));

            // The same listing opened as an EU user must add no event, so the count stays at
            // before + 1.
            GDPRManager.getInstance().setIsInEu(app, true);
            link("/12-swan-street-richmond-vic-3121-140001001", PropertyDetailActivity.class);
            driver.settle(Duration.ofSeconds(1));
            assertEquals(before + 1, analyticsEvents("listing.event.public.view"));
        } finally {
            // Restores the EU state this test found, so other tests are unaffected.
            GDPRManager.getInstance().setIsInEu(app, wasEu);
        }
    }

    @Test
    public void theDebugToolsRunTheGraphQlSamplesAgainstTheServerAndLogAnalytics() throws Exception {
        // Each debug section is opened directly through the debugSection extra, without going
        // through the debug menu.
        Activity graph = driver.start(new Intent(app, DebugMenuActivity.class).putExtra("debugSection", FeatureToggle.graphQL));
        driver.press(graph, "Articles");
        Activity results = driver.await(TestGraphQLActivity.class);
        driver.settle(Duration.ofSeconds(2));
        // The GraphQL sample's raw answer is shown on screen, and it must begin with the backend's
        // first article.
        assertTrue(AppDriver.visibleTexts(results).stream().anyMatch(text -> text.startsWith("Success: {\"data\":{\"homepageArticles\":[{\"id\":\"art-5001\"")));

        // A signed-in user is needed for the push-notification section to list the account's
        // devices.
        preferences.saveUser(new account2.UserAccount(7, "tok-3f9a1c", "sam"));
        driver.awaitText(driver.start(new Intent(app, DebugMenuActivity.class).putExtra("debugSection", FeatureToggle.pushNotification)), "Sam's tablet");
        // Polls for up to 100 × 100 ms, ten seconds in all, until the section's own fetch has
        // stored the device tokens.
        for (int i = 0; i < 100 && preferences.getString(PreferenceKey.PROPERTY_ALERT_DEVICE_TOKENS) == null; i++) driver.settle(Duration.ofMillis(100)); // the section's own fetch stores them
        Activity settings = driver.start(new Intent(app, DebugMenuActivity.class).putExtra("debugSection", FeatureToggle.settings));
        driver.press(settings, "Debug settings");
        String devices = preferences.getString(PreferenceKey.PROPERTY_ALERT_DEVICE_TOKENS); // Sam's tablet, and this phone once a signed-in start registered it
        assertTrue(devices, devices.startsWith("DeviceName: Sam's tablet \nDeviceToken: fcm-tablet-7c21"));
        // The debug settings screen must show the stored device list verbatim.
        Activity debugSettings = driver.awaitText(driver.await(DebugSettingsActivity.class), devices);
        String saved = preferences.getString(PreferenceKey.WEB_SERVICE_ADDRESS);
        // Pressing "QA server" and the GraphQL radio button change saved settings, so the finally
        // block restores the address and removes the choice.
        try {
            driver.press(driver.awaitText(debugSettings, "QA server"), "QA server");
            driver.touchIn(debugSettings, "Property details: GraphQL API", "property_details_radio_2");
            assertEquals("https://www.qa.homes-portal.example", preferences.getString(PreferenceKey.WEB_SERVICE_ADDRESS));
            assertEquals(2, preferences.getInt(PreferenceKey.GRAPH_QL_PROPERTY_DETAILS));
        } finally {
            preferences.putString(PreferenceKey.WEB_SERVICE_ADDRESS, saved);
            preferences.remove(PreferenceKey.GRAPH_QL_PROPERTY_DETAILS);
        }
        preferences.putBoolean(PreferenceKey.INSPECTION_PLANNER_REMINDERS_ONBOARDING, true);
        preferences.putBoolean(PreferenceKey.PROPERTY_ALERT_ONBOARDING_DIALOG_SHOWN, true);
        driver.press(debugSettings, "Reset Inspection Reminders"); // its own flag, the alerts onboarding's stays
        // Only the planner's flag is reset; the alerts flag set just before stays true.
        assertEquals(Arrays.asList(false, true), Arrays.asList(preferences.getBoolean(PreferenceKey.INSPECTION_PLANNER_REMINDERS_ONBOARDING), preferences.getBoolean(PreferenceKey.PROPERTY_ALERT_ONBOARDING_DIALOG_SHOWN)));
        driver.press(debugSettings, "Reset Property Alert Onboarding");
        assertFalse(preferences.getBoolean(PreferenceKey.PROPERTY_ALERT_ONBOARDING_DIALOG_SHOWN));
        // Turns analytics logging on, so the details views below are written to the local log.
        driver.press(debugSettings, "Analytics logging");
        boolean wasEu = GDPRManager.getInstance().getIsEu();
        try {
            GDPRManager.getInstance().setIsInEu(app, false);
            link("/12-swan-street-richmond-vic-3121-140001001", PropertyDetailActivity.class);
            // A listing with photos and no video, so the logged video count is 0.
            link("/7-45-lennox-street-richmond-vic-3121-140001002", PropertyDetailActivity.class); // photos, no video
            driver.settle(Duration.ofSeconds(1));
            // Reads the local GA log and checks that the video count event was recorded as 0.
            assertTrue(new AnalyticsLogger(app).readLog(AnalyticsProvider.GA, "propertyVideoCount").contains("propertyVideoCount, 0, "));
        } finally {
            GDPRManager.getInstance().setIsInEu(app, wasEu);
        }
        Activity analytics = driver.start(new Intent(app, DebugMenuActivity.class).putExtra("debugSection", FeatureToggle.analytics));
        driver.press(analytics, "Analytics log");
        Activity log = driver.await(AnalyticsLogActivity.class);
        assertTrue(AppDriver.visibleTexts(log).stream().anyMatch(text -> text.contains("listing.event.public.view")));

        // Last, the design-system screen must open and show its title.
        driver.awaitText(driver.start(new Intent(app, UILibarayActivity.class)), "Design System");
    }

    @Test
    public void theReviewPromptFollowsAKeyActionAtMostOnceIn120Days() throws Exception {
        Activity scan = scanAndFind();
        // Polls for up to 100 × 50 ms, five seconds in all, until remote config has fetched the
        // flag that turns the prompt on.
        for (int i = 0; i < 100 && !FirebaseRemoteConfig.getInstance().getValue("RatingReview_isEnabled").asString().equals("true"); i++) {
            driver.settle(Duration.ofMillis(50));
        }
        Calendar lastPrompt = Calendar.getInstance();
        // 119 days ago is one day inside the 120-day window, so the key action below must not
        // prompt.
        lastPrompt.add(Calendar.DAY_OF_YEAR, -119);
        preferences.saveDate(lastPrompt.getTime(), PreferenceKey.APP_REVIEW_PROMPT_DATE);
        // Registering the scan screen with the memory cache is the key action; the prompt check
        // follows it.
        AppContext.getInstance().getMemoryCache().registerListener((androidx.fragment.app.FragmentActivity) scan);
        // The date is compared in whole seconds, so a save that drops milliseconds still matches.
        assertEquals(lastPrompt.getTime().getTime() / 1000, preferences.getAppReviewPromptDate().getTime() / 1000);

        // Moving the last prompt to 120 days ago makes the next key action prompt, which stores
        // the current time as the new prompt date.
        lastPrompt.add(Calendar.DAY_OF_YEAR, -1);
        preferences.saveDate(lastPrompt.getTime(), PreferenceKey.APP_REVIEW_PROMPT_DATE);
        AppContext.getInstance().getMemoryCache().registerListener((androidx.fragment.app.FragmentActivity) scan);
        // The stored date must now be within the last minute.
        assertTrue(preferences.getAppReviewPromptDate().after(new Date(System.currentTimeMillis() - 60_000)));
    }

    /** An EU user's GA4 events go nowhere, not even to the local analytics log; others' do. */
    @Test
    public void anEuUsersGa4EventsAreNeitherLoggedNorSent() {
        AnalyticsLogger log = new AnalyticsLogger(app);
        boolean eu = GDPRManager.getInstance().getIsEu();
        // Logging is enabled only for this test; the finally block turns it off and clears the
        // log.
        log.setEnabled(true);
        try {
            GDPRManager.getInstance().setIsInEu(app, true);
            // Sent while the user counts as in the EU, so the event must be neither written to the
            // local log nor sent.
            AnalyticsTracker.logEvent("eu_user_event", Map.of());
            GDPRManager.getInstance().setIsInEu(app, false);
            AnalyticsTracker.logEvent("other_user_event", Map.of());
            String logged = log.readLog(AnalyticsProvider.GA4, "");
            assertTrue(logged, logged.contains("other_user_event") && !logged.contains("eu_user_event"));
        } finally {
            GDPRManager.getInstance().setIsInEu(app, eu);
            log.setEnabled(false);
            log.clearLog();
        }
    }

    @Test
    public void anUpdateMadeAvailableIsOfferedThenNotCheckedAgainFor7Days() throws Exception {
        // Under test, the factory yields Play's fake update manager, whose state the test sets and
        // reads.
        FakeAppUpdateManager play = (FakeAppUpdateManager) AppUpdateManagerFactory.create(app);
        // The terms flag is set so no terms screen comes ahead of the update check on home.
        preferences.putBoolean(PreferenceKey.NEW_TERMS_SHOWN, true);
        driver.start(new Intent(app, EvtevikSingleActivity.class));
        driver.settle(Duration.ofSeconds(1));
        // With no update available, the first start shows no dialog.
        assertFalse(play.isConfirmationDialogVisible());

        play.setUpdateAvailable(9170);
        Activity home = driver.start(new Intent(app, EvtevikSingleActivity.class));
        driver.settle(Duration.ofSeconds(1));
        // The update is now available and home offers it.
        assertTrue(play.isConfirmationDialogVisible());
        play.userAcceptsUpdate();
        play.downloadStarts();
        play.downloadCompletes();
        // The screen's texts are logged after the download completes.
        System.out.println("UPDATE " + AppDriver.visibleTexts(home));
        play.userRejectsUpdate();

        driver.start(new Intent(app, EvtevikSingleActivity.class));
        driver.settle(Duration.ofSeconds(1));
        // The update is still available, yet no dialog appears, because the offer above set the
        // next check seven days ahead.
        assertFalse(play.isConfirmationDialogVisible());
        // Puts the fake back to having no update.
        play.setUpdateNotAvailable();
    }
}
