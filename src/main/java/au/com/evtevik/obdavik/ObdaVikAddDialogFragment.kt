/*
 * A dialog for one property alert that shows its rows as a vertical list filled by
 * ObdaVikItemsAdapter. The alert comes from the arguments, or is built fresh from the stored buy
 * search and the current search. The frequency dialog, the filter screens' results and the refine
 * screen each write into that alert and then repopulate the adapter. editObdaVik passes the alert
 * to the host callback and closes the dialog. FeatureFlags.isSearchBuildToRentEnabled chooses
 * which of the alert's two search objects is opened for editing and which one is sent.
 */
package au.com.evtevik.obdavik

import analytics.UiUtils
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.FeatureFlags
import app.obdavik.ObdaVikAlert
import app.obdavik.ObdaVikFrequency
import app.obdavik.ObdaVikNavigator
import au.com.evtevik.activity.RefineSearchActivity
import au.com.evtevik.activity.search.SearchFilterActivity
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.model.BaseSearchParameters
import au.com.evtevik.model.SavedSearchDAO
import au.com.evtevik.model.SearchType
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson

/**
 * Dialog for creating or editing a property alert: its name, search filters and frequency. The
 * save button hands the alert to the host (parent fragment or activity) through
 * PropertyAddDialogCallback.
 */
class ObdaVikAddDialogFragment : DialogFragment(), ObdaVikNavigator,
    FrequencyDialogFragment.FrequencyDialogCallback {

    interface PropertyAddDialogCallback {
        fun isSearchSaved(): Boolean
        fun getMapMarkers(): ArrayList<LatLng>?
        fun saveSearch(searchParameters: BaseSearchParameters, alertId: Int, frequency: ObdaVikFrequency, obdaVikName: String)
        fun updateSearch(searchParameters: SearchParameters, alertId: Int, frequency: ObdaVikFrequency, obdaVikName: String)
        /**
         * A new alert takes this id; -1 when the host does not override it.
         */
        fun getDefaultId(): Int = -1
    }

    private lateinit var obdaVik: ObdaVikAlert
    private var adapter: ObdaVikItemsAdapter? = null
    override var searchParameters: SearchParameters? = null

    /**
     * Read again on each access; the parent fragment wins over the activity, and the result is
     * null when neither implements the callback.
     */
    private val hostCallback: PropertyAddDialogCallback?
        get() = parentFragment as? PropertyAddDialogCallback ?: activity as? PropertyAddDialogCallback

    companion object {
        private const val ALERT_KEY = "ObdaVik"

        /**
         * A null alert opens the dialog for a new alert on the current search.
         */
        fun newInstance(alert: ObdaVikAlert?): ObdaVikAddDialogFragment {
            val fragment = ObdaVikAddDialogFragment()
            // A null alert is stored as null, so getParcelable returns null and onCreateView
            // builds a new alert.
            fragment.arguments = Bundle().apply { putParcelable(ALERT_KEY, alert) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new alert's id comes from the host, or -1 with no host; its base search is the stored
        // ToBuy search and its search is SearchParameters.load().
        obdaVik = arguments?.getParcelable(ALERT_KEY) ?: ObdaVikAlert(
            id = hostCallback?.getDefaultId() ?: -1,
            baseSearchParameters = SavedSearchDAO.INSTANCE.getSavedParametersWithPrefString(SearchType.ToBuy),
            searchParameters = SearchParameters.load()
        )
        val recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        val itemsAdapter = ObdaVikItemsAdapter(this, obdaVik, this)
        recyclerView.adapter = itemsAdapter
        adapter = itemsAdapter
        itemsAdapter.populateItems()
        return recyclerView
    }

    /**
     * Does nothing until onCreateView has set the adapter.
     */
    fun refreshAdapter() {
        adapter?.populateItems()
    }

    override fun getFrequencyName(): String = obdaVik.frequency.nameString

    override fun onFrequencySelected(frequency: ObdaVikFrequency) {
        obdaVik.frequency = frequency
        refreshAdapter()
    }

    /**
     * The frequency row's tap, its one caller, opens the frequency choices.
     */
    override fun showLoading() {
        // The dialog is shown in the child fragment manager with this fragment as its callback, so
        // onFrequencySelected receives the choice.
        FrequencyDialogFragment.newInstance(obdaVik.frequency.nameString, this)
            .show(childFragmentManager, "Frequency_Dialog")
    }

    override fun hideLoading() {
        UiUtils.dismissLoadingDialog(activity)
    }

    override fun getSupportFragmentManager(): FragmentManager = childFragmentManager

    override fun openSearch(searchParameters: SearchParameters?) {
        // Launched from the fragment, so the result returns to this fragment's onActivityResult; a
        // null argument falls back to the alert's search.
        SearchFilterActivity.launch(this, searchParameters ?: obdaVik.searchParameters)
    }

    override fun openSearchParameters(baseSearchParameters: BaseSearchParameters?) {
        // The argument is ignored here, and this dialog's own searchParameters property is passed
        // instead; it stays null unless something sets it, and then openSearch uses the alert's
        // search.
        if (FeatureFlags.isSearchBuildToRentEnabled()) {
            openSearch(searchParameters)
            return
        }
        baseSearchParameters?.let { SavedSearchDAO.INSTANCE.saveParametersWithPrefString(it) }
        // Request code 42 identifies the refine screen when its result comes back.
        startActivityForResult(Intent(context, RefineSearchActivity::class.java), 42)
    }

    /**
     * The filter screens hand back the edited search, which replaces the alert's own.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result leaves the alert unchanged.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 42) {
            // The refine screen's result is read back from the stored search of the alert's search
            // type, not from the intent.
            obdaVik.baseSearchParameters =
                SavedSearchDAO.INSTANCE.getSavedParametersWithPrefString(obdaVik.baseSearchParameters.searchType)
        } else {
            // Any other request code is treated as the filter screen; a missing JSON extra leaves
            // the search unchanged.
            data?.getStringExtra(SearchFilterActivity.LAUNCHER_PARAM_SEARCH_PARAMETERS)?.let {
                obdaVik.searchParameters = Gson().fromJson(it, SearchParameters::class.java)
            }
        }
        refreshAdapter()
    }

    /**
     * An empty list when there is no host or the host returns null.
     */
    override fun getMapMarkers(): ArrayList<LatLng> = hostCallback?.getMapMarkers() ?: ArrayList()

    /**
     * Sends the alert to the host, which creates it or updates it on the server, and closes.
     */
    override fun editObdaVik(obdaVik: ObdaVikAlert) {
        val callback = hostCallback
        // The same flag as in openSearchParameters, so the search object the user edited is the
        // one sent: searchParameters to updateSearch, baseSearchParameters to saveSearch.
        if (FeatureFlags.isSearchBuildToRentEnabled()) {
            callback?.updateSearch(obdaVik.searchParameters, obdaVik.id, obdaVik.frequency, obdaVik.name)
        } else {
            callback?.saveSearch(obdaVik.baseSearchParameters, obdaVik.id, obdaVik.frequency, obdaVik.name)
        }
        // The dialog closes even when there is no host and nothing was sent.
        dismiss()
    }
}
