/*
 * Landing screen for agent search that lists three entries through the adapter: pick a location,
 * browse by state, or open results for a preset region and district. Each entry starts a child
 * activity with its own request code. Locations returned by the browse (45) and location-select
 * (64) screens arrive in onActivityResult. There they are recorded in the local DAO before results
 * open with code 65. When the first returned location is a direct agent or agency, its profile is
 * fetched and opened instead.
 */
package au.com.evtevik.findagent

import analytics.AnalyticsTracking
import analytics.LoadingDialog
import analytics.SimpleAlertDialog
import analytics.UiUtils
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerPanelBinding2
import app.database.EvteVikDao
import app.database.PreloadedDao
import au.com.evtevik.AppContext
import au.com.evtevik.StringResources
import au.com.evtevik.activity.profile.AgencyProfileActivity
import au.com.evtevik.activity.profile.AgentProfileActivity
import au.com.evtevik.activity.profile.ProfileNetworkHandler
import au.com.evtevik.activity.selectlocations.FindAgentSelectLocationActivity
import au.com.evtevik.model.District
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.Region
import agentsearch.SearchEntryAdapter

class FindAgentLandingActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener or callback can read it.
     */
    private lateinit var binding: RecyclerPanelBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerPanelBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        // Analytics Tracking.
        AnalyticsTracking.trackScreenView("Find an Agent Search")

        // set list and header title.
        binding.itemsList.layoutManager = LinearLayoutManager(this)
        binding.emptyText.text = getString(StringResources.find_agent_title)

        // preset region and district opened by the adapter's results entry.
        val region: Region = PreloadedDao.getInstance(AppContext.getInstance())
                .findRegionByIdentifier("391")
        val district: District = PreloadedDao.getInstance(AppContext.getInstance())
                .findDistrictByIdentifier("2131")
        // Built once and captured by the third adapter callback, so every tap on that entry passes
        // this same list instance.
        val featuredList = ArrayList<LocationInfo>()
        featuredList.add(region)
        featuredList.add(district)

        // The three callbacks are passed in this order: location select, browse by state, featured
        // results.
        binding.itemsList.adapter = SearchEntryAdapter(this, {
            startLocationSelect()
        }, {
            startBrowseByState()
        }, {
            openResults(featuredList)
        })

        // set orientation and close button
        UiUtils.applyPhoneOrientation(this)
        binding.closeButton.setOnClickListener { finish() }

        // set on back press
        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    private fun startBrowseByState() {
        val browseIntent = Intent(this, BrowseByStateActivity::class.java)
        // Code 45 must match the browse branch in onActivityResult, or the returned locations are
        // ignored.
        startActivityForResult(browseIntent, 45)
    }

    private fun startLocationSelect() {
        val locationIntent = Intent(this, FindAgentSelectLocationActivity::class.java)
        // Passes an empty list under the same extra key that openResults uses.
        locationIntent.putParcelableArrayListExtra("FindAgentResultsActivityInfo", ArrayList())
        startActivityForResult(locationIntent, 64)
    }

    /**
     * Only AGENT and AGENCY types act here; any other type does nothing, and no loading dialog is
     * left open because none is shown. Both network callbacks dismiss the dialog before showing
     * the profile or the error.
     */
    private fun openDirectLocation(info: LocationInfo) {
        val profileNetworkHandler = ProfileNetworkHandler()
        when (info.locationType) {
            LocalityType.AGENT -> {
                LoadingDialog.showLoading(this)
                profileNetworkHandler.fetchAgent(info.identifier, onSuccess = {
                    LoadingDialog.dismissLoading(this)
                    AgentProfileActivity.launch(it, this)
                }, onError = {
                    LoadingDialog.dismissLoading(this)
                    SimpleAlertDialog(this).showServerError()
                })
            }

            LocalityType.AGENCY -> {
                LoadingDialog.showLoading(this)
                profileNetworkHandler.fetchAgency(info.identifier, onSuccess = {
                    LoadingDialog.dismissLoading(this)
                    AgencyProfileActivity.launch(
                        this,
                        it
                    )
                }, onError = {
                    LoadingDialog.dismissLoading(this)
                    SimpleAlertDialog(this).showServerError()
                })
            }

            else -> {}
        }
    }

    private fun openResults(locationInfo: ArrayList<LocationInfo>) {
        val resultsActivity = Intent(this, FindAgentResultsActivity::class.java)
        resultsActivity.putParcelableArrayListExtra("FindAgentResultsActivityInfo", locationInfo)

        // No branch in onActivityResult handles 65, so anything the results screen returns is
        // ignored.
        startActivityForResult(resultsActivity, 65)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or other non-OK results fall through with no action.
        if (resultCode == android.app.Activity.RESULT_OK) {
            when(requestCode) {
                45 -> {
                    if (data != null) {
                        // API 33 and above use the typed overload; older versions use the
                        // deprecated one, which is why the method is annotated with @Suppress.
                        val locations = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            data.getParcelableArrayListExtra("BrowseLocation", LocationInfo::class.java)
                        } else {
                            data.getParcelableArrayListExtra<LocationInfo>("BrowseLocation")
                        }) as ArrayList<LocationInfo>
                        // Locations are recorded before results open, so they are stored even if
                        // navigation fails.
                        EvteVikDao.getInstance(this@FindAgentLandingActivity).recordLocations(locations)
                        openResults(locations)
                    }
                }
                64 -> {
                    if (data != null) {
                        val locations = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            data.getParcelableArrayListExtra("BrowseLocation", LocationInfo::class.java)
                        } else {
                            data.getParcelableArrayListExtra<LocationInfo>("BrowseLocation")
                        }
                        if (locations != null) {
                            EvteVikDao.getInstance(this@FindAgentLandingActivity).recordLocations(locations)
                            // Only the first entry decides the route. For example, [agent,
                            // district] opens that agent's profile and the district is not opened.
                            // An empty list gives null here and opens results with no locations.
                            val location = locations.firstOrNull()
                            if (location != null && location.isDirectLocation) {
                                openDirectLocation(location)
                            } else {
                                openResults(locations)
                            }
                        }
                    }
                }
            }
        }
    }
}
