package app.obdavik

import android.view.View
import app.binding.InputFieldBinding
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.LayoutIds

/**
 *
 * A list item for showing the Name for a property alert
 *
 *  */
class ObdaVikNameItem(
    val obdaVikName: String,
    private val callback: ObdaVikNavigator,
    val onFocusLost: () -> Unit,
    val onTextChanged: (String) -> Unit

) : ListItemModel(LayoutIds.obdaVikNameItem), ViewHolderFactory {

    /**
     *
     * Creates an instance of [ObdaVikNameViewHolder] from the provided view
     *
     * */
    override fun createViewHolder(view: View): BaseViewHolder {
        // The obdaVikNameItem layout passed to ListItemModel must hold the views that
        // InputFieldBinding expects.
        val binding = InputFieldBinding.bind(view)
        return ObdaVikNameViewHolder(binding)
    }

}
