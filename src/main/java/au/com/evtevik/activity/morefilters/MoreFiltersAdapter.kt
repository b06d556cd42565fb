/*
 * RecyclerView adapter that shows MoreFilterModel rows as sticky section headers and switch rows,
 * and keeps an on/off value for each MoreFeature. The constructor seeds that map from each
 * feature's default and records, for every non-header row, the index of the header above it. The
 * sticky-header decoration reads those indexes. Flipping a switch or tapping its row writes to the
 * same map. Callers read the live map back, or push saved values with updateSelection and then
 * call refresh to redraw.
 */
package au.com.evtevik.activity.morefilters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.showcase.StickyHeaderDecoration
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.ResourceIds
import au.com.evtevik.View.FontTextView
import viewholder.FontTextViewHolder
import viewholder.SwitchViewHolder

/**
 * The adapter is its own row click listener, switch listener and sticky-header callback. Each of
 * these finds its row through the view's tag.
 */
class MoreFiltersAdapter(list: List<MoreFilterModel>, activityContext : Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener, StickyHeaderDecoration.StickyHeaderListener, CompoundButton.OnCheckedChangeListener {

    enum class ItemViewType{
        HEADER,
        FILTER_ITEM
    }

    private val items : List<MoreFilterModel> = list
    private val context : Context = activityContext
    /**
     * Maps a row index to the index of its header. Header rows have no entry.
     */
    private val headerPositions : HashMap<Int, Int> = HashMap()
    /**
     * Has one entry per distinct feature in the list. If a feature repeats, the rows share one
     * value.
     */
    private val selectedFilters : HashMap<FilterOptions.MoreFeature, Boolean> = HashMap()

    init {
        // Starting at -1 means filter rows that come before any header map to -1. That matches the
        // fallback in getHeaderPositionForItem.
        var latestHeaderPosition = -1
        headerPositions.clear()
        selectedFilters.clear()
        for ((index, item) in list.withIndex()){
            //this is a filter
            if (item.moreFeature != null) {
                // A feature whose isDefault is true starts switched on. All others start off.
                if (item.moreFeature.isDefault){
                    selectedFilters.put(item.moreFeature, true)
                } else {
                    selectedFilters.put(item.moreFeature, false)
                }
            }

            //record the index of the last seen header for each item index.
            if (item.option == MoreFiltersAdapter.ItemViewType.HEADER){
                latestHeaderPosition = index
            } else {
                headerPositions.put(index, latestHeaderPosition)
            }
        }
    }

    /**
     * The tag is set in onBindViewHolder before this listener is attached, so the cast finds the
     * bound row's model.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val item = buttonView?.tag as MoreFilterModel
        if (item.option == ItemViewType.FILTER_ITEM && item.moreFeature != null){
            selectedFilters.put(item.moreFeature, isChecked)
        }
    }

    override fun onClick(v: View?) {
        if (v?.tag is MoreFilterModel){
            val item = v?.tag as MoreFilterModel

            if (item.moreFeature != null && item.option == ItemViewType.FILTER_ITEM){
                // Tapping the row flips the stored value, true→false or false→true. It does not
                // touch the switch directly.
                val selected = selectedFilters.get(item.moreFeature)
                // Covers a feature with no entry. It is stored as off rather than flipped.
                if (selected == null){
                    selectedFilters.put(item.moreFeature, false)
                } else {
                    selectedFilters.put(item.moreFeature, selected == false)
                }
                // Rebinds every row, so the switch picks up the flipped value.
                notifyDataSetChanged()
            }
        }

    }

    /**
     * Out-of-range positions give a null item, so they are reported as not a header.
     */
    override fun isHeader(itemPosition: Int): Boolean{
        return getItem(itemPosition)?.option == ItemViewType.HEADER
    }

    override fun getItemViewType(position: Int): Int {
        // Positions outside the list get INVALID_TYPE, which onCreateViewHolder treats like a
        // header.
        if (getItem(position) == null) return RecyclerView.INVALID_TYPE
        return when(getItem(position)?.option) {
            ItemViewType.HEADER -> ItemViewType.HEADER.ordinal
            else -> ItemViewType.FILTER_ITEM.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any other view type gets a header holder, including the INVALID_TYPE that getItemViewType
        // returns for an out-of-range position.
        if (viewType == ItemViewType.FILTER_ITEM.ordinal){
            return createFilterViewHolder()
        } else {
            return createHeaderViewHolder()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every section uses the same header layout, whichever header is pinned.
     */
    override fun getHeaderLayout(headerPosition: Int): Int {
        return EvtevikResourceIdsA.more_filter_header_item
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        if (item.option == ItemViewType.FILTER_ITEM){
            val itemHolder = viewHolder as SwitchViewHolder
            itemHolder.titleView.setText(item.title)

            // The listener is detached before isChecked is set. Otherwise a recycled switch would
            // report the programmatic change and write it against this row's feature.
            itemHolder.switchView.setOnCheckedChangeListener(null)
            itemHolder.switchView.tag = item
            // Both casts assume a filter row has a non-null feature that was seeded in init.
            itemHolder.switchView.isChecked = selectedFilters.get(item.moreFeature!!) as Boolean
            itemHolder.switchView.setOnCheckedChangeListener(this)

            itemHolder.rowView.tag = item
            itemHolder.rowView.setOnClickListener(this)
        } else {
            val headerHolder = viewHolder as FontTextViewHolder
            headerHolder.titleView.setText(item.title)
        }
    }

    /**
     * The sticky header view is filled only when the position really is a header row.
     */
    override fun bindHeaderData(header: View?, headerPosition: Int) {
        if(getItem(headerPosition)?.option == ItemViewType.HEADER && header != null) {
            val titleView: TextView? = header.findViewById<FontTextView>(ResourceIds.header_title)
            titleView?.setText(getItem(headerPosition)?.title)
        }
    }

    /**
     * A header resolves to itself. Filter rows use the index recorded in init, and unknown
     * positions give -1.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        if (getItem(itemPosition)?.option == ItemViewType.HEADER){
            return itemPosition
        } else {
            return headerPositions.get(itemPosition) ?: -1
        }
    }

    /**
     * Returns the adapter's own map, not a copy, so changes made by a caller alter what the
     * switches show.
     */
    fun getSelectedFilters() : HashMap<FilterOptions.MoreFeature, Boolean> {
        return selectedFilters
    }

    /**
     * Same map as getSelectedFilters.
     */
    fun getFilterMap() : HashMap<FilterOptions.MoreFeature, Boolean>{
        return selectedFilters
    }

    /**
     * Only features already present in this list are updated. For example, on a lease list,
     * {LEASED:true, SOLD:true} sets LEASED and ignores SOLD. No redraw happens here, so call
     * refresh afterwards.
     */
    fun updateSelection(selectedMap : HashMap<FilterOptions.MoreFeature, Boolean>){
        for (key in selectedMap.keys){
            if (selectedFilters[key] != null) {
                selectedFilters.put(key, selectedMap.get(key) ?: false)
            }
        }
    }

    private fun createFilterViewHolder() : RecyclerView.ViewHolder  {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(EvtevikResourceIdsA.more_filter_switch_item, null, false)
        return viewholder.SwitchViewHolder(view)
    }

    private fun createHeaderViewHolder() : RecyclerView.ViewHolder {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(EvtevikResourceIdsA.more_filter_header_item, null, false)
        return viewholder.FontTextViewHolder(view)
    }

    /**
     * Logs the caller-supplied label under the adapter's tag, then rebinds all rows.
     */
    fun refresh(fromWhere : String) {
        Log.d("MoreFiltersAdapter",fromWhere)
        this.notifyDataSetChanged()
    }

    /**
     * Bounds-checked lookup. It returns null for negative or too-large positions, so callers can
     * pass raw positions from the decoration.
     */
    private fun getItem(position: Int): MoreFilterModel? {
        if (position > -1 && position < items.size) {
            return items[position]
        }
        return null
    }

}
