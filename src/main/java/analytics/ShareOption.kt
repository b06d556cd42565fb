package analytics

import android.graphics.drawable.Drawable

/**
 * One app offered in the share popup: its icon and its visible label, the target that is matched
 * when the user picks it.
 */
data class ShareOption(val icon: Drawable, val target: CharSequence) {
    fun value() = target
}
