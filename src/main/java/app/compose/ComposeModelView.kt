/*
 * Shows one styled text item inside a Compose-backed list holder. Model carries the text, style,
 * alignment, colour and optional click action, and it creates the holder for its view. bind2 then
 * replaces the ComposeView's content with drawStyledText built from those fields.
 */
package app.compose

import android.view.View
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import app.theme.ColorTokens
import app.theme.FontToken
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder
import app.ui.items.HasAction

class ComposeModelView(private val composeView: ComposeView) : BaseViewHolder(composeView.rootView) {
    override fun bind2(model: BaseListingModel) {
        // Any other model type leaves the view's earlier content unchanged. A Model replaces it
        // with a fresh composition on every bind.
        if(model is Model)
            composeView.setContent {
                drawStyledText(
                    model.modifier,
                    model.title,
                    model.token,
                    model.color,
                    model.alignment,
                    { model.action?.invoke() }
                )
            }
    }

    data class Model(
        val modifier: Modifier = Modifier,
        val title: String,
        val token: FontToken = FontToken.StandardTokens.bodyMedium,
        val alignment: Alignment = Alignment.TopStart,
        val color: Color = ColorTokens.neutralHeavyDefault,
        val action: (() -> Unit)? = null
    ) : BaseListingModel(ComponentType.DTEXT.ordinal),
        HasAction {
        /**
         * The view passed in must be a ComposeView; any other view type makes the cast throw.
         */
        override fun createViewHolder(view: View): BaseViewHolder = ComposeModelView(view as ComposeView)
    }
}
