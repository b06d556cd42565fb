/*
 * Holds the on/off state of every listing filter in a single map keyed by MoreFeature, and turns
 * that state into counts, labels and JSON preference arrays for a given SearchType. Each search
 * type exposes only a subset of features, chosen by when-blocks that group search types into buy,
 * rent, commercial lease, share, sold and off-market cases. Reset and disable helpers rewrite
 * whole groups of entries at once. The class is Parcelable: writeToParcel emits a count followed
 * by feature and flag pairs, and the private parcel constructor reads them back in the same order.
 */
package au.com.evtevik.activity.morefilters

import android.os.Parcel
import android.os.Parcelable
import app.data.FeatureFlags
import au.com.evtevik.model.SearchType
import com.google.gson.JsonArray
import java.util.Objects

public class FilterOptions: Parcelable {

    constructor() {
        featureStates = HashMap()
        for (feature in MoreFeature.values()) {
            featureStates.put(feature, feature.isDefault)
        }

    }

    /**
     * The delegated this() call fills every default first, but the map is then replaced by an
     * empty one. After that, only the entries carried in the parcel survive.
     */
    private constructor(parcel: Parcel?): this() {
        featureStates = HashMap<MoreFeature, Boolean>()
        readFromParcel(parcel)
        if (featureStates.isEmpty()) {
            // fall back to the defaults when the parcel held no entries
            for (feature in MoreFeature.values()) {
                featureStates.put(feature, feature.isDefault)
            }
        }
    }

    /**
     * isDefault is the value that the reset methods restore and that non-default counting compares
     * against. prefString is the text written into preference arrays. FOR_RENT and FOR_LEASE share
     * one prefString, and so do RENTED and LEASED, so those pairs cannot be told apart in the
     * output.
     */
    public enum class MoreFeature(val isDefault: Boolean, val prefString: String) {
        FOR_SALE(true, "FOR_SALE"),
        UNDER_OFFER(true, "UNDER_OFFER"),
        PRIVATE_TREATY(true, "PRIVATE_TREATY"),
        EXPRESSION_OF_INTEREST(true, "EXPRESSION_OF_INTEREST"),
        TENDERS(true, "TENDER"),
        AUCTION(true, "AUCTION"),
        SOLD(false, "SOLD"),

        RESIDENTIAL_RENTAL(true, "RESIDENTIAL"),
        HOLIDAY_RENTAL(true, "HOLIDAY_RENTALS"),
        BUILD_TO_RENT(true, "BUILD_TO_RENT"),

        FOR_RENT(true, "AVAILABLE_FOR_RENT"),
        UNDER_APPLICATION(true, "UNDER_APPLICATION"),
        RENTED(false, "RENTED"),
        FOR_LEASE(true, "AVAILABLE_FOR_RENT"),
        LEASED(false, "RENTED"),

        NEW_LISTINGS(false, ""),
        OPEN_HOMES(false, ""),
        SHOW_WITH_PRICE_ONLY(false, ""),
        EXCLUDE_BY_NEGOTIATION(false, "")
    }

    /**
     * Only this map is compared by equals and hashCode. It starts with one entry per enum
     * constant, but after unparcelling it may hold fewer.
     */
    private var featureStates: HashMap<MoreFeature, Boolean> = HashMap()

    /**
     * Reads a count, then that many pairs of a serialized MoreFeature and an int flag, where 1
     * means true. This must mirror the write order in writeToParcel. A null parcel leaves the map
     * untouched.
     */
    private fun readFromParcel(parcel: Parcel?) {
        parcel?.let {
            val count = it.readInt()
            for (i in 0 until count) {
                val feature = it.readSerializable() as MoreFeature
                val value = parcel.readInt() == 1
                featureStates[feature] = value
            }
        }
    }

    fun setFeatureEnabled(moreFeature: MoreFeature, enabled: Boolean) {
        featureStates[moreFeature] = enabled
    }

    fun setFeature(moreFeature: MoreFeature, value: Boolean) = setFeatureValue(moreFeature, value)

    fun setFeatureValue(moreFeature: MoreFeature, value: Boolean) {
        featureStates[moreFeature] = value
    }

