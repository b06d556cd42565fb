/*
 * Describes one list row that holds a property's features and the search type. The row is inflated
 * from the profile_header layout, and createViewHolder binds that view into a
 * BedBathParkViewHolder.
 */
package app.graph

import android.view.View
import app.binding.ProfileHeaderBinding
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.R
import au.com.evtevik.model.GraphPropertyFeatures
import au.com.evtevik.model.SearchType

class BedBathParkRowModel(val features: GraphPropertyFeatures, val searchType: SearchType) : ListItemModel(R.layout.profile_header), ViewHolderFactory {

    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = ProfileHeaderBinding.bind(view)
        return BedBathParkViewHolder(binding)
    }

    /**
     * Two rows are equal when both features and searchType match, so a row rebuilt from equal data
     * compares equal to the old one.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is BedBathParkRowModel) {
            return false
        }
        if (!features.equals(other.features)) {
            return false
        }
        return searchType == other.searchType
    }

    override fun hashCode(): Int {
        // Combines the same two fields that equals compares, so equal rows keep equal hashes. With
        // hashes 7 and 2 the result is 31 * 7 + 2 = 219.
        var result = features.hashCode()
        result = 31 * result + searchType.hashCode()
        return result
    }

    override fun toString(): String {
        return "BedBathParkRowModel(features=$features, searchType=$searchType)"
    }


}
