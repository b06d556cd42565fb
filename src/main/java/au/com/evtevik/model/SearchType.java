/*
 * Enumerates the listing categories the app searches. Each one carries, in constructor order, a
 * numeric value, a short-name string resource, an API path suffix, a parameter name, a deep-link
 * path segment and an analytics prefix. Static helpers translate between a type and its outside
 * forms: integers, API type strings such as SALES_RESIDENTIAL, deep-link URIs and several display
 * labels. Instance methods group types into buy or rent sets and give titles and ad categories.
 * OffMarket, EarlyAccess and Rented have empty parameter names and deep-link segments, so several
 * lookups skip them or give them a default.
 */
package au.com.evtevik.model;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import au.com.evtevik.AppContext;
import au.com.evtevik.StringResources;

import app.rating.RemoteConfigManager;

import java.util.ArrayList;
import java.util.List;

public enum SearchType {
    ToBuy(0, StringResources.stringZ, "sale-residential", "sale", "sale", "ForSale"),
    ToRent(1, StringResources.stringU6, "rent-residential", "rent", "rent", "Rent"),
    ToShare(2, StringResources.stringO7, "share-residential", "share", "share", "Share"),
    ToBuyCommercial(3, StringResources.stringe0, "sale-commercial", "sale", "commercial-sale", "ForSaleCommercial"),
    ToBuyBusiness(4, StringResources.stringc0, "sale-business", "sale", "commercial-business", "ForSaleBusiness"),
    ToRentCommercial(5, StringResources.stringW6, "rent-commercial", "rent", "commercial-lease", "RentCommercial"),
    NewHomes(6, StringResources.stringk5, "developments-residential", "newdevelopment", "new-homes", "NewHomes"),
    Sold(7, StringResources.stringQ0, "sale-residential", "sold", "sold", "Sold"),
    OffMarket(8, StringResources.stringL5, "", "", "", "OffMarket"),
    EarlyAccess(9, StringResources.stringj1, "", "", "", "EarlyAccess"),
    Rented(10, StringResources.stringa7, "rent-residential", "", "", "Rented");

    /**
     * Type strings used by the listing API. getSearchParameterString maps types to them, and
     * getSearchTypeFromString maps them back, ignoring case.
     */
    private static final String kOffMarketType = "OFF_MARKET";
    private static final String kRentType = "RENTAL_RESIDENTIAL";
    private static final String kNewHomeType = "DEVELOPMENTS_RESIDENTIAL";
    private static final String kRentCommercialType = "RENTAL_COMMERCIAL";
    private static final String kSaleType = "SALES_RESIDENTIAL";
    private static final String kShareType = "SHARE_RESIDENTIAL";
    private static final String kSaleCommercialType = "SALES_COMMERCIAL";
    private static final String kSaleBusinessType = "SALES_BUSINESS";
    private static final String kEarlyAccess = "SALES_EARLY_ACCESS";

    private final int value;
    /**
     * The fourth constructor argument, returned by getParamName. It is separate from the enum's
     * own name(), so for ToBuy this holds "sale" while name() gives "ToBuy".
     */
    private final String name;
    private final String elasticSearchApiExtension;
    private final int shortStringResourceId;
    private final String deeplinkingUrl;
    private final String googleAnalyticsTrackingPrefix;

    /**
     * Inverse of getValue for 0 to 7 and 10. The numbers 8 (OffMarket) and 9 (EarlyAccess), and
     * any other number, give null, so callers must handle null.
     */
    public static SearchType fromInteger(int x) {
        switch (x) {
            case 0:
                return ToBuy;
            case 1:
                return ToRent;
            case 2:
                return ToShare;
            case 3:
                return ToBuyCommercial;
            case 4:
                return ToBuyBusiness;
            case 5:
                return ToRentCommercial;
            case 6:
                return NewHomes;
            case 7:
                return Sold;
            case 10:
                return Rented;
        }
        return null;
    }

    /**
     * Prefixes the type's API suffix: ToRent gives "/wsvc/search/rent-residential", while
     * OffMarket and EarlyAccess give just "/wsvc/search/".
     */
    public static String getElasticSearchApiSearch(SearchType searchType) {
        return "/wsvc/search/" + searchType.getElasticSearchApiExtension();
    }

    public static String getNewListingsSearchTypeString(SearchType searchType) {
        switch (searchType) {
            case ToRent:
                return "Residential  \u2022  Rent";
            case ToShare:
                return "Residential  \u2022  Share";
            case ToBuyCommercial:
                return "Commercial  \u2022  For Sale";
            case ToRentCommercial:
                return "Commercial  \u2022  Lease";
            case ToBuyBusiness:
                return "Commercial  \u2022  Business";
            case NewHomes:
                return "Residential  \u2022  New homes";
            case Sold:
                return "Residential  \u2022  Sold";
            case OffMarket:
                return "Residential  \u2022  Buy";
            // ToBuy shares the default, so EarlyAccess and Rented also read as Buy here.
            case ToBuy:
            default:
                return "Residential  \u2022  Buy";
        }
    }

