/*
 * Styles a button row from a ButtonItem, choosing text colour, background drawable and icon tint
 * by its ButtonStyle. bind2 first checks the model type and lets AutoAdvanceViewHolder bind its
 * own part, then sets the title and tap action, then applies the style. The style branch runs
 * before the icons are drawn because it decides the tint they use, and DISABLE removes the tap
 * action that was just set. Optional left and right icons are hidden unless given, and the body
 * behind the button gets the model's background colour.
 */
package app.ui.items

import android.view.View
import androidx.core.content.ContextCompat
import app.binding.ImageCardBinding3
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds

class StyledButtonHolder(private val binding: ImageCardBinding3) :
    AutoAdvanceViewHolder(binding.root) {

    override fun bind2(model: ListItemModel) {
        if (model !is ButtonItem) return
        // The parent binding runs only for ButtonItem models, before this holder sets its own
        // views.
        super.bind2(model)
        val context = binding.root.context
        with(binding) {
            with(titleText) {
                setText(model.title)
                // The click goes on the header layout, not the text; the DISABLE branch clears it
                // again.
                headerLayout.setOnClickListener { model.action() }
            }
            // Icons are tinted to match the text colour of the button style.
            var iconTint = StringIds.white
            // Each of the five ButtonStyle values has its own branch here.
            if (model.type == ButtonStyle.RED) {
                titleText.setTextColor(ContextCompat.getColor(context, StringIds.white))
                headerLayout.background =
                    ContextCompat.getDrawable(context, DrawableIds.buttonRed)
            } else if (model.type == ButtonStyle.WHITE) {
                titleText.setTextColor(ContextCompat.getColor(context, StringIds.textPrimary))
                iconTint = StringIds.textPrimary
                headerLayout.background =
                    ContextCompat.getDrawable(context, DrawableIds.buttonWhite)
            } else if (model.type == ButtonStyle.NEUTRAL) {
                titleText.setTextColor(ContextCompat.getColor(context, StringIds.white))
                headerLayout.background =
                    ContextCompat.getDrawable(context, DrawableIds.buttonNeutral)
            } else if (model.type == ButtonStyle.DISABLE) {
                titleText.setTextColor(ContextCompat.getColor(context, StringIds.white))
                headerLayout.background =
                    ContextCompat.getDrawable(context, DrawableIds.buttonDisabled)
                // Only DISABLE changes clickability; its header runs no action.
                titleText.setClickable(false)
                headerLayout.setOnClickListener(null)
            } else if (model.type == ButtonStyle.WHITE_RED) {
                titleText.setTextColor(ContextCompat.getColor(context, StringIds.accentRed))
                iconTint = StringIds.accentRed
                headerLayout.background =
                    ContextCompat.getDrawable(context, DrawableIds.buttonWhiteRed)
            }

            // Both icons are hidden first and shown only when the model gives a drawable id, each
            // filtered with the tint chosen above.
            leftImage.visibility = View.GONE
            model.leftIcon?.let {
                leftImage.visibility = View.VISIBLE
                leftImage.setImageResource(it)
                leftImage.setColorFilter(
                    ContextCompat.getColor(
                        itemView.context, iconTint
                    )
                )
            }

            rightImage.visibility = View.GONE
            model.rightIcon?.let {
                rightImage.visibility = View.VISIBLE
                rightImage.setImageResource(it)
                rightImage.setColorFilter(
                    ContextCompat.getColor(
                        itemView.context,
                        iconTint
                    )
                )
            }
            // The body behind the button gets the model's background colour whatever the style.
            bodyLayout.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    model.backgroundColor
                )
            )
        }
    }
}
