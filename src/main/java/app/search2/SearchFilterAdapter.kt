/*
 * Assembles the search filter form as a chain of section adapters built by SearchFilterSections,
 * choosing which sections appear from searchParameters.searchType. rebuild clears every section,
 * adds them again in a fixed order and then notifies the whole list, and it runs once from init.
 * Callers call rebuild again to refresh the form.
 */
package app.search2

import analytics.SectionedAdapter
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.model.SearchType

class SearchFilterAdapter(
    private val context: Context,
    private val filterDelegate: NewListingView?,
    private var searchParameters: SearchParameters,
    recyclerView: RecyclerView?,
) : SectionedAdapter(recyclerView) {

    /**
     * The factory is created once from the initial parameters, but rebuild still passes the
     * current searchParameters to each builder call.
     */
    private var filterFactory: SearchFilterSections = SearchFilterSections(context, searchParameters)

    init {
        rebuild()
    }

    fun rebuild() {
        clearAll()
        addAdapter(filterFactory.buildSearchTypeSection(context, searchParameters, filterDelegate), true)
        addAdapter(filterFactory.buildPropertyTypesAndPriceSection(searchParameters, this, filterDelegate), true)

        // Bed, bath and parking filters apply only to buy, rent, new homes and sold searches.
        if (searchParameters.searchType in arrayOf<SearchType>(SearchType.ToBuy, SearchType.ToRent, SearchType.NewHomes, SearchType.Sold)) {
            addAdapter(filterFactory.buildBedBathParkingSection(searchParameters, filterDelegate), true)
        }

        // The available date filter applies only to rent and share searches.
        if (searchParameters.searchType in arrayOf<SearchType>(SearchType.ToRent, SearchType.ToShare)) {
            addAdapter(filterFactory.buildAvailableDateSection(context, searchParameters, filterDelegate), true)
        }

        addToMatchingSections(filterFactory.buildBlockAndFloorSection(searchParameters, filterDelegate))

        addAdapter(filterFactory.buildSeparateSoldListingSection(context, filterDelegate), true)

        // Business-for-sale searches skip the features section.
        if (searchParameters.searchType != SearchType.ToBuyBusiness) {
            addToMatchingSections(filterFactory.buildFeaturesSection(searchParameters, false, filterDelegate))
        }

        addToMatchingSections(filterFactory.buildKeywordsSection(searchParameters, filterDelegate))

        addToMatchingSections(filterFactory.buildMoreFeaturesSection(context, searchParameters, filterDelegate))

        // A full refresh is used because every section was removed and added again.
        notifyDataSetChanged()
    }
}
