/*
 * Shows a LabelPairsItem as a header row and a footer row, each visible only when its value is
 * non-null.
 */
package app.ui.items

import android.view.View
import app.binding.StatsGridBinding2

class LabelPairsViewHolder(private val binding: StatsGridBinding2): BaseViewHolder(binding.root) {

    override fun bind(model: BaseListingModel) {
        if (model is LabelPairsItem) {
            // Hidden first so a recycled view keeps no row from an earlier item; a row's
            // visibility depends on its value alone, not its label.
            binding.headerLayout.visibility = View.GONE
            if (model.label1Value != null) {
                binding.headerLayout.visibility = View.VISIBLE
                binding.labelOne.text = model.label1
                binding.labelTwo.text = model.label1Value
            }
            binding.footerLayout.visibility = View.GONE
            if (model.label2Value != null) {
                binding.footerLayout.visibility = View.VISIBLE
                binding.labelThree.text = model.label2
                binding.labelFour.text = model.label2Value
            }
        }
    }
}
