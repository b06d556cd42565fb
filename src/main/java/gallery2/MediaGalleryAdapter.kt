/*
 * Shows a list of graph media items as a RecyclerView of images. Each row inflates an image
 * overlay binding, and Coil loads the item's HD image URL into it. Taps go to an optional
 * selection callback along with the row position. The adapter keeps the list it was given, and
 * submitList changes that list object in place, so the caller's list changes too.
 */
package gallery2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.DrawableIds
import au.com.evtevik.model.GraphMediaItem
import app.binding.ImageOverlayBinding
import coil.Coil
import coil.request.ImageRequest
import app.evtevik.propertylist.ItemSelectionCallback

class MediaGalleryAdapter(
    private val mediaItems: MutableList<GraphMediaItem>, private val itemClickListener: ItemSelectionCallback?
) : RecyclerView.Adapter<MediaGalleryAdapter.ViewHolder>() {
    inner class ViewHolder(
        val binding: ImageOverlayBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Clears the held list and refills it, then redraws every row because no per-item difference
     * is worked out.
     */
    fun submitList(list: List<GraphMediaItem>) {
        mediaItems.clear()
        mediaItems.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mediaItems.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mediaItems[position]
        // The same placeholder drawable is shown while loading and if the load fails.
        Coil.imageLoader(holder.binding.image.context).enqueue(
            ImageRequest.Builder(holder.binding.image.context)
                .data(item.imageURLHD).target(holder.binding.image)
                .placeholder(DrawableIds.defaultPlaceholder)
                .error(DrawableIds.defaultPlaceholder)
                .crossfade(true).build()
        )
        // The callback receives the position captured at bind time.
        itemClickListener?.let { clickListener ->
            holder.binding.image.setOnClickListener { view ->
                clickListener.onItemSelected(view, position)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolder {
        val binding =
            ImageOverlayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }
}
