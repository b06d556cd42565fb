/*
 * Loads a URL into an ImageView through Glide, center-cropped, with all data cached on disk. The
 * second variant also reports success or failure to caller lambdas.
 */
package androidext

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target

fun ImageView.loadUrl(url: String) {
    Glide.with(this)
        .load(url)
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(this)
}

fun ImageView.loadUrlWithCallbacks(url: String, onResourceReady: (resource: Drawable) -> Unit, onLoadFailure: () -> Unit) {
    Glide
        .with(this)
        .load(url)
        .centerCrop()
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                onLoadFailure()
                // Returning false lets Glide go on with its usual failure handling, such as
                // showing the error placeholder.
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                onResourceReady(resource)
                // False lets Glide still set the drawable on the view after the callback runs.
                return false
            }
        })
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(this)
}
