/*
 * Builds the sections of a search filter screen, each a SectionAdapter whose items are row models
 * for a list. Each builder reads the current values from a SearchParameters instance to set up its
 * rows. The rows' callbacks write user changes straight back into that instance, then most of them
 * call showLoading on the optional NewListingView. The feature list and the available-date rows
 * rebuild their own section and pass it to setAdapter. priceOptions and priceSummary read the
 * instance given to the constructor, while most builders work on a SearchParameters argument of
 * their own.
 */
package app.search2

import analytics.AnnotatedStringUtils
import analytics.AppPreferences
import analytics.PreferenceKey
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import app.data.FeatureFlags
import app.theme.FontToken

import app.ui.items.BackgroundStyle
import app.ui.items.CategoryTabList
import app.ui.items.CheckBoxListModel
import app.ui.items.CheckableItem
import app.ui.items.DividerViewHolder
import app.ui.items.EditTextModel
import app.ui.items.IconRowModel2
import app.ui.items.ImpressionSpacerModel
import app.ui.items.RangeSliderRowModel
import app.ui.items.SegmentedModel
import app.ui.items.SpacerViewHolder
import app.ui.items.SubtitleTickBoxRowModel
import app.ui.items.TabModel
import app.ui.items.TickBoxViewHolder
import app.ui.items.TitleBannerModel
import app.ui.items.TitleRowItem
import app.ui.items.VerticalPadding
import android.content.Context
import android.view.Gravity
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.activity.morefilters.FilterOptions
import au.com.evtevik.activity.morefilters.MoreFilterModel
import au.com.evtevik.activity.search.AvailableDateType
import au.com.evtevik.activity.search.SearchFilterActivity
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.model.FeatureOptions
import au.com.evtevik.model.GraphPropertyType
import au.com.evtevik.model.RangeSingleValue
import au.com.evtevik.model.SearchType
import java.util.Date
import rows.AvailableDateRow
import rows.SizeRangeRow

/**
 * The constructor's searchParameters is used by priceOptions, priceSummary and
 * buildSeparateSoldListingSection. Builders that take a searchParameters argument shadow it, so
 * both only agree when callers pass the same instance.
 */
class SearchFilterSections(private val context: Context, private val searchParameters: SearchParameters) {

    /**
     * A new list is built on every read, so callers can change the result without affecting later
     * reads.
     */
    val priceOptions: ArrayList<String>
        get() {
            // The rent scale has 24 entries, indices 0 to 23. It starts and ends with "Any", so
            // both ends of the price slider show that label.
            var options = arrayListOf(
                "Any",
                "$100",
                "$150",
                "$200",
                "$250",
                "$300",
                "$350",
                "$400",
                "$450",
                "$500",
                "$550",
                "$600",
                "$650",
                "$700",
                "$750",
                "$800",
                "$850",
                "$900",
                "$950",
                "$1,000",
                "$2,000",
                "$3,000",
                "$3,000+",
                "Any"
            )
            // Buy searches swap in a 36-entry scale, indices 0 to 35. Like the rent scale, it has
            // "Any" at both ends.
            if (searchParameters.searchType.isBuy()) {
                options = arrayListOf(
                    "Any",
                    "$100,000",
                    "$150,000",
                    "$200,000",
                    "$250,000",
                    "$300,000",
                    "$350,000",
                    "$400,000",
                    "$450,000",
                    "$500,000",
                    "$550,000",
                    "$600,000",
                    "$650,000",
                    "$700,000",
                    "$750,000",
                    "$800,000",
                    "$850,000",
                    "$900,000",
                    "$950,000",
                    "$1m",
                    "$1.1m",
                    "$1.2m",
                    "$1.3m",
                    "$1.4m",
                    "$1.5m",
                    "$1.6m",
                    "$1.7m",
                    "$1.8m",
                    "$1.9m",
                    "$2m",
                    "$3m",
                    "$4m",
                    "$5m",
                    "$7.5m",
                    "$7.5m+",
                    "Any"
                )
            }
            // The slider positions are indices into this list, so reordering or inserting entries
            // changes which price a stored index stands for.
            return options
        }

