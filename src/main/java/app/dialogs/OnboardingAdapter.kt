/*
 * Supplies the rows of the watchlist notification onboarding sheet. The list is built once in the
 * constructor: a Lottie animation, a centred heading and message, a "Got it" button and a centred
 * footer. The button only calls the onButtonTapped callback given by the host dialog.
 */
package app.dialogs

import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import android.app.Activity
import android.text.Layout
import app.theme.FontToken
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.LottieImageModel
import app.ui.items.SpannableActionItem
import au.com.evtevik.StringResources

class OnboardingAdapter(private val context: Activity, private val onButtonTapped: () -> Unit) : SectionAdapter() {
    init {
        populateItems()
    }

    private fun populateItems() {
        // Because the list is cleared first, calling this again rebuilds it instead of appending a
        // second copy.
        items.clear()
        items += LottieImageModel(
            lottieFileName = "notification_turned_on_onboarding.json",
            imageHeight = 200,
            imageDescription = "Watchlist On Boarding Dialog",
        )

        // Only the heading sets a font token; the message and footer use the builder's default
        // styling.
        val confirmationHeading = SpannableTextBuilder.createSpannable(
            text = context.getString(StringResources.watchlistOnboardingTitle),
            token = FontToken.StandardTokens.headlineMedium,
            alignment = Layout.Alignment.ALIGN_CENTER,
        )
        items += SpannableActionItem(confirmationHeading)
        val confirmationMessage = SpannableTextBuilder.createSpannable(
            text = context.getString(StringResources.watchlistOnboardingMessage),
            alignment = Layout.Alignment.ALIGN_CENTER,
        )
        items += SpannableActionItem(confirmationMessage)

        items += ButtonItem("Got it", ButtonStyle.WHITE, action = { onButtonTapped() })
        val gotItFooter = SpannableTextBuilder.createSpannable(
            text = context.getString(StringResources.watchlistOnboardingFooter),
            alignment = Layout.Alignment.ALIGN_CENTER,
        )
        items += SpannableActionItem(gotItFooter)
    }
}
