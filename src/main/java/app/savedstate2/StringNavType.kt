package app.savedstate2

import android.os.Bundle
import l2.v0_2

// Argument type that stores nothing and always reads back null
object StringNavType : v0_2<String>(false) {
    override fun b(): String {
        return "unknown"
    }

    /**
     * Always null, so a value passed to h can never be read back.
     */
    override fun a(bundle: Bundle, key: String): String? {
        return null
    }

    override fun f(value: String): String {
        return "null"
    }

    override fun h(bundle: Bundle, key: String, value: String) {
        // no-op
    }
}
