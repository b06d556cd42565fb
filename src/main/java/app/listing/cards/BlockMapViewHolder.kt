/*
 * Builds a fresh ImageView on each bind, loads the BlockMapItem's map URI into it with Glide and
 * places it as the only child of the container. The container is emptied before the type check, so
 * binding any other model leaves the row blank.
 */
package app.listing.cards

import android.widget.ImageView
import android.widget.LinearLayout
import app.binding.SingleContainerBinding
import app.glide.GlideApp
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import au.com.evtevik.DimenIds
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringResources

/**
 * Holds the block map
 */
class BlockMapViewHolder(private val binding: SingleContainerBinding) :
    BaseViewHolder(binding.root) {
    private val parentLayout: LinearLayout = binding.container
    private val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

    override fun bind(model: ListItemModel) {
        parentLayout.removeAllViews()

        if (model !is BlockMapItem) return
        val context = binding.root.context
        // Width matches the parent and height wraps the scaled image; top, start and end margins
        // all use view_spacing, and the bottom has none.
        val srcLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.layoutParams = layoutParams
        // The content description comes from search_map so accessibility services can announce the
        // image.
        imageView.contentDescription = context.getString(StringResources.search_map)
        imageView.adjustViewBounds = true
        srcLayoutParams.topMargin = context.resources.getDimension(DimenIds.view_spacing).toInt()
        srcLayoutParams.marginEnd = context.resources.getDimension(DimenIds.view_spacing).toInt()
        srcLayoutParams.marginStart = context.resources.getDimension(DimenIds.view_spacing).toInt()
        imageView.layoutParams = srcLayoutParams

        GlideApp.with(context)
            .load(model.blockMapURL)
            .fallback(DrawableIds.no_map)
            .into(imageView)

        parentLayout.addView(imageView)
    }
}
