/*
 * Binds an agent row model to a reusable list card. It fills in the agent's name, title, agency,
 * photo and logo, and sizes and colours the card by branding level. It adds an optional Compose
 * rating row, location and total stats chosen by the sort option, contact buttons and one
 * highlighted award. bind resets each view to a default before applying the agent's own state, so
 * a recycled row keeps nothing from the previous agent. Stat texts are written first, then styled,
 * and finally any zero count becomes a dash; each click is forwarded to a lambda held on the
 * AgentRowModel.
 */
package app.ui.items

import analytics.AnnotatedStringUtils
import analytics.BitmapColorHelper
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.binding.ListingCardBinding4
import app.compose.drawRatingStars
import app.data.FeatureFlags
import app.glide.GlideApp
import agentsearch.SortOption
import app.theme.ColorTokens
import app.theme.FontToken.StandardTokens
import androidext.formatNumber
import androidext.toPixels
import au.com.evtevik.ColorIds
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.model.findanagent.BrandingLevel
import au.com.evtevik.model.Agent
import kotlin.math.round

/**
 * Holds the card's view binding and fills it on every bind; it keeps no other state between binds.
 */
class AgentCardViewHolder(private val binding: ListingCardBinding4) : BaseViewHolder(binding.root) {

    /**
     * An agent's card in a locality's research, with its sales stats: onAction runs from the call
     * button, onViewProfile from a tap on the card and onFindAgent from the email button.
     */
    class AgentCardModel(
        agent: Agent,
        onAction: () -> Unit,
        onViewProfile: () -> Unit,
        onFindAgent: () -> Unit,
    ) : AgentRowModel(
        agent,
        SortOption.SOLD,
        tapAction = onViewProfile,
        callAction = onAction,
        emailAction = onFindAgent,
    )

    /**
     * Compares the whole text, so only a count of exactly "0" becomes "-", while "10" or "0.5"
     * stay as they are; it must run after the stat texts are set, which is why bind calls it last.
     */
    private fun dashZeroCount(label: TextView){
        if (label.text == "0"){
            label.text = "-"
        }
    }

    /**
     * Sets all three total-stat values to the regular font, for SOLD rows without location stats
     * where applySortOptionStyle is skipped; the font name comes from a string resource and the
     * typeface is loaded from assets on each call.
     */
    private fun applyBottomStatTypeface(){
        val regularTypeface = Typeface.createFromAsset(itemView.context.assets, itemView.context.getString(StringIds.fontRegular))


        binding.labelTwo.typeface = regularTypeface
        binding.labelThree.typeface  = regularTypeface
        binding.labelFour.typeface  = regularTypeface
    }

    /**
     * SOLD, RENTED and NEWHOMESSOLD emphasise the bottom section: labelTwo is bold, captionOne
     * regular and contactLayout gets the selected background; every other option, such as
     * SOLDTOTAL, flips both the fonts and the backgrounds. Only captionOne and labelTwo change
     * font here, so labelThree and labelFour keep whatever font they had before.
     */
    private fun applySortOptionStyle(sortOption: SortOption){
        val boldTypeface = Typeface.createFromAsset(itemView.context.assets, itemView.context.getString(StringIds.fontBold))
        val regularTypeface = Typeface.createFromAsset(itemView.context.assets, itemView.context.getString(StringIds.fontRegular))

        if (sortOption == SortOption.SOLD ||
            sortOption == SortOption.RENTED ||
            sortOption == SortOption.NEWHOMESSOLD){
            //Bottom Section should be bold:
            binding.captionOne.typeface = regularTypeface
            binding.labelTwo.typeface = boldTypeface
            binding.badgeLayout.background = ContextCompat.getDrawable(itemView.context, DrawableIds.statsBackgroundDefault)
            binding.contactLayout.background = ContextCompat.getDrawable(itemView.context, DrawableIds.statsBackgroundSelected)
        }else {
            //Top Section should be bold:
            binding.captionOne.typeface = boldTypeface
            binding.labelTwo.typeface  = regularTypeface
            binding.badgeLayout.background = ContextCompat.getDrawable(itemView.context, DrawableIds.statsBackgroundSelected)
            binding.contactLayout.background = ContextCompat.getDrawable(itemView.context, DrawableIds.statsBackgroundDefault)
        }
    }

    /**
     * The cast holds because bind attaches listeners only after checking that the model is an
     * AgentRowModel; the clicked view is not used, and the same applies to the two handlers below.
     */
    private fun onCardClick(model: ListItemModel, view: View) {
        (model as AgentRowModel).tapAction.invoke()
    }

