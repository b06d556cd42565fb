/*
 * Lets the user edit search filters and returns the edited SearchParameters to the caller as JSON.
 * launch serialises the parameters into an intent extra and starts the activity for a result;
 * onCreate parses them back and passes them to a SearchFilterAdapter that fills the recycler.
 * showLoading keeps the main button up to date with a live property count from MapSearchService.
 * Saving returns RESULT_OK with the re-serialised parameters, while Cancel and back return
 * RESULT_CANCELED. On every resume, the activity checks a stored flag and shows the onboarding
 * dialog if the flag is not yet set.
 */
package au.com.evtevik.activity.search

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity
import analytics.AppPreferences
import analytics.PreferenceKey
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import analytics.UiUtils
import app.binding.ButtonListBinding
import app.property.detail.MapSearchService
import app.search2.NewListingView
import app.search2.SearchFilterAdapter
import app.theme.FontToken.StandardTokens as TextStyles
import au.com.evtevik.AnimIds
import au.com.evtevik.ColorIds
import au.com.evtevik.StringResources
import au.com.evtevik.WrapContentLinearLayoutManager
import com.google.gson.Gson

class SearchFilterActivity: AppCompatActivity(), NewListingView {
    /**
     * This default object is replaced in onCreate when the launch extra is present.
     */
    private var searchParameters = SearchParameters()
    /**
     * The lazy adapter captures searchParameters on first access. That first access is in
     * setupRecyclerView, which runs after the extra is parsed, so the adapter gets the parsed
     * instance. Touching adapter earlier would bind it to the default instance instead.
     */
    val adapter: SearchFilterAdapter by lazy { SearchFilterAdapter(this, this, searchParameters, binding.recyclerView) }

    lateinit var binding: ButtonListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ButtonListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        UiUtils.applyPhoneOrientation(this)
        // Routes system back through the same cancel path as the Cancel label, so no parameters
        // are returned.
        onBackPressedDispatcher.addCallback { closeWithoutSaving() }

        // A missing extra leaves the default SearchParameters in place.
        intent.getStringExtra(LAUNCHER_PARAM_SEARCH_PARAMETERS)?.let {
            searchParameters = Gson().fromJson(
                it,
                SearchParameters::class.java
            )
        }
        setupRecyclerView()
        binding.textView.setText(
            SpannableTextBuilder.createSpannable(
                getString(StringResources.searchFilterCaption),
                TextStyles.bodyMediumAlt,
                ColorIds.captionText
            )
        )
        binding.firstText.setText(SpannableTextBuilder.createSpannable("Cancel", TextStyles.bodyMedium))
        binding.secondText.setText(
            SpannableTextBuilder.createSpannable(
                "Clear filters",
                TextStyles.bodyMedium
            )
        )
        UiUtils.applyPhoneOrientation(this)
        binding.firstText.setOnClickListener {
            closeWithoutSaving()
            // Runs after closeWithoutSaving has already cleared the transition, so this exit
            // animation replaces the empty one.
            overridePendingTransition(0, AnimIds.searchFilterExit)
        }
        // Saves by writing the current parameters back under the same key used to launch the
        // activity.
        binding.button.setOnClickListener {
            val intent = Intent()
            intent.putExtra(
                LAUNCHER_PARAM_SEARCH_PARAMETERS,
                Gson().toJson(searchParameters)
            )
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        binding.secondText.setOnClickListener {
            // Resets the filters in place, so the adapter keeps pointing at the same object; the
            // rows are then rebuilt and the count is fetched again.
            searchParameters.resetSearchFilters()
            adapter.rebuild()
            showLoading()
        }
    }

    private fun closeWithoutSaving() {
        setResult(Activity.RESULT_CANCELED)
        finish()
        // Called after finish to suppress the closing animation.
        overridePendingTransition(0, 0)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = WrapContentLinearLayoutManager(this)
        binding.recyclerView.setBackgroundColor(getColor(ColorIds.searchFilterBackground))
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
        showLoading()
    }

