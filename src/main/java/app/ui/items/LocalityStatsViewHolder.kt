/*
 * Shows a locality's house and unit median prices, each with its yearly change, as two columns of
 * a grid row. LocalityStatsModel holds the statistics and a background colour, and its
 * createViewHolder wraps FontTextGridBinding in LocalityStatsViewHolder. bind runs the same steps
 * for each column: first the price text, then the change badge, whose visibility is set anew on
 * every call.
 */
package app.ui.items

import analytics.UiUtils
import app.binding.FontTextGridBinding
import androidx.core.content.ContextCompat
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.model.LocalityStatistics
import android.view.View

class LocalityStatsViewHolder(private val binding: FontTextGridBinding): BaseViewHolder(binding.root) {
    override fun bind(model: ListItemModel) {
        if (model is LocalityStatsModel) {
            val context = binding.root.context
            with (binding) {
                // A null price counts as 0, and any price that is not above 0 is shown as a dash.
                val houseMedianPrice = model.localityStatistics.houseMedianPrice ?: 0
                val houseString: String =
                        if (houseMedianPrice > 0) {
                            "${"$"}${UiUtils.formatThousands(houseMedianPrice.toString())}"
                        } else {
                            "-"
                        }
                firstValueText.text = houseString

                val housePriceYearDelta: Double = model.localityStatistics.housePriceYearlyDelta ?: 0.0

                // Visibility is reset first so that a badge hidden on a recycled row appears
                // again.
                firstExtraText.visibility = View.VISIBLE
                if (housePriceYearDelta > 0.0) {
                    // The delta is shown with one decimal in the default locale, so 4.56 shows as
                    // "4.6% ↑".
                    firstExtraText.text = "${"%.1f".format(housePriceYearDelta)}% ↑"

                    firstExtraText.background = ContextCompat.getDrawable(context, DrawableIds.drawable_v)
                    firstExtraText.setTextColor(ContextCompat.getColor(context, StringIds.string_N))
                } else if (housePriceYearDelta < 0.0) {
                    // The minus sign comes from the format itself, so -2.34 shows as "-2.3% ↓".
                    firstExtraText.text = "${"%.1f".format(housePriceYearDelta)}% ↓"

                    firstExtraText.background = ContextCompat.getDrawable(context, DrawableIds.drawable_v)
                    firstExtraText.setTextColor(ContextCompat.getColor(context, StringIds.string_N))
                } else {
                    firstExtraText.visibility = View.VISIBLE
                    if (houseMedianPrice <= 0) {
                        firstExtraText.visibility = View.GONE
                    }

                    firstExtraText.text = "${"%.1f".format(housePriceYearDelta)}%"

                    firstExtraText.background = ContextCompat.getDrawable(context, DrawableIds.drawable_v)
                    firstExtraText.setTextColor(ContextCompat.getColor(context, StringIds.string_N))
                }

                // The unit column follows the house rules: a missing or non-positive price gives a
                // dash, and a zero delta with no price hides the badge.
                val unitMedianPrice = model.localityStatistics.unitMedianPrice ?: 0
                val unitString: String =
                        if (unitMedianPrice > 0) {
                            "${"$"}${UiUtils.formatThousands(unitMedianPrice.toString())}"
                        } else {
                            "-"
                        }
                secondValueText.text = unitString

                val unitPriceYearDelta: Double = model.localityStatistics.unitPriceYearlyDelta ?: 0.0

                secondExtraText.visibility = View.VISIBLE
                if (unitPriceYearDelta > 0.0) {
                    secondExtraText.text = "${"%.1f".format(unitPriceYearDelta)}% ↑"

                    secondExtraText.background = ContextCompat.getDrawable(context, DrawableIds.drawable_v)
                    secondExtraText.setTextColor(ContextCompat.getColor(context, StringIds.string_N))
                } else if (unitPriceYearDelta < 0.0) {
                    secondExtraText.text = "${"%.1f".format(unitPriceYearDelta)}% ↓"

                    secondExtraText.background = ContextCompat.getDrawable(context, DrawableIds.drawable_v)
                    secondExtraText.setTextColor(ContextCompat.getColor(context, StringIds.string_N))
                } else {
                    secondExtraText.visibility = View.VISIBLE
                    if (unitMedianPrice <= 0) {
                        secondExtraText.visibility = View.GONE
                    }

                    secondExtraText.text = "${"%.1f".format(unitPriceYearDelta)}%"

                    secondExtraText.background = ContextCompat.getDrawable(context, DrawableIds.drawable_v)
                    secondExtraText.setTextColor(ContextCompat.getColor(context, StringIds.string_N))
                }

                // The background colour is a resource id resolved here, and it defaults to
                // StringIds.string_T.
                rootLayout.setBackgroundColor(ContextCompat.getColor(context, model.backgroundColor))
            }
        }
    }
}

class LocalityStatsModel(val localityStatistics: LocalityStatistics,
                         val backgroundColor: Int = StringIds.string_T)
    : ListItemModel(EvtevikResourceIdsA.o3), ViewHolderFactory {
    override fun createViewHolder(view: View) = LocalityStatsViewHolder(FontTextGridBinding.bind(view))
}
