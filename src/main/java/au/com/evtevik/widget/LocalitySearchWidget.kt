package au.com.evtevik.widget

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import app.property.detail.LocalityRepository
import au.com.evtevik.R
import au.com.evtevik.activity.pastsales.LocationPickerListener
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo

/**
 * A location search box: under it, the backend's localities of the given types whose names begin
 * with the text typed; the one tapped goes to the listener. Clearing the text clears the listener's
 * selection.
 */
open class LocalitySearchWidget(
    private val listener: LocationPickerListener,
    private val types: ArrayList<LocalityType>
) {
    private val found = ArrayList<LocationInfo>()
    private var adapter: ArrayAdapter<String>? = null
    private var query = ""

    /**
     * Adds the box and its list to root, a ViewGroup of the activity. A screen whose layout holds its
     * own search field keeps it, and the list goes under the field's row.
     */
    fun attach(activity: Activity, root: View?) {
        val container = root as? ViewGroup ?: return
        val ownField = container.findViewById<EditText>(R.id.location_search_edit_field)
        val field: EditText
        val results: ListView
        if (ownField != null) {
            field = ownField
            results = ListView(activity)
            val row = ownField.parent as View
            val column = row.parent as ViewGroup
            column.addView(results, column.indexOfChild(row) + 1,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        } else {
            val view = LayoutInflater.from(activity).inflate(R.layout.locality_search_widget, container, false)
            container.addView(view)
            field = view.findViewById(R.id.locality_search_field)
            results = view.findViewById(R.id.locality_search_results)
        }
        val labels = ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, ArrayList())
        adapter = labels
        results.apply {
            this.adapter = labels
            setOnItemClickListener { _, _, position, _ -> found.getOrNull(position)?.let { listener.onLocationSelected(it) } }
        }
        field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = search(s.toString().trim())
        })
    }

    private fun search(text: String) {
        query = text
        if (text.isEmpty()) {
            show(emptyList())
            listener.clearSelection()
            return
        }
        // Only the answer to the latest text is shown.
        LocalityRepository.instance.fetchLocationsByName(text, types,
            { locations -> if (text == query) show(locations) },
            { if (text == query) show(emptyList()) })
    }

    private fun show(locations: List<LocationInfo>) {
        found.clear()
        found.addAll(locations.filter { it.locationType in types })
        adapter?.apply {
            clear()
            addAll(found.map { it.cellLabel })
        }
    }
}
