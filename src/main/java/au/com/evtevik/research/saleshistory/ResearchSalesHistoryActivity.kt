/*
 * Shows a paged list of sales records for the locality passed in the intent, and lets the user
 * change the sort order, the time span (including one specific year) and further filters. Every
 * change goes through applyFilter, which clears the accumulated events, resets the page, updates
 * the active-filter badge and calls loadHistory. loadHistory fetches from
 * LocalityResearchRepository and passes each result to addHistoryRecords, which appends the
 * records and either installs a new adapter or refreshes the current one when loading more. The
 * sort and view dialogs are held in optionDialog and the year picker in yearDialog so that
 * callbacks can dismiss them later.
 */
package au.com.evtevik.research.saleshistory

import analytics.LoadingDialog
import analytics.SimpleAlertDialog
import analytics.SpannableTextBuilder
import analytics.UiUtils
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.evtevik.CellLabels
import au.com.evtevik.DrawableIds
import au.com.evtevik.activity.PageSource
import au.com.evtevik.model.HistoryForLocality
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.SalesHistoryEvent
import app.binding.ListHeaderBinding2
import com.google.gson.Gson
import app.editorial.SalesHistoryFilter
import history.SalesHistoryAdapter
import app.ui.items.ListItemModel
import app.ui.items.ListingListener
import app.ui.items.TitleItem
import app.ui.items.YearPickerItem
import java.util.Calendar
import app.listing.ui.GenericDialogCallback
import app.listing.ui.GenericFilterDialog
import app.listing.ui.LocalityResearchRepository
import app.navigation.PropertyDetailNavigator

class ResearchSalesHistoryActivity : AppCompatActivity(), ListingListener, GenericDialogCallback {

    /**
     * Callback for the year picker, bound to one duration. Done applies that duration and both
     * dialogs close; cancel closes only the picker and reopens the View list, so the user lands
     * back on the duration choices.
     */
    class YearSelectionListener(private val activity: ResearchSalesHistoryActivity,
                                private val duration: SalesHistoryFilter.HistoryDuration): GenericDialogCallback {

        override fun onDone() {
            onItemSelected(duration)
            activity.yearDialog?.dismiss()
            activity.optionDialog?.dismiss()
        }

        override fun onCancel() {
            activity.yearDialog?.dismiss()
            activity.showViewOptions()
        }

        /**
         * Applies the bound duration with the year the wheel last reported, which onYearSelected
         * has already stored in the activity's selectedYear.
         */
        fun onItemSelected(item: Any) {
            val historyFilter = activity.historyFilter
            historyFilter.duration = duration
            historyFilter.durationYear = activity.selectedYear
            activity.applyFilter(historyFilter)
        }
    }

    /**
     * Holds whichever sort or View dialog was shown last. The setter is private, but
     * YearSelectionListener reads it to dismiss the dialog.
     */
    var optionDialog: GenericFilterDialog? = null
        private set
    var yearDialog: GenericFilterDialog? = null
        private set
    private lateinit var historyFilter: SalesHistoryFilter
    private lateinit var binding: ListHeaderBinding2
    private var locationInfo: LocationInfo? = null
    /**
     * Stays null until the year picker first opens, then defaults to the current year. It keeps
     * its value across openings, so the View list can show the chosen year next to the YEAR
     * option.
     */
    private var selectedYear: String? = null
    /**
     * Gathers records across pages for the current filter; applyFilter empties it before each
     * fresh load.
     */
    private lateinit var historyEventList: MutableList<SalesHistoryEvent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListHeaderBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        binding.listView.visibility = View.GONE
        historyEventList = mutableListOf()
        // From TIRAMISU on, the typed lookup is used; older versions use an untyped read and a
        // safe cast, so an extra of the wrong type gives null.
        val receivedFilter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("LocationInfo", LocationInfo::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("LocationInfo") as? LocationInfo
        }
        locationInfo = receivedFilter
        // When no LocationInfo arrives, the filter is built from an empty LocationInfo and the
        // caption texts keep their layout defaults.
        historyFilter = if(receivedFilter != null) SalesHistoryFilter(receivedFilter) else SalesHistoryFilter(LocationInfo())
        binding.addressText.visibility = View.VISIBLE
        receivedFilter?.let {
            binding.captionText.text = it.cellLabel
            binding.addressText.text = it.locationType?.subTypeString
        }

