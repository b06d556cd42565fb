/*
 * Concatenates several section adapters into one flat RecyclerView list, keeping a SimpleSection
 * record of each one's start and end positions in the shared items list. Sections are appended
 * with addSection, or replaced by identifier through updateSectionsFor. A replacement rebuilds the
 * replaced section and every section after it, so the recorded positions stay contiguous.
 * RecyclerView notifications are sent only when the view is neither computing layout nor
 * scrolling. Header lookups compare items against each section adapter's header item.
 */
package analytics

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.logging.ErrorLogger
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import au.com.evtevik.WrapContentLinearLayoutManager

open class SectionedAdapter(private var recyclerView: RecyclerView? = null) : SectionAdapter() {

    // region Sections
    // --------------------------------------------------
    private val sections = ArrayList<SimpleSection>()

    // region Public functions
    // --------------------------------------------------

    fun addAdapter(simpleAdapter: SectionAdapter?, notify: Boolean = false) {
        if (simpleAdapter != null) {
            addSection(simpleAdapter, notify)
        }
    }

    // region Add new Section

    fun addSection(simpleAdapter: SectionAdapter?, notify: Boolean = false) {
        // Section builders return null when they have nothing to show; such a section is skipped.
        if (simpleAdapter == null) return
        // Positions are taken before the items are appended: with 5 items present and an adapter
        // of 3, the section spans 5 to 8 and gets the next section index.
        val section = SimpleSection(
            startIndex = items.size,
            endIndex = items.size + simpleAdapter.itemCount,
            sectionIndex = sections.size,
            adapter = simpleAdapter
        )

        items.addAll(simpleAdapter.items)

        sections.add(element = section)

        if (notify) {
            val notifyRecyclerView: RecyclerView? = getRecyclerView()

            // When the view is computing layout or scrolling, no notification is sent at all; the
            // items are still added.
            if (notifyRecyclerView?.isComputingLayout == false
                && notifyRecyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE
            ) {
                notifyRecyclerView.recycledViewPool.clear()
                notifyItemRangeInserted(section.startIndex, simpleAdapter.itemCount)
            }
        }
    }

    // region Insert Section at index

    /**
     * This will replace section at given index.
     * Current section and sections with higher index will be replaced.
     */
    private fun insertSectionAt(
        atSectionIndex: Int,
        simpleAdapter: SectionAdapter,
        notify: Boolean
    ) {

        // Rebuilds from the replaced section to the end. The items from its start are dropped, the
        // new adapter's items are appended, then each later section's items are re-appended with
        // fresh positions. With A at 0-3, B at 3-5 and C at 5-9, a 4-item replacement for B gives
        // B' at 3-7 and C at 7-11.
        sections[atSectionIndex]?.let { section ->

            sections.removeAt(atSectionIndex)

            val oldItemCount = items.size - section.startIndex
            items.subList(section.startIndex, items.size).clear()

            sections.add(
                atSectionIndex, SimpleSection(
                    startIndex = items.size,
                    endIndex = items.size + simpleAdapter.itemCount,
                    sectionIndex = atSectionIndex,
                    adapter = simpleAdapter
                )
            )

            items.addAll(simpleAdapter.items)

            // Iterates a copy because entries of sections are replaced inside the loop; the number
            // of sections stays the same.
            sections.toMutableList().forEachIndexed { index: Int, simpleSection: SimpleSection ->
                if (index > atSectionIndex) {

                    sections[index].let { oldSection ->
                        sections.removeAt(index)

                        sections.add(
                            index, SimpleSection(
                                startIndex = items.size,
                                endIndex = items.size + oldSection.adapter.items.size,
                                sectionIndex = index,
                                adapter = oldSection.adapter
                            )
                        )

                        items.addAll(oldSection.adapter.items)
                    }
                }
            }

            if (notify) {
                val notifyRecyclerView: RecyclerView? = getRecyclerView()

                if (notifyRecyclerView?.isComputingLayout == false && notifyRecyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    notifyRecyclerView.recycledViewPool.clear()
                    val layoutManager = notifyRecyclerView.layoutManager as? WrapContentLinearLayoutManager

                    if (atSectionIndex <= sections.size) {

                        sections[atSectionIndex]?.let {
                            val startIndex = it.startIndex
                            // The rows from the section's start were replaced: the rows that both
                            // counts share changed, and the difference was inserted or removed.
                            val newItemCount = items.size - startIndex
                            // In the example above, an old count of 6 and a new count of 8 give 6
                            // changed rows from position 3 and 2 rows inserted at 9; the payload
                            // passed is this adapter.
                            notifyItemRangeChanged(it.startIndex, minOf(oldItemCount, newItemCount), this)
                            if (newItemCount > oldItemCount) {
                                notifyItemRangeInserted(startIndex + oldItemCount, newItemCount - oldItemCount)
                            } else if (oldItemCount > newItemCount) {
                                notifyItemRangeRemoved(startIndex + newItemCount, oldItemCount - newItemCount)
                            }
                            layoutManager?.scrollToPosition(startIndex)
                        }
                    } else {
                        notifyDataSetChanged()
                    }
                } else if (notifyRecyclerView?.isComputingLayout != true) {
                    notifyDataSetChanged()
                }
            }
        }
    }

