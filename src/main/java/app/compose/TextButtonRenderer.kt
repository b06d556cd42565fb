/*
 * Shows list items as a Compose text button. The model holds the button's settings and creates the
 * holder, and bind draws the button into the holder's ComposeView. bind ignores models of any
 * other type.
 */
package app.compose

import analytics.StyledIcon
import app.theme.FontToken
import app.theme.textStyle
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import android.view.View
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextStyle

class TextButtonRenderer(private val composeView: ComposeView) : BaseViewHolder(composeView.rootView) {
    override fun bind(model: ListItemModel) {
        when (model) {
            is TextButtonModel -> composeView.setContent {
                // Keyed on the model, a data class compared by value, so an equal model rebinds
                // with the same lambda. A null action makes clicks do nothing.
                val stableOnClick: () -> Unit = remember(model) { { model.action?.invoke() } }
                // cornerRadius and testTag are not passed, so the button uses the style's corner
                // radius and an empty tag.
                TextButton(
                    modifier = model.modifier,
                    buttonLabel = model.title,
                    textStyle = model.textStyle,
                    style = model.style,
                    leadingIcon = model.leadingIcon,
                    trailingIcon = model.trailingIcon,
                    onClick = stableOnClick,
                    contentPadding = model.contentPadding
                )
            }
        }
    }

    data class TextButtonModel(
        val modifier: Modifier = Modifier,
        val title: String,
        val textStyle: TextStyle = FontToken.StandardTokens.bodyMedium.textStyle(),
        val leadingIcon: StyledIcon? = null,
        val trailingIcon: StyledIcon? = null,
        val style: ButtonStyle = ButtonStyle.REGULAR,
        val contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
        val action: (() -> Unit)? = null
    ) : ListItemModel(ComponentType.BUTTON.ordinal), ViewHolderFactory {
        override fun createViewHolder(view: View): BaseViewHolder {
            // The given view must be a ComposeView, or the cast throws ClassCastException.
            return TextButtonRenderer(composeView = view as ComposeView)
        }
    }
}
