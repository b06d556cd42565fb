/*
 * Derives one color from an image and paints a view's background with it. loadColorFromImage hands
 * the URL to Glide, and Glide's callback on BitmapColorTarget averages the bitmap down to a single
 * pixel. That pixel then goes through a hex string and parseHexColor before it is set on the view.
 */
package analytics

import util.StringUtils
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object BitmapColorHelper {
    /** The helper, for callers that reach it as an instance. */
    val instance: BitmapColorHelper get() = this

    /**
     * Scaling to 1x1 with filtering blends the whole image into one pixel, so its color is an
     * average; the scaled copy is recycled once it has been read.
     */
    fun getDominantColor(bitmap: Bitmap): Int {
        val scaled = Bitmap.createScaledBitmap(bitmap, 1, 1, true)
        val pixel = scaled.getPixel(scaled.width - 1, scaled.height - 1)
        scaled.recycle()
        return pixel
    }

    /**
     * A missing '#' is prefixed, and any string Color.parseColor rejects yields white; for
     * example, 0xFF336699 becomes "ff336699", which is parsed back to the same color.
     */
    fun parseHexColor(colorString: String): Int {
        return runCatching {
            if (colorString.startsWith("#")) {
                Color.parseColor(colorString)
            } else {
                Color.parseColor("#$colorString")
            }
        }.getOrElse {
            Color.WHITE
        }
    }

    fun loadColorFromImage(imageUrl: String?, context: Context, view: View) {

        if (StringUtils.isNotEmpty(imageUrl)) {
            Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(BitmapColorTarget(view))
        }
    }

    class BitmapColorTarget(private val view: View) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val parsedColor = getDominantColor(resource)
            val hexColor = Integer.toHexString(parsedColor)
            val color = parseHexColor(hexColor)
            view.setBackgroundColor(color)

        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }


}