    // region Delete all sections

    fun clearAll() {
        // Clears both lists without notifying the RecyclerView; the caller reports the change.
        items.clear()
        sections.clear()
    }

    open fun getRecyclerView(): RecyclerView? = recyclerView
    fun getSections2() = sections

    /**
     * Puts the section in place of each section with its identifier, or adds it at the end when
     * none has it. A null section, which a builder gives when it has nothing to show, is skipped.
     */
    fun addToMatchingSections(simpleAdapter: SectionAdapter?) {
        if (simpleAdapter == null) return
        val identifier = simpleAdapter.identifier
        // Replacement here never notifies, and a new section is appended without notifying either.
        if (identifier != null && sections.any { it.adapter.identifier == identifier }) {
            updateSectionsFor(identifier, simpleAdapter, false)
        } else {
            addSection(simpleAdapter)
        }
    }

    fun addToMatchingSections(
        simpleAdapter: SectionAdapter,
        notify: Boolean
    ) {
        // Unlike the overload above, a null identifier, or one that no section carries, changes
        // nothing.
        simpleAdapter.identifier?.let { updateSectionsFor(it, simpleAdapter, notify) }
    }

    /**
     * Matches are collected before any replacement. Since a replacement keeps the section count,
     * their indices stay valid, and every match is replaced by the same adapter.
     */
    fun updateSectionsFor(
        identifier: String,
        simpleAdapter: SectionAdapter,
        notify: Boolean
    ) =
        sections.filter { it.adapter.identifier == identifier }
            .forEach { insertSectionAt(it.sectionIndex, simpleAdapter, notify) }

    /**
     * Scroll recyclerview to the top of the given Section
     */
    fun scrollToSection(
        identifier: String
    ) {
        try {
            // first() throws when no section has the identifier; that exception, or a layout
            // manager that is not a LinearLayoutManager, ends up in the catch and is only logged.
            val indexOfSection = sections.filter { it.adapter.identifier == identifier }
                .first()?.startIndex

            val notifyRecyclerView: RecyclerView? = getRecyclerView()

            // Scrolls with zero offset so the section's first row sits at the top, and only when
            // the view is idle and not computing layout.
            if (notifyRecyclerView?.isComputingLayout == false && notifyRecyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                notifyRecyclerView.recycledViewPool.clear()
                (notifyRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    indexOfSection!!,
                    0
                )
            }
        } catch (e: Exception) {
            ErrorLogger.log(
                Log.ERROR,
                "SectionedAdapter: ScrollTo",
                e.toString()
            )
        }
    }

    // region Headers
    // --------------------------------------------------

    override fun isHeaderPosition(itemPosition: Int): Boolean {
        // Positions must be below items.size; a header is found by equality between the item and a
        // section adapter's header.
        if (items.size < 1 && sections.size < 1) {
            return false
        } else if (itemPosition < 0) {
            return false
        }

        val item: ListItemModel = items[itemPosition]

        return if (sections.isEmpty()) return false
        else sections.find { section -> section.adapter.header == item } != null
    }

    override fun createHeaderViewHolder(parent: RecyclerView, headerPosition: Int): BaseViewHolder? =

        sections.firstOrNull {
            it.adapter.header == items[headerPosition]
        }?.adapter?.header?.let {
            onCreateViewHolder(
                parent,
                it.viewType
            )
        }
}
