package graphics.painter

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection

/**
 * A [Painter] draws in the current [DrawScope].
 *
 * To create your own [Painter], implement [onDraw], which [draw] invokes.
 */
abstract class Painter {
    /**
     * When useLayer is true, drawing goes through saveLayer with this paint, which is created only
     * when a layer is first needed.
     */
    private var cachedPaint: Paint? = null
    private var useLayer = false

    /**
     * The intrinsic size of the [Painter].
     * The natural size at which this [Painter] should be rendered
     * within a layout rendering context.
     */
    abstract val intrinsicSize: Size

    /**
     * Specify an alpha value between 0 and 1 for the content to be drawn against the default
     * layer.
     */
    private var alpha: Float = 1.0f

    /**
     * Used when drawing some content with an alpha value.
     *
     * Returns true if the alpha value will be applied internally, false otherwise.
     */
    protected open fun applyAlpha(alpha: Float): Boolean = false

    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    /**
     * Function instance that forwards to [onDraw].
     */
    private val drawCallback: DrawScope.() -> Unit = { onDraw() }

    /**
     * Callback invoked whenever the layout direction changes on the draw scope. Implementations of
     * Painter objects can act accordingly if necessary.
     *
     * @param layoutDirection new layout direction.
     */
    protected open fun onLayoutDirectionChanged(layoutDirection: LayoutDirection): Boolean = false

    /**
     * Color filter last applied to the content, or null when there is none.
     */
    private var colorFilter: ColorFilter? = null

    /**
     * Callback invoked to apply a color filter to any subsequent drawing operations.
     *
     * Return true indicates this Painter should consume the provided color filter.
     * Returning false falls back to drawing through an offscreen layer.
     *
     * @param colorFilter the color filter that is to be set. Null indicates there is no
     * current filter applied.
     */
    protected open fun applyColorFilter(colorFilter: ColorFilter?): Boolean = false

    private fun ensureAlpha(alpha: Float) {
        // Acts only on a change. Since the initial value is 1.0f, an opaque first draw touches
        // neither the subclass nor the paint.
        if (this.alpha != alpha) {
            // We let subclasses handle the alpha internally. Otherwise,
            // if the value is not 1.0 we draw through a saveLayer() and if
            // the value is fully opaque we reset any layer which may have
            // been established earlier
            if (!applyAlpha(alpha)) {
                if (alpha == 1.0f) {
                    // Updates an existing paint but never creates one for the opaque case.
                    cachedPaint?.alpha = alpha
                    useLayer = false
                } else {
                    ensurePaint().alpha = alpha
                    useLayer = true
                }
            }
            this.alpha = alpha
        }
    }

    private fun ensureColorFilter(colorFilter: ColorFilter?) {
        // As with alpha, acts only when the filter differs from the last one applied.
        if (this.colorFilter != colorFilter) {
            if (!applyColorFilter(colorFilter)) {
                if (colorFilter == null) {
                    cachedPaint?.colorFilter = null
                    useLayer = false
                } else {
                    ensurePaint().colorFilter = colorFilter
                    useLayer = true
                }
            }
            this.colorFilter = colorFilter
        }
    }

    private fun ensureLayoutDirection(rtl: LayoutDirection) {
        if (layoutDirection != rtl) {
            // The return value is ignored, and the new direction is recorded either way.
            onLayoutDirectionChanged(rtl)
            layoutDirection = rtl
        }
    }

    /**
     * Created at most once and reused across draws.
     */
    private fun ensurePaint(): Paint {
        return cachedPaint ?: Paint().also {
            cachedPaint = it
        }
    }

    /**
     * Draw into the receiver [DrawScope] with the provided [alpha] and [colorFilter] parameters.
     */
    fun DrawScope.draw(
        size: Size,
        alpha: Float,
        colorFilter: ColorFilter?
    ) {
        // Alpha and filter state are brought up to date before the size check below, so they are
        // recorded even when this call ends up drawing nothing.
        ensureAlpha(alpha)
        ensureColorFilter(colorFilter)

        ensureLayoutDirection(this.layoutDirection)

        val left = 0.0f
        val top = 0.0f
        val right = this.size.width - size.width
        val bottom = this.size.height - size.height
        // Shrinks the drawing bounds from the right and bottom so that onDraw sees the requested
        // size, anchored at the top-left. For a 100x80 scope and a 60x40 size, right and bottom
        // are both 40.
        drawContext.transform.inset(left, top, right, bottom)

        try {
            // Zero alpha, or a zero or negative width or height, skips drawing entirely.
            if (alpha > 0.0f && size.width > 0.0f && size.height > 0.0f) {
                if (useLayer) {
                    val rect = Rect(Offset.Zero, size)
                    val canvas = drawContext.canvas
                    try {
                        // The layer is bounded to the requested size, and the paint applies alpha
                        // and color filter once to the whole composited content.
                        canvas.saveLayer(rect, ensurePaint())
                        onDraw()
                    } finally {
                        // Runs in finally so every saveLayer is paired with a restore.
                        canvas.restore()
                    }
                } else {
                    onDraw()
                }
            }
        } finally {
            // Must exactly negate the inset above. Running it in finally restores the transform
            // even if onDraw throws.
            drawContext.transform.inset(-left, -top, -right, -bottom)
        }
    }

    /**
     * Draw into the receiver [DrawScope]. This method assumes that [alpha] and
     * [colorFilter] was already set ahead of time.
     */
    protected abstract fun DrawScope.onDraw()
}
