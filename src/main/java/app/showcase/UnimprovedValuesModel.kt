/*
 * Describes a list item holding a list of unimproved values by year. UnimprovedValuesViewHolder
 * renders it as a bar chart, or as a table when showChart is false. The background colour defaults
 * to the modelBackground resource and is returned by backgroundColor().
 */
package app.showcase

import app.binding.HeaderTableBinding
import app.ui.items.BaseViewHolder
import app.ui.items.HasAction
import app.ui.items.ListItemModel
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.StringIds
import au.com.evtevik.model.GraphUnimprovedValue
import android.view.View

class UnimprovedValuesModel(
    val unimprovedValues: ArrayList<GraphUnimprovedValue>,
    val showChart: Boolean = true,
    private val modelBackgroundColor: Int = StringIds.modelBackground
) : ListItemModel(
    EvtevikResourceIdsA.unimprovedValuesItem
), HasAction {
    override fun backgroundColor() = modelBackgroundColor

    override fun createViewHolder(view: View): BaseViewHolder {
        return UnimprovedValuesViewHolder(HeaderTableBinding.bind(view))
    }
}
