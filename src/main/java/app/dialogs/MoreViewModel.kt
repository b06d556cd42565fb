/*
 * Holds the More screen state and passes one-off navigation requests to the UI as events. Every
 * onEvent call runs in viewModelScope. Navigation, refresh and logout events are re-emitted on the
 * shared flow. Logout, user changes and environment changes also update the state flow.
 */
package app.dialogs

import account2.UserAccount
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import au.com.evtevik.activity.settings.AppEnvironment
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.more.MoreEvent
import app.more.MoreUiState

class MoreViewModel : ViewModel() {
    private val mutableState = MutableStateFlow(MoreUiState())
    val state: StateFlow<MoreUiState> = mutableState

    /**
     * It has no replay or extra buffer, so an event emitted while nothing collects is dropped.
     */
    private val eventChannel = MutableSharedFlow<MoreEvent>()
    val events = eventChannel.asSharedFlow()

    fun onEvent(event: MoreEvent) {
        viewModelScope.launch {
            when(event) {
                MoreEvent.OpenNotifications -> eventChannel.emit(event)
                is MoreEvent.OpenShortlist -> eventChannel.emit(event)
                MoreEvent.Refresh -> eventChannel.emit(event)
                MoreEvent.Logout -> {
                    // The state is cleared before Logout is emitted, so collectors that react to
                    // it already see a logged-out state.
                    mutableState.update { it.copy(user = null, loggedIn = false) }
                    eventChannel.emit(event)
                }
                is MoreEvent.UserChanged -> {
                    // loggedIn follows the user: a null user means logged out.
                    mutableState.update { it.copy(user = event.user, loggedIn = event.user != null) }
                }
                is MoreEvent.EnvironmentChanged -> {
                    mutableState.update { it.copy(environment = event.environment) }
                }
            }
        }
    }

    fun setUser(evtevikUser: UserAccount?) {
        mutableState.update {
            // Unlike UserChanged, this also re-reads the current environment in the same update.
            it.copy(environment = AppEnvironment.current(), user = evtevikUser, loggedIn = evtevikUser != null)
        }
    }
}
