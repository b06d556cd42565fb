/*
 * Holds four optional Double values, one per dwelling category, filled from a JSON object or a
 * Parcel and turned into sorted chart rows.
 */
package au.com.evtevik.model

import au.com.evtevik.StringIds
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import java.util.HashMap

class DwellingTypeData: Parcelable {
	var house: Double? = null
	var townhouse:  Double? = null
	var unit: Double? = null
	var other: Double? = null

	constructor()

	/**
	 * Reads in the same order writeToParcel writes; writeValue and readValue carry nulls through,
	 * so an absent value stays null.
	 */
	constructor(parcel: Parcel) : this() {
		house = parcel.readValue(Double::class.java.classLoader) as? Double
		townhouse = parcel.readValue(Double::class.java.classLoader) as? Double
		unit = parcel.readValue(Double::class.java.classLoader) as? Double
		other = parcel.readValue(Double::class.java.classLoader) as? Double
	}

	/**
	 * Each key is read only when present and primitive, so a missing key or JSON null leaves the
	 * field null; a primitive that is not numeric makes asDouble throw.
	 */
	constructor(jsonObject: JsonObject): this(){
		if(jsonObject.get("house") != null && jsonObject.get("house").isJsonPrimitive){
			house = jsonObject.get("house").asDouble
		}
		if(jsonObject.get("townhouse") != null && jsonObject.get("townhouse").isJsonPrimitive){
			townhouse = jsonObject.get("townhouse").asDouble
		}
		if(jsonObject.get("unit") != null && jsonObject.get("unit").isJsonPrimitive){
			unit = jsonObject.get("unit").asDouble
		}
		if(jsonObject.get("other") != null && jsonObject.get("other").isJsonPrimitive){
			other = jsonObject.get("other").asDouble
		}
	}
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Rebuilt on every access: null values chart as 0.0 and rows are sorted by value, largest
	 * first, with ties keeping the listed order. For example house 0.2 and unit 0.5 with the rest
	 * null gives Flats & Units, Houses, TownHouses, Other.
	 */
	val chartValues: List<HashMap<String, Any>> get() {
		val rawData = arrayListOf<HashMap<String, Any>>()
		rawData.add(hashMapOf("name" to "Houses:", "value" to (house ?: 0.0), "color" to StringIds.houseColor))
		rawData.add(hashMapOf("name" to "TownHouses:", "value" to (townhouse ?: 0.0), "color" to StringIds.townhouseColor))
		rawData.add(hashMapOf("name" to "Flats & Units:", "value" to (unit ?: 0.0), "color" to StringIds.unitColor))
		rawData.add(hashMapOf("name" to "Other:", "value" to  (other ?: 0.0), "color" to StringIds.otherColor))
		return rawData.sortedByDescending {
			it["value"] as? Double
		}
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeValue(house)
		parcel.writeValue(townhouse)
		parcel.writeValue(unit)
		parcel.writeValue(other)
	}

	companion object CREATOR : Parcelable.Creator<DwellingTypeData> {
		override fun createFromParcel(parcel: Parcel): DwellingTypeData {
			return DwellingTypeData(parcel)
		}

		override fun newArray(size: Int): Array<DwellingTypeData?> {
			return arrayOfNulls(size)
		}
	}
}
