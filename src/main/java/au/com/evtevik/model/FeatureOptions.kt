/*
 * Keeps a user's selected features as enum names plus a keyword string, and filters those
 * selections against the features allowed for a SearchType. Each query method maps the stored
 * names to Feature through getFeatureForName, where unknown names fall back to ANY, and then
 * applies checkFeatureForSearchType, so the adapter list, the posted values, the selected list and
 * the count share one rule. The list is parcelled as a Serializable followed by the keywords, and
 * equality ignores selection order and keywords.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonArray
import app.search.FeatureItem
import java.util.ArrayList

class FeatureOptions : Parcelable {

    /**
     * Holds Feature constant names, matched ignoring case; an empty or unrecognised entry is
     * treated as ANY wherever it is read.
     */
    var userSelectedFeaturesStrings: ArrayList<String> = arrayListOf()
    var featureKeywords: String = ""

    private  constructor(parcel: Parcel):this(){
        setupParams(parcel)
    }

    constructor()

    /**
     * Clearing before addAll leaves exactly the parcelled names, read in the order writeToParcel
     * wrote them; a null keyword string becomes empty.
     */
    private fun setupParams(parcel: Parcel?) {
        if(parcel !=  null){
            userSelectedFeaturesStrings.clear()
            userSelectedFeaturesStrings.addAll(parcel.readSerializable() as ArrayList<String>)
            this.featureKeywords = parcel.readString() ?: ""
        }
    }

    /**
     * Unlike getFeaturesForSearchType, these lists include ANY and KEYWORDS, and Rented plus any
     * type not listed rejects every feature. OVER_SIXTY appears in none of the lists, so it never
     * passes.
     */
    private fun checkFeatureForSearchType(searchType: SearchType, option: Feature): Boolean{
        return when(searchType) {
            SearchType.ToBuy, SearchType.Sold, SearchType.NewHomes, SearchType.ToShare -> { option in listOf(
                Feature.ANY, Feature.AIR_CONDITIONING, Feature.ALARM, Feature.CENTRAL_HEAT,
                Feature.DISABILITY_FRIENDLY, Feature.ENSUITES, Feature.OVER_FIFTY_FIVE,
                Feature.SELF_CONT_FLAT, Feature.SWIMMING_POOL, Feature.KEYWORDS)
            }
            SearchType.ToRent -> {
                option in listOf(
                    Feature.ANY, Feature.AIR_CONDITIONING, Feature.ALARM, Feature.CENTRAL_HEAT,
                    Feature.DISABILITY_FRIENDLY, Feature.ENSUITES, Feature.FULLY_FURNISHED,
                    Feature.OVER_FIFTY_FIVE, Feature.SELF_CONT_FLAT, Feature.SWIMMING_POOL,
                    Feature.PETS_ALLOWED, Feature.KEYWORDS)
            }
            SearchType.ToBuyCommercial, SearchType.ToRentCommercial -> { option in
                    listOf(Feature.ANY, Feature.AIR_CONDITIONING, Feature.ALARM, Feature.HEAVY_VEHICLE_ACCESS,
                        Feature.LOADING_DOCK, Feature.UNDERGROUND_PARKING, Feature.EXHAUST_POINT,
                        Feature.EXHAUST_FIT_OUT, Feature.DEDICATED_PARKING, Feature.OUTDOOR_AREA, Feature.STRATA, Feature.KEYWORDS)
            }
            else -> false
        }
    }

    /**
     * Emits one item per allowed Feature in enum declaration order. If no stored selection
     * survives the filter, only ANY is marked selected; for example a ToRent search with only
     * LOADING_DOCK stored drops it, so ANY is selected and every other item is not.
     */
    fun featuresForAdapter(searchType: SearchType): ArrayList<FeatureItem> {
        val outPut = arrayListOf<FeatureItem>()
        val selectedFeatureOptions = arrayListOf<Feature>()
        userSelectedFeaturesStrings.forEach {
            val feature = Feature.getFeatureForName(it)
            if(checkFeatureForSearchType(searchType, feature)){
                selectedFeatureOptions.add(feature)
            }
        }
        Feature.values().forEach {option ->
            if(checkFeatureForSearchType(searchType, option)){
                val isSelected = if(!selectedFeatureOptions.isNullOrEmpty()) option in selectedFeatureOptions else option.isAny()
                outPut.add(FeatureItem(option, isSelected))
            }
        }
        return outPut
    }

    /**
     * Stored ANY, KEYWORDS and unrecognised names pass the filter for every type that has a list
     * and add an empty string, since their postValue is empty; duplicate names are kept.
     */
    fun featuresForSearchTypePostValue(searchType: SearchType): JsonArray {
        val outPut = JsonArray()
        userSelectedFeaturesStrings.forEach {
            val feature = Feature.getFeatureForName(it)
            if(checkFeatureForSearchType(searchType, feature)){
               outPut.add(feature.postValue)
            }
        }
        return outPut
    }

    /**
     * Same filtering as featuresForSearchTypePostValue, returning the post values as a list with
     * the same empty entries.
     */
    fun getSelectedFeaturesFor(searchType: SearchType): ArrayList<String> {
        val outPutList = arrayListOf<String>()
        userSelectedFeaturesStrings.forEach {
            val feature = Feature.getFeatureForName(it)
            if(checkFeatureForSearchType(searchType, feature)){
                outPutList.add(feature.postValue)
            }
        }
        return outPutList
    }

    /**
     * ToBuyBusiness always yields an empty string, whatever keywords are stored.
     */
    fun getKeywordsForSearchType(searchType: SearchType): String {
        return when(searchType) {
            SearchType.ToBuyBusiness -> { "" }
            else -> { featureKeywords }
        }
    }

    /**
     * Order must match setupParams: the list first, then the keywords.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(userSelectedFeaturesStrings)
        parcel.writeString(featureKeywords)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Keywords are not compared, so options differing only in keywords are equal; duplicates still
     * count, so [ALARM, ALARM] differs from [ALARM].
     */
    override fun equals(other: Any?): Boolean {
        if(other !is FeatureOptions){
            return false
        }
        // Sorted copies of both lists are compared so the selection order does not matter
        val otherFeatures = other.userSelectedFeaturesStrings.sorted()
        val originalFeatures = ArrayList(userSelectedFeaturesStrings)
        originalFeatures.sort()
       return originalFeatures == otherFeatures
    }

    /**
     * Hashes the sorted list so objects equal under the order-insensitive equals get the same
     * hash.
     */
    override fun hashCode(): Int = java.util.Objects.hash(userSelectedFeaturesStrings.sorted())

    /**
     * Counts allowed selections other than ANY, so unrecognised names are excluded too while
     * KEYWORDS counts; for ToBuy, [ALARM, any, KEYWORDS] gives 2. The JsonArray is used only for
     * its size.
     */
    fun getFeaturedCount(searchType: SearchType): Int {
       val output = JsonArray()
        userSelectedFeaturesStrings.forEach {
            val feature = Feature.getFeatureForName(it)
            if(!feature.isAny() && checkFeatureForSearchType(searchType, feature)){
                output.add(feature.postValue)
            }
        }
        return output.size()
    }

    /**
     * Each name is followed by a space and a line break, then the keywords.
     */
    override fun toString(): String{
        val builder = StringBuilder()
        builder.append("Features Selected: ")
        userSelectedFeaturesStrings.forEach {
            builder.append(it)
            builder.append(" ")
            builder.append("\n")
        }
        builder.append("Keyword: ").append(featureKeywords)
        return builder.toString()
    }

    /**
     * postValue is the string sent out and matched by getFeatureFromString; ANY and KEYWORDS share
     * an empty postValue, so an empty string resolves to ANY, the earlier constant.
     */
    enum class Feature(val postValue: String, val displayName: String) {
        ANY(postValue = "", displayName = "Any"),
        AIR_CONDITIONING(postValue = "AIR_CONDITIONING", displayName = "Air Conditioning"),
        ALARM(postValue = "ALARM", displayName = "Alarm"),
        CENTRAL_HEAT(postValue =  "CENTRAL_HEAT", displayName =  "Central Heating"),
        DEDICATED_PARKING(postValue =  "DEDICATED_PARKING", displayName =  "Dedicated Parking"),
        DISABILITY_FRIENDLY(postValue =  "DISABILITY_FRIENDLY", displayName =  "Disability Friendly"),
        ENSUITES(postValue =  "ENSUITES", displayName =  "Ensuites"),
        EXHAUST_FIT_OUT(postValue =  "EXHAUST_FIT_OUT", displayName =  "Exhaust Fit Out"),
        EXHAUST_POINT(postValue =  "EXHAUST_POINT", displayName =  "Exhaust Point"),
        FULLY_FURNISHED(postValue =  "FULLY_FURNISHED", displayName =  "Fully Furnished"),
        HEAVY_VEHICLE_ACCESS(postValue =  "HEAVY_VEHICLE_ACCESS", displayName =  "Heavy Vehicle Access"),
        LOADING_DOCK(postValue =  "LOADING_DOCK", displayName =  "Loading Dock"),
        OUTDOOR_AREA(postValue =  "OUTDOOR_AREA", displayName =  "Outdoor Area"),
        OVER_SIXTY(postValue =  "OVER_SIXTY", displayName =  "Over 60s"),
        OVER_FIFTY_FIVE(postValue =  "OVER_FIFTY_FIVE", displayName =  "Over 55s"),
        PETS_ALLOWED(postValue =  "PETS_ALLOWED", displayName =  "Pet friendly"),
        SELF_CONT_FLAT(postValue =  "SELF_CONT_FLAT", displayName =  "Self-contained Flat"),
        STRATA(postValue =  "STRATA", displayName =  "Strata"),
        SWIMMING_POOL(postValue =  "SWIMMING_POOL", displayName =  "Swimming Pool"),
        UNDERGROUND_PARKING(postValue =  "UNDERGROUND_PARKING", displayName =  "Underground Parking"),
        KEYWORDS(postValue =  "", displayName =  "Keywords");

        fun isAny(): Boolean {
            return this == ANY
        }

        companion object {
            /**
             * Compares with the constant's name, not postValue or displayName, ignoring case:
             * swimming_pool gives SWIMMING_POOL, while Swimming Pool, an empty string or null
             * gives ANY.
             */
            fun getFeatureForName(name: String?): Feature{
                name?.let {
                    if(it.isEmpty()){
                        return ANY
                    }
                    values().forEach { feature ->
                        if (feature.name.equals(it, true)){
                            return feature
                        }
                    }
                } ?: run {
                    return ANY
                }
                return ANY
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<FeatureOptions> {
        override fun createFromParcel(parcel: Parcel): FeatureOptions {
            return FeatureOptions(parcel)
        }

        override fun newArray(size: Int): Array<FeatureOptions?> {
            return arrayOfNulls(size)
        }

        /**
         * Unlike checkFeatureForSearchType, these lists leave out ANY and KEYWORDS, follow their
         * own order, and cover Rented; every type without its own list gets an empty list.
         */
        fun getFeaturesForSearchType(searchType: SearchType): ArrayList<Feature> {
            return when(searchType) {
                SearchType.ToBuy, SearchType.Sold, SearchType.NewHomes, SearchType.ToShare -> { return arrayListOf(
                    Feature.SELF_CONT_FLAT, Feature.SWIMMING_POOL, Feature.CENTRAL_HEAT,
                    Feature.AIR_CONDITIONING, Feature.ALARM, Feature.DISABILITY_FRIENDLY,
                    Feature.ENSUITES, Feature.OVER_FIFTY_FIVE)}
                SearchType.ToRent, SearchType.Rented -> { return  arrayListOf(
                    Feature.PETS_ALLOWED, Feature.FULLY_FURNISHED, Feature.SWIMMING_POOL,
                    Feature.AIR_CONDITIONING, Feature.ALARM, Feature.CENTRAL_HEAT,
                    Feature.DISABILITY_FRIENDLY, Feature.ENSUITES, Feature.OVER_FIFTY_FIVE,
                    Feature.SELF_CONT_FLAT)}
                SearchType.ToRentCommercial, SearchType.ToBuyCommercial -> { return arrayListOf(
                    Feature.AIR_CONDITIONING, Feature.ALARM, Feature.HEAVY_VEHICLE_ACCESS,
                    Feature.LOADING_DOCK, Feature.UNDERGROUND_PARKING, Feature.EXHAUST_POINT,
                    Feature.EXHAUST_FIT_OUT, Feature.DEDICATED_PARKING, Feature.OUTDOOR_AREA, Feature.STRATA)
                }
                SearchType.ToBuyBusiness, SearchType.OffMarket, SearchType.EarlyAccess -> { return arrayListOf() }
                else -> { return arrayListOf() }
            }
        }

        /**
         * Matches postValue ignoring case and returns null when nothing matches, unlike
         * getFeatureForName, which falls back to ANY.
         */
        fun getFeatureFromString(value: String): Feature? {
            Feature.values().forEach{
                if(it.postValue.equals(value, ignoreCase = true)){
                    return it
                }
            }
            return null
        }
    }
}
