/*
 * Describes the notification onboarding cell for list adapters: it carries the callback and layout
 * flags and, as its own ViewHolderFactory, binds the inflated view as a LottieBannerBinding
 * wrapped in OnboardingCellViewHolder.
 */
package au.com.evtevik.activity.auctionresults

import android.view.View
import app.binding.LottieBannerBinding
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.EvtevikResourceIdsA

class OnboardingCellModel(
    val callback: NotificationOnboardingDialog.AuctionResultsNotificationCallback,
    val border: Int? = null,
    val isAuctionResults: Boolean = false,
    val showSectionSeparator: Boolean = false
): ListItemModel(EvtevikResourceIdsA.auctionResultsOnboardingCell), ViewHolderFactory {
    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = LottieBannerBinding.bind(view)
        return OnboardingCellViewHolder(binding)
    }
}
