package analytics

import android.net.Uri
import android.util.Size

/**
 * An image with its size and an optional background colour.
 */
data class SizedImage(
    val imageURL: Uri,
    val backgroundColor: Int? = null,
    val size: Size
) {
    /**
     * Lists all three properties in declaration order.
     */
    override fun toString(): String {
        return "SizedImage(imageURL=$imageURL, backgroundColor=$backgroundColor, size=$size)"
    }
}
