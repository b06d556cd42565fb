/*
 * Base adapter for a list of StickyItems with sticky section headers; the constructor indexes
 * header positions once, and the StickyHeaderListener methods answer from that index.
 */
package au.com.evtevik

import android.util.SparseIntArray
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.showcase.SectionType
import app.showcase.StickyHeaderDecoration

abstract class StickyListingAdapter(val items: ArrayList<StickyItem>, val context: FragmentActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderDecoration.StickyHeaderListener {
    private val headerIndexMap = SparseIntArray()
    private val headerPositions = ArrayList<Int>()

    /**
     * Maps each position to the latest header at or before it, and items before the first header
     * map to 0. Example: HEADER, CONTENT, CONTENT, HEADER gives headers [0, 3] and maps 0, 1 and 2
     * to 0 and 3 to 3. Items added later are not indexed.
     */
    init {
        var position = 0
        var currentHeader = 0
        items.forEach { item ->
            if (item.stickyItemType == SectionType.HEADER) {
                headerPositions.add(position)
                currentHeader = position
            }
            headerIndexMap.append(position, currentHeader)
            position++
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // A CONTENT item with no listings reports the HEADER type.
        return if(item.hasContent()) SectionType.CONTENT.ordinal else if(item.isOnboarding()) SectionType.ONBOARDING.ordinal else SectionType.HEADER.ordinal
    }

    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        return headerIndexMap.get(itemPosition, RecyclerView.NO_POSITION)
    }

    override fun isHeader(itemPosition: Int): Boolean {
        return headerPositions.contains(itemPosition)
    }

}
