/*
 * Builds the list-adapter section that shows price and rental estimates on a property detail
 * screen, or returns null when feature flags hide it. buildSection first asks shouldShowSection,
 * then fills a SimpleAdapter's items in a fixed order: a header, a disclaimer or no-data message,
 * the estimate cards, a feedback survey or thank-you banner, tracking prompts for off-market
 * properties, and a closing divider. A thumbs vote saves a HelpfulEstimate, calls buildSection
 * again with showMessage set, and passes the new adapter to onReplaceAction so the caller can swap
 * it in. The data that changes between builds lives outside this object, in
 * UserAccount.followedIds and the saved HelpfulEstimate records.
 */
package au.com.evtevik.followedproperties

import account2.UserAccount
import app.listing.cards.PropertyDetailActions
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelPage
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import au.com.evtevik.Colors
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.followproperties.FollowedProperty
import compose.EstimateContent
import app.compose.showFeedback
import app.compose.GenericComposeViewHolder
import app.compose.RentalEstimateSection
import app.data.FeatureFlags
import app.theme.FontToken.StandardTokens
import app.ui.items.DividerViewHolder
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import analytics.AnalyticsTracker
import analytics.SimpleAdapter
import analytics.SpannableTextBuilder
import analytics.UiUtils
import analytics.EventPropertiesSource
import util.openUri
import java.util.Date

/**
 * Holds no fields, so every build depends only on its arguments, the feature flags, UserAccount
 * and the saved votes.
 */
object FollowedPropertyValueSection {

