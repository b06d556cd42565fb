/*
 * Builds the equity calculator screen as a SimpleAdapter list and checks the two inputs as they
 * are edited. createEquityCalculator must run first, because it stores the ViewOptions, callback
 * and both input rows in this singleton's state for refreshValidation to read. Each row's
 * onValueAdded parses its text into ViewOptions, hides the keyboard and calls refreshValidation,
 * which sets or clears the error strings and notifies the callback. buildResultSummary turns the
 * same ViewOptions into the header card.
 */
package app.ixsatra

import analytics.ArticleLinkHelper
import analytics.SimpleAdapter
import analytics.SpannableTextBuilder
import analytics.UiUtils
import app.theme.FontToken.StandardTokens
import app.ui.card.AlertCardViewHolder
import app.ui.items.BackgroundStyle
import app.ui.items.ExpandableTextItem
import app.ui.items.ImageViewHolder2
import app.ui.items.ImpressionSpacerModel
import app.ui.items.ImpressionTrackingModel
import app.ui.items.LabelsModel
import app.ui.items.ListItemModel
import app.ui.items.SpannableActionItem
import app.ui.items.TitleRowModel
import app.ui.items.VerticalPadding
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import forms.AgencyRowModel
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.Layout
import android.text.SpannableString
import android.util.Size
import java.text.NumberFormat

object EquityCalculator {
    /**
     * Set by createEquityCalculator and read by refreshValidation, which does nothing while it is
     * null; each new createEquityCalculator call replaces it.
     */
    private var viewOptions: ViewOptions? = null
    /**
     * Error text for each field. The rows take the current value when they are built, so a later
     * change shows only in rows built by a later createEquityCalculator.
     */
    private var priceError: String? = null
    private var loanError: String? = null
    private var callBack: CalculatorCallback? = null
    /**
     * The rows added to the adapter; refreshValidation reads their value text, not ViewOptions.
     */
    private var propertyPriceField: AgencyRowModel.Row? = null
    private var loanAmountField: AgencyRowModel.Row? = null
    /**
     * Default-locale format shared by formatPrice and buildResultSummary; in an English locale,
     * 900000 formats as 900,000.
     */
    private val formatter = NumberFormat.getInstance()

    /**
     * Strips "$", " years", " year", "%", commas and spaces. " years" goes before " year" so no
     * stray "s" is left. Null or empty input gives null, e.g. "$900,000" gives 900000. A cents
     * part is dropped, so "$900,000.50" gives 900000 too; any other leftover character, such as a
     * letter, gives null.
     */
    private fun parsePrice(priceString: String?): Long? {
        val cleanValue = priceString
            ?.replace(Regex("\\$"), "")
            ?.replace(Regex(" years"), "")
            ?.replace(Regex(" year"), "")
            ?.replace(Regex("%"), "")
            ?.replace(Regex(","), "")
            ?.replace(Regex(" "), "")
        return if (!cleanValue.isNullOrEmpty()) {
            cleanValue.toBigDecimalOrNull()?.toLong()
        } else null
    }

    /**
     * True only when the text of both rows parses to a number; empty or non-numeric text in either
     * row gives false.
     */
    private fun hasValidInputs(): Boolean {
        val propertyPrice = parsePrice(propertyPriceField?.value) ?: return false
        val loanAmount = parsePrice(loanAmountField?.value)?: return false
        return true
    }

    /**
     * If both inputs are numeric and the loan is above the price (for example, 500000 and 600000),
     * both errors are set and only onInputChanged fires. If the loan is at or below the price, the
     * errors are cleared, onInputCommitted fires, and then onInputChanged fires. If either input
     * is missing or non-numeric, the errors keep their last values and only onInputChanged fires.
     */
    private fun refreshValidation() {
        val viewOptions = viewOptions ?: return
        if (hasValidInputs()) {
            val propertyPrice = parsePrice(propertyPriceField?.value) ?: return
            val loanAmount = parsePrice(loanAmountField?.value) ?: return
            // A loan equal to the price passes, so 900000 and 900000 commit.
            if (loanAmount > propertyPrice) {
                priceError = "Must be less than the property value"
                loanError = "Must be more than outstanding loan"
                callBack?.onInputChanged(viewOptions)
                return
            }
            priceError = null
            loanError = null
            callBack?.onInputCommitted(viewOptions)
        }
        callBack?.onInputChanged(viewOptions)
    }

    /**
     * Null stays null. 900000 gives $900,000 in an English locale, and parsePrice reads that back
     * as 900000.
     */
    private fun formatPrice(value: Long?): String? {
        return if (value != null) {
            "$" + formatter.format(value)
        } else {
            null
        }
    }