    /**
     * The keyword section has a heading, a text field seeded from searchParameters.keywords, a
     * hint line and a divider.
     */
    fun buildKeywordsSection(
        searchParameters: SearchParameters, filterDelegate: NewListingView?
    ): SectionAdapter {
        val section = SectionAdapter("KeywordsSection")
        section.items.add(
            TitleBannerModel(
                title = SpannableTextBuilder.createSpannable(
                    text = "Keyword search", token = FontToken.StandardTokens.bodyMediumAlt
                ), padding = VerticalPadding(bottom = 16)
            )
        )


        section.items.add(
            EditTextModel(
                inputType = 6,
                inputText = searchParameters.keywords,
                hint = "e.g. 'garden' or 'wooden floors'",
                topPadding = 0,
                bottomPadding = 0,
                backgroundStyle = BackgroundStyle.NEUTRAL_TRIM_RADIUS8,
                action = { searchParameters.keywords = it
                    filterDelegate?.showLoading()
                },
            )
        )
        section.items.add(
            TitleBannerModel(
                title = SpannableTextBuilder.createSpannable(
                    text = "Find your perfect home using keyword phrases",
                    FontToken.StandardTokens.labelSmallBold,
                    color = StringIds.string_Q
                ), padding = VerticalPadding(bottom = 16)
            )
        )

        section.items.add(DividerViewHolder.DividerModel(16, 16))
        return section
    }

    /**
     * Each tab carries its SearchType in anyObject, and the active tab is the one equal to the
     * current search type.
     */
    fun buildSearchTypeSection(
        context: Context,
        searchParameters: SearchParameters,
        filterDelegate: NewListingView?
    ): SectionAdapter {
        val section = SectionAdapter("SearchTypeSection")
        val tabs = mutableListOf<TabModel>()
        // The base list has six types. The three commercial and business types are appended only
        // while the hide-commercial flag is off.
        var types = arrayListOf(
            SearchType.ToBuy,
            SearchType.ToRent,
            SearchType.NewHomes,
            SearchType.Sold,
            SearchType.ToShare,
            SearchType.Rented
        )

        if (!FeatureFlags.isSearchHideCommercialTypesEnabled())
            types.addAll(
                arrayListOf(
                    SearchType.ToBuyCommercial,
                    SearchType.ToRentCommercial,
                    SearchType.ToBuyBusiness
                )
            )

        // If the current type is not offered, for example a commercial type while that flag is on,
        // it is reset to ToBuy before the tabs are built. The change is written into
        // searchParameters itself.
        if (types.contains(searchParameters.searchType).not()) {
            searchParameters.searchType = SearchType.ToBuy
        }

        types.forEach {
            tabs.add(
                TabModel(
                    anyObject = it,
                    title = SearchType.getShortName(it, context)!!,
                    isActive = it == searchParameters.searchType
                )
            )
        }
        section.items.add(
            CategoryTabList(
                tabs = tabs,
                allTextCaps = false,
                StringIds.string_R,
                StringIds.string_R
            ) {
                // The cast relies on every tab having been built with a SearchType as its
                // anyObject.
                val type = it.anyObject as SearchType
                searchParameters.searchType = type
                // After the type changes, verifySortOptionIsValid is called with the new type,
                // before loading restarts.
                searchParameters.verifySortOptionIsValid(type)
                filterDelegate?.hideLoading()
                filterDelegate?.showLoading()
            }
        )
        section.items.add(SpacerViewHolder.SpacerModel(18))
        return section
    }


