/*
 * Shows a bottom sheet of help text about home equity. It holds five expandable
 * question-and-answer rows, a heading, and four link rows that open articles in the browser. The
 * base sheet reads config for its header bar and adapter for its content. adapter is a getter, so
 * each read builds a new SectionAdapter from scratch. The back button hands the constructor's
 * close action to the bar; by default that action just dismisses the dialog.
 */
package au.com.evtevik.activity.homeowners.equity

import android.content.DialogInterface
import android.net.Uri
import au.com.evtevik.ColorIds
import au.com.evtevik.DrawableIds
import app.ui.items.ExpandableTextItem
import rows.InfoBoxPadding
import app.ui.items.TitleBannerModel
import app.theme.FontToken.StandardTokens
import app.bottomsheet.BarButton
import app.bottomsheet.BaseBottomSheetFragment
import app.bottomsheet.NavigationItem
import analytics.ArticleLinkHelper
import analytics.SectionAdapter
import analytics.SpannableTextBuilder

/**
 * closeAction defaults to a listener that dismisses the dialog passed to it; the calculator
 * activity passes one that does the same.
 */
class EquityLearnMoreFragment(private val closeAction: DialogInterface.OnDismissListener = DialogInterface.OnDismissListener { it.dismiss() }): BaseBottomSheetFragment() {

    override val screenName: String = "Learn more about equity"

    // Back button with the close icon; closeAction is passed to it as dismissDialogAction.
    private val backAction = BarButton("Back", DrawableIds.closeIcon, dismissDialogAction = closeAction)
    // Header bar for the base sheet, titled like screenName, with the back button on the left.
    override val config: NavigationItem = NavigationItem(
        title = "Learn more about equity",
        leftItem = backAction,
    )

    // A getter rather than a stored value: every access calls buildSections and returns a new
    // adapter holding new items.
    override val adapter: SectionAdapter
        get() = buildSections()

