/*
 * Holds fixed composable lambdas: a preview that shows TermsScreen, and a three-entry menu. Each
 * menu click logs a button press and then opens a web page from a pair of string resources.
 */
package app.dialogs

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import au.com.evtevik.R

object ComposableSingletons {
    val previewContent: @Composable () -> Unit = { TermsScreen() }

    /**
     * The context is read during composition and captured by the click lambdas, which run outside
     * composition.
     */
    val menuContent: @Composable (PaddingValues) -> Unit = {
        val context = LocalContext.current
        showItems(
            paddingValues = it,
            items = listOf(
                MoreMenuItem(R.string.string_10292) { onTermsClick(context) },
                MoreMenuItem(R.string.string_10290) { onPrivacyClick(context) },
                MoreMenuItem(R.string.string_12263) { onTrackingClick(context) }
            )
        )
    }

    private fun onTermsClick(context: Context) {
        // Each handler passes a page resource and a title resource; the title is the same resource
        // as the menu entry's label.
        trackButtonPress("Terms and Conditions", "Menu_Conditions_Of_Use")
        openWebPage(
            context, R.string.string_12151, R.string.string_10292
        )
    }

    private fun onPrivacyClick(context: Context) {
        trackButtonPress("Privacy Policy", "Menu_Privacy_Policy")
        openWebPage(
            context, R.string.string_12154, R.string.string_10290
        )
    }

    private fun onTrackingClick(context: Context) {
        trackButtonPress("Tracking", "Menu_Tracking_Targeting")
        openWebPage(
            context, R.string.string_12179, R.string.string_12263
        )
    }
}
