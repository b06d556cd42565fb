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
     * Fetches the account details for the saved user's token, stores the user's first and last
     * names as the account screens do, and the e-mail address as the user name. Does nothing when
     * no user is signed in; a failed fetch leaves the saved details as they are.
     */
    fun refresh() {
        val preferences = AppPreferences.getInstance(context)
        val token = preferences.user?.token ?: return
        CoroutineScope(Dispatchers.IO).launch {
            MyAccountRepository().fetchAccountDetails(token).collect { result ->
                val details = result.getOrNull() ?: return@collect
                // The user may have signed out or in again while the details were on their way.
                val user = preferences.user?.takeIf { it.token == token } ?: return@collect
                user.firstName = details.firstName
                user.lastName = details.lastName
                preferences.saveUser(user)
                details.emailAddress?.takeIf { it.isNotEmpty() }?.let {
                    preferences.putString(PreferenceKey.USERNAME, it)
                }
            }
        }
    }
}
