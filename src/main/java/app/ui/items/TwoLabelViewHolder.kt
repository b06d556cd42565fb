/*
 * Binds a TwoLabelModel into an info row of a name label and a value label. An optional tinted
 * divider is shown only when a colour is given, and the row accepts taps only when the model has
 * an action.
 */
package app.ui.items

import android.view.View
import androidx.core.content.ContextCompat
import app.binding.InfoRowBinding

class TwoLabelViewHolder(private val binding: InfoRowBinding) : BaseViewHolder(binding.root) {

    override fun bind2(model: BaseModel) {
        if (model !is TwoLabelModel) {
            return
        }

        val context = binding.root.context

        binding.nameText.text = model.label1
        binding.valueText.text = model.label2

        // Hidden first so that a recycled row loses the divider when this model has no colour.
        binding.dividerView.visibility = View.GONE
        val viewColor = model.viewColor
        if (viewColor != null) {
            binding.dividerView.visibility = View.VISIBLE
            // The tint applies to the divider's existing background drawable, so the layout must
            // give dividerView a background.
            binding.dividerView.background.setTint(ContextCompat.getColor(context, viewColor))
        }

        binding.contentLayout.setBackgroundColor(
            ContextCompat.getColor(
                context,
                model.backgroundColor
            )
        )
        // A null action passes a null listener, clearing any listener left from an earlier bind, and
        // leaves the row unclickable as before.
        binding.contentLayout.setOnClickListener(model.action?.let { action -> View.OnClickListener { action() } })
        // This must follow setOnClickListener, which marks a view clickable even when it is given
        // null; it resets clickable to false when there is no action.
        binding.contentLayout.isClickable = model.action != null
    }
}
