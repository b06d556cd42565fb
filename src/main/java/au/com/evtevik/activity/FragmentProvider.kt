package au.com.evtevik.activity

import androidx.fragment.app.q_2
import kotlin.jvm.internal.Lambda

/**
 * Returns the same fragment instance on every call.
 */
class FragmentProvider(
    private val fragment: q_2
) : Lambda<q_2>(0), Function0<q_2> {

    override fun invoke(): q_2 {
        return fragment
    }
}
