package membership

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.binding.ImageTextBinding2
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel

/**
 * Binds a MembershipCardRowModel. Every view is reset on each bind, so a recycled holder shows
 * nothing left over from an earlier row.
 */
class MembershipCardViewHolder(private val binding: ImageTextBinding2) : BaseViewHolder(binding.root) {
    override fun bind(model: ListItemModel) {
        // if its not a membership card row model - bail
        if (model !is MembershipCardRowModel) {
            // A model of any other type leaves the views as they were.
            return
        }
        // create reference to binding and context
        with(binding) {
            val context = root.context
            // set image to not visible at the start
            itemImage.isVisible = false
            // if the image is present, show it and set the resource id
            model.imageId?.let {
                itemImage.isVisible = true
                itemImage.setImageResource(it)
                itemImage.clearColorFilter()
                // if the imageColor is present, set the color filter
                model.imageColor?.let { color ->
                    itemImage.setColorFilter(ContextCompat.getColor(context, color))
                }
            }
            // set text view to not be visible at the start and only apply values if they're not null
            itemTitleText.isVisible = false
            model.title?.let {
                itemTitleText.isVisible = true
                itemTitleText.text = it
            }
            // set text view to not be visible at the start and only apply values if they're not null
            itemSubtitleText.isVisible = false
            model.subTitle?.let {
                itemSubtitleText.isVisible = true
                itemSubtitleText.text = it
            }
            // set text view to not be visible at the start and only apply values if they're not null
            itemDetailText.isVisible = false
            // buttonString is shown in titleText, while title is shown in itemTitleText. Keep this
            // mapping when editing.
            model.buttonString?.let {
                itemDetailText.isVisible = true
                itemDetailText.text = it
            }
            // make divider visible
            markerView.isVisible = true
            // if the two text views and the icon are not present then we dont want to show the divider
            if (model.title == null && model.subTitle == null && model.imageId == null) {
                // Only title, subTitle and imageId count here, so a row with just buttonString
                // still shows the markerView.
                markerView.isVisible = false
            }
            // apply call back on click
            rootLayout.setOnClickListener { model.action() }
        }
    }
}
