/*
 * Binds a CarouselModel into a horizontal RecyclerView by giving it a left-to-right layout manager
 * and a SectionAdapter filled with the carousel's nested models. Clicks on the list reach an empty
 * handler.
 */
package app.ui.items

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.SectionAdapter
import app.binding.HorizontalListBinding

class HorizontalListViewHolder(private val binding: HorizontalListBinding) : BaseViewHolder(binding.root) {
    // Clicks on the list itself do nothing.
    private fun onClick(view: View) {
    }

    override fun bind2(model: ListItemModel) {
        // Any other model type leaves the view unchanged.
        if (model is CarouselModel) {
            val context = binding.root.context

            // A new layout manager and adapter are built on every bind, so a recycled row shows
            // only the current carousel's items.
            val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerView.layoutManager = linearLayoutManager
            binding.recyclerView.setHasFixedSize(true)
            val adapter = SectionAdapter()
            adapter.items.addAll(model.items)
            binding.recyclerView.adapter = adapter

            binding.recyclerView.setOnClickListener { onClick(it) }

        }
    }
}
