/*
 * Renders one property history event as a timeline row in one of three forms: not expandable,
 * collapsed or expanded. bind fills in the date, title and timeline line, then picks a form from
 * event.isExpandable and the model's isExpanded flag. The collapsed and expanded helpers each show
 * one row layout, hide the other and set the toggle icon. Tapping the panel flips isExpanded on
 * the model, logs analytics and passes the new state to the model's action; this holder does not
 * rebind itself. Views are reset before being filled, so a rebound holder shows nothing from an
 * earlier event.
 */
package app.graph

import com.bumptech.glide.request.RequestOptions
import analytics.AnalyticsTracking
import analytics.SpannableTextBuilder
import analytics.SpannableTextBuilder.createSpannable
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.DetailsPanelBinding
import app.glide.GlideApp
import app.theme.FontToken
import app.theme.titleMediumAlt
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder
import au.com.evtevik.DrawableIds
import au.com.evtevik.R
import au.com.evtevik.StringIds
import au.com.evtevik.getColor
import au.com.evtevik.View.FontTextView
import au.com.evtevik.model.GraphMediaItem
import au.com.evtevik.model.HistoryEvent
import au.com.evtevik.model.RentalHistoryEvent
import au.com.evtevik.model.SalesHistoryEvent
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * View holder for a property sales history row. Its parent class is the abstract class BaseViewHolder.
 * It binds a PropertySalesHistoryRowModel onto the history row design, in either its collapsed or expanded form.
 */
