package items

import app.ui.items.EditTextModel

/**
 * A form's text field row: the value, its placeholder and an error text that shows only while
 * showError is set.
 */
object TextFieldItem {
    @Suppress("FunctionName")
    fun Model(
        currentValue: String?,
        placeholder: String,
        imeOptions: Int? = null,
        error: CharSequence? = null,
        showError: Boolean = false,
        topSpacingDp: Int = 8,
        bottomSpacingDp: Int = 8,
        maxChars: Int? = null,
        onValueChange: (String) -> Unit,
    ): EditTextModel = EditTextModel(
        inputText = currentValue,
        hint = placeholder,
        imeOption = imeOptions,
        errorMessage = if (showError) error?.toString() else null,
        topPadding = topSpacingDp,
        bottomPadding = bottomSpacingDp,
        maxLength = maxChars,
        action = onValueChange
    )
}
