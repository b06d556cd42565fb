/*
 * Renders a ButtonModel into a TitleBarBinding row. It shows an optional tinted icon and the
 * title, sends clicks to the model's tappedAction, and picks the text colour and background from
 * the ButtonStyle. Models of any other type are ignored.
 */
package app.ui.items

import android.view.View
import androidx.core.content.ContextCompat
import app.binding.TitleBarBinding
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.getColor as getColorCompat

class ButtonViewHolder(
    private val binding: TitleBarBinding
) : BaseViewHolder(binding.root) {

    override fun bind(model: ListItemModel) {
        if (model !is ButtonModel) {
            return
        }
        val context = binding.root.context
        // Reset to GONE before the null check so that a recycled row drops an icon left from an
        // earlier bind.
        binding.iconImage.visibility = View.GONE
        val iconImage = model.icon
        if (iconImage != null) {
            binding.iconImage.visibility = View.VISIBLE
            // With no iconColor the icon is tinted with StringIds.string_N.
            val color = model.iconColor ?: StringIds.string_N
            binding.iconImage.apply {
                setImageResource(iconImage)
                setColorFilter(context.getColorCompat(color))
            }
        }
        binding.titleText.text = model.title
        val action = model.tappedAction
        // The listener goes on contentLayout, not on the title, and passes the clicked view
        // straight through to the model's action.
        binding.contentLayout.setOnClickListener {
            onButtonClicked(action, it)
        }
        // Every style sets both the text colour and the background. For example, WHITE_RED uses
        // string_X text on drawable_i0, while RED, DISABLE and NEUTRAL share string_T text and
        // differ only in background.
        when (model.type) {
            ButtonStyle.WHITE_RED -> {
                binding.titleText.setTextColor(context.getColorCompat(StringIds.string_X))
                binding.contentLayout.background =
                    ContextCompat.getDrawable(context, DrawableIds.drawable_i0)
            }

            ButtonStyle.RED -> {
                binding.titleText.setTextColor(context.getColorCompat(StringIds.string_T))
                binding.contentLayout.background =
                    ContextCompat.getDrawable(context, DrawableIds.drawable_B)
            }

            ButtonStyle.DISABLE -> {
                binding.titleText.setTextColor(context.getColorCompat(StringIds.string_T))
                binding.contentLayout.background = ContextCompat.getDrawable(context, DrawableIds.drawable_f)
                binding.titleText.isClickable = false
            }

            ButtonStyle.NEUTRAL -> {
                binding.titleText.setTextColor(context.getColorCompat(StringIds.string_T))
                binding.contentLayout.background = ContextCompat.getDrawable(context, DrawableIds.drawable_y)
            }

            ButtonStyle.WHITE -> {
                binding.titleText.setTextColor(context.getColorCompat(StringIds.string_N))
                binding.contentLayout.background =
                    ContextCompat.getDrawable(context, DrawableIds.drawable_f0)
            }
        }
    }

    private fun onButtonClicked(action: (v: View) -> Unit, view: View) {
        action(view)
    }
}
