/*
 * Loads notifications or their unseen count for a token on the IO dispatcher and exposes them as
 * StateFlows, with loading as LiveData. Failures reset the exposed value to zero or to an empty
 * list.
 */
package app.notifications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.notifications2.PushNotificationService
import app.obdavik.ObdaVik
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class NotificationViewModel : ViewModel() {

    val loading = MutableLiveData<Boolean>()

    private val mutableNotifications = MutableStateFlow(ArrayList<ObdaVik>())

    private val mutableCount = MutableStateFlow(0)
    val notificationCount: StateFlow<Int> = mutableCount

    val notifications: StateFlow<ArrayList<ObdaVik>> = mutableNotifications

    fun loadNotificationCount(token: String) {
        viewModelScope.launch(context = Dispatchers.IO) {
            PushNotificationService.fetchNotifications(token,
                {
                    // Counts unseen notifications: seen flags true, false, false give 2.
                    val count = it.toTypedArray().fold(0) { total, next -> if (next.seen) total else total + 1 }
                    mutableCount.value = count
                },
                {
                    mutableCount.value = 0
                })
        }
    }

    fun loadNotifications(token: String) {
        loading.postValue(true)
        viewModelScope.launch(context = Dispatchers.IO) {
            PushNotificationService.fetchNotifications(token,
                {
                    // postValue rather than setValue, since this callback may not run on the main
                    // thread.
                    loading.postValue(false)
                    mutableNotifications.value = it
                },
                {
                    loading.postValue(false)
                    // StateFlow skips values equal to the current one, so an error while the list
                    // is already empty emits nothing new.
                    mutableNotifications.value = arrayListOf()
                })
        }
    }
}
