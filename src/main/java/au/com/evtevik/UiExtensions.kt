/*
 * Helpers for view model factories, finding the host Activity and resolving colour resources
 * through ContextCompat.
 */
package au.com.evtevik

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Every create call returns this same instance cast to the requested type, whatever class is asked
 * for.
 */
fun <T: ViewModel> T.createFactory(): ViewModelProvider.Factory = object: ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return this@createFactory as T
    }
}

/**
 * Unwraps baseContext until an Activity appears; returns null once it reaches a context that is
 * not a ContextWrapper.
 */
fun Context.findActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

fun Context.getColor(colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

fun Context.getColorCompat(colorRes: Int): Int = getColor(colorRes)

fun Context.resolveColor(colorRes: Int): Int = getColor(colorRes)

/**
 * Renamed on the JVM because its static signature (Context, int) would clash with the
 * Context.getColor extension.
 */
@JvmName("getColorOf")
fun getColor(context: Context, colorRes: Int): Int {
    return ContextCompat.getColor(context, colorRes)
}
