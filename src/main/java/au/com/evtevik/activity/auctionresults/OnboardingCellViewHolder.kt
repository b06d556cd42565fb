/*
 * Binds the notification onboarding cell and handles its buttons. bind reads the callback's
 * PanelState to choose the primary button label and starts the animation in the ANIMATE state;
 * when that animation ends, the listener sets the state to HIDE. The primary button switches the
 * auction-results subscription on or off through NotificationHelper. The close button records that
 * the card was shown and hides it, and tapping the card only logs an event. Shared state lives
 * behind the model's callback, so the holder keeps nothing between binds except its binding.
 */
package au.com.evtevik.activity.auctionresults

import android.animation.Animator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import analytics.AnalyticsTracking
import analytics.AnnotatedStringUtils
import analytics.AppPreferences
import analytics.Availability
import analytics.ChannelStatus
import analytics.NotificationHelper
import analytics.NotificationType
import analytics.PreferenceKey
import analytics.UiUtils
import app.binding.LottieBannerBinding
import app.theme.FontToken
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import auction.results.PanelState

class OnboardingCellViewHolder(private val binding: LottieBannerBinding): BaseViewHolder(binding.root) {
    /**
     * The cast to OnboardingCellModel holds because bind attaches this listener only after
     * checking the model's type.
     */
    private class OnboardingAnimatorListener(private val model: ListItemModel): Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            val cellModel = model as OnboardingCellModel

            cellModel.callback.setLoadingState(PanelState.HIDE)
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}

    }

    override fun bind(model: ListItemModel) {
        // Other model types leave the holder untouched.
        if(model !is OnboardingCellModel) {
            return
        }

        val context = binding.root.context
        val listener = OnboardingAnimatorListener(model)
        // Holders are reused, so clearing first leaves one listener per bind; otherwise a previous
        // model's listener would also fire when the animation ends.
        binding.animationView.removeAllAnimatorListeners()
        binding.animationView.addAnimatorListener(listener)
        binding.primaryButton.setOnClickListener { onNotificationsClicked(this, context, model, it) }

        // HIDE, like any other state, leaves the button text as it was.
        when(model.callback.getLoadingState()) {
            PanelState.SHOW -> {
                binding.primaryButton.text = AnnotatedStringUtils.createSpannableText(context.resources.getString(StringResources.allowNotifications), token = FontToken.StandardTokens.labelSmallRegular, color = StringIds.onboardingColor)
            }
            PanelState.LOADING -> {
                binding.primaryButton.text = AnnotatedStringUtils.createSpannableText(context.resources.getString(StringResources.notificationsLoading), token = FontToken.StandardTokens.labelSmallRegular, color = StringIds.onboardingColor)
            }
            PanelState.ANIMATE -> {
                binding.primaryButton.text = AnnotatedStringUtils.createSpannableText("\u2713 Notifications On", token = FontToken.StandardTokens.labelSmallRegular, color = StringIds.onboardingColor)
                binding.animationView.playAnimation()
            }
            else -> {}
        }

        // Set every time, then replaced by the border drawable below when an auction-results cell
        // has one.
        binding.bottomLayout.setBackgroundColor(ContextCompat.getColor(itemView.context, StringIds.onboardingColor))
        if(model.isAuctionResults) {
            val params = binding.bottomLayout.layoutParams as ViewGroup.MarginLayoutParams
            // The value of UiUtils.pxToDp(context, 16) is used for both horizontal margins, with
            // top and bottom at zero.
            val margin = UiUtils.pxToDp(itemView.context, 16)
            params.setMargins(margin, 0, margin, 0)
            binding.bottomLayout.layoutParams = params
            model.border?.let {
                binding.bottomLayout.background = ContextCompat.getDrawable(itemView.context, it)
            }
        }

        binding.secondaryButton.setOnClickListener { onCloseClicked(context, model, it) }
        binding.bottomLayout.setOnClickListener { onCardTapped(it) }
        // Shown only when a separator is requested and no border is drawn.
        binding.buttonRow.visibility = if(model.showSectionSeparator && model.border == null) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Lives in the companion, so the lambdas in bind pass the holder explicitly; it supplies
         * both the context and the button to relabel.
         */
        private fun onNotificationsClicked(viewHolder: OnboardingCellViewHolder, context: Context, model: ListItemModel, v: View) {
            // With notifications off at system level, the user is sent to enable them and nothing
            // else happens.
            if(!NotificationManagerCompat.from(viewHolder.itemView.context).areNotificationsEnabled()) {
                NotificationHelper.showEnableNotificationsDialog(NotificationType.AUCTION_RESULTS, viewHolder.itemView.context)
                return
            }

            AnalyticsTracking.trackEvent("Auction Results Push Notification Onboarding Cell - allow")

            // Counts as subscribed only if the preference is set and neither the channel nor
            // notifications overall are disabled; if any one check fails, the tap takes the
            // subscribe path.
            val authorized = AppPreferences.getInstance(context).getBoolean(PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS) &&
                    NotificationHelper.getChannelStatus(NotificationType.AUCTION_RESULTS) != ChannelStatus.CHANNEL_DISABLED
                    && NotificationHelper.getNotificationStatus() != Availability.DISABLED

            // Shows Loading until a later bind redraws the label from the callback's state.
            viewHolder.binding.primaryButton.text = AnnotatedStringUtils.createSpannableText("Loading", token = FontToken.StandardTokens.labelSmallRegular, color = StringIds.onboardingColor)
            if(!authorized) {
                NotificationHelper.subscribeAuctionResults(viewHolder.itemView.context, (model as OnboardingCellModel).callback)
            } else {
                // Already subscribed: the tap unsubscribes and resets the state to SHOW straight
                // away.
                val model2 = model as OnboardingCellModel
                NotificationHelper.unsubscribeAuctionResults(viewHolder.itemView.context, model2.callback)
                model2.callback.setLoadingState(PanelState.SHOW)
            }
        }

        private fun onCloseClicked(context: Context, model: ListItemModel, v: View) {
            val prefs = AppPreferences.getInstance(context)
            // Records in preferences that the card was shown, then hides it through the callback,
            // calling HIDE first and onAnimationComplete second.
            prefs.putBoolean(PreferenceKey.AUCTION_RESULTS_CARD_SHOWN, true)
            AnalyticsTracking.trackEvent("Auction Results Push Notification Onboarding Cell - closed")
            val cellModel = model as OnboardingCellModel
            cellModel.callback.setLoadingState(PanelState.HIDE)
            cellModel.callback.onAnimationComplete()
        }

        /**
         * Only analytics; tapping the card itself changes no state.
         */
        private fun onCardTapped(v: View) {
            AnalyticsTracking.trackEvent("Auction Results Push Notification Onboarding Cell - Tapped")
        }
    }
}
