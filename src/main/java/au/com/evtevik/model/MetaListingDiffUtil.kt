/*
 * Compares an old and a new list of MetaListing rows for RecyclerView's DiffUtil, matching rows
 * only when both sides are the same kind. Any two top-spot rows count as the same item. Ad rows
 * match by ad view id, and property rows match by listing id. For matched rows, contents are
 * compared with equals on their top spots or property listing, while ads reuse the id test.
 */
package au.com.evtevik.model

import androidx.recyclerview.widget.DiffUtil

/**
 * Both lists are kept by reference, so they must not change while DiffUtil is still reading them.
 */
class MetaListingDiffUtil(oldList: ArrayList<MetaListing>, newList: List<MetaListing>): DiffUtil.Callback(){
    private val oldList: ArrayList<MetaListing>
    private val newList: List<MetaListing>

    init {
        this.oldList = oldList
        this.newList = newList
    }
    override fun getNewListSize(): Int {
        return newList?.size as Int
    }

    override fun getOldListSize(): Int {
        return oldList?.size as Int
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Top-spot rows match regardless of position: a top spot at old index 0 and at new index 1
        // is seen as a move, not a removal and an insert.
        if (oldList?.get(oldItemPosition)!!.isTopSpot() && newList?.get(newItemPosition)!!.isTopSpot()) return true
        if (oldList?.get(oldItemPosition)!!.isGoogleAds() && newList?.get(newItemPosition)!!.isGoogleAds()){
            return (oldList!![oldItemPosition].getGoogleAdView().id == newList!![newItemPosition].getGoogleAdView().id)
        }
        if (oldList?.get(oldItemPosition)!!.isPropertyListing() && newList?.get(
                newItemPosition
            )!!.isPropertyListing()){
            return (oldList!![oldItemPosition].getListingId() == newList!![newItemPosition].getListingId())
        }
        // Rows of different kinds, or of kinds none of the tests accept, never match, so DiffUtil
        // removes the old row and inserts the new one.
        return false
    }

    /**
     * Listings and top spots keep their contents only when they hold the same listing objects, so
     * a row refreshed with new listings is reported as changed; ads are judged by their key.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (oldList?.get(oldItemPosition)!!.isTopSpot() && newList?.get(newItemPosition)!!.isTopSpot()) {
            return (oldList!![oldItemPosition].getTopSpots() == newList!![newItemPosition].getTopSpots())
        }
        if (oldList?.get(oldItemPosition)!!.isGoogleAds() && newList?.get(newItemPosition)!!.isGoogleAds()){
            // Two matched ad rows always share an id, so this is true for them and an ad row is
            // never rebound.
            return (oldList!![oldItemPosition].getGoogleAdView().id == newList!![newItemPosition].getGoogleAdView().id)
        }
        if (oldList?.get(oldItemPosition)!!.isPropertyListing() && newList?.get(newItemPosition)!!.isPropertyListing()){
            return (oldList!![oldItemPosition].getPropertyListing() == newList!![newItemPosition].getPropertyListing())
        }
        return false
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // The default callback returns null, so a changed row is rebound in full.
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }

}
