/*
 * Assembles the scrolling detail screen for an off-market property as one MultiSectionedAdapter
 * attached to the given RecyclerView. buildAdapter adds each section in a fixed sequence: photos,
 * address and description, then valuation, research, history, a sell article when one is built,
 * NBN, perils, maps, insights, nearby points and agency. It then refreshes the adapter once at the
 * end. Expand and collapse callbacks from two sections are routed back to the same adapter through
 * updateSection. Taps on the article and NBN sections open the news screen or an NBN disclaimer
 * sheet on the activity. The sell article is built from remote config values arranged as JSON for
 * the Article constructor.
 */
package app.showcase

import analytics.AnalyticsTracker
import analytics.DrawableHelper
import analytics.EventPropertiesSource
import analytics.MultiSectionedAdapter
import analytics.SectionAdapter
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import app.listing.cards.PropertyDetailActions
import app.bottomsheet.NbnDisclaimerFragment
import app.detail.sections.AdditionalTypesSection
import app.detail.sections.DescriptionSectionBuilder
import app.detail.sections.FeaturedArticleSection
import app.detail.sections.FollowedPropertyBuilder
import app.detail.sections.KeyDetailsSection
import app.detail.sections.MapSections
import app.detail.sections.NearbySalesSection
import app.detail.sections.PhotosSection
import app.detail.sections.PointOfInterestSection
import app.detail.sections.PropertyHistorySection
import app.disclaimer.PerilsSectionFactory
import app.editorial.Article
import app.listing.ui.FindAgentListener
import app.listing.ui.ListingActionListener
import app.listing.ui.ResearchSections
import app.nbn.AddressSectionBuilder
import app.nbn.FeatureListBuilder
import app.news.model.NewsCategory
import app.rating.RemoteConfigManager
import au.com.evtevik.DrawableIds
import au.com.evtevik.activity.OffMarketActivity
import au.com.evtevik.followedproperties.FollowedPropertyValueSection
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.news.NewsActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelPage

/**
 * Keeps no state; every call builds a new adapter.
 */
object OffMarketSectionBuilder {

    /**
     * callback is shared by most sections for detail actions. listingDelegate goes to the research
     * listings section, and agentAgencySectionDelegate goes to the agency section.
     */
    fun buildAdapter(
        context: OffMarketActivity,
        detail: PropertyDetail,
        recyclerView: RecyclerView,
        callback: PropertyDetailActions,
        listingDelegate: ListingActionListener,
        agentAgencySectionDelegate: FindAgentListener): MultiSectionedAdapter {

        // Created before any section because the toggle lambdas and the research section need this
        // adapter reference.
        val sectionedAdapter = MultiSectionedAdapter(recyclerView)

        // Photos
        sectionedAdapter.addSection(PhotosSection.buildPhotos(detail, 0, callback))

        // Address
        sectionedAdapter.addSection(AddressSectionBuilder.buildAddressSection(context, detail, callback))

        // Details
        sectionedAdapter.addSection(DescriptionSectionBuilder.buildDetailSection(context, detail, false, callback))

        // View (listing)
        sectionedAdapter.addSection(DescriptionSectionBuilder.buildViewListingSection(context, detail))

        // Insights
        sectionedAdapter.addSection(
            FollowedPropertyValueSection.buildSection(context, detail, callback = callback) { section, expanded ->
                onSectionToggled(sectionedAdapter, section, expanded)
            }
        )

        // detail is passed both as the property and as the only analytics property source in the
        // list.
        sectionedAdapter.addSection(FollowedPropertyBuilder.buildSection(context, detail, arrayListOf<EventPropertiesSource>(detail), callback))

        // Research
        sectionedAdapter.addSection(ResearchSections.listingsSection(context, detail, listingDelegate = listingDelegate, adapter = sectionedAdapter))

        sectionedAdapter.addSection(NearbySalesSection.buildSection(context, detail, true))

        sectionedAdapter.addSection(PropertyHistorySection(context, detail, callback).buildSection(false))

        // Built on every call from remote config; the article section is added only when the
        // result is non-null.
        val article: Article? = buildSellArticle(context)
        if (article != null) {
            // A tap on the article goes through openNewsArticle.
            sectionedAdapter.addSection(
                FeaturedArticleSection.buildSection(context, article, detail){ uri -> openNewsArticle(context, uri) }
            )
        }

        // NBN
        sectionedAdapter.addSection(
            FeatureListBuilder.buildFeatureSection(
                context,
                detail
            ) { showNbnInfo(detail, context) }
        )

        // Disaster Risks
        sectionedAdapter.addSection(PerilsSectionFactory.perilsSectionIfEnabled(detail))

        // Map
        sectionedAdapter.addSection(MapSections.buildPropertyMapSection(detail))

        // Additional
        sectionedAdapter.addSection(AdditionalTypesSection.buildSection(context, detail))

        // Key Dates and details
        sectionedAdapter.addSection(KeyDetailsSection.buildKeyDetails(detail))

        // Insights
        sectionedAdapter.addSection(InsightsSectionBuilder.buildInsightsSection(context, detail, callback))

        // Block Map
        sectionedAdapter.addSection(MapSections.buildBlockMapSection(detail))

        // Nearby POIs
        sectionedAdapter.addSection(PointOfInterestSection.buildSection(context, detail.pointOfInterests, false, callback))

        // Agent/agency
        sectionedAdapter.addSection(ResearchSections.addressAgencySection(context,
                detail.address,
                delegate = agentAgencySectionDelegate) { section, expanded ->
            expandSection(sectionedAdapter, section, expanded)
        })


        //notify when done.
        sectionedAdapter.notifyDataSetChanged()
        // Returned after the single notifyDataSetChanged, so the caller receives an adapter that
        // already holds all the sections.
        return sectionedAdapter
    }

