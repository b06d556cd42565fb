package au.com.evtevik.obdavik

import analytics.AnalyticsTracking
import app.evtevik.propertylist.SelectionItem
import app.obdavik.ObdaVikFrequency
import app.obdavik.ObdaVikSuggestionAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import au.com.evtevik.StringResources
import au.com.evtevik.View.FontTextView

/**
 * Dialog fragment used to display the Frequency View
 * This contains basic methods and a callback for passing them to the initiator.
 */
class FrequencyDialogFragment(frequencyDialogCallBack: FrequencyDialogCallback? = null) : BaseObdaVikDialogFragment() {

    // Holder for the callback that is set externally for use.
    private var callback: FrequencyDialogCallback? = frequencyDialogCallBack

    interface FrequencyDialogCallback {
        /**
         * A null return from getFrequencyName makes INSTANTLY the default.
         */
        fun onFrequencySelected(frequency: ObdaVikFrequency)
        fun getFrequencyName(): String?
    }

    companion object FrequencyDialogFactory {

        /**
         * Create a new dialog fragment and set the default frequency if needed.
         *
         * @param frequency              the default frequency (if exists).
         * @param frequencyDialogCallBack the callback used for input.
         * @return the dialog fragment to be displayed.
         */
        fun newInstance(frequency: String?, frequencyDialogCallBack: FrequencyDialogCallback?): FrequencyDialogFragment {
            val fragment = FrequencyDialogFragment(frequencyDialogCallBack)
            // A null or empty frequency leaves the arguments unset, so the callback or INSTANTLY
            // supplies the default.
            if (frequency != null && frequency.isNotEmpty()) {
                val bundle = Bundle()
                bundle.putString("DefaultFrequency", frequency)
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    override fun setupList(listView: ListView?) {
        val context = activity ?: return
        if (listView == null) return
        // The "DefaultFrequency" argument overrides the callback's name. With neither, INSTANTLY
        // is preselected.
        var defaultFrequency = callback?.getFrequencyName() ?: ObdaVikFrequency.INSTANTLY.nameString
        val containsKey = arguments?.containsKey("DefaultFrequency") ?: false
        if (arguments != null && containsKey) {
            val frequency = arguments?.get("DefaultFrequency") as String
            defaultFrequency = frequency
        }

        // This order sets the order of the rows on screen.
        val suggestionListArray = arrayOf(
                ObdaVikFrequency.INSTANTLY,
                ObdaVikFrequency.DAILY,
                ObdaVikFrequency.WEEKLY,
                ObdaVikFrequency.NEVER,
        )
        val buttons = ArrayList<SelectionItem>()
        // The map is keyed by the holder instances given to the adapter, so a click looks up the
        // same object that was stored.
        val frequencyMap = HashMap<SelectionItem, ObdaVikFrequency>()
        for (i in 0 until suggestionListArray.size) {
            val frequency = suggestionListArray[i]
            val suggestedMapItem = SelectionItem(frequency.nameString, false, "")
            frequencyMap[suggestedMapItem] = frequency
            buttons.add(suggestedMapItem)
        }
        val adapter = ObdaVikSuggestionAdapter(context, buttons)
        adapter.selectByName(defaultFrequency)
        listView.adapter = adapter
        listView.setOnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
            val selectionItem = adapter.getItem(position)
            // An item missing from the map falls back to INSTANTLY rather than skipping the
            // callback.
            val frequency = frequencyMap[selectionItem] ?: ObdaVikFrequency.INSTANTLY
            callback?.onFrequencySelected(frequency)
            dismiss()
        }
    }

    /**
     * Set up the header of the view
     *
     * @param titleView the view to  set values for.
     */
    override fun setupHeader(titleView: FontTextView?) {
        titleView?.text = getString(StringResources.frequencyDialogTitle)
    }

    /**
     * An external method called by Android that provides a hook to track the analytics
     */
    override fun onAttach(activity: Context) {
        super.onAttach(activity)

        // The screen is tracked on every attach, including each time the dialog is shown again.
        AnalyticsTracking.trackScreen("My Property Alerts - Frequency")
    }

}
