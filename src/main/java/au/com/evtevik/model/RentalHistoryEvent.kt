/*
 * A HistoryEvent for a lease with the fixed title "Leased". HistoryEvent does all of the JSON
 * parsing and parcelling, and this class only decides when the entry can expand.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject

class RentalHistoryEvent : HistoryEvent {
	constructor(parcel: Parcel) : super(parcel)
	constructor(jsonObject: JsonObject, limitMediaItems: Boolean) : super(jsonObject, limitMediaItems)

	override val title: String = "Leased"


	/**
	 * The event expands when there is a non-blank price, an agency name or at least one media item
	 * to show.
	 */
	override val isExpandable: Boolean
		get() = (!price.isNullOrBlank()) || agencyName != null || mediaItems.isNotEmpty()

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		super.writeToParcel(parcel, flags)
	}

	companion object CREATOR : Parcelable.Creator<RentalHistoryEvent> {
		override fun createFromParcel(parcel: Parcel): RentalHistoryEvent {
			return RentalHistoryEvent(parcel)
		}

		override fun newArray(size: Int): Array<RentalHistoryEvent?> {
			return arrayOfNulls(size)
		}
	}
}
