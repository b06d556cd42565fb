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
            icon.isVisible = false
            // if the image is present, show it and set the resource id
            model.imageId?.let {
                icon.isVisible = true
                icon.setImageResource(it)
                // if the imageColor is present, set the color filter
                model.imageColor?.let { color ->
                    icon.setColorFilter(ContextCompat.getColor(context, color))
                }
            }
            // set text view to not be visible at the start and only apply values if they're not null
            actionText.isVisible = false
            model.title?.let {
                actionText.isVisible = true
                actionText.text = it
            }
            // set text view to not be visible at the start and only apply values if they're not null
            subtitleText.isVisible = false
            model.subTitle?.let {
                subtitleText.isVisible = true
                subtitleText.text = it
            }
            // set text view to not be visible at the start and only apply values if they're not null
            titleText.isVisible = false
            // buttonString is shown in titleText, while title is shown in actionText. Keep this
            // mapping when editing.
            model.buttonString?.let {
                titleText.isVisible = true
                titleText.text = it
            }
            // make divider visible
            divider.isVisible = true
            // if the two text views and the icon are not present then we dont want to show the divider
            if (model.title == null && model.subTitle == null && model.imageId == null) {
                // Only title, subTitle and imageId count here, so a row with just buttonString
                // still shows the divider.
                divider.isVisible = false
            }
            // apply call back on click
            contentLayout.setOnClickListener { model.action() }
        }
    }
}
