package checkbox

import android.text.SpannableString
import androidx.annotation.ColorRes
import app.ui.items.CheckboxModel
import au.com.evtevik.AppContext
import enquiry.CheckboxState

/**
 * A ticked or unticked enquiry option, as the project's checkbox row (CheckboxModel). A tap on the
 * row flips the tick, writes it into [checkbox].isSelected and then runs [action].
 */
fun CheckboxItem(
    checked: Boolean,
    checkbox: CheckboxState,
    @ColorRes color: Int,
    action: () -> Unit,
): CheckboxModel = CheckboxModel(
    title = SpannableString(AppContext.getInstance().getString(checkbox.enquiryCheckbox.checkboxText)),
    isChecked = checked,
    backgroundColor = color,
) { isChecked ->
    checkbox.isSelected = isChecked
    action()
}
