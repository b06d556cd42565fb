/*
 * Describes an agency banner row, with an optional thumbnail or agency name, alignment, background
 * color and click action, and builds an AgencyBannerViewHolder by binding the inflated summary_row
 * view.
 */
package app.listing.cards

import android.net.Uri
import android.view.Gravity
import android.view.View
import app.binding.SummaryRowBinding2
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.LayoutIds

class AgencyBannerItem(
    val thumbnail: Uri? = null,
    val agencyName: String? = null,
    val alignment: Int = Gravity.START,
    val backgroundColor: Int? = null,
    val action: (() -> Unit)? = null
) : ListItemModel(LayoutIds.summary_row), ViewHolderFactory {
    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = SummaryRowBinding2.bind(view)
        return AgencyBannerViewHolder(binding)
    }
}
