/*
 * Fills a recycled property card layout with one agency's logo, colours, name, address, star
 * rating, sales stats and contact actions. The nested Model carries the agency plus three click
 * callbacks and creates the holder for the property_card layout. bind2 then writes the views from
 * that model. It first resets each optional view to hidden and each background to the default, and
 * only then shows or recolours it, so visibility and colours from an earlier bind of the same
 * holder do not carry over. Stat numbers pass through formatCount, and a Compose view inside the
 * card draws the star rating.
 */
package agentcard

import android.view.View
import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import app.binding.PropertyCardBinding
import app.compose.StarStyle
import app.data.FeatureFlags
import app.glide.GlideApp
import app.theme.FontToken.StandardTokens
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import app.ui.items.BaseViewHolder
import app.ui.webview.ReviewRatingContent
import androidext.toPixels
import analytics.BitmapColorHelper
import analytics.SpannableTextBuilder.createSpannable
import au.com.evtevik.R
import au.com.evtevik.getColor
import au.com.evtevik.model.Agency
import au.com.evtevik.model.findanagent.BrandingLevel

/** Handles view binding and data manipulation for an Agency in a list style format. */
class AgencyViewHolder(private val binding: PropertyCardBinding) :
  BaseViewHolder(binding.root) {
  /**
   * Does nothing unless the model is this holder's own Model type; any other ListItemModel leaves
   * the views as they were.
   */
  override fun bind2(model: ListItemModel) {
    if (model is Model) {
      val context = binding.root.context
      val agency: Agency = model.agency
      //      only display the card if an image will be loaded
      binding.card.visibility = View.GONE
      // The logo card stays hidden when tinyLogo is null and is shown only when Glide has a logo
      // to load into the photo view.
      agency.tinyLogo?.let { tinyLogo ->
        binding.card.visibility = View.VISIBLE
        GlideApp.with(itemView.context).load(tinyLogo).into(binding.photo)
      }
      //      change the image size based on the inclusions
      if (agency.inclusions?.level ==
          BrandingLevel.PLATINUM)
      {
        // Platinum agencies get a 120 by 42 logo box, converted with toPixels; any other level,
        // including null inclusions, falls to the 86 by 28 box below.
        binding.card.layoutParams.apply {
          width = 120.toPixels()
          height = 42.toPixels()
        }
      } else {
        binding.card.layoutParams.apply {
          width = 86.toPixels()
          height = 28.toPixels()
        }
      }
      //      change the background color, if valid
      var backgroundColor =
        BitmapColorHelper.parseHexColor(agency.logoBackgroundColor)
      // Both the info row and the card start from the default agency background on every bind, so
      // a colour parsed for an earlier agency does not remain when this one has none.
      binding.infoRow.setBackgroundColor(
        ContextCompat.getColor(
          context,
          R.color.default_agency_background
        )
      )
      binding.card.setCardBackgroundColor(
        ContextCompat.getColor(
          context,
          R.color.default_agency_background
        )
      )
      // A parse result of -1 is treated as no colour and keeps the defaults; any other value
      // replaces both backgrounds.
      if (backgroundColor != -1) {
        binding.infoRow.setBackgroundColor(backgroundColor)
        binding.card.setCardBackgroundColor(backgroundColor)
      }

      // With branding on, non-platinum agencies lose the custom info-row colour again while the
      // card keeps it. A null inclusions also counts, since a null level is not PLATINUM. With
      // branding off, every level keeps the parsed colour.
      if (FeatureFlags.agencyBrandingEnabled &&
          agency.inclusions?.level !=
          BrandingLevel.PLATINUM)
      {
        binding.infoRow.setBackgroundColor(
          ContextCompat.getColor(
            context,
            R.color.default_agency_background
          )
        )
      }

      binding.priceText.text =
        createSpannable(
          agency.name,
          token = StandardTokens.headlineSmall
        )
      //      Display address if available
      binding.titleText.visibility = View.GONE
      // The address line is shown whenever an address object exists; an empty formattedFull falls
      // back to getFullAddress() instead.
      agency.address?.let {
        binding.titleText.visibility = View.VISIBLE
        val address = it.formattedFull
        binding.titleText.text =
          createSpannable(
            if (address.isEmpty()) it.getFullAddress() else address,
            token = StandardTokens.bodyMediumAlt
          )
      }
      // The Default strategy disposes the composition when the view detaches from the window or is
      // released from a RecyclerView pool; setContent then replaces the rating with this agency's
      // values, with a null reviewCount shown as 0.
      binding.composeView.setViewCompositionStrategy(
        ViewCompositionStrategy.Default
      )
      binding.composeView.setContent {
        ReviewRatingContent(
          modifier = Modifier.fillMaxWidth(),
          rating = agency.overallRating,
          reviewCount = agency.reviewCount ?: 0,
          style = StarStyle.NORMAL
        )
      }
      // Each stat falls back to "-" when null, and formatCount also turns 0 into "-"; for example
      // sold = 12 shows "12", while sold = 0 or null shows "-".
      var stats = agency.totalStats
      if (stats != null) {
        binding.ctaText.text =
          stats.sold?.let {
            createSpannable(
              formatCount(it),
              token = StandardTokens.titleMediumAlt
            )
          } ?: "-"
        binding.captionText.text =
          context.getString(R.string.agency_stat_sold)
        binding.chipTitle.text =
          stats.sales?.let {
            createSpannable(
              formatCount(it),
              token = StandardTokens.titleMediumAlt
            )
          } ?: "-"
        binding.chipLabel.text =
          context.getString(R.string.agency_stat_sales)
        binding.subtitleText.text =
          stats.daysOnMarket?.let {
            createSpannable(
              formatCount(it),
              token = StandardTokens.titleMediumAlt
            )
          } ?: "-"
        binding.countText.text =
          context.getString(R.string.agency_stat_days_on_market)
      } else {
        // Without totalStats only the three value texts are set to "-"; the caption views are not
        // written.
        binding.ctaText.text = "-"
        binding.chipTitle.text = "-"
        binding.subtitleText.text = "-"
      }
      //      hide banner by default, only show if email contactable is enabled
      binding.bannerLayout.visibility = View.GONE
      // Email-contactable agencies show the banner, and tapping it runs emailAction.
      if (agency.isEmailContactable) {
        binding.bannerLayout.visibility = View.VISIBLE
        val emailText: String =
          context.getString(R.string.agency_email_action)
        binding.bannerText.text =
          createSpannable(
            emailText,
            color = R.color.default_agency_background,
            token = StandardTokens.labelLarge
          )
        binding.bannerLayout.setOnClickListener { model.emailAction() }
      }
      //      hide map address by default, only show if phone is available
      binding.mapLayout.visibility = View.GONE
      // The call action needs a non-null, non-empty phone; an empty string hides it the same way
      // null does.
      agency.phone?.takeIf { it.isNotEmpty() }?.let {
        binding.mapLayout.visibility = View.VISIBLE
        val callMeText: String =
          context.getString(R.string.agency_call_action)
        binding.addressText.text =
          createSpannable(
            callMeText,
            color = R.color.call_action_text,
            token = StandardTokens.labelLarge
          )
        binding.mapLayout.setOnClickListener { model.callAction() }
      }
      // Taps on the row run action, while the banner and call areas, when shown, handle their own
      // taps through their listeners.
      itemView.setOnClickListener { model.action() }
      // backgroundColor holds a colour resource id, resolved here to a colour int for the content
      // layout.
      val backColor: Int =
        getColor(context, model.backgroundColor)
      binding.contentLayout.setBackgroundColor(backColor)
    }
  }

  /** Returns - for 0 and the number as string for any other number. */
  private fun formatCount(number: Int): String {
    // Negative values pass through unchanged, so -3 shows as "-3".
    return if (number == 0) "-" else number.toString()
  }

  /** List item model for an agency row and its click actions. */
  data class Model(
    val agency: Agency,
    @ColorRes val backgroundColor: Int = R.color.default_agency_background,
    val action: () -> Unit,
    val callAction: () -> Unit,
    val emailAction: () -> Unit
  ) :
    ListItemModel(
      R.layout.property_card
    ), ViewHolderFactory {
    /**
     * Binds the given view with PropertyCardBinding, so it must be inflated from the property_card
     * layout passed to ListItemModel above.
     */
    override fun createViewHolder(
      view: View
    ): BaseViewHolder =
      AgencyViewHolder(PropertyCardBinding.bind(view))
  }
}
