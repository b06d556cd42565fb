/*
 * Shows open-house listings for a chosen day out of a seven-day calendar strip, as a list, a map
 * or a tablet hybrid. onCreate sizes the strip, adds the map fragment on a tablet in landscape,
 * then builds seven day cells. Each cell's tag holds a formatted date and its view id is its index
 * 0 to 6. Building the strip selects today; a tap or restored state later calls selectDate, which
 * records the date key and cell id, loads that date's listings and leads to all cells being
 * recoloured. When results arrive, onResultsLoaded toggles the banner and filter views, sets the
 * fragment's display mode and refreshes the count heading.
 */
package au.com.evtevik.activity

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import analytics.AnalyticsTracking
import analytics.LocationOrdering as ArrayUtils
import analytics.DrawableHelper
import analytics.UiUtils
import app.evtevik.propertylist.OpenHouseFragment
import androidx.core.view.ViewCompat
import au.com.evtevik.R
import au.com.evtevik.View.FontTextView
import au.com.evtevik.activity.search.MapSearchFragment
import au.com.evtevik.model.Listing
import au.com.evtevik.model.OpenHouseEvent
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class OpenTimesNavActivity : BaseListingActivity() {
    /**
     * View ids that onCreate wires to onNavButtonClick; clickedOnView maps the first to closing
     * with RESULT_OK and the second to openPreviousScreen.
     */
    private val clickableIds = intArrayOf(R.id.v4, R.id.In)
    /**
     * Set together with selectedButtonId only in selectDate and written to the saved-state bundle;
     * stays empty and -1 until the strip selects today.
     */
    private var selectedDateKey = ""
    private var selectedButtonId = -1
    /**
     * Width shared by the seven day cells. onCreate sets it to the full screen width, and
     * updateCalendarPadding shrinks it by 20%: 1000 px becomes 800, which gives 114 px per cell
     * after integer division.
     */
    private var calendarWidth = -1

    /**
     * The tablet check runs first, so a tablet reports the hybrid mode even when the header label
     * matches the map text.
     */
    private val viewMode: PageSource
        get() = when {
            UiUtils.isTablet() -> PageSource.OPEN_TIMES_HYBRID
            isMapMode -> PageSource.OPEN_TIMES_MAP
            else -> PageSource.OPEN_TIMES_LIST
        }

    /**
     * The mode is read back from the header label: applyMapHeader sets it to R.string.G3 and
     * applyDefaultHeader to R.string.i4, so the text doubles as the mode flag.
     */
    val isMapMode: Boolean
        get() = binding.applyText.text == resources.getString(R.string.G3)

    override fun getDefaultNavIndex(): Int {
        return -1
    }

    override fun shouldShowBackButton(): Boolean {
        return false
    }

    /**
     * The back press and the first nav button both end here, so the caller always receives
     * RESULT_OK.
     */
    private fun closeWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    fun clickedOnView(view: View) {
        val clickedId = view.id
        when (clickedId) {
            R.id.v4 -> closeWithResult()
            R.id.In -> openPreviousScreen()
        }
    }

    override fun applyDefaultHeader(ft: FragmentTransaction) {
        super.applyDefaultHeader(ft)
        binding.applyText.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(this, R.drawable.M1), null, null, null
        )
        binding.applyText.text = resources.getString(R.string.i4)
        // In the default header, the count heading shows only on a tablet in landscape;
        // applyMapHeader always shows it.
        if (UiUtils.isTabletLandscape()) {
            binding.heading.visibility = View.VISIBLE
        } else {
            binding.heading.visibility = View.GONE
        }
    }

    override fun applyMapHeader(ft: FragmentTransaction) {
        super.applyMapHeader(ft)
        binding.applyText.setCompoundDrawablesWithIntrinsicBounds(
            DrawableHelper.getTintedDrawable(this, R.drawable.H2, R.color.X), null, null, null
        )
        binding.applyText.text = resources.getString(R.string.G3)
        binding.heading.visibility = View.VISIBLE
        updateListingCountText()
    }

    override fun onDataCleared() {
    }

    override fun onResultsLoaded(
        theResults: ArrayList<Listing>?,
        propertyListFragment: OpenHouseFragment
    ) {
        // A null list is treated as empty, so the visibility choices below and the superclass call
        // get a non-null list.
        val results = theResults ?: ArrayList()
        if (ArrayUtils.allNotNull(binding.bannerFrame, binding.filterContainer)) {
            // Banner and filter container are shown in opposite cases: with results the banner
            // shows and the filter hides; with none the reverse, and the header text and its icons
            // turn R.color.L.
            binding.bannerFrame.visibility = if (results.isEmpty()) View.GONE else View.VISIBLE
            binding.filterContainer.visibility =
                if (results.isNotEmpty()) View.GONE else View.VISIBLE
            val color = ContextCompat.getColor(
                this,
                if (results.isEmpty()) R.color.L else R.color.X
            )
            binding.applyText.setTextColor(color)
            // mutate() gives each drawable its own state, so the tint does not spread to other
            // users of the same drawable resource.
            for (mutateMe in binding.applyText.compoundDrawables.filterNotNull()) {
                mutateMe.mutate().setTint(color)
            }
        }

        super.onResultsLoaded(results, propertyListFragment)
        // Set after the superclass has taken the results, using the tablet/map/list mode worked
        // out from the current header.
        propertyListFragment.displayMode = viewMode
        updateListingCountText()
    }

    override fun onBackPressed() {
        closeWithResult()
    }

    override fun onListingEvent(listing: Listing?, event: OpenHouseEvent?) {
    }

    override fun getMapCalloutListId(): Int {
        return binding.suburbList.id
    }

    private fun selectDate(dateString: String, buttonId: Int) {
        selectedDateKey = dateString
        selectedButtonId = buttonId
        loadListingsForDate(dateString)
    }

    private fun onNavButtonClick(v: View) {
        clickedOnView(v)
    }

    public override fun clearPendingState() {
    }

    /**
     * Day name colour: index 0 always gets R.color.A; other days get N with listings and L
     * without. Day number: selection wins and adds a tinted V0 background; otherwise index 0 gets
     * X, days with listings f0, and the rest L. For example, unselected day 3 with listings gets
     * an N name, an f0 number and no background.
     */
    private fun updateDayColors(
        calendarHolder: ConstraintLayout,
        day_selected: Boolean,
        day_has_listings: Boolean,
        day_int: Int
    ) {
        val dayName = calendarHolder.findViewById<FontTextView>(R.id.Cf)
        val dayNumber = calendarHolder.findViewById<FontTextView>(R.id.Bf)

        val dimColor = when {
            day_int == 0 -> ContextCompat.getColor(this, R.color.A)
            day_has_listings -> ContextCompat.getColor(this, R.color.N)
            else -> ContextCompat.getColor(this, R.color.L)
        }

        val boldColor = when {
            day_selected -> ContextCompat.getColor(this, R.color.o0)
            day_int == 0 -> ContextCompat.getColor(this, R.color.X)
            day_has_listings -> ContextCompat.getColor(this, R.color.f0)
            else -> ContextCompat.getColor(this, R.color.L)
        }

        dayName.setTextColor(dimColor)
        dayNumber.setTextColor(boldColor)
        dayNumber.background =
            if (day_selected) DrawableHelper.getTintedDrawable(
                this,
                R.drawable.V0,
                R.color.X
            ) else null
    }

    /**
     * Builds "<count> <plural>. " from the current listings, then appends "<n> <o6 text>" only
     * when some listings from getListings lack location data. With 5 current listings and 2
     * without location, the result is "5 <plural>. 2 <o6 text>".
     */
    private fun updateListingCountText() {
        val output = StringBuilder()
            .append(getCurrentListings().size)
            .append(" ")
            .append(resources.getQuantityString(R.plurals.h, currentListings.size))
            .append(".")
            .append(" ")

        var hiddenListings = 0
        for (listing in getListings()) {
            if (!listing.hasLocationData()) {
                hiddenListings++
            }
        }

        if (hiddenListings < 1) {
            binding.heading.text = output.toString()
            return
        }
        output.append(hiddenListings)
            .append(" ")
            .append(resources.getString(R.string.o6))
        binding.heading.text = output.toString()
    }

    private fun updateCalendarPadding() {
        val screenWidth = UiUtils.getScreenWidth(this)
        // Ten percent padding on each side, truncated: a width of 1080 gives padding 108 and a
        // calendarWidth of 864.
        val padding = (screenWidth * 0.1).toInt()
        calendarWidth = screenWidth - (padding * 2)
        binding.priceContainer.setPadding(padding, 0, padding, 0)
    }

    /**
     * The first call adds a new map fragment under "map_tag", hooks its map-type menu to
     * panelThree and hides panelTwo, giving panelTwo a recentre click. Later calls only show the
     * existing fragment. Either way the fragment's loaded flag is reset before commit, and the
     * strip padding is applied.
     */
    private fun setupMapFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        val currentFragment = mapFragment
        if (currentFragment == null) {
            val newFragment = MapSearchFragment.newInstance(null)
            mapFragment = newFragment
            transaction.add(R.id.Ad, newFragment, "map_tag")
            val panel = binding.includedPanel
            mapFragment?.setupMapTypeMenu(panel.panelThree)
            panel.panelTwo.visibility = View.GONE
            panel.panelTwo.setOnClickListener { v -> onMapButtonClick(v) }
        } else {
            transaction.show(currentFragment)
        }
        mapFragment?.resetListingsLoaded()
        transaction.commit()
        updateCalendarPadding()
    }

    private fun onMapButtonClick(v: View) {
        mapFragment?.moveToMyLocation(true)
    }

    private fun buildCalendarStrip() {
        // The lookups in onDayClick and onCreate also loop over ids 0 to 6, so they depend on this
        // count.
        val calendarEntries = 7

        binding.priceContainer.isVerticalScrollBarEnabled = false
        binding.priceContainer.isHorizontalScrollBarEnabled = false
        binding.priceContainer.layoutParams.height =
            resources.getDimension(R.dimen.E).toInt()

        for (i in 0 until calendarEntries) {
            val calendarHolder =
                layoutInflater.inflate(R.layout.G, binding.sortGroup, false)
                        as ConstraintLayout

            if (!ArrayUtils.areNotNull(calendarHolder.layoutParams, calendarHolder)) {
                continue
            }

            calendarHolder.layoutParams.width = calendarWidth / calendarEntries

            // A fresh Calendar per cell, moved i days ahead; the formatted date becomes the tag,
            // which serves as the key for selectDate and countListingsOn.
            val cal = Calendar.getInstance()
            cal.add(Calendar.DATE, i)
            calendarHolder.tag = OpenHouseFragment.DATE_FORMAT.format(cal.time)
            // The index becomes the view id, which later loops use to find cells inside
            // priceContainer.
            calendarHolder.id = i
            calendarHolder.setOnClickListener { v -> onDayClick(v) }

            val df = if (UiUtils.isTablet()) WEEKDAY_FORMAT else ABBREVIATED_DAY_FORMAT
            var nameText = if (i == 0) "Today" else df.format(cal.time)
            // Dots are dropped from the day name before display.
            if (nameText.contains(".")) nameText = nameText.replace(".", "")
            val dateText = DAY_OF_MONTH_FORMAT.format(cal.time)

            val dayName = calendarHolder.findViewById<FontTextView>(R.id.Cf)
            dayName.text = nameText
            val dayNumber = calendarHolder.findViewById<FontTextView>(R.id.Bf)
            dayNumber.text = dateText

            // Today is selected while building, so the first load is for today; a restored
            // selection in onCreate replaces it afterwards.
            val isToday = i == 0
            val hasListings = countListingsOn(calendarHolder.tag as String) > 0
            updateDayColors(calendarHolder, isToday, hasListings, i)
            if (isToday) {
                selectDate(calendarHolder.tag as String, calendarHolder.id)
            }
            binding.sortGroup.addView(calendarHolder)
        }
    }

    /**
     * Selects the tapped day, then recolours all seven cells so that only the tapped one shows as
     * selected.
     */
    private fun onDayClick(v: View) {
        selectDate(v.tag as String, v.id)
        updateListingCountText()
        AnalyticsTracking.trackEvent("uiAction", "buttonPress", "OpenTimes_DateSelected")

        for (i in 0 until 7) {
            val day = binding.priceContainer.findViewById<ConstraintLayout>(i)
            val dayTapped = v.id == day.id
            val hasListings = countListingsOn(day.tag as String) > 0
            updateDayColors(day, dayTapped, hasListings, i)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewCompat.setElevation(binding.priceContainer, resources.getDimension(R.dimen.g))
        calendarWidth = UiUtils.getScreenWidth(this)

        // Tablet portrait gets padding only, and tablet landscape the map fragment, which also
        // pads; other screens keep the full width.
        if (UiUtils.isTabletPortrait()) {
            updateCalendarPadding()
        } else if (UiUtils.isTabletLandscape()) {
            setupMapFragment()
        }

        // Must run after calendarWidth is set, because each cell's width comes from it.
        buildCalendarStrip()

        // Restore the day that was selected before the activity was recreated.
        if (savedInstanceState != null
            && savedInstanceState.containsKey("SELCTED_CALENDAR_ID")
            && savedInstanceState.containsKey("SELECTED_DATE_KEY")
        ) {
            // The string under "SELCTED_CALENDAR_ID" is the date key and the int under
            // "SELECTED_DATE_KEY" is the cell id, matching onSaveInstanceState. This loads the
            // restored date after the load for today made while building the strip.
            selectDate(
                savedInstanceState.getString("SELCTED_CALENDAR_ID") ?: "",
                savedInstanceState.getInt("SELECTED_DATE_KEY")
            )
            val selectedDateId = savedInstanceState.getInt("SELECTED_DATE_KEY")
            for (i in 0 until 7) {
                val day = binding.priceContainer.findViewById<ConstraintLayout>(i)
                val dayTapped = selectedDateId == day.id
                val hasListings = countListingsOn(day.tag as String) > 0
                updateDayColors(day, dayTapped, hasListings, i)
            }
        }

        for (btnId in clickableIds) {
            val btnView = findViewById<View>(btnId)
            btnView.setOnClickListener { v -> onNavButtonClick(v) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the pair that selectDate last set, so it can be restored after recreation.
        outState.putString("SELCTED_CALENDAR_ID", selectedDateKey)
        outState.putInt("SELECTED_DATE_KEY", selectedButtonId)
    }

    companion object {
        // Android's stand-alone "ccc" gives the same English day names as "EEE", which a JVM also reads.
        private val ABBREVIATED_DAY_FORMAT = SimpleDateFormat("EEE", Locale.ENGLISH)
        private val DAY_OF_MONTH_FORMAT = SimpleDateFormat("d", Locale.ENGLISH)
        private val WEEKDAY_FORMAT = SimpleDateFormat("EEEE", Locale.ENGLISH)
    }
}
