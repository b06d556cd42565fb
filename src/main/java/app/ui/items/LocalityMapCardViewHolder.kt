/*
 * Fills a locality map card from a LocalityProfileMapCardRowModel: the title, an optional
 * subtitle, optional icons and colours, then a house section and a unit section. Each section has
 * a median price and a yearly change badge. bind2 and bind share one path, and a tap anywhere on
 * the content layout runs the model's tapAction. When an optional field is null, its view keeps
 * whatever an earlier bind set, except the subtitle and the icon card, which are reset first.
 */
package app.ui.items

import analytics.SpannableTextBuilder
import analytics.UiUtils
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.ListingCardBinding3
import app.theme.FontToken
import au.com.evtevik.DrawableIds
import au.com.evtevik.getColor

class LocalityMapCardViewHolder(private val binding: ListingCardBinding3) :
    BaseViewHolder(binding.root) {

    /** The map callout binds the card through bind2. */
    override fun bind2(model: BaseListingModel) = bind(model)

    override fun bind(model: BaseListingModel) {
        if (model is LocalityProfileMapCardRowModel) {
            val context = binding.root.context
            binding.valueText.text =
                SpannableTextBuilder.createSpannable(model.title, FontToken.StandardTokens.labelLarge)
            // Cleared first so that a model without a subtitle does not keep text from an earlier
            // bind of this holder.
            binding.labelText.text = ""
            model.subTitle?.let {
                binding.labelText.text = it
            }
            // The icon card stays hidden unless the model has an icon. The filter is cleared
            // before the optional tint so that an untinted icon does not keep an earlier colour.
            binding.cardView.visibility = View.GONE
            model.icon?.let {
                binding.cardView.visibility = View.VISIBLE;
                binding.photoImage.setImageResource(it);
                binding.photoImage.clearColorFilter()
                model.iconColor?.let {
                    binding.photoImage.setColorFilter(getColor(context, it));
                }
            }
            model.circleColor?.let {
                binding.cardView.setCardBackgroundColor(getColor(context, it))
            }
            model.accessoryIcon?.let {
                binding.iconImage.setImageResource(it)
                binding.iconImage.clearColorFilter()
                model.accessoryIconColor?.let {
                    binding.iconImage.setColorFilter(ContextCompat.getColor(context, it))
                }
            }
            // backgroundColor is passed to setTint as a colour value as it stands, while the other
            // colours go through a getColor lookup first.
            model.backgroundColor?.let {
                binding.contentLayout.background.setTint(it)
            }

            // Show only the house or the unit section for the selected insight
            when (model.selectedInsightButton) {
                "Unit price annual change" -> {
                    binding.detailsLayout.visibility = View.GONE
                    binding.statsLayout.visibility = View.VISIBLE
                }
                "House price annual change" -> {
                    binding.detailsLayout.visibility = View.VISIBLE
                    binding.statsLayout.visibility = View.GONE
                }
                "Median house price" -> {
                    binding.detailsLayout.visibility = View.VISIBLE
                    binding.statsLayout.visibility = View.GONE
                }
                "Median unit price" -> {
                    binding.detailsLayout.visibility = View.GONE
                    binding.statsLayout.visibility = View.VISIBLE
                }
            }


            binding.contentLayout.setOnClickListener { onRowClick(model, it) }

            var housePriceValue: String
            // A missing median price counts as 0, which shows "-" and hides the house section.
            var housePrice = model.localityStatistics.houseMedianPrice ?: 0

            housePriceValue = if (housePrice > 0) {
                "$" + UiUtils.formatNumberShort(housePrice)
            } else {
                "-"
            }

            // This check runs after the insight switch above, so whether the price is positive
            // decides the final visibility of the house section.
            if (housePrice > 0) {
                binding.detailsLayout.visibility = View.VISIBLE
            } else {
                binding.detailsLayout.visibility = View.GONE
            }

            binding.subtitleText.text = SpannableTextBuilder.createSpannable(
                housePriceValue,
                FontToken.StandardTokens.bodyLarge
            )

            // The sign picks the badge: 3.46 shows "3.5% ↑", -2.04 shows "-2.0% ↓" with the minus
            // kept, and 0 or a missing delta shows "0.0%". The format uses the default locale, so
            // the decimal separator can differ.
            var value = model.localityStatistics.housePriceYearlyDelta ?: 0.0
            binding.titleText.visibility = View.VISIBLE
            if (value > 0) {
                val valueText = "%.1f".format(value) + "% ↑"
                binding.titleText.text = SpannableTextBuilder.createSpannable(
                    valueText,
                    FontToken.StandardTokens.labelSmallBold
                )
                binding.titleText.background = ContextCompat.getDrawable(context, DrawableIds.priceChangeBackground)
            } else if (value < 0) {
                val valueText = "%.1f".format(value) + "% ↓"
                binding.titleText.text = SpannableTextBuilder.createSpannable(
                    valueText,
                    FontToken.StandardTokens.labelSmallBold
                )
                binding.titleText.background = ContextCompat.getDrawable(context, DrawableIds.priceChangeBackground)

            } else {
                binding.titleText.visibility = View.VISIBLE
                // A zero change badge is hidden when there is no positive house price, so a card
                // without a house price shows no "0.0%" badge.
                if (housePrice <= 0) {
                    binding.titleText.visibility = View.GONE
                }
                val valueText = "%.1f".format(value) + "%"
                binding.titleText.text = SpannableTextBuilder.createSpannable(
                    valueText,
                    FontToken.StandardTokens.labelSmallBold
                )
                binding.titleText.background = ContextCompat.getDrawable(context, DrawableIds.priceChangeBackground)
                // Removes any compound drawables left on the badge from an earlier bind.
                binding.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
            var unitPriceValue: String
            // The unit section follows the same rules as the house section: a missing unit median
            // counts as 0, shows "-" and hides the unit section, replacing what the insight switch
            // set.
            var unitPrice = model.localityStatistics.unitMedianPrice ?: 0

            unitPriceValue = if (unitPrice > 0) {
                "$" + UiUtils.formatNumberShort(unitPrice)
            } else {
                "-"
            }
            if (unitPrice > 0) {
                binding.statsLayout.visibility = View.VISIBLE
            } else {
                binding.statsLayout.visibility = View.GONE
            }

            binding.suburbText.text = SpannableTextBuilder.createSpannable(
                unitPriceValue,
                FontToken.StandardTokens.bodyLarge
            )

            // A missing unit delta counts as 0.0. The badge follows the same sign rules as the
            // house badge and is hidden at zero only when the unit price is not positive.
            var unitPriceValueN = model.localityStatistics.unitPriceYearlyDelta ?: 0.0
            binding.addressText.visibility = View.VISIBLE
            if (unitPriceValueN > 0) {
                val valueText = "%.1f".format(unitPriceValueN) + "% ↑"
                binding.addressText.text = SpannableTextBuilder.createSpannable(
                    text = valueText,
                    token = FontToken.StandardTokens.labelSmallBold,
                    alignment = android.text.Layout.Alignment.ALIGN_CENTER
                )
                binding.addressText.background = ContextCompat.getDrawable(context, DrawableIds.priceChangeBackground)
            } else if (unitPriceValueN < 0) {
                val valueText = "%.1f".format(unitPriceValueN) + "% ↓"
                binding.addressText.text = SpannableTextBuilder.createSpannable(
                    valueText,
                    FontToken.StandardTokens.labelSmallBold
                )
                binding.addressText.background = ContextCompat.getDrawable(context, DrawableIds.priceChangeBackground)
            } else {
                if (unitPrice <= 0) {
                    binding.addressText.visibility = View.GONE
                }
                val valueText = "%.1f".format(unitPriceValueN) + "%"
                binding.addressText.text = SpannableTextBuilder.createSpannable(
                    text = valueText,
                    token = FontToken.StandardTokens.labelSmallBold,
                    alignment = android.text.Layout.Alignment.ALIGN_CENTER
                )
                binding.addressText.background = ContextCompat.getDrawable(context, DrawableIds.priceChangeBackground)
                binding.addressText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )
            }

            // The separator follows the model flag, so it stays hidden unless showSectionSeparator
            // is set, since that flag defaults to false.
            binding.infoLayout.visibility = if (model.showSectionSeparator) View.VISIBLE else View.GONE
        }
    }

    companion object {
        /**
         * The cast holds because this listener is only attached inside the
         * LocalityProfileMapCardRowModel check in bind.
         */
        private fun onRowClick(model: BaseListingModel, view: View) {
            val actionCard: LocalityProfileMapCardRowModel = (model as LocalityProfileMapCardRowModel)
            actionCard.tapAction.invoke()
        }
    }
}
