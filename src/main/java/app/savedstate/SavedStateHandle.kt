/*
 * Keyed store of saved values in which a live flow for a key takes precedence over the plain map.
 * set writes through to any flow already held for the key. saveState, reached through
 * savedStateProvider, folds flow and provider values back into values and then packs the whole map
 * into a Bundle.
 */
package app.savedstate

import A1.d_2
import android.os.Bundle
import gc.v_2
import z2.g_2
import z2.k_2

internal class SavedStateHandle(initialState: Map<String, Any?> = emptyMap()) {
    private val savedStateProviders = mutableMapOf<String, g_2.b_2>()
    internal val values: MutableMap<String, Any?> = initialState.toMutableMap()
    private val flows = mutableMapOf<String, v_2<Any?>>()
    internal val liveFlows = mutableMapOf<String, v_2<Any?>>()

    val savedStateProvider: g_2.b_2 = g_2.b_2 { saveState() }

    private fun saveState(): Bundle {
        // Both loops run over copies of the maps. Provider results are written after flow values,
        // so a provider's result wins for a key that both hold.
        liveFlows.toMap().forEach { (k, v) -> set(k, v.value) }
        savedStateProviders.toMap().forEach { (k, v) -> set(k, v.k()) }
        return d_2.a(*values.map { it.key to it.value }.toTypedArray()).also { k_2.a(it) }
    }

    /**
     * A null flow value falls back to the plain map: a flow holding null with values[key] = 5
     * returns 5.
     */
    operator fun <T> get(key: String): T? = try {
        (liveFlows.get(key)?.value ?: values.get(key)) as T?
    } catch (e: ClassCastException) {
        remove<T>(key)
        null
    }

    fun <T> remove(key: String): T? {
        val value = values.remove(key)
        flows.remove(key)
        liveFlows.remove(key)
        return value as? T
    }

    /**
     * set never creates a flow; it updates only flows that already exist for the key.
     */
    operator fun <T> set(key: String, value: T) {
        values[key] = value
        flows[key]?.let { it.value = value }
        liveFlows[key]?.let { it.value = value }
    }
}
