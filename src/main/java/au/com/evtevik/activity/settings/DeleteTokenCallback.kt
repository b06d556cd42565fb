/*
 * Handles the dialog for removing a push device token. It dismisses the dialog held in dialogRef,
 * asks PushNotificationService to remove the chosen token for the account, and reports success or
 * the error text through the settings screen's showMessage.
 */
package au.com.evtevik.activity.settings

import account2.UserAccount
import app.listing.ui.GenericDialogCallback
import app.listing.ui.GenericFilterDialog
import kotlin.jvm.internal.Ref
import app.notifications2.PushNotificationService

class DeleteTokenCallback internal constructor(
    private val dialogRef: Ref.ObjectRef<GenericFilterDialog?>,
    private val userAccount: UserAccount,
    private val outer: DebugMenuSettings,
    private val token: String
) : GenericDialogCallback {
    /**
     * The selected item's toString() is both the token sent for removal and the token named in the
     * messages. The dialog closes before the request, so the outcome only reaches the user as a
     * message.
     */
    fun removeToken(item: Any) {
        dialogRef.element?.dismiss()
        PushNotificationService.removeDeviceToken(
            userAccount.token,
            item.toString(),
            { logDeletedToken(outer, item.toString()) },
            { s -> logDeleteFailure(outer, item, s) }
        )
    }

    override fun onCancel() {
        dialogRef.element?.dismiss()
    }

    private fun logDeletedToken(outer: DebugMenuSettings, token: String) {
        outer.showMessage("Deleted token $token")
    }

    private fun logDeleteFailure(outer: DebugMenuSettings, item: Any, error: String) {
        outer.showMessage("Could not remove token $item Error: $error")
    }
}