    /**
     * Returns null, so no section appears, unless the separate-sold flag is on and the
     * constructor's search type is exactly ToBuy.
     */
    fun buildSeparateSoldListingSection(
        context: Context,
        filterDelegate: NewListingView?
    ): SectionAdapter? {
        if (FeatureFlags.instance.isSeparateSoldEnabled.not())
            return null

        if (searchParameters.searchType != SearchType.ToBuy) {
            return null
        }

        val section = SectionAdapter("SeparateSoldListingEnableSection")

        // The tick state comes from app preferences, not from searchParameters, and counts as
        // checked when nothing is stored yet.
        val state = AppPreferences.getInstance(context).getBooleanWithDefault(
            PreferenceKey.SEARCH_INCLUDE_SOLD_SEPARATELY_DEFAULT, true
        )
        section.items.add(
            SubtitleTickBoxRowModel(
                title = SpannableTextBuilder.createSpannable(
                    "Sold listings", FontToken.StandardTokens.bodyMediumAlt
                ),
                subTitle = SpannableTextBuilder.createSpannable(
                    "View recently sold (last 8 weeks) listings on the map",
                    FontToken.StandardTokens.labelSmallBold
                ),
                isChecked = state,
                tintColor = StringIds.string_D,
                leadingIcon = DrawableIds.drawable_Q1,
                onChange = {
                    AppPreferences.getInstance(context).putBoolean(
                        PreferenceKey.SEARCH_INCLUDE_SOLD_SEPARATELY_DEFAULT, it
                    )
                },
            )
        )

        section.items.add(DividerViewHolder.DividerModel(16, 16))

        return section
    }

    /**
     * Builds three label-and-segment pairs, for beds, baths and parking, each followed by a
     * divider.
     */
    fun buildBedBathParkingSection(
        searchParameters: SearchParameters, filterDelegate: NewListingView?
    ): SectionAdapter {
        val section = SectionAdapter("BedBathParkSection")

        section.items.add(
            IconRowModel2(
                title = SpannableTextBuilder.createSpannable(
                    text = "Bedrooms", token = FontToken.StandardTokens.bodyMediumAlt
                ), image = DrawableIds.drawable_B0
            )
        )
        section.items.add(SpacerViewHolder.SpacerModel(8))
        section.items.add(
            SegmentedModel(
                segments = listOf("Any", "1+", "2+", "3+", "4+", "5+"),
                selectedIndex = searchParameters.minBeds,
                tappedAction = {
                    searchParameters.setMinimumBeds(it)
                    filterDelegate?.showLoading()
                })
        )

        section.items.add(DividerViewHolder.DividerModel(16, 16))


        section.items.add(
            IconRowModel2(
                title = SpannableTextBuilder.createSpannable(
                    text = "Bathrooms", token = FontToken.StandardTokens.bodyMediumAlt
                ), image = DrawableIds.drawable_A0
            )
        )
        section.items.add(SpacerViewHolder.SpacerModel(8))
        section.items.add(
            SegmentedModel(segments = listOf("Any", "1+", "2+", "3+", "4+", "5+"),
                selectedIndex = searchParameters.minBaths,
                tappedAction = {
                    searchParameters.setMinimumBaths(it)
                    filterDelegate?.showLoading()
                })
        )

        section.items.add(DividerViewHolder.DividerModel(16, 16))

        section.items.add(
            IconRowModel2(
                title = SpannableTextBuilder.createSpannable(
                    text = "Parking", token = FontToken.StandardTokens.bodyMediumAlt,
                ),
                image = DrawableIds.drawable_O0
            )
        )
        section.items.add(SpacerViewHolder.SpacerModel(8))
        section.items.add(
            SegmentedModel(
                segments = listOf("Any", "1+", "2+", "3+", "4+", "5+"),
                selectedIndex = searchParameters.minParking,
                tappedAction = {
                    searchParameters.setMinimumParking(it)
                    filterDelegate?.showLoading()
                })
        )
        section.items.add(DividerViewHolder.DividerModel(16, 16))

        return section
    }

