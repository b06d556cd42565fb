/*
 * Binds a promo card model to the views of an ActionButtonsBinding: a title, a subtitle, an
 * optional action button with scaled and tinted icons, an optional animation, a trailing image, a
 * close icon, a background and padding. PromoCardModel carries the data. As a ViewHolderFactory it
 * also builds the holder for its layout, and bind2 then pushes the model into the views. Each
 * optional part is hidden first and shown only when the model supplies it, so a rebound view does
 * not keep the previous model's state. Clicks on the button, the animation, the close icon and the
 * content area call lambdas held by the model.
 */
package app.cards

import analytics.UiUtils
import analytics.DrawableHelper
import analytics.StyledIcon
import app.binding.ActionButtonsBinding
import app.ui.items.ActionButton
import app.ui.items.BackgroundStyle
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.VerticalPadding
import app.ui.items.ViewHolderFactory
import au.com.evtevik.R
import au.com.evtevik.getColor
import android.animation.Animator
import android.text.SpannableString
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

class PromoCardViewHolder(val binding: ActionButtonsBinding)
    : BaseViewHolder(binding.root) {

    /**
     * Only subTitle and action are required. actionButton is a var, so it can be swapped after the
     * model is built. backgroundColor must be a color resource id, which is resolved only when the
     * card is bound.
     */
    data class PromoCardModel(
            val title: SpannableString? = null,
            val subTitle: SpannableString,
            var actionButton: ActionButton? = null,
            val imageIcon: StyledIcon? = null,
            val lottieFileName: String? = null,
            val closeIcon: StyledIcon = StyledIcon(R.drawable.ic_close),
            val showCloseIcon: Boolean = true,
            val showSectionSeparator: Boolean = true,
            val padding: VerticalPadding = VerticalPadding(0),
            val backgroundStyle: BackgroundStyle? = null,
            @ColorRes val backgroundColor: Int = R.color.card_background,
            val closeAction: (() -> Unit)? = null,
            val action: () -> Unit
    ) : ListItemModel(
        R.layout.promo_card
    ), ViewHolderFactory {

        /** Names the card in analytics; set by the section that builds it. */
        var trackingId: String? = null

        /**
         * Wraps an already inflated view of the layout id passed to ListItemModel. bind2 fills it
         * later.
         */
        override fun createViewHolder(view: View): BaseViewHolder {
            val binding = ActionButtonsBinding.bind(view)
            return PromoCardViewHolder(binding)
        }
    }

    override fun bind2(model: ListItemModel) {
        // Any other model type is ignored silently, and the views keep whatever they showed
        // before.
        if (model !is PromoCardModel) return
        val context = binding.root.context
        // The title is hidden first, so a view rebound from a titled model loses its title when
        // this model's title is null.
        binding.labelTwo.visibility = View.GONE
        model.title?.let { title ->
            binding.labelTwo.visibility = View.VISIBLE
            binding.labelTwo.text = title
        }
        binding.labelOne.text = model.subTitle

        // Both click handlers below share this listener. When a play ends, it rewinds the
        // animation to frame 0 so the first frame shows again. Only a click on the animation
        // itself attaches it.
        val animatorListener = object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) = Unit
            override fun onAnimationEnd(animator: Animator) {
                binding.loadingAnimation.frame = 0
                binding.loadingAnimation.clearAnimation()
            }
            override fun onAnimationCancel(animator: Animator) = Unit
            override fun onAnimationStart(animator: Animator) = Unit
        }

        binding.primaryButton.visibility = View.GONE
        model.actionButton?.let { actionButton ->
            binding.primaryButton.visibility = View.VISIBLE
            binding.primaryButton.text = actionButton.title
            // getScaledDrawable may return null, and then that side of the button has no icon. A
            // tint is applied only when a color resource is set; otherwise the drawable keeps its
            // own colors.
            val drawableLeft = actionButton.leftIcon?.let {  drawable ->
                val leftDrawable = DrawableHelper.getScaledDrawable(
                    context,
                    drawable,
                    actionButton.iconSize
                )
                leftDrawable?.apply {
                    actionButton.leftIconColor?.let { item ->
                        setTint(getColor(context, item))
                    }
                }
            }

            val drawableRight = actionButton.rightIcon?.let {  drawable ->
                val rightDrawable = DrawableHelper.getScaledDrawable(
                    context,
                    drawable,
                    actionButton.iconSize
                )
                rightDrawable?.apply {
                    actionButton.rightIconColor?.let { item ->
                        setTint(getColor(context, item))
                    }
                }
            }

            // The null entries leave the top and bottom slots empty. Intrinsic bounds mean the
            // size from getScaledDrawable is used as it is.
            binding.primaryButton.setCompoundDrawablesWithIntrinsicBounds(
                drawableLeft,
                null,
                drawableRight,
                null
            )
            // Horizontal padding comes from the button model in dp. Vertical padding is fixed at 8
            // dp. Both are converted to pixels.
            val paddingHorizontalPx = UiUtils.dpToPx(context, actionButton.buttonPadding)
            val paddingVerticalPx = UiUtils.dpToPx(context, 8)
            binding.primaryButton.setPadding(
                paddingHorizontalPx,
                paddingVerticalPx,
                paddingHorizontalPx,
                paddingVerticalPx
            )
            binding.primaryButton.background = ContextCompat.getDrawable(context, actionButton.type.drawable)
            // A click does nothing when the button has no action. When the button has an action
            // and the model names an animation file, animatorListener is removed first, the
            // animation starts, and only then does the action run.
            binding.primaryButton.setOnClickListener {
                actionButton.action?.let { action ->
                    model.lottieFileName?.let {
                        binding.loadingAnimation.removeAnimatorListener(animatorListener)
                        binding.loadingAnimation.playAnimation()
                    }
                    action.invoke()
                }
            }
        }

        binding.loadingAnimation.visibility = View.GONE
        // The animation is shown only when a file name is set. The name is used as the image
        // assets folder, and the animation is rewound to frame 0 with a repeat count of 0.
        model.lottieFileName?.let {
            binding.loadingAnimation.visibility = View.VISIBLE
            binding.loadingAnimation.imageAssetsFolder = it
            binding.loadingAnimation.contentDescription = "Lottie Image"
            binding.loadingAnimation.frame = 0
            binding.loadingAnimation.repeatCount = 0
            binding.loadingAnimation.setOnClickListener {
                // Tapping the animation attaches the reset listener before playing, so this play
                // ends back on frame 0.
                binding.loadingAnimation.addAnimatorListener(animatorListener)
                binding.loadingAnimation.playAnimation()
            }
        }

        binding.trailingIcon.visibility = View.GONE
        model.imageIcon?.let { iconData ->
            binding.trailingIcon.visibility = View.VISIBLE
            binding.trailingIcon.setImageResource(iconData.icon)
            // When shouldApplyTintColor is false the color filter is cleared, so a tint left from
            // an earlier binding does not stay.
            if (iconData.shouldApplyTintColor) {
                binding.trailingIcon.setColorFilter(getColor(context, iconData.tint))
            } else {
                binding.trailingIcon.setColorFilter(null)
            }
            // Width and height come from the icon's own pixel size and are written into the
            // existing layout params.
            val size = iconData.toPixelSize(context)
            binding.trailingIcon.layoutParams.width = size.width
            binding.trailingIcon.layoutParams.height = size.height
        }

        // The close icon is always bound, even when hidden. showCloseIcon only controls its
        // visibility, and a click does nothing when closeAction is null.
        binding.leadingIcon.visibility = if (model.showCloseIcon) View.VISIBLE else View.GONE
        val iconData = model.closeIcon
        binding.leadingIcon.setImageResource(iconData.icon)
        if (iconData.shouldApplyTintColor) {
            binding.leadingIcon.setColorFilter(getColor(context, iconData.tint))
        } else {
            binding.leadingIcon.setColorFilter(null)
        }
        val size = iconData.toPixelSize(context)
        binding.leadingIcon.layoutParams.width = size.width
        binding.leadingIcon.layoutParams.height = size.height
        binding.leadingIcon.setOnClickListener {
            model.closeAction?.invoke()
        }

        binding.contentLayout.setBackgroundColor(getColor(context, model.backgroundColor))
        // The model's top and bottom padding values go through UiUtils.pxToDp before setPadding,
        // and both branches below keep them.
        val paddingTopDp = UiUtils.pxToDp(context, model.padding.top)
        val paddingBottomDp = UiUtils.pxToDp(context, model.padding.bottom)
        // With a background style, the content gets 16 (converted the same way) on the left and
        // right, and the bottom panel takes the style's drawable. Without a style, the panel
        // background is cleared and horizontal padding is 0.
        model.backgroundStyle?.let { style ->
            val paddingHorizontalDp = UiUtils.pxToDp(itemView.context, 16)
            binding.contentLayout.setPadding(paddingHorizontalDp, paddingTopDp, paddingHorizontalDp, paddingBottomDp)
            binding.bottomPanel.background = ContextCompat.getDrawable(context, style.drawable)
        } ?: run {
            binding.bottomPanel.background = null
            binding.contentLayout.setPadding(0, paddingTopDp, 0, paddingBottomDp)
        }

        // Taps on the content area run the model's required action.
        binding.contentLayout.setOnClickListener {
            model.action()
        }

        // showSectionSeparator controls the visibility of the whole action panel.
        binding.actionPanel.visibility =
            if (model.showSectionSeparator) View.VISIBLE else View.GONE
    }
}
