/*
 * Bundles the values a media gallery opens with into one Parcelable, so they can be passed through
 * an Intent or Bundle.
 */
package app.gallery

import android.os.Parcelable
import au.com.evtevik.model.PropertyDetail
import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaGalleryArgs(
    val mediaKey: String,
    val detail: PropertyDetail?,
    val initialItemIndex: Int,
    val initialSection: String?,
    val autoPlay: Boolean,
    val pageSection: MediaPageSection,
) : Parcelable
