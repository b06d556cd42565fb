/*
 * Shows a bottom sheet that explains how price estimates are calculated, under a navigation header
 * whose left Cancel button runs the supplied dismiss listener. The base fragment takes the header
 * from config, the title from screenName and the content from adapter. Because the adapter getter
 * calls buildInformationPage, each read builds a new SimpleAdapter holding one title banner.
 */
package app.estimate

import android.content.DialogInterface
import analytics.SimpleAdapter
import analytics.SpannableTextBuilder
import app.bottomsheet.BarButton
import app.bottomsheet.BaseBottomSheetFragment
import app.bottomsheet.NavigationItem
import app.theme.FontToken
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding

/**
 * By default, the close action dismisses whichever dialog invoked it; pass a different listener to
 * run other work when Cancel is tapped.
 */
class PriceEstimateInfoDialog(private val closeAction: DialogInterface.OnDismissListener = DialogInterface.OnDismissListener { it.dismiss() }) :
    BaseBottomSheetFragment() {
    private val cancelButton = BarButton(title = "Cancel", dismissDialogAction = closeAction)

    private var title = "Price estimation calculate information"

    override val screenName: String
        get() = title

    private var infoSection = NavigationItem(
        "How we calculate this information",
        FontToken.StandardTokens.bodyMediumAlt,
        leftItem = cancelButton
    )

    override val adapter: SimpleAdapter
        get() = buildInformationPage()

    override val config: NavigationItem get() = infoSection
    // Adds a single TitleBannerModel to the adapter's items, holding the whole explanation in
    // bodyMedium with 16 of vertical padding.
    fun buildInformationPage(): SimpleAdapter = SimpleAdapter("PriceEstimationInformation").apply {
        items.add(
            TitleBannerModel(
                title = SpannableTextBuilder.createSpannable(
                    text = "Price estimates are calculated using lots of sources, including " +
                        "publicly-available data, our own price estimate model and sometimes" +
                        " information given to us by home owners. They're also based on the" +
                        " most recent sales data for the property, and other comparable homes." +
                        "\n" +
                        "\nEstimates can be less accurate if the property is really unique with" +
                        " nothing to compare it to in the area, or if there's little public " +
                        "record data. You can also get an appraisal from a local expert, for" +
                        " a better understanding of your home's value.",
                    token = FontToken.StandardTokens.bodyMedium
                ),
                padding = VerticalPadding(16)
            )
        )
    }

    companion object {
        /**
         * This is nullable because simpleName returns null for anonymous or local classes; for
         * this named class it gives the class name.
         */
        val TAG: String? = PriceEstimateInfoDialog::class.simpleName
    }
}
