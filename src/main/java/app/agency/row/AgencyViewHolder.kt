/*
 * Fills an agency card row from an AgencyRowModel: the name as styled text, a fixed profile link
 * line when the agency has an address, an optional logo inside a card, and the row background.
 * Each bind2 call resets or sets every view state, so a recycled holder does not keep a previous
 * agency's logo or link line. Tapping the content layout runs the model's action.
 */
package app.agency.row

import analytics.BitmapColorHelper
import analytics.SpannableTextBuilder
import androidext.loadUrl
import app.binding.CardItemBinding
import app.theme.FontToken.StandardTokens
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import au.com.evtevik.StringIds
import au.com.evtevik.View.FontTextView
import au.com.evtevik.getColorCompat
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView

class AgencyViewHolder(private val binding: CardItemBinding) : BaseViewHolder(binding.root) {
    private val parentLayout: ConstraintLayout = binding.contentLayout
    private val nameView: FontTextView = binding.titleText
    private val addressView: FontTextView = binding.subtitleText
    private val logoView: ImageView = binding.photoImage
    private val logoCard: MaterialCardView = binding.cardView

    override fun bind2(model: ListItemModel) {
        // Other model types are ignored and leave the views as they were.
        if (model !is AgencyRowModel) return

        val itemView = binding.root
        val context = itemView.context

        nameView.text = SpannableTextBuilder.createSpannable(
            text = model.agency.name,
            token = StandardTokens.labelLarge,
        )
        addressView.visibility = View.GONE
        // The link line shows fixed text rather than the address itself; only whether an address
        // exists matters.
        if (model.agency.address != null) {
            addressView.visibility = View.VISIBLE
            addressView.text =
                SpannableTextBuilder.createSpannable(text = "View agency profile", token = StandardTokens.labelSmallBold, color = StringIds.linkTextColor)
        } else {
            addressView.visibility = View.GONE
        }
        logoCard.visibility = View.GONE
        val url =
            model.agency.tinyLogo
        url?.let {
            logoCard.visibility = View.VISIBLE
            logoView.loadUrl(it.toString())
            // The default background is applied first, so a logo whose colour does not parse still
            // gets a known background instead of the previous row's colour.
            logoCard.setCardBackgroundColor(context.getColorCompat(StringIds.defaultBackground))

            // Use the agency's logo background colour when it parses (-1 means none)
            val alphaBm =
                model.agency.logoBackgroundColor
            val alhaBmInt = BitmapColorHelper.parseHexColor(alphaBm)
            if (alhaBmInt != -1) {
                logoCard.setCardBackgroundColor(alhaBmInt)
            }
        }

        parentLayout.setOnClickListener {
            onAgencyClick(model, it)
        }

        // backgroundColor is resolved with getColorCompat, so it must be a colour resource id, not
        // a packed colour value.
        binding.contentLayout.setBackgroundColor(context.getColorCompat(model.backgroundColor))
    }

    private fun onAgencyClick(model: AgencyRowModel, view: View) {
        model.action.invoke()
    }
}
