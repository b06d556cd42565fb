/*
 * Renders list items through a ComposeView. bind2 checks the model's type and, for a MessageModel,
 * sets the view's content to a MessageView built from that model's fields. MessageModel carries
 * the item data, reports MORE_ITEM_VIEW's ordinal as its view type, and acts as the factory that
 * wraps a view in this holder.
 */
package app.compose

import android.view.View
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import analytics.StyledIcon
import app.ui.items.BaseViewHolder
import app.ui.items.ButtonLayoutConfig
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import androidx.compose.ui.text.AnnotatedString

class ComposeViewHolder2(private val composeView: ComposeView): BaseViewHolder(composeView.rootView) {
  override fun bind2(model: ListItemModel) {
    // A model that is not a MessageModel falls through without calling setContent, so the view
    // keeps whatever content it already had.
    when (model) {
      is MessageModel -> {
        composeView.setContent {

          MessageView(
              modifier = model.modifier,
              title = model.title,
              leadingIcon = model.leadingIcon,
              trailingIcon = model.trailingIcon,
              badgeConfig = model.badgeConfig,
              action = model.action
          )
        }
      }
    }
  }


  data class MessageModel(
      val modifier: Modifier = Modifier,
      val title: AnnotatedString,
      val leadingIcon: StyledIcon? = null,
      val trailingIcon: StyledIcon? = null,
      val badgeConfig: ButtonLayoutConfig? = null,

      val action: () -> Unit,
  ) :
      ListItemModel(ComponentType.MORE_ITEM_VIEW.ordinal),
      ViewHolderFactory {
    override fun createViewHolder(view: View): BaseViewHolder {
      // The view must be a ComposeView, because any other view makes this cast throw
      // ClassCastException.
      return ComposeViewHolder2(view as ComposeView)
    }

    override fun toString(): String {
      return "Model(modifier=" + modifier + ", title=" + title + ", leadingIcon=" + leadingIcon +
          ", trailingIcon=" + trailingIcon + ", badgeConfig=" + badgeConfig + ", action=" + action + ")"
    }
  }

}
