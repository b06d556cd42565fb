package app.ads

import android.content.Context
import android.widget.FrameLayout

/**
 * Stand-in for the banner ad view that listing results can carry. Ad services are not rebuilt
 * here, so the view stays empty.
 */
class GoogleAdView(context: Context) : FrameLayout(context)