    /**
     * Only keys already present in featureStates are updated. Keys that appear only in the given
     * map, and null values, are ignored, so this can never add a feature.
     */
    fun putAllFeatures(map: HashMap<MoreFeature, Boolean>) {
        for (key in featureStates.keys) {
            if (map.get(key) != null) {
                featureStates[key] = map[key]!!
            }
        }
    }

    /**
     * A missing entry compares as null, which never equals the Boolean default, so an absent
     * feature counts as non-default.
     */
    private fun isNonDefault(key: MoreFeature): Boolean {
        return !key.isDefault.equals(featureStates[key])
    }

    /**
     * Reading has a side effect: a missing entry is first stored with its default. Because equals
     * and hashCode compare the whole map, this can change them.
     */
    fun isFeatureEnabled(feature: MoreFeature): Boolean {
        if (!featureStates.containsKey(feature)) {
            featureStates[feature] = feature.isDefault
            return feature.isDefault
        }
        return featureStates.getValue(feature)
    }

    /**
     * Counts the listed keys whose stored value differs from the default. For example, SOLD
     * (default false) stored as true counts as 1, while FOR_SALE stored as true counts as 0.
     */
    private fun countNonDefault(keys: ArrayList<MoreFeature>): Int {
        var count = 0
        for (key in keys) {
            if (!key.isDefault.equals(featureStates[key])) {
                count++
            }
        }
        return count
    }

    private fun residentialRentalFeatures(): ArrayList<MoreFeature> {
        return arrayListOf(
            MoreFeature.RESIDENTIAL_RENTAL,
            MoreFeature.HOLIDAY_RENTAL
        )
    }

    /**
     * Lists the status features that the reset and disable methods act on for each search type.
     * ToShare and OffMarket have none, so calls for them change nothing.
     */
    private fun getStatusFeatures(statusCategory: SearchType): ArrayList<MoreFeature> {
        return when (statusCategory) {
            SearchType.ToBuy,
            SearchType.ToBuyBusiness,
            SearchType.ToBuyCommercial,
            SearchType.NewHomes,
            SearchType.EarlyAccess -> arrayListOf(
                MoreFeature.UNDER_OFFER,
                MoreFeature.FOR_SALE,
                MoreFeature.SOLD
            )
            SearchType.ToRent -> arrayListOf(
                MoreFeature.FOR_RENT,
                MoreFeature.UNDER_APPLICATION,
                MoreFeature.RENTED
            )
            SearchType.Rented -> arrayListOf(
                MoreFeature.FOR_RENT,
                MoreFeature.UNDER_APPLICATION,
                MoreFeature.RENTED
            )
            SearchType.ToRentCommercial -> arrayListOf(
                MoreFeature.FOR_LEASE,
                MoreFeature.UNDER_APPLICATION,
                MoreFeature.LEASED
            )
            SearchType.ToShare -> return ArrayList()
            SearchType.Sold -> return arrayListOf(
                MoreFeature.SOLD
            )
            SearchType.OffMarket -> return ArrayList()
        }
    }

    /**
     * Lists the four sale-method features for buy-like types and Sold. Every rental, share and
     * off-market type gets an empty list.
     */
    private fun getSaleMethodFeatures(statusCategory: SearchType): ArrayList<MoreFeature> {
        return when (statusCategory) {
            SearchType.ToBuy,
            SearchType.ToBuyBusiness,
            SearchType.ToBuyCommercial,
            SearchType.Sold,
            SearchType.NewHomes,
            SearchType.EarlyAccess -> arrayListOf(
                MoreFeature.PRIVATE_TREATY,
                MoreFeature.EXPRESSION_OF_INTEREST,
                MoreFeature.AUCTION,
                MoreFeature.TENDERS
            )
            SearchType.ToRent -> return ArrayList()
            SearchType.Rented -> return ArrayList()
            SearchType.ToRentCommercial -> return ArrayList()
            SearchType.ToShare -> return ArrayList()
            SearchType.OffMarket -> return ArrayList()
        }
    }

    /**
     * Iterates the existing keys only, so a feature missing from the map stays missing. Writing
     * values for existing keys does not change the map's structure, so modifying it during the
     * loop is allowed.
     */
    fun resetToDefaults() {
        for (feature in featureStates.keys) {
            setFeatureValue(feature, feature.isDefault)
        }
    }

    fun disableRentalFeatures() {
        for (feature in residentialRentalFeatures()) {
            featureStates[feature] = false
        }
    }

