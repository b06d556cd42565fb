/*
 * Describes one action row for the listing_details layout: spannable title, subtitle and message,
 * an optional drawable with an optional colour resource, and a click callback. The model acts as
 * its own factory, binding the layout into an ActionViewHolder that reads these fields.
 */
package cards

import android.text.SpannableString
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.binding.ListingDetailsBinding2
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.R

class ActionModel(
    val title: SpannableString,
    val subTitle: SpannableString? = null,
    val message: SpannableString? = null,
    @field:DrawableRes val image: Int? = null,

    @field:ColorRes val imageBackground: Int? = null,
    val action: () -> Unit
) : ListItemModel(R.layout.listing_details), ViewHolderFactory {
    override fun createViewHolder(view: View): BaseViewHolder {
        val listingDetailsBinding = ListingDetailsBinding2.bind(view)
        return ActionViewHolder(listingDetailsBinding)
    }
}
