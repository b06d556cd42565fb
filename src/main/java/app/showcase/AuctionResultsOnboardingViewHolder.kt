/*
 * Drives a list cell that asks the user to allow auction-results notifications. bind wires three
 * taps: the allow button starts a subscription through NotificationHelper, but only if the cell
 * was created in the shown state; the close button records that the card was seen and removes it
 * from the adapter; and the cell body only logs a tap. When the subscription flow calls
 * onCancelled, the button text changes and the bell animation plays. When the animation ends, a
 * confirmation dialog shows a title and message chosen from a subscription flag in preferences.
 */
package app.showcase

import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.NotificationHelper
import analytics.PreferenceKey
import android.animation.Animator
import android.text.Html
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.LottieBannerBinding
import app.dialogs.ConfirmationDialogFragment
import auction.results.PanelState
import au.com.evtevik.AppContext
import au.com.evtevik.StringResources
import au.com.evtevik.View.FontButton
import au.com.evtevik.activity.auctionresults.NotificationOnboardingDialog

/**
 * Holds the activity for preferences, strings and the fragment manager, and the adapter so that
 * the close button can drop this cell.
 */
class AuctionResultsOnboardingViewHolder(private val binding: LottieBannerBinding, val activity: FragmentActivity, private val recyclerListingAdapter: SearchResultsAdapter) : RecyclerView.ViewHolder(binding.root) {

    private val allowAuctionResultsButton: FontButton = binding.primaryButton
    private val bellAnimation = binding.animationView
    private val crossButton: FontButton = binding.secondaryButton
    private val parentLayout: ConstraintLayout = binding.topLayout
    /**
     * Read once when the holder is built, so a later change to the subscribed preference does not
     * re-enable or block the allow button for this holder. The state is SHOW when the preference
     * is false or unset.
     */
    private val onboardingVisibility = if (AppPreferences.getInstance(activity).getBooleanWithDefault(PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS, false)) PanelState.HIDE else PanelState.SHOW


    /**
     * Runs on each bind; it resets the allow button text and replaces all three click listeners.
     */
    fun bind() {

        allowAuctionResultsButton.text = activity.getString(StringResources.auction_results_allow)

        val animatorListener: Animator.AnimatorListener = object: Animator.AnimatorListener{
            override fun onAnimationRepeat(animator: Animator) {
            }
            override fun onAnimationEnd(animator: Animator) {
                // The flag read here depends on AppContext.isTestMode. The same key drives both
                // the message and the title, so the two always agree.
                val preferenceKey: PreferenceKey = if (AppContext.isTestMode()) {
                    PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS
                } else {
                    PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS_DEV
                }

                val message: String = if (AppPreferences.getInstance(activity).getBoolean(preferenceKey)) {
                    activity.getString(StringResources.auction_results_subscribed_message)
                } else {
                    activity.getString(StringResources.auction_results_unsubscribed_message)
                }

                val title: String = if (AppPreferences.getInstance(activity).getBoolean(preferenceKey)) {
                    activity.getString(StringResources.auction_results_subscribed_title)
                } else {
                    activity.getString(StringResources.auction_results_unsubscribed_title)
                }

                ConfirmationDialogFragment.show(title, message, activity.supportFragmentManager)
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }
        }

        // Handed to NotificationHelper.subscribeAuctionResults; onCancelled is the only hook this
        // holder implements.
        val auctionResultsOnboarding = object : NotificationOnboardingDialog.AuctionResultsNotificationCallback {
            override fun onCancelled() {
                // The cancelled text passes through Html.fromHtml, so the string resource may
                // carry markup.
                allowAuctionResultsButton.text = Html.fromHtml(activity.getString(StringResources.auction_results_onboarding_cancelled))
                bellAnimation.playAnimation()
                // The listener is attached after playAnimation is called. Its onAnimationEnd opens
                // the confirmation dialog.
                bellAnimation.addAnimatorListener(animatorListener)
            }
        }

        allowAuctionResultsButton.setOnClickListener { onAllowClick(auctionResultsOnboarding) }
        parentLayout.setOnClickListener { onCellTapped() }
        crossButton.setOnClickListener { onCrossClick() }
    }

    private fun onCrossClick() {
        AnalyticsTracking.trackAction("Auction Results Push Notification Onboarding Cell - closed")
        // Stores that the card was shown, then removes it from the adapter's data and redraws the
        // whole list.
        AppPreferences.getInstance(activity).putBoolean(PreferenceKey.AUCTION_RESULTS_SEARCH_CARD_SHOWN, true)
        recyclerListingAdapter.removeNotificationOnboarding()
        recyclerListingAdapter.notifyDataSetChanged()
    }

    private fun onCellTapped() {
        AnalyticsTracking.trackAction("Auction Results Push Notification Onboarding Cell - Tapped")

    }

    private fun onAllowClick(auctionResultsOnboarding: NotificationOnboardingDialog.AuctionResultsNotificationCallback) {
        // Acts only when the holder was built with no stored subscription; otherwise the tap does
        // nothing. The button shows the in-progress text until the callback changes it.
        if (onboardingVisibility == PanelState.SHOW) {
            AnalyticsTracking.trackAction("Auction Results Push Notification Onboarding Cell - allow")
            allowAuctionResultsButton.text = activity.getString(StringResources.auction_results_allowing)
            NotificationHelper.subscribeAuctionResults(activity, auctionResultsOnboarding)
        }
    }
}