    fun resetRentalFeatures() {
        for (feature in residentialRentalFeatures()) {
            featureStates[feature] = feature.isDefault
        }
    }

    fun resetStatusFeatures(statusCategory: SearchType?) {
        statusCategory?.let {
            for (feature in getStatusFeatures(statusCategory)) {
                featureStates[feature] = feature.isDefault
            }
        }
    }

    /**
     * A null search type does nothing, whereas disableSaleMethods treats null as ToBuy.
     */
    fun disableStatusFeatures(statusCategory: SearchType?) {
        statusCategory?.let {
            for (feature in getStatusFeatures(statusCategory)) {
                featureStates[feature] = false
            }
        }
    }

    /**
     * When the search type is null, ToBuy is used, so the four sale methods are still switched
     * off.
     */
    fun disableSaleMethods(statusCategory: SearchType?) {
        for (feature in getSaleMethodFeatures(statusCategory ?: SearchType.ToBuy)) {
            featureStates[feature] = false
        }
    }

    fun resetSaleMethods(statusCategory: SearchType?) {
        statusCategory?.let {
            for (feature in getSaleMethodFeatures(statusCategory)) {
                featureStates[feature] = feature.isDefault
            }
        }
    }

    /**
     * Returns the number of features that are modified from defaults, considering only
     * the features that are available for a particular SearchType.
     */
    fun countSelectedFeatures(searchType: SearchType): Int {
        val keys: ArrayList<MoreFeature> = getFeaturesForSearchType(searchType)
        return countNonDefault(keys)
    }

    /**
     * The rent list gains BUILD_TO_RENT only while the feature flag is on. This affects
     * countSelectedFeatures: with the flag on, turning off HOLIDAY_RENTAL and turning on
     * NEW_LISTINGS for ToRent gives a count of 2, and a non-default BUILD_TO_RENT would add a
     * third.
     */
    fun getFeaturesForSearchType(searchType: SearchType): ArrayList<MoreFeature> {
        return when (searchType) {
            SearchType.ToBuy,
            SearchType.ToBuyBusiness,
            SearchType.ToBuyCommercial,
            SearchType.NewHomes,
            SearchType.EarlyAccess -> arrayListOf(
                MoreFeature.NEW_LISTINGS,
                MoreFeature.OPEN_HOMES,
                MoreFeature.FOR_SALE,
                MoreFeature.UNDER_OFFER,
                MoreFeature.SOLD,
                MoreFeature.PRIVATE_TREATY,
                MoreFeature.EXPRESSION_OF_INTEREST,
                MoreFeature.AUCTION,
                MoreFeature.TENDERS,
                MoreFeature.SHOW_WITH_PRICE_ONLY
            )
            SearchType.ToRent,
            SearchType.Rented -> {
                val rentFeatures = arrayListOf(
                    MoreFeature.NEW_LISTINGS,
                    MoreFeature.RESIDENTIAL_RENTAL,
                    MoreFeature.HOLIDAY_RENTAL,
                    MoreFeature.FOR_RENT,
                    MoreFeature.UNDER_APPLICATION,
                    MoreFeature.RENTED)
                if (FeatureFlags.instance.isBuildToRentEnabled()) {
                    rentFeatures.add(MoreFeature.BUILD_TO_RENT)
                }
                rentFeatures
            }
            SearchType.ToRentCommercial ->
                arrayListOf(
                    MoreFeature.NEW_LISTINGS,
                    MoreFeature.FOR_LEASE,
                    MoreFeature.UNDER_APPLICATION,
                    MoreFeature.LEASED
                )
            SearchType.ToShare ->
                arrayListOf(
                    MoreFeature.NEW_LISTINGS
                )
            SearchType.Sold ->
                arrayListOf(
                    MoreFeature.PRIVATE_TREATY,
                    MoreFeature.EXPRESSION_OF_INTEREST,
                    MoreFeature.AUCTION,
                    MoreFeature.TENDERS,
                    MoreFeature.SHOW_WITH_PRICE_ONLY
                )
            SearchType.OffMarket -> {ArrayList()}
        }
    }

    /**
     * The text reports whether the value differs from its default, not the value itself. For
     * example, FOR_SALE switched off yields "true", and NEW_LISTINGS yields "new" only when
     * switched on, otherwise "Anytime".
     */
    fun getFeatureText(options: MoreFeature): String {
        return when (options) {
            MoreFeature.NEW_LISTINGS ->
                if (isNonDefault(options)) "new" else "Anytime"
            else ->
                if (isNonDefault(options)) "true" else "false"
        }
    }

