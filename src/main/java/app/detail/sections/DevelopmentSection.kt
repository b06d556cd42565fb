/*
 * Builds the development part of a listing's detail screen as list item models. Each public
 * builder stores the detail and callback in object-level fields and sets the about and website
 * flags. It then calls buildDevelopmentSection, which adds an optional about block, the list of
 * child listings and an optional website button. Because this state lives in the singleton, the
 * show more/less button can later rebuild the section from the stored detail and flags. The
 * rebuilt section goes to callback.setSimpleAdapter. A later child or sibling builder call
 * replaces that state, so any rebuild after it uses the newer detail and flags.
 */
package app.detail.sections

import android.content.Context
import android.net.Uri
import android.widget.CheckBox
import analytics.ArticleLinkHelper
import analytics.AnalyticsLogger
import analytics.UiUtils
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import app.graph.ui.GraphDevelopmentItem
import app.theme.FontToken
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.DevelopmentItem
import app.ui.items.ListItemModel
import app.ui.items.SpacerModel
import app.ui.items.SpacerViewHolder
import app.ui.items.TextViewHolder2
import app.ui.items.TitleBannerModel
import app.ui.items.TitleRowModel
import app.ui.items.VerticalPadding
import au.com.evtevik.model.Development
import au.com.evtevik.model.GraphDevelopmentChild
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.model.SearchType
import au.com.evtevik.StringIds
import au.com.evtevik.DrawableIds
import app.listing.cards.PropertyDetailActions

object DevelopmentSection {

    /**
     * These flags are set by the child and sibling builders just before building, and
     * buildDevelopmentSection reads them again on every rebuild from the expansion toggle.
     */
    private var showAboutSection = false
    private var showWebsiteLink = false

    /**
     * Kept so the show more/less and child-row lambdas, which run after the builder has returned,
     * can reach the host; while it is null those actions do nothing and buildDevelopmentSection
     * returns null.
     */
    private var callback: PropertyDetailActions? = null
    /**
     * The listing on screen: its listingId removes it from the child rows, and isDevParent chooses
     * which heading to show.
     */
    private var currentDetail: PropertyDetail? = null

    // Lists the development's children, excluding the listing currently shown
    private fun buildChildListings(
        context: Context, development: Development,
        isExpanded: Boolean
    ): ArrayList<ListItemModel> {
        val items = ArrayList<ListItemModel>()
        // A child whose id equals the shown listing's id is dropped, so a child's own page does
        // not list itself among the others.
        val devChildrenWithoutParent = development.developmentChildren.filter {
            it.id != currentDetail?.listingId
        }
        when {
            currentDetail?.isDevParent == true -> {
                items += SpacerViewHolder.SpacerModel(12)
                items += TitleBannerModel(
                    title = SpannableTextBuilder.createSpannable("Properties in this development ",
                    FontToken.StandardTokens.titleMediumAlt,
                    StringIds.titleColor),
                    padding = VerticalPadding(12),
                )
            }

            devChildrenWithoutParent.isNotEmpty() -> {
                items += SpacerViewHolder.SpacerModel(12)
                items += TitleBannerModel(
                    title = SpannableTextBuilder.createSpannable("Other properties in this development ",
                    FontToken.StandardTokens.bodyMediumAlt,
                    StringIds.titleColor),
                    padding = VerticalPadding(16),
                )
            }
        }

        // Expanded uses a cap large enough to show every child; collapsed shows 4. For example, 7
        // remaining children show 4 rows with "Show more listings", or all 7 rows with "Show less
        // listings".
        val showingPreviewCount = when (isExpanded) {
            true -> 9999
            false -> 4
        }

        val spacing = UiUtils.dpToPx(context, 12)

        // the toggle is offered whenever there are more children than the collapsed preview holds
        val showMoreOptions = devChildrenWithoutParent.size > 4
        val filteredChildren = devChildrenWithoutParent.take(showingPreviewCount)

        items += SpacerViewHolder.SpacerModel(12)
        filteredChildren.forEach { child ->
            items += GraphDevelopmentItem(
                developmentChild = child,
                favAction = { onCheckBoxClicked(it) },
                action = { openChildListing(child) }
            )
            // The spacer is skipped after the final row, so n rows get n − 1 spacers between them.
            if (child != filteredChildren.last()) {
                items += SpacerModel(spacing, spacing)
            }
        }

        if (showMoreOptions) {
            items += SpacerViewHolder.SpacerModel(12)
            // The label shows the current state, and the action passes that same state on, which
            // toggleListingsExpansion inverts.
            items += ButtonItem(
                if (isExpanded) "Show less listings" else "Show more listings",
                ButtonStyle.WHITE,
                null,
                null,
                action = { toggleListingsExpansion(context, isExpanded) })
        }
        items += SpacerModel(spacing, 0)
        items += SpacerViewHolder.SpacerModel(8)
        return items
    }