    fun buildMoreFeaturesSection(
        context: Context, searchParameters: SearchParameters, filterDelegate: NewListingView?
    ): SectionAdapter {
        val section = SectionAdapter("MoreFeaturesSection")
        // The option list depends on the search type. ToBuy, NewHomes, ToBuyCommercial and
        // ToBuyBusiness share the buy filters. Any type not listed, such as Rented, gets an empty
        // list, and the section then holds only the final spacer.
        val options: Collection<MoreFilterModel> = when (searchParameters.searchType) {
            SearchType.ToBuy -> MoreFilterModel.FACTORY.buyFilters(context)
            SearchType.ToRent -> MoreFilterModel.FACTORY.rentFilters(context)
            SearchType.ToShare -> MoreFilterModel.FACTORY.newListingFilters(context)
            SearchType.NewHomes -> MoreFilterModel.FACTORY.buyFilters(context)
            SearchType.Sold -> MoreFilterModel.FACTORY.saleOnlyFilters(context)
            SearchType.ToBuyCommercial, SearchType.ToBuyBusiness -> MoreFilterModel.FACTORY.buyFilters(
                context
            )
            SearchType.ToRentCommercial -> MoreFilterModel.FACTORY.leaseFilters(context)
            else -> listOf()
        }
        if (options.isNotEmpty()) {
            options.forEachIndexed { index, it ->
                if (it.moreFeature == null) {
                    if (index != 0) {
                        section.items.add(DividerViewHolder.DividerModel())
                        section.items.add(SpacerViewHolder.SpacerModel(12))
                    }
                    section.items.add(
                        IconRowModel2(
                            title = SpannableTextBuilder.createSpannable(
                                it.title, FontToken.StandardTokens.bodyMediumAlt
                            ),
                            image = null
                        )
                    )
                } else {
                    val title = SpannableTextBuilder.createSpannable(
                        it.title, FontToken.StandardTokens.bodyMedium
                    )
                    // The tick state is read from filterOptions for this feature each time the
                    // section is built.
                    val willChecked =
                        searchParameters.filterOptions.isFeatureEnabled(it.moreFeature)
                    // Only the BUILD_TO_RENT feature gets a "New" badge. All other features pass a
                    // null badge.
                    val badgeTitle =
                        if (it.moreFeature == FilterOptions.MoreFeature.BUILD_TO_RENT) {
                            SpannableTextBuilder.createSpannable(
                                "New", FontToken.CompactTokens.labelSmallRegular, StringIds.string_N
                            )
                        } else {
                            null
                        }
                    section.items.add(
                        TickBoxViewHolder.TickBoxModel(title = title,
                            isChecked = willChecked,
                            tickBoxAlign = Gravity.START,
                            tintColor = StringIds.string_D,
                            badgeTitle = badgeTitle,
                            onChange = { checked ->
                                searchParameters.filterOptions.setFeatureValue(
                                    it.moreFeature, checked == true
                                )
                                filterDelegate?.showLoading()
                            })
                    )
                }
                // Headings and tick boxes alike are each followed by a 12-unit spacer. The section
                // ends with a further 16-unit spacer.
                section.items.add(SpacerViewHolder.SpacerModel(12))
            }
        }
        section.items.add(SpacerViewHolder.SpacerModel(16))
        return section
    }

    /**
     * Returns null when the search type has no features. The heading already added is then dropped
     * with the section.
     */
    fun buildFeaturesSection(
        searchParameters: SearchParameters, expandedFeatures: Boolean, filterDelegate: NewListingView?
    ): SectionAdapter? {
        val section = SectionAdapter("FeaturesSection")
        section.items.add(
            IconRowModel2(
                title = SpannableTextBuilder.createSpannable(
                    text = "Property features",
                    token = FontToken.StandardTokens.bodyMediumAlt
                ),
                image = null
            )
        )
        section.items.add(SpacerViewHolder.SpacerModel(16))
        val features = FeatureOptions.getFeaturesForSearchType(searchParameters.searchType)
        // Collapsed, only the first 3 features show. Expanded, the 9999 cap lets take return the
        // whole list. For example, 7 features collapsed give 3 tick boxes and a "Show more" row.
        val limitedFeatures = if (expandedFeatures) {
            9999
        } else 3
        if (features.isNotEmpty()) {
            features.take(limitedFeatures).forEach { feature ->
                val title = SpannableTextBuilder.createSpannable(
                    feature.displayName,
                    FontToken.StandardTokens.bodyMedium
                )
                // A feature is ticked when it is in searchParameters.features. A tap calls toggle,
                // which flips that membership.
                val willChecked = searchParameters.features.contains(feature)
                section.items.add(
                    TickBoxViewHolder.TickBoxModel(title = title,
                        isChecked = willChecked,
                        tickBoxAlign = Gravity.START,
                        tintColor = StringIds.string_D,
                        onChange = {
                            searchParameters.toggle(feature)
                            filterDelegate?.showLoading()
                        })
                )

                section.items.add(SpacerViewHolder.SpacerModel(16))
            }
        } else return null
        val actionTitle = if (expandedFeatures) {
            "Show less"
        } else {
            "Show more"
        }
        section.items.add(
            TitleRowItem(title = SpannableTextBuilder.createSpannable(
                text = actionTitle, token = FontToken.StandardTokens.labelSmallRegular, StringIds.string_D
            ), isExpanded = expandedFeatures, tintColor = StringIds.string_D, action = {
                filterDelegate?.setAdapter(
                    buildFeaturesSection(
                        searchParameters, !expandedFeatures, filterDelegate
                    )
                )
            }
            )
        )
        section.items.add(SpacerViewHolder.SpacerModel(16))
        return section
    }


