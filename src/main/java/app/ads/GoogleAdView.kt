package app.ads

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest

/**
 * Stand-in for the banner ad view that listing results can carry. Ad services are not rebuilt
 * here: loadAd fetches nothing, so the view stays empty and the listener is never called.
 */
class GoogleAdView(context: Context) : FrameLayout(context) {
    var adListener: AdListener? = null

    fun loadAd(request: AdManagerAdRequest) {}
}