    private fun onCheckBoxClicked(checkBox: CheckBox) {
        // compare toggle has no action here
    }

    private fun openChildListing(devChild: GraphDevelopmentChild) {
        // Every child row opens under the NewHomes search type, with the child's id as the
        // listing.
        callback?.startListingActivity(devChild.id, SearchType.NewHomes, true)
    }

    private fun toggleListingsExpansion(
        context: Context,
        isExpanded: Boolean
    ) {
        // The rebuild reads the stored currentDetail and flags rather than values captured when
        // the button was made.
        val section = buildDevelopmentSection(context, !isExpanded)
        // rebuild the section with the toggled state and hand it back to the callback
        callback?.setSimpleAdapter(section)
    }

    /**
     * Returns null when there is no development or no callback. Otherwise it returns a section
     * even if none of its three blocks apply, in which case the section is empty.
     */
    private fun buildDevelopmentSection(context: Context, isExpanded: Boolean): SectionAdapter? {
        val dev = currentDetail?.development ?: return null
        // The local copy is non-null, so DevelopmentItem gets a usable callback.
        val callback = callback ?: return null
        val section = SectionAdapter("Development")
        if (showAboutSection) {
            section.items += TextViewHolder2.TextModel("About this development")
            section.items += SpacerViewHolder.SpacerModel(12)
            section.items += DevelopmentItem(dev, callback)
        }

        if (dev.developmentChildren.isNotEmpty()) {
            section.items += buildChildListings(context, dev, isExpanded)
        }

        if (showWebsiteLink && dev.developmentWebsite != null) {
            section.items += buildWebsiteButton(context, dev.developmentWebsite!!)
        }
        return section
    }

    private fun buildWebsiteButton(context: Context, url: Uri): ArrayList<ListItemModel> {
        val items = ArrayList<ListItemModel>()
        items += TitleRowModel(
            SpannableTextBuilder.createSpannable(
                text = "View development website",
                token = FontToken.StandardTokens.bodyMedium,
                color = StringIds.primaryColor,
            ),
            DrawableIds.websiteIcon,
            rightImage = DrawableIds.trailingIcon,
            accessory = null,
            badge = null,
            textColor = StringIds.primaryColor,
            tapAction = { openDevelopmentWebsite(url, context) }
        )
        items += SpacerModel(0, 8)
        return items
    }

    private fun openDevelopmentWebsite(uri: Uri, context: Context) {
        // The event is logged only when the detail carries an analytics payload; the link opens
        // either way.
        val analyticsInfo = currentDetail?.ahAnalyticsPayload
        if (analyticsInfo != null)
            AnalyticsLogger.logAnalytic(
                context,
                "listing.event.public.mobile.view_new_development_website",
                analyticsInfo
            )
        ArticleLinkHelper.openLink(uri, context)
    }

    //region public APIS

    fun buildChildDevelopmentSection(
        context: Context,
        detail: PropertyDetail,
        isExpanded: Boolean,
        callback: PropertyDetailActions?
    ): SectionAdapter? {
        // The state is stored before the null checks, so even a null result leaves the fields
        // pointing at this detail.
        this.callback = callback
        this.currentDetail = detail
        val dev = detail.development ?: return null
        // This variant applies only when the shown listing is not the development itself, and it
        // shows the about block and the website link.
        if (dev.id == detail.listingId) return null
        showAboutSection = true
        showWebsiteLink = true
        return buildDevelopmentSection(context, isExpanded)
    }


    fun buildSiblingDevelopmentSection(
        context: Context,
        detail: PropertyDetail,
        isExpanded: Boolean,
        callback: PropertyDetailActions?
    ): SectionAdapter? {
        this.callback = callback
        this.currentDetail = detail
        val dev = detail.development ?: return null
        // This variant applies only on the development's own listing, and only when it has
        // children; the about block and the website link are hidden there.
        if (dev.id != detail.listingId) return null
        if (dev.developmentChildren.isEmpty()) return null
        showAboutSection = false
        showWebsiteLink = false
        return buildDevelopmentSection(context, isExpanded)
    }

    /**
     * The shared fields are neither read nor written here, so this builder does not affect later
     * toggle rebuilds.
     */
    fun buildDevelopmentWebsiteSection(
        context: Context,
        detail: PropertyDetail
    ): SectionAdapter? {
        val dev = detail.development ?: return null
        if (dev.id != detail.listingId) return null
        val developmentWebsite = dev.developmentWebsite ?: return null
        val section = SectionAdapter("Development Website")
        section.items += buildWebsiteButton(context, developmentWebsite)
        return section
    }

    //endregion


}
