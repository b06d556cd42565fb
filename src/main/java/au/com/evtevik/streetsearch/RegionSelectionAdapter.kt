/*
 * Provides a two-level list for picking a region, with states on the first level and a state's
 * regions on the second. The list starts with the state browse locations from PreloadedDao.
 * Tapping a state replaces the list with that state's regions and calls onSelectionCleared.
 * Tapping a region reports it through onRegionSelected. Each row's clicked item travels in its
 * view tag, and resetSelection restores the state list.
 */
package au.com.evtevik.streetsearch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.SingleTextBinding
import app.database.PreloadedDao
import au.com.evtevik.model.BrowseLocation
import au.com.evtevik.model.Region
import au.com.evtevik.model.State

class RegionSelectionAdapter(private val context: Context,
                             private val regionSelectedCallback: RegionSelectionCallback) :
    BaseAdapter(), View.OnClickListener {

    /**
     * Host hooks: onRegionSelected receives the final choice, and onSelectionCleared fires when a
     * state is opened into its regions.
     */
    interface RegionSelectionCallback {
        fun onRegionSelected(region: Region)
        fun onSelectionCleared()
    }

    private val locations = ArrayList<BrowseLocation>()
    /**
     * A non-null value means the list currently shows regions; null means it shows states.
     */
    private var selectedState: State? = null

    /**
     * Returns true only when it actually stepped back from regions to states. A false result means
     * the list is already at the top level, and callers treat that as the signal to close.
     */
    fun resetSelection(): Boolean {
        if (selectedState != null) {
            locations.clear()
            locations.addAll(PreloadedDao.getInstance(context).listStateBrowseLocations())
            notifyDataSetChanged()
            selectedState = null
            return true
        }
        return false
    }

    /**
     * Property initializers and init blocks run in declaration order, so this block must stay
     * below locations to populate it.
     */
    init {
        locations.addAll(PreloadedDao.getInstance(context).listStateBrowseLocations())
    }

    override fun getCount(): Int {
        return locations.size
    }

    /**
     * Out-of-range positions yield null rather than throwing; for example, position 5 in a
     * five-item list returns null.
     */
    override fun getItem(position: Int): BrowseLocation? {
        return when (locations.size > position && -1 < position) {
            true -> locations[position]
            false -> null
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Recycled rows are re-bound, and their text, tag and listener are overwritten every time, so
     * a reused view never keeps its previous item.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = convertView?.let { SingleTextBinding.bind(it) } ?: run {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            SingleTextBinding.inflate(inflater, parent, false)
        }
        val item = getItem(position)
        binding.textView.text = item?.name
        binding.root.tag = item
        binding.root.setOnClickListener(this)

        return binding.root
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        // A row without an item tag is ignored.
        val tag = v.tag ?: return

        if (tag is State) {
            // The Australian Capital Territory goes straight to its single region
            if (tag.name == "Australian Capital Territory") {
                // This returns immediately with the region found for that identifier, leaving both
                // the list and selectedState unchanged.
                val region = PreloadedDao.getInstance(context).findRegionByIdentifier("391")
                return regionSelectedCallback.onRegionSelected(region)
            }
            // selectedState is set before the list is swapped, so a later resetSelection knows
            // there is a level to go back to.
            selectedState = tag
            regionSelectedCallback.onSelectionCleared()
            val list = PreloadedDao.getInstance(context).listRegionsForState(tag)
            locations.clear()
            locations.addAll(list)
            notifyDataSetChanged()
            return
        }
        if (tag is Region) {
            regionSelectedCallback.onRegionSelected(tag)
        }
    }
}
