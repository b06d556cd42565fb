/*
 * Supplies a range picker with block-size choices and a title, and hands the chosen low and high
 * values to the host activity. The host is checked in onAttach, so showing this dialog from an
 * activity that lacks BlockSizeChangeListener fails as soon as it attaches, before any range can
 * be picked.
 */
package app.evtevik.propertylist

import android.content.Context
import au.com.evtevik.StringResources
import au.com.evtevik.model.BlockSizeSelectionList
import au.com.evtevik.model.RangeSingleValue

class BlockSizeDialogFragment : RangePickerDialog() {

    private var listener: BlockSizeChangeListener? = null

    override fun getRangeValues(): ArrayList<String> {
        return BlockSizeSelectionList.INSTANCE.list
    }

    override fun getTitle(): String {
        return resources.getString(StringResources.stringd4)
    }

    override fun onRangeSelected(from: RangeSingleValue, to: RangeSingleValue) {
        if (listener == null) return
        listener!!.onBlockSizeChanged(from, to)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // check to see if the activity implements proper listener interface.
        // if not, throw a runtime exception
        if (activity !is BlockSizeChangeListener)
            // Failing here means a selection is never silently dropped.
            throw RuntimeException("Please implement OnBlockSizeChangeListener in your activity")
        listener = activity as BlockSizeChangeListener
    }

    interface BlockSizeChangeListener {
        fun onBlockSizeChanged(min: RangeSingleValue, max: RangeSingleValue)
    }
}
