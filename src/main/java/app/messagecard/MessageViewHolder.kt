/*
 * Binds a MessageModel to an AgentCardBinding card. Title, subtitle and message appear only when
 * they have content. The button gets its text, an optional tinted compound image and an optional
 * click handler, and an optional tinted accessory icon can also be shown. MessageModel carries
 * that content along with its layout id, and its createViewHolder wraps an inflated view in this
 * holder, so the model both describes and builds its row.
 */
package app.messagecard

import android.text.SpannableString
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.GravityInt
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import au.com.evtevik.ColorIds
import au.com.evtevik.LayoutIds
import app.binding.AgentCardBinding
import app.ui.items.BackgroundStyle
import app.ui.items.BaseViewHolder
import app.ui.items.ItemMarker
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory

/**
 * Caches the binding's child views once, so each bind only sets properties on existing views.
 */
class MessageViewHolder(private val binding: AgentCardBinding) : BaseViewHolder(binding.root) {
    /**
     * This is the same view as binding.footerLayout, which gets the background colour below; it
     * also receives the card-wide click action.
     */
    private val parentLayout = binding.footerLayout
    private val imageView = binding.iconImage
    private val titleView = binding.labelText
    private val subtitleView = binding.valueText
    private val messageView = binding.noteText
    private val buttonView = binding.ctaText
    private val accessoryIconView = binding.arrowImage

    /**
     * Models of any other type are ignored and leave the views as they were. Each view is reset to
     * hidden or empty before the model is applied, so nothing from an earlier bind stays behind.
     */
    override fun bind(model: ListItemModel) {
        if (model is MessageModel) {
            val context = binding.root.context

            // The icon image is hidden on every bind, and nothing here shows it again.
            imageView.visibility = View.GONE
            titleView.apply {
                visibility = View.GONE
                // An empty SpannableString counts as absent, so the title view stays hidden.
                if (model.title.isNotEmpty()) {
                    visibility = View.VISIBLE
                    text =  model.title
                }
            }
            subtitleView.apply {
                visibility = View.GONE
                if (model.subTitle.isNotEmpty()) {
                    visibility = View.VISIBLE
                    text =  model.subTitle
                }
            }
            messageView.apply {
                visibility = View.GONE
                // Only a null message hides the view; an empty message still makes it visible.
                model.message?.let { value ->
                    visibility = View.VISIBLE
                    text =  value
                }
            }

            buttonView.apply {
                text =  model.buttonTitle
                // Clears the image, listener and clickability left from a previous bind. Attaching
                // a listener further down makes the view clickable again.
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                setOnClickListener(null)
                isClickable = false
                model.buttonImage?.let {icon ->
                    val image = getDrawable(context, icon)
                    if (image != null) {
                        model.buttonImageColor?.let { color -> image.setTint(getColor(context, color)) }
                    }
                    // Place the button image on the side given by its gravity
                    when (model.buttonImagePosition) {
                        Gravity.TOP -> setCompoundDrawablesRelativeWithIntrinsicBounds(null, image, null, null)
                        Gravity.START -> setCompoundDrawablesRelativeWithIntrinsicBounds(image, null, null, null)
                        Gravity.END -> setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, image, null)
                        Gravity.BOTTOM -> setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, image)
                    }
                }
                // Without a buttonAction, taps on the button are not handled here.
                model.buttonAction?.let {action ->
                    setOnClickListener { action() }
                }
            }

            accessoryIconView.apply {
                visibility = View.GONE
                model.accessoryIcon?.let { icon ->
                    visibility = View.VISIBLE
                    setImageResource(icon)
                    // The tint is applied as a colour filter on the ImageView, not on the drawable
                    // resource.
                    model.accessoryIconColor?.let { color -> setColorFilter(ContextCompat.getColor(context, color)) }
                }
            }

            // The row's shape and trim come from the drawable that the model's BackgroundStyle
            // names.
            binding.rowLayout.background = getDrawable(context, model.backgroundStyle.drawable)
            binding.separatorView.apply {
                visibility = View.GONE
                if (model.showDivider) {
                    visibility = View.VISIBLE
                }
            }
            binding.footerLayout.setBackgroundColor(getColor(context, model.backgroundColor))
            // Taps anywhere on the footer call the model's required action.
            parentLayout.setOnClickListener { model.action() }
        }
    }

    /**
     * Only title, subTitle, buttonTitle and action are required; every other field defaults to
     * hidden, untinted or the standard style. Gravity.START is the default image position.
     */
    data class MessageModel(
        val title: SpannableString,
        val subTitle: SpannableString,
        val message: SpannableString? = null,
        @DrawableRes val buttonImage: Int? = null,
        @GravityInt val buttonImagePosition: Int = Gravity.START,
        @ColorRes val buttonImageColor: Int? = null,
        val buttonTitle: SpannableString,
        @DrawableRes val accessoryIcon: Int? = null,
        @ColorRes val accessoryIconColor: Int? = null,
        val showDivider: Boolean = true,
        val backgroundStyle: BackgroundStyle = BackgroundStyle.NEUTRAL_TRIM_RADIUS8,
        @ColorRes val backgroundColor: Int = ColorIds.defaultBackground,
        override val action: () -> Unit,
        val buttonAction: (() -> Unit)? = null
    ): ListItemModel(LayoutIds.messageCard), ViewHolderFactory, ItemMarker {
        /**
         * Creates the holder for a view inflated from LayoutIds.messageCard, the layout id passed
         * to ListItemModel.
         */
        override fun createViewHolder(view: View): BaseViewHolder {
            return MessageViewHolder(AgentCardBinding.bind(view))
        }
    }
}
