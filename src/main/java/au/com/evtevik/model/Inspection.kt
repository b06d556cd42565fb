/*
 * Gson-mapped listing id and inspection start time; startTime defaults to -1.
 */
package au.com.evtevik.model

import com.google.gson.annotations.SerializedName

class Inspection(
        @SerializedName("listingId") var listingId: String = "",
        @SerializedName("startTime") var startTime: Long = -1
        )
