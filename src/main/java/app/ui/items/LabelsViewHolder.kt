/*
 * Copies a LabelsModel's three labels into the binding's text views and sets the container
 * background only when a colour is given.
 */
package app.ui.items

import androidx.core.content.ContextCompat
import app.binding.ThreeLabelBinding

/**
 * View Holder for a three label line
 */
class LabelsViewHolder(private val binding: ThreeLabelBinding): BaseViewHolder(binding.root) {
    override fun bind(model: ListItemModel) {
        (model as? LabelsModel)?.let {
            binding.firstLabel.text = it.label1
            binding.secondLabel.text = it.label2
            binding.thirdLabel.text = it.label3
            // A null colour leaves the container's current background in place.
            it.backgroundColor?.let {
                binding.container.setBackgroundColor(ContextCompat.getColor(itemView.context, it))
            }
        }
    }
}
