package utils

import android.app.Activity
import com.google.android.material.snackbar.Snackbar

/**
 * A banner across the bottom of the screen saying that the server could not be reached.
 */
class ErrorBanner(private val activity: Activity) {

    fun show() {
        val root = activity.findViewById<android.view.View>(android.R.id.content) ?: return
        Snackbar.make(root, "An error occurred accessing the server. Please try again.", Snackbar.LENGTH_LONG).show()
    }
}
