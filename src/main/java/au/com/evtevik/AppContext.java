/*
 * Serves as the Android application object: onCreate stores itself in the static instance field,
 * then builds the app-wide managers, analytics, the location client, the maps renderer request and
 * cache clean-ups. Other code reaches all of this through the static accessors and the getters. It
 * also observes the whole process's lifecycle. Each time the app starts or comes to the
 * foreground, it reconnects the location client, raises the resume counters, refreshes inspection
 * reminders and fetches remote config again. The static origin set and base address are shared by
 * every caller and can be replaced through their setters. Getters that depend on onCreate (feature
 * flags, tracker, inspection planner, app version) must not be called before it runs, while a few
 * helpers are instead built on first request.
 */
package au.com.evtevik;

import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;

import analytics.AccountHelper;
import analytics.AnalyticsTracking;
import analytics.AppPreferences;
import analytics.EdgeToEdgeInsets;
import analytics.NotificationPrompts;
import analytics.PreferenceKey;
import analytics.SavedSearchManager;

import app.data.StringPair;
import app.gdpr.GdprChecker;
import app.logging.ErrorLogger;
import app.notifications2.PushNotificationService;
import app.rating.RemoteConfigManager;
import app.rating2.RatingManager;
import app.showcase.WatchlistManager;

import au.com.evtevik.followedproperties.HelpfulEstimate;
import au.com.evtevik.inspectionplanner.InspectionReminderScheduler;
import au.com.evtevik.model.GraphMediaCache;
import au.com.evtevik.model.Listing;

import helpers.NielsenSettings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import androidx.multidex.MultiDexApplication;