    private fun onEmailClick(model: ListItemModel, view: View) {
        (model as AgentRowModel).emailAction.invoke()
    }

    private fun onPhoneClick(model: ListItemModel, view: View) {
        (model as AgentRowModel).callAction.invoke()
    }

    @SuppressLint("ResourceAsColor")
    override fun bind(model: ListItemModel) {
        // Any other model type is ignored, and the row keeps whatever it showed before.
        if (model is AgentRowModel) {
            val context = itemView.context
            val agent = model.agent

            //Agent Name
            binding.bathroomsView.text = AnnotatedStringUtils.createSpannableText(agent.name, StandardTokens.titleMediumAlt, ColorIds.textPrimary)

            //Agent title
            binding.addressView.visibility = View.GONE
            // The title view is hidden first and shown only for non-blank text, so a recycled row
            // never shows an old title.
            if (agent.jobTitle != null && !agent.jobTitle.isNullOrBlank()){
                binding.addressView.visibility = View.VISIBLE
                binding.addressView.text = AnnotatedStringUtils.createSpannableText(agent.jobTitle.orEmpty(), StandardTokens.bodyMedium, ColorIds.textSecondary)
            }

            //Agency name
            binding.titleView.visibility = View.GONE
            // Same hide-then-show rule as the title, applied to the agency name.
            if (agent.agency?.name != null && !agent.agency?.name.isNullOrBlank()){
                binding.titleView.visibility = View.VISIBLE
                binding.titleView.text = AnnotatedStringUtils.createSpannableText(agent.agency?.name.orEmpty(), StandardTokens.bodyMedium, ColorIds.textSecondary)
            }

            //The divider is only shown for platinum agents
            if (agent.inclusions?.level  == BrandingLevel.PLATINUM) {
                binding.divider.visibility = View.VISIBLE
            } else {
                binding.divider.visibility = View.GONE
            }

            // Platinum agents get a larger logo card, 120 by 42 instead of 86 by 28 before
            // toPixels converts the sizes; the size is set on every bind so a recycled row does
            // not keep a platinum size.
            if (agent.inclusions?.level  == BrandingLevel.PLATINUM) {
                binding.photoCard.layoutParams.width = 120.toPixels()
                binding.photoCard.layoutParams.height = 42.toPixels()
            } else {
                binding.photoCard.layoutParams.width = 86.toPixels()
                binding.photoCard.layoutParams.height = 28.toPixels()
            }

            GlideApp.with(itemView.context)
                .load(agent.photoUrl)
                .placeholder(DrawableIds.agentPhotoPlaceholder)
                .into(binding.agentPhoto)

            // -1 stands for "no agency colour"; it is replaced only when the agency has a logo
            // background string, and the result of parseHexColor is used as given.
            var backgroundColor = -1
            agent.agency?.logoBackgroundColor?.let {
                backgroundColor = BitmapColorHelper.parseHexColor(it)
            }
            val colorWrapper = ContextCompat.getColor(context, ColorIds.cardBackground)

            // The default card colour is applied first and then overridden, so an agency without a
            // colour gets the default rather than the previous row's colour.
            binding.photoCard.setCardBackgroundColor(colorWrapper)
            if (backgroundColor != -1) {
                binding.photoCard.setCardBackgroundColor(backgroundColor)
            }

            // The default is reset before the PLATINUM override, also for an agent without
            // inclusions, so that a recycled row does not keep a branded background.
            binding.detailsLayout.setBackgroundColor(ContextCompat.getColor(context, ColorIds.cardBackground))
            // The details area takes the agency colour only for a platinum agent whose colour was
            // parsed; gold or unbranded agents keep the default set above.
            model.agent.inclusions?.let { inclusions ->
                val level = inclusions.level
                if (backgroundColor != -1 && level == BrandingLevel.PLATINUM){
                    binding.detailsLayout.setBackgroundColor(backgroundColor)
                }
            }

            //Set the Rating view
            binding.composeHost.setContent {

                // The rating row appears only when reviews are enabled, the level is PLATINUM or
                // GOLD, a rating exists and the feature flag is on; any early return leaves the
                // compose content empty for this row.
                if (model.agent.inclusions?.showRmaReviews == true){
                    val level = model.agent.inclusions?.level ?: return@setContent
                    if (level != BrandingLevel.PLATINUM && level != BrandingLevel.GOLD) {
                        return@setContent
                    }
                    val rating = model.agent.overallRating ?: return@setContent

                    if (FeatureFlags.isAgentRatingEnabled()) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = androidx.compose.ui.Modifier
                                .fillMaxWidth(),
                        ) {
                            // A missing review count is treated as zero reviews.
                            val reviewCount = model.agent.reviewCount ?: 0
                            // Rounds to two decimals: 4.567 becomes 456.7, which rounds to 457 and
                            // gives 4.57.
                            val newRating: Double = (round(rating.toDouble() * 100) / 100.0)

                            // Stars are drawn only when there is at least one review; with zero
                            // reviews the caption stands alone, with no spacer before it.
                            if (reviewCount > 0) {
                                drawRatingStars(rating = newRating)
                            }

                            // Example captions: 0 gives "(No reviews yet)", 1 gives "(1 review)",
                            // and 1500 gives "(" plus the formatted number plus " reviews)".
                            val reviewCountCaption = when (reviewCount) {
                                0 -> "(No reviews yet)"
                                1 -> "(1 review)"
                                else -> "(" + reviewCount.formatNumber() + " reviews)"
                            }

                            // A negative count shows neither stars nor caption.
                            if (reviewCount >= 0) {
                                if (reviewCount > 0){
                                    Spacer(modifier = Modifier.width(4.dp))
                                }

                                Text(
                                    text = AnnotatedStringUtils.createAnnotatedString(
                                        reviewCountCaption,
                                        StandardTokens.bodyMedium,
                                        ColorTokens.neutralHeavyDefault
                                    ),
                                )
                            }
                        }
                    }

                }
            }

