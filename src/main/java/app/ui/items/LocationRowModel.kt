/*
 * Data for a photo card row: name, optional type line, text to bold in the name, a fallback icon,
 * optional image URL, optional tinted accessory and tap action; it builds a LocationRowViewHolder.
 */
package app.ui.items

import android.view.View
import app.binding.PhotoCardBinding
import au.com.evtevik.R

class LocationRowModel(val locationName: String,
                       val locationType: String? = null,
                       val selectedString: String = "",
                       val icon: Int,
                       val imageURL: String? = null,
                       val accessory: Int? = null,
                       val accessoryColor: Int? = null,
                       val tappedAction: () -> Unit) : ListItemModel(R.layout.photo_card), ViewHolderFactory {

    override fun createViewHolder(view: View) = LocationRowViewHolder(PhotoCardBinding.bind(view))
}
