/*
 * List row model that pairs one ObdaVikAlert with edit, delete and search lambdas. It names the
 * row layout through ListItemModel and wraps the inflated view in a SwipeItemBinding2 for an
 * ObdaVikViewHolder, which runs those lambdas when its buttons are tapped.
 */
package app.obdavik

import android.view.View
import app.binding.SwipeItemBinding2
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.EvtevikResourceIdsA

class ObdaVikItem(
    val obdaVik: ObdaVikAlert,
    val showFrequencyView: Boolean,
    private val callback: ObdaVikCallback,
    val doEditAction: () -> Unit,
    val doDeleteAction: (deleteAlert: Boolean) -> Unit,
    val doSearchAction: () -> Unit,
) : ListItemModel(EvtevikResourceIdsA.obdaVikItemLayout), ViewHolderFactory {

    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = SwipeItemBinding2.bind(view)
        return ObdaVikViewHolder(binding)
    }
}