    /**
     * Only the rental property types go into this array, always in the order residential, holiday,
     * then build-to-rent. Build-to-rent is left out whenever the feature flag is off, even if its
     * stored state is true.
     */
    fun toPrefArray(): JsonArray {
        val featuresList = JsonArray()

        if (featureStates[MoreFeature.RESIDENTIAL_RENTAL] == true) {
            featuresList.add(MoreFeature.RESIDENTIAL_RENTAL.prefString)
        }
        if (featureStates[MoreFeature.HOLIDAY_RENTAL] == true) {
            featuresList.add(MoreFeature.HOLIDAY_RENTAL.prefString)
        }
        if (FeatureFlags.instance.isBuildToRentEnabled() ) {
            if (featureStates[MoreFeature.BUILD_TO_RENT] == true) {
                featuresList.add(MoreFeature.BUILD_TO_RENT.prefString)
            }
        }
        return featuresList
    }

    fun isNewListingsEnabled() : Boolean {
        return isFeatureEnabled(MoreFeature.NEW_LISTINGS)
    }

    fun isOpenHomesEnabled() : Boolean {
        return isFeatureEnabled(MoreFeature.OPEN_HOMES)
    }

    /**
     * Buy-like types, ToRent and ToRentCommercial add the prefString of each listed feature that
     * is stored as true. Rented checks only RENTED. Sold always sends SOLD regardless of stored
     * state, and ToShare, EarlyAccess and OffMarket send an empty array.
     */
    fun getSelectedStatusPrefs(searchType: SearchType): JsonArray {
        val searchTypes = JsonArray()
        var features: ArrayList<MoreFeature> = ArrayList()

        when (searchType) {
            SearchType.ToBuy,
            SearchType.ToBuyBusiness,
            SearchType.ToBuyCommercial,
            SearchType.NewHomes -> {
                features = arrayListOf(
                    MoreFeature.UNDER_OFFER,
                    MoreFeature.FOR_SALE,
                    MoreFeature.SOLD
                )
            }
            SearchType.ToRent -> {
                features = arrayListOf(
                    MoreFeature.FOR_RENT,
                    MoreFeature.UNDER_APPLICATION,
                    MoreFeature.RENTED
                )
            }
            SearchType.Rented -> {
                features = arrayListOf(
                    MoreFeature.RENTED
                )
            }
            SearchType.ToRentCommercial -> features = arrayListOf(
                MoreFeature.FOR_LEASE,
                MoreFeature.UNDER_APPLICATION,
                MoreFeature.LEASED
            )
            SearchType.ToShare -> return searchTypes
            SearchType.Sold -> {
                searchTypes.add(MoreFeature.SOLD.prefString)
                return searchTypes
            }
            SearchType.EarlyAccess -> return searchTypes
            SearchType.OffMarket -> return searchTypes
        }

        for (feature in features) {
            if (featureStates[feature] == true) {
                searchTypes.add(feature.prefString)
            }
        }
        return searchTypes
    }

    fun getSelectedSaleMethodPrefs(searchType: SearchType): JsonArray {
        val searchTypes = JsonArray()
        var features : ArrayList<MoreFeature> = ArrayList()
        // branches on the ordinal of the search type: Rented sends its status, the others the
        // sale method features of the search type
        when (searchType.ordinal) {
            10 -> searchTypes.add("RENTED")
            else -> features = getSaleMethodFeatures(searchType)
        }
        // For rental, share and off-market types, getSaleMethodFeatures returns an empty list, so
        // only the literal added above can appear in the result.
        for (feature in features) {
            if (featureStates[feature] == true) {
                searchTypes.add(feature.prefString)
            }
        }
        return searchTypes
    }

    /**
     * The Parcelable.Creator is the companion object itself. createFromParcel routes through the
     * private parcel constructor, which is the only way to rebuild from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<FilterOptions> {
        override fun createFromParcel(parcel: Parcel): FilterOptions {
            return FilterOptions(parcel)
        }

        override fun newArray(size: Int): Array<FilterOptions?> {
            return arrayOfNulls(size)
        }

        /**
         * Matching ignores case and returns the first constant in declaration order. So
         * "AVAILABLE_FOR_RENT" resolves to FOR_RENT, never FOR_LEASE, and "RENTED" resolves to
         * RENTED, never LEASED.
         */
        fun fromPrefString(value: String): MoreFeature? {
            for(moreFeature in MoreFeature.values()) {
                if (moreFeature.prefString.equals(value, ignoreCase = true)) {
                    return moreFeature
                }
            }
            return null
        }

