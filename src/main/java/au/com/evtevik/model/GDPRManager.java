/*
 * Tracks whether the user is treated as in the EU and whether to show an opt-in prompt. The state
 * is kept in static fields behind a lazily created singleton. Outside production, stored
 * preference flags can force either answer.
 */
package au.com.evtevik.model;

import analytics.AppPreferences;
import analytics.PreferenceKey;

import android.content.Context;

import au.com.evtevik.AppContext;

public class GDPRManager {

    private static boolean mIsEu = true;
    private static boolean mApiResponseIsEu = true;
    private static boolean mShowOptInPrompt = true;

    private static GDPRManager mInstance;

    private GDPRManager() {
    }

    public static synchronized GDPRManager getInstance() {
        if (mInstance == null) {
            mInstance = new GDPRManager();
        }
        return mInstance;
    }

    public void checkForceEUSetting(Context context) {
        if (!AppContext.isProduction()) {
            if (AppPreferences.getInstance(context).getBoolean(PreferenceKey.GDPR_FORCE_IS_IN_EU)) {
                mIsEu = true;
                return;
            }
        }
        // Without the force flag, mIsEu takes the last value given to setIsInEu, and both fields
        // start as true.
        mIsEu = mApiResponseIsEu;
    }

    public boolean getIsEu() {
        return mIsEu;
    }

    public void setIsInEu(Context context, boolean isEu) {
        mApiResponseIsEu = isEu;
        checkForceEUSetting(context);
    }

    public void setShowOptInPrompt(boolean show) {
        mShowOptInPrompt = show;
    }

    public boolean shouldShowOptInPrompt() {
        if (!AppContext.isProduction()) {
            AppPreferences preferences = AppPreferences.getInstance(AppContext.getInstance());
            // Outside production only the stored flag decides, defaulting to false, and
            // setShowOptInPrompt has no effect.
            return preferences.getBooleanWithDefault(PreferenceKey.GDPR_FORCE_OPT_IN_PROMPT, false);
        }
        return mShowOptInPrompt;
    }
}