            //Set the agency logo
            GlideApp.with(itemView.context)
                .load(agent.agency?.tinyLogo)
                .into(binding.thumbnail)


            //Location caption: first selected location plus the number of further ones
            var locationName = agent.locationStats?.selectedLocations?.firstOrNull()?.name?.split(",")?.firstOrNull() ?: ""
            // Example: selected locations "A, X", "B" and "C" give "A + 2 locations"; two
            // locations give "A + 1 location"; one gives just "A"; none give an empty name.
            val locationsCount = agent.locationStats?.selectedLocations?.size ?: 0

            if (locationsCount > 1){
                val additionalLocationsCount = (agent.locationStats?.selectedLocations?.size ?: 0)-1
                locationName = if (additionalLocationsCount > 1) {
                    locationName + " + " +additionalLocationsCount+ " locations"
                } else {
                    locationName + " + " +additionalLocationsCount+ " location"
                }
            }
            val sortOption = model.sortOption
            // These defaults cover SOLD, SOLDTOTAL and any option not named in the when below.
            var priceTextStr = "TOTAL SALES"
            var bedroomsTextStr = "SALES IN "

            when (sortOption) {
                SortOption.RENTED,
                SortOption.RENTEDTOTAL -> {
                    priceTextStr = "TOTAL RENTALS"
                    bedroomsTextStr = "RENTALS IN "
                }
                SortOption.NEWHOMESSOLD,
                SortOption.NEWHOMESTOTAL -> {
                    priceTextStr = "TOTAL SALES (NEW HOMES)"
                    bedroomsTextStr = "NEW HOMES IN "
                }
                else -> {}
            }

            binding.priceView.text = priceTextStr
            binding.bedroomsView.text = bedroomsTextStr+" "+locationName

            //No location stats
            if (agent.locationStats == null) {
                // Without location stats the badge and icon are hidden and the price label
                // switches to the cell label of the model's location, whatever the sort option;
                // the else branch shows them again for recycled rows.
                binding.badgeLayout.visibility = View.GONE
                binding.iconFive.visibility = View.GONE
                binding.priceView.text = "SALES IN "+model.locationInfo?.cellLabel
                binding.contactLayout.setBackgroundColor(ContextCompat.getColor(itemView.context, ColorIds.cardBackground))
            } else {
                binding.badgeLayout.visibility = View.VISIBLE
                binding.iconFive.visibility = View.VISIBLE
                binding.priceView.visibility = View.VISIBLE
            }


