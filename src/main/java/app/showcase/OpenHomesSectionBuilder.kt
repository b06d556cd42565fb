/*
 * Builds the sectioned list of open home listings: a header showing the count and first date, then
 * one section per first-open-house start time. buildSections sorts the listings, groups them by
 * that time and hands each group to buildDateSection. Each listing row gets a planner button whose
 * label, icon and action depend on login state and on whether the local database already holds an
 * inspection for that time.
 */
package app.showcase

import analytics.AppPreferences
import analytics.DateUtils
import analytics.LoadingDialog
import analytics.SectionAdapter
import analytics.SectionedAdapter
import analytics.SpannableTextBuilder
import android.content.Context
import android.os.Bundle
import android.util.Size
import android.widget.CheckBox
import app.database.EvteVikDao
import app.navigation.PropertyDetailNavigator
import app.theme.FontToken.StandardTokens
import app.ui.items.ButtonConfiguration
import app.ui.items.CompactListingViewHolder.CompactListingModel
import app.ui.items.ImpressionSpacerModel
import app.ui.items.ImpressionTrackingModel
import app.ui.items.SpacerModel
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.activity.PageSource
import au.com.evtevik.inspectionplanner.InspectionActionListener
import au.com.evtevik.model.Listing
import au.com.evtevik.model.MetaListing
import au.com.evtevik.model.OpenHouseEvent
import java.util.Date

class OpenHomesSectionBuilder(private val context: Context, private val inspectionsDelegate: InspectionActionListener) {

    /* header with the open home count and the date of the first listing's open house */
    fun buildHeaderSection(listings: ArrayList<MetaListing>): SectionAdapter {
        // When the first listing has no open house event, the section is returned with no items.
        val header = SectionAdapter("HeaderSection")
        // Both the date and the count come from the list as passed in, and only the first
        // listing's first event supplies the date.
        listings.firstOrNull()?.propertyListing?.openHouseEvents?.firstOrNull()?.let { event ->
            val today = DateUtils.stripTime(Date())
            val eventDay = DateUtils.stripTime(event.startDate)
            header.items.add(ImpressionSpacerModel(16))
            header.items.add(TitleBannerModel(SpannableTextBuilder.createSpannable(openHomesLabel(listings.size), 
                StandardTokens.labelLarge)))
            // Both dates have their time stripped, so any event on the current calendar day gets
            // the "Today" prefix.
            val dateText = if (today == eventDay) {
                "Today" + OpenHouseEvent.ONLY_DATE_FORMAT_WITH_COMMA.format(eventDay)
            } else {
                OpenHouseEvent.DATE_FORMAT_WITH_COMMA.format(eventDay)
            }
            header.items.add(TitleBannerModel(SpannableTextBuilder.createSpannable(dateText, StandardTokens.labelSmallBold)))
        }
        return header
    }

