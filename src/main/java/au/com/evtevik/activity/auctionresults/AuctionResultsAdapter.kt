/*
 * Builds the sectioned list for an auction results screen: a header with the weekly summary and
 * filter buttons, one section per suburb of matching results, and a footer with a disclaimer.
 * refresh() rebuilds everything in that order from the summary and the shared filter state
 * (locations and view options), then notifies the adapter. While the suburb sections are built,
 * sectionPositions records which section each first letter starts at, and the SectionIndexer
 * methods read it for fast scrolling. Taps open dialogs for the date, the filters and the terms,
 * start agent enquiries, or open the property detail page, and each of these shows a loading
 * dialog or disables the tapped view until a callback ends it.
 */
package au.com.evtevik.activity.auctionresults

import analytics.AnalyticsTracker
import analytics.AnalyticsTracking
import analytics.DateUtils
import analytics.EventPropertiesSource
import analytics.LoadingDialog
import analytics.SectionedAdapter
import analytics.SectionAdapter
import analytics.SnackbarHelper
import analytics.SpannableTextBuilder
import android.content.DialogInterface
import android.text.Layout
import android.text.SpannableString
import android.view.View
import android.widget.SectionIndexer
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.PageSource
import au.com.evtevik.model.District
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.model.auctionresults.AuctionResult
import au.com.evtevik.model.auctionresults.AuctionResultsSummary
import au.com.evtevik.model.auctionresults.AvailableWeek
import auction.results.AuctionFilterState
import auction.results.AuctionResultFilter
import auction.results.AuctionResultListItem
import auction.results.PanelState
import app.database.PreloadedDao
import enquiry.PropertyEnquiryDialog
import analytics3.EnquiryCta
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelEvent
import app.listing.ui.GenericDialogCallback
import app.listing.ui.GenericFilterDialog
import app.ui.items.ActionButton
import app.ui.items.ButtonsViewHolder
import app.ui.items.ColorStyle
import app.ui.items.ImageModel
import app.ui.items.ImpressionSpacerModel
import app.ui.items.ImpressionTrackingModel
import app.ui.items.InfoBoxModel
import app.ui.items.ListItemModel
import app.ui.items.TitleItem
import app.ui.items.SpacerViewHolder
import app.ui.items.SpannableActionItem
import app.ui.items.TextViewHolder
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import app.navigation.PropertyDetailNavigator
import app.property.detail.PropertyDetailNetwork
import ui.auctionresults.AuctionResultsItem
import ui.auctionresults.AuctionSummaryItem
import app.theme.FontToken.CompactTokens
import app.theme.FontToken.StandardTokens
import analytics2.AnalyticsTracker as ScreenViewTracker
import java.util.ArrayList
import java.util.Locale
import java.util.TreeMap

/**
 * Sectioned adapter that also acts as a SectionIndexer. Its content comes from one summary and the
 * current filter state, and filtering is re-read on every refresh().
 */
