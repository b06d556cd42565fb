package app.evtevik.propertylist

import au.com.evtevik.StringResources
import au.com.evtevik.model.NetLettableAreaSelectionList

/**
 * Extends FloorAreaDialogFragment because the only differences are the data values and the title */
class NetLettableAreaDialogFragment: FloorAreaDialogFragment() {

    /**
     * Selections still reach the host through the inherited onFloorAreaChanged callback.
     */
    override fun getRangeValues(): ArrayList<String> {
        return NetLettableAreaSelectionList.INSTANCE.values
    }

    override fun getTitle(): String {
        return resources.getString(StringResources.stringf4)
    }
}
