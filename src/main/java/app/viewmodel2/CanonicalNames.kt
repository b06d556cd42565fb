package app.viewmodel2

import Zb.b_2

// Name of the class, or null when there is no class.
internal fun b_2<*>?.canonicalName(): String? = this?.a()