    /**
     * Returns null only when shouldShowSection says the section is hidden, and otherwise returns a
     * filled adapter. A null followedProperty means the property is not being shown as a followed
     * property. The no-op default for onReplaceAction means a caller that passes nothing will see
     * votes saved, but the section will not be replaced on screen.
     */
    fun buildSection(
        context: Context,
        detail: PropertyDetail,
        followedProperty: FollowedProperty? = null,
        showMessage: Boolean = false,
        callback: PropertyDetailActions? = null,
        onReplaceAction: (SimpleAdapter, Boolean) -> Unit = { _, _ -> },
    ): SimpleAdapter? {
        // Checked before any item is built, so a hidden section costs no work and fires no
        // analytics event.
        if (!shouldShowSection(detail = detail, followedProperty = followedProperty)) {
            return null
        }
        val isOffMarket = detail.searchType == SearchType.OffMarket
        val addressID = detail.address?.identifier
        val userAcountFollowedIds = UserAccount.followedIds
        // If UserAccount has no followed list, the property counts as not followed.
        val isFollowedProperty = userAcountFollowedIds != null &&
                userAcountFollowedIds.contains(addressID)

        // apply makes the adapter the receiver, so items, addSectionHeader and this below all
        // refer to the new SimpleAdapter.
        val adapterValueSection = SimpleAdapter("PropertyValueSection").apply {
            addSectionHeader("Value estimates by Homefinder")
            val priceEstimate = detail.address?.priceEstimate
            val rentalEstimate = detail.address?.rentalEstimate
            // No-data branch, taken only when both estimates are missing. If either estimate
            // exists, the code goes on to the cards.
            if (priceEstimate == null && rentalEstimate == null) {
                // An off-market property the user does not already follow gets a prompt to track
                // it. Every other no-data case gets the generic sorry message. For example, an
                // off-market property that is already in followedIds takes the else branch.
                if (!isFollowedProperty && isOffMarket) {
                    items.add(
                        createTitleItem(
                            "We don’t have enough recent data to provide an accurate " +
                                    "estimate right now. Track this property to get " +
                                    "email updates when new estimates and market " +
                                    "trends become available.",
                            VerticalPadding(bottom = 12)
                        )
                    )
                    // The track button is left out when the screen is already showing a followed
                    // property, because there is nothing left to track.
                    if (followedProperty == null) {
                        items.add(createTrackItem(context, callback, detail))
                    }
                } else {
                    items.add(
                        createTitleItem(
                            "Sorry, we don’t have enough data yet to give you " +
                                    "accurate insights, but keep checking back!",
                            VerticalPadding(bottom = 12)
                        )
                    )
                    // The view-all link appears only on an off-market page that is not itself a
                    // followed-property view.
                    if (followedProperty == null && isOffMarket) {
                        items.add(createViewAllItem(context, callback))
                    }
                }
                items.add(
                    DividerViewHolder.DividerModel(
                        topPadding = 16
                    )
                )
                // This is a non-local return out of buildSection, not just out of apply. It
                // returns the adapter with its own divider (topPadding 16) and skips the cards,
                // the survey, the tracking prompts and the closing divider below.
                return this
            } else {
                // At least one estimate exists here. The other may still be null and is passed to
                // its card as is.
                items.add(
                    createTitleItem(
                        "These are estimates only and not a valuation. They should not " +
                                "be relied upon for any financial decisions.",
                        VerticalPadding(bottom = 12)
                    )
                )
            }
            // Tablets get a single compose item with both cards side by side. Phones get two
            // stacked items, each with its own identifier.
            if (UiUtils.isTablet()) {
                // The row's height is IntrinsicSize.Min, and each box below has weight 1f, so the
                // two cards split the width evenly and share one row height.
                val priceAndRentalViewComposable: @Composable () -> Unit = {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(IntrinsicSize.Min)
                            .padding(vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        Box(
                            modifier = Modifier.weight(1f)
                        ) {
                            // Tapping view-more logs VIEW_ESTIMATE_INFO tagged estimateType
                            // PropertyValue, then opens the price info. The rental card does the
                            // same with RentalIncome, so analytics can tell the two apart.
                            EstimateContent(
                                priceEstimate,
                                viewMoreButtonAction = {
                                    AnalyticsTracker.trackEvent(
                                        EventName.VIEW_ESTIMATE_INFO,
                                        null,
                                        arrayListOf<EventPropertiesSource>(
                                            detail,
                                            EventAttributes(
                                                otherProperties = hashMapOf<String, Any>("estimateType" to "PropertyValue")
                                            )
                                        ),
                                        context
                                    )
                                    openPriceEstimateInfo(context)
                                }
                            )
                        }
                        Box(
                            modifier = Modifier.weight(1f)
                        ) {
                            // The trailing lambda is the rental card's info action. It logs first,
                            // then opens the rental info, in the same order as the price card.
                            RentalEstimateSection(rentalEstimate
                            ) {
                                AnalyticsTracker.trackEvent(
                                    EventName.VIEW_ESTIMATE_INFO,
                                    null,
                                    arrayListOf<EventPropertiesSource>(
                                        detail,
                                        EventAttributes(
                                            otherProperties = hashMapOf<String, Any>("estimateType" to "RentalIncome")
                                        )
                                    ),
                                    context
                                )
                                openRentalEstimateInfo(context)
                            }
                        }
                    }
                }
                // Both cards go in under one identifier, so on tablets the pair is one adapter
                // item.
                addItemToAdapter(
                    adapter = this,
                    identifier = "PriceRental_Tablet",
                    contentView = priceAndRentalViewComposable,
                )
            } else {
                // The phone layout uses the default modifier for the price card. Only the rental
                // card below adds horizontal and top padding.
                addItemToAdapter(
                    adapter = this,
                    identifier = "PriceEstimate_OffMarket",
                    contentView = {
                        EstimateContent(
                            priceEstimate,
                            viewMoreButtonAction = {
                                AnalyticsTracker.trackEvent(
                                    EventName.VIEW_ESTIMATE_INFO,
                                    null,
                                    arrayListOf<EventPropertiesSource>(
                                        detail,
                                        EventAttributes(
                                            otherProperties = hashMapOf<String, Any>("estimateType" to "PropertyValue")
                                        )
                                    ),
                                    context
                                )
                                openPriceEstimateInfo(context)
                            },
                        )
                    },
                )
                // The top padding of 12.dp separates the rental card from the price card stacked
                // above it.
                addItemToAdapter(
                    adapter = this,
                    identifier = "RentalEstimate_OffMarket",
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(top = 12.dp),
                    contentView = {
                        RentalEstimateSection(rentalEstimate) {
                            AnalyticsTracker.trackEvent(
                                EventName.VIEW_ESTIMATE_INFO,
                                null,
                                arrayListOf<EventPropertiesSource>(
                                    detail,
                                    EventAttributes(
                                        otherProperties = hashMapOf<String, Any>("estimateType" to "RentalIncome")
                                    )
                                ),
                                context
                            )
                            openRentalEstimateInfo(context)
                        }
                    }
                )
            }
            // Looks up any vote already saved for this address. A missing address identifier is
            // replaced by an empty string before the lookup.
            val helpfulEstimates = HelpfulEstimate.findByAddressId(
                detail.address?.identifier ?: ""
            )
            // showMessage takes priority over the survey, so a rebuild after a vote shows the
            // thank-you banner instead of asking again. Tapping the banner opens the help request
            // page.
            if (showMessage) {
                items.add(
                    TitleBannerModel(
                        title = SpannableTextBuilder.createStyledSpannable(
                            string = "Thanks for your feedback! Got any suggestions? " +
                                    "Submit a Request.",
                            token = StandardTokens.labelSmallBold,
                            color = Colors.N_10,
                            boldStrings = arrayListOf("Submit a Request"),
                            boldToken = StandardTokens.labelSmallBold,
                            boldColor = Colors.D_4
                        ),
                        padding = VerticalPadding(top = 8)
                    ) { view -> openHelpRequest(context, view) }
                )
            } else if (helpfulEstimates == null) {
                // The survey appears only when no vote is saved for this address. The display
                // event is logged on every build that shows it, not once per property.
                AnalyticsTracker.trackEvent(
                    EventName.DISPLAY_ESTIMATE_USEFULNESS_SURVEY,
                    MixPanelPage(detail),
                    arrayListOf<EventPropertiesSource>(detail),
                    context
                )
                // helpfulEstimate passed to showFeedback is always null in this branch, because
                // the branch is only entered when the lookup found nothing.
                items.add(
                    GenericComposeViewHolder.GenericComposeModel(
                        modifier = Modifier
                            .fillMaxWidth(),
                        content = {
                            showFeedback(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 8.dp)
                                    .padding(horizontal = 16.dp),
                                helpfulEstimate = helpfulEstimates,
                                onThumbUpClick = {
                                    AnalyticsTracker.trackEvent(
                                        EventName.ESTIMATE_USEFULNESS_VOTE,
                                        MixPanelPage(detail),
                                        arrayListOf<EventPropertiesSource>(
                                            detail,
                                            EventAttributes(
                                                otherProperties = hashMapOf<String, Any>("vote" to "thumbsUp")
                                            )
                                        ),
                                        context
                                    )
                                    if (detail.address?.identifier != null &&
                                        detail.address?.identifier?.isNotBlank() == true
                                    ) {
                                        // The vote is saved only for a non-blank address
                                        // identifier. Either way the analytics event has already
                                        // been sent and the section is still rebuilt, so the
                                        // thank-you banner shows even when nothing was saved.
                                        val helpfulEstimate = HelpfulEstimate(
                                            addressId = detail.address?.identifier
                                                ?: "",
                                            date = Date(),
                                            wasHelpful = true,
                                            address =
                                            detail.address?.formattedFull
                                        )
                                        // Saving before the rebuild matters. If the rebuild ran
                                        // without showMessage, findByAddressId would already
                                        // return this record and hide the survey.
                                        HelpfulEstimate.saveEstimate(helpfulEstimate)
                                    }
                                    // Rebuild the section so it shows the thank-you message
                                    val adapter = buildSection(
                                        context = context,
                                        detail = detail,
                                        followedProperty = followedProperty,
                                        showMessage = true,
                                        callback = callback
                                    )
                                    if (adapter != null) {
                                        // The rebuilt adapter is reported only when it is not
                                        // null. It can be null if a feature flag changed since the
                                        // first build.
                                        onReplaceAction(adapter, true)
                                    }
                                },
                                onThumbDownClick = {
                                    AnalyticsTracker.trackEvent(
                                        EventName.ESTIMATE_USEFULNESS_VOTE,
                                        MixPanelPage(detail),
                                        arrayListOf<EventPropertiesSource>(
                                            detail,
                                            EventAttributes(
                                                otherProperties = hashMapOf<String, Any>("vote" to "thumbsDown")
                                            )
                                        ),
                                        context
                                    )
                                    if (detail.address?.identifier != null &&
                                        detail.address?.identifier?.isNotBlank() == true
                                    ) {
                                        // Mirrors the thumbs-up path, except wasHelpful is false
                                        // and the logged vote is thumbsDown.
                                        val helpfulEstimate = HelpfulEstimate(
                                            addressId = detail.address?.identifier
                                                ?: "",
                                            date = Date(),
                                            wasHelpful = false,
                                            address =
                                            detail.address?.formattedFull
                                        )
                                        HelpfulEstimate.saveEstimate(helpfulEstimate)
                                    }
                                    // Rebuild the section so it shows the thank-you message
                                    val adapter = buildSection(
                                        context = context,
                                        detail = detail,
                                        followedProperty = followedProperty,
                                        showMessage = true,
                                        callback = callback
                                    )
                                    if (adapter != null) {
                                        // The rebuild passes no onReplaceAction. This is harmless
                                        // because, with showMessage true, it never shows the
                                        // survey that would need it.
                                        onReplaceAction(adapter, true)
                                    }
                                }
                            )
                        },
                        identifier = "property_value_estimate_thumbs_view"
                    )
                )
            }
            // Tracking prompts are only for off-market properties viewed outside the
            // followed-property screen. Followed views and on-market listings get neither prompt.
            if (followedProperty == null && isOffMarket) {
                // A property already in the user's followed list gets a note and a view-all link.
                // Any other property gets the pitch and a track button.
                if (isFollowedProperty) {
                    items.add(
                        TitleBannerModel(
                            title = SpannableTextBuilder.createStyledSpannable(
                                string = "You’ve already added this property.",
                                token = StandardTokens.bodyMedium,
                            ),
                            padding = VerticalPadding(top = 8),
                        )
                    )
                    items.add(createViewAllItem(context, callback))
                } else {
                    items.add(
                        TitleBannerModel(
                            title = SpannableTextBuilder.createStyledSpannable(
                                string = "Start tracking this property to receive " +
                                        "estimated value and local market trend " +
                                        "updates straight to your inbox!",
                                token = StandardTokens.bodyMedium,
                            ),
                            padding = VerticalPadding(bottom = 8, top = 18),
                        )
                    )
                    items.add(createTrackItem(context, callback, detail))
                }
            }
            // Closing divider for every path with at least one estimate. The no-data path returned
            // earlier with its own divider.
            items.add(DividerViewHolder.DividerModel(topPadding = 12))
        }
        return adapterValueSection
    }

    /**
     * Opens a fixed help request page with openUri. The view argument is not read.
     */
    private fun openHelpRequest(context: Context, view: View) {
        openUri(
            Uri.parse("https://help.homefinder.example/hc/en-us/requests/new"),
            context
        )
    }

    /**
     * Branches are checked top to bottom, and the first match decides, so the order sets priority.
     * A followed off-market property uses only the followed flag. A detail marked both dev child
     * and dev parent uses the dev child flag. A dev parent is hidden whatever the flags say, but
     * only if none of the earlier checks matched.
     */
    fun shouldShowSection(
        detail: PropertyDetail,
        followedProperty: FollowedProperty?,
    ): Boolean {
        return when {
            // When we are showing a followed property
            followedProperty != null -> FeatureFlags.isFollowedPropertyEnabled

            // When we are showing an offMarket property, different flag
            detail.searchType == SearchType.OffMarket -> FeatureFlags.isOffMarketEnabled

            // When we are showing a child development (e.g. a lot / apartment)
            detail.isDevChild -> FeatureFlags.isDevChildEnabled

            // The estimate section is hidden for a parent development
            detail.isDevParent -> false

            // Otherwise, use the general estimate flag
            else -> FeatureFlags.isEstimateEnabled
        }
    }
}
