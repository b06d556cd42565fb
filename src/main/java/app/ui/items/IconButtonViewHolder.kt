/*
 * Renders an IconButtonModel as a labelled row with an optional icon and divider, vertical margins
 * and a click handler that runs the model's action. Each bind hides the icon and divider first, so
 * a recycled row shows them only when the new model has an icon. All sizes pass through
 * UiUtils.pxToDp with the row's context.
 */
package app.ui.items

import android.text.SpannableString
import android.util.Size
import android.view.View
import analytics.UiUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.ImageTextRowBinding
import au.com.evtevik.LayoutIds
import au.com.evtevik.StringIds

class IconButtonViewHolder(private val binding: ImageTextRowBinding): BaseViewHolder(binding.root) {
    private fun onButtonClick(model: ListItemModel, view: View) {
        val buttonModel = model as? IconButtonModel ?: return
        buttonModel.action.invoke()
    }

    override fun bind(model: ListItemModel) {
        val iconButtonModel = model as? IconButtonModel ?: return
        val context = binding.root.context
        val margin = iconButtonModel.padding

        // Local helper that captures context so the sizes below are converted in one call.
        fun pxToDp(px: Int): Int {
            return UiUtils.pxToDp(context, px)
        }

        binding.label.text = iconButtonModel.title
        binding.icon.visibility = View.GONE
        binding.divider.visibility = View.GONE

        iconButtonModel.icon?.let { icon ->
            val iconParams = binding.icon.layoutParams
            iconParams.width = pxToDp(iconButtonModel.iconSize.width)
            iconParams.height = pxToDp(iconButtonModel.iconSize.height)
            binding.icon.layoutParams = iconParams
            binding.icon.setImageDrawable(ContextCompat.getDrawable(context, icon))
            // iconColour is a colour resource read through ContextCompat.getColor; the default is
            // StringIds.string_N.
            binding.icon.setColorFilter(ContextCompat.getColor(context, iconButtonModel.iconColour))
            binding.icon.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
        }

        // This cast throws if the container's layout params are not ConstraintLayout.LayoutParams,
        // so the container must sit in a ConstraintLayout.
        val params: ConstraintLayout.LayoutParams =
            binding.container.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = pxToDp(margin.top)
        params.bottomMargin = pxToDp(margin.bottom)
        binding.container.layoutParams = params

        binding.container.setOnClickListener { view ->
            onButtonClick(model, view)
        }
    }

    /**
     * iconSize defaults to 18 by 18 before conversion, and action defaults to an empty lambda, so
     * a tap without one does nothing.
     */
    class IconButtonModel(val title: SpannableString,
                          val icon: Int? = null,
                          val iconColour: Int = StringIds.string_N,
                          val iconSize: Size = Size(18, 18),
                          val padding: VerticalPadding = VerticalPadding(8),
                          val action: () -> Unit = {}): ListItemModel(LayoutIds.X2), ViewHolderFactory {

        override fun createViewHolder(view: View): BaseViewHolder {
            return IconButtonViewHolder(ImageTextRowBinding.bind(view))
        }
    }
}
