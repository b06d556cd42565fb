/*
 * Shows a bottom sheet about a property's nbn connection. The fragment supplies a screen name, a
 * navigation bar with a title and a Done button, and a list adapter built by
 * buildDisclaimerScreen. The list can start with usage cards chosen by nbn brand. It then always
 * shows a technology section and a speed section, each ending in an external link row. Tapping a
 * link row first records a tap-external-link analytics event, using page data derived from the
 * property's search type, and then opens the link.
 */
package app.bottomsheet

import analytics.AnalyticsTracker
import analytics.ArticleLinkHelper
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelPage
import analytics3.PageCategory
import analytics3.PageType
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.text.SpannableString
import android.text.TextUtils
import app.theme.FontToken
import app.ui.items.ImpressionSpacerModel
import app.ui.items.TitleBannerModel
import app.ui.items.TitleRowModel
import app.ui.items.VerticalPadding
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.model.NBNBrand
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.model.SearchType
import cards.CardViewHolder

class NbnDisclaimerFragment(
    private val detail: PropertyDetail,
    private val closeAction: DialogInterface.OnDismissListener
) : BaseBottomSheetFragment() {

    companion object {
        /** Logger Tag. */
        val TAG: String? = NbnDisclaimerFragment::class.simpleName
    }

    /**
     * Starts with "?", so it must be appended to a URL that has no query yet; both link builders
     * then add an "&utm_content=..." parameter after it.
     */
    private val trackingQuery: String = "?utm_source=domain&utm_medium=listings_panel&utm_campaign=domain_partnership"

    override val screenName: String = "NBN Disclaimer"

    /**
     * The getter defers reading navigationItem, so it does not matter that navigationItem is
     * declared further down.
     */
    override val config: NavigationItem
        get() = navigationItem

    /**
     * A fresh adapter is built on every access, and requireContext() throws when the fragment is
     * not attached, so read this only while attached.
     */
    override val adapter: SectionAdapter
        get() = buildDisclaimerScreen(requireContext())

    /**
     * Null when the detail has no address or the address has no nbn details; the brand section is
     * then skipped.
     */
    private val nbnDetails = detail.address?.nbnDetails

    /**
     * OffMarket gives DETAILS, the past-sales subcategory and primary category "Research". Any
     * other search type gives LISTING, the property-details subcategory and the primary category
     * from getSearchTypeString. Both link tap handlers share this page data.
     */
    private val trackingInfo = MixPanelPage(
        pageType = if(detail.searchType == SearchType.OffMarket){PageType.DETAILS}else{PageType.LISTING},
        subCategory = if(detail.searchType == SearchType.OffMarket){PageCategory.PROPERTY_PAST_SALES.title
        }else {PageCategory.PROPERTY_DETAILS.title},
        pageName = "nbn Information Model",
        primaryCategory = if(detail.searchType == SearchType.OffMarket){"Research"
        }else{SearchType.getSearchTypeString(detail.searchType)}
    )

    /**
     * The caller's dismiss listener is handed to the Done button, so closing through it reaches
     * the code that created this fragment.
     */
    private val doneItem = BarButton(title = "Done", dismissDialogAction = closeAction)

    private val navigationItem = NavigationItem(
        title = "nbn® connection",
        rightItem = doneItem
    )

    fun buildDisclaimerScreen(context: Context): SectionAdapter {
        val adapter = SectionAdapter("nbnDisclaimer")
        adapter.items.add(ImpressionSpacerModel(16))
        // A missing technology or brand becomes "", which matches neither constant and falls into
        // the empty else branch, so no banner or cards are added.
        when(nbnDetails?.technology?.brand ?: "") {
            NBNBrand.ULTRAFAST -> {
                with(FontToken.CompactTokens) {
                    adapter.items.add(TitleBannerModel(SpannableTextBuilder.createSpannable("nbn® Home Ultrafast is designed for:", labelLarge)))
                    // Only the first card gets top padding of 8, which separates it from the
                    // banner; the following cards use 0.
                    adapter.items.add(CardViewHolder.CardModel(SpannableTextBuilder.createSpannable("Concurrent 4K video streaming", bodyMedium), DrawableIds.streamingIcon, VerticalPadding(8, 12)))
                    adapter.items.add(CardViewHolder.CardModel(SpannableTextBuilder.createSpannable("Multiple devices and people online at the same time", bodyMedium), DrawableIds.devicesIcon, VerticalPadding(0, 12)))
                    adapter.items.add(CardViewHolder.CardModel(SpannableTextBuilder.createSpannable("Offers nbn’s smoothest and most consistent gaming experience, even when others are online", bodyMedium), DrawableIds.gamingIcon, VerticalPadding(0, 12)))
                    adapter.items.add(CardViewHolder.CardModel(SpannableTextBuilder.createSpannable("Enjoy seamless, high-quality video calls, even while downloading files or when others are online", bodyMedium), DrawableIds.videoCallIcon, VerticalPadding(0, 12)))
                    adapter.items.add(CardViewHolder.CardModel(SpannableTextBuilder.createSpannable("Faster downloading and uploading of large files", bodyMedium), DrawableIds.downloadIcon, VerticalPadding(0, 12)))
                }
            }
            NBNBrand.FAST -> {
                with(FontToken.CompactTokens) {
                    adapter.items.add(TitleBannerModel(SpannableTextBuilder.createSpannable("nbn® Home Fast is designed for:", labelLarge)))
                    adapter.items.add(CardViewHolder.CardModel(SpannableTextBuilder.createSpannable("4K video streaming", bodyMedium), DrawableIds.streamingIcon, VerticalPadding(8, 12)))
                    adapter.items.add(CardViewHolder.CardModel(SpannableTextBuilder.createSpannable("Multiple devices and people online at the same time", bodyMedium), DrawableIds.devicesIcon, VerticalPadding(0, 12)))
                    adapter.items.add(CardViewHolder.CardModel(SpannableTextBuilder.createSpannable("Playing games online", bodyMedium), DrawableIds.gamingIcon, VerticalPadding(0, 12)))
                    adapter.items.add(CardViewHolder.CardModel(SpannableTextBuilder.createSpannable("Smooth video calls even if others in your household are online", bodyMedium), DrawableIds.videoCallIcon, VerticalPadding(0, 12)))
                    // Unlike the last Ultrafast card, this last card has zero bottom padding.
                    adapter.items.add(CardViewHolder.CardModel(SpannableTextBuilder.createSpannable("Downloading large files", bodyMedium), DrawableIds.downloadIcon, VerticalPadding(0, 0)))
                }
            }
            else -> {}
        }
        adapter.items.add(ImpressionSpacerModel(24))
        with(FontToken.StandardTokens) standard@{
            with(FontToken.CompactTokens) {
                adapter.items.add(TitleBannerModel(SpannableTextBuilder.createSpannable("Technology type", this@standard.labelLarge)))
                adapter.items.add(TitleBannerModel(SpannableTextBuilder.createSpannable("nbn® Fixed Line connections utilise a physical line running to the premises (FTTP, FTTB, HFC, FTTC and FTTN). nbn® Fixed Wireless and Sky Muster® satellite are used mostly in regional and remote areas, where premises are spread out geographically over many square kilometres.", bodyMedium)))
                // Because trackingQuery begins with "?", the result has a single query string with
                // utm_content as its last parameter.
                val urlString = "https://www.nbnco.com.au/learn/network-technology$trackingQuery&utm_content=tech"
                // The tap handler captures the context argument and urlString. It tracks the tap
                // with propertyType "Commercial" or "Residential" from isCommercial, then opens
                // the same URL.
                adapter.items.add(TitleRowModel(
                    title = SpannableTextBuilder.createSpannable("Learn more about your technology type", color = StringIds.externalLink),
                    null,
                    rightImage = DrawableIds.externalLinkIcon,
                    null,
                    textColor = StringIds.externalLink,
                    padding = VerticalPadding(0, 8),
                    tapAction = {
                        val eventAttributes = EventAttributes(
                            interactionCTA = "Learn more about your technology type",
                            otherProperties = hashMapOf("externalURL" to urlString, "propertyType" to if(SearchType.isCommercial(detail.searchType)){
                                "Commercial"}else{ "Residential"
                            })
                        )
                        AnalyticsTracker.instance.trackEventWithAttributes(EventName.TAP_EXTERNAL_LINK,
                            trackingInfo, eventAttributes, context)
                        ArticleLinkHelper.openLink(Uri.parse(urlString), context)
                    })
                )
                adapter.items.add(ImpressionSpacerModel(24))
                adapter.items.add(TitleBannerModel(SpannableTextBuilder.createSpannable("Speed", this@standard.labelLarge)))
                // TextUtils.concat keeps the spans of the three styled parts, and valueOf wraps
                // the result as a SpannableString. The first two parts end in "\n", so one banner
                // shows three paragraphs.
                adapter.items.add(TitleBannerModel(SpannableString.valueOf(TextUtils.concat(
                        SpannableTextBuilder.createStyledSpannable("nbn provides wholesale services to phone and internet providers.\n", bodyMedium, boldStrings = arrayListOf("nbn"), boldToken = bodyMediumAlt),
                        SpannableTextBuilder.createStyledSpannable("nbn wholesale speed tiers available to providers vary depending on the access technology in your area. To order a plan, contact your preferred phone and internet provider. Your experience may vary depending on factors such as your nbn access technology, internet provider, plan and equipment.\n", bodyMedium, boldStrings = arrayListOf("nbn ", " nbn "), boldToken = bodyMediumAlt),
                        SpannableTextBuilder.createStyledSpannable("Speeds may also be impacted by the number of concurrent users on the nbn Fixed Wireless network, including during busy periods. Satellite end customers may also experience latency.", bodyMedium, boldStrings = arrayListOf("nbn"), boldToken = bodyMediumAlt),
                ))))
                val urlStringTwo = "https://www.nbnco.com.au/learn/speed$trackingQuery&utm_content=speeds"
                // This row is built like the technology link row, but it passes textColor by
                // position and tapAction as a trailing lambda.
                adapter.items.add(TitleRowModel(
                    SpannableTextBuilder.createSpannable("Learn more about your choice of speeds", color = StringIds.externalLink),
                    null,
                    rightImage = DrawableIds.externalLinkIcon,
                    null,
                    StringIds.externalLink,
                    padding = VerticalPadding(0, 8)
                ) {
                    val eventAttributes = EventAttributes(
                        interactionCTA = "Learn more about your choice of speeds",
                        otherProperties = hashMapOf("externalURL" to urlStringTwo, "propertyType" to if(SearchType.isCommercial(detail.searchType)){
                            "Commercial"}else{ "Residential"
                        })
                    )
                    // As in the first row, the event is sent before the link is opened.
                    AnalyticsTracker.instance.trackEventWithAttributes(EventName.TAP_EXTERNAL_LINK,
                        trackingInfo, eventAttributes, context)
                    ArticleLinkHelper.openLink(Uri.parse(urlStringTwo), context)
                })
            }
        }
        // With a FAST or ULTRAFAST brand the adapter holds 15 items (1 spacer, 6 brand items, 1
        // spacer, 3 technology, 1 spacer, 3 speed); with no matching brand it holds 9.
        return adapter
    }
}
