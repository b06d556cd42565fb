package au.com.evtevik

import analytics.AppPreferences
import analytics.PreferenceKey
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import myaccount.repository.MyAccountRepository

/**
 * Keeps the signed-in user's saved details in step with the account service.
 */
class UserRepository(private val context: Context) {

    /**
     * Fetches the account details for the saved user's token and stores the e-mail address as
     * the user name. Does nothing when no user is signed in; a failed fetch leaves the saved
     * details as they are.
     */
    fun refresh() {
        val token = AppPreferences.getInstance(context).user?.token ?: return
        CoroutineScope(Dispatchers.IO).launch {
            MyAccountRepository().fetchAccountDetails(token).collect { result ->
                result.getOrNull()?.emailAddress?.takeIf { it.isNotEmpty() }?.let {
                    AppPreferences.getInstance(context).putString(PreferenceKey.USERNAME, it)
                }
            }
        }
    }
}
