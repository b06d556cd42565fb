/*
 * A LocationInfo subtype that marks itself as a region: the init block, the two-argument
 * constructor and the parcel constructor each set locationType to REGION. getRegionFromLocalityApi
 * fills a new Region from a locality search JSON object through the parent's helper. Hashing uses
 * the identifier and locationType.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import java.util.Objects

class Region: LocationInfo, Parcelable {
	init {
		locationType = LocalityType.REGION
	}

	constructor()

	constructor(identifier: String, name: String) {
		this.identifier = identifier
		this.name = name
		this.locationType = LocalityType.REGION
	}

	constructor(parcel: Parcel) : super(parcel) {
        // This runs after super(parcel) returns, so the type is REGION whatever the parent
        // constructor assigned.
        locationType = LocalityType.REGION
	}

	/**
	 * Only identifier and locationType feed the hash, the fields that equals compares.
	 */
	override fun hashCode(): Int {
		return Objects.hash(identifier, locationType)
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest, flags)
	}

	companion object CREATOR : Parcelable.Creator<Region> {
		override fun createFromParcel(parcel: Parcel): Region {
			return Region(parcel)
		}

		override fun newArray(size: Int): Array<Region?> {
			return arrayOfNulls(size)
		}

		@JvmStatic
		fun getRegionFromLocalityApi(jsonObject: JsonObject): Region {
			val region = Region()
			LocationInfo.CREATOR.useLocalitySearchApi(region,jsonObject)
			return region
		}
	}
}
