/*
 * Displays a single name and value row from a DividerRowBinding2, filling its label and value text
 * views from the bound list model.
 */
package app.showcase

import app.binding.DividerRowBinding2
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import au.com.evtevik.View.FontTextView

class NameValueViewHolder(private val binding: DividerRowBinding2) : BaseViewHolder(binding.root) {

    private val nameView: FontTextView = binding.labelText;
    private val valueView: FontTextView = binding.valueText;

    /**
     * Only a TextWithLineViewModel updates the views; any other model leaves the previous text in
     * place.
     */
    override fun bind(model: ListItemModel) {
        if (model is TextWithLineViewModel) {
            nameView.text = model.displayName
            valueView.text = model.value
        }
    }
}
