/*
 * Builds the list sections for the description area of a property screen: a profile description, a
 * listing description, an early-access description and a link to the current listing. Each builder
 * returns a new SectionAdapter that ends with an 8/8 divider, or null when there is nothing to
 * show. Descriptions longer than TRUNCATE_THRESHOLD characters are cut and get a "Show more"/"Show
 * less" row. Tapping that row rebuilds the whole section with the flag flipped and passes it to
 * actions.setSimpleAdapter. The expanded state therefore lives only in the flag that is captured
 * by each rebuilt row's callback.
 */
package app.detail.sections

import analytics.AnalyticsTracking
import analytics.EventPropertiesSource
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import analytics2.AnalyticsEvent2
import analytics2.AnalyticsTracker
import analytics2.ElementGroupingEvent
import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.SpannableString
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.PropertyDetailActivity
import au.com.evtevik.model.Profile
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.model.SearchType
import app.ui.items.DividerViewHolder
import app.ui.items.SpannableActionItem
import app.ui.items.TitleRowItem
import app.ui.items.TitleRowModel
import app.listing.cards.PropertyDetailActions
import app.theme.FontToken

object DescriptionSectionBuilder {

    // =========================================================================
    // Public entry points
    // =========================================================================

    fun buildProfileSection(
        context: Context,
        profile: Profile,
        descExpanded: Boolean,
        actions: PropertyDetailActions?,
    ): SectionAdapter? {
        // An empty description drops the whole section, even when the profile has a name.
        if (profile.description.isEmpty()) return null
        val desc = profile.description
        val adapter = SectionAdapter("Property description")

        if (profile.name.isNotEmpty()) {
            adapter.items.add(buildTitleItem("About ${profile.name}"))
        }

        // A collapsed 500-character description shows its first 400 characters plus "...", which
        // is 403 characters in total. An expanded description, or one of 400 characters or fewer,
        // is shown whole.
        val text = if (descExpanded || desc.length <= TRUNCATE_THRESHOLD) desc
        else desc.take(TRUNCATE_THRESHOLD) + "..."
        adapter.items.add(SpannableActionItem(formatDescriptionHtml(text)))

        // This test uses the full description's length and not the flag, so the row stays after
        // expanding and the user can collapse the text again.
        if (desc.length > TRUNCATE_THRESHOLD) {
            // The callback receives the flipped state and rebuilds this same section with it.
            adapter.items.add(buildShowMoreItem(descExpanded) { expand ->
                refreshProfileDescription(context, profile, actions, expand)
            })
        }
        adapter.items.add(DividerViewHolder.DividerModel(8, 8))
        return adapter
    }

    fun buildDetailSection(
        context: Context,
        detail: PropertyDetail,
        descExpanded: Boolean,
        actions: PropertyDetailActions?,
    ): SectionAdapter? {
        // A null description yields no section. The titles below are optional.
        val desc = detail.propertyDescription ?: return null
        val adapter = SectionAdapter("Property description")

        // A development parent gets a heading styled as a title, using the development name or a
        // generic fallback. Other listings show propertyTitle in body style, or no title at all
        // when it is null.
        if (detail.isDevParent) {
            val title = detail.development?.name
                ?.let { "About project $it" } ?: "About this project"
            adapter.items.add(buildTitleItem(title))
        } else {
            detail.propertyTitle?.let {
                adapter.items.add(
                    SpannableActionItem(
                        SpannableTextBuilder.createSpannable(
                            it,
                            FontToken.StandardTokens.bodyMediumAlt
                        )
                    )
                )
            }
        }

        // This uses the same truncation rule as the profile section, so 400 characters is the
        // cutoff for both.
        val text = if (descExpanded || desc.length <= TRUNCATE_THRESHOLD) desc
        else desc.take(TRUNCATE_THRESHOLD) + "..."
        adapter.items.add(SpannableActionItem(formatDescriptionHtml(text)))

        if (desc.length > TRUNCATE_THRESHOLD) {
            adapter.items.add(buildShowMoreItem(descExpanded) { expand ->
                refreshDetailDescription(detail, context, actions, expand)
            })
        }
        adapter.items.add(DividerViewHolder.DividerModel(8, 8))
        return adapter
    }

