/*
 * Shows a bottom sheet listing the region and its districts for filtering auction results, and
 * hands the chosen set to an AuctionFilterState when Done is tapped. onViewCreated builds a
 * name-sorted list from the preloaded database plus two fixed entries. populateAdapter then
 * renders one row per entry. Each row tap runs toggleLocation, which edits a private copy of the
 * selection and re-renders the whole list. Cancel or any other dismissal leaves the filter
 * unchanged. After any toggle the selection is non-empty and never holds the whole region
 * alongside single districts.
 */
package au.com.evtevik.activity.auctionresults

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import analytics.SectionedAdapter
import analytics.SimpleAdapter
import analytics.SpannableTextBuilder
import app.binding.RecyclerBinding4
import app.binding.TextGroupBinding
import app.database.PreloadedDao
import app.listing.cards.PropertyDetailActions
import app.theme.FontToken
import app.ui.items.TitleItem
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.StyleIds
import au.com.evtevik.WrapContentLinearLayoutManager
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import auction.results.AuctionFilterState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DistrictSelectionSheet(
    selectedLocations: ArrayList<LocationInfo> = ArrayList(),
    private var filteringDelegate: AuctionFilterState? = null,
    private val closeAction: DialogInterface.OnDismissListener = DialogInterface.OnDismissListener { it.dismiss() }
): BottomSheetDialogFragment(), PropertyDetailActions {
    companion object {
        /**
         * Shared by every sheet. Its identifier is the one toggleLocation tests to detect a tap on
         * the whole-region row, and onViewCreated sets its databaseIndex before each district
         * query.
         */
        val allRegion = LocationInfo("391", "All Canberra and Queanbeyan", LocalityType.REGION)

        /** The selection that auction results start with: the whole region. */
        fun defaultLocation(): LocationInfo = allRegion

        val tag = DistrictSelectionSheet::class.simpleName
    }

    // Orders entries by name through compareValues, so the region row and the fixed Greater
    // Queanbeyan entry sort among the database districts instead of staying on top.
    class LocationNameComparator: Comparator<LocationInfo> {
        override fun compare(o1: LocationInfo, o2: LocationInfo): Int {
            return compareValues(o1.name, o2.name)
        }
    }

    // Every row the sheet shows, sorted, including allRegion; toggleLocation uses its size to
    // detect a complete selection.
    private var districts = ArrayList<LocationInfo>()

    private var recyclerBinding: RecyclerBinding4? = null
    // Non-null view of recyclerBinding; it throws if read before onCreateView or after onDestroy.
    private val binding: RecyclerBinding4
        get() = recyclerBinding!!

    // Created on the first read of adapter, which must come after onCreateView because
    // createAdapter needs the recycler view.
    private val adapterLazy = lazy { createAdapter() }
    val adapter: SectionedAdapter by adapterLazy

    /**
     * A copy of the caller's list, so toggles reach the filter only through Done. A sheet that the
     * system re-creates takes the list and the filter from its host screen in onAttach.
     */
    private var selectedLocations = ArrayList(selectedLocations)

    private fun createAdapter(): SectionedAdapter {
        return SectionedAdapter(binding.recyclerView)
    }

    override fun getSupportFragmentManager(): FragmentManager =
        this.requireActivity().supportFragmentManager

    // Rows supplied through PropertyDetailActions are merged into the existing sections rather
    // than added as a new one.
    override fun setSimpleAdapter(simpleAdapter: SimpleAdapter?) {
        simpleAdapter?.let {
            adapter.addToMatchingSections(it, true)
        }
    }

    // Nothing to do here, since populateAdapter already rebuilds the list on every toggle.
    override fun refresh() {}

    override fun onAttach(context: Context) {
        // The style has to be in place before the dialog is built, so it is set ahead of
        // super.onAttach.
        setStyle(STYLE_NORMAL, StyleIds.bottomSheetTheme)
        super.onAttach(context)
        // A null delegate means the no-argument constructor ran. The host must then implement
        // AuctionFilterState, or the cast throws ClassCastException, and its current locations
        // replace the empty default.
        if (filteringDelegate == null) {
            filteringDelegate = context as AuctionFilterState
            selectedLocations = ArrayList(context.locations)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        recyclerBinding = RecyclerBinding4.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        recyclerBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = binding.root.context
        val navbarLayout = binding.itemBinding
        // Transparent, so whatever lies behind the navbar group shows through.
        navbarLayout.groupLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))

        bindNavbar(navbarLayout)

        binding.recyclerView.layoutManager = WrapContentLinearLayoutManager(activity as Activity)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter

        // Two entries are added by hand before the database districts: the region and Greater
        // Queanbeyan.
        val unsorted = mutableListOf<LocationInfo>()
        unsorted.add(allRegion)
        unsorted.add(LocationInfo("2131", "Greater Queanbeyan", LocalityType.DISTRICT))
        val dao = PreloadedDao.getInstance(requireActivity())
        // Set on the shared companion instance before the query that takes it; null rows returned
        // by the DAO are skipped.
        allRegion.databaseIndex = 1
        val districtList = dao.getDistrictInfos(allRegion)
        for(district in districtList) {
            if (district != null) {
                unsorted.add(district)
            }
        }
        districts = ArrayList(unsorted.sortedWith(LocationNameComparator()))

        populateAdapter()
    }

    private fun bindNavbar(view: TextGroupBinding) {
        view.noteText.visibility = View.GONE

        val align = Layout.Alignment.ALIGN_CENTER
        view.groupTitleText.text = SpannableTextBuilder.createSpannable("Districts", token = FontToken.StandardTokens.titleMediumAlt, alignment = align)
        view.rowValueText.visibility = View.VISIBLE
        view.rowValueText.text = SpannableTextBuilder.createSpannable("Done", token = FontToken.StandardTokens.bodyMedium, alignment = align)
        view.rowValueText.setOnClickListener { onDoneClicked(it) }
        view.rowLabelText.visibility = View.VISIBLE
        view.rowLabelText.text = SpannableTextBuilder.createSpannable("Cancel", token = FontToken.StandardTokens.bodyMedium, alignment = align)
        view.rowLabelText.setOnClickListener { onCancelClicked(it) }
    }

    // The private copy reaches the delegate only here; with no delegate the choice is dropped.
    private fun onDoneClicked(view: View) {
        dismiss()

        filteringDelegate?.locations = selectedLocations
    }

    private fun onCancelClicked(view: View) {
        dismiss()

    }

    // Rebuilds every row from scratch: selected entries get bold coloured text and the selection
    // indicator, and each row's tap toggles its own location.
    private fun populateAdapter() {
        adapter.clearAll()

        val sectionAdapter = SimpleAdapter("Districts SortOptions")

        for (location in districts) {
            // Membership depends on LocationInfo equality as that class defines it.
            val select = selectedLocations.contains(location)
            sectionAdapter.items.add(TitleItem(
                title = if (select) SpannableTextBuilder.createSpannable(location.name, boldString = location.name, boldColor = StringIds.selectedDistrictColor) else SpannableTextBuilder.createSpannable(location.name),
                rightIcon = if (select) DrawableIds.selectedIndicator else null,
                tapAction = { toggleLocation(location) }
            ))
        }

        adapter.addSection(sectionAdapter)

        adapter.notifyDataSetChanged()
    }

    private fun toggleLocation(location: LocationInfo) {
        // Aliases the field, so every edit below changes the field's list directly.
        val selectedLocations = selectedLocations
        if(selectedLocations.contains(location)) {
            // Depending on which was pressed, other actions have to be taken.
            if(location.identifier == "391") {
                // Tapping the selected region clears the list, and the empty check below puts the
                // region straight back, so the region cannot be deselected.
                selectedLocations.clear()
            } else if(selectedLocations.contains(allRegion)) {
                selectedLocations.remove(allRegion)
            }
            selectedLocations.remove(location)
            // Removing the last district falls back to the whole region; for example, {A} minus A
            // gives {allRegion}.
            if(selectedLocations.isEmpty()) {
                selectedLocations.add(allRegion)
            }
        } else {
            if(location.identifier == "391") {
                // The 'All Canberra' item was tapped.
                selectedLocations.clear()
            } else if(selectedLocations.contains(allRegion)) {
                selectedLocations.remove(allRegion)
            }
            selectedLocations.add(location)
            // Every district is selected, so fall back to the whole region.
            if(selectedLocations.size == districts.size - 1) {
                selectedLocations.clear()
                selectedLocations.add(allRegion)
            }
        }

        this.selectedLocations = selectedLocations

        // Redraw so the bold text and the indicator follow the new selection.
        populateAdapter()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the fragment's own dismissal handling; the default listener just dismisses
        // the dialog interface again.
        closeAction.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), getTheme())
        // Opens fully expanded instead of at the peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }
}