        setupRecyclerView()
        // Opens the sort list. The active order is drawn bold in the highlight colour with a check
        // mark, and tapping a row goes through onFilterItemSelected.
        binding.priceText.setOnClickListener {
            val items = arrayListOf<ListItemModel>()
            for (option in SalesHistoryFilter.SalesSortOrder.values()) {
                val isSelected = option.title == historyFilter.sortOrder.title
                val optionTitle = if(isSelected) SpannableTextBuilder.createStyledSpannable(option.title, boldColor = CellLabels.highlight, boldStrings = arrayListOf(option.title)) else SpannableTextBuilder.createSpannable(option.title)
                items.add(
                    TitleItem(optionTitle, rightIcon = if(option.title == historyFilter.sortOrder.title) DrawableIds.selectedMark else null) { onFilterItemSelected(option)
                    })
            }
            // The activity is passed as the callback, so cancelling only dismisses optionDialog
            // without changing the filter.
            val sortDialog = GenericFilterDialog("Sort by", this, items)
            optionDialog = sortDialog
            sortDialog.show(supportFragmentManager, "SORT_OPTION_ON_BOARDING_DIALOG")
        }
        binding.subtitleText.setOnClickListener {
            showViewOptions()
        }
        binding.actionButton.setOnClickListener {
            // The whole filter is sent to the filter screen as JSON, and an edited copy comes back
            // in onActivityResult under the same request code, 68.
            val json = Gson().toJson(historyFilter)
            val intent = Intent(this, ResearchSalesHistoryFilterActivity::class.java)
            intent.putExtra("historyFilter", json)
            startActivityForResult(intent, 68)
        }
        // First load uses the filter built from the intent.
        applyFilter(historyFilter)
        UiUtils.applyPhoneOrientation(this)
        binding.imageView.setOnClickListener {
            finish()
        }
        // Back closes the screen directly instead of going through any other default handling.
        onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    /**
     * Closes the loading indicator when the screen goes away, so it is not left over the closing
     * activity.
     */
    override fun onDestroy() {
        LoadingDialog.dismissLoading(this)
        super.onDestroy()
    }

    /**
     * Same as onDestroy, applied whenever the screen is paused.
     */
    override fun onPause() {
        LoadingDialog.dismissLoading(this)
        super.onPause()
    }

    private fun setupRecyclerView() {
        binding.footerLayout.visibility = View.VISIBLE
        binding.photoList.layoutManager = LinearLayoutManager(this)
        binding.photoList.setHasFixedSize(true)
        // A temporary adapter whose load-more callback does nothing. addHistoryRecords replaces it
        // with a working one once the first page arrives.
        binding.photoList.adapter = SalesHistoryAdapter(this, onLoadMore = { _ -> }, itemClicked = this)
    }

    /**
     * Any filter change restarts from page 1 with an empty list. The badge is shown only when the
     * count of active filters is above zero; for example, two active filters show "2".
     */
    private fun applyFilter(historyFilter: SalesHistoryFilter) {
        this.historyEventList.clear()
        this.historyFilter = historyFilter
        historyFilter.page = 1
        binding.titleText.visibility = View.GONE
        if (historyFilter.countActiveFilters() > 0) {
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.text = historyFilter.countActiveFilters().toString()
        }

        loadHistory(historyFilter)
    }

    /**
     * isLoadMore is passed through unchanged to decide between appending and rebuilding. On
     * failure, the current list stays as it was and a server error dialog is shown.
     */
    private fun loadHistory(historyFilter: SalesHistoryFilter, isLoadMore: Boolean=false) {
        LoadingDialog.showLoading(this)
        LocalityResearchRepository.fetchSalesHistory(historyFilter, onSuccess = {
            LoadingDialog.dismissLoading(this)
            addHistoryRecords(it, isLoadMore)
        }, onFailure = {
            LoadingDialog.dismissLoading(this)
            SimpleAlertDialog(this).showServerError()
        })
    }

    /**
     * A fresh adapter is built on every call, but it is installed only on a non-load-more result.
     * Its onLoadMore callback reloads with the filter it is given and with isLoadMore set to true.
     */
    private fun addHistoryRecords(historyForLocality: HistoryForLocality, isLoadMore: Boolean) {
        val controller = SalesHistoryAdapter(this, historyFilter, onLoadMore = { filter ->
            loadHistory(filter, true)
        }, itemClicked = this, labelForCell = locationInfo?.cellLabel)
        // The label shows the server's total count, not the number of records loaded so far.
        binding.statusText.text = UiUtils.instance.formatThousands(historyForLocality.total.toString()) + " sales records"
        // This is the size before appending. For example, with 20 records loaded and 20 more
        // arriving, it is 20.
        val startInsertIndex = historyEventList.size
        for (event in historyForLocality.records) {
            historyEventList.add(event)
        }
        // For load-more, the existing adapter is kept, given the whole list and told that the
        // range from the old end onward changed. Otherwise the new adapter replaces it, and the
        // list scrolls to index 0, because applyFilter emptied the list first.
        if (isLoadMore) {
            val sortedController = binding.photoList.adapter as SalesHistoryAdapter
            sortedController.showSalesHistory(historyEventList, historyForLocality)
            sortedController.notifyItemRangeChanged(startInsertIndex, sortedController.itemCount)
        } else {
            controller.showSalesHistory(historyEventList, historyForLocality)
            binding.photoList.adapter = controller
            binding.photoList.scrollToPosition(startInsertIndex)
        }
    }

