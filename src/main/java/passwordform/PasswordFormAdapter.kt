package passwordform

import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import android.app.Activity
import android.text.InputType
import android.text.SpannableString
import android.view.inputmethod.EditorInfo
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.ColorStyle
import app.ui.items.EditTextModel
import app.ui.items.ImpressionSpacerModel
import app.ui.items.InfoBoxModel
import app.ui.items.SpacerModel
import app.ui.items.SpannableActionItem
import app.ui.items.TitleSubtitleItem
import au.com.evtevik.R
import au.com.evtevik.StringResources
import au.com.evtevik.activity.more.myaccount.model.UserResponse

/**
 * The change-password form: the current and the new password, with each field's error, an
 * optional message box and the submit button. Actions reach onCellClick with the tags
 * "primaryButton" and "messageCard".
 */
class PasswordFormAdapter(
    private val activity: Activity,
    private val onCellClick: (UserResponse, String) -> Unit
) : SectionAdapter() {

    private var currentUser = UserResponse()

    private fun createTitleCell(title: String): SpannableActionItem {
        return SpannableActionItem(SpannableTextBuilder.createSpannable(title))
    }

    fun rowCount(): Int = items.size

    /**
     * Rebuilds every row. A null user starts an empty form; a null or empty message adds no box.
     */
    fun buildRows(user: UserResponse? = null, message: String? = "") {
        items.clear()
        currentUser = user ?: UserResponse()

        items.add(TitleSubtitleItem(activity.getString(StringResources.changePasswordTitle)))
        if (!message.isNullOrEmpty()) {
            items.add(InfoBoxModel(messageText = SpannableString.valueOf(message), infoBoxStyle = ColorStyle.MY_ACCOUNT_STYLE, action = { onCellClick.invoke(currentUser, "messageCard") }))
        }

        items.add(createTitleCell(activity.getString(R.string.current_password_label)))
        items.add(EditTextModel(
            hint = activity.getString(R.string.current_password_label),
            inputText = currentUser.currentPassword,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
            imeOption = EditorInfo.IME_ACTION_NEXT,
            errorMessage = currentUser.currentPasswordError,
            action = { text -> currentUser.currentPassword = text }
        ))

        items.add(createTitleCell(activity.getString(R.string.new_password_label)))
        items.add(EditTextModel(
            hint = activity.getString(R.string.new_password_label),
            inputText = currentUser.newPassword,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
            imeOption = EditorInfo.IME_ACTION_DONE,
            errorMessage = currentUser.newPasswordError,
            action = { text -> currentUser.newPassword = text }
        ))

        items.add(SpacerModel(64, 64))
        // A fresh user carries only the two passwords, so earlier field errors are not sent back.
        items.add(ButtonItem(activity.getString(StringResources.primaryButtonLabel), ButtonStyle.RED, action = {
            onCellClick.invoke(UserResponse(currentPassword = currentUser.currentPassword, newPassword = currentUser.newPassword), "primaryButton")
        }))
        items.add(ImpressionSpacerModel(height = 16))
    }
}
