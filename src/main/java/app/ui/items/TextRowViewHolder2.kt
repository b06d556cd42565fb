/*
 * Binds a single caption row from a SpannableActionItem: background color, title, optional gravity
 * and an optional click action.
 */
package app.ui.items

import android.view.View
import androidx.core.content.ContextCompat
import app.binding.TitleBinding

class TextRowViewHolder2(private val binding: TitleBinding) : BaseViewHolder(binding.root) {

    override fun bind(model: ListItemModel) {
        if (model is SpannableActionItem) {
            val context = binding.root.context

            binding.contentLayout.setBackgroundColor(ContextCompat.getColor(context, model.backgroundColor))

            binding.captionText.apply {

                // A null action passes null, which removes any listener left from an earlier
                // binding of this reused view.
                setOnClickListener(model.action?.let { action ->
                    View.OnClickListener { view -> dispatchClick(action, view) }
                })

                text = model.title
                model.gravity?.run {
                    gravity = this
                }
            }
        }
    }

    private fun dispatchClick(clickEvent: (v: View) -> Unit, view: View) {
        clickEvent.invoke(view)
    }
}
