/*
 * Lets the user pick an availability bound, before or after a date, for the saved to-rent search,
 * from a picker holding a "no date" entry plus 90 consecutive days starting today. On creation it
 * reads the saved parameters, highlights the matching bound button and preselects the matching
 * day. The before and after buttons only change the in-memory bound. The confirm button, the
 * footer button and the back gesture all call confirmSelection, which reloads the parameters,
 * saves the result and finishes with RESULT_OK.
 */
package au.com.evtevik.activity

import analytics.Analytics
import analytics.FontLoader
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.View.FontButton
import au.com.evtevik.model.BaseSearchParameters
import au.com.evtevik.model.SavedSearchDAO
import au.com.evtevik.model.SearchType
import app.binding.FilterSheetBinding
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AvailableDateActivity  : AppCompatActivity() {

    enum class AvailabilityBound {
        BEFORE, AFTER
    }

    private lateinit var binding: FilterSheetBinding
    /**
     * Null means no bound has been chosen; confirmSelection then treats the choice as BEFORE.
     */
    private var selectedBound: AvailabilityBound? = null
    private var selectedDate: Date? = null

    companion object {
        /**
         * Shared by every instance; it formats picker labels in English whatever the device locale
         * is.
         */
        val dateFormat = SimpleDateFormat("EEE, dd MMM", Locale.ENGLISH)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FilterSheetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val params = loadSavedParameters()
        // The after date is checked first, so if both dates are saved the after bound wins.
        if (params.availableAfter != null) {
            highlightSelectedButton(binding.primaryButton, binding.secondaryButton, false)
            selectedBound = AvailabilityBound.AFTER
            selectedDate = params.availableAfter
        } else if (params.availableBefore != null) {
            highlightSelectedButton(binding.secondaryButton, binding.primaryButton, true)
            selectedBound = AvailabilityBound.BEFORE
            selectedDate = params.availableBefore
        } else {
            selectedDate = null
            selectedBound = null
        }
        setupNumberPicker()

        binding.primaryButton.setOnClickListener {
            onAfterButtonClick(it)
        }
        binding.secondaryButton.setOnClickListener {
            onBeforeButtonClick(it)
        }
        binding.tertiaryButton.setOnClickListener {
            onConfirmButtonClick(it)
        }
        binding.imageButton.setOnClickListener {
            onFooterButtonClick(it)
        }

        // Pressing back saves the current picker state, just like the confirm button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                confirmSelection()
            }
        })
    }
    private fun onBeforeButtonClick(view: View) {
        highlightSelectedButton(view, binding.primaryButton, true)
        selectedBound = AvailabilityBound.BEFORE
    }

    private fun onAfterButtonClick(view: View) {
        highlightSelectedButton(view, binding.secondaryButton, false)
        selectedBound = AvailabilityBound.AFTER
    }

    private fun onConfirmButtonClick(view: View) {
        confirmSelection()
    }

    private fun onFooterButtonClick(view: View) {
        confirmSelection()
    }
    private fun loadSavedParameters(): BaseSearchParameters {
        return SavedSearchDAO.INSTANCE.getSavedParametersWithPrefString(SearchType.ToRent)
    }

    private fun saveParameters(params: BaseSearchParameters) {
        SavedSearchDAO.INSTANCE.saveParametersWithPrefString(params)
    }

    private fun highlightSelectedButton(
        targetButton: View?,
        otherButton: View,
        isLeftSelected: Boolean
    ) {
        // Both views must be FontButton instances, or the cast throws ClassCastException.
        val target = targetButton as FontButton
        val other = otherButton as FontButton

        // When isLeftSelected is true, the target gets leftSelected and the other button gets
        // rightUnselected. When it is false, the target gets rightSelected and the other button
        // gets leftUnselected.
        val leftDrawable = if (isLeftSelected) DrawableIds.leftSelected else DrawableIds.rightSelected
        val rightDrawable = if (!isLeftSelected) DrawableIds.leftUnselected else DrawableIds.rightUnselected

        target.setBackgroundColor(ContextCompat.getColor(this, StringIds.buttonColor))
        target.background = resources.getDrawable(leftDrawable, theme)
        target.setTextColor(ContextCompat.getColor(this, StringIds.buttonColor))

        other.setBackgroundColor(ContextCompat.getColor(this, StringIds.buttonColor))
        other.background = resources.getDrawable(rightDrawable, theme)
        other.setTextColor(ContextCompat.getColor(this, StringIds.buttonTextColor))
    }

    private fun setupNumberPicker() {
        val face = resources.getString(StringResources.primaryLightFont)
        val primaryLight = FontLoader.loadTypeface(this, face)

        val options = ArrayList<String>()
        options.add(resources.getString(StringResources.noDateOption))

        // When no date is saved this stays null, so no day matches and selectedIndex stays at 0,
        // the "no date" entry.
        val baseDate = selectedDate?.let {
            Calendar.getInstance().apply { time = it }
        }
        val now = Calendar.getInstance()
        var selectedIndex = 0
        // Entry i is today plus i - 1 days: i = 1 is today and i = 3 is two days ahead. That is
        // the same mapping confirmSelection uses to turn an index back into a date.
        for (i in 1..90) {
            val date: Date = now.time
            options.add(dateFormat.format(date))
            // Only the day of year is compared, not the year. A saved date that no day in the
            // window matches leaves the picker on "no date".
            if (baseDate != null && now[Calendar.DAY_OF_YEAR] == baseDate[Calendar.DAY_OF_YEAR]) {
                selectedIndex = i
            }
            now.add(Calendar.DATE, 1)
        }

        binding.numberPicker.minValue = 0
        // 91 entries in total: the "no date" entry plus the 90 days added by the loop.
        binding.numberPicker.maxValue = 90
        binding.numberPicker.displayedValues = options.toTypedArray()
        binding.numberPicker.typeface = primaryLight
        binding.numberPicker.value = selectedIndex
        // Turning wrapping off stops the wheel from running past the last day back onto "no date".
        binding.numberPicker.wrapSelectorWheel = false
    }

    public fun confirmSelection() {
        val params = loadSavedParameters()
        // Index 0 clears the date; index n stands for today plus n - 1 days.
        if (binding.numberPicker.value > 0) {
            // Built from the current time, so the saved date keeps today's time of day and moves
            // only the day.
            val selectedDate = Calendar.getInstance()
            selectedDate.add(Calendar.DATE, binding.numberPicker.value - 1)
            // Any bound other than AFTER, including null, is saved as availableBefore. The
            // opposite bound is always cleared, so only one bound is ever stored.
            if (selectedBound == AvailabilityBound.AFTER) {
                params.availableBefore = null
                params.availableAfter = selectedDate.time
            } else {
                params.availableBefore = selectedDate.time
                params.availableAfter = null
            }
        } else {
            params.availableAfter = null
            params.availableBefore = null
        }

        saveParameters(params)
        setResult(RESULT_OK)
        finish()
    }

    override fun onStart() {
        super.onStart()
        // The screen is reported to analytics each time the activity becomes visible.
        Analytics.instance.trackScreen("Search - Date Available")
    }
}
