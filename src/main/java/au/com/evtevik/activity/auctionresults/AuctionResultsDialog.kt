package au.com.evtevik.activity.auctionresults

import android.app.Activity
import android.content.DialogInterface
import analytics.SectionAdapter
import app.bottomsheet.BarButton
import app.bottomsheet.BaseBottomSheetFragment
import app.bottomsheet.NavigationItem
import auction.results.ClearanceRateInfoPresenter

/**
 * Bottom sheet explaining the clearance-rate terms; Close reports through closeAction.
 */
class AuctionResultsDialog(
    private val activity: Activity,
    closeAction: DialogInterface.OnDismissListener
) : BaseBottomSheetFragment() {
    private val header = NavigationItem("Auction results", leftItem = BarButton("Close", dismissDialogAction = closeAction))

    override val config: NavigationItem
        get() = header

    override val adapter: SectionAdapter
        get() = ClearanceRateInfoPresenter(activity)

    companion object {
        fun newInstance(activity: Activity, closeAction: DialogInterface.OnDismissListener): AuctionResultsDialog {
            return AuctionResultsDialog(activity, closeAction)
        }
    }
}
