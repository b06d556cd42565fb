/*
 * Hosts the research landing screen and routes the user to the matching research screen once a
 * location is picked. onCreate inflates the binding, builds the MixPanelPage used for tracking,
 * shows LatestNewsController in the secondary list and loads homepage articles into it, then fills
 * the primary list. onActivityResult handles a successful pick under request code 67, records the
 * picked location through EvteVikDao, and then opens the district, street or division screen, or
 * loads an address as a property behind a loading dialog.
 */
package au.com.evtevik.research.landing

import analytics.AnalyticsTracker
import analytics.AnalyticsTracking
import analytics.LoadingDialog
import analytics.SimpleAlertDialog
import analytics.UiUtils
import analytics2.AnalyticsLogger
import analytics2.AnalyticsProvider
import analytics3.EventName
import analytics3.MixPanelEvent
import analytics3.MixPanelPage
import analytics3.PageCategory
import analytics3.PageType
import app.binding.ResultsListBinding4
import app.database.EvteVikDao
import app.listing.ui.AgentContactItem
import app.navigation.PropertyDetailNavigator
import app.news.ArticleLoader
import au.com.evtevik.ColorResources
import au.com.evtevik.StringResources
import au.com.evtevik.activity.PageSource
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.research.districtscreen.EvleTecActivity
import au.com.evtevik.research.divisionscreen.ResearchDivisionActivity
import au.com.evtevik.research.streetscreen.ResearchStreetActivity
import research.landing.LatestNewsController
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

class ResearchLandingActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before setupArticleList and the article callback read it; any read
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mixPanelPage: MixPanelPage
    lateinit var binding: ResultsListBinding4

    private fun setupArticleList() {
        binding.primaryList.layoutManager = LinearLayoutManager(this)
        binding.primaryList.adapter = AgentContactItem(this, mixPanelPage)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 67) {
            // Only RESULT_OK is handled; a cancelled search leaves this screen unchanged.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // On API 33 and up this uses the typed getParcelableExtra; older versions cast
                    // the untyped result. Null data, a missing extra or a wrong-typed extra all
                    // give null.
                    val result = if (data != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            data.getParcelableExtra("LocationInfo", LocationInfo::class.java)
                        } else {
                            data.getParcelableExtra<Parcelable>("LocationInfo") as? LocationInfo
                        }
                    } else {
                        null
                    }
                    // Records a list of zero or one item; when no location came back, the list
                    // passed is empty.
                    EvteVikDao.getInstance(this).recordLocations(ArrayList<LocationInfo>().apply { result?.let { add(result) } })
                    result?.let {
                        // Each locality type goes to its own screen with the location passed under
                        // "LocationInfo"; any type other than the four listed is ignored.
                        when (result.locationType) {
                            LocalityType.DISTRICT -> {
                                val intent = Intent(this@ResearchLandingActivity, EvleTecActivity::class.java)
                                intent.putExtra("LocationInfo", result)
                                startActivity(intent)
                            }

                            LocalityType.STREET -> {
                                val intent = Intent(this@ResearchLandingActivity, ResearchStreetActivity::class.java)
                                intent.putExtra("LocationInfo", result)
                                startActivity(intent)
                            }
                            LocalityType.DIVISION -> {
                                val intent = Intent(this@ResearchLandingActivity, ResearchDivisionActivity::class.java)
                                intent.putExtra("LocationInfo", result)
                                startActivity(intent)
                            }
                            LocalityType.ADDRESS -> {
                                val loader = LoadingDialog.showLoading(this)
                                // Addresses open through PropertyDetailNavigator instead; the
                                // loader is dismissed on both outcomes, and a failure also shows a
                                // server error dialog.
                                PropertyDetailNavigator.openPropertyByIdSimple(result.identifier, PageSource.RESEARCH_ADDRESS, this, onSuccess = {
                                    loader?.dismiss()
                                }, onFailure = {
                                    loader?.dismiss()
                                    SimpleAlertDialog(this).showServerError()
                                })
                            }
                            else -> {
                                //do nothing
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated and set as content first, because every later step reads binding.
        binding = ResultsListBinding4.inflate(layoutInflater)
        setContentView(binding.root)
        AnalyticsTracking.trackScreen("Past Sales Data Home")
        mixPanelPage = MixPanelPage(
            PageType.INDEX, PageCategory.PROPERTY_PAST_SALES.title, "Research - Property and Past Sales Information Search Page", "Research"
        )
        AnalyticsTracker.trackEvent(EventName.VIEW_RESEARCH_PAGE, mixPanelPage, context = this)
        binding.headerText.text = getString(StringResources.researchLandingHeader)
        binding.secondaryList.layoutManager = LinearLayoutManager(this)
        binding.secondaryList.setBackgroundColor(getColor(ColorResources.researchListBackground))
        binding.iconImage.setOnClickListener {
            finish()
        }
        UiUtils.applyPhoneOrientation(this)
        val newsController = LatestNewsController(this)
        binding.secondaryList.adapter = newsController
        ArticleLoader.loadHomepageArticles({ articleList ->
            val mixPanelEvent = MixPanelEvent(EventName.CLICK_VIEW_ARTICLE, mixPanelPage)
            // Item count before the articles arrive. If the controller held 2 items and holds 7
            // after submitArticles, the inserted range starts at 2 with a count of 5.
            val start = newsController.itemCount
            newsController.submitArticles(articleList, mixPanelEvent)
            // Signals the article section's items as inserted after the items already shown.
            newsController.notifyItemRangeInserted(start, newsController.itemCount - start)
            AnalyticsLogger(this).appendLine(AnalyticsProvider.AH, articleList.toString())

        }) {
            // If loading fails, the list keeps its current items and a server error dialog
            // appears.
            SimpleAlertDialog(this).showServerError()
        }
        // Runs after mixPanelPage is assigned, because the primary list adapter is given that
        // page.
        setupArticleList()
    }
}
