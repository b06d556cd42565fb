package app.savedstate2

import android.os.Bundle
import l2.v0_2
import z2.c_2

// Reads SavedState values directly from a Bundle (no intermediate transformation)
internal class BundleArgsState(
    private val savedState: Bundle,
    private val typeMap: Map<String, v0_2<*>>,
) : SavedState() {

    /**
     * Presence is decided from the Bundle alone, so a key can be contained yet read as null when
     * typeMap has no entry for it.
     */
    override fun contains(key: String): Boolean =
        c_2.b(c_2.a(savedState), key)

    /**
     * Keys without an entry in typeMap read as null, whatever the Bundle holds.
     */
    override fun get(key: String): Any? =
        typeMap[key]?.a(savedState, key)
}
