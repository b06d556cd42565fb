/*
 * Wraps one GraphDevelopmentChild as a list row model of the GRAPH_DEVELOPMENT_CARD view type. It
 * carries the favourite and tap callbacks that the view holder invokes. It also serves as the
 * factory that builds a GraphDevelopmentViewHolder for a card view.
 */
package app.graph.ui

import android.view.View
import android.widget.CheckBox
import app.binding.CardItemBinding6
import app.ui.items.BaseViewHolder
import app.ui.items.ItemMarker
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.StringIds
import au.com.evtevik.model.GraphDevelopmentChild

class GraphDevelopmentItem(private val developmentChild: GraphDevelopmentChild,
                           val backgroundColor: Int = StringIds.DEFAULT_BACKGROUND,
                           override val favAction: (CheckBox) -> Unit,
                           override val action: () -> Unit) : ListItemModel(viewType = EvtevikResourceIdsA.GRAPH_DEVELOPMENT_CARD), ItemMarker, ViewHolderFactory{

    override fun backgroundColor(): Int = backgroundColor

    fun getDevelopmentChild(): GraphDevelopmentChild {
        return developmentChild
    }

    /**
     * Binds the given view with CardItemBinding6, so the view passed in must be the card layout
     * that this binding expects.
     */
    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = CardItemBinding6.bind(view)
        return GraphDevelopmentViewHolder(binding)
    }
}
