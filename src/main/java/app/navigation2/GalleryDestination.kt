/*
 * Each destination is a serializable data class whose properties are its arguments, letting
 * kotlinx.serialization encode and decode a destination together with them.
 */
package app.navigation2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Destinations for the photo gallery, the property video and the virtual tour
sealed class GalleryDestination {
    /**
     * Fixed serial names keep the encoded type name independent of this class's package.
     */
    @Serializable
    @SerialName("au.com.evtevik.activity.detail.navigation.GalleryDestination.Gallery")
    data class Gallery(val initialPhotoIndex: Int) : GalleryDestination()

    /**
     * Encoded data may omit autoPlay; it then decodes as false.
     */
    @Serializable
    @SerialName("au.com.evtevik.activity.detail.navigation.GalleryDestination.PropertyVideo")
    data class PropertyVideo(
        val mediaURL: String,
        val autoPlay: Boolean = false
    ) : GalleryDestination()

    @Serializable
    @SerialName("au.com.evtevik.activity.detail.navigation.GalleryDestination.VirtualTour")
    data class VirtualTour(
        val tourURL: String,
    ) : GalleryDestination()
}
