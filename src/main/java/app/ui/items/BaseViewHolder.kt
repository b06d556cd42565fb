package app.ui.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.getColor

/**
 * Paints the row with the model's colour resource. ItemMarker models also make the whole row
 * clickable. Subclasses that skip super.bind get neither behaviour.
 */
open class BaseViewHolder constructor(v: View) : RecyclerView.ViewHolder(v) {

    /**
     * Bind the model to this view holder's views
     *
     * @param model The model to bind to this view holder's views
     */
    open fun bind(model: BaseListingModel) = bind2(model)

    /**
     * The base binding, reached through bind. Holders that override bind2 call super.bind2 to keep it.
     */
    open fun bind2(model: BaseListingModel) {

        // Apply background color to root view
        itemView.setBackgroundColor(getColor(itemView.context, model.backgroundColor()))

        // Setup on click listener for action models
        if (model is ItemMarker) {

            itemView.setOnClickListener(onItemClicked(model))
        }
    }

    companion object {
        /**
         * The cast holds because this listener is attached only when the model is an ItemMarker.
         */
        private fun onItemClicked(model: BaseListingModel) = View.OnClickListener {
            // Execute the action
            (model as ItemMarker).action.invoke()
        }
    }

}
