/*
 * Renders TermsScreen and passes it a callback that finishes the owning TermsAndConditionsActivity
 * when invoked.
 */
package au.com.evtevik.activity.more

import androidx.compose.runtime.Composable
import app.dialogs.TermsScreen

class TermsContentRenderer(private val activity: TermsAndConditionsActivity) {

    @Composable
    fun renderContent() {
        TermsScreen { finishActivity(activity) }
    }

    private fun finishActivity(activity: TermsAndConditionsActivity) {
        activity.finish()
    }
}
