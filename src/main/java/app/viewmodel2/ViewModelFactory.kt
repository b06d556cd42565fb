package app.viewmodel2

import Zb.b_2
import androidx.lifecycle.n0_2
import androidx.lifecycle.q0_2

/**
 * Factory that instantiates [modelClass] reflectively through its public
 * no-argument constructor.
 */
internal object ViewModelFactory : q0_2.c_2 {
    /**
     * Extras are not used; creation depends only on the class.
     */
    override fun <T : n0_2> create(
        modelClass: b_2<T>,
        extras: f2.a_2,
    ): T = ViewModelInstantiator.createViewModel(Qb.a_2.a(modelClass))
}
