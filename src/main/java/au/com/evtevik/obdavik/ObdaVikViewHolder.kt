/*
 * Binds a message card row. Title, message and subtitle each start hidden and are shown only when
 * their model field is non-null, so a recycled view does not show a field the new model lacks.
 * Only the message is parsed as HTML. A non-null buttonStyle shows the divider and settings
 * container, sets the button label and an optional icon, and makes a tap anywhere on the row run
 * buttonClick.
 */
package au.com.evtevik.obdavik

import android.text.Html
import android.view.View
import app.binding.ObdaVikCardBinding
import app.obdavik.ObdaVikMessageItem
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel

/**
 * Binds ObdaVikMessageItem rows; any other model leaves the views untouched.
 */
class ObdaVikViewHolder(private val binding: ObdaVikCardBinding) : BaseViewHolder(binding.root) {

    private val divider = binding.aLine
    private val messageView = binding.message
    private val subtitleView = binding.subtitle
    private val titleView = binding.title
    private val settingsButton = binding.settingsButton
    private val settingsContainer = binding.settingsContainer


    override fun bind(model: ListItemModel) {
        val alertMessageItem = model as? ObdaVikMessageItem ?: return
        val viewItem = this.itemView

        titleView.visibility = View.GONE
        alertMessageItem.title?.let { title ->
            titleView.visibility = View.VISIBLE
            titleView.text = title
        }
        messageView.visibility = View.GONE
        alertMessageItem.message?.let { message ->
            messageView.visibility = View.VISIBLE
            messageView.text = Html.fromHtml(message)
        }
        subtitleView.visibility = View.GONE
        alertMessageItem.subtitle?.let { subtitle ->
            subtitleView.visibility = View.VISIBLE
            subtitleView.text = subtitle
        }

        settingsContainer.visibility = View.GONE
        divider.visibility = View.GONE
        alertMessageItem.buttonStyle?.let { buttonStyle ->
            divider.visibility = View.VISIBLE
            settingsContainer.visibility = View.VISIBLE

            settingsButton.text = buttonStyle.label
            // A negative index skips the icon. START puts the icon before the label, END puts it
            // after, and a null phase leaves the drawables unchanged.
            if (buttonStyle.index > -1) {
                when (buttonStyle.phase) {
                    ObdaVikState.SessionPhase.START -> {
                        settingsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(buttonStyle.index, 0,0,0)
                    }
                    ObdaVikState.SessionPhase.END -> {
                        settingsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,buttonStyle.index,0)
                    }
                    null -> {}
                }
            }
            // The listener is attached to the whole row view, not settingsButton, and only when a
            // buttonStyle is present.
            viewItem.setOnClickListener { alertMessageItem.buttonClick() }
        }
    }
}
