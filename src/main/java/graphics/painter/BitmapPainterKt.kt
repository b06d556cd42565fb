package graphics.painter

import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

/**
 * Creates a painter from an [ImageBitmap].
 *
 * @param image Bitmap that will be drawn on the Canvas for this painter
 * @param srcOffset Optional offset relative to the top/start of the [ImageBitmap] that will be
 * drawn. If unspecified this takes it as [IntOffset.Zero].
 * @param srcSize Optional size offset from the original [srcOffset] relative to the size of the
 * [ImageBitmap] to be drawn. If unspecified this takes it as the unpadded size of the [image].
 * @param filterQuality Optionally specify the desired graphics filter quality. Defaults to low
 */
fun createPainter(
    image: ImageBitmap,
    srcOffset: IntOffset = IntOffset.Zero,
    srcSize: IntSize = IntSize(image.width, image.height),
    filterQuality: FilterQuality = FilterQuality.Low
): BitmapPainter = BitmapPainter(image, srcOffset, srcSize).apply {
    // Applied after construction because the constructor takes no filter quality. apply returns
    // the same painter.
    setFilterQuality(filterQuality)
}
