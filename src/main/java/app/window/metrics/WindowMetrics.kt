/*
 * Holds a window's bounds together with its density as a value type; equality and hashing use both
 * fields, and the bounds property converts the stored WindowBounds to a Rect on each read.
 */
package app.window.metrics

import android.graphics.Rect
import app.window.layout.WindowBounds

/**
 * Metrics of a window: its bounds as a [Rect] and its density.
 */
class WindowMetrics internal constructor(
        private val _bounds: WindowBounds,
        private val density: Float
) {

    /**
     * Wraps a plain Rect in WindowBounds for callers outside the module, where the primary
     * constructor is not visible.
     */
    constructor(bounds: Rect, density: Float) : this(WindowBounds(bounds), density)

    /**  Returns the bounds as a [Rect]. */
    val bounds: Rect
        get() = _bounds.toRect()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WindowMetrics

        if (_bounds != other._bounds) return false
        if (density != other.density) return false

        return true
    }

    override fun hashCode(): Int {
        var result = _bounds.hashCode()
        result = 31 * result + density.hashCode()
        return result
    }

    override fun toString(): String {
        return "WindowMetrics(_bounds=$_bounds, density=$density)"
    }
}