class AuctionResultsAdapter(
    private val context: AuctionResultsActivity,
    private val summary: AuctionResultsSummary,
    private val filteringDelegate: AuctionFilterState,
    private val onBoardingCallBack: NotificationOnboardingDialog.AuctionResultsNotificationCallback,
    private val onCellClick: (String) -> Unit,
    recyclerView: RecyclerView,
) : SectionedAdapter(recyclerView), SectionIndexer {

    /**
     * Holds the last date picker shown, so sortListener can dismiss it. Only
     * showDateSelectionDialog assigns it, and it is null until the first picker opens.
     */
    var sortDialog: GenericFilterDialog? = null
        private set

    /**
     * Maps an index key ("#" or an upper-case first letter) to the section number where that key
     * starts. The top section counts as 0 and suburb sections as 1, 2 and so on, in the order they
     * are added. Only buildSuburbSections writes it.
     */
    private val sectionPositions = hashMapOf<String, Int>()
    /**
     * Receives the picked week and passes its display date to onCellClick before closing the
     * picker. Cancelling only closes the picker.
     */
    private val sortListener = object : GenericDialogCallback {
        fun onSelect(item: Any) {
            onCellClick(item.toString())
            sortDialog?.dismiss()
        }

        override fun onCancel() {
            sortDialog?.dismiss()
        }
    }

    /**
     * Builds one row per available week for the date picker. Each row shows the week's end date
     * and its clearance rate, and a tick marks the week the summary currently shows.
     */
    private fun buildWeekItems(availableWeekList: ArrayList<AvailableWeek>): ArrayList<ListItemModel> {
        val generateList: ArrayList<ListItemModel> = ArrayList()
        val latestWeek = summary.endDate?.let { DateUtils.displayDateFormat.format(it) } ?: ""

        availableWeekList.forEach { week ->
            val weekEndDate = week.endDate?.let { DateUtils.displayDateFormat.format(it) } ?: ""
            // Only the week whose end date equals that of the list's final entry gets the "Latest"
            // label. The check compares the toString forms of the raw dates, not the formatted
            // text.
            val text = if (availableWeekList.last().endDate.toString() == week.endDate.toString()) {
                "Latest (${weekEndDate})"
            } else {
                weekEndDate
            }

            val title = SpannableTextBuilder.createSpannable(
                text = text,
                token = CompactTokens.bodyMedium
            )
            // The "%.0f" format rounds the rate to a whole number. For example, 67.6 becomes "68%
            // clearance".
            val subtitle = SpannableTextBuilder.createSpannable(
                text = String.format("%.0f", week.clearanceRate) + "% clearance",
                token = CompactTokens.bodyMediumAlt,
                color = StringIds.clearanceRateText
            )
            // The tick goes on the row whose formatted end date equals the summary's formatted end
            // date, which is the week being displayed.
            val isSaved = weekEndDate == latestWeek

            generateList.add(
                TitleItem(
                    title = title,
                    extraString = subtitle,
                    rightIcon = if (isSaved) DrawableIds.selectedWeekIcon else null,
                    tapAction = { selectWeek(weekEndDate) }
                )
            )
        }

        return generateList
    }


    /**
     * Reaches onCellClick through sortListener so that the picker is also dismissed after the
     * choice.
     */
    private fun selectWeek(endDate: String) {
        sortListener.onSelect(endDate)
    }
    
    /**
     * Footer section with a spacer, an optional onboarding cell and the disclaimer, which names
     * the summary's last-updated date.
     */
    private fun buildBottomSection(): SectionAdapter {
        val section = SectionAdapter("BottomSection")

        section.items.add(
            ImpressionSpacerModel(
                height = 16,
            )
        )
        // The onboarding cell is added for every panel state except HIDE.
        if (onBoardingCallBack.getLoadingState() != PanelState.HIDE) {
            section.items.add(
                OnboardingCellModel(onBoardingCallBack, DrawableIds.onboardingIcon, true)
            )
        }

        val lastUpdated = summary.lastUpdated?.let { DateUtils.displayDateFormat.format(it) } ?: ""
        val disclaimerText = "Last updated: $lastUpdated. The results provided on this page are preliminary and are current at the time of publication. They are based on auction results provided to Example Listings."

        // Only the two strings in boldStrings get boldToken styling: the label and the date
        // including its full stop. The rest of the disclaimer uses token.
        val formattedText = SpannableTextBuilder.createStyledSpannable(
            string = disclaimerText,
            token = CompactTokens.labelSmallBold,
            boldToken = CompactTokens.labelSmallRegular,
            boldStrings = arrayListOf("Last updated: ", "$lastUpdated."),
            alignment = Layout.Alignment.ALIGN_NORMAL
        )

        section.items.add(
            SpannableActionItem(title = formattedText)
        )

        return section
    }

    /**
     * Header section: title, weekly summary card, an optional message banner, results card, date
     * range and the two filter buttons. The items list is cleared first, so the section holds only
     * what is built here.
     */
    fun buildTopSection(): SectionAdapter {
        val section = SectionAdapter("TopSection")
        section.items.clear()
        section.items.add(
            ImpressionSpacerModel(height = 8)
        )
        section.items.add(
            SpannableActionItem(
                title = SpannableTextBuilder.createSpannable(
                    text = "Canberra Auction Results",
                    token = CompactTokens.headlineMedium
                )
            )
        )
        section.items.add(
            ImpressionSpacerModel(height = 8)
        )

        // Tapping the summary card opens the week picker.
        section.items.add(
            AuctionSummaryItem(summary, tapAction = { showDateSelectionDialog() })
        )

        // When the summary has a message, a warning banner is added. When it is null, a 16-height
        // spacer is added in its place. The elvis branch never runs after an add, because add
        // returns a non-null Boolean.
        summary.message?.let { message ->
            section.items.add(
                InfoBoxModel(
                    messageText = SpannableString(message),
                    closeIcon = false,
                    infoBoxStyle = ColorStyle.WARNING_BASE_DEFAULT,
                    action = { onMessageClick() })
            )
        } ?: section.items.add(ImpressionSpacerModel(height = 16))

        // The results card passes its own view to showTermsDialog, which disables that view until
        // the dialog is dismissed.
        section.items.add(AuctionResultsItem(summary, tapAction = { showTermsDialog(it) }))
        section.items.add(ImpressionSpacerModel(height = 8))


        section.items.add(TextViewHolder.TextModel("Sold at auction this week", textColor = StringIds.soldHeadingText))

        // Either date may be null. String interpolation then prints "null" in the range text.
        val startDateString = summary.startDate?.let { DateUtils.rangeDateFormat.format(it) }
        val endDateString = summary.endDate?.let { DateUtils.rangeDateFormat.format(it) }
        section.items.add(
            SpannableActionItem(
                title = SpannableTextBuilder.createSpannable(
                    text = "${startDateString} - ${endDateString}",
                )
            )
        )
        section.items.add(SpacerViewHolder.SpacerModel(height = 8))

        val size = filteringDelegate.locations.size
        // Plural wording by count. For example, 3 selected locations give "3 districts" and 1
        // gives "1 district", unless the special case below replaces it.
        var districtLabel = if (size == 1) "1 district" else "$size districts"
        if (size == 1) {
            // Location 391 stands for every district
            val location = filteringDelegate.locations.firstOrNull()
            if (location?.identifier == "391") {
                districtLabel = "all"
            }
        }

        val sortSize = filteringDelegate.options.size
        // A single VIEW_ALL option reads as "all". Any other selection lists the option titles.
        // For example, SOLD and WITHDRAWN give their two titles joined by ", ".
        val sortLabel = if (sortSize == 1 && filteringDelegate.options.last() == AuctionResultFilter.VIEW_ALL) {
            "all"
        } else {
            filteringDelegate.options.map { it.title }.joinToString(", ")
        }

        val districtSpannable = SpannableTextBuilder.createStyledSpannable(
            string = "Districts: $districtLabel",
            token = StandardTokens.labelSmallBold,
            boldToken = StandardTokens.labelSmallRegular,
            boldStrings = arrayListOf("Districts:")
        )

        val sortSpannable = SpannableTextBuilder.createStyledSpannable(
            string = "View: $sortLabel",
            token = StandardTokens.labelSmallBold,
            boldToken = StandardTokens.labelSmallRegular,
            boldStrings = arrayListOf("View:")
        )

        section.items.add(
            ButtonsViewHolder.Model(
                firstButton = ActionButton(
                    title = districtSpannable,
                    rightIcon = DrawableIds.filterChevronIcon,
                ),
                secondButton = ActionButton(
                    title = sortSpannable,
                    rightIcon = DrawableIds.filterChevronIcon,
                ),
                firstButtonAction = { showLocationFilterDialog() },
                secondButtonAction = { showViewFilterDialog() },
            )
        )
        section.items.add(SpacerViewHolder.SpacerModel(height = 8))

        return section
    }

    // Tapping the message banner does nothing
    private fun onMessageClick() {

    }

    /**
     * The view stays unclickable until onTermsDismissed runs, which stops repeated taps from
     * stacking terms dialogs.
     */
    private fun showTermsDialog(view: View) {
        view.isClickable = false
        val listener = DialogInterface.OnDismissListener {
            onTermsDismissed(view, it)
        }

        val dialog = AuctionResultsDialog.newInstance(context, listener)
        // The dialog is shown only when a fragment manager can be found for the activity.
        findFragmentManager(context)?.apply {
            dialog.show(this, "AuctionResultsTermsDialog")
        }
    }

    private fun onTermsDismissed(view: View, dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
        view.isClickable = true
    }

    /**
     * The district sheet receives the current locations and the filter state so it can update the
     * selection itself. Its dismiss callback only closes the dialog.
     */
    private fun showLocationFilterDialog() {
        val dialog = DistrictSelectionSheet(
            filteringDelegate.locations,
            filteringDelegate
        ) { onLocationFilterDismissed(it) }

        if (!dialog.isVisible) {
            dialog.show(context.supportFragmentManager, DistrictSelectionSheet.tag)
        }
    }

    private fun onLocationFilterDismissed(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
    }

    /**
     * Same pattern as the district sheet, but for the view options (sold, withdrawn, passed in or
     * all).
     */
    private fun showViewFilterDialog() {
        val dialog = DistrictSortBottomSheet(
            filteringDelegate.options,
            filteringDelegate
        ) { onViewFilterDismissed(it) }

        if (!dialog.isVisible) {
            dialog.show(context.supportFragmentManager, DistrictSortBottomSheet.dialogTag())
        }
    }

    private fun onViewFilterDismissed(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
    }


    /**
     * Centred image and two lines of text on a shared background. buildSuburbSections uses it when
     * no result passes the filters.
     */
    fun buildNoResultsSection(): SectionAdapter {
        val section = SectionAdapter("NoMatchingPropertiesSection")
        section.items.add(SpacerViewHolder.SpacerModel(height = 32, backgroundColor = StringIds.noResultsBackground))
        section.items.add(
            ImageModel(image = DrawableIds.noResultsImage, imageHeight = 72, backgroundColor = StringIds.noResultsBackground)
        )
        section.items.add(SpannableActionItem(
            title =  SpannableTextBuilder.createSpannable(
                text = "No properties match your search",
                token = StandardTokens.headlineMedium,
                alignment = Layout.Alignment.ALIGN_CENTER
            ),
            backgroundColor = StringIds.noResultsBackground)
        )

        section.items.add(
            SpannableActionItem(
                title =  SpannableTextBuilder.createSpannable(
                    text = "Try removing some filters.",
                    token = StandardTokens.headlineMedium,
                    alignment = Layout.Alignment.ALIGN_CENTER
                ),
                backgroundColor = StringIds.noResultsBackground)
        )
        section.items.add(SpacerViewHolder.SpacerModel(height = 32, backgroundColor = StringIds.noResultsBackground))
        return section
    }

    /**
     * Sends the view event and a screen view with the selected areas, the week's end date and the
     * view filters. It then rebuilds all sections from scratch. The add order fixes both the
     * on-screen order and the section numbers that sectionPositions relies on: top is 0, suburbs
     * follow, bottom is last.
     */
    fun refresh() {
        val locationParams = filteringDelegate.locations.map { it.name }.joinToString(", ")
        val optionsParams = filteringDelegate.options.map { it.title }.joinToString(", ")
        val eventAttributes = EventAttributes(
            otherProperties = hashMapOf(
                "searchAreas" to locationParams,
                "auctionDate" to summary.endDate.toString(),
                "viewFilters" to optionsParams
            )
        )
        AnalyticsTracker.trackEventWithAttributes(
            name = EventName.VIEW_AUCTION_RESULTS,
            page = context.buildScreenInfo(),
            attributes = eventAttributes,
            context = context)
        ScreenViewTracker.trackScreenView(screenName = "Auction results", primaryCategory = null, properties = listOf<EventPropertiesSource>(context.buildScreenInfo(), eventAttributes))


        // Clearing first is required because every add appends, and without it old sections would
        // remain above the new ones.
        clearAll()
        addSection(buildTopSection())

        buildSuburbSections()

        addSection(buildBottomSection())

        notifyDataSetChanged()
    }

    /**
     * Sorts the index keys and takes the key at sectionIndex. It then finds the built section
     * whose number was stored for that key and returns where that section starts. For example,
     * with {"#":0, "A":1, "B":3}, sectionIndex 2 picks "B", then section 3, then that section's
     * startIndex. sectionIndex must be below the number of keys or the array access throws. An
     * unknown section gives 0.
     */
    override fun getPositionForSection(sectionIndex: Int): Int {
        val headers = sectionPositions.toSortedMap(SectionIndexComparator())
        val key = headers.keys.toTypedArray()[sectionIndex]
        val position = headers[key]
        return getSections2().firstOrNull { it.sectionIndex == position }?.startIndex ?: 0
    }

    override fun getSectionForPosition(position: Int): Int {
        return 0
    }

    /**
     * Returns the index keys in string order. "#" comes before the letters, so it maps to the top
     * section.
     */
    override fun getSections(): Array<String> {
        val headers = sectionPositions.toSortedMap(SectionKeyComparator())
        return headers.keys.toTypedArray()
    }

    /**
     * Groups the results that pass both the location and the view filters into a TreeMap keyed by
     * suburb, so the sections come out in sorted suburb order.
     */
    private fun buildSuburbSections() {
        val buckets = TreeMap<String, ArrayList<AuctionResult>>()
        summary.results.forEach { result ->
            val suburb = result.suburb ?: ""
            val postcode = result.postcode ?: ""
            if (matchesSelectedLocation(suburb, postcode) && matchesFilters(result)) {
                // Results with a null suburb pass the filter but are never stored in buckets, so
                // they never appear in the list.
                val list = result.suburb?.let { buckets[it] } ?: arrayListOf()
                list.add(result)
                result.suburb?.let {
                    buckets[it] = list
                }

            }
        }

        // The index is cleared in both branches so no letter from an earlier refresh points at a
        // stale section.
        if (buckets.isEmpty()) {
            sectionPositions.clear()
            addSection(buildNoResultsSection(), notify = true)
        } else {
            sectionPositions.clear()
            var listIndex = 0
            val suburbs = buckets.keys.toList()
            // "#" maps to section 0 (the header), letting the fast-scroll index jump to the top.
            sectionPositions["#"] = listIndex
            // listIndex is incremented before use, so the first suburb is section 1, matching the
            // section refresh() adds right after the top section. Because keys arrive sorted, only
            // the first suburb for each letter is recorded. For example, "Acton", "Ainslie",
            // "Braddon" give A→1 and B→3.
            suburbs.forEachIndexed { index, suburb ->
                listIndex++
                val firstLetter = suburb[0].toString().uppercase(Locale.ROOT)
                if (!sectionPositions.containsKey(firstLetter)) {
                    sectionPositions[firstLetter] = listIndex
                }
               addSection(buildSuburbSection(suburb, buckets[suburb]), notify = true)
            }
        }
    }


    /**
     * One section per suburb: a coloured title banner, then one row per result, with tap and
     * enquiry callbacks bound to that result.
     */
    private fun buildSuburbSection(suburb: String, resultList: ArrayList<AuctionResult>?): SectionAdapter {
        val section = SectionAdapter(suburb)
        section.items.add(
            TitleBannerModel(
                title = SpannableTextBuilder.createSpannable(
                    text = suburb,
                    token = StandardTokens.labelLarge,
                    color = StringIds.suburbTitleText
                ),
                backgroundColor = StringIds.suburbHeaderBackground,
                padding = VerticalPadding(top = 8)
            )
        )

        resultList?.forEachIndexed { index, auctionResult ->
            section.items.add(
                AuctionResultListItem(
                    result = auctionResult,
                    isLast = index == resultList.lastIndex,
                    enquiryAction = { onContactAgentClick(auctionResult, it) },
                    tappedAction = { onListingClick(auctionResult, it) }
                )
            )
            // A tracking spacer is placed between rows but not after the last one. The check uses
            // equality with the final element, not the index.
            if (resultList.lastOrNull() != auctionResult) {
                section.items.add(ImpressionTrackingModel())
            }
        }
        return section
    }


    /**
     * A result passes when VIEW_ALL is the only option. Otherwise it passes if it meets any
     * selected option. For example, with only SOLD selected, an unsold result whose suffix matches
     * WITHDRAWN's key is rejected.
     */
    private fun matchesFilters(auctionResult: AuctionResult): Boolean {
        val options = filteringDelegate.options
        if (options.size == 1 && options.last() ==  AuctionResultFilter.VIEW_ALL) {
            return true
        }

        if (options.contains( AuctionResultFilter.SOLD) && auctionResult.isSold) {
            return true
        }

        // The suffix is lower-cased with the root locale before it is compared with the filter's
        // key, so the match ignores the suffix's letter case. A null suffix never matches.
        if (options.contains( AuctionResultFilter.WITHDRAWN) && auctionResult.suffix?.lowercase(Locale.ROOT) ==  AuctionResultFilter.WITHDRAWN.key) {
            return true
        }

        if (options.contains( AuctionResultFilter.PASSED_IN) && auctionResult.suffix?.lowercase(Locale.ROOT) ==  AuctionResultFilter.PASSED_IN.key) {
            return true
        }

        return false
    }


    /**
     * A single region location accepts every result. Otherwise the suburb and postcode are
     * resolved to a division in the preloaded database, and the result passes if any District in
     * that division has a selected location's name.
     */
    private fun matchesSelectedLocation(suburb: String, postcode: String): Boolean {
        val locations = filteringDelegate.locations
        if (locations.size == 1){
            val locationMatch = locations.firstOrNull()
            if (locationMatch?.isRegion() == true) {
                return true
            }
        }

        val locationNames = locations.map { it.name }
        // This runs once per result during every rebuild, so each result costs a database lookup.
        val preloadedDao = PreloadedDao.getInstance(context)
        // If no division matches the suburb and postcode, the result is rejected at once.
        val division = preloadedDao.findDivisionByNameAndPostcode(suburb, postcode)?.let {
            preloadedDao.listDistrictsInDivision(it)
        } ?: return false

        division.filterIsInstance<District>().forEach {
            if (locationNames.contains(it.name)) {
                return true
            }
        }
        return false
    }

    /**
     * A new picker is built from the summary's weeks each time it opens. It is kept in sortDialog
     * so that selecting or cancelling can dismiss it.
     */
    private fun showDateSelectionDialog() {
        sortDialog = GenericFilterDialog(
            "Select Date",
            sortListener,
            buildWeekItems(summary.availableWeeks),
            0.85
        )
        sortDialog!!.show(
            context.supportFragmentManager,
            "SORT_OPTION_ON_BOARDING_DIALOG"
        )
    }

    /**
     * Starts an agent enquiry. It needs a listing id and at least one agency. Without either it
     * returns before disabling the view or showing anything, and only the first agency is used.
     */
    private fun onContactAgentClick(auctionResult: AuctionResult, view: View) {
        val listingId = auctionResult.listingId ?: return
        val agency = auctionResult.agencies.firstOrNull() ?: return
        // The view is disabled after the checks. The enquiry dialog's dismiss handler, or a failed
        // fetch, is what enables it again.
        view.isClickable = false
        // The event carries the auction results enquiry source and the chosen agency as its
        // properties.
        AnalyticsTracker.trackEvent(
            EventName.DISPLAY_CONTACT_AGENT_FORM,
            context.buildScreenInfo(),
            listOf<EventPropertiesSource>(EventAttributes(
                enquiryCTA = EnquiryCta.AUCTION_RESULTS),
                agency),

            context = context
        )
        AnalyticsTracking.logEvent("EmailAgent_AuctionResults")

        // The loading dialog shown here is closed either in showEnquiryForm on success or in
        // showEnquiryError on failure.
        LoadingDialog.showLoading(context)
        PropertyDetailNetwork.fetchPropertyById(listingId,
            {
                showEnquiryForm(view, it)
            },
            {
                view.isClickable = true
                showEnquiryError(it)
            }
        )
    }

    /**
     * Closes the loading dialog and opens the enquiry form for the fetched property. The form
     * carries an email enquiry event with the auction results source.
     */
    private fun showEnquiryForm(view: View, propertyToEnquire: PropertyDetail) {
        LoadingDialog.dismissLoading(context)
        val enquiryEventType = EnquiryCta.AUCTION_RESULTS
        val event = MixPanelEvent(EventName.EMAIL_ENQUIRY, propertyToEnquire, enquiryEventType)

        val dialog: DialogFragment = PropertyEnquiryDialog(
            propertyDetail = propertyToEnquire,
            mixPanelEvent = event
        ) {
            onEnquiryDismissed(view, it)
        }

        if (!dialog.isVisible) {
            dialog.show(context.supportFragmentManager, PropertyEnquiryDialog.getTag())
        }
    }

    private fun onEnquiryDismissed(view: View, dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
        view.isClickable = true
    }

    /**
     * Closes the loading dialog and shows the generic error string for 3000 ms in an info box over
     * the content view. The text is always the generic error string.
     */
    private fun showEnquiryError(it: String) {
        LoadingDialog.dismissLoading(context)
        SnackbarHelper.showInfoBox(
            context = context,
            view = context.findViewById(android.R.id.content),
            message = context.getString(StringResources.genericError),
            rightIcon = null,
            infoBoxStyle = ColorStyle.MY_ACCOUNT_STYLE,
            duration = 3000,
            vPadding = VerticalPadding(bottom = 16)
        )
    }


    /**
     * Opens the detail page by listing id when there is one, or else by address id. With neither,
     * the tap does nothing. The loading dialog is dismissed on success and on failure. Only the
     * listing path shows a snackbar when it fails.
     */
    private fun onListingClick(auctionResult: AuctionResult, it: View) {
        auctionResult.listingId?.let { listingId ->
            val loadingDialog = LoadingDialog.showLoading(context)
            PropertyDetailNavigator.openPropertyById(
                id = listingId,
                source = PageSource.AUCTION_RESULTS,
                context = context,
                onSuccess = {
                    loadingDialog?.dismiss()
                },
                onFailure = {
                    loadingDialog?.dismiss()
                    SnackbarHelper.showSnackbar(
                        context, context.currentFocus, context.getString(StringResources.genericError)
                    )
                }
            )
            // The early return keeps the address-id path from also running when a listing id
            // exists.
            return
        }

        auctionResult.addressId?.let { addressId ->
            val loadingDialog = LoadingDialog.showLoading(context)
            PropertyDetailNavigator.openPropertyByIdSimple(
                id = addressId,
                source = PageSource.AUCTION_RESULTS,
                context = context,
                onSuccess = {
                    loadingDialog?.dismiss()
                },
                onFailure = {
                    loadingDialog?.dismiss()
                }
            )
            return
        }
    }

    /**
     * Natural string order on the index keys. Any non-String key would fail the cast.
     */
    private class SectionIndexComparator : Comparator<Any?> {
        override fun compare(suburb1: Any?, suburb2: Any?): Int {
            return compareValues(suburb1 as String, suburb2 as String)
        }
    }

    /**
     * Same ordering as SectionIndexComparator, used when listing the section names.
     */
    private class SectionKeyComparator : Comparator<Any?> {
        override fun compare(key1: Any?, key2: Any?): Int {
            return compareValues(key1 as String, key2 as String)
        }
    }
}
