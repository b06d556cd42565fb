/*
 * Builds an account-details form as one list section: a header, an optional message box, editable
 * first name, last name and phone fields, then a spacer, the primary button and a small trailing
 * spacer. populate rebuilds the whole list each time and keeps the given UserResponse in
 * currentUser. The edit-text callbacks overwrite currentUser's fields as the user types, so a
 * later populate with no argument redraws the user's unsaved edits. The message box and the button
 * both report through onCellClick with a tag, "messageCard" or "primaryButton".
 */
package account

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
import au.com.evtevik.StringResources
import au.com.evtevik.activity.more.myaccount.model.UserResponse

class AccountFormAdapter(
    context: Activity,
    private val onCellClick: (UserResponse, String) -> Unit
) : SectionAdapter() {

    private val activity = context
    /**
     * The user the form shows and edits; it starts as an empty UserResponse and is replaced only
     * when populate receives a non-null user.
     */
    private var currentUser = UserResponse()

    private fun createTitleCell(title: String): SpannableActionItem {
        return SpannableActionItem(SpannableTextBuilder.createSpannable(title))
    }

    fun getItemCount2(): Int = items.size

    fun populate(userResponse: UserResponse? = null, message: String? = "") {
        // Clearing first lets populate run any number of times without duplicating rows.
        items.clear()
        userResponse?.let { currentUser = it }

        val headerTitle = activity.getString(StringResources.accountDetailsTitle)

        items.add(TitleSubtitleItem(headerTitle))



        // A null or empty message adds no info box, so the default "" hides it.
        if (message != null && message.isNotEmpty()) {
            val messageText = SpannableString.valueOf(message)
            items.add(InfoBoxModel(messageText = messageText, infoBoxStyle = ColorStyle.MY_ACCOUNT_STYLE, action = { onCellClick.invoke(currentUser, "messageCard") }))
        }

        items.add(createTitleCell(activity.getString(StringResources.firstNameLabel)))
        // Each field shows the stored value and its error text from currentUser, and its action
        // writes every change straight back into that same object.
        items.add(EditTextModel(
            hint = activity.getString(StringResources.firstNameLabel),
            inputText = currentUser.firstName,
            imeOption = EditorInfo.IME_ACTION_NEXT,
            errorMessage = currentUser.firstNameError,
            topPadding = 8,
            action = { text -> currentUser.firstName = text }
        ))

        items.add(createTitleCell(activity.getString(StringResources.lastNameLabel)))
        items.add(EditTextModel(
            hint = activity.getString(StringResources.lastNameLabel),
            inputText = currentUser.lastName,
            imeOption = EditorInfo.IME_ACTION_NEXT,
            errorMessage = currentUser.lastNameError,
            topPadding = 8,
            action = { text -> currentUser.lastName = text }
        ))

        items.add(createTitleCell(activity.getString(StringResources.phoneLabel)))
        // The phone field uses the phone keyboard and the Done action, ending the Next chain that
        // runs through the two name fields.
        items.add(EditTextModel(
            hint = activity.getString(StringResources.phoneLabel),
            inputText = currentUser.phone,
            errorMessage = currentUser.phoneError,
            inputType = InputType.TYPE_CLASS_PHONE,
            imeOption = EditorInfo.IME_ACTION_DONE,
            topPadding = 8,
            action = { text -> currentUser.phone = text }
        ))


        items.add(SpacerModel(64, 64))

        // Only the edited name and phone fields are sent on submit
        items.add(ButtonItem(activity.getString(StringResources.primaryButtonLabel), ButtonStyle.RED, action = {
            val response = UserResponse().apply {
                firstName = currentUser.firstName
                lastName = currentUser.lastName
                phone = currentUser.phone
            }
            onCellClick.invoke(response, "primaryButton")
        }))

        items.add(ImpressionSpacerModel(height = 16))

    }
}