    /**
     * Passes the expanded flag through unchanged, so the insights section can both collapse and
     * expand.
     */
    private fun onSectionToggled(adapter: MultiSectionedAdapter, section: SectionAdapter, expanded: Boolean) {
        adapter.updateSection(section, expanded)
    }

    private fun expandSection(adapter: MultiSectionedAdapter, section: SectionAdapter, expand: Boolean) {
        adapter.updateSection(section, true)
    }

    /**
     * Starts NewsActivity on the selling category, with this activity as the launching context.
     */
    private fun openNewsArticle(context: OffMarketActivity, url: Uri) {
        NewsActivity.start(context, NewsCategory.SELLING, 1)
    }


    /**
     * Builds the Sell article content from remote config.
     */
    private fun buildSellArticle(context: Context): Article? {
        // Each value comes from its own remote config key. The four strings are placed into one
        // JsonObject that is passed to Article.
        val remoteConfig = RemoteConfigManager()
        val heading = remoteConfig.getString(RemoteConfigManager.RemoteConfigOption.OFF_MARKET_SELL_ARTICLE_TITLE)
        val title = remoteConfig.getString(RemoteConfigManager.RemoteConfigOption.OFF_MARKET_SELL_ARTICLE_COPY)
        val tag = remoteConfig.getString(RemoteConfigManager.RemoteConfigOption.OFF_MARKET_SELL_ARTICLE_TAG)
        val url = remoteConfig.getString(RemoteConfigManager.RemoteConfigOption.OFF_MARKET_SELL_ARTICLE_URL)

        // heading takes the title option and title takes the copy option.
        val dict = JsonObject()
        dict.addProperty("heading", heading)
        dict.addProperty("title", title)

        // The single tag goes in as an array holding one object with a label field, e.g.
        // [{"label": <tag value>}].
        val tags = JsonArray()
        val tagDict = JsonObject()
        tagDict.addProperty("label", tag)
        tags.add(tagDict)
        dict.add("tags", tags)

        dict.addProperty("url", url)
        // The id is a fixed string, so every article built here carries the same id.
        dict.addProperty("id", "notAnID")

        // Resolves the bundled offmarket_sell drawable to a uri; when that fails, the image field
        // is left out entirely.
        val humbnail = DrawableHelper.getResourceUri(context, DrawableIds.offmarket_sell)
        if (humbnail != null) {
            dict.addProperty("image", humbnail.toString())
        }
        // Reached on every path once the JSON is assembled.
        return Article(dict)
    }

    private fun showNbnInfo(propertyDetail: PropertyDetail, viewController: OffMarketActivity) {
        // Records the NBN tap before the sheet opens. The property and a fixed call-to-action
        // label are sent as event properties.
        AnalyticsTracker.trackEvent(EventName.TAP_TO_DISPLAY_NBN_INFO, MixPanelPage(propertyDetail), mutableListOf<EventPropertiesSource>(propertyDetail, EventAttributes(interactionCTA = "What this means for me")), viewController)
        // The fragment gets dismissDialog as its close action, which dismisses whatever dialog
        // interface it is handed.
        val disclaimer = NbnDisclaimerFragment(propertyDetail) { dismissDialog(it) }
        // Shown under NbnDisclaimerFragment.TAG in the activity's fragment manager.
        disclaimer.show(viewController.supportFragmentManager, NbnDisclaimerFragment.TAG)
    }

    private fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }


}
