/*
 * Models a searchable, browsable, taggable place that can be built from hyphenated slugs, JSON
 * objects, recent locations or a Parcel. The slug constructor splits the slug on hyphens and,
 * depending on the locality type, takes the name, postcode and state from its parts. The
 * companion's parseStateFrom helpers turn postcode ranges or ", XX" name suffixes into state
 * codes. The display properties build labels from name, type, postcode and state, while priority
 * and compareTo rank locations, with ACT ahead of the rest. writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package au.com.evtevik.model

import analytics.DateTextUtils
import analytics.LocationOrdering
import analytics.UiUtils
import androidext.getString
import app.database.PreloadedDao
import app.logging.ErrorLogger
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * Equality and hashing use only identifier and type, plus slug when the identifier is empty, so
 * two instances with different names can still be equal.
 */
open class LocationInfo : Parcelable, SavedLocation, BrowseLocation, LocationTaggable,
  HasIdentifier, Comparable<LocationInfo> {

  // region Properties
  @SerializedName("id", alternate = ["value"])
  final override var identifier: String
  final override var name: String
  /**
   * Two or three letter state code such as "NSW"; empty when no rule could work it out.
   */
  var stateAbbreviation: String

  var subType: String?
  @SerializedName("slug")
  var slug: String? = null

  @SerializedName("type")
  final override var locationType: LocalityType? = null
  /**
   * Filled from the JSON key "postcodes"; the labels show it only when it is longer than three
   * characters.
   */
  @SerializedName("postcodes")
  var postCode: String? = null
  var divisionName: String? = null

  var shortName: String
  @SerializedName("image")
  var photoURL: String? = null
  var databaseIndex: Int = 0


  /**
   * Builds a location from its slug and type.
   */
  constructor(slug: String, type: LocalityType) : this() {
    try {
      // Example: "braddon-act-2612" gives the parts [braddon, act, 2612].
      val slugParts = slug.split("-") as? ArrayList<String> ?: ArrayList()
      this.locationType = type
      slug.let { slug -> this.slug = slug }

      when (type) {
        LocalityType.DIVISION,
        LocalityType.STREET -> {
          // Taking the example, 2612 becomes postCode "2612" and falls in 2600..2618, so the state
          // is "ACT"; a last part that is not a number leaves both fields unchanged.
          slugParts.lastOrNull()?.toIntOrNull()?.let { postCodeInt ->
            postCode = postCodeInt.toString()
            stateAbbreviation = parseStateFrom(postCodeInt) ?: ""
          }
          // The last two parts are dropped whether or not they held a postcode and state, so
          // "braddon-act-2612" leaves just "braddon" for the name.
          slugParts.removeLastOrNull()
          slugParts.removeLastOrNull()
          UiUtils.toTitleCase(slugParts.joinToString(" ")).let { name = it }
          // This applies only when the whole slug is a number, so it never runs for a hyphenated
          // slug.
          slug.toIntOrNull()?.let { stateAbbreviation = parseStateFrom(it) ?: "" }
        }

        LocalityType.DISTRICT,
        LocalityType.REGION -> {
          // The last part is taken as the state, so "inner-north-act" gives the state "ACT" and
          // the name from [inner, north].
          stateAbbreviation = slugParts.lastOrNull()?.uppercase() ?: "ACT"
          slugParts.removeLastOrNull()
          name = UiUtils.toTitleCase(slugParts.joinToString(" "))
        }

        LocalityType.POSTCODE -> {
          identifier = slug
          name = slug
          slug.toIntOrNull()?.let { stateAbbreviation = parseStateFrom(it) ?: "" }
        }

        LocalityType.SCHOOL,
        LocalityType.DEVELOPMENT,
        LocalityType.AGENCY,
        LocalityType.ADDRESS,
        LocalityType.AGENT -> {
          name = slug.replace("-", " ")
          // The parts are joined with ", " so the suffix rule can match; "foo-school-nsw" becomes
          // "FOO, SCHOOL, NSW", which gives "NSW". With no match, the state stays as it was (empty
          // after the no-argument constructor).
          stateAbbreviation = parseStateFrom(slugParts.joinToString(", ").uppercase()) ?: stateAbbreviation
        }

        else -> {
        }
      }
    } catch (exception: Exception) {
      ErrorLogger.logError("LoctionInfo: ${exception.message}")
    }
  }

  /**
   * Builds a location from its identifier, name and type.
   */
  constructor(identifier: String, name: String, locationType: LocalityType) : this() {
    this.identifier = identifier
    this.name = name
    this.locationType = locationType
  }

  /**
   * Builds a location from a recent location, by identifier when it has one, else by slug.
   */
  constructor(recentLocation: RecentLocation) : this() {
    // A recent location with no identifier is matched by slug, which equals also relies on when
    // identifiers are empty.
    if (recentLocation.identifier.isNotEmpty()) {
      identifier = recentLocation.identifier
    } else {
      slug = recentLocation.slug
    }
    name = recentLocation.cellLabel
    locationType = recentLocation.locationType
  }

  constructor() {
    identifier = ""
    name = ""
    stateAbbreviation = ""
    subType = ""
    shortName = ""
    // Default network priority 2 adds 20 to priority; an ACT location drops to 1 and adds only 10.
    networkLocationPriority = 2
  }

  constructor(parcel: Parcel) {
    identifier = ""
    name = ""
    stateAbbreviation = ""
    subType = ""
    shortName = ""
    networkLocationPriority = 2

    // Reads must follow the exact order of writeToParcel: eleven strings and two ints, with
    // databaseIndex second in position after the type.
    identifier = parcel.readString() ?: ""
    name = parcel.readString() ?: ""
    stateAbbreviation = parcel.readString() ?: ACT
    locationType = LocalityType.getLocationTypeFromString(parcel.readString())
    databaseIndex = parcel.readInt()
    slug = parcel.readString()
    postCode = parcel.readString()
    subType = parcel.readString()
    divisionName = parcel.readString()
    shortName = parcel.readString() ?: ""
    photoURL = parcel.readString()
    networkLocationPriority = parcel.readInt()
  }

  /**
   * Filled from the JSON key "priority"; priority multiplies it by ten, so it outweighs the type's
   * own priority.
   */
  @SerializedName("priority")
  private var networkLocationPriority: Int
  // endregion

  /**
   * Derives the state abbreviation from the suffix of the name or, for postcodes,
   * from the postcode range.
   */
  open fun findStateAbbreviation() {
    // An explicit ", XX" suffix on the name wins; without one the current state is kept.
    stateAbbreviation = when {
      name.endsWith(", ACT") -> ACT
      name.endsWith(", NSW") -> "NSW"
      name.endsWith(", VIC") -> "VIC"
      name.endsWith(", QLD") -> "QLD"
      name.endsWith(", SA") -> "SA"
      name.endsWith(", WA") -> "WA"
      name.endsWith(", TAS") -> "TAS"
      name.endsWith(", NT") -> "NT"
      else -> stateAbbreviation
    }

    if (locationType == LocalityType.POSTCODE) {
      if (stateAbbreviation.isEmpty()) {
        // Example: identifier "2612" lies in 2600..2618, so the state becomes "ACT"; a non-numeric
        // identifier leaves the state empty.
        identifier.toIntOrNull()?.let {
          stateAbbreviation = when (it) {
            in 2000..2599 -> "NSW"
            in 2619..2899 -> "NSW"
            in 2921..2999 -> "NSW"
            in 2600..2618 -> "ACT"
            in 2900..2920 -> "ACT"
            in 4000..4999 -> "QLD"
            in 5000..5799 -> "SA"
            in 6000..6797 -> "WA"
            in 7000..7799 -> "TAS"
            in 800..899 -> "NT"
            in 3000..3999 -> "VIC"
            else -> ""
          }
        }
      }
      // This runs after the identifier has been used for the postcode lookup, since it replaces
      // the identifier with the name.
      identifier = name
    }

    if (stateAbbreviation.equals(ACT, ignoreCase = true)) {
      // Lowering the value to 1 cuts priority by 10, which ranks ACT locations ahead of others.
      networkLocationPriority = 1
    }
  }

  open fun isRegion(): Boolean {
    return locationType == LocalityType.REGION
  }

  fun isInACT(): Boolean {
    return stateAbbreviation.equals(ACT, ignoreCase = true)
  }

  open fun isDivision(): Boolean {
    return locationType == LocalityType.DIVISION
  }

  fun getLabel(): String {
    // Keeps the text before the first comma, so "Braddon, ACT" gives "Braddon".
    return name.split(",").firstOrNull() ?: name
  }

  override val browseCellLabel: String
    get() {
    return when (locationType) {
      LocalityType.DIVISION -> {
        // Example: name "Braddon", state "ACT", postcode "2612" give "Braddon, ACT, 2612"; a
        // three-character postcode or an empty state shows only the name.
        if ((postCode?.length ?: 0) > 3 && stateAbbreviation.isNotEmpty()) {
          "$name, $stateAbbreviation, $postCode"
        } else name
      }
      LocalityType.REGION -> {
        "All $name"
      }
      LocalityType.DISTRICT -> {
        "All $name"
      }
      LocalityType.STREET -> {
        name
      }
      LocalityType.POSTCODE -> {
        name
      }
      LocalityType.DEVELOPMENT -> {
        ""
      }
      else -> name
    }
  }

  override val cellLabel: String
    get() {
    return when (locationType) {
      LocalityType.DIVISION -> {
        // Unlike browseCellLabel this leaves out the state, giving "Braddon, 2612".
        if ((postCode?.length ?: 0) > 3) {
          "$name, $postCode"
        } else name
      }
      else -> name
    }
  }

  /**
   * Describes the type of location; for schools the subtype is added in brackets.
   */
  override val cellLocationTypeString: String?
    get() {
    return when (locationType) {
      LocalityType.SCHOOL -> {
        val label = locationType?.subTypeString
        // Null subType gives ""; a non-empty one gives "label (subType)"; an empty one gives the
        // type's label alone.
        if (subType == null) "" else if ((subType?.length ?: 0) > 0) "$label ($subType)" else label
      }
      LocalityType.AGENT -> {
        subType
      }
      else -> locationType?.subTypeString ?: ""
    }
  }

  override val isRemovable: Boolean
    get() {
      return true
    }

  override val tagName: String
    get() {
      // As in getLabel, only the text before the first comma is used; districts and regions then
      // get "All " in front and developments get an empty tag.
      var tagName = name.split(",").firstOrNull() ?: name
      when (locationType) {
        LocalityType.DIVISION -> {
        }
        LocalityType.DISTRICT -> {
          tagName = "All $tagName"
        }
        LocalityType.REGION -> {
          tagName = "All $tagName"
        }
        LocalityType.STREET -> {
          tagName = "$tagName"
        }
        LocalityType.POSTCODE -> {
        }
        LocalityType.DEVELOPMENT -> {
          tagName = ""
        }
        else -> tagName
      }
      return tagName
    }

  // region Custom Dimension support
  fun getCustomDimensionString(): String {
    var name = name
    return when (locationType) {
      LocalityType.DIVISION -> {
        // Example: "Braddon" in ACT with postcode 2612 gives "Braddon ACT 2612"; a null postcode
        // leaves a trailing space.
        name += " $stateAbbreviation ${postCode ?: ""}"
        name
      }
      LocalityType.DISTRICT -> {
        name
      }
      LocalityType.REGION -> {
        name
      }
      LocalityType.STREET -> {
        name
      }
      LocalityType.POSTCODE -> {
        name
      }
      LocalityType.DEVELOPMENT -> {
        ""
      }
      else -> name
    }
  }
  // endregion

  fun getElasticSearchDictionary(): JsonObject {
    val elasticSearchData = JsonObject()
    // Sends the identifier when DateTextUtils accepts it, otherwise the slug, or "" if there is
    // none.
    if (DateTextUtils.isValidInput(identifier)) {
      elasticSearchData.addProperty("id", identifier)
    } else {
      elasticSearchData.addProperty("slug", slug ?: "")
    }
    elasticSearchData.addProperty("type", locationType?.name ?: "")
    return elasticSearchData
  }

  override val priority: Int
    get() {
    // Example: with no type, 99 + 2 × 10 = 119, or 109 once the network priority is 1.
    return (locationType?.priorityInt ?: 99) + (networkLocationPriority * 10)
  }

  override fun compareTo(other: LocationInfo): Int {
    // The checks run in order: same order gives 0, then other sorting last gives -1, then the ACT
    // rules, and otherwise 0.
    return if (LocationOrdering.isSameOrder(this, other)) {
      0
    } else if (LocationOrdering.sortsLast(other)) {
      -1
    } else if (isInACT() || other.isInACT()) {
      // ACT comes first; when both are in ACT, two non-divisions tie, and a division comes before
      // a non-division.
      if (isInACT() && !other.isInACT()) {
        -1
      } else if (!isInACT() && other.isInACT()) {
        1
      } else if ((!isDivision() && !other.isDivision())) {
        0
      } else if (!isDivision() && other.isDivision()) {
        1
      } else if (!isDivision() || other.isDivision()) {
        cellLabel.compareTo(other.cellLabel)
      } else -1
    } else {
      0
    }

  }

  override val agentPhotoURL: String?
    get() {
    return photoURL
  }

  override val isDirectLocation: Boolean
    get() {
      return locationType?.isDirectLocation ?: false
    }

  // region Parceling
  override fun equals(other: Any?): Boolean {
    if (other !is LocationInfo) {
      return false
    }
    // Locations built from slugs have no identifier, so their slugs tell them apart.
    return other.identifier == this.identifier && other.locationType == this.locationType &&
      (identifier.isNotEmpty() || other.slug == this.slug)
  }

  override fun hashCode(): Int {
    // This agrees with equals, because equal objects always share identifier and type.
    return Objects.hash(identifier, locationType)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Thirteen values in a fixed order that the Parcel constructor reads back; a null type is
    // written as "".
    dest.writeString(identifier)
    dest.writeString(name)
    dest.writeString(stateAbbreviation)
    dest.writeString(locationType?.name ?: "")
    dest.writeInt(databaseIndex)
    dest.writeString(slug)
    dest.writeString(postCode)
    dest.writeString(subType)
    dest.writeString(divisionName)
    dest.writeString(shortName)
    dest.writeString(photoURL)
    dest.writeInt(networkLocationPriority)
  }
  // endregion

  companion object CREATOR : Parcelable.Creator<LocationInfo> {
    protected const val ACT = "ACT"

    /**
     * Needs a "type" the enum recognises. A "slug" is preferred and goes through the slug
     * constructor; otherwise "id" is used with an empty name. Any exception gives null.
     */
    fun getLocationInfoFrom(jsonObject: JsonObject): LocationInfo? {
      try {
        val type = getString(jsonObject, "type") ?: return null
        val locationType = LocalityType.getLocationTypeFromString(type) ?: return null
        return getString(jsonObject, "slug")?.let {
          LocationInfo(it, locationType)
        } ?: getString(jsonObject, "id")?.let {
          LocationInfo(it, "", locationType)
        }
      } catch (e: Exception) {
        return null
      }
    }

    fun localityTypeFromRecentLocationType(type: Int): LocalityType? {
      // Maps the stored integer codes 0 to 10 to types; any other code gives null.
      return when (type) {
        0 -> LocalityType.DIVISION
        1 -> LocalityType.DISTRICT
        2 -> LocalityType.REGION
        3 -> LocalityType.STREET
        4 -> LocalityType.POSTCODE
        5 -> LocalityType.SCHOOL
        6 -> LocalityType.ADDRESS
        7 -> LocalityType.DEVELOPMENT
        8 -> LocalityType.AGENT
        9 -> LocalityType.AGENCY
        10 -> LocalityType.STATE
        else -> return null
      }
    }

    fun locationObject(
      context: Context,
      identifier: String,
      type: LocalityType

    ): LocationInfo? {
      val preloadedDao = PreloadedDao.getInstance(context)

      // Only districts, divisions and regions are looked up in the preloaded database; every other
      // type gives null.
      return when (type) {
        LocalityType.DISTRICT -> preloadedDao.findDistrictByIdentifier(
          identifier
        )

        LocalityType.DIVISION -> preloadedDao.findDivisionByIdentifier(
          identifier
        )

        LocalityType.REGION -> preloadedDao.findRegionByIdentifier(
          identifier
        )

        else -> null
      }
    }

    override fun createFromParcel(parcel: Parcel): LocationInfo {
      return LocationInfo(parcel)
    }

    override fun newArray(size: Int): Array<LocationInfo?> {
      return arrayOfNulls(size)
    }

    fun parseStateFrom(postCode: Int?): String? {
      // Disjoint postcode ranges, so their order does not matter: 2612 gives "ACT", 800 gives
      // "NT", and 5800 or null gives null.
      return when (postCode) {
        in 2000..2599 -> "NSW"
        in 2619..2899 -> "NSW"
        in 2921..2999 -> "NSW"
        in 2600..2618 -> "ACT"
        in 2900..2920 -> "ACT"
        in 4000..4999 -> "QLD"
        in 5000..5799 -> "SA"
        in 6000..6797 -> "WA"
        in 7000..7799 -> "TAS"
        in 800..899 -> "NT"
        in 3000..3999 -> "VIC"
        else -> null
      }
    }

    fun parseStateFrom(name: String): String? {
      return when {
        name.endsWith(", NSW") -> "NSW"
        name.endsWith(", VIC") -> "VIC"
        name.endsWith(", QLD") -> "QLD"
        name.endsWith(", SA") -> "SA"
        name.endsWith(", WA") -> "WA"
        name.endsWith(", TAS") -> "TAS"
        name.endsWith(", NT") -> "NT"
        name.endsWith(", ACT") -> "ACT"
        else -> null
      }
    }

    fun getGraphQlObject(jsonObject: JsonObject): LocationInfo? {
      // A missing or JSON-null "type" gives null; each other field is copied only when it is
      // present and not JSON null, so absent keys leave the defaults.
      return if (jsonObject.get("type") != null && !jsonObject.get("type").isJsonNull) {
        val type = jsonObject.get("type").asString
        type ?: return null
        val location = LocationInfo()
        if (jsonObject.get("id") != null && !jsonObject.get("id").isJsonNull) {
          location.identifier = jsonObject.get("id").asString
        }
        if (jsonObject.get("name") != null && !jsonObject.get("name").isJsonNull) {
          location.name = jsonObject.get("name").asString
        }
        location.locationType = LocalityType.getLocationTypeFromString(type)
        if (jsonObject.get("slug") != null && !jsonObject.get("slug").isJsonNull) {
          location.slug = jsonObject.get("slug").asString
        }
        location.locationType = LocalityType.getLocationTypeFromString(type)
        if (jsonObject.get("image") != null && !jsonObject.get("image").isJsonNull) {
          location.photoURL = jsonObject.get("image").asString ?: ""
          Log.e("PhotoURL", jsonObject.get("image").asString)
        }
        if (jsonObject.get("description") != null && !jsonObject.get("description").isJsonNull) {
          location.subType = jsonObject.get("description").asString
        }
        if (jsonObject.get("postcode") != null && !jsonObject.get("postcode").isJsonNull) {
          location.postCode = jsonObject.get("postcode").asString
        }
        if (jsonObject.get("priority") != null && !jsonObject.get("priority").isJsonNull) {
          location.networkLocationPriority = jsonObject.get("priority").asInt
        }
        if (jsonObject.get("state") != null && !jsonObject.get("state").isJsonNull) {
          // The state code comes from the nested "state" object's "abbreviation" key.
          val stateObj = jsonObject.get("state").asJsonObject
          if (stateObj.get("abbreviation") != null && !stateObj.get("abbreviation").isJsonNull) {
            location.stateAbbreviation = stateObj.get("abbreviation").asString
          }
        }
        location
      } else {
        null
      }
    }

    fun useLocalitySearchApi(searchLocation: LocationInfo, jsonObject: JsonObject) {
      // Expects "id", "slug", "name", "type" and "metaData" to be present; if one is missing,
      // reading its value throws.
      searchLocation.identifier = jsonObject["id"].asString
      searchLocation.slug = jsonObject["slug"].asString
      searchLocation.name = jsonObject["name"].asString
      searchLocation.locationType =
        LocalityType.getLocationTypeFromString(jsonObject["type"].asString)
      if (jsonObject["metaData"].asJsonObject != null &&
        jsonObject["metaData"].asJsonObject["state"] != null
      ) {
        searchLocation.stateAbbreviation =
          jsonObject["metaData"].asJsonObject["state"].asString
      }
    }
  }
}
