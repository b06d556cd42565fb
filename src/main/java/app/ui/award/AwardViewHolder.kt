/*
 * Binds award models to a listing card: the title goes into the subtitle view, an optional
 * subtitle into the title view, and an optional sized image into a card whose size and background
 * come from the image. AwardModel pairs these values with a click action and acts as its own
 * factory, building this holder from the card_listing layout.
 */
package app.ui.award

import android.text.SpannableString
import android.view.View
import au.com.evtevik.R
import au.com.evtevik.getColor
import coil.load
import analytics.UiUtils
import analytics.SizedImage
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import app.binding.CardListingBinding

class AwardViewHolder(private val binding: CardListingBinding) : BaseViewHolder(binding.root) {

    override fun bind(model: ListItemModel) {
        (model as? AwardViewHolder.AwardModel)?.let {
            super.bind(model)

            val context = binding.root.context
            binding.subtitleText.text = it.title
            // Each optional part is hidden first and shown only when present, because a recycled
            // holder may still show an earlier item's views.
            binding.titleText.visibility = View.GONE

            it.subTitle?.apply {
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = it.subTitle
            }

            binding.cardView.visibility = View.GONE

            it.image?.apply {
                binding.cardView.visibility = View.VISIBLE
                // The image's size goes through pxToDp before becoming the card's layout width and
                // height.
                val width = UiUtils.pxToDp(context, size.width)
                val height = UiUtils.pxToDp(context, size.height)

                binding.cardView.layoutParams.width = width
                binding.cardView.layoutParams.height = height
                backgroundColor?.let { backgroundColor -> binding.cardView.setCardBackgroundColor(getColor(context, backgroundColor)) }
                binding.imageView.load(imageURL) {
                    placeholder(R.color.transparent)
                    error(R.color.transparent)
                    crossfade(true)
                }
            }

            binding.containerLayout.setOnClickListener { onActionClicked(model, it) }
        }
    }

    private fun onActionClicked(model: ListItemModel, v: View) {
        (model as AwardModel).action.invoke()
    }

    data class AwardModel(
            val title: SpannableString,
            val subTitle: SpannableString? = null,
            val image: SizedImage? = null,
            private var modelBackgroundColor: Int = R.color.transparent,
            val action: () -> Unit
    ) : ListItemModel(R.layout.card_listing), ViewHolderFactory {

        override fun createViewHolder(view: View): BaseViewHolder {
            return AwardViewHolder(CardListingBinding.bind(view))
        }

        override fun backgroundColor(): Int {
            return modelBackgroundColor
        }
    }
}
