/*
 * Renders a row of up to two pills, each with optional text, a background drawable, one icon
 * placed before or after the text, and its own tap action. The nested PillRowModel carries both
 * pills and the row colour, and creates this holder from the pill_row_item layout. bind hides each
 * pill container first and shows it only when its PillItem is present. The left pill drives
 * containerLayout, firstText, firstImage and secondImage, while the right pill drives the matching
 * detailsLayout, titleText, thirdImage and fourthImage.
 */
package app.ui.items

import android.view.Gravity
import android.view.View
import androidx.annotation.ColorRes
import app.binding.PillRowItemBinding
import analytics.DrawableHelper
import androidx.core.content.ContextCompat
import app.view.holders.PillItem
import au.com.evtevik.R
import au.com.evtevik.getColor

class PillRowViewHolder(private val binding: PillRowItemBinding) : BaseViewHolder(binding.root) {

    /**
     * leftPillItem and leftPillAction have no defaults and must be passed, even if only as null,
     * while the right pill and its action default to absent. backgroundColor is a colour resource
     * that bind resolves through getColor.
     */
    data class PillRowModel(
        val leftPillItem: PillItem?,
        val rightPillItem: PillItem? = null,
        @ColorRes val backgroundColor: Int = R.color.pill_row_background,
        val leftPillAction: (()->Unit)?,
        val rightPillAction: (()->Unit)?  = null,
        override val action: ()->Unit
    ) : ListItemModel(R.layout.pill_row_item), ViewHolderFactory, ItemMarker {

        /**
         * Binds the inflated pill_row_item view and wraps it in a new holder, so each holder owns
         * exactly one binding.
         */
        override fun createViewHolder(view: View): BaseViewHolder {
            val binding = PillRowItemBinding.bind(view)
            return PillRowViewHolder(binding)
        }
    }
    override fun bind(model: ListItemModel) {
        if (model !is PillRowModel) return
        val context = binding.root.context

        // The row colour is always applied, so a model that leaves it at its default gets
        // pill_row_background.
        binding.contentLayout.setBackgroundColor(getColor(context, model.backgroundColor))

        // Hidden first so that a rebound holder with no left pill stops showing the previous one.
        binding.containerLayout.visibility = View.GONE
        model.leftPillItem?.let{
            binding.containerLayout.visibility = View.VISIBLE
            // When spannable or backgroundStyle is null, the existing text or background is left
            // as it was rather than cleared.
            it.spannable?.let { sharedImage ->
                binding.firstText.text = sharedImage
            }
            it.backgroundStyle?.let { textBackground ->
                binding.containerLayout.background = ContextCompat.getDrawable(context, textBackground.drawable)
            }
            // Both icon slots are hidden, then only the one matching the gravity is shown. A pill
            // without an icon, or any gravity other than START or END, shows neither.
            binding.firstImage.visibility = View.GONE
            binding.secondImage.visibility = View.GONE
            it.styledIcon?.let { icon ->
                // The icon sits before or after the text depending on its gravity
                when (icon.iconPosition) {
                    Gravity.START -> {
                        binding.firstImage.visibility = View.VISIBLE

                        // getScaledDrawable sizes the resource to icon.size; when it returns null,
                        // the unscaled resource is set instead, and the tint is applied in both
                        // cases.
                        val image = DrawableHelper.getScaledDrawable(context, icon.icon, icon.size)
                        if (image != null) {
                            binding.firstImage.setImageDrawable(image)
                        } else {
                            binding.firstImage.setImageResource(icon.icon)
                        }
                        binding.firstImage.setColorFilter(getColor(context, icon.tint))
                    }
                    Gravity.END -> {
                        binding.secondImage.visibility = View.VISIBLE

                        val image = DrawableHelper.getScaledDrawable(context, icon.icon, icon.size)
                        if (image != null) {
                            binding.secondImage.setImageDrawable(image)
                        } else {
                            binding.secondImage.setImageResource(icon.icon)
                        }
                        binding.secondImage.setColorFilter(getColor(context, icon.tint))
                    }
                }
            }

            // The listener is attached only when an action exists; with no action, whatever
            // listener the container already has stays in place.
            model.leftPillAction?.let {
                binding.containerLayout.setOnClickListener { view ->
                    onLeftPillClick(it, view)
                }
            }

        }

        binding.detailsLayout.visibility = View.GONE
        // The right pill repeats the left pill's steps on its own views, so a change to one side
        // usually needs the same change on the other.
        model.rightPillItem?.let{
            binding.detailsLayout.visibility = View.VISIBLE
            it.spannable?.let { sharedImage ->
                binding.titleText.text = sharedImage
            }
            it.backgroundStyle?.let { textBackground ->
                binding.detailsLayout.background = ContextCompat.getDrawable(context, textBackground.drawable)
            }
            binding.thirdImage.visibility = View.GONE
            binding.fourthImage.visibility = View.GONE
            it.styledIcon?.let { icon ->
                when (icon.iconPosition) {
                    Gravity.START -> {
                        binding.thirdImage.visibility = View.VISIBLE

                        val image = DrawableHelper.getScaledDrawable(context, icon.icon, icon.size)
                        if (image != null) {
                            binding.thirdImage.setImageDrawable(image)
                        } else {
                            binding.thirdImage.setImageResource(icon.icon)
                        }
                        binding.thirdImage.setColorFilter(getColor(context, icon.tint))
                    }
                    Gravity.END -> {
                        binding.fourthImage.visibility = View.VISIBLE

                        val image = DrawableHelper.getScaledDrawable(context, icon.icon, icon.size)
                        if (image != null) {
                            binding.fourthImage.setImageDrawable(image)
                        } else {
                            binding.fourthImage.setImageResource(icon.icon)
                        }
                        binding.fourthImage.setColorFilter(getColor(context, icon.tint))
                    }
                }
            }

            model.rightPillAction?.let {
                binding.detailsLayout.setOnClickListener { view ->
                    onRightPillClick(it, view)
                }
            }

        }
    }

    /**
     * Each helper runs the action captured when bind attached the listener, so a rebind replaces
     * that action only when the new one is non-null.
     */
    private fun onLeftPillClick(leftPillAction: () -> Unit, view: View) {
        leftPillAction.invoke()
    }
    private fun onRightPillClick(rightAction: () -> Unit, view: View) {
        rightAction.invoke()
    }



}
