package androidext

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import H6.h_2
import o6.a_2
import r6.j_2
import r6.q_2

fun ImageView.loadUrl(url: String) {
    Glide.with(this)
        .load(url)
        .h()
        .l(j_2.a)
        .into(this)
}

/**
 * Both callbacks run in addition to Glide's normal loading into this view.
 */
fun ImageView.loadUrlWithCallbacks(url: String, onResourceReady: (resource: Drawable) -> Unit, onLoadFailure: () -> Unit) {
    Glide
        .with(this)
        .load(url)
        .h()
        .K0(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: q_2?, model: Any?, target: h_2<Drawable>, isFirstResource: Boolean): Boolean {
                onLoadFailure()
                // Returning false lets Glide still apply its own failure handling to the target.
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any?, target: h_2<Drawable>?, dataSource: a_2, isFirstResource: Boolean): Boolean {
                onResourceReady(resource)
                // Returning false lets Glide still set the drawable on the image view.
                return false
            }
        })
        .l(j_2.a)
        .into(this)
}
