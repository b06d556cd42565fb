/*
 * Builds the ordered row lists for a "more filters" screen, one builder per listing context. Each
 * list mixes section HEADER rows, which carry no feature, with FILTER_ITEM rows that carry the
 * MoreFeature they switch. The order matters: MoreFiltersAdapter files each filter row under the
 * nearest header above it. Titles come from Context string resources, except the sold row, whose
 * title is read from remote config. The only state shared by the builders is the remoteConfig
 * reference. Every call builds fresh model objects.
 */
package au.com.evtevik.activity.morefilters

import android.content.Context
import app.data.FeatureFlags
import app.rating.RemoteConfigManager
import au.com.evtevik.AppContext
import au.com.evtevik.StringResources

/**
 * One row of the list. moreFeature is null for header rows. For filter rows it must be non-null,
 * because the adapter force-unwraps it when binding a FILTER_ITEM. option tells the adapter which
 * view type to inflate.
 */
class MoreFilterModel(val title : String,
                               val moreFeature : FilterOptions.MoreFeature?,
                               val option : MoreFiltersAdapter.ItemViewType) {

    /**
     * Companion named FACTORY. It holds the list builders and the one remote-config reference they
     * share.
     */
    companion object FACTORY {
        /**
         * Fetched once, when the companion is first touched, so AppContext must already be set up
         * by then.
         */
        private val remoteConfig: RemoteConfigManager = AppContext.getInstance().featureFlags

        /**
         * Full buy list with three sections: listings, listing status and sale method. It has 12
         * rows: 3 headers and 9 filters. The adapter maps rows 1–2 to header 0, rows 4–6 to header
         * 3, and rows 8–11 to header 7.
         */
        fun buyFilters(context: Context): Collection<MoreFilterModel>{
            val items: MutableList<MoreFilterModel> = ArrayList()
            // A header row passes a null feature, so the adapter creates no selection entry for
            // it.
            items.add(MoreFilterModel(context.getString(StringResources.listings_header), null, MoreFiltersAdapter.ItemViewType.HEADER))
            items.add(MoreFilterModel(context.getString(StringResources.new_listings), FilterOptions.MoreFeature.NEW_LISTINGS, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))
            items.add(MoreFilterModel(context.getString(StringResources.open_homes), FilterOptions.MoreFeature.OPEN_HOMES, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))

            items.add(MoreFilterModel(context.getString(StringResources.listing_status_header), null, MoreFiltersAdapter.ItemViewType.HEADER))
            items.add(MoreFilterModel(context.getString(StringResources.for_sale), FilterOptions.MoreFeature.FOR_SALE, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))
            items.add(MoreFilterModel(context.getString(StringResources.under_offer), FilterOptions.MoreFeature.UNDER_OFFER, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))
            // Unlike its neighbours, this title is read from remote config on every call. A newly
            // fetched value therefore appears the next time any buy list is built.
            items.add(MoreFilterModel(remoteConfig.getString(RemoteConfigManager.RemoteConfigOption.SEARCH_TYPE_SOLD_TITLE_TEXT), FilterOptions.MoreFeature.SOLD, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))

            items.add(MoreFilterModel(context.getString(StringResources.sale_method_header), null, MoreFiltersAdapter.ItemViewType.HEADER))
            items.add(MoreFilterModel(context.getString(StringResources.private_treaty), FilterOptions.MoreFeature.PRIVATE_TREATY, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))
            items.add(MoreFilterModel(context.getString(StringResources.expression_of_interest), FilterOptions.MoreFeature.EXPRESSION_OF_INTEREST, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))
            items.add(MoreFilterModel(context.getString(StringResources.auction), FilterOptions.MoreFeature.AUCTION, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))
            items.add(MoreFilterModel(context.getString(StringResources.tenders), FilterOptions.MoreFeature.TENDERS, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))

            return items
        }

        /**
         * Same rows as buyFilters, minus OPEN_HOMES. That gives 11 rows, and every row after index
         * 1 shifts up by one.
         */
        fun shortBuyFilters(context: Context): Collection<MoreFilterModel>{
            val items: MutableList<MoreFilterModel> = ArrayList()
            items.add(MoreFilterModel(context.getString(StringResources.listings_header), null, MoreFiltersAdapter.ItemViewType.HEADER))
            items.add(MoreFilterModel(context.getString(StringResources.new_listings), FilterOptions.MoreFeature.NEW_LISTINGS, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))

            items.add(MoreFilterModel(context.getString(StringResources.listing_status_header), null, MoreFiltersAdapter.ItemViewType.HEADER))
            items.add(MoreFilterModel(context.getString(StringResources.for_sale), FilterOptions.MoreFeature.FOR_SALE, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))
            items.add(MoreFilterModel(context.getString(StringResources.under_offer), FilterOptions.MoreFeature.UNDER_OFFER, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))
            // The sold title comes from remote config here too, so this list and buyFilters always
            // show the same text for SOLD.
            items.add(MoreFilterModel(remoteConfig.getString(RemoteConfigManager.RemoteConfigOption.SEARCH_TYPE_SOLD_TITLE_TEXT), FilterOptions.MoreFeature.SOLD, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))

            items.add(MoreFilterModel(context.getString(StringResources.sale_method_header), null, MoreFiltersAdapter.ItemViewType.HEADER))
            items.add(MoreFilterModel(context.getString(StringResources.private_treaty), FilterOptions.MoreFeature.PRIVATE_TREATY, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))
            items.add(MoreFilterModel(context.getString(StringResources.expression_of_interest), FilterOptions.MoreFeature.EXPRESSION_OF_INTEREST, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))
            items.add(MoreFilterModel(context.getString(StringResources.auction), FilterOptions.MoreFeature.AUCTION, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))
            items.add(MoreFilterModel(context.getString(StringResources.tenders), FilterOptions.MoreFeature.TENDERS, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))

            return items
        }

        /**
         * Lease list with two sections and 6 rows: header, NEW_LISTINGS, header, FOR_LEASE,
         * UNDER_APPLICATION, LEASED.
         */
        fun leaseFilters(context: Context): Collection<MoreFilterModel>{
            val items : MutableList<MoreFilterModel> = ArrayList()
            items.add(MoreFilterModel(context.getString(StringResources.listings_header), null, MoreFiltersAdapter.ItemViewType.HEADER))
            items.add(MoreFilterModel(context.getString(StringResources.new_listings), FilterOptions.MoreFeature.NEW_LISTINGS, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))
            items.add(MoreFilterModel(context.getString(StringResources.listing_status_header), null, MoreFiltersAdapter.ItemViewType.HEADER))
            items.add(MoreFilterModel(context.getString(StringResources.for_lease), FilterOptions.MoreFeature.FOR_LEASE, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))
            // UNDER_APPLICATION also appears in rentFilters. The selection map is keyed by
            // feature, so a saved value for it applies in either list.
            items.add(MoreFilterModel(context.getString(StringResources.under_application), FilterOptions.MoreFeature.UNDER_APPLICATION, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))
            items.add(MoreFilterModel(context.getString(StringResources.leased), FilterOptions.MoreFeature.LEASED, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))

            return items
        }

        /**
         * Rent list. It has 8 rows, or 9 when build-to-rent is enabled. The listings section holds
         * three listing-type switches before the status header.
         */
        fun rentFilters(context: Context) : Collection<MoreFilterModel> {
            val items : MutableList<MoreFilterModel> = ArrayList()
            items.add(MoreFilterModel(context.getString(StringResources.listings_header), null, MoreFiltersAdapter.ItemViewType.HEADER))
            items.add(MoreFilterModel(context.getString(StringResources.new_listings), FilterOptions.MoreFeature.NEW_LISTINGS, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))
            items.add(MoreFilterModel(context.getString(StringResources.residential_rental), FilterOptions.MoreFeature.RESIDENTIAL_RENTAL, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))
            items.add(MoreFilterModel(context.getString(StringResources.holiday_rental), FilterOptions.MoreFeature.HOLIDAY_RENTAL, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))
            // The flag is read each time the list is built. When it is off, BUILD_TO_RENT has no
            // row, so the adapter seeds no entry for it and updateSelection ignores that key.
            if(FeatureFlags.isBuildToRentEnabled) {
                items.add(MoreFilterModel(context.getString(StringResources.build_to_rent), FilterOptions.MoreFeature.BUILD_TO_RENT, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))
            }
            // Its index is 4, or 5 with the flag on. The three status rows after it resolve to
            // whichever index this header ends up at.
            items.add(MoreFilterModel(context.getString(StringResources.listing_status_header), null, MoreFiltersAdapter.ItemViewType.HEADER))
            items.add(MoreFilterModel(context.getString(StringResources.for_rent), FilterOptions.MoreFeature.FOR_RENT, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))
            items.add(MoreFilterModel(context.getString(StringResources.under_application), FilterOptions.MoreFeature.UNDER_APPLICATION, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))
            items.add(MoreFilterModel(context.getString(StringResources.rented), FilterOptions.MoreFeature.RENTED, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))

            return items
        }

        /**
         * Smallest list: one header and the NEW_LISTINGS switch, 2 rows in total.
         */
        fun newListingFilters(context: Context) : Collection<MoreFilterModel> {
            val items : MutableList<MoreFilterModel> = ArrayList()
            items.add(MoreFilterModel(context.getString(StringResources.listings_header), null, MoreFiltersAdapter.ItemViewType.HEADER))
            items.add(MoreFilterModel(context.getString(StringResources.new_listings), FilterOptions.MoreFeature.NEW_LISTINGS, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))

            return items
        }

        /**
         * Only the sale-method section. It starts directly with its header at index 0, so filter
         * rows 1–4 all map to header 0.
         */
        fun saleOnlyFilters(context: Context): Collection<MoreFilterModel> {
            val items : MutableList<MoreFilterModel> = ArrayList()
            items.add(MoreFilterModel(context.getString(StringResources.sale_method_header), null, MoreFiltersAdapter.ItemViewType.HEADER))
            items.add(MoreFilterModel(context.getString(StringResources.private_treaty), FilterOptions.MoreFeature.PRIVATE_TREATY, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))
            items.add(MoreFilterModel(context.getString(StringResources.expression_of_interest), FilterOptions.MoreFeature.EXPRESSION_OF_INTEREST, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))
            items.add(MoreFilterModel(context.getString(StringResources.auction), FilterOptions.MoreFeature.AUCTION, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))
            items.add(MoreFilterModel(context.getString(StringResources.tenders), FilterOptions.MoreFeature.TENDERS, MoreFiltersAdapter.ItemViewType.FILTER_ITEM))

            return items
        }
    }
}