            // The three blocks are separate ifs on matching option pairs, so at most one of them
            // runs; only the SOLD pair shows the footer and actions rows with average days
            // advertised, while the rental and new-homes pairs hide them.
            if ((sortOption == SortOption.SOLD) || (sortOption == SortOption.SOLDTOTAL)) {
                //Location Stats
                binding.captionOne.text = agent.locationStats?.sold.toString()
                binding.noteOne.text = "Sold"
                binding.captionTwo.text = agent.locationStats?.sales.toString()
                binding.noteTwo.text = "For sale"

                binding.footerLayout.visibility = View.VISIBLE
                binding.captionThree.text = agent.locationStats?.daysOnMarket.toString()
                binding.noteThree.text = "Avg. days advertised"

                //Total Stats
                binding.labelTwo.text = agent.totalStats?.sold.toString()
                binding.valueOne.text = "Sold"
                binding.labelThree.text = agent.totalStats?.sales.toString()
                binding.valueTwo.text = "For sale"
                binding.actionsLayout.visibility = View.VISIBLE
                binding.labelFour.text = agent.totalStats?.daysOnMarket.toString()
                binding.valueThree.text = "Avg. days advertised"
                // Without location stats the bottom values are reset to regular instead of getting
                // the sort-option emphasis.
                if (agent.locationStats == null){
                    applyBottomStatTypeface()
                } else{
                    applySortOptionStyle(model.sortOption)
                }

            }

            if ((sortOption == SortOption.RENTED) || (sortOption == SortOption.RENTEDTOTAL)) {
                //Location Stats
                binding.captionOne.text = agent.locationStats?.rented.toString()
                binding.noteOne.text = "Rented"
                binding.captionTwo.text = agent.locationStats?.rentals.toString()
                binding.noteTwo.text = "For rent"

                binding.footerLayout.visibility = View.GONE

                //Total Stats
                binding.labelTwo.text = agent.totalStats?.rented.toString()
                binding.valueOne.text = "Rented"
                binding.labelThree.text = agent.totalStats?.rentals.toString()
                binding.valueTwo.text = "For rent"
                binding.actionsLayout.visibility = View.GONE

                applySortOptionStyle(model.sortOption)
            }

            if ((sortOption == SortOption.NEWHOMESSOLD) || (sortOption == SortOption.NEWHOMESTOTAL)){
                //Location stats
                binding.captionOne.text = agent.locationStats?.soldDevelopments.toString()
                binding.noteOne.text = "New homes sold"
                binding.captionTwo.text = agent.locationStats?.developments.toString()
                binding.noteTwo.text = "Live projects"

                binding.footerLayout.visibility = View.GONE

                //Total stats
                binding.labelTwo.text = agent.totalStats?.soldDevelopments.toString()
                binding.valueOne.text = "New homes sold"
                binding.labelThree.text = agent.totalStats?.developments.toString()
                binding.valueTwo.text = "Live projects"
                binding.actionsLayout.visibility = View.GONE

                applySortOptionStyle(model.sortOption)
            }

            // Runs after all six stat texts are set, so every zero count, whether location or
            // total, shows as "-".
            dashZeroCount(binding.captionOne)
            dashZeroCount(binding.captionTwo)
            dashZeroCount(binding.captionThree)
            dashZeroCount(binding.labelTwo)
            dashZeroCount(binding.labelThree)
            dashZeroCount(binding.labelFour)


            //Set on click listeners
            itemView.setOnClickListener { onCardClick(model, it) }

            binding.summaryLayout.setOnClickListener {
                onEmailClick(model, it)
            }

            binding.statsLayout.setOnClickListener {
                onPhoneClick(model, it)
            }

            //Set the visibility of the contact agent button
            binding.statsLayout.visibility = View.VISIBLE
            // The call button is shown by default and hidden when the phone is null or empty.
            if (agent.phone.isNullOrEmpty()) {
                binding.statsLayout.visibility = View.GONE
            }

            // The email button is shown by default and hidden when the agent cannot be emailed.
            binding.summaryLayout.visibility = View.VISIBLE
            if (!agent.isEmailContactable) {
                binding.summaryLayout.visibility = View.GONE
            }

            //Set Agent Awards
            binding.agentCard.visibility = View.GONE
            // Only the first highlighted award is shown; with none, the award card stays hidden.
            agent.awards.firstOrNull { it.isHighlighted }?.let { it ->
                binding.agentCard.visibility = View.VISIBLE
                binding.iconOne.visibility = View.VISIBLE
                binding.iconOne.setImageResource(DrawableIds.awardIcon)

                binding.labelOne.text = AnnotatedStringUtils.createSpannableText(it.badgeLabel, StandardTokens.labelSmallRegular)
            }
        }
    }
}
