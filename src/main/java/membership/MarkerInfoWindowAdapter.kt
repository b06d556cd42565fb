/*
 * Renders Google Maps marker info windows from a single binding inflated once per adapter. Both
 * getInfoWindow and getInfoContents refill the same title and image views and return the same root
 * view. The title comes from the marker's title, and the image from a GraphMediaItem stored in the
 * marker's tag, which Glide loads.
 */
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
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class MarkerInfoWindowAdapter(private val mContext: Context) : GoogleMap.InfoWindowAdapter {

    /**
     * One view serves every marker, so renderMarker must reset each field it sets, or the previous
     * marker's content would show.
     */
    private val binding = ImagePairBinding.inflate(LayoutInflater.from(mContext))
    private val titleView: TextView = binding.label
    private val imageView: ImageView = binding.leftImage

    private fun renderMarker(marker: Marker) {
        // Cleared first so that a null or empty title does not leave the last marker's text
        // behind.
        titleView.text = ""
        marker.title
            ?.takeIf { !TextUtils.isEmpty(it) }
            ?.let { titleView.text = it }

        val pngUrl = marker.tag

        if (pngUrl != null) {
            imageView.visibility = View.VISIBLE
            // The tag must be a GraphMediaItem or null; any other tag type throws
            // ClassCastException here.
            val mediaItem = pngUrl as GraphMediaItem
            Glide.with(mContext).load(mediaItem.imageURL.toString())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .priority(Priority.IMMEDIATE)
                .placeholder(DrawableIds.defaultImage)
                .dontAnimate()
                .centerCrop()
                .into(imageView)
        } else {
            // Hidden when there is no tag, so no image from an earlier marker stays visible.
            imageView.visibility = View.GONE
        }
    }

    override fun getInfoContents(marker: Marker): View? {
        renderMarker(marker)
        return binding.root
    }

    /**
     * A non-null view from getInfoWindow makes the map use it as the whole window, so
     * getInfoContents is not consulted.
     */
    override fun getInfoWindow(marker: Marker): View? {
        renderMarker(marker)
        return binding.root
    }
}
