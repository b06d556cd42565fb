/*
 * Renders one agency result card in a list. bind2 fills the header: name, address, and a logo
 * whose card size and background depend on branding level. It then adds an optional Compose review
 * row, a location heading, two rows of sale, rental or new-home statistics chosen by the sort
 * option, and contact buttons. Because the holder is reused across rows, several steps in bind2
 * first reset a view to its default and then change it only when a condition holds. Statistics
 * text is written first, and then applySortTypefaces or applyAssetTypeface styles the count
 * labels; the second replaces bottom-row typefaces that the first restores from defaults captured
 * when the holder was built.
 */
package app.ui.items

import android.graphics.Typeface
import android.graphics.fonts.FontStyle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import au.com.evtevik.R
import au.com.evtevik.View.FontTextView
import au.com.evtevik.model.findanagent.BrandingLevel
import com.google.android.material.card.MaterialCardView
import app.binding.CardViewBinding
import app.data.FeatureFlags
import app.glide.GlideApp
import analytics.AnnotatedStringUtils.createAnnotatedString
import analytics.BitmapColorHelper
import analytics.SpannableTextBuilder
import analytics.UiUtils
import app.compose.drawRatingStars
import agentsearch.SortOption as AgencySortOption
import app.theme.ColorTokens
import app.theme.FontToken.StandardTokens
import app.util.formatCount
import kotlin.math.roundToInt

/**
 * Taps on the whole card and on the email and call areas are routed to callbacks carried by the
 * bound model.
 */
class AgencyCardViewHolder(private val binding: CardViewBinding) : BaseViewHolder(binding.root) {

