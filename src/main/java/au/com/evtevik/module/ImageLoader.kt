package au.com.evtevik.module

import android.app.Activity
import app.glide.GlideApp
import app.glide.GlideRequests

/** The app's Glide entry under the name the older profile screens call it by. */
object ImageLoader {
    @JvmStatic
    fun with(activity: Activity): GlideRequests = GlideApp.with(activity)
}
