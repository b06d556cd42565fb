/*
 * Shows agent and agency search results for the locations passed in the intent, using one adapter
 * for both tabs. onCreate reads the locations and the starting tab, chooses the sort from the
 * stored sold title, and wires the click handlers. updateSummary then starts both loads through
 * FindAgentLoader. The activity receives the results as the ResultsView in showAgents and
 * showAgencies, which store the totals and fill the adapter. Location and sort changes come back
 * through onActivityResult, which either reruns updateSummary or fetches and opens an agent or
 * agency profile for a direct location.
 */
package au.com.evtevik.findagent

import agentsearch.AgentResultsAdapter
import agentsearch.LocationSearchRequest
import agentsearch.ResultsView
import agentsearch.SortOption
import analytics.AnalyticsTracking
import analytics.AnalyticsTracking.AgentSearchAction
import analytics.LoadingDialog
import analytics.SimpleAlertDialog
import analytics.UiUtils
import analytics.SpannableTextBuilder.createSpannable
import analytics.QueryParams.soldTitle
import analytics3.MixPanelPage
import analytics3.PageCategory
import analytics3.PageType
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.StringIds
import au.com.evtevik.activity.profile.AgencyProfileActivity
import au.com.evtevik.activity.profile.AgentProfileActivity
import au.com.evtevik.activity.profile.ProfileNetworkHandler
import au.com.evtevik.activity.selectlocations.FindAgentSelectLocationActivity
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import app.database.EvteVikDao as AppDatabase
import app.binding.ScreenBinding
import app.theme.FontToken.StandardTokens

