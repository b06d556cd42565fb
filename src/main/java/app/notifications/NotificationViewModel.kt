package app.notifications

import androidx.lifecycle.P_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.notifications2.PushNotificationService
import app.obdavik.ObdaVik
import dc.c0_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class NotificationViewModel : ViewModel() {

    val loading = P_2<Boolean>()

    /**
     * Only read-only StateFlow views are exposed; updates stay inside this class.
     */
    private val mutableNotifications = MutableStateFlow(ArrayList<ObdaVik>())

    private val mutableCount = MutableStateFlow(0)
    val notificationCount: StateFlow<Int> = mutableCount

    val notifications: StateFlow<ArrayList<ObdaVik>> = mutableNotifications

    fun loadNotificationCount(token: String) {
        viewModelScope.launch(context = c0_2.b()) {
            PushNotificationService.fetchNotifications(token,
                {
                    // Counts unseen alerts: three alerts with one seen gives 2.
                    val count = it.toTypedArray().fold(0) { total, next -> if (next.isSeen) total else total + 1 }
                    mutableCount.value = count
                },
                {
                    // On failure the badge count resets to 0.
                    mutableCount.value = 0
                })
        }
    }

    fun loadNotifications(token: String) {
        // Both callbacks clear loading, so it ends on failure too.
        loading.l(true)
        viewModelScope.launch(context = c0_2.b()) {
            PushNotificationService.fetchNotifications(token,
                {
                    loading.l(false)
                    mutableNotifications.value = it
                },
                {
                    loading.l(false)
                    // On failure the list is replaced with an empty one.
                    mutableNotifications.value = arrayListOf()
                })
        }
    }
}
