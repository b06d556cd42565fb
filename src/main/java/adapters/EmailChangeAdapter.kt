package adapters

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
 * The change-email form: the new address twice, with each field's error, an optional message box
 * and the submit button. Actions reach onCellClick with the tags "primaryButton" and
 * "messageCard".
 */
class EmailChangeAdapter(
    private val activity: Activity,
    private val onCellClick: (UserResponse, String) -> Unit
) : SectionAdapter() {

    private var currentUser = UserResponse()

    private fun createTitleCell(title: String): SpannableActionItem {
        return SpannableActionItem(SpannableTextBuilder.createSpannable(title))
    }

    /**
     * Rebuilds every row. A null user starts an empty form; a null or empty message adds no box.
     */
    fun updateItems(userResponse: UserResponse? = null, message: String? = "") {
        items.clear()
        currentUser = userResponse ?: UserResponse()

        items.add(TitleSubtitleItem(activity.getString(StringResources.changeEmailTitle)))
        if (!message.isNullOrEmpty()) {
            items.add(InfoBoxModel(messageText = SpannableString.valueOf(message), infoBoxStyle = ColorStyle.MY_ACCOUNT_STYLE, action = { onCellClick.invoke(currentUser, "messageCard") }))
        }

        items.add(createTitleCell(activity.getString(R.string.new_email_label)))
        items.add(EditTextModel(
            hint = activity.getString(R.string.new_email_label),
            inputText = currentUser.emailAddress,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            imeOption = EditorInfo.IME_ACTION_NEXT,
            errorMessage = currentUser.emailAddressError,
            action = { text -> currentUser.emailAddress = text }
        ))

        items.add(createTitleCell(activity.getString(R.string.confirm_email_label)))
        items.add(EditTextModel(
            hint = activity.getString(R.string.confirm_email_label),
            inputText = currentUser.confirmEmailAddress,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            imeOption = EditorInfo.IME_ACTION_DONE,
            errorMessage = currentUser.confirmEmailAddressError,
            action = { text -> currentUser.confirmEmailAddress = text }
        ))

        items.add(SpacerModel(64, 64))
        // A fresh user carries only the two addresses, so earlier field errors are not sent back.
        items.add(ButtonItem(activity.getString(StringResources.primaryButtonLabel), ButtonStyle.RED, action = {
            onCellClick.invoke(UserResponse(emailAddress = currentUser.emailAddress, confirmEmailAddress = currentUser.confirmEmailAddress), "primaryButton")
        }))
        items.add(ImpressionSpacerModel(height = 16))
    }
}
