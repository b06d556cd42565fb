/*
 * Binds a row made of a text, an icon, a background colour and two divider views from a CardModel.
 * CardModel is both the list item data for the item_row layout and the factory that binds that
 * layout into a CardViewHolder. That holder's bind2 then copies the model's fields into the views.
 * Value-style equals and hashCode let two models with the same contents count as equal.
 */
package cards

import analytics.UiUtils
import android.text.SpannableString
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.binding.ItemRowBinding2
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.VerticalPadding
import app.ui.items.ViewHolderFactory
import au.com.evtevik.R

class CardViewHolder(private val binding: ItemRowBinding2) : BaseViewHolder(binding.root) {
    class CardModel(
        val title: SpannableString,
        @DrawableRes val imageName: Int,
        val padding: VerticalPadding =
            VerticalPadding(8),
        @ColorRes

        val backgroundColor: Int = R.color.default_background
    ) : ListItemModel(R.layout.item_row), ViewHolderFactory {
        override fun createViewHolder(view: View): BaseViewHolder {
            val itemRowBinding = ItemRowBinding2.bind(view)
            return CardViewHolder(itemRowBinding)
        }

        /**
         * Equality compares title, imageName, padding and backgroundColor in that order and stops
         * at the first mismatch; hashCode uses the same four fields, so equal models hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is CardModel) {
                return false
            }
            val model = other
            if (title != model.title) {
                return false
            }
            if (imageName != model.imageName) {
                return false
            }
            return if (padding != model.padding) {
                false
            } else backgroundColor == model.backgroundColor
        }

        override fun hashCode(): Int {
            // Example: with a title hash of 5, imageName 2, a padding hash of 0 and
            // backgroundColor 1, the result goes 5, then 157, then 4867, then 150878.
            var result = title.hashCode()
            result = 31 * result + imageName
            result = 31 * result + padding.hashCode()
            result = 31 * result + backgroundColor
            return result
        }

        override fun toString(): String {
            return "Model(" +
                    "title=" + title +
                    ", imageName=" + imageName +
                    ", padding=" + padding +
                    ", backgroundColor=" + backgroundColor +
                    ")"
        }
    }

    override fun bind2(model: ListItemModel) {
        if (model is CardModel) {
            val context = binding.getRoot().getContext()
            val textView = binding.text
            textView.text = model.title
            binding.container.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    model.backgroundColor
                )
            )
            binding.icon.setImageResource(model.imageName)
            // Each divider's LayoutParams is read, changed and assigned back so the view picks up
            // the new height; the top padding sets the bottom divider and the bottom padding sets
            // the top divider.
            var layoutParams = binding.bottomDivider.layoutParams
            layoutParams.height =
                UiUtils.pxToDp(context, model.padding.top)
            binding.bottomDivider.layoutParams = layoutParams
            layoutParams = binding.topDivider.layoutParams
            layoutParams.height = UiUtils.pxToDp(context, model.padding.bottom)
            binding.topDivider.layoutParams = layoutParams
        }
    }
}
