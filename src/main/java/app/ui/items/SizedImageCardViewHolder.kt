/*
 * Renders a SizedImageCardModel: a title, an optional card that Glide fills from a URL at the
 * given size, and an optional tinted icon. Both optional parts are hidden at the start of each
 * bind and shown only when the model supplies them. The content layout gets the model's background
 * colour and a click listener that runs action.
 */
package app.ui.items

import android.text.SpannableString
import android.view.View
import analytics.SizedImage
import analytics.StyledIcon
import analytics.UiUtils
import app.binding.FeatureCardBinding
import app.glide.GlideApp
import au.com.evtevik.LayoutIds
import au.com.evtevik.StringIds
import au.com.evtevik.resolveColor

class SizedImageCardViewHolder(private val binding: FeatureCardBinding): BaseViewHolder(binding.root) {

    /**
     * As a data class, equals and hashCode include action, so models with different lambda
     * instances are unequal even when everything else matches.
     */
    data class SizedImageCardModel(val title: SpannableString,
                                   val sizedImage: SizedImage?,
                                   val styledIcon: StyledIcon? = null,
                                   val padding: VerticalPadding = VerticalPadding(0),
                                   val backgroundColor: Int = StringIds.string_T,
                                   val action: () -> Unit): ListItemModel(LayoutIds.m3), ViewHolderFactory {

        override fun createViewHolder(view: View): BaseViewHolder {
            return SizedImageCardViewHolder(FeatureCardBinding.bind(view))
        }

        /**
         * Prints the prefix Model rather than the class name, followed by the same six fields.
         */
        override fun toString(): String {
            return "Model(title=$title, sizedImage=$sizedImage, styledIcon=$styledIcon, padding=$padding" +
                    ", backgroundColor=$backgroundColor, action=$action)"
        }
    }

    private fun onButtonClick(model: ListItemModel, view: View) {
        val buttonModel = model as? SizedImageCardModel ?: return
        buttonModel.action()
    }

    override fun bind(model: ListItemModel) {
        val viewHolderModel = model as? SizedImageCardModel ?: return
        val viewBinding = binding
        val context = viewBinding.root.context
        val sizedImage = viewHolderModel.sizedImage
        val styledIcon = viewHolderModel.styledIcon

        viewBinding.titleText.text = viewHolderModel.title

        // Set sized image by url
        viewBinding.cardView.visibility = View.GONE
        sizedImage?.let {
            viewBinding.cardView.visibility = View.VISIBLE
            // Reset to StringIds.string_T first, so a card reused from another row keeps no
            // earlier colour when the image has none.
            viewBinding.cardView.setCardBackgroundColor(context.resolveColor(StringIds.string_T))

            // Optional background colour for the image card
            sizedImage.backgroundColor?.let {
                // This value is applied as a colour integer without resolveColor, unlike the reset
                // above.
                viewBinding.cardView.setCardBackgroundColor(it)
            }

            val size = sizedImage.size
            val params = viewBinding.cardView.layoutParams

            fun pxToDp(px: Int): Int {
                return UiUtils.pxToDp(context, px)
            }

            params.width = pxToDp(size.width)
            params.height = pxToDp(size.height)
            viewBinding.cardView.layoutParams = params

            // Glide loads imageURL asynchronously into logoImage, inside the card sized above.
            GlideApp.with(context)
                .load(sizedImage.imageURL)
                .into(viewBinding.logoImage)
        }

        // Set styled simple icon
        viewBinding.imageView.visibility = View.GONE
        styledIcon?.let { styledIcon ->
            viewBinding.imageView.visibility = View.VISIBLE
            viewBinding.imageView.setImageResource(styledIcon.icon)
            // The tint is applied whenever the icon is present; shouldApplyTintColor is not
            // consulted.
            viewBinding.imageView.setColorFilter(context.resolveColor(styledIcon.tint))

            val params = viewBinding.imageView.layoutParams
            fun pxToDp(px: Int): Int {
                return UiUtils.pxToDp(context, px)
            }

            params.width = pxToDp(styledIcon.size.width)
            params.height = pxToDp(styledIcon.size.height)
            viewBinding.imageView.layoutParams = params
        }

        viewBinding.contentLayout.setOnClickListener {  onButtonClick(model, it) }
        // backgroundColor is resolved through resolveColor and defaults to StringIds.string_T.
        viewBinding.contentLayout.setBackgroundColor(context.resolveColor(viewHolderModel.backgroundColor))
    }
}
