/*
 * Holds one page of sales-history results for a locality: paging counters plus a list of
 * SalesHistoryEvent records, built from a Gson JsonObject and passed between Android components as
 * a Parcelable. The JSON constructor overwrites a field only when its key is present as a
 * primitive, so missing keys keep the defaults shown here (pageSize 10, the rest 0). writeToParcel
 * and the Parcel constructor must handle the same fields in the same order, ending with the record
 * list.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject

class HistoryForLocality : Parcelable {


    var offset: Int = 0

    var pageSize: Int = 10

    var records: ArrayList<SalesHistoryEvent> = ArrayList()

    var count = 0

    var total: Int = 0

    var page: Int = 0

    var totalPages: Int = 0


    constructor()

    constructor(jsonObject: JsonObject) {
        if (jsonObject["offset"] != null && jsonObject["offset"].isJsonPrimitive) {
            this.offset = jsonObject["offset"].asInt
        }

        if (jsonObject["pageSize"] != null && jsonObject["pageSize"].isJsonPrimitive) {
            this.pageSize = jsonObject["pageSize"].asInt
        }

        if (jsonObject["count"] != null && jsonObject["count"].isJsonPrimitive) {
            this.count = jsonObject["count"].asInt
        }

        if (jsonObject["total"] != null && jsonObject["total"].isJsonPrimitive) {
            this.total = jsonObject["total"].asInt
        }

        if (jsonObject["page"] != null && jsonObject["page"].isJsonPrimitive) {
            this.page = jsonObject["page"].asInt
        }

        if (jsonObject["totalPages"] != null && jsonObject["totalPages"].isJsonPrimitive) {
            this.totalPages = jsonObject["totalPages"].asInt
        }

        // Each element of the nodes array becomes one record; elements that are not JSON objects
        // are skipped without error, so records can end up shorter than nodes.
        if (jsonObject["nodes"] != null && jsonObject["nodes"].isJsonArray) {
            jsonObject["nodes"]?.asJsonArray?.forEach {
                if (it.isJsonObject) {
                    this.records.add(SalesHistoryEvent(it.asJsonObject, false))
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.offset)
        dest.writeInt(this.pageSize)
        dest.writeInt(this.count)
        dest.writeInt(this.total)
        dest.writeInt(this.page)
        dest.writeInt(this.totalPages)
        dest.writeTypedList(this.records)
    }

    constructor(parcel: Parcel) {
        this.offset = parcel.readInt()
        this.pageSize = parcel.readInt()
        this.count = parcel.readInt()
        this.total = parcel.readInt()
        this.page = parcel.readInt()
        this.totalPages = parcel.readInt()
        // Reads into the list the field initialiser already created instead of allocating a new
        // one.
        parcel.readTypedList(this.records, SalesHistoryEvent.CREATOR)
    }

    companion object CREATOR : Parcelable.Creator<HistoryForLocality> {
        override fun createFromParcel(source: Parcel): HistoryForLocality {
            return HistoryForLocality(source)
        }

        override fun newArray(size: Int): Array<HistoryForLocality?> {
            return arrayOfNulls(size)
        }
    }
}
