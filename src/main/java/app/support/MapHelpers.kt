package app.support

import t.S_2

/** Inline wrapper around an [S_2] map. */
@JvmInline
value class MapHolder<K, V>(val map: S_2<Any, Any> = S_2()) {
    fun clear() {
        map.k()
    }

    fun isEmpty(): Boolean = map.h()
}
