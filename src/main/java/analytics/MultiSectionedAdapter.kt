package analytics

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.list.sticky.StickyHeaderListener
import app.ui.items.AutoAdvanceViewHolder
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel

/**
 * A RecyclerView adapter that supports multiple sections, each with its own SimpleAdapter.
 */
class MultiSectionedAdapter(
    private val recyclerView: RecyclerView?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderListener {

    /**
     * The RecyclerView is given the ConcatAdapter itself at construction. This class forwards
     * counts, view types and binding to it, and adds the sticky-header lookups on top.
     */
    private val concatAdapter = ConcatAdapter().apply {
        recyclerView?.setAdapter(this)
    }

    /**
     * Kept in the same order as the children of concatAdapter. Every global-position calculation
     * here sums the item counts of the sections in front.
     */
    val sections = mutableListOf<SimpleSection>()

    fun add(simpleAdapter: SimpleAdapter?, notify: Boolean = false) {
        simpleAdapter?.let {
            addSection(it, notify = notify)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addSection(simpleAdapter: SimpleAdapter?, notify: Boolean = false) {
        // Section builders return null when they have nothing to show; such a section is skipped.
        if (simpleAdapter == null) return
        concatAdapter.addAdapter(simpleAdapter)
        // The index is the list size at the time of adding, so the first section gets 0 and the
        // third gets 2. Later removals do not renumber it.
        val simpleSection = SimpleSection(
            sectionIndex = sections.size,
            adapter = simpleAdapter,
        )
        sections.add(simpleSection)
        if (notify) {
            notifyDataSetChanged()
        }
    }

    /**
     * Only the first row with a matching identifier is returned, so duplicates after it are never
     * reached.
     */
    private fun findItemInSection(identifier: String, section: SimpleSection): ListItemModel? {
        return section.adapter.items.firstOrNull { itemModel -> itemModel.identifier == identifier }
    }

    /**
     * Map a global RecyclerView position to (sectionAdapter, localIndex).
     */
    private fun findSectionForPosition(position: Int): Pair<SimpleAdapter, Int>? {
        // Example with section sizes 3, 0 and 4. Position 3 maps to the third section at local 0,
        // because the empty section's range [3,3) matches nothing. Position 7 or a negative
        // position returns null.
        var count = 0
        for (section in sections) {
            val sectionSize = section.adapter.itemCount
            if (position >= count && position < count + sectionSize) {
                return Pair(section.adapter, position - count)
            }
            count += sectionSize
        }
        return null
    }

    /**
     * Replace a section by its modelSectionId, preserving its position in the list.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun replaceSectionById(
        modelSectionId: String,
        newAdapter: SimpleAdapter,
        notify: Boolean
    ) {
        // Only the first section with this identifier is replaced. With no match nothing changes
        // and notify is ignored.
        val index = sections.indexOfFirst { it.adapter.identifier == modelSectionId }
        if (index != -1) {
            // Remove the old adapter from the list
            concatAdapter.removeAdapter(sections[index].adapter)
            // Insert the new adapter at the same position
            concatAdapter.addAdapter(index, newAdapter)
            // Update the sections list
            sections[index] = SimpleSection(
                sectionIndex = index,
                adapter = newAdapter
            )
            if (notify) {
                notifyDataSetChanged()
                // Posted so the visibility check runs on a later main-loop pass, not inside this
                // call.
                recyclerView?.post {
                    scrollToRevealSection(index, newAdapter)
                }
            }
        }
    }

    private fun scrollToRevealSection(index: Int, newAdapter: SimpleAdapter) {
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
        if (layoutManager == null) return

        val adapters = concatAdapter.adapters
        // Example with sizes 3 and 4 before index 2 and 5 new items: start 7, end 11. An empty new
        // adapter gives end = start - 1.
        val sectionStart = adapters.take(index).sumOf { it.itemCount }
        val sectionEnd = sectionStart + newAdapter.itemCount - 1

        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        // A section that overlaps the visible range at all causes no scroll. Either way the target
        // is the section start with offset 0.
        if (sectionEnd < firstVisible) {
            // Section is above the viewport: scroll up to show its start
            layoutManager.scrollToPositionWithOffset(sectionStart, 0)
        } else if (sectionStart > lastVisible) {
            // Section is below the viewport: scroll down to show its start
            layoutManager.scrollToPositionWithOffset(sectionStart, 0)
        }
    }

    /**
     * Scroll to the start of a given global adapter position immediately.
     */
    private fun scrollLinearTo(globalPosition: Int) {
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        layoutManager.scrollToPositionWithOffset(globalPosition, 0)
    }

    /**
     * Scroll to a global adapter position using RecyclerView's standard API.
     */
    private fun scrollRecyclerTo(globalPosition: Int) {
        recyclerView?.scrollToPosition(globalPosition)
    }

    // Snap-start scroller to anchor targets at the start edge
    private class SnapStartLinearSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        /**
         * Aligns the target view with the start edge instead of scrolling only until it is
         * visible.
         */
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
    }

    /**
     * Smoothly scroll to a section start using a snap-to-start scroller.
     */
    private fun smoothScrollLinearTo(globalPosition: Int) {
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        val context = recyclerView?.context ?: return
        val scroller = SnapStartLinearSmoothScroller(context)
        scroller.targetPosition = globalPosition
        layoutManager.startSmoothScroll(scroller)
    }

    /**
     * The outer adapter is not notified here, so the caller must refresh.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clear() = clearSections()

    fun update(simpleAdapter: SimpleAdapter, notify: Boolean) = updateSection(simpleAdapter, notify)

    fun clearSections() {
        for (section in sections) {
            concatAdapter.removeAdapter(section.adapter)
        }
        sections.clear()
    }

    /**
     * Matches by identifier, not equality. Children that are not a SimpleAdapter still add their
     * item count to the offset. Example: sizes 2 and 3 with the match at local 1 of the second
     * child gives 3. No match gives -1.
     */
    fun indexOfItem(itemToFind: ListItemModel): Int {
        var counter = 0
        for (subAdapter in concatAdapter.adapters) {
            if (subAdapter is SimpleAdapter) {
                val sectionCount = subAdapter.items.indexOfFirst { it.identifier == itemToFind.identifier }
                if (sectionCount!= -1) {
                    return counter + sectionCount
                } else {
                    counter += subAdapter.itemCount
                }
            } else {
                counter += subAdapter.itemCount
            }
        }
        return -1
    }

    /**
     * Returns every row model in [sections], ordered as they appear.
     */
    fun getAllItems(): List<RowModelInfo> {
        // absoluteIndex counts across sections. With sizes 2 and 3 the rows get 0, 1, 2, 3, 4.
        // sectionIndex is the stored section.index, not the current list slot.
        val results = mutableListOf<RowModelInfo>()
        var offset = 0
        for (section in sections) {
            section.adapter.items.forEachIndexed { idx, row ->
                results += RowModelInfo(
                    row = row,
                    sectionIndex = section.sectionIndex,
                    globalPosition = offset + idx
                )
            }
            offset += section.adapter.itemCount
        }
        return results
    }

    /**
     * Search *all* sections for a [ListItemModel] whose identifier matches. Optionally restrict by section identifier.
     */
    fun findRowModelBy(
        identifier: String,
        sectionIdentifier: String? = null
    ): ListItemModel? {
        val targetSections = if (sectionIdentifier != null) {
            sections.filter { it.adapter.identifier == sectionIdentifier }
        } else {
            sections
        }
        // The sequence stops at the first section that holds a match. A null sectionIdentifier
        // searches every section.
        val foundItem = targetSections.asSequence().mapNotNull { finding ->
            findItemInSection(identifier, finding)
        }
        return foundItem.firstOrNull()
    }


    /**
     * Returns the live backing list, so callers see later additions and removals.
     */
    @JvmName("sectionList")
    fun getSections(): List<SimpleSection> {
        return sections
    }

    /**
     * The row is found by equality, but the removal below matches by identifier. A section without
     * identifier2 makes this return false.
     */
    fun removeItem(itemToRemove: ListItemModel): Boolean {
        // Find the item's section
        val info = getAllItems().firstOrNull { it.row == itemToRemove } ?: return false
        // Delegate to section-specific removal
        val owner = sections.firstOrNull { section -> section.adapter.items.any { it == info.row } } ?: return false
        return removeItemFromSection(owner.adapter.identifier ?: return false, itemToRemove)
    }

    fun removeItemFromSection(sectionIdentifier: String, itemToRemove: ListItemModel) : Boolean {
        val sectionIndex = sections.indexOfFirst { it.adapter.identifier == sectionIdentifier }
        if(sectionIndex == -1) return false
        val targetSection = sections[sectionIndex].adapter
        if (targetSection.itemCount == 0) return false

        // Position within the section. The list-wide position is offset plus this.
        val globalIndex = targetSection.items.indexOfFirst { it.identifier == itemToRemove.identifier }
        if(globalIndex == -1) return false

        // Global offset based on previous sections' sizes
        val offset = sections.take(sectionIndex).sumOf { it.adapter.itemCount }

        // Remove from the adapter's item list
        targetSection.items.removeAt(globalIndex)

        // Notify the section adapter of the removal
        targetSection.notifyItemRemoved(globalIndex)

        // The outer adapter is told the global position, while the section adapter above got the
        // local one.
        notifyItemRemoved(offset + globalIndex)

        // If the section is now empty, remove it from the concat adapter and sections list
        if (targetSection.itemCount == 0) {
            concatAdapter.removeAdapter(targetSection)
            sections.removeAt(sectionIndex)
        }
        return true
    }


    /**
     * An unknown identifier returns silently. Only a failed removal of a found row is logged.
     */
    fun removeItemById(identifier: String) {
        val row = findRowModelBy(identifier) ?: return
        val removed = removeItem(row)
        if (!removed) {
            Log.e("MultiSectionedAdapter", "Failed to remove item with identifier $identifier")
        }
    }

    /**
     * Adapters without identifier2 are ignored, because replacement is keyed on it.
     */
    fun updateSection(simpleAdapter: SimpleAdapter, notify: Boolean) {
        val sectionId = simpleAdapter.identifier
        sectionId?.let {
            replaceSectionById(it, simpleAdapter, notify)
        }
    }

    /**
     * Scroll to a global adapter position immediately.
     */
    fun scrollRecyclerToPosition(position: Int) {
        recyclerView?.post {
            scrollRecyclerTo(position)
        }
    }

    /**
     * Scroll to the start of a section.
     */
    fun scrollToSection(identifier: String) {
        // find the section by its adapter id
        val idx = sections.indexOfFirst { it.adapter.identifier == identifier }
        if (idx == -1) return
        // compute global start offset
        val offset = concatAdapter.adapters
            .take(idx)
            .sumOf { it.itemCount }
        // The offset is computed now and applied when the posted block runs.
        recyclerView?.post { scrollLinearTo(offset) }
    }

    /**
     * Smoothly scroll to the start of a section using a snap-to-start scroller.
     */
    fun smoothScrollToSection(identifier: String) {
        val idx = sections.indexOfFirst { it.adapter.identifier == identifier }
        if (idx == -1) return
        // compute global start offset
        val offset = concatAdapter.adapters
            .take(idx)
            .sumOf { it.itemCount }
        recyclerView?.post { smoothScrollLinearTo(offset) }
    }

    /**
     * Returns a list of section identifiers that have at least one visible row.
     */
    fun getVisibleSectionIds(): List<String> {
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
        // Without a LinearLayoutManager no sections are reported.
        val firstVisible = layoutManager?.findFirstVisibleItemPosition() ?: return emptyList()
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        val out = mutableListOf<String>()
        var offset = 0

        for (section in sections) {
            val start = offset
            // Example: a section covering 4..9 with 8..12 visible overlaps and is reported.
            // Sections with a null identifier are never added.
            val end   = offset + section.adapter.itemCount - 1

            // check if this section overlaps [firstVisible…lastVisible]
            if (end >= firstVisible && start <= lastVisible) {
                val sectionId = section.adapter.identifier
                if (sectionId != null) {
                    out += sectionId
                }
            }

            offset += section.adapter.itemCount
        }

        return out
    }

    /**
     * Translates the global position to a section-local one. Out-of-range positions are not
     * headers.
     */
    override fun isHeaderPosition(itemPosition: Int): Boolean {
        // Sticky headers refer to position in the RecyclerView
        val entry = findSectionForPosition(itemPosition)
        return entry?.let { (adapter, localPos) ->
            adapter.isHeaderPosition(localPos)
        } ?: false
    }

    override fun getItemCount() = concatAdapter.itemCount

    override fun getItemViewType(position: Int) = concatAdapter.getItemViewType(position)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        concatAdapter.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return concatAdapter.onCreateViewHolder(parent, viewType)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? AutoAdvanceViewHolder)?.resetTimer()
    }

    /**
     * advanceIfDue runs before super so the holder is handled while it is still attached.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as? AutoAdvanceViewHolder)?.advanceIfDue()
        super.onViewDetachedFromWindow(holder)
    }

    override fun createHeaderViewHolder(
        parent: RecyclerView,
        headerPosition: Int
    ): BaseViewHolder? {
        // Null when the position falls outside every section.
        val pair = findSectionForPosition(headerPosition) ?: return null
        return pair.first.createHeaderViewHolder(parent, pair.second)
    }

    override fun bindHeaderView(
        rowViewHolder: BaseViewHolder?,
        headerPosition: Int
    ): View? {
        val pair = findSectionForPosition(headerPosition) ?: return null
        return pair.first.bindHeaderView(rowViewHolder, pair.second)
    }

    override fun getHeaderPositionForItem(itemPosition: Int): Int? {
        val (adapter, localPos) = findSectionForPosition(itemPosition) ?: return null
        val localHeader = adapter.getHeaderPositionForItem(localPos) ?: return null
        // compute global start offset for this adapter
        var offset = 0
        // Sums the sections in front of the first one whose adapter equals this adapter. Example:
        // sizes 3 and 4, item 5 is local 2 of the second section, its local header 0 becomes
        // global 3.
        sections.takeWhile { it.adapter != adapter }.forEach { offset += it.adapter.itemCount }
        return offset + localHeader
    }

}
