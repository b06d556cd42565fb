/*
 * Holds an optional property detail, agency and agent for a map_card row and creates a
 * MapRowViewHolder from the bound card view.
 */
package app.listing.cards

import android.view.View
import app.binding.MapCardBinding4
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.LayoutIds
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.PropertyDetail

class PropertyDetailItem(val detail: PropertyDetail?,
                         val agency: Agency?,
                         val agent: Agent?) : ListItemModel(LayoutIds.map_card), ViewHolderFactory {

    /**
     * Convenience form for a detail alone; agency and agent are then null.
     */
    constructor(detail: PropertyDetail) : this(detail, null, null)

    override fun createViewHolder(view: View): BaseViewHolder {
        val mapCardBinding = MapCardBinding4.bind(view)
        return MapRowViewHolder(mapCardBinding)
    }
}
