/*
 * Shows a Compose message view as an item in a list built from view holders. Model carries the
 * message view's type and creates a ComposeViewHolder from a ComposeView. bind2 then renders the
 * model's modifier, config and action into that view.
 */
package app.compose

import android.view.View
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory

class ComposeViewHolder(private val composeView: ComposeView) :
        BaseViewHolder(composeView.rootView) {

    override fun bind2(model: ListItemModel) {
        // Any other model type is ignored, so the view keeps whatever content it was last given.
        if (model is Model) {
            composeView.setContent { renderMessageView(model.modifier, model.config, model.action) }
        }
    }

    data class Model(val modifier: Modifier = Modifier, val config: MessageViewConfig, val action: (() -> Unit)? = null) :
            ListItemModel(ComponentType.MESSAGE_VIEW.ordinal), ViewHolderFactory {
        /**
         * The cast throws if the supplied view is not a ComposeView.
         */
        override fun createViewHolder(view: View): BaseViewHolder {
            return ComposeViewHolder(view as ComposeView)
        }
    }
}