    private fun buildDateSection(dateKey: String, listings: List<MetaListing>, sectionHelper: SectionedAdapter): SectionAdapter {
        val sectionAdapter = SectionAdapter("$dateKey")
        val headerText = SpannableTextBuilder.createSpannable("$dateKey", StandardTokens.bodyMediumAlt)
        val padding = VerticalPadding(12, 12)
        sectionAdapter.header = TitleBannerModel(headerText, padding)

        listings.forEach { listing ->
            val l = listing.propertyListing
            val etime = l.openHouseEvents.firstOrNull()
            // Checked once while the section is built, so the button title, icon and action keep
            // this value until the sections are rebuilt.
            val hasEvent = EvteVikDao.getInstance(context).hasInspection(etime?.startInspectionTime, l.listingId)

            sectionAdapter.items.add(CompactListingModel(listing = l, fourthButtonConfig = ButtonConfiguration(
                title = if (hasEvent) {
                    SpannableTextBuilder.createSpannable("View my planner", StandardTokens.labelSmallBold,
                        StringIds.accentColor)
                } else {
                    SpannableTextBuilder.createSpannable("Add to Planner", StandardTokens.labelSmallBold,
                        StringIds.accentColor)
                },
                icon = if (hasEvent) DrawableIds.plannerAdded else DrawableIds.plannerAdd,
                iconColor = StringIds.accentColor,
                iconSize = Size(24, 24),
                action = {
                    if (!AppPreferences.getInstance(context).isLoggedIn) {
                        // A logged-out user is sent to the inspection flow with the listing and
                        // its first event, which may be null.
                        val bundle = Bundle().apply {
                            putParcelable("GraphOpenTimeEvent", etime)
                            putParcelable("Listing", l)
                        }
                        // The bundle carries the event and the listing that this row was built
                        // from.
                        inspectionsDelegate.onNavigate(ListingNavigation.INSPECTION, bundle)
                    } else if (hasEvent) {
                        // An inspection already saved for this time opens the planner instead of
                        // adding it again.
                        inspectionsDelegate.onNavigate(ListingNavigation.VIEW_MY_PLANNER, null)
                    } else {
                        // A listing without any open house event does nothing when the user is
                        // logged in and has not yet planned it.
                        etime?.let {
                            inspectionsDelegate.onListingEvent(it, l)
                        }
                    }
                },
            ), showAgencyLogo = true,
                verticalPadding = VerticalPadding(bottom = 8),
                favAction = {

                },
                action = {
                    LoadingDialog.showLoading(context)
                    PropertyDetailNavigator.openPropertyById(id = l.listingId,
                        source = PageSource.OPEN_TIMES_LIST, context = context, onSuccess = {
                            LoadingDialog.dismissLoading(context)
                        }, onFailure = {
                            LoadingDialog.dismissLoading(context)
                        })
                }
            ))

            // Spacers go only between rows. The check uses equality, so any earlier entry equal to
            // the last listing also gets no spacer.
            if (listings.lastOrNull() != listing) {
                sectionAdapter.items.add(SpacerModel())
                sectionAdapter.items.add(ImpressionSpacerModel(8))
            }
        }

        // One tracking item closes every date section, including a section that holds a single
        // listing.
        sectionAdapter.items.add(ImpressionTrackingModel(12))

        return sectionAdapter
    }

    private fun openHomesLabel(size: Int): String {
        // Counts other than values greater than one take the singular form: 1 gives "1 open home",
        // 0 gives "0 open home", and 3 gives "3 open homes".
        return if (size > 1) {
            "$size open homes"
        } else {
            "$size open home"
        }
    }

    /* one section per start time of the listings' first open house */
    fun buildSections(listings: ArrayList<MetaListing>, sectionHelper: SectionedAdapter): ArrayList<SectionAdapter> {
        val sections = arrayListOf<SectionAdapter>()
        // sortedWith is stable, so the second sort by open time length becomes the main key, and
        // start date only breaks ties. For example, A (length 60, 10:00), B (30, 11:00) and C (30,
        // 9:00) become C, A, B after the first sort and C, B, A after the second.
        val orderedListings = listings.sortedWith(StartDateComparator()).sortedWith(OpenTimesLengthComparator())
        // groupBy keeps keys in order of first appearance. Listings with no event share a null
        // key, which becomes the section name "null" through toString.
        val openDays = orderedListings.groupBy { it.propertyListing.openHouseEvents.firstOrNull()?.formattedStartTime }
        for ((dateKey, listings) in openDays) {
            sections.add(buildDateSection(dateKey.toString(), listings, sectionHelper))
        }

        return sections
    }

    /**
     * compareValues ranks a null start date before any date, so listings without an open house
     * sort first.
     */
    class StartDateComparator : Comparator<MetaListing> {
        override fun compare(openTime1: MetaListing, openTime2: MetaListing): Int {
            return compareValues(openTime1.propertyListing.openHouseEvents.firstOrNull()?.startDate,
                openTime2.propertyListing.openHouseEvents.firstOrNull()?.startDate)
        }
    }

    /**
     * Uses the same null-first rule as the start date comparison, applied to the first event's
     * openTimesLength.
     */
    class OpenTimesLengthComparator : Comparator<MetaListing> {
        override fun compare(openTime1: MetaListing, openTime2: MetaListing): Int {
            return compareValues(openTime1.propertyListing.openHouseEvents.firstOrNull()?.openTimesLength,
                openTime2.propertyListing.openHouseEvents.firstOrNull()?.openTimesLength)
        }
    }
}
