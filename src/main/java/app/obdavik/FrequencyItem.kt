package app.obdavik

import android.view.View
import app.binding.TwoTextBinding4
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.LayoutIds

/**
 *
 * A list item for showing the Frequency for a property alert
 *
 *  */
class FrequencyItem(
    val frequency: String,

    private val callback: ObdaVikNavigator,
    val action: () -> Unit

) : ListItemModel(LayoutIds.frequencyItem), ViewHolderFactory {

    /**
     *
     * Creates an instance of [FrequencyViewHolder] from the provided view
     *
     * */
    override fun createViewHolder(view: View): BaseViewHolder {
        // The frequencyItem layout must hold the frequency and container views that
        // FrequencyViewHolder reads.
        val binding = TwoTextBinding4.bind(view)
        return FrequencyViewHolder(binding)
    }

}
