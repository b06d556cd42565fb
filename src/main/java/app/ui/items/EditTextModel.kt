/*
 * List item describing a text field: optional start drawable, input type, IME option, initial
 * text, error and max length, a required hint, and an action that takes a String.
 */
package app.ui.items

import android.view.View
import app.binding.SearchBarBinding
import au.com.evtevik.R

class EditTextModel(
    val startDrawable: Int? = null,
    val inputType: Int? = null,
    val imeOption: Int? = null,
    val inputText: String? = null,
    val hint: String,
    val errorMessage: String? = null,
    val topPadding: Int = 8,
    val bottomPadding: Int = 8,
    val maxLength: Int? = null,
    val backgroundStyle: BackgroundStyle? = null,
    val action: (String) -> Unit) : ListItemModel(R.layout.search_bar), ViewHolderFactory {
    /**
     * The view must be inflated from search_bar, because SearchBarBinding.bind looks up that
     * layout's child views.
     */
    override fun createViewHolder(view: View): BaseViewHolder {
        return EditTextViewHolder(SearchBarBinding.bind(view))
    }
}
