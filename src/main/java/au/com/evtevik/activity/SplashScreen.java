/*
 * Runs the launch screen. It picks a background that matches the current app icon, restores the
 * web service address and allowed origins from preferences, prepares the database, and refreshes
 * and syncs data for a logged-in user. It then asks GdprChecker for the EU status, and that
 * callback schedules a two-second delayed move to the main screen, or to onboarding if new terms
 * were not yet shown. After that, notification extras are handled and the splash finishes. A
 * launcher start that is not the task root only handles notification extras and closes.
 */
package au.com.evtevik.activity;

import analytics.ActionBarUtils;
import analytics.AppPreferences;
import analytics.UiUtils;
import analytics.LoadingDialog;
import analytics.PreferenceKey;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import au.com.evtevik.EvtevikResourceIdsA;
import au.com.evtevik.AppContext;
import au.com.evtevik.DrawableIds;
import au.com.evtevik.EuStatusListener;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.activity.parentactivities.EvtevikSingleActivity;
import au.com.evtevik.activity.parentactivities.BaseActivity;
import au.com.evtevik.activity.tooltip.OnboardingIllustrations;
import au.com.evtevik.model.GraphMediaCache;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.database.EvteVikDao;
import app.gdpr.GdprChecker;
import app.inspection2.InspectionSyncer;
import notifications.NotificationHandler;
import app.evtevik.propertylist.AppIcon;
import app.evtevik.propertylist.AppIconChanger;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class SplashScreen extends BaseActivity implements EuStatusListener {

    /**
     * Two seconds, in milliseconds, between the EU status callback and leaving the splash.
     */
    private static final long splashDelayMillis = TimeUnit.MILLISECONDS.convert(2, TimeUnit.SECONDS);
    public FirebaseRemoteConfig remoteConfig;
    private AppIconChanger themeHelper;
    private GdprChecker startupHelper;
    /**
     * Holds the delayed proceed so that onDestroy can cancel it.
     */
    private final Handler proceedHandler = new Handler();

    public SplashScreen() {
        this.startupHelper = new GdprChecker();
    }

    private void scheduleProceed() {
        this.proceedHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashScreen.this.proceedToMain();
            }
        }, splashDelayMillis);
    }

    private void handleNotificationIntent() {
        Intent intent = this.getIntent();
        Bundle extras = intent.getExtras();
        // Notification extras are handled only when that flag bit is clear and the extras carry a
        // "type" or "URL" string.
        if ((intent.getFlags() & 1048576) == 0 && extras != null && (extras.getString("type") != null || extras.getString("URL") != null)) {
            NotificationHandler.instance.handle(this, extras);
        }

    }

    /**
     * The built intent is used only when the terms were already shown; otherwise onboarding
     * launches instead. Either way, notification extras are handled next, the transition animation
     * is suppressed and the splash closes.
     */
    private void proceedToMain() {
        AppPreferences preferences = AppPreferences.getInstance(this.getApplicationContext());
        Intent intent = new Intent(this, EvtevikSingleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("MenuId", ResourceIds.homeMenuItem);
        if (!preferences.getBoolean(PreferenceKey.NEW_TERMS_SHOWN)) {
            OnboardingIllustrations.launch(this);
        } else {
            this.startActivity(intent);
        }

        this.handleNotificationIntent();
        this.overridePendingTransition(0, 0);
        this.finish();
    }

    @Override
    public int getLayoutId() {
        return EvtevikResourceIdsA.splashScreen;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK for request code 60 is passed back to the caller, after which the splash
        // closes.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 60 && resultCode == RESULT_OK) {
                this.setResult(RESULT_OK);
                this.finish();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the splash is not the task root yet was started as the launcher's MAIN entry,
        // another activity already sits below it in the task, so it only handles notification
        // extras and closes.
        if (!this.isTaskRoot() && this.getIntent().hasCategory("android.intent.category.LAUNCHER") && this.getIntent().getAction() != null && this.getIntent().getAction().equals("android.intent.action.MAIN")) {
            this.handleNotificationIntent();
            this.finish();
        } else {
            this.themeHelper = new AppIconChanger(AppContext.getInstance(), null);
            LinearLayout rootLayout = this.findViewById(ResourceIds.splashRoot);
            if (rootLayout != null) {
                // Only the pride icon gets its own background; the standard icon and every other
                // value use the default one.
                if (this.themeHelper.getCurrentIcon() == AppIcon.EVTEVIK) {
                    rootLayout.setBackground(ContextCompat.getDrawable(this, DrawableIds.splashBackground));
                } else if (this.themeHelper.getCurrentIcon() == AppIcon.EVTEVIK_PRIDE) {
                    rootLayout.setBackground(ContextCompat.getDrawable(this, DrawableIds.splashBackgroundPride));
                } else {
                    rootLayout.setBackground(ContextCompat.getDrawable(this, DrawableIds.splashBackground));
                }
            }

            ActionBarUtils.clearActionBar(this);
            UiUtils.applyPhoneOrientation(this);
            this.remoteConfig = FirebaseRemoteConfig.getInstance();
            AppPreferences preferences = AppPreferences.getInstance(this.getApplicationContext());
            // A stored web service address wins; the default applies only when none is saved.
            AppContext.setBaseUrl(preferences.getStringWithDefault(PreferenceKey.WEB_SERVICE_ADDRESS, AppContext.getDefaultWebServiceAddress()));
            Set<String> originMap = AppContext.getWebServiceChoices();
            // Seeds the stored choices with the built-in set only when the saved set is empty. The
            // stored set is then read back as the allowed origins.
            if (preferences.getStringSetWithDefault(PreferenceKey.WEB_SERVICE_CHOICES, new HashSet()).size() == 0) {
                preferences.putStringSet(PreferenceKey.WEB_SERVICE_CHOICES, originMap);
            }

            AppContext.setAllowedOrigins(preferences.getStringSetWithDefault(PreferenceKey.WEB_SERVICE_CHOICES, originMap));
            // The EU check runs on every create, so a screen recreated from saved state schedules
            // its own proceed; the database setup runs only on a fresh start.
            this.startupHelper.checkIsInEu(this);
            if (savedInstanceState == null) {
                EvteVikDao.getInstance(this);
            }

            // For a logged-in user, this refreshes the user repository, starts an inspection sync
            // and runs the login handler's launch step.
            if (AppPreferences.getInstance(this).isLoggedIn()) {
                AppContext.getInstance().getUserRepository().refresh();
                (new InspectionSyncer(this)).sync();
                AppContext.getInstance().getLoginHandler().onAppLaunch(this);
            }

            // Clears the remembered map and browse search locations and the graph media cache on
            // every create that does not exit early.
            AppPreferences.getInstance(this.getApplicationContext()).remove(PreferenceKey.PREF_LAST_MAPSEARCH_LOCATION);
            AppPreferences.getInstance(this.getApplicationContext()).remove(PreferenceKey.PREF_LAST_BROWSE_SEARCH_LOCATION);
            GraphMediaCache.INSTANCE.clearCache();
        }
    }

    @Override
    protected void onDestroy() {
        LoadingDialog.dismissLoading(this);
        // A destroyed screen's pending proceed is dropped; a recreated one schedules its own.
        this.proceedHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The loading dialog is dismissed on pause as well as on destroy.
        LoadingDialog.dismissLoading(this);
        super.onPause();
    }

    @Override
    public void onEuStatusChanged(boolean inGdprRegion) {
        // The region flag is ignored: any status schedules the proceed unless the screen is
        // already destroyed.
        if (!this.isDestroyed()) {
            this.scheduleProceed();
        }
    }
}
