/*
 * Runs a location search screen in which each edit of the search field triggers a lookup and the
 * matching locations are listed. Texts of four or more characters go to LocalityRepository, and
 * shorter ones are answered at once from PreloadedDao. Remote lookups are serialized: searching
 * marks a request in flight, and pendingTexts holds texts typed meanwhile until showLocations
 * sends the newest one. The radio filter sets localityType and reruns the current searchText.
 * onActivityResult accepts a browse result with request code 45, records its locations and returns
 * the first one to the caller.
 */
package au.com.evtevik.research.locationsearch

import analytics.UiUtils
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import app.database.EvteVikDao as LocationDao
import app.database.PreloadedDao
import app.binding.FilterBinding
import location.LocationSearchAdapter
import app.property.detail.LocalityRepository

class ResearchLocationSearchActivity : AppCompatActivity() {

    private lateinit var adapter: LocationSearchAdapter
    /**
     * Texts typed while a remote fetch is running; only the last is ever sent, and the list is
     * emptied when a fetch starts.
     */
    private val pendingTexts = mutableListOf<String>()
    private var searchText: String = ""
    private var localityType: LocalityType? = null
    /**
     * True from the start of a remote fetch until its callback, so later long texts are only
     * queued.
     */
    private var searching = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set before setContentView and before any listener setup touches its
        // views.
        binding = FilterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val searchPlaceholder = intent.getStringExtra("searchPlaceHolder")
        if (searchPlaceholder != null) {
            binding.searchText.hint = searchPlaceholder
        }

        UiUtils.applyPhoneOrientation(this)
        binding.resultsList.layoutManager = LinearLayoutManager(this)

        adapter = LocationSearchAdapter(this)
        binding.resultsList.adapter = adapter

        // Returning false lets the list still scroll; every touch on the list only hides the
        // keyboard first.
        binding.resultsList.setOnTouchListener { v, e ->
            UiUtils.hideKeyboard(this)
            false
        }

        setupTypeFilter()
        setupSearchInput()

        binding.searchButton.setOnClickListener {
            // Finishes without setResult, so the caller receives the default RESULT_CANCELED.
            finish()
        }
    }

    private fun setupTypeFilter() {
        binding.filterGroup.setOnCheckedChangeListener { group, checkedId ->
            val selectedButton = findViewById<RadioButton>(checkedId)
            if (selectedButton != null) {
                var newType: LocalityType? = null
                // Buttons are matched by label against subTypeString; a label matching none leaves
                // newType null, which searches every type.
                when (selectedButton.text) {
                    LocalityType.DISTRICT.subTypeString -> newType = LocalityType.DISTRICT
                    LocalityType.DIVISION.subTypeString -> newType = LocalityType.DIVISION
                    LocalityType.STREET.subTypeString -> newType = LocalityType.STREET
                    LocalityType.ADDRESS.subTypeString -> newType = LocalityType.ADDRESS
                }

                localityType = newType
                // Reruns the stored text so a filter change refreshes the list at once.
                queryLocations(searchText)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSearchInput() {
        binding.searchText.requestFocus()
        binding.searchText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(erasable: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Updated before querying, because the fetch callback compares against the latest
                // text.
                searchText = s.toString()
                if (s != null) {
                    queryLocations(s.toString())
                    if (s.isNotEmpty()) {
                        binding.priceLayout.visibility = View.VISIBLE
                    } else {
                        binding.priceLayout.visibility = View.GONE
                        // The fresh adapter only replaces what the list shows; the adapter field
                        // is unchanged, and the next showLocations or showSearching reattaches it.
                        binding.resultsList.adapter = LocationSearchAdapter(this@ResearchLocationSearchActivity)
                    }
                }
            }

        })

        // Tapping the drawable at the right end of the field clears the text
        binding.searchText.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP
                    && motionEvent.rawX >= (binding.searchText.right - binding.searchText.compoundDrawables[DRAWABLE_RIGHT].bounds.width())) {
                binding.searchText.text?.clear()
                // Consuming the event keeps the tap from moving the cursor; clearing the text
                // triggers onTextChanged with an empty string.
                true
            } else {
                false
            }
        }
    }

    private fun queryLocations(autoCompleteText: String) {
        // "Park" (4 chars) goes to the repository, while "Par" (3) is searched locally.
        if (autoCompleteText.length > 3) {
            pendingTexts.add(autoCompleteText)
            if (searching) return

            adapter.showSearching()
            binding.resultsList.adapter = adapter
            searching = true

            // Only the latest queued text is sent; earlier ones are dropped.
            val textToQuery = pendingTexts.last()
            // Clearing here leaves the queue holding only texts typed after this request started.
            pendingTexts.clear()

            LocalityRepository
                    .instance.fetchLocationsByName(textToQuery, getSearchTypes(), { locations ->
                        if (searchText.length > 3) {
                            showLocations(locations)
                        } else {
                            searching = false
                        }
                    }, {
                        Log.e("ResearchLocationSearch: SearchLocationRequest", it)
                        // Pending texts stay queued after a failure until the next queryLocations
                        // call.
                        searching = false
                    })
        } else {
            val preloadedDao = PreloadedDao.getInstance(this@ResearchLocationSearchActivity)
            // DISTRICT passes true only in the first flag and DIVISION only in the second, while
            // any other filter sets both; the third flag is always false.
            val locationSearchResults = when (localityType) {
                LocalityType.DISTRICT -> preloadedDao.searchLocations(
                        autoCompleteText,
                        true,
                        false,
                        false
                )
                LocalityType.DIVISION -> preloadedDao.searchLocations(
                        autoCompleteText,
                        false,
                        true,
                        false
                )
                else -> preloadedDao.searchLocations(
                        autoCompleteText,
                        true,
                        true,
                        false
                )
            }
            showLocations(locationSearchResults.map { it as LocationInfo } as MutableList<LocationInfo>)
        }
    }

    private fun getSearchTypes(): ArrayList<LocalityType> {
        val types = arrayListOf<LocalityType>()

        // add returns a non-null Boolean, so the elvis branch runs only when no filter is set,
        // filling all four types.
        localityType?.run(types::add) ?: with(types) {
            add(LocalityType.DISTRICT)
            add(LocalityType.DIVISION)
            add(LocalityType.STREET)
            add(LocalityType.ADDRESS)
        }

        return types
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, a failed result or missing data is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 45 && data != null) {

            // From API 33 the typed overload is used.
            val extras = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelableArrayListExtra("BrowseLocation", LocationInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                data.getParcelableArrayListExtra<LocationInfo>("BrowseLocation")
            }
            if (extras != null) {
                // Every returned location is recorded, but only the first goes back to the caller;
                // an empty list returns a null extra.
                LocationDao.getInstance(baseContext).recordLocations(extras)
                val intent = Intent()

                val singleLocation = extras.firstOrNull()
                intent.putExtra("LocationInfo", singleLocation)

                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun showLocations(locations: List<LocationInfo>) {
        adapter.showSavedLocations(locations, localityType, searchText)
        binding.resultsList.adapter = adapter
        searching = false
        // Sends the newest text typed during the fetch; queryLocations queues it again, then takes
        // the last entry and clears the queue.
        if (pendingTexts.isNotEmpty()) {
            queryLocations(pendingTexts.last())
        }
    }

    companion object {

        /**
         * Index of the right drawable in compoundDrawables, which are ordered left, top, right,
         * bottom.
         */
        private const val DRAWABLE_RIGHT = 2

    }

    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FilterBinding

}
