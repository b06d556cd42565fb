/*
 * Binds a list row with one required and one optional action button, each drawn as a title between
 * an optional left and right icon. bind copies colors, text and icons from a Model onto the
 * IconGridBinding views. It wires the top layout to firstButtonAction and the bottom layout to
 * secondButtonAction. Every optional view is hidden first and shown only when its model value
 * exists, so a recycled holder drops icons and any second button left by an earlier binding. The
 * Model also acts as the factory that builds this holder from an inflated row view.
 */
package app.ui.items

import analytics.DrawableHelper
import android.view.View
import app.binding.IconGridBinding
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.StringIds
import au.com.evtevik.getColor

class ButtonsViewHolder(private val binding: IconGridBinding) : BaseViewHolder(binding.root) {


    /**
     * Reached only from the bottom layout listener, which bind sets only for a Model, so the cast
     * holds; a null secondButtonAction makes the click do nothing.
     */
    private fun onSecondButtonClick(model: ListItemModel, view: View) {
        (model as Model).secondButtonAction?.invoke()
    }

    private fun onFirstButtonClick(model: ListItemModel, view: View) {
        (model as Model).firstButtonAction.invoke()
    }

    override fun bind(model: ListItemModel) {
        if (model is Model) {
            val context = binding.root.context

            binding.innerLayout.setBackgroundColor(getColor(context, model.backgroundColor))

            binding.firstText.setText(model.firstButton.title)

            binding.firstIconView.visibility = View.GONE
            model.firstButton.leftIcon?.let {
                val icon = it
                binding.firstIconView.visibility = View.VISIBLE
                // Prefers a copy scaled to iconSize; when DrawableHelper returns null, the raw
                // resource id is set unscaled so the icon still shows.
                val lefticon = DrawableHelper.getScaledDrawable(context, icon, model.firstButton.iconSize)
                if (lefticon != null) {
                    binding.firstIconView.setImageDrawable(lefticon)
                } else {
                    binding.firstIconView.setImageResource(icon)
                }

                // Clears any tint from an earlier binding, so an icon with no leftIconColor is
                // drawn in its own colors.
                binding.firstIconView.clearColorFilter()
                model.firstButton.leftIconColor?.let {
                    val button = it
                    binding.firstIconView.setColorFilter(getColor(context, button))
                }
            }

            binding.secondIconView.visibility = View.GONE
            // The first button's right icon goes into secondIconView, following the same hide,
            // scale, fallback and tint steps as the left icon.
            model.firstButton.rightIcon?.let {
                val icon = it

                binding.secondIconView.visibility = View.VISIBLE
                val righticon = DrawableHelper.getScaledDrawable(context, icon, model.firstButton.iconSize)
                if (righticon != null) {
                    binding.secondIconView.setImageDrawable(righticon)
                } else {
                    binding.secondIconView.setImageResource(icon)
                }

                binding.secondIconView.clearColorFilter()
                model.firstButton.rightIconColor?.let {
                    val button = it
                    binding.secondIconView.setColorFilter(getColor(context, button))
                }
            }

            binding.topLayout.setOnClickListener {
                onFirstButtonClick(model, it)
            }

            // Hidden until a secondButton is present, and its listener is set only inside this
            // block; a bottom layout left GONE takes no clicks.
            binding.bottomLayout.visibility = View.GONE
            model.secondButton?.let {
                val buton = it;
                binding.bottomLayout.visibility = View.VISIBLE

                binding.lastText.setText(buton.title)

                // thirdIconView and fourthIconView hold the second button's left and right icons,
                // sized by that button's own iconSize.
                binding.thirdIconView.visibility = View.GONE
                buton.leftIcon?.let {
                    val icon = it
                    binding.thirdIconView.visibility = View.VISIBLE
                    val lefticon2 = DrawableHelper.getScaledDrawable(context, icon, buton.iconSize)
                    if (lefticon2 != null) {
                        binding.thirdIconView.setImageDrawable(lefticon2)
                    } else {
                        binding.thirdIconView.setImageResource(icon)
                    }

                    binding.thirdIconView.clearColorFilter()
                    buton.leftIconColor?.let {
                        val button = it
                        binding.thirdIconView.setColorFilter(getColor(context, button))
                    }
                }

                binding.fourthIconView.visibility = View.GONE
                buton.rightIcon?.let {
                    val icon = it
                    binding.fourthIconView.visibility = View.VISIBLE
                    val righticon2 = DrawableHelper.getScaledDrawable(context, icon, buton.iconSize)
                    if (righticon2 != null) {
                        binding.fourthIconView.setImageDrawable(righticon2)
                    } else {
                        binding.fourthIconView.setImageResource(icon)
                    }

                    binding.fourthIconView.clearColorFilter()
                    buton.rightIconColor?.let {
                        val color = it
                        binding.fourthIconView.setColorFilter(getColor(context, color))
                    }
                }


                binding.bottomLayout.setOnClickListener{
                    onSecondButtonClick(model, it)
                }
            }


        }
    }


    /**
     * firstButton and firstButtonAction are required, while secondButton and secondButtonAction
     * are optional and checked separately, so a second button with no action still shows but
     * ignores clicks.
     */
    data class Model(val firstButton: ActionButton,
                     val secondButton: ActionButton? = null,
                     val backgroundColor: Int = StringIds.defaultBackground,
                     val firstButtonAction: () -> Unit,
                     val secondButtonAction: (() -> Unit)? = null) : ListItemModel(EvtevikResourceIdsA.buttonsRow), ViewHolderFactory {

        override fun createViewHolder(view: View): BaseViewHolder {
            return ButtonsViewHolder(IconGridBinding.bind(view))
        }
    }

}
