/*
 * Converts a dp count to pixels using system display density, truncating.
 */
package androidext

import android.content.res.Resources

fun Int.toPx(): Int =
    (this * Resources.getSystem().displayMetrics.density).toInt()
