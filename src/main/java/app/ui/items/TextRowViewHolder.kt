/*
 * Binds a TitleItem to an action row: the title goes in the right text and the extra string in the
 * left. An optional icon fills the action button, and a tap anywhere on the container runs
 * tapAction.
 */
package app.ui.items

import android.view.View
import app.binding.ActionRowBinding

class TextRowViewHolder(private val binding: ActionRowBinding) : BaseViewHolder(binding.root) {

    private fun onButtonClick(
        model: BaseListingModel,
        view: View,
    ) {
        (model as TitleItem).tapAction()
    }

    override fun bind(model: BaseListingModel) {
        if (model !is TitleItem) {
            return
        }
        binding.rightText.text = model.title

        binding.leftText.text = model.extraString
        // INVISIBLE, unlike GONE, keeps the button's space in the layout when no icon is set.
        binding.actionButton.visibility = View.INVISIBLE
        model.rightIcon?.run {
            binding.actionButton.visibility = View.VISIBLE
            binding.actionButton.setImageResource(this)
        }

        binding.containerLayout.setOnClickListener {
            onButtonClick(model, it)
        }
    }
}
