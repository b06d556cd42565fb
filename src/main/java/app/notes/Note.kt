/*
 * Gson-mapped note: a listing id and its text, both defaulting to empty.
 */
package app.notes

import com.google.gson.annotations.SerializedName

class Note {
    @SerializedName("listingId")
    var listingId: String = ""

    @SerializedName("note")
    var note: String = ""
}
