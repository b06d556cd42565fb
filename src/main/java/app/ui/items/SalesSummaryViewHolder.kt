/*
 * Binds a CountModel as a two-line summary, with the thousands-formatted count as the title and
 * "Sales in" plus the name as the subtitle; any other model is left unbound.
 */
package app.ui.items

import analytics.UiUtils
import app.binding.GuidelineBinding

internal class SalesSummaryViewHolder constructor(private val binding: GuidelineBinding) : BaseViewHolder(binding.root) {

    override fun bind(model: BaseListingModel) {
        if (model !is CountModel) {
            return
        }

        binding.titleText.text = UiUtils.formatThousands(model.count.toString())
        binding.subtitleText.text = "Sales in ${model.name}"
    }
}
