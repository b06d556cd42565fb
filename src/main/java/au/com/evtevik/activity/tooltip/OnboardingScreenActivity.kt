package au.com.evtevik.activity.tooltip

import analytics.AppPreferences
import analytics.PreferenceKey
import android.content.Context
import android.content.Intent
import android.os.Bundle
import au.com.evtevik.ResourceIds
import au.com.evtevik.activity.parentactivities.BaseActivity
import au.com.evtevik.activity.parentactivities.EvtevikSingleActivity

/**
 * The onboarding step after the illustrations: hosts OnboardingFragment (search type and location)
 * and opens the main tabs when the user finishes it.
 */
class OnboardingScreenActivity : BaseActivity(), OnboardingFragment.OnboardingFragmentCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, OnboardingFragment().newInstance(false))
                .commit()
        }
    }

    /** Opens the home screen as SplashScreen does, leaving no onboarding screen behind it. */
    override fun onOnboardingFinished() {
        val intent = Intent(this, EvtevikSingleActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("MenuId", ResourceIds.homeMenuItem)
        startActivity(intent)
        finish()
    }

    /** A location picked through the fragment's nearby search ends onboarding too. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 43 && resultCode == RESULT_OK) {
            AppPreferences.getInstance(this).putBoolean(PreferenceKey.NEW_TERMS_SHOWN, true)
            onOnboardingFinished()
        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, OnboardingScreenActivity::class.java))
        }
    }
}
