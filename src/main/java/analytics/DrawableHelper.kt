/*
 * Loads drawable resources for display: it builds an android.resource URI that names a drawable,
 * returns a drawable with a tint applied, or returns one whose bounds are sized from
 * density-independent units. Each method works only from the given Context's resources and keeps
 * no state between calls.
 */
package analytics

import android.content.ContentResolver
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.DisplayMetrics
import android.util.Size
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

object DrawableHelper {
    fun getResourceUri(context: Context, drawableId: Int): Uri {
        return Uri.parse(
            ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                    + context.resources.getResourcePackageName(drawableId)
                    + '/' + context.resources.getResourceTypeName(drawableId)
                    + '/' + context.resources.getResourceEntryName(drawableId)
        )
    }

    fun getTintedDrawable(context: Context, @DrawableRes icon: Int, @ColorInt colour: Int): Drawable? {
        return ContextCompat.getDrawable(context, icon).apply { this?.setTint(ContextCompat.getColor(context, colour)) }
    }

    fun getScaledDrawable(context: Context, @DrawableRes icon: Int, size: Size): Drawable? {
        val drawable = ContextCompat.getDrawable(context, icon)
        val metrics: DisplayMetrics = context.resources.displayMetrics
        // Converts dp to pixels: a 24 by 24 size at density 2.0 gives 48 by 48 bounds; when the
        // resource cannot be loaded the drawable is null and nothing is sized.
        val width = Math.round(size.width * metrics.density)
        val height = Math.round(size.height * metrics.density)
        drawable?.setBounds(0, 0, width, height)
        return drawable
    }
}
