/*
 * Holds a mutable bathroom total; @Parcelize generates its Parcel code.
 */
package au.com.evtevik.model.followproperties

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Bathrooms(var total: Int): Parcelable