    // Items are added in display order: five expandable rows, a heading banner, then four link
    // banners. Every expandable row starts collapsed and uses the same title style, color and
    // icons.
    private fun buildSections(): SectionAdapter {
        val sectionAdapter = SectionAdapter("About Equity")
        // Items go straight into the adapter's own list, so returning the adapter is enough.
        val tmpItems = sectionAdapter.items

        // The first row uses padding 27, 16; the expandable rows after it use 16, 16 except the
        // last.
        tmpItems.add(
            ExpandableTextItem(
                title = SpannableTextBuilder.createSpannable(
                    text = "What is equity",
                    token = StandardTokens.bodyMediumAlt,
                    color = ColorIds.textPrimary
                ),
                subtitle = null,
                body = SpannableTextBuilder.createSpannable("Home equity is the total value of your property that you actually own. Equity can be built up over time as you repay your mortgage and as the value of your property increases."),
                leadingIcon = DrawableIds.expandIcon,
                trailingIcon = DrawableIds.collapseIcon,
                isInitialExpanded = false,
                padding = InfoBoxPadding(27, 16),
                action = { emptyActionOne() }
            )
        )

        // The body text works the usable-equity sum: 80 percent of an $800,000 value is $640,000,
        // and subtracting a $400,000 balance leaves $240,000.
        tmpItems.add(
            ExpandableTextItem(
                title = SpannableTextBuilder.createSpannable(
                    text = "How is equity calculated?",
                    token = StandardTokens.bodyMediumAlt,
                    color = ColorIds.textPrimary
                ),
                subtitle = null,
                body = SpannableTextBuilder.createSpannable(
                    "Equity is calculated as the difference between the total value of your property and how much you still owe on your home loan.\n\nLenders usually require a bank valuation of the property to calculate your equity. When refinancing to access equity, lenders will usually allow you to borrow up to 80 per cent of the property value. Therefore your usable equity — the equity that is accessible to you — is the difference between 80 percent of your property value and your home loan balance.\n\nTo calculate your usable equity, multiply your property value by 0.8, then deduct your home loan balance. For example: \n•  Your property is valued at \$800,000 \n•  Your outstanding loan balance is \$400,000. \n•  80 percent of \$800,000 is \$640,000\n•  Your usable is \$640,000 minus \$400,000 = \$240,000\n"
                ),
                leadingIcon = DrawableIds.expandIcon,
                trailingIcon = DrawableIds.collapseIcon,
                isInitialExpanded = false,
                padding = InfoBoxPadding(16, 16),
                action = { emptyActionTwo() }
            )
        )

        // createStyledSpannable bolds each listed string inside the body. Each one matches the
        // exact start of a bullet, so renaming a bullet means changing its entry here too.
        tmpItems.add(
            ExpandableTextItem(

                title = SpannableTextBuilder.createSpannable(
                    text = "How can you use equity?",
                    token = StandardTokens.bodyMediumAlt,
                    color = ColorIds.textPrimary
                ),
                subtitle = null,
                body = SpannableTextBuilder.createStyledSpannable(
                    string = "Equity can be used for many purposes. Here are just a few examples of how you can use your equity: \n\n•  Renovations - Your equity can help cover minor cosmetic renovations such as repainting, replacing flooring or updating a kitchen or bathroom. Structural renovations, or major projects costing more than \$100,000 will usually require a construction loan.\n•  Investing - Homeowners can use equity to help fund the purchase of an investment property by accessing their equity to contribute towards the deposit or the purchase price.\n•  Lifestyle expenses - Equity can help homeowners fund lifestyle expenses, such as a holiday, car or even a wedding. This can be beneficial if you need to put down a significant amount of money upfront, such as a deposit for a wedding venue.\n",
                    boldStrings = arrayListOf("•  Renovations", "•  Investing", "•  Lifestyle expenses")
                ),
                leadingIcon = DrawableIds.expandIcon,
                trailingIcon = DrawableIds.collapseIcon,
                isInitialExpanded = false,
                padding = InfoBoxPadding(16, 16),
                action = { emptyActionThree() }
            )
        )

        // Same style and padding as the two rows before it, with its own question and body.
        tmpItems.add(
            ExpandableTextItem(
                title = SpannableTextBuilder.createSpannable(
                    text = "How can you increase your equity?",
                    token = StandardTokens.bodyMediumAlt,
                    color = ColorIds.textPrimary
                ),
                subtitle = null,
                body = SpannableTextBuilder.createSpannable(
                    "There are some simple ways you can increase your equity. The most common one is making additional repayments to your mortgage, which reduces the amount you owe on your loan.\n\nYou can also boost your equity by increasing the value of your home. This can be done through cosmetic improvements, renovations and extensions. "
                ),
                leadingIcon = DrawableIds.expandIcon,
                trailingIcon = DrawableIds.collapseIcon,
                isInitialExpanded = false,
                padding = InfoBoxPadding(16, 16),
                action = { emptyActionFour() }
            )
        )

        // Last expandable row; its padding is 16, 32 against 16, 16 for the rows above it.
        tmpItems.add(
            ExpandableTextItem(
                title = SpannableTextBuilder.createSpannable(
                    text = "How can I access my equity?",
                    token = StandardTokens.bodyMediumAlt,
                    color = ColorIds.textPrimary
                ),
                subtitle = null,
                body = SpannableTextBuilder.createSpannable(
                    "Most owners will access their home equity by refinancing their home loan. \n\nRefinancing involves switching your current home loan to another bank, lender or loan product, typically to take advantage of a lower interest rate. But some owners refinance with the sole intention of accessing their equity. \n\nAccessing equity will increase the amount of money owed, which will in turn increase repayments. However this may be partially offset by switching to a lower interest when refinancing."
                ),
                leadingIcon = DrawableIds.expandIcon,
                trailingIcon = DrawableIds.collapseIcon,
                isInitialExpanded = false,
                padding = InfoBoxPadding(16, 32),
                action = { emptyActionFive() }
            )
        )

        // Plain heading for the link rows below; unlike them it has no action and no link color.
        tmpItems.add(
            TitleBannerModel(
                title = SpannableTextBuilder.createSpannable(
                    text = "Tools and resources",
                    token = StandardTokens.bodyMediumAlt,
                ),
                padding = InfoBoxPadding(16, 16),
            )
        )

        // Each link row uses the link text color and a single padding value, and its tap calls a
        // method that opens one fixed article.
        tmpItems.add(
            TitleBannerModel(
                title = SpannableTextBuilder.createSpannable(
                    text = "•  Why refinance? The potential benefits of switching to a new home loan",
                    token = StandardTokens.bodyMedium,
                    color = ColorIds.textLink,
                ),
                padding = InfoBoxPadding(16),
                action = {
                    openRefinanceGuide()
                }
            )
        )

        // Same layout as the row above, opening the equity guide.
        tmpItems.add(
            TitleBannerModel(
                title = SpannableTextBuilder.createSpannable(
                    text = "•  How to make the most out of home equity when refinancing",
                    token = StandardTokens.bodyMedium,
                    color = ColorIds.textLink
                ),
                padding = InfoBoxPadding(16),
                action = {
                    openEquityGuide()
                }
            )
        )

        // Opens the guide on applying to refinance.
        tmpItems.add(
            TitleBannerModel(
                title = SpannableTextBuilder.createSpannable(
                    text = "•  How to apply to refinance your home loan",
                    token = StandardTokens.bodyMedium,
                    color = ColorIds.textLink
                ),
                padding = InfoBoxPadding(16),
                action = {
                    openApplyGuide()
                }
            )
        )

        // Last row of the list; it opens the interest-rate article.
        tmpItems.add(
            TitleBannerModel(
                title = SpannableTextBuilder.createSpannable(
                    text = "•  How rising interest rates could affect fixed-rate mortgage holders",
                    token = StandardTokens.bodyMedium,
                    color = ColorIds.textLink
                ),
                padding = InfoBoxPadding(16),
                action = {
                    openRateGuide()
                }
            )
        )

        return sectionAdapter
    }

    private fun emptyActionOne() {}
    private fun emptyActionTwo() {}
    private fun emptyActionThree() {}
    private fun emptyActionFour() {}
    private fun emptyActionFive() {}

    // Each open method only fixes the article address; openLink does the parsing and the launch.
    private fun openRefinanceGuide() {
        openLink("https://www.homeloan-guides.example/home-loans/guides/why-refinance-the-potential-benefits-of-switching-to-a-new-home-loan-1127516/")
    }

    private fun openEquityGuide() {
        openLink("https://www.homeloan-guides.example/home-loans/guides/refinancers-guide-equity-1127760/")
    }

    private fun openApplyGuide() {
        openLink("https://www.homeloan-guides.example/home-loans/guides/how-to-apply-to-refinance-your-home-loan-1127891/")
    }

    private fun openRateGuide() {
        openLink("https://www.property-news.example/money-markets/how-interest-rate-rises-could-affect-fixed-rate-mortgage-holders-1137871")
    }

    // The parsed Uri goes to ArticleLinkHelper with the sheet's context; requireContext throws if
    // the sheet is no longer attached.
    private fun openLink(linkString: String) {
        val uri = Uri.parse(linkString)
        val context = requireContext()
        ArticleLinkHelper.openInBrowser(uri, context)
    }

    companion object {
        /**
         * Fragment tag the calculator activity uses when it shows the sheet; it is the class's
         * simple name.
         */
        val tag = EquityLearnMoreFragment::class.java.simpleName
    }
}
