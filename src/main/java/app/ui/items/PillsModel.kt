/*
 * Describes a pills row in the listing, laid out with pillsRow. It holds the locations to show, a
 * background colour that defaults to pillsBackground, and a callback that receives the tapped
 * LocationInfo. PillsViewHolder is created over the FooterBinding of the row view.
 */
package app.ui.items

import android.view.View
import app.binding.FooterBinding
import au.com.evtevik.LayoutIds
import au.com.evtevik.StringIds
import au.com.evtevik.model.LocationInfo

class PillsModel : BaseListingModel, HasAction {

    /**
     * Returned by backgroundColor; BaseViewHolder.bind2 resolves it with getColor and paints the
     * row root with it.
     */
    private var modelBackgroundColor: Int
    internal val pillsList: ArrayList<LocationInfo>
    internal val tappedAction: (LocationInfo) -> Unit

    constructor(pillsList: ArrayList<LocationInfo>,
                modelBackgroundColor: Int = StringIds.pillsBackground,
                tappedAction: (LocationInfo) -> Unit) : super(LayoutIds.pillsRow) {
        this.pillsList = pillsList
        this.modelBackgroundColor = modelBackgroundColor
        this.tappedAction = tappedAction
    }

    override fun backgroundColor(): Int {
        return modelBackgroundColor
    }

    override fun createViewHolder(view: View): BaseViewHolder {
        return PillsViewHolder(FooterBinding.bind(view))
    }
}