    /**
     * Early-access text is always shown in full, with no truncation or toggle.
     */
    fun buildEarlyAccessSection(earlyAccess: PropertyDetail): SectionAdapter? {
        val desc = earlyAccess.propertyDescription ?: return null
        val adapter = SectionAdapter("Property description")
        adapter.items.add(SpannableActionItem(formatDescriptionHtml(desc)))
        adapter.items.add(DividerViewHolder.DividerModel(8, 8))
        return adapter
    }

    fun buildViewListingSection(
        context: Context,
        detail: PropertyDetail,
    ): SectionAdapter? {
        // Off-market searches get no link to a current listing.
        if (detail.searchType == SearchType.OffMarket) return null
        val adapter = SectionAdapter("View current listing")
        // The label text is also used as the analytics name in openPropertyDetail.
        adapter.items.add(
            TitleRowModel(
                SpannableTextBuilder.createSpannable(
                    context.getString(StringResources.viewListingLabel),
                    FontToken.StandardTokens.bodyMediumAlt,
                    StringIds.listingLinkColor
                ),
                DrawableIds.listingLinkIcon,
                accessory = null,
                badge = null,
                textColor = StringIds.listingLinkTint
            ) { openPropertyDetail(context, detail) }
        )
        adapter.items.add(
            DividerViewHolder.DividerModel(
                8,
                8
            )
        )
        return adapter
    }

    // =========================================================================
    // Show more — private helpers
    // =========================================================================

    private fun buildShowMoreItem(
        descExpanded: Boolean,
        onTap: ((Boolean) -> Unit)?,
    ): TitleRowItem =
        TitleRowItem(
            title = if (descExpanded) "Show less" else "Show more",
            isExpanded = descExpanded,
            action = { onTap?.invoke(!descExpanded) }
        )

    /**
     * This rebuilds with the new state and pushes the result as is, including null. With no
     * actions, the tap does nothing.
     */
    private fun refreshProfileDescription(
        context: Context,
        profile: Profile,
        actions: PropertyDetailActions?,
        descExpanded: Boolean,
    ) {
        actions?.setSimpleAdapter(buildProfileSection(context, profile, descExpanded, actions))
    }

    private fun refreshDetailDescription(
        detail: PropertyDetail,
        context: Context,
        actions: PropertyDetailActions?,
        descExpanded: Boolean,
    ) {
        // Only expanding is tracked. Collapsing sends no event.
        if (descExpanded)
            AnalyticsTracker.trackEvent(
                AnalyticsEvent2.VIEW_MORE,
                "Listing",
                properties = listOf<EventPropertiesSource>(
                    detail,
                    ElementGroupingEvent(
                        name = "Show more",
                        elementType = "button"
                    )
                )
            )
        // Unlike the profile refresh, a null section is not pushed, so the adapter that was shown
        // before is kept.
        buildDetailSection(context, detail, descExpanded, actions)?.let {
            actions?.setSimpleAdapter(it)
        }
    }

    // Helpers

    private val TRUNCATE_THRESHOLD = 400

    /**
     * Legacy-mode parsing turns the HTML markup into styled spans. Truncation happens earlier, on
     * the raw string.
     */
    private fun formatDescriptionHtml(html: String): SpannableString =
        SpannableString(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY))

    private fun buildTitleItem(title: String): SpannableActionItem =
        SpannableActionItem(
            title = SpannableTextBuilder.createSpannable(
                title, FontToken.StandardTokens.titleMediumAlt
            )
        )

    /**
     * The button press is logged before the detail screen starts, and the screen receives the
     * listing under the "GraphObject" extra.
     */
    private fun openPropertyDetail(context: Context, detail: PropertyDetail) {
        AnalyticsTracking.trackUiButtonPress(context.getString(StringResources.viewListingLabel))
        val intent = Intent(context, PropertyDetailActivity::class.java)
        intent.putExtra("GraphObject", detail)
        context.startActivity(intent)
    }
}
