package app.showcase

import app.binding.DividerRowBinding
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import au.com.evtevik.View.FontTextView

class NameValueViewHolder(private val binding: DividerRowBinding) : BaseViewHolder(binding.root) {

    private val nameView: FontTextView = binding.name;
    private val valueView: FontTextView = binding.value;

    override fun bind(model: ListItemModel) {
        if (model is TextWithLineViewModel) {
            nameView.text = model.displayName
            valueView.text = model.value
        }
    }
}