public class AppContext
    extends MultiDexApplication
    implements LifecycleObserver, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapsSdkInitializedCallback {

    /**
     * Set in onCreate and returned by getInstance, getContext and get; it stays null until
     * onCreate has run, so code running earlier gets null from all three.
     */
    public static AppContext instance;
    /**
     * Shared by all callers: the constructor fills it, setAllowedOrigins swaps in another set, and
     * getAllowedOrigins and getWebServiceChoices hand out this same object rather than a copy.
     */
    private static Set<String> allowedOrigins = new HashSet<>();
    private static final StringPair AUTHORISED_ACCESS = new StringPair("AuthorisedAccess", "YOUR_ACCESS_VALUE");
    private GoogleAnalytics trackingManager;
    private RatingManager memoryCache;
    private Tracker trackerSettings;
    private SavedSearchManager dataManager;
    private WatchlistManager sessionStore;
    private AppPreferences preferences;
    /**
     * Holds listings given to addPendingListings until drainPendingListings takes them; it is
     * created with the field, so a drain before any add still finds a holder.
     */
    private ListingsHolder pendingListings=new ListingsHolder();
    /**
     * Created in onCreate; getFeatureFlags and appInResumeState both go through it, so neither
     * works before onCreate has assigned it.
     */
    private AppBootstrap scheduler;
    private GoogleApiClient googleApiClient;
    /**
     * Prefix for the log line in onConnectionFailed; the numeric error code is appended to it.
     */
    private String connectionErrorPrefix = "Connection failed: ConnectionResult.getErrorCode() = ";
    private GdprChecker analyticsTracker = new GdprChecker();
    private LegacyCacheCleaner startupTask = new LegacyCacheCleaner();
    private InspectionReminderScheduler inspectionPlanner;
    private UserRepository userRepository;
    private NielsenSettings nielsenSettings;
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; a listener
     * referenced nowhere else could be collected and stop receiving changes.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener trackingPreferenceListener;
    private static String baseUrl = "https://www.listingsite.example";


    /**
     * Runs for each instance; because the set is a HashSet, adding the same three origins again
     * leaves it unchanged. If setAllowedOrigins ran first, these origins are added to the set it
     * supplied.
     */
    public AppContext() {
        allowedOrigins.add("https://www.listingsite.example");
        allowedOrigins.add("https://www.qa.listingsite.example");
        allowedOrigins.add("http://localhost:3000");
    }

    private void registerActivityCallbacks(){
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {


                // Only AppCompatActivity subclasses get edge-to-edge insets, applied once at
                // creation; other activities are left alone, and the remaining callbacks do
                // nothing.
                if(activity instanceof AppCompatActivity){
                    AppCompatActivity appCompatActivity = (AppCompatActivity)activity;
                    EdgeToEdgeInsets.instance.applyEdgeToEdgeInsets(appCompatActivity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

    }

    /**
     * Replaces the whole shared set rather than merging into it; later constructor runs add their
     * three origins to the new set.
     */
    public static void setAllowedOrigins(Set<String> allowedOrigins) {
        AppContext.allowedOrigins = allowedOrigins;
    }

    /**
     * Builds a client for the location API with this object as both the connection and the failure
     * listener, then starts connecting; appOnStart and onConnectionSuspended reuse the client
     * created here.
     */
    private synchronized void connectGoogleApi() {
        this.googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        googleApiClient.connect();
    }

    public static Set<String> getAllowedOrigins() {
        return allowedOrigins;
    }

    public static AppContext getInstance() {
        return instance;
    }

    /** The application, under the names other callers reach it by. */
    public static AppContext getContext() {
        return instance;
    }

    public static AppContext get() {
        return instance;
    }

    /**
     * Stores a new address, which getBaseUrl returns only when isTestMode is false.
     */
    public static void setBaseUrl(String baseUrl) {
        AppContext.baseUrl = baseUrl;
    }

    public static boolean isProduction(){
        return true;
    }

    public static boolean isTestMode(){
        return true;
    }

    /**
     * Returns the fixed address in test mode and the stored baseUrl otherwise; isTestMode returns
     * true, so the literal is what callers receive.
     */
    public static String getBaseUrl(){
        if(isTestMode()){
            return "https://www.listingsite.example";
        }
        return baseUrl;
    }

    private void initMemoryCache(){
        this.memoryCache=new RatingManager();
    }

    /**
     * Gets the analytics singleton that getTrackerSettings later draws on, and registers a
     * listener that turns analytics opt-out on or off when the tracking preference changes.
     */
    private void initTracking(){
        this.trackingManager = GoogleAnalytics.getInstance(this);
        SharedPreferences shp = PreferenceManager.getDefaultSharedPreferences(this);
        this.trackingPreferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

            @Override
            public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
                // Other keys are ignored. An absent value reads as false and so opts out;
                // switching tracking on gives setAppOptOut(false).
                if ("trackingPreference".equals(key)) {
                    boolean trackingEnabled = preferences.getBoolean(key, false);
                    GoogleAnalytics.getInstance(getApplicationContext()).setAppOptOut(!trackingEnabled);;
                }
            }
        };
        shp.registerOnSharedPreferenceChangeListener(this.trackingPreferenceListener);
    }

    /**
     * Combines the remote feature flag with a local override stored under SHOW_NOTES_SUGGESTION.
     */
    public boolean shouldShowNotesSuggestion() {
        boolean showNotesWithCounters = this.getFeatureFlags().isEnabled(RemoteConfigManager.RemoteConfigOption.NOTES_SUGGESTION_ENABLED);

        AppPreferences preferences = AppPreferences.getInstance(this);
        int customButtonShow = preferences.getIntWithDefault(PreferenceKey.SHOW_NOTES_SUGGESTION,0);

        // In test mode the override is ignored. Otherwise 0, which is also the default when unset,
        // defers to the remote flag, 2 forces the suggestion on, and any other value, such as 1,
        // forces it off.
        if(AppContext.isTestMode()){
            return showNotesWithCounters;
        }else{
            if (customButtonShow == 0) {
                return showNotesWithCounters;
            } else if (customButtonShow == 2) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Replaces the waiting listings with this list rather than appending, so a second call before
     * a drain discards the first batch.
     */
    public void addPendingListings(ArrayList<Listing> listings){
        this.pendingListings.setListings(listings);
    }


    // ---------------- IMPLEMENT RENDERER CHANGE METHOD -------------------------- //
    @Override
    public void onMapsSdkInitialized(MapsInitializer.Renderer version) {
        // Only logs which renderer the SDK chose in answer to the LATEST request made in onCreate.
        switch (version) {
            case LATEST:
                Log.d("AppContext", "The latest version of the renderer is used.");
                break;
            case LEGACY:
                Log.d("AppContext", "The legacy version of the renderer is used.");
                break;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void appInPauseState() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void appInResumeState() {
        // Logic that should happen each time the app becomes active
        NotificationPrompts.Companion.incrementCounter(PreferenceKey.APP_RESUME_COUNT,this);
        NotificationPrompts.Companion.incrementCounter(PreferenceKey.APP_RESUME_COUNT_AUCTION_RESULTS,this);

        // This is the same object as the inspectionPlanner field, reached through the static
        // instance; it is null until onCreate assigns it.
        InspectionReminderScheduler planner = AppContext.getInstance().getInspectionPlanner();
        planner.refreshReminders(this);

        // Passes null where a callback could go, so no result comes back here.
        this.analyticsTracker.checkIsInEu(null);
        // Remote config is fetched on every return to the foreground, as well as once in onCreate.
        this.scheduler.fetchRemoteConfig();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void appOnStart() {
        // Reconnects the client built by connectGoogleApi each time the process starts; onCreate
        // must have created that client first.
        this.googleApiClient.connect();
    }

    public void initAnalytics() {
        AppEventsLogger.activateApp(this);
    }

    /**
     * Delegates to the bootstrap object, so feature flags are available only after onCreate.
     */
    public RemoteConfigManager getFeatureFlags() {
        return scheduler.getConfigHelper();
    }

    /**
     * Creates the tracker on first use from the analytics instance obtained in initTracking, then
     * reuses it.
     */
    public Tracker getTrackerSettings() {
        if(this.trackerSettings==null){
            this.trackerSettings=this.trackingManager.newTracker(XmlIds.tracker);
        }
        return this.trackerSettings;
    }

    /**
     * Joins the app version and the remote percentile. For example, version 5.1.200 with
     * percentile 37 gives "5.1.200 (37)" in test mode; outside test mode the environment is
     * appended, giving "5.1.200 (37) (Production)".
     */
    public String getVersionLabel(){
        String versionLabelFormat;
        String appVersion;

        if(isTestMode()){
            versionLabelFormat="%s (%s)";// app version, percentile
            appVersion= getAppVersion();
            String percentile = getFeatureFlags().getString(RemoteConfigManager.RemoteConfigOption.USER_PERCENTILE_OPTION);
            return String.format(versionLabelFormat, appVersion, percentile);
        }else{
            String environmentName = isProduction() ?"Production" : "DEBUG";
            versionLabelFormat="%s (%s) (%s)";// app version, percentile, environment
            appVersion = getAppVersion();
            String percentile = getFeatureFlags().getString(RemoteConfigManager.RemoteConfigOption.USER_PERCENTILE_OPTION);
            return String.format(versionLabelFormat, appVersion, percentile, environmentName);
        }
    }

    public InspectionReminderScheduler getInspectionPlanner(){
        return inspectionPlanner;
    }

    public RatingManager getMemoryCache() { return memoryCache; }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only logs the error code; unlike onConnectionSuspended, it makes no new connection
        // attempt.
        Log.i("AppContext", connectionErrorPrefix + connectionResult.getErrorCode());
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i("AppContext", "Connection suspended");
        // Logs the suspension and immediately asks the same client to connect again.
        googleApiClient.connect();
    }

    @Override
    public void onCreate() {
        // Order matters in this method: instance is set before anything that calls getInstance,
        // the scheduler before the first remote-config fetch, preferences before the token lookup,
        // and the estimate store is initialised before its old entries are removed.
        super.onCreate();
        this.registerActivityCallbacks();
        instance=this;
        this.initTracking();

        this.initMemoryCache();
        // From here the process lifecycle drives appOnStart and appInResumeState, which use fields
        // assigned further down; those assignments must be in place before the process reaches the
        // started state.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        this.dataManager = new SavedSearchManager(this);
        this.sessionStore = new WatchlistManager();
        this.scheduler = new AppBootstrap(this);
        scheduler.fetchRemoteConfig();
        this.inspectionPlanner = new InspectionReminderScheduler();
        this.preferences = AppPreferences.getInstance(this);
        AnalyticsTracking.tracker.start();

        startupTask.clearLegacyCache();
        connectGoogleApi();

        // initialise the dotmetrics analytics library
        dotmetrics.analytics.Dotmetrics.initialize(this);
        // An absent or empty stored push token is skipped; a present one is passed on to the
        // notification service.
        String deviceToken = preferences.getString(PreferenceKey.FIREBASE_TOKEN);
        if (deviceToken != null && !deviceToken.isEmpty()) {
            PushNotificationService.INSTANCE.updateDeviceToken(deviceToken);
        }

        // request the latest renderer
        MapsInitializer.initialize(this.getApplicationContext(), MapsInitializer.Renderer.LATEST, this);

        // clear graph media cache on app relaunch
        GraphMediaCache.INSTANCE.clearCache();

        HelpfulEstimate.Companion.init(this.getApplicationContext());
        // Depends on init on the line above having run; 180 is the age threshold passed to the
        // store.
        HelpfulEstimate.Companion.removeOlderThan(180);
    }

    public SavedSearchManager getDataManager() {
        return dataManager;
    }

    /**
     * Copies the waiting listings into a fresh list and resets the holder to empty, so each batch
     * is handed out once; with nothing waiting it returns an empty list, never null.
     */
    public ArrayList<Listing> drainPendingListings(){
        ArrayList<Listing> listings = new ArrayList<>();
        if(this.pendingListings!=null){
            listings.addAll(this.pendingListings.getListings());
            this.pendingListings.setListings(new ArrayList<>());
        }
        return listings;
    }


    public String getAppVersion() {
        try {
            // Joins versionName and versionCode with a dot, so name 4.2 with code 310 gives
            // "4.2.310"; a failed package lookup is logged and yields "Unknown". The lookup goes
            // through getInstance, so it needs onCreate to have run.
            return getInstance().getPackageManager().getPackageInfo(getInstance().getPackageName(), 0).versionName + "."+AppContext.getInstance().getPackageManager().getPackageInfo(getInstance().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.logException(e);
            return "Unknown";
        }
    }

    /**
     * This getter and getSessionStore return the same WatchlistManager created in onCreate.
     */
    public WatchlistManager getWatchlistManager() {
        return sessionStore;
    }

    public WatchlistManager getSessionStore() {
        return sessionStore;
    }

    /**
     * The address that the web-service-address preference falls back to.
     */
    public static String getDefaultWebServiceAddress() {
        return "https://www.listingsite.example";
    }

    /**
     * The addresses offered for the web-service-address preference: the allowed origins.
     */
    public static Set<String> getWebServiceChoices() {
        return allowedOrigins;
    }

    public UserRepository getUserRepository() {
        // Created on first request and reused after that; onCreate does not build it.
        if (userRepository == null) {
            userRepository = new UserRepository(this);
        }
        return userRepository;
    }

    public AccountHelper getLoginHandler() {
        // Returns the shared AccountHelper singleton rather than an object owned by this
        // application.
        return AccountHelper.INSTANCE;
    }

    public NielsenSettings getNielsenSettings() {
        // Built on first request with this application and kept for later calls.
        if (nielsenSettings == null) {
            nielsenSettings = new NielsenSettings(this);
        }
        return nielsenSettings;
    }
}
