/*
 * Lets the user search for an address as they type and shows the matches in a list. Each text
 * change stores the text in currentQuery and, when the text is non-empty, asks LocalityRepository
 * for ADDRESS localities. The callbacks move the shared adapter into a results or failed state
 * only if their text still equals currentQuery, so stale replies are dropped. Empty text clears
 * the list, and tapping the field's end drawable empties the text to reach that state. Callers
 * open the screen for a result through the companion launchers, which can pass a hint or an
 * analytics screen name.
 */
package au.com.evtevik.research.appraisal

import search.AddressSearchAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsTracking
import analytics.UiUtils
import app.binding.FilterBinding
import app.property.detail.LocalityRepository
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo

class AddressSelectLocationActivity : AppCompatActivity() {
    private val localityType = LocalityType.ADDRESS

    /**
     * Created on first use, which needs binding to be set, so nothing may touch it before onCreate
     * inflates the layout.
     */
    private val adapter: AddressSearchAdapter by lazy {
        AddressSearchAdapter(this, binding.resultsList)
    }

    private lateinit var binding: FilterBinding
    /**
     * The latest field text, which async callbacks compare with their own query; typing "12" then
     * "12 M" starts two fetches, and a late reply for "12" is ignored because currentQuery is
     * already "12 M".
     */
    private var currentQuery = ""

    private fun searchLocations(autoCompleteText: String) {
        // Puts the adapter in its started state and reattaches it before the request goes out.
        adapter.onSearchStarted()
        binding.resultsList.adapter = adapter
        LocalityRepository.instance.fetchLocations(autoCompleteText, listOf(localityType), {
            if (autoCompleteText == currentQuery) showLocations(it)
        }, {
            // A failed fetch is logged; if its text is still the current query, the list switches to the adapter's failed state.
            Log.e("AddressSelectLocationActivity: SearchLocationRequest", it)
            if (autoCompleteText == currentQuery) resetResults()
        })
    }

    private fun resetResults() {
        adapter.onSearchFailed()
        binding.resultsList.adapter = adapter
    }

    private fun showLocations(locations: List<LocationInfo>) {
        adapter.updateResults(locations, currentQuery)
        binding.resultsList.adapter = adapter
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSearchField() {
        binding.searchText.requestFocus()
        binding.searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            // Every edit lands here, including the clear from the end drawable; currentQuery is
            // updated first so callbacks from earlier searches already see the new text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                currentQuery = s.toString()
                if (s != null) {
                    if (s.isNotEmpty()) {
                        searchLocations(s.toString())
                        binding.resultsList.adapter = adapter
                    } else {
                        adapter.clearResults()
                        binding.resultsList.adapter = adapter
                    }
                }
            }
        })
        binding.searchText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && event.rawX >= (binding.searchText.right - binding.searchText.compoundDrawables[2].bounds.width())) {
                // Tapping the end drawable clears the text
                binding.searchText.text?.clear()
                // Returning true consumes the tap; clearing the text fires onTextChanged with
                // empty text, which clears the results.
                return@setOnTouchListener true
            }
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecyclerView() {
        binding.resultsList.layoutManager = LinearLayoutManager(this)
        binding.resultsList.adapter = adapter
        // Any touch on the list hides the keyboard; returning false leaves scrolling and item taps
        // to the list.
        binding.resultsList.setOnTouchListener { _, _ ->
            UiUtils.hideKeyboard(this)
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tagLayout.visibility = View.GONE
        // Default hint; a "hintText" extra, read below, replaces it.
        binding.searchText.hint = "Type your address"
        binding.searchButton.setOnClickListener {
            finish()
        }
        // A screen name is kept only when the caller passed one; onStart reports it.
        intent.getStringExtra("screenName")?.let {
            this.screenName = it
        }
        intent.getStringExtra("hintText")?.let { binding.searchText.hint = it }
        setupRecyclerView()
        setupSearchField()
    }

    private var screenName: String? = null

    override fun onStart() {
        super.onStart()
        // Runs on each start, so coming back to this screen reports it again.
        screenName?.let { AnalyticsTracking.tracker.trackScreen(it) }
    }

    companion object {
        /**
         * Each launcher starts this activity for a result under the caller's request code; they
         * differ only in the extra they add.
         */
        fun start(context: Activity, requestCode: Int) {
            val intent = Intent(context, AddressSelectLocationActivity::class.java)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * The search field shows the given hint in place of its own.
         */
        fun launch(activity: Activity, requestCode: Int, hintText: String) {
            val intent = Intent(activity, AddressSelectLocationActivity::class.java).apply {
                putExtra("hintText", hintText)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        fun startWithScreenName(context: Activity, requestCode: Int, screenName: String) {
            val intent = Intent(context, AddressSelectLocationActivity::class.java).apply {
                putExtra("screenName", screenName)
            }
            context.startActivityForResult(intent, requestCode)
        }
    }
}
