/*
 * List item for a single input row: optional start drawable, input type, IME option, initial text
 * and error, a required hint, and an action that takes a String.
 */
package app.ui.items

import android.view.View
import app.binding.InputRowBinding
import au.com.evtevik.R

class SimpleInputModel(
    val startDrawable: Int? = null,
    val inputType: Int? = null,
    val imeOption: Int? = null,
    val inputText: String? = null,
    val hint: String,
    val errorMessage: String? = null,
    val topPadding: Int = 8,
    val bottomPadding: Int = 8,
    val action: (String) -> Unit) : ListItemModel(R.layout.input_row), ViewHolderFactory {
    /**
     * The view must be inflated from input_row for InputRowBinding to bind it.
     */
    override fun createViewHolder(view: View): BaseViewHolder {
        return SimpleInputViewHolder(InputRowBinding.bind(view))
    }
}