        /**
         * Both featureFromQueryValue and parseFeature simply delegate to fromUrlSlug.
         */
        fun featureFromQueryValue(urlSlug: String): MoreFeature? = fromUrlSlug(urlSlug)

        fun parseFeature(urlSlug: String): MoreFeature? = fromUrlSlug(urlSlug)

        /**
         * Matching is exact and case-sensitive, and anything unknown returns null. "sale" maps to
         * PRIVATE_TREATY. FOR_LEASE, LEASED and the four features with no prefString have no slug
         * at all.
         */
        fun fromUrlSlug(urlSlug: String):  MoreFeature? {
            return when (urlSlug) {
                "tenders" -> MoreFeature.TENDERS
                "rented" -> MoreFeature.RENTED
                "under-offer" -> MoreFeature.UNDER_OFFER
                "build-to-rent" -> MoreFeature.BUILD_TO_RENT
                "under-application" -> MoreFeature.UNDER_APPLICATION
                "eoi" -> MoreFeature.EXPRESSION_OF_INTEREST
                "sale" -> MoreFeature.PRIVATE_TREATY
                "sold" -> MoreFeature.SOLD
                "for-rent" -> MoreFeature.FOR_RENT
                "for-sale" -> MoreFeature.FOR_SALE
                "auctions" -> MoreFeature.AUCTION
                "residential" -> MoreFeature.RESIDENTIAL_RENTAL
                "holiday-rental" -> MoreFeature.HOLIDAY_RENTAL
                else -> null
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the live map rather than a copy, so callers' changes alter this object's state and
     * equality.
     */
    fun getFeatureStates(): HashMap<MoreFeature, Boolean> {
        return featureStates
    }

    /**
     * Equality depends only on the map contents. Two objects whose maps differ only because one
     * lacks a key that the other holds at its default are therefore not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is FilterOptions) {
            return false
        }
        return Objects.equals(this.featureStates, other.featureStates)
    }

    /**
     * Each of these checks tests the stored entry directly, so a missing entry reads as neither
     * hidden nor selected. They differ from isFeatureEnabled, which would fall back to the default
     * and store it.
     */
    fun isUnderOfferHidden(): Boolean {
        return featureStates[MoreFeature.UNDER_OFFER] == false
    }

    fun isNewListingsSelected(): Boolean {
        return featureStates[MoreFeature.NEW_LISTINGS] == true
    }

    fun isAuctionDisabled(): Boolean {
        return featureStates[MoreFeature.AUCTION] == false
    }

    fun isOpenHomesSelected() : Boolean {
        return featureStates[MoreFeature.OPEN_HOMES] == true
    }

    fun isShowWithPriceOnly() : Boolean {
        return featureStates[MoreFeature.SHOW_WITH_PRICE_ONLY] == true
    }

    /**
     * Writes the entry count, then each key as a Serializable followed by 1 or 0, in HashMap
     * iteration order. The `!!` relies on every stored value being a non-null Boolean.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(featureStates.size)
        for (feature in featureStates.keys) {
            dest.writeSerializable(feature)
            dest.writeInt(if (featureStates[feature]!!) 1 else 0)
        }
    }

    /**
     * Builds one line per entry in the form "NAME value", in HashMap iteration order.
     */
    override fun toString(): String {
        var description = ""
        for (feature in featureStates.keys) {
            description = description + feature.name + " " + featureStates[feature].toString() + "\n"
        }
        return description
    }

    override fun hashCode(): Int {
        return Objects.hash(featureStates)
    }

    /**
     * Both branches return the stored value as text, because when it equals the default the two
     * are the same. A missing entry yields "null".
     */
    fun getFeatureValueString(moreFeature: MoreFeature): String {
        return if (moreFeature.isDefault.equals(featureStates[moreFeature])) {
            moreFeature.isDefault.toString()
        } else {
            featureStates[moreFeature].toString()
        }
    }

}
