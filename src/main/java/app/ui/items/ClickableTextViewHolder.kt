/*
 * Binds a TitleButtonModel2 into a message line and a button. Tapping the button hands the
 * button's title, converted to a string, to the model's tapAction.
 */
package app.ui.items

import android.view.View
import app.binding.ActionBinding2

class ClickableTextViewHolder(private val binding: ActionBinding2) :
    BaseViewHolder(binding.root) {

    /**
     * Models of any other type leave the views unchanged.
     */
    override fun bind(model: BaseListingModel) {
        if (model is TitleButtonModel2) {
            binding.messageText.setText(model.title)
            binding.actionButton.setText(model.buttonTitle)
            binding.actionButton.setOnClickListener { onItemClicked(model, it) }
        }
    }

    companion object {

        private fun onItemClicked(model: BaseListingModel, view: View) {
            val actionCard: TitleButtonModel2 = (model as TitleButtonModel2)
            actionCard.tapAction.invoke(actionCard.buttonTitle.toString())
        }
    }
}