    /**
     * The context must be an Activity, because both input callbacks cast it to one. The header and
     * placeholders reflect viewOptions as it is at this call. Later edits change viewOptions
     * through the row callbacks, but nothing here rebuilds the header.
     */
    fun createEquityCalculator(
        context: Context,
        viewOptions: ViewOptions,
        callBack: CalculatorCallback,
        onLearnMoreAction: () -> Unit
    ): SimpleAdapter {
        val adapter = SimpleAdapter("Equity Calculator")
        this.viewOptions = viewOptions
        this.callBack = callBack
        adapter.header = buildResultSummary(context, viewOptions)
        adapter.items.add(ImpressionSpacerModel(16))
        val tokens = StandardTokens
        // The placeholder is the stored price, formatted. onValueAdded writes the parsed text
        // back, so text that parsePrice rejects sets propertyPrice to null.
        propertyPriceField = AgencyRowModel.Row(
            title = SpannableTextBuilder.createSpannable("Estimated property price"),
            placeholder = formatPrice(viewOptions.propertyPrice),
            example = "$900,000",
            error = loanError,
            minLines = 2,
            maxLines = 6,
            padding = VerticalPadding(16, 16),
            onValueAdded = { value ->
                viewOptions.propertyPrice = parsePrice(value)
                UiUtils.hideKeyboard(context as Activity)
                refreshValidation()
            }
        )
        // The row is kept in propertyPriceField as well, so that refreshValidation can read it;
        // the field was assigned just above.
        adapter.items.add(propertyPriceField!!)
        // Mirrors the price row but writes to viewOptions.loanAmount.
        loanAmountField =  AgencyRowModel.Row(
            title = SpannableTextBuilder.createSpannable("Outstanding loan amount"),
            placeholder = formatPrice(viewOptions.loanAmount),
            example = "$800,000",
            error = priceError,
            minLines = 2,
            maxLines = 6,
            padding = VerticalPadding(16, 16),
            onValueAdded = { value ->
                viewOptions.loanAmount = parsePrice(value)
                UiUtils.hideKeyboard(context as Activity)
                refreshValidation()
            }
        )
        adapter.items.add(loanAmountField!!)
        adapter.items.add(ImpressionSpacerModel(32))
        adapter.items.add(
            SpannableActionItem(
                SpannableTextBuilder.createSpannable(
                    "You could use equity to",
                    tokens.bodyMediumAlt,
                    alignment = Layout.Alignment.ALIGN_CENTER)
            )
        )
        adapter.items.add(ImpressionSpacerModel(24))
        // Three 24 by 24 icons; the LabelsModel that follows gives its three labels in the same
        // order.
        adapter.items.add(
            ImageViewHolder2.ImageModel(
                image1 = DrawableIds.renovateIcon,
                image2 = DrawableIds.investIcon,
                image3 = DrawableIds.fundExpensesIcon,
                imageHeight = Size(24, 24),
                padding = VerticalPadding(16, 50),
                action = { }
            )
        )
        adapter.items.add(
            LabelsModel(
                label1 = SpannableTextBuilder.createSpannable(
                    "Renovate",
                    tokens.labelSmallRegular,
                    alignment = Layout.Alignment.ALIGN_CENTER),
                label2 = SpannableTextBuilder.createSpannable(
                    "Invest",
                    tokens.labelSmallRegular,
                    alignment = Layout.Alignment.ALIGN_CENTER),
                label3 = SpannableTextBuilder.createSpannable(
                    "Fund expenses ",
                    tokens.labelSmallRegular,
                    alignment = Layout.Alignment.ALIGN_CENTER),
                backgroundColor = StringIds.cardBackground
            )
        )
        adapter.items.add(ImpressionSpacerModel(16))
        // Tapping this row calls the caller's onLearnMoreAction; this object opens no link for it.
        adapter.items.add(
            TitleRowModel(
                title = SpannableTextBuilder.createSpannable(
                    text = "Learn more about equity",
                    tokens.bodyMediumAlt,
                    color = StringIds.linkText,),
                leftImage = null,
                accessory = DrawableIds.arrowIcon,
                textColor = StringIds.linkText,
                tapAction = {
                    onLearnMoreAction()
                }
            )
        )
        adapter.items.add(
            SpannableActionItem(
                SpannableTextBuilder.createSpannable(
                    text = "This calculator is powered by Northwind Mortgages, credit representative number 100002",
                    tokens.labelSmallBold,
                    color = StringIds.poweredByText,
                    alignment = Layout.Alignment.ALIGN_NORMAL
                )
            )
        )
        // Disclaimer row that starts collapsed, with the full text as expandedText.
        adapter.items.add(
            ExpandableTextItem(
                title = SpannableTextBuilder.createSpannable(
                    text = "What you need to know about this estimate",
                    tokens.labelSmallBold,
                    color = StringIds.linkText),
                drawableIcon = null,
                expandedText = SpannableTextBuilder.createSpannable(
                    text = "This calculator is powered by Northwind Mortgages which is the trading name of Fabrikam Lending Limited (ACN 000 000 001). Fabrikam Lending Limited is a credit representative of Tailspin Credit Limited (ACN 000 000 002), a licensed credit assistance provider with Australian Credit Licence 100001. Contoso Media Limited (ACN 000 000 003) is making available the calculator and access to Northwind Mortgages' website as an interactive advertisement only, and is not in any way providing a credit service to Northwind Mortgages customers.\n" +
                            "Most lenders on Northwind Mortgages' panel will not lend more than 95% of its valuation of the security property. Interest rates and repayment amounts are subject to change. Applications for a home loan are subject to approval and satisfactory security. Full terms and conditions will be made available by the lender.",
                    tokens.labelSmallBold,
                    color = StringIds.disclaimerText
                ),
                isExpanded = false,
                accessoryIcon = DrawableIds.arrowIcon,
                accessoryExpandedIcon = DrawableIds.arrowExpandedIcon,
                accessoryIconColor = StringIds.linkText,
                padding = VerticalPadding(16, 16),
                onExpandTextTapped = {}
            )
        )
        adapter.items.add(ImpressionSpacerModel(8))
        adapter.items.add(
            ImpressionTrackingModel()
        )
        return adapter
    }

