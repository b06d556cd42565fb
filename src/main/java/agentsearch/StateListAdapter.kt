/*
 * Lists every state from PreloadedDao as a tappable row followed by a divider; a tap passes that
 * state to the StateSelectListener.
 */
package agentsearch

import analytics.SimpleAdapter
import android.content.Context
import app.database.PreloadedDao
import app.ui.items.DividerViewHolder
import app.ui.items.TitleRowModel
import au.com.evtevik.DrawableIds
import au.com.evtevik.model.LocationInfo

class StateListAdapter(private val context: Context?,private val callback: StateSelectListener) : SimpleAdapter() {


    init {
        populateStates()
    }

    fun populateStates() {
        // Clearing first lets populateStates run again without duplicate rows.
        items.clear()
        val states = PreloadedDao.getInstance(context).getStateInfos()
        states.forEach { state ->
            items.add(TitleRowModel(title = state.name, leftImage = DrawableIds.locationIcon, accessory = DrawableIds.chevronIcon, tapAction = {
                callback.onStateSelected(state)
            }))
            items.add(DividerViewHolder.DividerModel(0, 0))
        }
        notifyDataSetChanged()


    }
}
