package au.com.evtevik.activity.auctionresults

import android.app.Activity
import android.content.DialogInterface
import analytics.SectionAdapter
import app.bottomsheet.BarButton
import app.bottomsheet.BaseBottomSheetFragment
import app.bottomsheet.NavigationItem
import auction.results.ClearanceRateInfoPresenter

/**
 * Bottom sheet explaining the clearance-rate terms; however it closes (Close, a swipe, back), it
 * reports through closeAction. A sheet that the screen recreates has no closeAction to report to.
 */
class AuctionResultsDialog() : BaseBottomSheetFragment() {
    private var closeAction: DialogInterface.OnDismissListener? = null

    constructor(activity: Activity, closeAction: DialogInterface.OnDismissListener) : this() {
        this.closeAction = closeAction
    }

    private val header = NavigationItem("Auction results", leftItem = BarButton("Close", action = { dismiss() }))

    override val config: NavigationItem
        get() = header

    override val adapter: SectionAdapter
        get() = ClearanceRateInfoPresenter(requireActivity())

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        closeAction?.onDismiss(dialog)
    }

    companion object {
        fun newInstance(activity: Activity, closeAction: DialogInterface.OnDismissListener): AuctionResultsDialog {
            return AuctionResultsDialog(activity, closeAction)
        }
    }
}
