/*
 * Binds a PropertyDetail-backed Model into a property card showing price, address, a favourite
 * checkbox, bedroom, bathroom, parking and EER figures with scaled icons, the property type, and
 * up to two optional button areas described by ButtonConfiguration. The nested Model is the list
 * item that names the list_item layout and creates this holder through createViewHolder. Each
 * optional section is hidden first and shown only when its data is present, so a reused card never
 * keeps content from the model it showed before. Click handling comes from the model: action for
 * the footer, favAction for the checkbox and each configuration's own action for its button area.
 */
package app.graph

import analytics.DrawableHelper
import analytics.SpannableTextBuilder
import analytics.UiUtils
import android.util.Size
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidext.intOrDash
import app.binding.ListItemBinding
import app.database.EvteVikDao
import app.listing.cards.PropertyDetailActions
import app.showcase.WatchlistToggleListener
import app.theme.FontToken
import app.ui.items.BaseViewHolder
import app.ui.items.ButtonConfiguration
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.getColor
import au.com.evtevik.model.GraphPropertyType
import au.com.evtevik.model.PropertyDetail
import android.widget.CheckBox

class PropertyCardViewHolder(
    private val binding: ListItemBinding
) : BaseViewHolder(
    binding.root
) {
    override fun bind(model: ListItemModel) {
        // Any other ListItemModel leaves every view untouched.
        if (model is Model) {
            super.bind(model)

            val context = binding.root.context
            val fonts = FontToken.StandardTokens
            val detail = model.detail

            binding.footerLayout.setOnClickListener {
                model.action()
            }

            // fullPrice wins over price, and a blank value counts as missing. For example,
            // fullPrice "  " with price "$500k" shows "$500k". If both are null or blank, price
            // stays null and statusText remains hidden.
            var price: String? = null
            // Price
            binding.statusText.isVisible = false
            detail.fullPrice?.let {
                if (it.isNotBlank()) {
                    price = it
                }
            }
            if (price == null) {
                detail.price?.let {
                    if (it.isNotBlank()) {
                        price = it
                    }
                }
            }
            price?.let {
                binding.statusText.isVisible = true

                val spannableText = SpannableTextBuilder.createSpannable(text = it,
                    token = fonts.titleMediumAlt)

                binding.statusText.text = spannableText
            }

            // Address
            binding.priceText.isVisible = false
            // The address line shows formattedFull in the bodyMedium token, written into priceText
            // despite the view's name.
            detail.address?.let { address ->
                binding.priceText.isVisible = true

                val title = address.formattedFull
                val spannableText = SpannableTextBuilder.createSpannable(text = title,
                    token = fonts.bodyMedium)

                binding.priceText.text = spannableText
            }

            // Favourite
            binding.selectCheckBox.isVisible = false
            // The root view carries the listing id as its tag even when no favourite action is
            // given.
            binding.root.tag = detail.listingId
            model.favAction?.let { favAction ->
                binding.selectCheckBox.isVisible = detail.listingId != null
                // The listener is removed before the stored favourite state is applied, because
                // setting isChecked on a CheckBox fires its OnCheckedChangeListener, and restoring
                // state on bind would otherwise be reported as a user toggle.
                binding.selectCheckBox.setOnCheckedChangeListener(null)
                binding.selectCheckBox.isChecked =
                    EvteVikDao.getInstance(itemView.context).isFavorite(detail.listingId)
                // The checkbox's tag is set to this holder before the toggle listener is attached.
                binding.selectCheckBox.tag = this
                binding.selectCheckBox.setOnCheckedChangeListener(WatchlistToggleListener())
                // Besides the checked-change listener, each click also hands the checkbox itself
                // to the model's favAction.
                binding.selectCheckBox.setOnClickListener {
                    favAction(binding.selectCheckBox)
                }
            }

            // Every feature icon is scaled to this size, 18 by 18 unless the model overrides it.
            val bbpIconSize = model.bbpIconSize

            // All five feature views start hidden, and stay hidden when graphPropertyFeatures is
            // null.
            binding.secondaryText.isVisible = false
            binding.primaryText.isVisible = false
            binding.actionText.isVisible = false
            binding.detailText.isVisible = false
            binding.footerText.isVisible = false

            // Features
            detail.graphPropertyFeatures?.let { features ->
                binding.secondaryText.isVisible = true
                // Bedrooms, baths and parking are always shown once features exist, each value
                // passed through intOrDash.
                val beds = features.bedrooms.intOrDash()
                var spannableText = SpannableTextBuilder.createSpannable(text = beds,
                    token = fonts.labelSmallRegular)
                binding.secondaryText.text = spannableText
                var drawable = DrawableHelper.getScaledDrawable(context, DrawableIds.ic_bedrooms, bbpIconSize)
                binding.secondaryText.setCompoundDrawables(drawable, null, null, null)

                binding.primaryText.isVisible = true
                val baths = features.totalBaths.intOrDash()
                spannableText = SpannableTextBuilder.createSpannable(text = baths,
                    token = fonts.labelSmallRegular)
                binding.primaryText.text = spannableText
                drawable = DrawableHelper.getScaledDrawable(context, DrawableIds.ic_bathrooms, bbpIconSize)
                binding.primaryText.setCompoundDrawables(drawable, null, null, null)

                binding.actionText.isVisible = true
                val parking = features.totalParking.intOrDash()
                spannableText = SpannableTextBuilder.createSpannable(text = parking,
                    token = fonts.labelSmallRegular)
                binding.actionText.text = spannableText
                drawable = DrawableHelper.getScaledDrawable(context, DrawableIds.ic_parking, bbpIconSize)
                binding.actionText.setCompoundDrawables(drawable, null, null, null)

                binding.detailText.isVisible = false
                // The EER figure is shown only for a positive value. For example, eer 6 shows "6",
                // while eer 0 or a null eer leaves detailText hidden.
                val eer = features.eer
                eer?.let { value ->
                    binding.detailText.isVisible = true
                    if (value > 0) {
                        binding.detailText.isVisible = true
                        val spannableText = SpannableTextBuilder.createSpannable(text = value.toString(),
                            token = fonts.labelSmallRegular)
                        binding.detailText.text = spannableText
                    } else {
                        binding.detailText.isVisible = false
                    }
                    drawable = DrawableHelper.getScaledDrawable(context, DrawableIds.ic_eer, bbpIconSize)
                    binding.detailText.setCompoundDrawables(drawable, null, null, null)
                }

                binding.footerText.isVisible = true

                // A missing property type falls back to the display name of
                // GraphPropertyType.UNKNOWN. Unlike the other feature labels, it is given the
                // default text colour.
                val type = features.propertyType?.displayName ?: GraphPropertyType.UNKNOWN.displayName
                spannableText = SpannableTextBuilder.createSpannable(text = type,
                    token = fonts.labelSmallRegular, color = StringIds.text_default)
                binding.footerText.text = spannableText
            }

            // detailLayout is the shared container for both optional button areas, so either
            // configuration turns it on.
            binding.detailLayout.isVisible = false
            binding.bottomLayout.isVisible = false
            // The fourth button configuration fills bottomLayout with an optional title, an
            // optional tinted icon, a background and a click action.
            model.fourthButtonConfig?.let { config ->
                binding.detailLayout.isVisible = true
                binding.bottomLayout.isVisible = true

                binding.badgeText.isVisible = false
                config.title?.let { title ->
                    binding.badgeText.isVisible = true
                    binding.badgeText.text = title
                }

                binding.badgeIcon.isVisible = false
                config.icon?.let { icon ->
                    binding.badgeIcon.isVisible = true
                    binding.badgeIcon.setImageResource(icon)

                    val iconColor = config.iconColor
                    if (iconColor != null) {
                        binding.badgeIcon.setColorFilter(getColor(context, iconColor))
                    } else {
                        binding.badgeIcon.colorFilter = null
                    }
                }

                val backgroundDrawable = config.backgroundDrawable
                if (backgroundDrawable != null) {
                    // mutate() gives this view its own drawable state, so tinting it does not
                    // change other views that load the same resource.
                    binding.bottomLayout.background =
                        ContextCompat.getDrawable(context, backgroundDrawable)?.mutate()

                    val backgroundColor = config.backgroundColor
                    if (backgroundColor != null) {
                        binding.bottomLayout.background.setTint(
                            getColor(
                                context, backgroundColor
                            )
                        )
                    } else {
                        // A configuration without a background colour clears any tint left from an
                        // earlier bind.
                        binding.bottomLayout.background.setTintList(null)
                    }
                } else {
                    binding.bottomLayout.background = null
                }

                val iconSize = config.iconSize
                val layoutParams = binding.badgeIcon.layoutParams
                // The configured icon size is in dp and is converted to pixels for the layout
                // params. Assigning the params back makes the view apply the new size.
                layoutParams.width = UiUtils.dpToPx(context, iconSize.width)
                layoutParams.height = UiUtils.dpToPx(context, iconSize.height)
                binding.badgeIcon.layoutParams = layoutParams

                // The area is disabled unless the configuration supplies an action, and only then
                // does it get a click listener.
                binding.bottomLayout.isEnabled = false
                config.action?.let { action ->
                    binding.bottomLayout.isEnabled = true
                    binding.bottomLayout.setOnClickListener {
                        action()
                    }
                }
            }

            binding.captionLayout.isVisible = false
            // The fifth button configuration fills captionLayout in the same way as the fourth,
            // but its icon sits on the leading or trailing side.
            model.fifthButtonConfig?.let { config ->
                binding.detailLayout.isVisible = true

                binding.captionLayout.isVisible = true

                binding.captionText.isVisible = false
                config.title?.let { title ->
                    binding.captionText.isVisible = true
                    binding.captionText.text = title
                }

                binding.leadingIcon.isVisible = false
                binding.trailingIcon.isVisible = false

                // Gravity.START uses leadingIcon and Gravity.END uses trailingIcon. Any other
                // iconPosition leaves both icons hidden and unsized.
                when (config.iconPosition) {
                    Gravity.START -> {
                        binding.trailingIcon.isVisible = false

                        config.icon?.let { icon ->
                            binding.leadingIcon.isVisible = true
                            binding.leadingIcon.setImageResource(icon)

                            val iconColor = config.iconColor
                            if (iconColor != null) {
                                binding.leadingIcon.setColorFilter(getColor(context, iconColor))
                            } else {
                                binding.leadingIcon.colorFilter = null
                            }
                        }

                        val iconSize = config.iconSize
                        val layoutParams = binding.leadingIcon.layoutParams
                        layoutParams.width = UiUtils.dpToPx(context, iconSize.width)
                        layoutParams.height = UiUtils.dpToPx(context, iconSize.height)
                        binding.leadingIcon.layoutParams = layoutParams
                    }

                    Gravity.END -> {
                        binding.leadingIcon.isVisible = false

                        config.icon?.let { icon ->
                            binding.trailingIcon.isVisible = true
                            binding.trailingIcon.setImageResource(icon)

                            val iconColor = config.iconColor
                            if (iconColor != null) {
                                binding.trailingIcon.setColorFilter(getColor(context, iconColor))
                            } else {
                                binding.trailingIcon.colorFilter = null
                            }
                        }

                        val iconSize = config.iconSize
                        val layoutParams = binding.trailingIcon.layoutParams
                        layoutParams.width = UiUtils.dpToPx(context, iconSize.width)
                        layoutParams.height = UiUtils.dpToPx(context, iconSize.height)
                        binding.trailingIcon.layoutParams = layoutParams
                    }

                    else -> {}
                }

                // As with bottomLayout, the background is mutated before it is tinted, and its
                // tint is cleared when no colour is given.
                val backgroundDrawable = config.backgroundDrawable
                if (backgroundDrawable != null) {
                    binding.captionLayout.background =
                        ContextCompat.getDrawable(context, backgroundDrawable)?.mutate()

                    val backgroundColor = config.backgroundColor
                    if (backgroundColor != null) {
                        binding.captionLayout.background.setTint(
                            getColor(
                                context, backgroundColor
                            )
                        )
                    } else {
                        binding.captionLayout.background.setTintList(null)
                    }
                } else {
                    binding.captionLayout.background = null
                }

                val iconSize = config.iconSize
                val layoutParams = binding.leadingIcon.layoutParams
                layoutParams.width = UiUtils.dpToPx(context, iconSize.width)
                layoutParams.height = UiUtils.dpToPx(context, iconSize.height)
                binding.leadingIcon.layoutParams = layoutParams

                // captionLayout is enabled and clickable only when the configuration has an
                // action.
                binding.captionLayout.isEnabled = false
                config.action?.let { action ->
                    binding.captionLayout.isEnabled = true
                    binding.captionLayout.setOnClickListener {
                        action()
                    }
                }
            }
        }
    }

    /**
     * Being a data class, Model compares and copies by all of its constructor values, including
     * the lambdas. Its background colour is returned through backgroundColor() and does not appear
     * in the card's binding code.
     */
    data class Model(
        val detail: PropertyDetail,
        private val callBack: PropertyDetailActions?,
        val bbpIconSize: Size = Size(18, 18),
        val fourthButtonConfig: ButtonConfiguration? = null,
        val fifthButtonConfig: ButtonConfiguration? = null,
        val favAction: ((checkBox: CheckBox) -> Unit)? = null,
        private var modelBackgroundColor: Int = StringIds.background_default,
        val action: () -> Unit
    ) : ListItemModel(
        EvtevikResourceIdsA.list_item
    ), ViewHolderFactory {
        /**
         * Binds the inflated list_item view and wraps it in a new PropertyCardViewHolder.
         */
        override fun createViewHolder(view: View): BaseViewHolder {
            val binding = ListItemBinding.bind(view)
            return PropertyCardViewHolder(binding = binding)
        }

        override fun backgroundColor(): Int = modelBackgroundColor
    }
}
