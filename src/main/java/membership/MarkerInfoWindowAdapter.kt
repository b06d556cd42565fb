package membership

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.binding.ImagePairBinding
import au.com.evtevik.DrawableIds
import au.com.evtevik.model.GraphMediaItem
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import mapmodel.MapMarker

/**
 * A single view is inflated once and reused for every marker. b and c both render into it and
 * return it.
 */
class MarkerInfoWindowAdapter(private val mContext: Context) : C8.c_2.b_2 {

    private val binding = ImagePairBinding.inflate(LayoutInflater.from(mContext))
    private val titleView: TextView = binding.tvTitle
    private val imageView: ImageView = binding.image

    private fun renderMarker(marker: MapMarker) {
        marker.title
            ?.takeIf { !TextUtils.isEmpty(it) }
            ?.let { titleView.text = it }

        val pngUrl = marker.tag

        if (pngUrl != null) {
            imageView.visibility = View.VISIBLE
            // A non-null tag must be a GraphMediaItem, or this cast throws ClassCastException.
            val mediaItem = pngUrl as GraphMediaItem
            Glide.with(mContext).load(mediaItem.imageURL.toString())
                .l(r6.j_2.e)
                .priority(Priority.IMMEDIATE)
                .f0(DrawableIds.defaultImage)
                .g()
                .h()
                .into(imageView)
        } else {
            // Hiding the image here stops the shared view from showing an image from a previous
            // marker.
            imageView.visibility = View.GONE
        }
    }

    override fun b(marker: MapMarker): View? {
        renderMarker(marker)
        return binding.root
    }

    override fun c(marker: MapMarker): View? {
        renderMarker(marker)
        return binding.root
    }
}
