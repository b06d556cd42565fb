/*
 * Shows a card summarising a listing's open houses: the first event's day of month, weekday and
 * start time, plus the number of inspections. OpenHouseModel carries the listing, count,
 * background colour and click action, and builds this holder from a material card binding. bind
 * then fills that card from the model.
 */
package app.inspection

import analytics.AnnotatedStringUtils
import analytics.DateUtils
import analytics.UiUtils.createDateFormat
import android.text.Layout
import android.view.View
import app.binding.MaterialCardBinding
import app.theme.FontToken
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.ResourceIds
import au.com.evtevik.StringIds
import au.com.evtevik.model.Listing
import au.com.evtevik.model.OpenHouseEvent
import java.util.Date

class OpenHouseViewHolder(
  private val binding: MaterialCardBinding,
) : BaseViewHolder(binding.root) {
  override fun bind(model: ListItemModel) {
    // Models of any other type are ignored, and the views keep their current content.
    if (model is OpenHouseModel) {
      super.bind(model)
      val context = binding.root.context
      val listing = model.listing
      // Only the first event in the listing is shown. With no events, the three date fields keep
      // whatever text they held before.
      val first = listing.openHouseEvents.firstOrNull()
      if (first != null) {
        val date = Date(first.startInspectionTime)
        // One colour id is used for the day, weekday and time, and it switches when the event
        // falls on today.
        val color = if (DateUtils.isToday(date)) StringIds.string_D else StringIds.string_N
        val dateForm = createDateFormat("d")

        binding.titleView.text = AnnotatedStringUtils.createSpannableText(
          dateForm.format(first.startInspectionTime) ?: "",
          FontToken.StandardTokens.headlineMedium,
          color,
          alignment = Layout.Alignment.ALIGN_CENTER
        )

        val weekForm = createDateFormat("EEE")
        binding.subtitleView.text = AnnotatedStringUtils.createSpannableText(
          weekForm.format(first.startInspectionTime) ?: "",
          FontToken.StandardTokens.overlineUppercase,
          color,
          alignment = Layout.Alignment.ALIGN_CENTER
        )

        val tenForm = createDateFormat("h:mm a")
        binding.detailText.text = AnnotatedStringUtils.createSpannableText(
          "First at ${tenForm.format(first.startInspectionTime) ?: ""}",
          FontToken.StandardTokens.labelSmallBold,
          StringIds.string_Q
        )
      }
      // The count is set whether or not there is a first event, so a listing with no events still
      // shows, for example, "0 inspections".
      binding.cardText.text = AnnotatedStringUtils.createSpannableText(
        "${model.numberOfInspection} inspections", FontToken.StandardTokens.bodyMediumAlt
      )

      binding.layout.setOnClickListener {
        model.action()
      }
    }
  }

  data class OpenHouseModel(
    val listing: Listing,
    val numberOfInspection: Int = 0,
    private var modelBackgroundColor: Int = StringIds.string_T,
    val action: () -> Unit,
  ) : ListItemModel(ResourceIds.y1), ViewHolderFactory {
    override fun backgroundColor(): Int = modelBackgroundColor

    override fun createViewHolder(view: View): BaseViewHolder {
      val binding = MaterialCardBinding.bind(view)
      return OpenHouseViewHolder(binding)
    }
  }
}