class FindAgentResultsActivity : AppCompatActivity(), ResultsView {
    val analyticsInfo =
        MixPanelPage(
            PageType.SEARCH_PAGE,
            PageCategory.AGENCY_SEARCH_RESULTS.title,
            "Agency Search Results",
            "Find an Agent",
        )
    private lateinit var binding: ScreenBinding
    /**
     * The latest totals from showAgents and showAgencies. They stay 0 until a result arrives, and
     * the tab handlers and updateSummary read whatever value is stored at that moment.
     */
    private var agentCount: Int = 0
    private var agencyCount: Int = 0
    private var agencyMode: Boolean = true
    private var sortOption = SortOption.SOLD
    /**
     * Built with default sort and mode. onCreate replaces it once the real values are known,
     * before anything is attached to the list.
     */
    private var adapter: AgentResultsAdapter =
        AgentResultsAdapter(
            this,
            sortOption,
            agencyMode,
            null,
            null,
        )
    private var locations =
        ArrayList<LocationInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.list.layoutManager = LinearLayoutManager(this)
        // The caller must supply a non-empty list under this key. A missing extra makes the
        // non-null cast fail, and an empty list makes locations.first() in updateSummary throw.
        locations =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra("FindAgentResultsActivityInfo", LocationInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableArrayListExtra<LocationInfo>("FindAgentResultsActivityInfo")
            } as ArrayList<LocationInfo>
        // Without the extra, the agency tab is selected.
        agencyMode = intent.getBooleanExtra("isAgency", true)
        UiUtils.applyPhoneOrientation(this)
        AnalyticsTracking.trackScreen("Find an Agent Search Results")
        // A stored title other than the SOLD one switches the results to RENTED
        if (soldTitle != SortOption.SOLD.title) {
            binding.footerLink.text = soldTitle
            sortOption = SortOption.RENTED
        } else {
            binding.footerLink.text = sortOption.title
        }
        // Recreated so the adapter gets the sortOption chosen just above.
        adapter = AgentResultsAdapter(this, sortOption, agencyMode, null, null)
        binding.list.adapter = adapter
        binding.list
            .addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(
                        recyclerView: RecyclerView,
                        dx: Int,
                        dy: Int,
                    ) {
                        // Scrolling down hides label3. It comes back only on an upward or zero
                        // scroll while the user is dragging, so flings and scrollToPosition(0)
                        // leave it hidden.
                        if (dy > 0) {
                            binding.label3.visibility = View.GONE
                        } else {
                            if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                if (binding.label3.visibility == View.GONE) {
                                    binding.label3.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                },
            )

        // container acts as the agency tab and header as the agent tab. emptyState opens location
        // selection and content opens the sort screen.
        binding.container.setOnClickListener {
            onAgencyTabClicked(this, it)
        }

        binding.header.setOnClickListener {
            onAgentTabClicked(this, it)
        }

        binding.backButton.setOnClickListener {
            onBackClicked(this, it)
        }

        binding.emptyState.setOnClickListener {
            onLocationClicked(this, it)
        }
        binding.content.setOnClickListener {
            onSortClicked(this, it)
        }

        // Runs after the binding and listeners are set up, so the result callbacks find a ready
        // view.
        showAgencyList(agencyMode)
        updateSummary()
        // Back only finishes without calling setResult, so a caller waiting for a result gets
        // RESULT_CANCELED.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            },
        )
    }

    private fun onAgencyTabClicked(
        activity: FindAgentResultsActivity,
        it: View,
    ) {
        // The adapter flag and agencyMode change together, so later showAgencies or showAgents
        // label updates follow the visible tab. populateItems rebuilds the rows from lists already
        // loaded, with no new request. label2 uses the stored count.
        activity.adapter.agencySelected = true
        activity.agencyMode = true
        activity.adapter.populateItems()
        activity.showAgencyList(true)
        activity.binding.list.scrollToPosition(0)
        activity.binding.label2.text = "$agencyCount real estate agencies"
        AnalyticsTracking.trackEvent(
            AgentSearchAction.SEARCH_RESULTS,
            "Agency Tab",
        )
    }

    private fun onAgentTabClicked(
        activity: FindAgentResultsActivity,
        it: View,
    ) {
        // Mirror of the agency tab handler, with the flags false and the agent count in label2.
        activity.adapter.agencySelected = false
        activity.agencyMode = false
        activity.adapter.populateItems()
        activity.showAgencyList(false)
        activity.binding.list.scrollToPosition(0)
        activity.binding.label2.text = "$agentCount real estate agents"
        AnalyticsTracking.trackEvent(
            AgentSearchAction.SEARCH_RESULTS,
            "Agents Tab",
        )
    }

    private fun onBackClicked(
        activity: FindAgentResultsActivity,
        it: View,
    ) {
        activity.finish()
    }

    private fun onLocationClicked(
        activity: FindAgentResultsActivity,
        it: View,
    ) {
        // Sends the current locations to the selection screen under the same key. Its answer comes
        // back as request code 64 in onActivityResult.
        val intent = Intent(activity, FindAgentSelectLocationActivity::class.java)
        intent.putParcelableArrayListExtra("FindAgentResultsActivityInfo", activity.locations)
        activity.startActivityForResult(intent, 64)
    }

    private fun onSortClicked(
        activity: FindAgentResultsActivity,
        it: View,
    ) {
        val intent = Intent(activity, FindAgentSortActivity::class.java)
        // The enum goes as a Serializable extra. FindAgentSortActivity returns the chosen ordinal
        // under "Selected" for request code 66.
        intent.putExtra("SortOption", activity.sortOption)
        activity.startActivityForResult(intent, 66)
        AnalyticsTracking.trackEvent(
            AgentSearchAction.SEARCH_RESULTS,
            "Sort",
        )
    }

    private fun updateSummary() {
        binding.list.scrollToPosition(0)
        // Starts both loads with the current locations and sort. Each result arrives later in
        // showAgents or showAgencies.
        val request = LocationSearchRequest(locations, sortOption)
        FindAgentLoader.findAgents(request, findCallback = this)
        FindAgentLoader.findAgencies(request, this)
        // A placeholder until the callback for the active tab overwrites it.
        binding.label2.text = "Looking for Agencies"
        binding.label1.text = "active in ${locations.size} locations"
        // With three locations this gives "active in 3 locations" and "<first label> + 2 more".
        binding.footerText.text = "${locations.first().cellLabel} + ${locations.size - 1} more"
        if (locations.size == 1) {
            // A single location shows only the text before the first comma, so a cellLabel of
            // "Richmond, VIC" gives "active in Richmond". The footer keeps the full label.
            binding.label1.text = "active in ${locations.first().cellLabel.split(",").first()}"
            binding.footerText.text = locations.first().cellLabel
        }
        // Built from the totals stored when this runs, which are the previous search's or 0 on the
        // first run. showAgencies and showAgents then replace these titles with the plain
        // formatted total.
        binding.title.text =
            createSpannable(
                UiUtils.formatThousands(agencyCount.toString()),
                StandardTokens.labelSmallBold,
                StringIds.resultCount,
            )
        binding.headerTitle.text =
            createSpannable(
                UiUtils.formatThousands(agentCount.toString()),
                StandardTokens.labelSmallBold,
                StringIds.resultCount,
            )
    }

    /**
     * divider marks the agency tab and separator marks the agent tab, and exactly one of them is
     * visible.
     */
    private fun showAgencyList(isAgencySelected: Boolean) {
        if (isAgencySelected) {
            binding.divider.visibility = View.VISIBLE
            binding.separator.visibility = View.GONE
        } else {
            binding.divider.visibility = View.GONE
            binding.separator.visibility = View.VISIBLE
        }
    }

    override fun showError() {
    }

    override fun showAgents(
        agents: ArrayList<Agent>,
        total: Int,
    ) {
        // label2 is rewritten only while the agent tab is selected. The total is always kept for
        // the agent tab handler.
        if (!agencyMode) {
            binding.label2.text = "$total real estate agents"
        }
        agentCount = total
        adapter.agents = agents

        binding.headerTitle.text = UiUtils.formatThousands(total.toString())
        // Reassigned before populateItems so the rows follow the current sortOption, which may
        // have changed since the adapter was built.
        adapter.sort = sortOption
        adapter.populateItems()

        // The last argument is false here and true in showAgencies, which tells the two result
        // kinds apart.
        AnalyticsTracking.trackResults(
            LocationSearchRequest(
                locations,
                sortOption,
            ),
            total,
            false,
        )
    }

    override fun showAgencies(
        agencies: ArrayList<Agency>,
        total: Int,
    ) {
        // label2 is rewritten only while the agency tab is selected. The total is always kept for
        // the agency tab handler.
        if (agencyMode) {
            binding.label2.text = "$total real estate agencies"
        }
        agencyCount = total
        adapter.agencies = agencies

        binding.title.text = UiUtils.formatThousands(total.toString())
        adapter.sort = sortOption
        adapter.populateItems()

        // Each load reports its own total separately, using a fresh request built from the current
        // locations and sort.
        AnalyticsTracking.trackResults(
            LocationSearchRequest(
                locations,
                sortOption,
            ),
            total,
            true,
        )
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes 45 and 64 both carry a location list. Only RESULT_OK with data is handled,
        // and any other outcome keeps the current search.
        if ((requestCode == 45 || requestCode == 64) && resultCode == Activity.RESULT_OK && data != null) {
            val locationInfo =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableArrayListExtra("BrowseLocation", LocationInfo::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    data.getParcelableArrayListExtra<LocationInfo>("BrowseLocation")
                }
            if (locationInfo != null) {
                val first = locationInfo.firstOrNull()
                // A direct location as the first entry skips the search. The list is not stored or
                // recorded, and the matching profile is opened instead.
                if (first?.isDirectLocation == true) {
                    openLocationProfile(first)
                    return
                }
                locations = locationInfo
                // The new list is recorded before updateSummary reloads both tabs with it.
                AppDatabase.getInstance(this).recordLocations(locations)
                updateSummary()
            }
        }
        if (requestCode == 66 && resultCode == Activity.RESULT_OK && data != null) {
            // A missing extra gives 0, which selects the first SortOption constant. The ordinal
            // must come from the same enum order or values()[option] throws.
            val option = data.getIntExtra("Selected", 0)
            sortOption = SortOption.values()[option]
            binding.footerLink.text = sortOption.title
            updateSummary()
        }
    }

    private fun openLocationProfile(locationInfo: LocationInfo) {
        val networkHandler = ProfileNetworkHandler()

        // Only AGENT and AGENCY fetch a profile. Any other type does nothing and leaves the
        // current results in place.
        when (locationInfo.locationType) {
            LocalityType.AGENT -> {
                // The loading dialog is shown before the fetch, and each success or error callback
                // below dismisses it.
                LoadingDialog.showLoading(this)
                networkHandler.fetchAgent(locationInfo.identifier, onSuccess = ::onAgentLocationOpened, onError = ::onAgentLocationError)
            }

            LocalityType.AGENCY -> {
                LoadingDialog.showLoading(this)
                networkHandler.fetchAgency(
                    locationInfo.identifier,
                    onSuccess = ::onAgencyLocationOpened,
                    onError = ::onAgencyLocationError,
                )
            }

            else -> {}
        }
    }

    private fun onAgentLocationError(message: String) {
        LoadingDialog.dismissLoading(this)
        // The message is ignored and a generic server error is shown.
        SimpleAlertDialog(this).showServerError()
    }

    private fun onAgencyLocationOpened(agency: Agency) {
        LoadingDialog.dismissLoading(this)
        AgencyProfileActivity.launch(this, agency)
    }

    private fun onAgencyLocationError(message: String) {
        LoadingDialog.dismissLoading(this)
        SimpleAlertDialog(this).showServerError()
    }

    private fun onAgentLocationOpened(agent: Agent) {
        LoadingDialog.dismissLoading(this)
        AgentProfileActivity.launch(agent, this)
    }
}
