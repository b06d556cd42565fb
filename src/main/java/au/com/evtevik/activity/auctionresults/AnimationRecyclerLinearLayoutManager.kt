package au.com.evtevik.activity.auctionresults

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * The vertical layout manager of the auction results list, which the index bar scrolls: a jump
 * to a section's first row glides there and leaves that row at the top.
 */
class AnimationRecyclerLinearLayoutManager(private val context: Context) : LinearLayoutManager(context) {

    override fun scrollToPositionWithOffset(position: Int, offset: Int) {
        if (offset != 0) return super.scrollToPositionWithOffset(position, offset)
        val scroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
