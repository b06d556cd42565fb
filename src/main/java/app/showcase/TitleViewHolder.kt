/*
 * Displays the title text of a TitleViewModel in the single text view of its SingleTextBinding;
 * for any other model type, binding leaves the view unchanged.
 */
package app.showcase

import app.binding.SingleTextBinding
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import au.com.evtevik.View.FontTextView

class TitleViewHolder(private val binding: SingleTextBinding) : BaseViewHolder(binding.root) {

    private val titleView: FontTextView = binding.textView

    override fun bind(model: ListItemModel) {
        if (model is TitleViewModel) {
            titleView.text = model.title
        }
    }
}
