/*
 * Binds a walk-through row. The third panel shows the video item's HD image and passes its media
 * URL to videoAction. The fourth panel does the same for the tour item through tourAction.
 */
package app.inspection

import android.net.Uri
import android.view.View
import app.binding.GalleryBinding2
import app.glide.GlideApp
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel

class WalkThroughViewHolder(private val binding: GalleryBinding2) : BaseViewHolder(binding.root) {

    companion object {
        /**
         * The unchecked cast holds because both handlers are only wired from bind, after its safe
         * cast succeeds.
         */
        private fun onVideoClick(model: ListItemModel, mediaURL: Uri, view: View) {
            (model as WalkThroughRowModel).videoAction.invoke(mediaURL)
        }

        private fun onTourClick(model: ListItemModel, mediaURL: Uri, view: View) {
            (model as WalkThroughRowModel).tourAction.invoke(mediaURL)
        }
    }

    override fun bind(model: ListItemModel) {
        val it = model as? WalkThroughRowModel ?: return
        super.bind(model)
        val context = binding.root.context

        // Each panel is first hidden and has its click cleared, so a recycled holder does not keep
        // the previous row's image visibility or action.
        binding.thirdPanel.visibility = View.GONE
        binding.thirdPanel.setOnClickListener(null)
        // A panel becomes visible only when its item has an HD image. A media URL without an image
        // still sets a click listener, but on a panel that stays hidden.
        it.mediaItem?.let { mediaItem ->
            mediaItem.imageURLHD?.let {
                binding.thirdPanel.visibility = View.VISIBLE
                GlideApp.with(context).load(it.toString()).into(binding.imageThree)
            }
            mediaItem.mediaURL?.let { url ->
                binding.thirdPanel.setOnClickListener { v ->  onVideoClick(model, url, v) }
            }
        }

        binding.fourthPanel.visibility = View.GONE
        binding.fourthPanel.setOnClickListener(null)
        it.tourItem?.let { tourItem ->
            tourItem.imageURLHD?.let {
                binding.fourthPanel.visibility = View.VISIBLE
                GlideApp.with(context).load(it.toString()).into(binding.imageFour)
            }
            tourItem.mediaURL?.let { url ->  binding.fourthPanel.setOnClickListener { v ->  onTourClick(model, url, v) }
            }
        }
    }
}
