/*
 * Fills the profile header views with a property's bedroom, bath, eer, parking and property type
 * values. Each optional view is hidden when its value is absent. The views are reused from the
 * profile header binding: emailText, nameText, phoneText, addressText and notesText carry these
 * values in that order.
 */
package app.graph

import android.view.View
import app.binding.ProfileHeaderBinding
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import au.com.evtevik.model.GraphPropertyType
import au.com.evtevik.model.SearchType

class BedBathParkViewHolder(private val binding: ProfileHeaderBinding) : BaseViewHolder(binding.getRoot()) {

    /**
     * Models of any other type are ignored, leaving the views as they were.
     */
    override fun bind(model: ListItemModel) {
        if (model is BedBathParkRowModel) {
            val features = model.features
            // Each view is hidden before its check so a recycled holder does not keep the previous
            // row's value. A count of 0 or below leaves the view hidden, while a count of 3 is
            // shown as "3".
            binding.emailText.visibility = View.GONE
            if (features.bedrooms > 0) {
                binding.emailText.visibility = View.VISIBLE
                binding.emailText.setText(Integer.valueOf(features.bedrooms).toString())
            }
            binding.nameText.visibility = View.GONE
            if (features.totalBaths > 0) {
                binding.nameText.visibility = View.VISIBLE
                binding.nameText.setText(Integer.valueOf(features.totalBaths).toString())
            }
            binding.phoneText.visibility = View.GONE
            // The eer value appears only for residential search types and only when it is
            // non-null.
            if (SearchType.isResidential(model.searchType)) {
                val eer = features.eer
                if (eer != null) {
                    binding.phoneText.visibility = View.VISIBLE
                    binding.phoneText.setText(eer.toString())
                }
            }
            // Parking follows the same rule as the counts above: shown only when greater than
            // zero.
            binding.addressText.visibility = View.GONE
            if (features.totalParking > 0) {
                binding.addressText.visibility = View.VISIBLE
                binding.addressText.setText(Integer.valueOf(features.totalParking).toString())
            }
            // The type label is never hidden. A missing property type shows the UNKNOWN display
            // name instead.
            val propertyType = features.propertyType
            if (propertyType != null) {
                binding.notesText.setText(propertyType.displayName)
            } else {
                binding.notesText.setText(GraphPropertyType.UNKNOWN.displayName)
            }
        }
    }
}
