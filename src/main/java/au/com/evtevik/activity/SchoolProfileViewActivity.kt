/*
 * Shows a school profile list and, when the caller asks for a footer, a button that shows how many
 * search results match the school's catchment. onCreate reads the School and catchment ID from the
 * intent and fills a SchoolProfileAdapter. The adapter's callback sends a newly chosen catchment
 * ID back into loadSchoolDetails, which refills the list. With the footer on, loadSchoolDetails
 * also runs a location count search, saves the search parameters and rebuilds the button with the
 * count. The button opens the results screen. start() writes the same three extra keys that
 * onCreate reads, so the keys must stay in step.
 */
package au.com.evtevik.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AppPreferences
import app.binding.ResultsListBinding4
import app.property.detail.LocationRequest
import app.property.detail.MapSearchService
import app.ui.items.ButtonModel
import app.ui.items.ButtonStyle
import analytics.SectionAdapter
import au.com.evtevik.DrawableIds
import au.com.evtevik.ResourceIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.parentactivities.EvtevikSingleActivity
import au.com.evtevik.activity.parentactivities.BaseActivity
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.School

class SchoolProfileViewActivity : BaseActivity() {

    private lateinit var binding: ResultsListBinding4
    /**
     * Read from the intent in onCreate before the first loadSchoolDetails call, because
     * loadSchoolDetails uses it to decide whether to run the count search.
     */
    private var showFooter = false

    override fun getNavigationLayoutId(): Int {
        return -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ResultsListBinding4.inflate(getLayoutInflater())
        setContentView(binding.getRoot())

        val intent: Intent = getIntent()
        // API 33 and later use the typed lookup; older versions cast safely, so an extra of the
        // wrong type gives null instead of throwing.
        val school: School? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent.getParcelableExtra("SchoolParams", School::class.java)
            else
                intent.getParcelableExtra<Parcelable>("SchoolParams") as? School
        // Returning here leaves only the inflated layout, with no list, header text, close button
        // or back handler set up.
        if (school == null)
            return

        // If the extra is missing, "0" is used as the catchment ID.
        val selectedSchoolCatchmentID: String =
            getIntent().getStringExtra("selectedSchoolCatchmentID") ?: "0"
        showFooter = getIntent().getBooleanExtra("SHOW_FOOTER", false)

        binding.secondaryList.setLayoutManager(LinearLayoutManager(this))

        // The adapter reports a catchment ID, and the list reloads for the same school with that
        // ID.
        val adapter = SchoolProfileAdapter(this, getSupportFragmentManager()) {catchmentSchoolCatchmentID ->
            this.loadSchoolDetails(school, catchmentSchoolCatchmentID)
        }
        binding.secondaryList.setAdapter(adapter)

        adapter.populateItems(school, selectedSchoolCatchmentID)
        if (showFooter) {
            loadSchoolDetails(school, selectedSchoolCatchmentID)
        }

        binding.bodyLayout.setBackgroundColor(getColor(StringIds.profileBackground))

        binding.iconImage.setOnClickListener { view ->
            finish()
        }
        binding.headerText.setText(getString(StringResources.schoolProfileTitle))

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    private fun createSearchParameters(school: School, selectedSchoolCatchmentID: String): SearchParameters {
        val parameters = SearchParameters()
        parameters.clearLocations()

        val locationInfo = LocationInfo(selectedSchoolCatchmentID, school.locationName, LocalityType.SCHOOL)
        parameters.selectedLocations.add(locationInfo)

        return parameters
    }

    private fun loadSchoolDetails(school: School,
            selectedSchoolCatchmentID: String) {

        val parameters = createSearchParameters(school, selectedSchoolCatchmentID)

        // Shows "Searching...." first. On success it clears the LocationRequest preference flag,
        // saves the parameters and shows the count; for example, 12 becomes "Show 12 results". An
        // error shows "Show 0 results".
        if (showFooter) {
            updateResultsButton(true, 0)
            MapSearchService.instance.fetchLocationCount(
                parameters,
                { count ->
                    AppPreferences.getInstance(this).putBoolean(LocationRequest.preferenceKey(), false)

                    SearchParameters.save(parameters)
                    updateResultsButton(false, count)
                },
                { //error
                    updateResultsButton(false, 0)
                }
            )
        }

        // The cast relies on onCreate having installed a SchoolProfileAdapter. Setting the same
        // adapter again makes the list bind its rows afresh.
        val adapter: SchoolProfileAdapter = binding.secondaryList.getAdapter() as SchoolProfileAdapter
        adapter.populateItems(school, selectedSchoolCatchmentID)
        binding.secondaryList.setAdapter(adapter)
    }

    private fun updateResultsButton(isLoading: Boolean, count: Int) {
        // Each call builds a new single-item adapter and replaces the one in primaryList, so only
        // the latest label stays on screen.
        val adapter = SectionAdapter()
        adapter.items.clear()
        val buttonLabel: String =
            if (isLoading)
                "Searching...."
            else
                "Show " + count + " results"
        val cta =
            ButtonModel(DrawableIds.buttonIcon,
                StringIds.buttonColor,
                buttonLabel,
                ButtonStyle.RED,
                { openSingleActivity() })
        adapter.items.add(cta)

        binding.primaryList.setLayoutManager(LinearLayoutManager(this))
        binding.primaryList.setAdapter(adapter)
    }

    private fun openSingleActivity() {
        val intent = Intent(this, EvtevikSingleActivity::class.java)
        intent.putExtra("MenuId", ResourceIds.resultsMenuItem)
        startActivity(intent)
    }

    companion object {

        /**
         * The extra keys must match those read in onCreate.
         */
        fun start(context: Context,
                school: School,
                selectedSchoolCatchmentId: String,
                showFooter: Boolean) {
            val intent = Intent(context, SchoolProfileViewActivity::class.java)

            intent.putExtra("SchoolParams", school)
            intent.putExtra("selectedSchoolCatchmentID", selectedSchoolCatchmentId)
            intent.putExtra("SHOW_FOOTER", showFooter)
            context.startActivity(intent)
        }
    }
}
