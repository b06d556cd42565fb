/*
 * Draws a divider with a height and background color taken from the model; the model is nested
 * here and acts as its own holder factory.
 */
package app.ui.items

import android.view.View
import analytics.UiUtils
import androidx.core.content.ContextCompat
import app.binding.ContainerBinding
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.StringIds

class SpacerViewHolder(private val binding: ContainerBinding) : BaseViewHolder(binding.root) {

    override fun bind(model: ListItemModel) {
        if (model is SpacerModel) {
            val context = binding.root.context
            val layoutParams = binding.divider.layoutParams

            // model.height is in dp. It is converted to pixels.
            layoutParams.height = UiUtils.dpToPx(context, model.height)
            binding.divider.setBackgroundColor(ContextCompat.getColor(context, model.backgroundColor))
            // Assigning layoutParams back, rather than only editing the object, makes the view
            // request a new layout, so the height change applies.
            binding.divider.layoutParams = layoutParams
        }
    }

    /**
     * The default height of 0 gives an empty divider.
     */
    data class SpacerModel(val height: Int = 0, val backgroundColor: Int = StringIds.defaultBackground) : ListItemModel(EvtevikResourceIdsA.spacerRow), ViewHolderFactory {

        override fun createViewHolder(view: View): BaseViewHolder {
            return SpacerViewHolder(ContainerBinding.bind(view))
        }
    }
}
