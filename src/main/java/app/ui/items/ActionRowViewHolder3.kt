/*
 * Row holder that runs an ActionRowModel2's action when its content layout is tapped; models of
 * other types are left unbound.
 */
package app.ui.items

import android.view.View
import app.binding.ListRowBinding2

class ActionRowViewHolder3(private val binding: ListRowBinding2) : BaseViewHolder(binding.root) {

    override fun bind(model: ListItemModel) {
        if (model is ActionRowModel2) {
            binding.contentLayout.setOnClickListener { onItemClicked(model, it) }
        }
    }

    private fun onItemClicked(model: ListItemModel, view: View) {
        (model as ActionRowModel2).action.invoke()
    }
}
