/*
 * Creates an AutoClearedValue of type T bound to the calling fragment.
 */
package androidext

import androidx.fragment.app.Fragment

fun <T : Any> Fragment.fragmentDelegate() =
    AutoClearedValue<T>(this)