    /**
     * Compares the min and max price strings to pick a phrase. Both "Any", or both "$0" (built as
     * "$" + 0), gives "Any". "Any" to "$500" gives "up to $500". "$200" to "Any" gives "from
     * $200". "$200" and "$500" gives "$200 to $500".
     */
    val priceSummary: String
        get() {
            var summary = searchParameters.getPriceMinString() + " to " + searchParameters.getPriceMaxString()
            if (summary == "Any to Any" || (searchParameters.getPriceMinString() == "$" + 0 && searchParameters.getPriceMaxString() == "$" + 0)) {
                summary = "Any"
            } else if (searchParameters.getPriceMinString() == "Any" && searchParameters.getPriceMaxString() != "Any") {
                summary = "up to " + searchParameters.getPriceMaxString()
            } else if (searchParameters.getPriceMinString() != "Any" && searchParameters.getPriceMaxString() == "Any") {
                summary = "from " + searchParameters.getPriceMinString()
            }
            return summary
        }


    fun buildAvailableDateSection(
        context: Context,
        searchParameters: SearchParameters,
        filterDelegate: NewListingView?
    ): SectionAdapter {
        val section = SectionAdapter("AvailableDateSection")
        section.items.add(
            IconRowModel2(
                title = SpannableTextBuilder.createSpannable(
                    text = "Date Available",
                    token = FontToken.StandardTokens.bodyMediumAlt
                ),
                image = null
            )
        )

        section.items.add(SpacerViewHolder.SpacerModel(16))

        // The sheets need the activity's fragment manager. If the context is not a
        // SearchFilterActivity, neither picker ever opens.
        val activity = context as? SearchFilterActivity
        section.items.add(
            AvailableDateRow.Model(
                availableDateType = searchParameters.availableDateType,
                availableDate = searchParameters.availableDate,
                showTypePicker = {
                    val selectedDateType =
                        if (searchParameters.availableDate == null) null else searchParameters.availableDateType
                    val sheet = AvailableDateTypeSheet(selectedDateType,
                        { dateType: AvailableDateType ->
                            if (dateType == AvailableDateType.ANY_DATE) {
                                // Choosing ANY_DATE clears the date. Any other type keeps an
                                // existing date, or defaults to the current time when none is set.
                                searchParameters.availableDate = null
                            } else {
                                searchParameters.availableDate =
                                    searchParameters.availableDate ?: Date()
                            }
                            searchParameters.availableDateType = dateType
                            // The section is rebuilt so the row shows the new type and date, then
                            // loading restarts.
                            filterDelegate?.setAdapter(
                                buildAvailableDateSection(
                                    context, searchParameters, filterDelegate
                                )
                            )
                            filterDelegate?.showLoading()

                        },
                        { it.dismiss() }

                    )
                    if (activity != null) {
                        sheet.show(
                            activity.supportFragmentManager, AvailableDateTypeSheet.getTag()
                        )
                    }
                },
                showDatePicker = {
                    val sheet = DatePickerSheet(searchParameters.availableDate, {
                        // A picked date replaces the stored one, and the section is rebuilt the
                        // same way as after a type change.
                        searchParameters.availableDate = it
                        filterDelegate?.setAdapter(
                            buildAvailableDateSection(
                                context, searchParameters, filterDelegate
                            )
                        )
                        filterDelegate?.showLoading()
                    }, { it.dismiss() })
                    if (activity != null) {
                        sheet.show(
                            activity.supportFragmentManager, DatePickerSheet.getTag()
                        )
                    }
                }
            )
        )
        section.items.add(DividerViewHolder.DividerModel(16, 16))
        return section
    }