    /**
     * Builds one row per HistoryDuration. The active row is bold and checked, and only its base
     * title is emboldened, even when a year is appended to it.
     */
    private fun showViewOptions() {
        val durations = arrayListOf<ListItemModel>()

        for (option in SalesHistoryFilter.HistoryDuration.values()) {
            // The YEAR row shows the picked year after a dash, and tapping it opens the picker
            // through onDurationSelected instead of applying it at once.
            if(option == SalesHistoryFilter.HistoryDuration.YEAR) {
                val titleToDisplay = if(!selectedYear.isNullOrBlank()) option.title + " - " + selectedYear else option.title
                val isSelected = option.title == historyFilter.duration.title
                val displayTitle = if(isSelected) SpannableTextBuilder.createStyledSpannable(titleToDisplay, boldColor = CellLabels.highlight, boldStrings = arrayListOf(option.title)) else SpannableTextBuilder.createSpannable(titleToDisplay)
                durations.add(
                    TitleItem(displayTitle, rightIcon = if(option.title == historyFilter.duration.title) DrawableIds.selectedMark else null) {
                        onDurationSelected(option, this)
                }
                )
            } else {
                // Every other duration applies as soon as it is tapped.
                val isSelected = option.title == historyFilter.duration.title
                val displayTitle = if(isSelected) SpannableTextBuilder.createStyledSpannable(option.title, boldColor = CellLabels.highlight, boldStrings = arrayListOf(option.title)) else SpannableTextBuilder.createSpannable(option.title)
                durations.add(
                    TitleItem(displayTitle, rightIcon = if(option.title == historyFilter.duration.title) DrawableIds.selectedMark else null) { onFilterItemSelected(option)
                    }
                )
            }
        }
        // Reuses the sort dialog's tag. The dialog is stored in optionDialog, so picking YEAR or
        // cancelling can close it.
        val durationDialog = GenericFilterDialog("View", this, durations, priceFactor = 0.6)
        optionDialog = durationDialog
        durationDialog.show(supportFragmentManager, "SORT_OPTION_ON_BOARDING_DIALOG")
    }

    /**
     * Only YEAR opens the picker; any other duration falls through to onFilterItemSelected.
     */
    private fun onDurationSelected(option: SalesHistoryFilter.HistoryDuration, activity: ResearchSalesHistoryActivity) {
        if (option == SalesHistoryFilter.HistoryDuration.YEAR) {
            optionDialog?.dismiss()
            val listItems = arrayListOf<String>()

            // Offer every year from 1990 up to the current one, defaulting to the current year
            val year = Calendar.getInstance().get(Calendar.YEAR)
            this.selectedYear = if(!selectedYear.isNullOrBlank()) this.selectedYear else year.toString()
            for (y in 1990..year) {
                listItems.add(y.toString())
            }
            // Reversing the list puts the current year first and 1990 last.
            listItems.reverse()
            // YearSelectionListener is the callback here, so Done applies YEAR with selectedYear.
            // onYearSelected updates selectedYear as the wheel moves, before Done is pressed.
            val dialog = GenericFilterDialog("Select a year", YearSelectionListener(activity, option), arrayListOf<ListItemModel>(YearPickerItem(years = listItems, selectedIndex = listItems.indexOf(selectedYear).plus(1), onYearSelected = { selectedYear = it })), priceFactor = 0.45, showDoneButton = true)
            yearDialog = dialog
            dialog.show(supportFragmentManager, "SPECIFIC_YEAR_OPTION_ON_BOARDING_DIALOG")
        } else {
            onFilterItemSelected(option)
        }
    }

    /**
     * Opens the tapped listing's detail page, closing the loading indicator on both success and
     * failure.
     */
    override fun onListingSelected(listingId: String) {
        val listingLoading = LoadingDialog.showLoading(this)
        PropertyDetailNavigator.openPropertyByIdSimple(
            id = listingId,
            source = PageSource.RESEARCH_RESULTS,
            context = this,
            onSuccess = { listingLoading?.dismiss() },
            onFailure = {
                listingLoading?.dismiss()
                SimpleAlertDialog(this).showServerError()
            }
        )
    }

    /**
     * Called when the sort or View dialog is cancelled; the filter stays unchanged.
     */
    override fun onCancel() {
        optionDialog?.dismiss()
    }

    /**
     * Sets either the duration or the sort order, depending on the type of the tapped option. Any
     * other type leaves the filter unchanged but still triggers a reload.
     */
    fun onFilterItemSelected(item: Any) {
        optionDialog?.dismiss()
        when (item) {
            is SalesHistoryFilter.HistoryDuration -> {
                historyFilter.duration = item
            }
            is SalesHistoryFilter.SalesSortOrder -> {
                historyFilter.sortOrder = item
            }
        }
        applyFilter(historyFilter)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the filter screen is handled. A missing intent or extra is
        // ignored, and the decoded filter replaces the current one completely.
        if ((requestCode == 68) && (resultCode == RESULT_OK) ) {
            data?.getStringExtra("historyFilter")?.let {
                val receivedFilter = Gson().fromJson(it, SalesHistoryFilter::class.java)!!
                applyFilter(receivedFilter)
            }
        }
    }
}
