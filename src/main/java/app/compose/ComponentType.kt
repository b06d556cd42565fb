package app.compose

import android.os.Parcel
import android.os.Parcelable

/**
 * Enum class representing various component types.
 * Each component type corresponds to a specific UI component.
 */
enum class ComponentType : Parcelable {
    /**
     * Represents a DText component.
     */
    DTEXT,

    /**
     * Represents a Button component.
     */
    BUTTON,

    /**
     * Represents a Message View component.
     */
    MESSAGE_VIEW,

    /**
     * Represents a More Item View component.
     */
    MORE_ITEM_VIEW,

    /**
     * Represents a Listing Stats component.
     */
    LISTING_STATS,

    /**
     * Represents a Recommendation View component.
     */
    RECOMMENDATION_VIEW,

    /**
     * Represents a generic Compose view.
     */
    GENERIC_COMPOSE_VIEW;

    companion object {
        /**
         * Creator object for parceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ComponentType> =
            object : Parcelable.Creator<ComponentType> {
                override fun createFromParcel(parcel: Parcel): ComponentType {
                    // Read by name. A null string throws at !!, and a name with no matching
                    // constant makes valueOf throw IllegalArgumentException.
                    return valueOf(parcel.readString()!!)
                }

                // Slots are null until the caller fills them.
                override fun newArray(size: Int): Array<ComponentType?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Describes the kinds of special objects contained in this Parcelable instance's marshaled representation.
     * @return a bitmask indicating the set of special object types marshaled by this Parcelable object instance.
     */
    override fun describeContents(): Int = 0

    /**
     * Flatten this object in to a Parcel.
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [Parcelable.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the name, not the ordinal, so reordering constants keeps old parcels readable but
        // renaming one breaks them.
        dest.writeString(name)
    }
}