    /**
     * Starts from the residential sale string, so Sold and every type not matched below, including
     * OffMarket and EarlyAccess, end up with it. NewHomes gets the developments string only when
     * isParkland is true; otherwise it also falls back to the sale string.
     */
    public static String getSearchParameterString(SearchType searchType, boolean isParkland) {
        String searchString = kSaleType;
        if (searchType == ToBuy || searchType == Sold) {
            searchString = kSaleType;
        } else if (searchType == ToBuyCommercial) {
            searchString = kSaleCommercialType;
        } else if (searchType == ToBuyBusiness) {
            searchString = kSaleBusinessType;
        } else if (searchType == ToRent || searchType == Rented) {
            searchString = kRentType;
        } else if (searchType == ToRentCommercial) {
            searchString = kRentCommercialType;
        } else if (searchType == ToShare) {
            searchString = kShareType;
        } else if (searchType == NewHomes && isParkland) {
            searchString = kNewHomeType;
        }
        return searchString;
    }

    /**
     * Fixed English labels; EarlyAccess reaches the default and reads "Buy".
     */
    public static String getSearchTypeString(SearchType searchType) {
        switch (searchType) {
            case ToBuyCommercial:
                return "Commercial for sale";
            case ToBuyBusiness:
                return "Business for sale";
            case ToRent:
                return "Rent";
            case ToRentCommercial:
                return "Commercial for lease";
            case ToShare:
                return "Share";
            case NewHomes:
                return "NewHomes";
            case Sold:
                return "Sold";
            case OffMarket:
                return "Off Market";
            case Rented:
                return "Rented (last 2 weeks)";
            case ToBuy:
            default:
                return "Buy";
        }
    }

    public static String getSearchTypeString(Context context, SearchType searchType) {

        // Types not listed below, including OffMarket, EarlyAccess and Rented, use
        // StringResources.stringf0.
        int resourceId = StringResources.stringf0;

        if (searchType == SearchType.ToShare) {
            resourceId = StringResources.stringh7;
        } else if (searchType == SearchType.ToRent) {
            resourceId = StringResources.stringX6;
        } else if (searchType == SearchType.ToRentCommercial) {
            resourceId = StringResources.stringV6;
        } else if (searchType == SearchType.ToBuyCommercial) {
            resourceId = StringResources.stringd0;
        } else if (searchType == SearchType.ToBuyBusiness) {
            resourceId = StringResources.stringb0;
        } else if (searchType == SearchType.NewHomes) {
            resourceId = StringResources.stringl5;
        } else if (searchType == SearchType.Sold) {
            resourceId = StringResources.stringY7;
        }

        // The chosen resource is resolved through the given context, so the label comes from that
        // context's resources.
        return context.getString(resourceId);

    }

    /**
     * Different types of listing are searched using different parts of the API.
     *
     * @param type The API's type string e.g. SALES_RESIDENTIAL, RENTAL_RESIDENTIAL etc; unknown values give ToBuy
     */
    public static SearchType getSearchTypeFromString(String type) {
        // The argument must not be null, since its equalsIgnoreCase is called. Sold and Rented are
        // never returned here, and an unmatched string such as "SOLD" gives ToBuy rather than
        // null.
        if (type.equalsIgnoreCase(kSaleType)) {
            return ToBuy;
        } else if (type.equalsIgnoreCase(kSaleCommercialType)) {
            return ToBuyCommercial;
        } else if (type.equalsIgnoreCase(kRentType)) {
            return ToRent;
        } else if (type.equalsIgnoreCase(kNewHomeType)) {
            return NewHomes;
        } else if (type.equalsIgnoreCase(kShareType)) {
            return ToShare;
        } else if (type.equalsIgnoreCase(kRentCommercialType)) {
            return ToRentCommercial;
        } else if (type.equalsIgnoreCase(kSaleBusinessType)) {
            return ToBuyBusiness;
        } else if (type.equalsIgnoreCase(kOffMarketType)) {
            return OffMarket;
        } else if (type.equalsIgnoreCase(kEarlyAccess)) {
            return EarlyAccess;
        }
        return ToBuy;
    }

    /**
     * You can get the search type from a URL (i.e. from deep linking)
     *
     * @param uri the URI coming from the link
     * @return A SearchType that matches, or null.
     */
    public static SearchType getSearchTypeFromUrl(Uri uri) {
        if (uri == null || uri.toString().isEmpty() || uri.getLastPathSegment() == null) {
            return null;
        }
        String firstPathSegmentInUri = "";
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments.size() > 0) {
            firstPathSegmentInUri = pathSegments.get(0);
        } else {
            return null;
        }

