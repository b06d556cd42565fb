/*
 * Draws a rectangular region of an ImageBitmap, stretched to the draw scope's size, as a Painter.
 * The region is validated once, when the painter is constructed. Alpha and color filter are kept
 * in the painter's own fields and passed straight to drawImage. Because of this, applyAlpha and
 * applyColorFilter return true, and the base Painter does not set up an offscreen layer for them.
 */
package graphics.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize

class BitmapPainter(
    private val image: ImageBitmap,
    private val srcOffset: IntOffset = IntOffset.Zero,
    private val srcSize: IntSize = IntSize(image.width, image.height)
) : Painter() {

    private var alpha2: Float = 1.0f
    private var colorFilter2: ColorFilter? = null
    private var filterQuality: FilterQuality = FilterQuality.Low
    /**
     * Checked once at construction. A negative offset or size, or an offset plus size larger than
     * the image, throws IllegalArgumentException.
     */
    private val validatedSize: IntSize = validateSize(srcOffset, srcSize)

    /**
     * Requires the region to lie inside the image. For example, a 100-pixel-wide image with offset
     * x 80 and width 30 fails, because 80 + 30 exceeds 100. A zero width or height passes.
     */
    private fun validateSize(srcOffset: IntOffset, srcSize: IntSize): IntSize {
        require(
            srcOffset.x >= 0 &&
                srcOffset.y >= 0 &&
                srcSize.width >= 0 &&
                srcSize.height >= 0 &&
                srcOffset.x + srcSize.width <= image.width &&
                srcOffset.y + srcSize.height <= image.height
        )
        return srcSize
    }

    override fun applyAlpha(alpha: Float): Boolean {
        this@BitmapPainter.alpha2 = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this@BitmapPainter.colorFilter2 = colorFilter
        return true
    }

    /**
     * Equality and hashCode compare the image, the region and filterQuality, but ignore alpha and
     * color filter. Since setFilterQuality can change filterQuality, a painter's hash can change
     * after it has been stored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false
        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false
        if (filterQuality != other.filterQuality) return false
        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    /**
     * Reports the source region's size, not the whole image's. For example, srcSize 64x32 gives
     * Size(64f, 32f).
     */
    override val intrinsicSize: Size
        get() = validatedSize.toSize()

    override fun DrawScope.onDraw() {
        // The destination size is rounded to whole pixels, so a 100.6 by 50.4 scope draws at 101
        // by 50. The region scales to fill that area whatever its own size.
        val width = Math.round(size.width)
        val height = Math.round(size.height)
        drawImage(
            image = image,
            srcOffset = srcOffset,
            srcSize = srcSize,
            dstSize = IntSize(width, height),
            alpha = alpha2,
            colorFilter = colorFilter2,
            filterQuality = filterQuality
        )
    }

    fun setFilterQuality(quality: FilterQuality) {
        filterQuality = quality
    }

    override fun toString(): String {
        return "BitmapPainter(" +
            "image=$image, " +
            "srcOffset=$srcOffset, " +
            "srcSize=$srcSize, " +
            "filterQuality=$filterQuality)"
    }
}
