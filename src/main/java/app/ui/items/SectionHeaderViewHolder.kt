/*
 * Binds a SectionHeaderItem onto a ButtonCardBinding: header and optional subheader text, an
 * optional button with scaled and tinted icons, the card's border or flat style, padding,
 * background and separator. bind sets each view's visibility, style and click listener from the
 * model. The listeners pass the model back to private handlers, which cast it to SectionHeaderItem
 * and call its optional buttonAction or action. Sizes go through UiUtils conversions before
 * reaching the views.
 */
package app.ui.items

import analytics.DrawableHelper
import analytics.UiUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.ButtonCardBinding
import au.com.evtevik.StringIds
import au.com.evtevik.View.FontButton
import au.com.evtevik.getColor
import com.google.android.material.card.MaterialCardView

class SectionHeaderViewHolder(
    private val binding: ButtonCardBinding
) : BaseViewHolder(binding.root) {
    /**
     * Short names for the binding's views; the separator flag toggles buttonLayout, which holds
     * the button.
     */
    private val headerText: TextView = binding.headingText
    private val subHeaderText: TextView = binding.messageText
    private val button: FontButton = binding.actionButton
    private val cardParentLayout: MaterialCardView = binding.messageCard
    private val verticalCardParentLayout: ConstraintLayout = binding.rootLayout
    private val sectionSeparatorLayout: LinearLayout = binding.buttonLayout

    @Suppress("UNUSED_PARAMETER")
    private fun onButtonClicked(entry: Any, view: View) {
        val model = entry as SectionHeaderItem
        model.buttonAction?.invoke()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCardClicked(entry: Any, view: View) {
        val model = entry as SectionHeaderItem
        model.action?.invoke()
    }

    /**
     * Models of any other type are ignored, leaving the views as they were.
     */
    override fun bind(model: ListItemModel) {
        if (model is SectionHeaderItem) {
            val context = binding.root.context
            headerText.text = model.header

            // Hidden first and shown only when a subheader exists, so each bind sets the
            // visibility either way.
            subHeaderText.visibility = View.GONE
            model.subHeader?.let {
                subHeaderText.visibility = View.VISIBLE
                subHeaderText.text = it
            }

            // Same pattern as the subheader: without an actionButton the button stays GONE,
            // although its background, layout and listener below are still set.
            button.visibility = View.GONE
            model.actionButton?.let { actionButton ->
                button.visibility = View.VISIBLE
                button.text = actionButton.title

                // Each icon is scaled to iconSize and tinted only when a colour id is given; a
                // missing icon or a null result leaves that side without a drawable.
                val leftDrawable = actionButton.leftIcon?.let {
                    DrawableHelper.getScaledDrawable(context, it, actionButton.iconSize)?.apply {
                        actionButton.leftIconColor?.let { it1 -> setTint(getColor(context, it1)) }
                    }
                }
                val rightDrawable = actionButton.rightIcon?.let {
                    DrawableHelper.getScaledDrawable(context, it, actionButton.iconSize)?.apply {
                        actionButton.rightIconColor?.let { it1 -> setTint(getColor(context, it1)) }
                    }
                }

                button.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null)
                // Horizontal padding comes from the button model, while vertical padding is a
                // fixed 8 dp.
                val horizontal = UiUtils.dpToPx(context, actionButton.buttonPadding)
                val vertical = UiUtils.dpToPx(context, 8)
                button.setPadding(horizontal, vertical, horizontal, vertical)
            }
            button.background = ContextCompat.getDrawable(context, model.buttonStyle.drawable)

            // The second LayoutParams argument is the height, so this value sets the button's
            // height while its width wraps the content.
            val buttonWidth = UiUtils.pxToDp(context, 42)
            button.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonWidth).apply {
                topMargin = UiUtils.dpToPx(context, 12)
                gravity = model.buttonPosition
            }
            // The listener is attached even when the button is hidden; it calls buttonAction only
            // if the model has one.
            button.setOnClickListener { onButtonClicked(model, it) }

            // A border config without a border width falls back to the plain card style
            model.borderConfig?.let {
                cardParentLayout.setCardBackgroundColor(ContextCompat.getColor(context, it.backgroundColor))
                cardParentLayout.radius = it.cornerRadius
                cardParentLayout.setStrokeColor(ContextCompat.getColor(context, it.borderColor))
                // Stroke width is assigned only when borderWidth is set, converted through
                // UiUtils.pxToDp.
                it.borderWidth?.let { it1 -> cardParentLayout.strokeWidth = UiUtils.pxToDp(context, it1) }
            } ?: run {
                cardParentLayout.setCardBackgroundColor(ContextCompat.getColor(context, StringIds.defaultBackgroundColor))
                cardParentLayout.radius = 0f
                cardParentLayout.elevation = 0f
                cardParentLayout.strokeWidth = 0
            }

            // A card tap calls the model's optional action; a null action makes the tap do
            // nothing.
            cardParentLayout.setOnClickListener { onCardClicked(model, it) }

            // The same horizontal value pads both sides; top and bottom come separately from the
            // model's VerticalPadding.
            val horizontal = UiUtils.dpToPx(context, model.horizontalPadding)
            verticalCardParentLayout.setPadding(
                horizontal,
                UiUtils.dpToPx(context, model.padding.top),
                horizontal,
                UiUtils.dpToPx(context, model.padding.bottom)
            )
            verticalCardParentLayout.setBackgroundColor(getColor(context, model.backgroundColor))
            sectionSeparatorLayout.visibility = if (model.showSeparator) View.VISIBLE else View.GONE
        }
    }
}
