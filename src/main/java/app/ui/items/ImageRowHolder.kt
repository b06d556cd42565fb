/*
 * Fills a detail-panel row from an ImageRowModel: a title, an optional second line, an optional
 * sized leading icon, an optional tinted accessory icon, vertical padding, a background colour and
 * a tap action. The model doubles as the factory that binds a view and wraps it in this holder,
 * and bind2 then copies the model into the views. Each optional view is hidden first and shown
 * only when its value is present, so binding a new model into the same views resets what an
 * earlier model turned on.
 */
package app.ui.items

import android.text.SpannableString
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import analytics.StyledIcon
import analytics.UiUtils
import androidx.annotation.ColorRes
import app.binding.DetailPanelBinding
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.StringIds
import au.com.evtevik.getColor

class ImageRowHolder(private val binding: DetailPanelBinding) : BaseViewHolder(binding.root) {

    /**
     * Row data and view-holder factory in one, tied to the imageRow layout id; title and action
     * are the only values without defaults.
     */
    data class ImageRowModel(
        val title: SpannableString,
        val subTitle: SpannableString? = null,
        val icon: StyledIcon? = null,
        val accessoryIcon: StyledIcon? = null,
        val padding: VerticalPadding = VerticalPadding(0),
        @ColorRes val backgroundColor: Int = StringIds.white,
        val action: () -> Unit
    ) : ListItemModel(
        EvtevikResourceIdsA.imageRow
    ), ViewHolderFactory {

        override fun createViewHolder(view: View): BaseViewHolder {
            val binding = DetailPanelBinding.bind(view)
            return ImageRowHolder(binding)
        }
    }

    override fun bind2(model: ListItemModel) {
        if (model !is ImageRowModel) return
        val context = binding.root.context
        // The model's title goes into the binding's subtitle view, and its subTitle into the title
        // view below.
        binding.subtitle.text = model.title

        binding.title.visibility = GONE
        model.subTitle?.let {
            binding.title.visibility = VISIBLE
            binding.title.text = it
        }

        binding.secondaryImage.visibility = GONE
        model.icon?.let {
            binding.secondaryImage.visibility = VISIBLE
            binding.secondaryImage.setImageResource(it.icon)
            // The icon's tint is applied only when its flag is set, while the accessory icon below
            // is always tinted.
            if (it.shouldApplyTintColor) {
                binding.secondaryImage.setColorFilter(getColor(context, it.tint))
            }
            // The icon view is sized to the icon's pixel size for this context rather than to the
            // layout's size.
            binding.secondaryImage.layoutParams.width = it.toPixelSize(context).width
            binding.secondaryImage.layoutParams.height = it.toPixelSize(context).height
        }

        binding.primaryImage.visibility = GONE
        model.accessoryIcon?.let {
            binding.primaryImage.visibility = VISIBLE
            binding.primaryImage.setImageResource(it.icon)
            binding.primaryImage.setColorFilter(getColor(context, it.tint))
        }

        // Only top and bottom padding come from the model, converted from dp to pixels; left and
        // right are always zero.
        binding.container.setPadding(
            0,
            UiUtils.dpToPx(context, model.padding.top),
            0,
            UiUtils.dpToPx(context, model.padding.bottom)
        )

        // The whole content area is the tap target, and each bind replaces the listener with this
        // model's action.
        binding.content.setOnClickListener { model.action() }
        binding.content.setBackgroundColor(getColor(context, model.backgroundColor))
    }
}
