/*
 * Shows extra search filters for the current search type and writes the user's choices back to the
 * stored search parameters. onCreate loads the parameters from SavedSearchDAO, picks a filter list
 * by search type and builds a MoreFiltersAdapter. Its selection is seeded from the stored feature
 * states, then from any saved instance state. The back button, the action button and back presses
 * all go through applyFilters, which merges the adapter's selections, saves, sets RESULT_OK and
 * finishes.
 */
package au.com.evtevik.activity.morefilters

import analytics.AnalyticsTracking
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ScreenToolbarBinding
import app.showcase.StickyHeaderDecoration
import au.com.evtevik.activity.parentactivities.BaseActivity
import au.com.evtevik.model.BaseSearchParameters
import au.com.evtevik.model.SavedSearchDAO
import au.com.evtevik.model.SearchType

class MoreFiltersActivity : BaseActivity() {
    private lateinit var binding: ScreenToolbarBinding

    override fun getNavigationItemId(): Int {
        return -1
    }

    /**
     * Runs applyFilters before the default back handling; applyFilters already calls finish.
     */
    override fun onBackPressed() {
        applyFilters()
        super.onBackPressed()
    }

    private fun applyFilters() {
        // Parameters are reloaded from storage here rather than reused from onCreate, so the
        // choices are merged into whatever is stored at the moment of leaving.
        val searchParams = loadSearchParameters()
        val mAdapter = binding.recyclerView.adapter as MoreFiltersAdapter
        val options = searchParams.filterOptions
        options.putAllFeatures(mAdapter.getSelectedFilters())
        setResult(Activity.RESULT_OK)
        // The full map from getFilterMap is passed after getSelectedFilters, so where a feature
        // appears in both, it is the later call that writes it last.
        options.putAllFeatures(mAdapter.getFilterMap())
        saveSearchParameters(searchParams)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ScreenToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val searchParams = loadSearchParameters()

        binding.backButton.setOnClickListener { view -> onDoneClicked(view) }

        val recyclerView = binding.recyclerView
        val filters = ArrayList<MoreFilterModel>()
        // Each search type maps to one filter list; for example ToBuyCommercial, ToBuyBusiness and
        // NewHomes all reuse buyFilters. Any other type returns before a layout manager or adapter
        // is set.
        when (searchParams.searchType) {
            SearchType.ToBuy -> filters.addAll(MoreFilterModel.FACTORY.buyFilters(recyclerView.context))
            SearchType.ToRent -> filters.addAll(MoreFilterModel.FACTORY.rentFilters(recyclerView.context))
            SearchType.ToShare -> filters.addAll(MoreFilterModel.FACTORY.newListingFilters(recyclerView.context))
            SearchType.ToBuyCommercial -> filters.addAll(MoreFilterModel.FACTORY.buyFilters(recyclerView.context))
            SearchType.ToBuyBusiness -> filters.addAll(MoreFilterModel.FACTORY.buyFilters(recyclerView.context))
            SearchType.ToRentCommercial -> filters.addAll(MoreFilterModel.FACTORY.leaseFilters(recyclerView.context))
            SearchType.NewHomes -> filters.addAll(MoreFilterModel.FACTORY.buyFilters(recyclerView.context))
            SearchType.Sold -> filters.addAll(MoreFilterModel.FACTORY.saleOnlyFilters(recyclerView.context))
            else -> return
        }
        val layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = layoutManager
        val mAdapter = MoreFiltersAdapter(filters, recyclerView.context)
        recyclerView.addItemDecoration(StickyHeaderDecoration(binding.recyclerView, mAdapter))

        // Stored feature states go in first, so a restored bundle map applied below takes their
        // place after a configuration change.
        mAdapter.updateSelection(searchParams.filterOptions.getFeatureStates())
        recyclerView.adapter = mAdapter
        // Restore the selection made before a configuration change
        if (null != savedInstanceState && savedInstanceState.containsKey("SelectedItemsMap")) {
            // This value was written by onSaveInstanceState from getFilterMap and is cast back to
            // a map of MoreFeature to Boolean.
            mAdapter.updateSelection(savedInstanceState[("SelectedItemsMap")] as HashMap<FilterOptions.MoreFeature, Boolean>)
            mAdapter.refresh("MoreFiltersActivity")
        }

        binding.actionButton.setOnClickListener { view -> onCloseClicked(view) }

        // The callback is enabled from the start, so back presses handled by the dispatcher also
        // apply and save the filters.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    applyFilters()
                }
            })
    }

    /**
     * The adapter's current map is saved under the same key that onCreate checks when the activity
     * is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val adapter = binding.recyclerView.adapter as MoreFiltersAdapter
        outState.putSerializable("SelectedItemsMap", adapter.getFilterMap())
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracking.tracker.trackScreen("Search - More Filters")
    }

    /**
     * Always reads the entry keyed by SearchType.ToBuy. A missing filterOptions is replaced with
     * an empty FilterOptions, so callers can use it without a null check.
     */
    private fun loadSearchParameters(): BaseSearchParameters {
        var searchParams =
            SavedSearchDAO.INSTANCE.getSavedParametersWithPrefString(SearchType.ToBuy)
        if (searchParams.filterOptions == null) {
            searchParams.filterOptions = FilterOptions()
        }
        return searchParams
    }

    private fun onDoneClicked(view: View) {
        applyFilters()
    }

    private fun onCloseClicked(view: View) {
        applyFilters()
    }

    private fun saveSearchParameters(searchParams: BaseSearchParameters) {
        SavedSearchDAO.INSTANCE.saveParametersWithPrefString(searchParams)
    }

    companion object {
        /**
         * Request code 49 is what the caller's activity result handler receives, along with the
         * RESULT_OK set in applyFilters.
         */
        fun launch(callingActivity: Activity) {
            val intent = Intent(callingActivity, MoreFiltersActivity::class.java)
            callingActivity.startActivityForResult(
                intent,
                49
            )
        }
    }
}