    /**
     * View references are taken once from the binding; bind2 sets their content again for every
     * row it binds.
     */
    private val agencyName: FontTextView = binding.headerText
    private val agencyAddressLabel: TextView = binding.cardDetailsText
    private val agencyLogoImageView: ImageView = binding.cardImage
    private val agencyAllLocationLabel: FontTextView = binding.secondaryTitleText
    private val locationLabel: FontTextView = binding.cardTitleText
    /**
     * Top stats row, filled from locationStats and hidden when there are none; the row below it is
     * filled from totalStats.
     */
    private val agencyStatsLayout: LinearLayout = binding.primaryLayout
    private val agencyTotalStatsLayout: LinearLayout = binding.secondaryLayout
    private val topStatCountLabel1: FontTextView = binding.primaryLabel1
    private val topStatLabel1: TextView = binding.primaryValue1
    private val topStatCountLabel2: FontTextView = binding.primaryLabel2
    private val topStatLabel2: TextView = binding.primaryValue2
    private val topStatCountLabel3: FontTextView = binding.primaryLabel3
    private val topStatLabel3: TextView = binding.primaryValue3
    /**
     * Rows holding the third, average-days stat, made visible only for the sold sort options.
     */
    private val avgDaysLayout: LinearLayout = binding.primaryRowLayout
    private val avgDaysAllLocationLayout: LinearLayout = binding.secondaryRowLayout
    private val bottomStatCountLabel1: FontTextView = binding.secondaryLabel1
    private val bottomStatLabel1: TextView = binding.secondaryValue1
    private val bottomStatCountLabel2: FontTextView = binding.secondaryLabel2
    private val bottomStatLabel2: TextView = binding.secondaryValue2
    private val bottomStatCountLabel3: FontTextView = binding.secondaryLabel3
    private val bottomStatLabel3: TextView = binding.secondaryValue3
    private val emailButtonLayout: LinearLayout = binding.bodyLayout
    private val callButtonLayout: LinearLayout = binding.bodyContentLayout
    private val agencyLogoBackgroundLayout: LinearLayout = binding.headerLayout
    /**
     * Hosts the Compose review row, whose whole content is replaced on every bind.
     */
    private val rmaComposeView: ComposeView = binding.composeView
    private val agencyLogoCardView: MaterialCardView = binding.cardView
    /**
     * Typefaces the layout gives the bottom second and third counts, kept so applySortTypefaces
     * can undo applyAssetTypeface on a reused holder.
     */
    private val defaultBottomCountTypeface2: Typeface? = bottomStatCountLabel2.typeface
    private val defaultBottomCountTypeface3: Typeface? = bottomStatCountLabel3.typeface
    /**
     * Any model that is not an AgencyRowModel is ignored. Steps run in a fixed order because later
     * ones overwrite text, typefaces and backgrounds set by earlier ones.
     */
    override fun bind2(model: ListItemModel) {
        val agencyModel = model as? AgencyRowModel ?: return
        val context = binding.root.context

        agencyName.text = SpannableTextBuilder.createSpannable(agencyModel.agency.name, StandardTokens.titleMediumAlt, R.color.agency_name_text)

        // Cleared first so a recycled card with no address does not keep the previous agency's
        // text; an empty formattedFull falls back to getFullAddress().
        agencyAddressLabel.text = ""
        agencyModel.agency.address?.let { address ->
            agencyAddressLabel.text = if (address.formattedFull.isNotEmpty())
                agencyModel.agency.address?.formattedFull.toString()
            else
                address.getFullAddress()
        }

        // Platinum agencies get a larger logo card, 120 by 42 dp, against 86 by 28 dp for every
        // other level or for missing inclusions.
        if (agencyModel.agency.inclusions?.level == BrandingLevel.PLATINUM) {
            agencyLogoCardView.layoutParams.width = UiUtils.dpToPx(context, 120)
            agencyLogoCardView.layoutParams.height = UiUtils.dpToPx(context, 42)
        } else {
            agencyLogoCardView.layoutParams.width = UiUtils.dpToPx(context, 86)
            agencyLogoCardView.layoutParams.height = UiUtils.dpToPx(context, 28)
        }

        // The divider follows the same platinum-only condition as the logo size.
        binding.cardDivider.visibility = if (agencyModel.agency.inclusions?.level == BrandingLevel.PLATINUM) View.VISIBLE else View.GONE

        // -1 means the agency has no usable logo background colour
        val dominantColor = BitmapColorHelper.parseHexColor(agencyModel.agency.logoBackgroundColor)

        // The default colour is applied on every bind and then replaced only by a parsed logo
        // colour, so a recycled card does not keep another agency's colour.
        agencyLogoCardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.logo_card_background))
        if (dominantColor != -1) {
            agencyLogoCardView.setCardBackgroundColor(dominantColor)
        }

        // This layout takes the logo colour only when the agency is platinum and a colour was
        // parsed; in every other case, including null inclusions, it keeps the default set here.
        agencyLogoBackgroundLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.logo_card_background))
        agencyModel?.agency?.inclusions?.let {
            val level = agencyModel?.agency?.inclusions?.level
            agencyLogoBackgroundLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.logo_card_background))
            if (dominantColor != -1 && level == BrandingLevel.PLATINUM) {
                agencyLogoBackgroundLayout.setBackgroundColor(dominantColor)
            }
        }

        GlideApp.with(context).load(agencyModel.agency.tinyLogo).into(agencyLogoImageView)

        // When any condition below fails, this content emits nothing, which also removes a
        // previous agency's review row. The row needs showRmaReviews, a PLATINUM or GOLD level, a
        // non-null overallRating and the feature flag, all at once.
        rmaComposeView.setContent {
            val inclusions = agencyModel.agency.inclusions
            if (inclusions?.showRmaReviews == true && (inclusions?.level == BrandingLevel.PLATINUM || inclusions?.level == BrandingLevel.GOLD)) {
                agencyModel.agency.overallRating?.let { rating ->
                    if (FeatureFlags.isRmaReviewsEnabled()) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A missing review count counts as zero, which shows the no-reviews
                            // text without stars.
                            val reviewCount = agencyModel?.agency?.reviewCount ?: 0

                            // rating rounded to two decimal places
                            val roundedRating = (rating.toDouble() * 100).roundToInt() / 100.0

                            // Stars are drawn only for agencies with at least one review.
                            if (reviewCount > 0) {
                                drawRatingStars(rating = roundedRating)
                            }

                            // Zero and one get fixed texts; larger counts are passed through
                            // formatCount.
                            val reviewText = when {
                                reviewCount == 0 -> "(No reviews yet)"
                                reviewCount == 1 -> "(1 review)"
                                else -> "(${formatCount(reviewCount)} reviews)"
                            }

                            // A negative count shows neither stars nor text, and the spacer
                            // separates text from stars only when stars were drawn.
                            if (reviewCount >= 0) {
                                if (reviewCount > 0) {
                                    Spacer(modifier = Modifier.width(4.dp))
                                }
                                Text(
                                    createAnnotatedString(reviewText, StandardTokens.labelSmallRegular, ColorTokens.neutralMediumDefault)
                                )
                            }
                        }
                    }
                }
            }
        }

        // Takes the last comma-separated part of the first selected location's name without
        // trimming, so "A, B" gives " B". Null stats, an empty list or a null name give an empty
        // string.
        val loc = agencyModel.agency.locationStats?.selectedLocations?.let { locations ->
            locations.firstOrNull()?.name?.split(",")?.last() ?: ""
        } ?: ""

        // With three selected locations and loc "X", result is "X + 2 locations"; with two it is
        // "X + 1 location"; with zero or one it is loc alone.
        val selectedLocationsCount = agencyModel.agency.locationStats?.selectedLocations?.size ?: 0
        val result = if (selectedLocationsCount > 1) {
            val additionalLocationsCount = selectedLocationsCount - 1
            val suffix = if (additionalLocationsCount > 1) "locations" else "location"
            "$loc + $additionalLocationsCount $suffix"
        } else {
            "$loc"
        }

        // Both rental sort options are treated alike for the heading texts below.
        val isRentData =
            (agencyModel.sortOption == AgencySortOption.RENTED || agencyModel.sortOption == AgencySortOption.RENTEDTOTAL)

        // Any option that is neither a rental nor a new-homes option falls through to the plain
        // sales texts.
        val sortMessage = if (isRentData) {
            "TOTAL RENTALS"
        }  else if(agencyModel.sortOption == AgencySortOption.NEWHOMESSOLD || agencyModel.sortOption == AgencySortOption.NEWHOMESTOTAL){
            "TOTAL SALES (NEW HOMES)"
        } else{
            "TOTAL SALES"
        }

        val salesMessage = if (isRentData) {
            "RENTALS IN "
        } else if(agencyModel.sortOption == AgencySortOption.NEWHOMESSOLD || agencyModel.sortOption == AgencySortOption.NEWHOMESTOTAL){
            "NEW HOMES IN "
        }
        else{
            "SALES IN "
        }

        // The bottom-row heading gets the total text, and the top-row heading joins the sales
        // prefix with the location summary, e.g. "SALES IN " + " B + 1 location".
        agencyAllLocationLabel.text = sortMessage
        locationLabel.text = salesMessage + result

        // Without location stats the per-location row is hidden. The heading set just above is
        // overwritten with the cell label when there is one, so this must stay after the sortMessage assignment.
        if (agencyModel.agency.locationStats == null) {
            agencyStatsLayout.visibility = View.GONE
            agencyModel?.locationInfo?.cellLabel?.let { agencyAllLocationLabel.text = salesMessage + it }
            // This colour lasts only for sold sorts, which call applyAssetTypeface; rental and
            // new-home sorts then call applySortTypefaces, which replaces this layout's background
            // with a drawable.
            agencyTotalStatsLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.logo_card_background))
        } else {
            agencyStatsLayout.visibility = View.VISIBLE
        }

        // Sold sorts fill the top row from locationStats and the bottom row from totalStats,
        // showing "-" in place of a zero (a count of 0 gives "-", 12 gives "12"), and keep the
        // average-days stat visible.
        if (agencyModel.sortOption == AgencySortOption.SOLD || agencyModel.sortOption == AgencySortOption.SOLDTOTAL) {
            topStatCountLabel1.text = if (agencyModel.agency.locationStats?.sold.toString() != "0") agencyModel?.agency?.locationStats?.sold.toString() else "-"
            topStatLabel1.text = "Sold"
            topStatCountLabel2.text = if (agencyModel.agency.locationStats?.sales.toString() != "0") agencyModel?.agency?.locationStats?.sales.toString() else "-"
            topStatLabel2.text = "For sale"

            avgDaysLayout.visibility = View.VISIBLE
            topStatCountLabel3.text = if (agencyModel.agency.locationStats?.daysOnMarket.toString() != "0") agencyModel?.agency?.locationStats?.daysOnMarket.toString() else "-"
            topStatLabel3.text = "Avg. days advertised"

            bottomStatCountLabel1.text = if (agencyModel.agency.totalStats?.sold.toString() != "0") agencyModel?.agency?.totalStats?.sold.toString() else "-"
            bottomStatLabel1.text = "Sold"
            bottomStatCountLabel2.text = if (agencyModel.agency.totalStats?.sales.toString() != "0") agencyModel?.agency?.totalStats?.sales.toString() else "-"
            bottomStatLabel2.text = "For sale"
            avgDaysAllLocationLayout.visibility = View.VISIBLE
            bottomStatCountLabel3.text = if (agencyModel.agency.totalStats?.daysOnMarket.toString() != "0") agencyModel?.agency?.totalStats?.daysOnMarket.toString() else "-"
            bottomStatLabel3.text = "Avg. days advertised"

            // Without location stats the bottom counts get the asset typeface and the backgrounds
            // stay as set above; otherwise the row matching the sort option is emphasised.
            if (agencyModel.agency.locationStats == null) {
                applyAssetTypeface()
            } else{
                applySortTypefaces(agencyModel.sortOption)
            }
        }

        // Rental sorts show only two stats per row, so both average-days rows are hidden.
        if (agencyModel?.sortOption == AgencySortOption.RENTED || agencyModel?.sortOption == AgencySortOption.RENTEDTOTAL) {
            topStatCountLabel1.text = if (agencyModel.agency.locationStats?.rented.toString() != "0") agencyModel?.agency?.locationStats?.rented.toString() else "-"
            topStatLabel1.text = "Rented"
            topStatCountLabel2.text = if (agencyModel.agency.locationStats?.rentals.toString() != "0") agencyModel?.agency?.locationStats?.rentals.toString() else "-"
            topStatLabel2.text = "For rent"

            avgDaysLayout.visibility = View.GONE

            bottomStatCountLabel1.text = if (agencyModel.agency.totalStats?.rented.toString() != "0") agencyModel?.agency?.totalStats?.rented.toString() else "-"
            bottomStatLabel1.text = "Rented"
            bottomStatCountLabel2.text = if (agencyModel.agency.totalStats?.rentals.toString() != "0") agencyModel?.agency?.totalStats?.rentals.toString() else "-"
            bottomStatLabel2.text = "For rent"
            avgDaysAllLocationLayout.visibility = View.GONE

            applySortTypefaces(agencyModel.sortOption)
        }

        // New-home sorts likewise show two stats per row and hide the average-days rows.
        if (agencyModel.sortOption == AgencySortOption.NEWHOMESSOLD || agencyModel.sortOption == AgencySortOption.NEWHOMESTOTAL) {
            topStatCountLabel1.text = if (agencyModel.agency.locationStats?.soldDevelopments.toString() != "0") agencyModel?.agency?.locationStats?.soldDevelopments.toString() else "-"
            topStatLabel1.text = "New homes sold"
            topStatCountLabel2.text = if (agencyModel.agency.locationStats?.developments.toString() != "0") agencyModel?.agency?.locationStats?.developments.toString() else "-"
            topStatLabel2.text = "Live projects"

            avgDaysLayout.visibility = View.GONE

            bottomStatCountLabel1.text = if (agencyModel.agency.totalStats?.soldDevelopments.toString() != "0") agencyModel?.agency?.totalStats?.soldDevelopments.toString() else "-"
            bottomStatLabel1.text = "New homes sold"
            bottomStatCountLabel2.text = if (agencyModel.agency.totalStats?.developments.toString() != "0") agencyModel?.agency?.totalStats?.developments.toString() else "-"
            bottomStatLabel2.text = "Live projects"
            avgDaysAllLocationLayout.visibility = View.GONE

            applySortTypefaces(agencyModel.sortOption)
        }


        // Listeners are reassigned on every bind so the lambdas capture the current model, not one
        // from an earlier row.
        itemView.setOnClickListener {
            onCardClick(agencyModel, it)
        }

        emailButtonLayout.setOnClickListener {
            onEmailClick(agencyModel, it)
        }

        callButtonLayout.setOnClickListener {
            onCallClick(agencyModel, it)
        }

        // Both buttons are made visible first and then hidden per agency, because a recycled card
        // may have had them hidden. Call needs a non-empty phone; email needs isEmailContactable.
        callButtonLayout.visibility = View.VISIBLE
        if (agencyModel.agency.phone.isNullOrEmpty()) {
            callButtonLayout.visibility = View.GONE
        }

        emailButtonLayout.visibility = View.VISIBLE

        if (!agencyModel.agency.isEmailContactable)
            emailButtonLayout.visibility = View.GONE
    }

    /**
     * SOLD, RENTED and NEWHOMESSOLD make the top, per-location count semi-bold and give that row
     * the selected background. Any other option gives the same treatment to the bottom, total row.
     * Only the first count label of each row changes weight here.
     */
    private fun applySortTypefaces(sortOption: AgencySortOption) {
        val context = binding.root.context
        val lato = ResourcesCompat.getFont(context, R.font.lato)
        val latoBold = ResourcesCompat.getFont(context, R.font.lato_bold)
        // Restores the bottom second and third counts to their construction-time typefaces,
        // undoing applyAssetTypeface from an earlier bind; the first labels are set in both
        // branches below.
        bottomStatCountLabel2.typeface = defaultBottomCountTypeface2
        bottomStatCountLabel3.typeface = defaultBottomCountTypeface3

        if (sortOption == AgencySortOption.SOLD || sortOption == AgencySortOption.RENTED || sortOption == AgencySortOption.NEWHOMESSOLD) {
            // The weight argument takes FontStyle constants, 600 for semi-bold and 400 for normal,
            // and false keeps the face upright.
            topStatCountLabel1.typeface = Typeface.create(latoBold, FontStyle.FONT_WEIGHT_SEMI_BOLD, false)
            bottomStatCountLabel1.typeface = Typeface.create(lato, FontStyle.FONT_WEIGHT_NORMAL, false)

            agencyStatsLayout.background = ContextCompat.getDrawable(context, R.drawable.stats_selected_background)
            agencyTotalStatsLayout.background = ContextCompat.getDrawable(context, R.drawable.stats_background)
        } else {
            topStatCountLabel1.typeface = Typeface.create(lato, FontStyle.FONT_WEIGHT_NORMAL, false)
            bottomStatCountLabel1.typeface = Typeface.create(latoBold, FontStyle.FONT_WEIGHT_SEMI_BOLD, false)

            agencyStatsLayout.background = ContextCompat.getDrawable(context, R.drawable.stats_background)
            agencyTotalStatsLayout.background = ContextCompat.getDrawable(context, R.drawable.stats_selected_background)
        }
    }

    /**
     * Gives all three bottom count labels a typeface loaded from the asset path stored in a string
     * resource, creating a new Typeface on every call. Top labels and row backgrounds are left as
     * they were.
     */
    private fun applyAssetTypeface() {
        val context = binding.root.context
        val marcellus = Typeface.createFromAsset(context.assets, context.getString(R.string.stats_font_path))

        bottomStatCountLabel1.typeface = marcellus
        bottomStatCountLabel2.typeface = marcellus
        bottomStatCountLabel3.typeface = marcellus

    }

    /**
     * The cast here cannot fail for listeners set in bind2, because they are attached only after
     * its safe cast to AgencyRowModel has succeeded.
     */
    private fun onCardClick(model: ListItemModel, view: View) {
        (model as AgencyRowModel).let {
            it.tapAction.invoke()
        }
    }

    /**
     * Runs the model's email callback; the same cast reasoning as onCardClick applies.
     */
    private fun onEmailClick(model: ListItemModel, view: View) {
        (model as AgencyRowModel).let {
            it.emailAction.invoke()
        }
    }

    /**
     * Runs the model's call callback; this button is only visible when the agency has a phone
     * number.
     */
    private fun onCallClick(model: ListItemModel, view: View) {
        (model as AgencyRowModel).let {
            it.callAction.invoke()
        }
    }

}