    /**
     * The helper adapter is needed so the price row can be refreshed in place while the slider
     * moves.
     */
    fun buildPropertyTypesAndPriceSection(
        searchParameters: SearchParameters,
        helper: SearchFilterAdapter,
        filterDelegate: NewListingView?
    ): SectionAdapter {
        val propertyList: Iterable<GraphPropertyType> =
            GraphPropertyType.typesFor(searchParameters.searchType)
        val section = SectionAdapter("PropertyTypesAndPrice")

        // property type section
        if (searchParameters.searchType != SearchType.ToBuyBusiness) {
            section.items.add(ImpressionSpacerModel(8))
            section.items.add(
                IconRowModel2(
                    title = SpannableTextBuilder.createSpannable("Property type", FontToken.StandardTokens.bodyMediumAlt),
                    image = DrawableIds.drawable_y1
                )
            )
            section.items.add(ImpressionSpacerModel(8))

            // Each CheckableItem keeps its GraphPropertyType as its last argument. It starts
            // ticked when that type is among the selected types for the current search type.
            val list = propertyList.map {
                CheckableItem(
                    it.icon,
                    it.title1,
                    it.title2,
                    searchParameters.selectedPropertyTypesBasedOnSearchType.contains(it),
                    it
                )
            }
            section.items.add(CheckBoxListModel(ArrayList(list)) { tappedModel ->
                        (tappedModel.anyObject as? GraphPropertyType)?.let {
                            searchParameters.toggle(it)
                        }
                        filterDelegate?.showLoading()
                    })
            section.items.add(ImpressionSpacerModel(20))
            section.items.add(DividerViewHolder.DividerModel())
        }

        // price section
        section.items.add(SpacerViewHolder.SpacerModel(16))
        // The subtitle is worked out once here from priceSummary. The slider's onChange keeps it
        // current afterwards.
        val priceRow = IconRowModel2(
            title = SpannableTextBuilder.createSpannable(
                text = searchParameters.priceLabel, token = FontToken.StandardTokens.bodyMediumAlt
            ), subTitle = SpannableTextBuilder.createSpannable(
                text = priceSummary,
                token = FontToken.StandardTokens.bodyMediumAlt,
                color = StringIds.string_N
            ), image = DrawableIds.drawable_l2
        )
        section.items.add(priceRow)
        section.items.add(SpacerViewHolder.SpacerModel(8))

        val priceOptions = priceOptions

        // A price string that is not in the scale puts the lower thumb on index 0. For example, on
        // the rent scale a max of "$500" gives index 9. A max of "Any" matches index 0 and so
        // moves to index 23.
        val minIndex = priceOptions.firstOrNull { it == searchParameters.getPriceMinString() }
            ?.let { priceOptions.indexOf(it) } ?: 0
        // a maximum that is unset or at the first option puts the upper thumb on the last option
        val maxIndex =
            priceOptions.firstOrNull { it == searchParameters.getPriceMaxString() }?.let { pValue ->
                priceOptions.indexOf(pValue)
            }?.let { it.takeIf { it != 0 } ?: (priceOptions.size - 1) } ?: (priceOptions.size - 1)

        section.items.add(
            RangeSliderRowModel(
                selectedValues = Pair(minIndex.toFloat(), maxIndex.toFloat()),
                values = priceOptions,
                min = 0f,
                max = (priceOptions.size - 1).toFloat(),
                stepSize = 1f,
                onStopTracking = { left, right ->
                    filterDelegate?.showLoading()
                },
                onChange = { left, right ->
                    searchParameters.setMinPrice(left)
                    searchParameters.setMaxPrice(right)
                    val item = section.items.firstOrNull { it == priceRow }
                    if (item is IconRowModel2) {
                        // The row is updated in place, and only its own list position is notified.
                        // This relies on the row being found in helper.items. It avoids rebuilding
                        // the whole section while dragging.
                        item.setSubTitle(SpannableTextBuilder.createSpannable(
                            text = priceSummary,
                            token = FontToken.StandardTokens.bodyMediumAlt,
                            color = StringIds.string_N
                        ))
                        helper.notifyItemChanged(helper.items.indexOf(item))
                    }
                })
        )
        // The price-only tick box is offered for the three buy types and for Sold, but not for
        // rent, share or new homes searches.
        if (listOf(
                SearchType.ToBuy, SearchType.ToBuyBusiness, SearchType.ToBuyCommercial,SearchType.Sold
            ).contains(
                searchParameters.searchType
            )
        ) {
            val checked =
                searchParameters.filterOptions.isFeatureEnabled(FilterOptions.MoreFeature.SHOW_WITH_PRICE_ONLY)

            section.items.add(
                TickBoxViewHolder.TickBoxModel(title = SpannableTextBuilder.createSpannable(
                    "Show properties with price only", token = FontToken.StandardTokens.bodyMedium
                ),
                    isChecked = checked,
                    tintColor = StringIds.string_D,
                    tickBoxAlign = Gravity.START,
                    onChange = { checked ->
                        searchParameters.filterOptions.setFeatureValue(
                            FilterOptions.MoreFeature.SHOW_WITH_PRICE_ONLY, checked == true
                        )
                        filterDelegate?.showLoading()
                    })
            )
        }
        section.items.add(DividerViewHolder.DividerModel(20, 16))

        return section
    }

