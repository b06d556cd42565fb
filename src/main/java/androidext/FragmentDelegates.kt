package androidext

import androidx.fragment.app.q_2

/**
 * Each call creates a new AgencyRowModel bound to this receiver.
 */
fun <T> q_2.fragmentDelegate() =
    AgencyRowModel<T>(this)
