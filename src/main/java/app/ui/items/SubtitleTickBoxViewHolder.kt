/*
 * Binds a SubtitleTickBoxRowModel to a settings card: two text fields, an optional badge and
 * leading icon, a two-colour switch track and a click handler on the whole content area. A click
 * flips the switch, copies its state into the model and then calls the model's onChange with it.
 */
package app.ui.items

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.SettingsCardBinding
import au.com.evtevik.StringIds
import au.com.evtevik.getColor

class SubtitleTickBoxViewHolder(private val binding: SettingsCardBinding) : BaseViewHolder(binding.root) {

    override fun bind(model: ListItemModel) {
        if (model is SubtitleTickBoxRowModel) {
            super.bind(model)
            val context = binding.root.context

            binding.value.text = model.title
            binding.label.text = model.subTitle
            // Badge and icon are hidden first and shown only when the model supplies them, so
            // recycled cards keep no old ones.
            binding.card.visibility = View.GONE
            model.badgeTitle?.let {
                binding.card.visibility = View.VISIBLE
                binding.title.text = it
                binding.card.setCardBackgroundColor(ContextCompat.getColor(context, model.badgeTintColor))
            }

            binding.icon.visibility = View.GONE
            model.leadingIcon?.let { imageId ->
                binding.icon.visibility = View.VISIBLE
                binding.icon.setImageResource(imageId)
                binding.icon.setColorFilter(ContextCompat.getColor(context, model.leadingIconTint))
            }
            // States are matched in order: checked takes the model's tint and every other state
            // the unchecked track colour.
            val states = arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
            )
            val checkedColor = getColor(context, model.tintColor)
            val uncheckedColor = getColor(context, StringIds.uncheckedTrack)
            val colors = intArrayOf(
                    checkedColor,
                    uncheckedColor)

            binding.toggle.trackTintList = ColorStateList(states, colors)
            binding.toggle.isChecked = model.isChecked()
            val binding = binding
            binding.content.setOnClickListener {
                onRowClicked(binding, model, it)
            }
        }
    }

    companion object {
        private fun onRowClicked(binding: SettingsCardBinding, model: ListItemModel, @Suppress("unused") view: View) {
            // The switch flips first and the model copies it, so both agree before onChange runs.
            binding.toggle.isChecked = !binding.toggle.isChecked
            val gModel = model as SubtitleTickBoxRowModel
            gModel.setChecked(binding.toggle.isChecked)
            gModel.onChange.invoke(gModel.isChecked())
        }
    }
}
