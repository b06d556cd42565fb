/*
 * Models one end of a size range as a display label plus a numeric string value, with the label
 * Any meaning no bound. The String constructor keeps the given text as the label and strips commas
 * and square-metre units to form the value. The Int constructor builds the label from the number
 * instead. Both constructors map the empty case, a null or "any" string or the number 0, to label
 * Any with value "0".
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import util.StringUtils

class RangeSingleValue: Parcelable {
    var label: String? = null
    var value: String? = null

    constructor()

    constructor(value: String?) {
        // The match ignores case, so "ANY" also becomes the canonical Any label.
        if (value == null || value.equals(ANY_LABEL, ignoreCase = true)) {
            this.value = "0"
            label = ANY_LABEL
        } else {
            label = value
            // E.g. "1,200m²" keeps that label and gets the value "1200".
            this.value = value.replace(",","").replace("m²","").replace("m2","")
        }
    }

    constructor(intValue: Int) {
        if (intValue == 0) {
            label = ANY_LABEL
            value = "0"
        } else {
            value = intValue.toString()
            // E.g. 500 gives the value "500" and the label "500m²".
            label = intValue.toString() + "m\u00B2"
        }
    }

    constructor(parcel: Parcel) : this() {
        label = parcel.readString()
        value = parcel.readString()
    }

    /**
     * A null label or value contributes 0 here, since Kotlin's hashCode on a null reference
     * returns 0.
     */
    override fun hashCode() = 31*(label.hashCode()) + value.hashCode()

    public override fun equals(other: Any?): Boolean {
        if (other !is RangeSingleValue) return false
        else return StringUtils.equal(label, other.label) && StringUtils.equal(value, other.value)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString() = label ?: ""

    /**
     * This is a case-sensitive match against Any only.
     */
    fun isAny() = label == ANY_LABEL

    /**
     * Ignores case, and unlike isAny it also accepts the no min and no max labels.
     */
    fun isAnySize() = (label?.lowercase() == "no min") || (label?.lowercase() == "no max") || (label?.lowercase() == "any")

    fun getSizeValue() : Int {
        // Any gives 0, and so does a value that does not parse as an Int, e.g. "1.5".
        return if (isAny()) 0
        else value?.toIntOrNull() ?: 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<RangeSingleValue> {
        override fun createFromParcel(parcel: Parcel): RangeSingleValue {
            return RangeSingleValue(parcel)
        }

        override fun newArray(size: Int): Array<RangeSingleValue?> {
            return arrayOfNulls(size)
        }

        const val ANY_LABEL = "Any"

    }
}
