/*
 * Binds an InfoBoxModel to a card. The card shows the message, a header background picked by its
 * ColorStyle, an optional title and tinted icon, and either a close button or a clickable header
 * that runs the model's action.
 */
package app.ui.items

import android.view.View
import app.binding.AgentCardBinding2
import androidx.core.content.ContextCompat
import au.com.evtevik.DrawableIds

class StatusViewHolder(private val binding: AgentCardBinding2) : BaseViewHolder(binding.rootView) {
    override fun bind(model: ListItemModel) {
        if (model is InfoBoxModel) {
            val context = binding.rootView.context
            with (binding) {

                nameText.text = model.messageText
                // Any unlisted style falls back to drawable_m, the same drawable as
                // ACCENT_THREE_BASE.
                when (model.infoBoxStyle) {
                    ColorStyle.CRITICAL -> headerLayout.background = ContextCompat.getDrawable(context, DrawableIds.drawable_n)
                    ColorStyle.NEUTRAL -> headerLayout.background = ContextCompat.getDrawable(context, DrawableIds.drawable_o)
                    ColorStyle.ACCENT_THREE_BASE -> headerLayout.background = ContextCompat.getDrawable(context, DrawableIds.drawable_m)
                    ColorStyle.WARNING_BASE_DEFAULT -> headerLayout.background = ContextCompat.getDrawable(context, DrawableIds.drawable_r)
                    ColorStyle.SUCCESS -> headerLayout.background = ContextCompat.getDrawable(context, DrawableIds.drawable_q)
                    ColorStyle.NEUTRAL_TRIM -> headerLayout.background = ContextCompat.getDrawable(context, DrawableIds.drawable_g0)
                    ColorStyle.MY_ACCOUNT_STYLE -> headerLayout.background = ContextCompat.getDrawable(context, DrawableIds.drawable_p)
                    else -> headerLayout.background = ContextCompat.getDrawable(context, DrawableIds.drawable_m)
                }

                // Optional views are hidden first and shown only when their value is set, so a
                // recycled card never keeps an earlier title or icon.
                detailText.visibility = View.GONE
                if (model.titleText != null) {
                    detailText.visibility = View.VISIBLE
                    detailText.text = model.titleText
                }

                logoImage.visibility = View.GONE
                if (model.icon != null) {
                    logoImage.visibility = View.VISIBLE
                    logoImage.background = ContextCompat.getDrawable(context, model.icon)
                    // When a tint is given, it is applied to the icon background drawable that was
                    // just loaded.
                    model.iconColor?.let { logoImage.background.setTint(ContextCompat.getColor(context, it)) }
                }

                // With a close icon, only that button runs the action; the header's listener is
                // cleared, so tapping the body does nothing.
                if (model.closeIcon) {
                    avatarImage.visibility = View.VISIBLE
                    avatarImage.setOnClickListener { invokeClickListener(model.action, it) }
                    headerLayout.setOnClickListener(null)
                    headerLayout.isClickable = false
                } else {
                    avatarImage.visibility = View.GONE
                    // Setting a listener makes the header clickable again after a close-icon bind
                    // has turned that off.
                    headerLayout.setOnClickListener { view -> onBodyClicked(model, view) }
                }

                bodyLayout.setBackgroundColor(ContextCompat.getColor(context, model.cardBackgroundColor))
            }
        }
    }

    private fun invokeClickListener(listener: ((View) -> Unit), view: View) {
        listener.invoke(view)
    }

    /**
     * The cast holds because bind only attaches this handler inside its InfoBoxModel branch.
     */
    private fun onBodyClicked(model: ListItemModel, view: View) {
        val clickEventModel = model as InfoBoxModel

        clickEventModel.action.invoke(view)
    }
}