        // Compares the first path segment with each type's deep-link segment in declaration order;
        // for a path "/rent/act" the segment "rent" matches ToRent. The non-empty segments are all
        // distinct, so declaration order matters only among OffMarket, EarlyAccess and Rented,
        // which share the empty one.
        for (SearchType type : SearchType.values()) {
            if (firstPathSegmentInUri.equalsIgnoreCase(type.getUrlStringForThisSearchType())) {
                return type;
            }
        }
        return null;
    }

    /**
     * Builds a new array on each call and leaves out OffMarket, EarlyAccess and Rented. The order
     * differs from declaration order, with NewHomes and Sold placed before ToShare.
     */
    public static SearchType[] getSearchTypesInOrder() {
        return new SearchType[]{ToBuy, ToRent, NewHomes, Sold, ToShare, ToBuyCommercial, ToRentCommercial, ToBuyBusiness};
    }

    public static String getShortName(SearchType searchType, Context context) {
        // Sold takes its label from the remote feature flag instead of its own string resource, so
        // the context is used only for the other types.
        if (searchType == Sold) {
            return AppContext.getInstance().getFeatureFlags().getString(RemoteConfigManager.RemoteConfigOption.SEARCH_TYPE_SOLD_TITLE_TEXT);
        } else {
            Resources res = context.getResources();
            return res.getString(searchType.shortStringResourceId);
        }
    }

    //Used for Watchlist section
    public static String getWatchlistSearchTypeString(SearchType searchType) {
        // Only the six sale, rent, share and commercial types have their own labels; NewHomes,
        // Sold, OffMarket, EarlyAccess and Rented all read "Buy".
        switch (searchType) {
            case ToBuyCommercial:
                return "Commercial for sale";
            case ToBuyBusiness:
                return "Business for sale";
            case ToRent:
                return "Rent";
            case ToRentCommercial:
                return "Commercial for lease";
            case ToShare:
                return "Share";
            case ToBuy:
            default:
                return "Buy";
        }
    }

    public static boolean isCommercial(SearchType searchType) {
        return searchType == ToBuyCommercial || searchType == ToRentCommercial || searchType == ToBuyBusiness;
    }

    public static boolean isEnquirySectionVisible(SearchType type) {
        // Hidden only for ToShare, OffMarket and Sold; every other type, including Rented and
        // EarlyAccess, shows the section.
        return type != ToShare && type != OffMarket && type != Sold;
    }

    public static boolean isExcludeAuctionOfferNegotiationFilterApplicable(SearchType type) {
        // Applies to five sale-like types; EarlyAccess is left out here although isBuy includes
        // it.
        return type == ToBuy || type == Sold || type == ToBuyBusiness || type == ToBuyCommercial || type == NewHomes;
    }

    public static boolean isOpenHouseFilterApplicable(SearchType type) {
        return type == ToBuy || type == NewHomes;
    }

    public static boolean isResidential(SearchType searchType) {
        // Seven types count as residential. Rented and the three commercial types do not, so
        // isResidential and isCommercial are both false for Rented.
        return searchType == ToBuy || searchType == ToRent || searchType == ToShare || searchType == Sold || searchType == NewHomes || searchType == OffMarket || searchType == EarlyAccess;
    }

    public static boolean isUnderApplicationFilterVisible(SearchType searchType) {
        return searchType == ToRent || searchType == ToRentCommercial;
    }

    /**
     * Returns a new list on each call, holding ToBuy, ToRent and ToShare in that order.
     */
    public static ArrayList<SearchType> shortlistSearchTypes() {
        ArrayList<SearchType> types = new ArrayList<>();
        types.add(ToBuy);
        types.add(ToRent);
        types.add(ToShare);

        return types;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Enum related functions.

    /**
     * @return whether this search type allows a similar search.
     */
    public boolean allowsSimilarSearch() {
        // Rebuilds the three-element list on each call and checks this constant against it.
        ArrayList<SearchType> similarSearchSearchTypes = new ArrayList<>();
        similarSearchSearchTypes.add(ToBuy);
        similarSearchSearchTypes.add(NewHomes);
        similarSearchSearchTypes.add(ToRent);
        return similarSearchSearchTypes.contains(this);
    }

    public String displayTitle() {
        // Every constant has a case here, so the empty default is reached only if a constant is
        // added without one.
        switch (this) {

            case ToBuy:
            case ToBuyCommercial:
            case EarlyAccess:
                return "For Sale";

            case ToBuyBusiness:
                return "Business Sales";

            case ToRent:
                return "For Rent";

            case ToRentCommercial:
                return "For Lease";

            case ToShare:
                return "To Share";

            case NewHomes:
                return "New Homes";

            case Sold:
                return "Sold";

            case OffMarket:
            case Rented:
                return "Rented";


            default:
                return "";
        }
    }

    public String getElasticSearchApiExtension() {
        return elasticSearchApiExtension;
    }

    public String getGoogleAdCat() {
        // Sold, OffMarket, EarlyAccess, Rented and ToBuyBusiness have no case and take the "buy"
        // default.
        switch (this) {
            case ToBuy:
            case ToBuyCommercial:
                return "buy";
            case ToShare:
                return "share";
            case NewHomes:
                return "newhome";
            case ToRent:
            case ToRentCommercial:
                return "rent";
            default:
                return "buy"; // default
        }
    }

    public String getGoogleAdCat2() {
        // Only the three commercial types map away from "residential": the two property types map
        // to "commercial", and ToBuyBusiness maps to "business".
        switch (this) {
            case ToBuy:
            case ToShare:
                return "residential";
            case NewHomes:
            case ToRent:
                return "residential";
            case ToBuyCommercial:
            case ToRentCommercial:
                return "commercial";
            case ToBuyBusiness:
                return "business";
            default:
                return "residential"; // default
        }
    }

    public String getGoogleAnalyticsTrackingPrefix() {
        return googleAnalyticsTrackingPrefix;
    }

    public String getParamName() {
        return this.name;
    }

    public String getUrlStringForThisSearchType() {
        return this.deeplinkingUrl;
    }

    /**
     * The same number passed to the constructor and accepted by fromInteger, except that
     * fromInteger does not map 8 or 9 back.
     */
    public int getValue() {
        return this.value;
    }

    public boolean isBuy() {
        // Sold, NewHomes and EarlyAccess count as buy types alongside the three sale types; the
        // list is rebuilt on each call.
        List<SearchType> searchTypes = new ArrayList<>();
        searchTypes.add(ToBuy);
        searchTypes.add(ToBuyCommercial);
        searchTypes.add(ToBuyBusiness);
        searchTypes.add(NewHomes);
        searchTypes.add(Sold);
        searchTypes.add(EarlyAccess);

        return searchTypes.contains(this);
    }

    public boolean isRent() {
        // Rented counts alongside the two lease types; ToShare and OffMarket belong to neither
        // this set nor the isBuy set.
        List<SearchType> searchTypes = new ArrayList<>();
        searchTypes.add(ToRent);
        searchTypes.add(ToRentCommercial);
        searchTypes.add(Rented);

        return searchTypes.contains(this);
    }

    public String mixPanelPageName(SearchType searchType) {
        // Switches on the argument, not on this constant, so the result does not depend on which
        // constant it is called through. Every constant has a case, so the trailing null is
        // reached only for a constant added without one.
        switch (searchType) {
            case ToBuy:
                return "Residential Sale Listings Search | evtevik";
            case ToBuyCommercial:
                return "Commercial Sale Listings Search | evtevik";
            case NewHomes:
                return "New Homes Search | evtevik";
            case ToRent:
                return "Residential Rental Listings Search | evtevik";
            case ToShare:
                return "Residential Share Listings Search | evtevik";
            case ToRentCommercial:
                return "Commercial Rental Listings Search | evtevik";
            case ToBuyBusiness:
                return "Business Sales Search | evtevik";
            case Sold:
                return "Residential Sold Listings Search | evtevik";
            case OffMarket:
                return "Off Market";
            case Rented:
                return "Residential Rented Listings Search | evtevik";
            case EarlyAccess:
                return "Early Access";
        }
        return null;
    }
///////////////////////////////////////////////////////////////////////////

    public String titleFlavour(SearchType searchType) {
        // Gives the same titles as displayTitle, but for the argument instead of this constant.
        switch (searchType) {

            case ToBuy:
            case ToBuyCommercial:
            case EarlyAccess:
                return "For Sale";

            case ToBuyBusiness:
                return "Business Sales";

            case ToRent:
                return "For Rent";

            case ToRentCommercial:
                return "For Lease";

            case ToShare:
                return "To Share";

            case NewHomes:
                return "New Homes";

            case Sold:
                return "Sold";

            case OffMarket:
            case Rented:
                return "Rented";


            default:
                return "";
        }
    }

    /**
     * The parameter order is value, short-name resource, API suffix, parameter name, deep-link
     * segment and analytics prefix; the constant list at the top must follow it.
     */
    SearchType(int Value, int shortStringResourceId, String elasticSearchApiExtension, String name, String deeplinkingUrl, String googleAnalyticsTrackingPrefix) {
        this.value = Value;
        this.name = name;
        this.elasticSearchApiExtension = elasticSearchApiExtension;
        this.shortStringResourceId = shortStringResourceId;
        this.deeplinkingUrl = deeplinkingUrl;
        this.googleAnalyticsTrackingPrefix = googleAnalyticsTrackingPrefix;
    }

}