    /**
     * Chooses one of three card states. If viewOptions or either value is null, the card prompts
     * for input and shows a "$..." subtitle. If equity is positive (price 900000 and loan 500000
     * give 720000 − 500000 = 220000), the message shows $220,000, the subtitle is dropped and the
     * button changes. Otherwise (a loan of 800000 gives −80000), the title becomes a no-equity
     * notice with a help message, and the button text stays the same.
     */
    fun buildResultSummary(context: Context, viewOptions: ViewOptions?): ListItemModel {
        val tokens = StandardTokens
        var title = SpannableTextBuilder.createSpannable("Your estimated available equity", tokens.bodyMediumAlt)
        var buttonTitle: SpannableString? = SpannableTextBuilder.createSpannable("Chat to an expert  ➔", tokens.bodySmallAlt, StringIds.linkText)
        var subTitle: SpannableString? = SpannableTextBuilder.createSpannable("$...", tokens.displaySmall, StringIds.messageText, alignment = Layout.Alignment.ALIGN_OPPOSITE)
        var message: SpannableString? = SpannableTextBuilder.createSpannable("Fill in the fields below to get an estimate", tokens.labelSmallBold, StringIds.messageText,  alignment = Layout.Alignment.ALIGN_NORMAL)
        // The default link, which both computed states replace; the card's action opens whichever
        // url is set here.
        var url = "https://www.portal.example/loanfinder/book-appointment/?ltm_source=listingsapp&ltm_medium=referral&ltm_campaign=android_dfo_dfotile_equitycalculator&ltm_content=noresult_chattohls"

        // The ?. makes a null viewOptions fail the first test, after which viewOptions is
        // smart-cast to non-null.
        if (viewOptions?.loanAmount != null && viewOptions.propertyPrice != null) {
            // Equity of exactly zero is not greater than 0, so it takes the no-equity branch.
            if ((viewOptions.getEquityAvailable() ?: 0L) > 0L) {
                val amount = formatter.format(viewOptions.getEquityAvailable() ?: 0L)
                // formatPrice adds the dollar sign, so 220000 shows as $220,000 in display size,
                // opposite-aligned.
                message =  SpannableTextBuilder.createSpannable(formatPrice(viewOptions.getEquityAvailable()).toString(), tokens.displaySmall, StringIds.messageText, alignment = Layout.Alignment.ALIGN_OPPOSITE)
                buttonTitle = SpannableTextBuilder.createSpannable("Access my equity  ➔", tokens.bodySmallAlt, StringIds.linkText)
                url = "https://www.portal.example/loanfinder/basics/refinance/?ltm_source=listingsapp" +
                        "&ltm_medium=referral&ltm_campaign=android_dfo_dfotile_equitycalculator&ltm_content=equityavailable_acessmyequity"
                subTitle = null
            } else {
                title = SpannableTextBuilder.createSpannable("No equity available*", tokens.bodyMediumAlt)
                message =  SpannableTextBuilder.createSpannable("We’re here to help. Chat to a Northwind Mortgage Specialist to explore your options.",tokens.bodyMedium, StringIds.messageText, alignment = Layout.Alignment.ALIGN_NORMAL)
                url = "https://www.portal.example/loanfinder/book-appointment/?ltm_source=listingsapp&ltm_medium=referral&ltm_campaign=android_dfo_dfotile_equitycalculator&ltm_content=noequityavailable_chattohls"
                subTitle = null
            }
        }

        // When tapped, the action opens the url chosen above with this context.
        return AlertCardViewHolder.AlertCardModel(
            title = title,
            subTitle = subTitle,
            message = message,
            buttonTitle = buttonTitle,
            buttonDrawable = null,
            buttonDrawableColor = null,
            cardStyle = BackgroundStyle.PRIMARY_TRIM,
            backgroundColor = StringIds.cardBackground,
            action = { ArticleLinkHelper.openLink(Uri.parse(url), context) }
        )
    }
}