    private fun showOnBoardingIfNeeded() {
        val preferences = AppPreferences.getInstance(this)
        val hasBeenPresentedBefore = preferences.getBoolean(
            PreferenceKey.SEARCH_FILTER_ON_BOARDING_DIALOG
        )
        // The flag is written right after the dialog is shown, so later resumes skip it.
        if(hasBeenPresentedBefore.not()) {
            val dialog = OnBoardingDialogFragment()
            dialog.show(supportFragmentManager, OnBoardingDialogFragment.tag)
            preferences.putBoolean(
                PreferenceKey.SEARCH_FILTER_ON_BOARDING_DIALOG,
                true
            )
        }
    }

    override fun onResume() {
        super.onResume()
        showOnBoardingIfNeeded()
    }

    companion object LAUNCHER {
        // region LAUNCH PARAMETERS
        const val LAUNCHER_PARAM_SEARCH_PARAMETERS = "SearchParameters"
        const val LAUNCHER_PARAM_SAVE_BUTTON_TITLE = "SearchFilterSaveButtonOverride"
        // endregion

        fun launch(fragment: Fragment, searchParameters: SearchParameters, saveButtonOverride: String? = null) {
            val context = fragment.context

            val intent = Intent(context, SearchFilterActivity::class.java)
            intent.putExtra(LAUNCHER_PARAM_SEARCH_PARAMETERS, Gson().toJson(searchParameters))
            // A null override is stored as null; showLoading then falls back to showing live
            // counts.
            intent.putExtra(LAUNCHER_PARAM_SAVE_BUTTON_TITLE, saveButtonOverride)
            fragment.startActivityForResult(intent, 77)
        }
    }

    override fun showLoading() {
        val saveButtonTitle = intent.getStringExtra(LAUNCHER_PARAM_SAVE_BUTTON_TITLE)
        // When the caller supplies a title, the button keeps that text and no count is fetched.
        if (saveButtonTitle != null) {
            binding.button.setText(saveButtonTitle)
        } else {
            // With no selected locations, the count comes from the bounding box; otherwise it
            // comes from the chosen locations.
            if (searchParameters.selectedLocations.isEmpty()) {
                MapSearchService.instance.fetchBoundingBoxCount(
                    searchParameters,
                    { count ->
                        updateEmptyResultCount(count)
                    },
                    { id ->
                        ignoreSuggestion(id)
                    }
                )
            } else {
                MapSearchService.instance.fetchLocationCount(
                    searchParameters,
                    { count ->
                        updateResultCount(count)
                    },
                    { id ->
                        ignoreSuggestionClick(id)
                    }
                )
            }
        }
    }

    /**
     * Rebuilds the rows and reassigns the same adapter to the recycler.
     */
    override fun hideLoading() {
        adapter.rebuild()
        binding.recyclerView.adapter = adapter
    }

    override fun setAdapter(child: SectionAdapter?) {
        // A null child is ignored; otherwise its items are merged into the sections that match.
        child?.let { adapter.addToMatchingSections(it, true) }
    }

    private fun ignoreSuggestion(id: String) {}
    private fun ignoreSuggestionClick(id: String) {}
    private fun updateResultCount(count: Int) {
        // For example, a count of 0 reads "No matching properties" and a count of 12 reads "Show
        // 12 properties".
        val text = if(count == 0) {
            "No matching properties"
        } else {
            "Show $count properties"
        }
        binding.button.setText(text)
    }

    private fun updateEmptyResultCount(count: Int) {
        // Same wording as updateResultCount, used for the bounding-box count.
        val text = if(count == 0) {
            "No matching properties"
        } else {
            "Show $count properties"
        }
        binding.button.setText(text)
    }

    // Clears focus and hides the keyboard when touching outside the focused text field.
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            (currentFocus as? EditText)?.let { currentFocus ->
                val outRect = Rect()
                currentFocus.getGlobalVisibleRect(outRect)
                // The tap's raw coordinates are tested against the field's global visible
                // rectangle.
                if (outRect.contains(event.rawX.toInt(), event.rawY.toInt()).not()) {
                    currentFocus.clearFocus()
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                }
            }
        }
        // The event is always passed on, so the tapped view still receives it.
        return super.dispatchTouchEvent(event)
    }
}
