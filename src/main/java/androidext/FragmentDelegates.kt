package androidext

import androidx.fragment.app.Fragment

/**
 * Each call creates a new AutoClearedValue bound to this receiver.
 */
fun <T : Any> Fragment.fragmentDelegate() =
    AutoClearedValue<T>(this)
