/*
 * Bottom sheet showing a fixed lending-fee disclaimer: a header with a Cancel button and title,
 * plus an adapter holding the disclaimer text. The base fragment reads screenName, config and
 * adapter. The close listener passed in is attached to the Cancel button and by default just
 * dismisses the dialog.
 */
package research

import android.content.DialogInterface
import app.bottomsheet.BarButton
import app.bottomsheet.BaseBottomSheetFragment
import app.bottomsheet.NavigationItem
import analytics.SimpleAdapter
import app.ui.items.SpannableActionItem
import analytics.SpannableTextBuilder

/**
 * Simple bottom sheet that shows the home loan fees disclaimer
 *
 */
class NbnDisclaimerSheet(closeAction: DialogInterface.OnDismissListener = DialogInterface.OnDismissListener { it.dismiss() }) : BaseBottomSheetFragment() {

    // Cancel dismisses through closeAction, so a caller-supplied listener replaces the default
    // dismissal.
    private val cancelButton = BarButton(
            title = "Cancel",
            dismissDialogAction = closeAction)
    private var navConfig = NavigationItem(
            leftItem = cancelButton,
            title = "Fees? What fees?")
    private var screenLabel = "NBN Disclaimer"

    // This identifies the screen
    override val screenName: String get() = screenLabel
    // This configures the bottom sheet header
    override val config: NavigationItem get() = navConfig
    // This creates the items displayed in the bottom sheet
    override val adapter: SimpleAdapter get() = createHomeLoanSection()

    // Generating the disclaimer item displayed in the bottom sheet
    fun createHomeLoanSection(): SimpleAdapter = SimpleAdapter("HomeLoanDisclaimer").apply {
        // Runs on every read of adapter, because its getter calls createHomeLoanSection each time,
        // producing a new adapter with this one item.
        items.add(SpannableActionItem(
                title = SpannableTextBuilder.createSpannable("Northbridge Lending doesn't charge customers a fee for their service. Northbridge Lending is paid a commission by the lender when a borrower settles their loan.\n\nHome Loan Specialists from Northbridge Lending aren't remunerated or incentivised based on recommending a particular product with a lender, or purely on the volume of loan settlements, and do not filter, recommend, or promote any product or service based on the remuneration Northbridge Lending receives from a bank or lender. They're paid a salary and may receive additional performance incentives depending on a number of factors including successful loan applications, customer satisfaction, and other quality metrics.")
        ))
    }

    companion object {
        /**
         * Class reference returned by getClassInstance.
         */
        private val sheetClass = NbnDisclaimerSheet::class.java

        fun getClassInstance(): Class<NbnDisclaimerSheet> {
            return sheetClass
        }
    }
}
