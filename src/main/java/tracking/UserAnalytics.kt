package tracking

import au.com.evtevik.AppContext
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Ties Firebase Analytics events to the signed-in user's id, and unties them on sign-out.
 */
object UserAnalytics {

    fun identifyUser(userId: Int) {
        FirebaseAnalytics.getInstance(AppContext.getInstance()).setUserId(userId.toString())
    }

    fun clearUser() {
        FirebaseAnalytics.getInstance(AppContext.getInstance()).setUserId(null)
    }
}
