/*
 * A badge plus three display strings, written to a parcel by badge name and read back through
 * Badge.getBadgesForString.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable

class BadgeAnnotation : Parcelable {

    var badge = Badge.isNew
    var overrideText = ""
    var tinyLabel = ""
    var shortLabel = ""

    constructor()

    /**
     * Null labels fall back to overrideText, and then to the badge title: Badge.sold with
     * overrideText "Sold today" and no labels gives "Sold today" for all three, and with a null
     * overrideText gives "SOLD".
     */
    @JvmOverloads
    constructor(badge: Badge, overrideText: String?, tinyLabel: String? = null,  shortLabel: String? = null) : this() {
        this.badge = badge
        this.overrideText = overrideText ?: badge.displayTitle
        this.tinyLabel = tinyLabel ?: overrideText ?: badge.displayTitle
        this.shortLabel = shortLabel ?: overrideText ?: badge.displayTitle
    }

    constructor(parcel: Parcel) : this() {
        // A missing or unrecognised badge name falls back to isNew.
        badge = Badge.getBadgesForString(parcel.readString() ?: "new") ?: Badge.isNew
        overrideText = parcel.readString().toString()
        tinyLabel = parcel.readString() ?: overrideText
        shortLabel = parcel.readString() ?: overrideText
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(badge.name)
        parcel.writeString(overrideText)
        parcel.writeString(tinyLabel)
        parcel.writeString(shortLabel)
    }

    companion object CREATOR : Parcelable.Creator<BadgeAnnotation> {
        override fun createFromParcel(parcel: Parcel): BadgeAnnotation {
            return BadgeAnnotation(parcel)
        }

        override fun newArray(size: Int): Array<BadgeAnnotation?> {
            return arrayOfNulls(size)
        }
    }

}
