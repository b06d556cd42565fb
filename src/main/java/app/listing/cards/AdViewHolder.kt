/*
 * Places a single GoogleAdView into the card of a list row, clearing the card first so each call
 * leaves only the given ad in it.
 */
package app.listing.cards

import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ads.GoogleAdView
import app.binding.CardViewBinding2

/**
 * View holder displaying an ad inside a card
 */
class AdViewHolder(private val view: CardViewBinding2) : RecyclerView.ViewHolder(view.root) {
    private val adCardView: CardView = view.cardView

    fun addAdView(googleAdView: GoogleAdView) {
        if (adCardView.childCount > 0) {
            adCardView.removeAllViews()
        }
        // A view can have only one parent, so the ad is detached from any earlier row before it is
        // added here.
        googleAdView.parent?.run {
            (this@run as ViewGroup).removeView(googleAdView)
        }
        adCardView.addView(googleAdView)
    }
}
