/*
 * Holds one SchoolCatchment with two callbacks, one for tapping the card and one for its logo
 * image, and creates a SchoolInfoViewHolder over a ListCardBinding.
 */
package app.ui.items

import android.view.View
import app.binding.ListCardBinding
import au.com.evtevik.LayoutIds
import au.com.evtevik.model.SchoolCatchment

class SchoolCatchmentModel(
    val catchment: SchoolCatchment,
    val action: () -> Unit,
    val infoAction: () -> Unit,
) :
    ListItemModel(LayoutIds.O3), ViewHolderFactory {
    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = ListCardBinding.bind(view)
        return SchoolInfoViewHolder(binding)
    }
}