class PropertySalesHistoryRowViewHolder(private val binding: DetailsPanelBinding)
    : BaseViewHolder(binding.root) {
    /**
     * The locale is fixed to English so month abbreviations do not follow the device language.
     * Each holder owns its own formatters and uses them only from bind.
     */
    private val yearFormat = SimpleDateFormat("yyyy", Locale.ENGLISH)
    private val monthFormat = SimpleDateFormat("MMM", Locale.ENGLISH)

    /**
     * These aliases give the generic binding names their meaning in this row.
     */
    private val year: FontTextView = binding.titleText
    private val monthName: FontTextView = binding.labelText
    private val verticalLine: View = binding.divider
    private val agencyName: FontTextView = binding.valueOneText
    private val soldLabel: FontTextView = binding.valueTwoText
    private val daysOnMarketNumber: FontTextView = binding.valueThreeText
    private val price: FontTextView = binding.valueFourText
    private val collapsedImageView: ImageView = binding.firstImage
    private val numberOfPhotos: FontTextView = binding.captionOneText
    private val imagesExpanded: ConstraintLayout = binding.bottomSection
    private val photosExpanded: ImageView = binding.secondImage
    private val numberOfPhotosExpanded: FontTextView = binding.captionTwoText
    private val expandableIcon: ImageView = binding.iconImage
    private val collapsedView: LinearLayout = binding.firstRow
    private val expandedView: LinearLayout = binding.secondRow
    private val cardViewPhotoCollapsed: CardView = binding.firstCard
    private val noInformationAvailableText: FontTextView = binding.footerText
    private val collapsedDetailLayout: LinearLayout = binding.iconRow

    companion object {
        private fun onCollapsedGalleryClick(action: () -> Unit, view: View) {
            action()
        }

        private fun onExpandedGalleryClick(action: () -> Unit, view: View) {
            action()
        }

        /**
         * The cast holds because bind only attaches this handler to a
         * PropertySalesHistoryRowModel. The flag is changed on the model itself, so the state
         * survives rebinding, and the event logged names the state after the flip: expanding logs
         * ExpandEvent.
         */
        private fun onExpandToggleClick(model: BaseListingModel, view: View) {
            val convModel = model as PropertySalesHistoryRowModel
            convModel.isExpanded = !convModel.isExpanded
            if (convModel.isExpanded) {
                AnalyticsTracking.trackEvent("uiAction", "buttonPress", "PropertyHistory_ExpandEvent")
            } else {
                AnalyticsTracking.trackEvent("uiAction", "buttonPress", "PropertyHistory_CollapseEvent")
            }
            // The row only changes form when whoever handles this callback rebinds it with the
            // updated model.
            convModel.action.invoke(convModel.isExpanded)
        }
    }

    private fun bindCollapsedView(context: Context, event: HistoryEvent, photos: List<GraphMediaItem>, action: () -> Unit) {
        collapsedView.visibility = View.VISIBLE
        collapsedDetailLayout.visibility = View.GONE
        // Any media item makes the thumbnail and count appear, but the count uses the filtered
        // photos list. For example, 3 photos give "3 " followed by the quantity string chosen for
        // 3.
        if (event.mediaItems.size >= 1) {
            collapsedDetailLayout.visibility = View.VISIBLE
            numberOfPhotos.visibility = View.VISIBLE
            numberOfPhotos.text = "${photos.size} ${context.resources.getQuantityString(R.plurals.graph_image_carousel_label, photos.size)}"
            // RequestOptions.overrideOf(500) has Glide size the loaded first image to 500 by 500
            // pixels.
            GlideApp.with(context).load(event.getFirstImageHDUrl()).apply(RequestOptions.overrideOf(500)).into(collapsedImageView)
            cardViewPhotoCollapsed.setOnClickListener {
                onCollapsedGalleryClick(action, it)
            }
        }
        expandableIcon.setImageResource(DrawableIds.ic_expand)
        expandableIcon.setColorFilter(getColor(context, StringIds.expand_icon_tint))
        expandedView.visibility = View.GONE
    }

    private fun bindExpandedView(context: Context, event: HistoryEvent, photos: List<GraphMediaItem>, action: () -> Unit) {

        // Hidden first, so a row of another event type, or a sale with no transfer price, shows no
        // price.
        price.visibility = View.GONE
        // Sales History Event: Show price when available
        if (event is SalesHistoryEvent) {
            // The price is grouped by the default locale. In an English locale, 750000 becomes
            // "$750,000". ${'$'} inserts a literal dollar sign.
            event.governmentTransfer?.price?.let {
                price.visibility = View.VISIBLE
                price.text = createSpannable(
                        text = "${'$'}${NumberFormat.getInstance().format(it)}",
                        token = titleMediumAlt,
                        color = StringIds.history_text
                )
            }

            // Rental History Event: Show price when available
        } else if (event is RentalHistoryEvent) {
            // A rental row keeps the price view visible even without a price; it then shows empty
            // text.
            price.visibility = View.VISIBLE
            price.text = createSpannable(
                    text = event.price ?: "",
                    token = titleMediumAlt,
                    color = StringIds.history_text
            )
        }

        agencyName.visibility = View.GONE
        event.agencyName?.let {
            agencyName.visibility = View.VISIBLE
            agencyName.text = it
        }

        daysOnMarketNumber.visibility = View.GONE
        // A value of -1 or below is treated as unknown. For 12, the text reads "12 days on market"
        // with "12 days" in the bold token, and 0 still shows "0 days on market".
        if (event.daysOnMarket > -1) {
            daysOnMarketNumber.visibility = View.VISIBLE
            daysOnMarketNumber.text = SpannableTextBuilder.createStyledSpannable(
                    string = "${"${event.daysOnMarket} days on market"}",
                    boldStrings = arrayListOf("${event.daysOnMarket} days"),
                    boldToken = FontToken.StandardTokens.bodySmallAlt,
                    token = FontToken.StandardTokens.bodySmall
            )
        }

        imagesExpanded.visibility = View.GONE
        if (event.mediaItems.size > 0) {
            imagesExpanded.visibility = View.VISIBLE
            // Unlike the collapsed label, the expanded label starts with "View", e.g. "View 4 "
            // followed by the quantity string for 4.
            numberOfPhotosExpanded.text = "View ${photos.size} ${context.resources.getQuantityString(R.plurals.graph_image_carousel_label, photos.size)}"
            GlideApp.with(context).load(event.getFirstImageHDUrl()).apply(RequestOptions.overrideOf(500)).into(photosExpanded)
            imagesExpanded.setOnClickListener {
                onExpandedGalleryClick(action, it)
            }
        }
        // Both helpers end with exactly one of the two rows visible and the icon showing the
        // action a tap will take.
        collapsedView.visibility = View.GONE
        expandedView.visibility = View.VISIBLE
        expandableIcon.setImageResource(DrawableIds.ic_collapse)
        expandableIcon.setColorFilter(getColor(context, StringIds.expand_icon_tint))
    }

    override fun bind(model: BaseListingModel) {
        if (model is PropertySalesHistoryRowModel) {
            super.bind(model)

            val context = binding.root.context
            val event = model.historyEvent

            // Cleared first so that a null date leaves both labels blank. Otherwise a March date
            // shows "MAR" once uppercased with the root locale.
            year.text = ""
            monthName.text = ""
            event.date?.let {
                year.text = yearFormat.format(it)
                monthName.text = monthFormat.format(it).uppercase(Locale.ROOT)
            }

            // If this is the last item to be bound, hide the line
            if (model.isLast) {
                verticalLine.visibility = View.GONE
            } else {
                verticalLine.visibility = View.VISIBLE
            }

            soldLabel.text = createSpannable(
                    text = event.title,
                    token = titleMediumAlt,
                    color = StringIds.history_text
            )

            // Hidden by default; only the non-expandable form shows the "no information" footer.
            noInformationAvailableText.visibility = View.GONE

            // A non-expandable event ignores isExpanded: it shows the collapsed row without
            // details, shows the footer, and removes the panel listener so taps do nothing.
            if (!event.isExpandable) {
                collapsedView.visibility = View.VISIBLE
                expandedView.visibility = View.GONE
                collapsedDetailLayout.visibility = View.GONE
                noInformationAvailableText.visibility = View.VISIBLE
                expandableIcon.setImageResource(DrawableIds.ic_not_expandable)
                binding.panelLayout.setOnClickListener(null)

            } else {

                // Only media flagged isPhotoOrFloorPlanCount count toward the photo labels, while
                // the thumbnail still comes from event.getFirstImageHDUrl.
                val photos: List<GraphMediaItem> = event.mediaItems.filter { it.isPhotoOrFloorPlanCount }

                if (model.isExpanded) {
                    bindExpandedView(context, event, photos, model.galleryAction)
                } else {
                    bindCollapsedView(context, event, photos, model.galleryAction)
                }

                // The listener is set again on every bind so it acts on the model currently bound.
                binding.panelLayout.setOnClickListener {
                    onExpandToggleClick(model, it)
                }
            }
        }
    }

}
