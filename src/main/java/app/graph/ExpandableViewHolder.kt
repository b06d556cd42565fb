package app.graph

import android.content.res.ColorStateList
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import analytics.UiUtils
import androidx.core.view.isVisible
import app.binding.TitleDetailBinding
import app.ui.items.AutoAdvanceViewHolder
import app.ui.items.ListItemModel
import au.com.evtevik.DrawableIds

/**
 * A title row that toggles the visibility of a second text when it is tapped. The expanded state
 * lives on the model, so it survives rebinding.
 */
class ExpandableViewHolder(
    private val binding: TitleDetailBinding
) : AutoAdvanceViewHolder(binding.root) {

    override fun bind(model: ListItemModel) {
        if (model is ExpandableModel) {
            super.bind(model)
            // Get the viewHolder's context, we'll need it to get to resources
            val context = binding.root.context
            // Populate our title text value
            binding.detailText.text = model.title
            // Update the collapsed icon if we intend on having one
            val collapsedIcon = model.titleIcon
            // With no titleIcon the end drawable is left untouched. A recycled row keeps whatever
            // icon it showed before, including ic_expand or ic_collapse set by a toggle.
            if (collapsedIcon != null) {
                binding.detailText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(context, collapsedIcon),
                    null
                )
            }
            // Update the title text colour
            binding.detailText.setTextColor(ContextCompat.getColor(context, model.titleTextColor))
            // Populate our expanded reveal text value and its colour
            binding.titleText.text = model.expandedText
            binding.titleText.setTextColor(
                ContextCompat.getColor(
                    context,
                    model.expandedTextColor
                )
            )
            // Apply an initial state
            binding.titleText.isVisible = false
            // Only visibility follows isExpanded here. The ic_expand and ic_collapse icons are set
            // only by a tap, through updateExpandedState.
            if (model.isExpanded) {
                binding.titleText.isVisible = true
            }
            // Add a click action to the header value to toggle reveal of the expanding text
            binding.detailText.setOnClickListener {
                // The model is flipped before the UI is updated and action is called. The callback
                // therefore receives the new state, and a later rebind reads it back.
                model.isExpanded = !model.isExpanded
                // Update the current UI
                updateExpandedState(model.isExpanded)
                applyIcons(model)
                // Finally, notify our action of the new state
                model.action(model.isExpanded)
            }
            // Next, add a click action to our expanded text
            binding.titleText.setOnClickListener {
                // Tapping the expanded text itself does not collapse the row.
                model.onExpandTextTapped()
            }
            applyIcons(model)
            model.padding?.let {
                binding.contentLayout.setPadding(
                    binding.contentLayout.paddingLeft, UiUtils.dpToPx(context, it.top),
                    binding.contentLayout.paddingRight, UiUtils.dpToPx(context, it.bottom)
                )
            }
            // And lastly, apply our background colour
            binding.contentLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    model.backgroundColor
                )
            )
        }
    }

    /**
     * A model's own icons replace the expand and collapse icons, on the side it names, tinted by
     * its icon colour.
     */
    private fun applyIcons(model: ExpandableModel) {
        val context = binding.root.context
        val iconId = if (model.isExpanded) model.expandedIcon ?: model.collapsedIcon else model.collapsedIcon
        if (iconId != null) {
            val icon = ContextCompat.getDrawable(context, iconId)
            if (model.iconGravity == Gravity.START) {
                binding.detailText.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
            } else {
                binding.detailText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
            }
        }
        model.iconColor?.let {
            TextViewCompat.setCompoundDrawableTintList(
                binding.detailText, ColorStateList.valueOf(ContextCompat.getColor(context, it))
            )
        }
    }

    /**
     * Shows or hides the expanded text and swaps the end icon. Collapsed shows ic_expand and
     * expanded shows ic_collapse.
     */
    private fun updateExpandedState(isExpanded: Boolean) {
        // Get the viewHolder's context, we'll need it to get to resources
        val context = binding.root.context
        if (!isExpanded) {
            // Hide the expanded text
            binding.titleText.isVisible = false
            // Reset our icon to collapsed
            binding.detailText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null,
                ContextCompat.getDrawable(context, DrawableIds.ic_expand),
                null
            )
        } else {
            // Show the expanded text
            binding.titleText.isVisible = true
            // Switch our icon to expanded
            binding.detailText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null,
                ContextCompat.getDrawable(context, DrawableIds.ic_collapse),
                null
            )
        }
    }
}