    /**
     * Each range row starts from the stored size values. Each change wraps both ends in new
     * RangeSingleValue objects.
     */
    fun buildBlockAndFloorSection(
        searchParameters: SearchParameters,
        filterDelegate: NewListingView?
    ): SectionAdapter {
        val section = SectionAdapter("BlockMapSection")
        section.items.add(
            IconRowModel2(
                title = SpannableTextBuilder.createSpannable(
                    text = "Block size (m²)",
                    token = FontToken.StandardTokens.bodyMediumAlt
                ), image = DrawableIds.drawable_s2
            )
        )
        section.items.add(SpacerViewHolder.SpacerModel(16))
        // Every change replaces both the minimum and the maximum block size together, then starts
        // loading.
        section.items.add(
            SizeRangeRow.Model(
                min = searchParameters.minBlockSize.getSizeValue(),
                max = searchParameters.maxBlockSize.getSizeValue(),
                onChange = { min, max ->
                    searchParameters.minBlockSize = RangeSingleValue(min)
                    searchParameters.maxBlockSize = RangeSingleValue(max)
                    filterDelegate?.showLoading()
                })
        )

        section.items.add(SpacerViewHolder.SpacerModel(16))

        section.items.add(
            IconRowModel2(
                title = SpannableTextBuilder.createSpannable(
                    text = "Floor size (m²)",
                    token = FontToken.StandardTokens.bodyMediumAlt
                ), image = DrawableIds.drawable_r2
            )
        )
        section.items.add(SpacerViewHolder.SpacerModel(16))
        // Floor area uses the same pattern as block size, writing minFloorArea and maxFloorArea.
        section.items.add(
            SizeRangeRow.Model(
                min = searchParameters.minFloorArea.getSizeValue(),
                max = searchParameters.maxFloorArea.getSizeValue(),
                onChange = { min, max ->
                    searchParameters.minFloorArea = RangeSingleValue(min)
                    searchParameters.maxFloorArea = RangeSingleValue(max)
                    filterDelegate?.showLoading()
                })
        )
        section.items.add(DividerViewHolder.DividerModel(16, 16))
        return section
    }
}
