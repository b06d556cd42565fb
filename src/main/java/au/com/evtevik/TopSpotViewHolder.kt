/*
 * Shows a paged carousel of listings inside a list row and advances it on a timer. bind builds a
 * fresh ListingPagerAdapter, swaps the page-change listener and sets indicator visibility and
 * padding by listing count. It then restarts a self-rescheduling Runnable on this holder's
 * Handler. The Runnable and the listener share currentPage and lastScrollTime: a manual page
 * change updates both, so auto-advance waits a full interval after it.
 */
package au.com.evtevik

import analytics.UiUtils
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import au.com.evtevik.activity.PageSource
import au.com.evtevik.model.Listing
import au.com.evtevik.widget.HackyViewPager
import app.binding.PagerBinding
import app.evtevik.propertylist.ListingPagerAdapter
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

class TopSpotViewHolder(private val context: Fragment, view: PagerBinding): RecyclerView.ViewHolder(view.root) {
    private val viewPager: HackyViewPager = view.viewPager
    private var currentPage = 0
    private var lastScrollTime: Long = 0L
    private val pageIndicator: ScrollingPagerIndicator = view.pageIndicator
    private val intervalMs = 5000
    private val handler = Handler()
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    fun bind(viewHolder: TopSpotViewHolder, topSpots: List<Listing>, viewSource: PageSource?) {
        val adapter = ListingPagerAdapter(context.childFragmentManager)
        adapter.displayMode = viewSource
        adapter.setListings(topSpots)
        // Advances the pager to the next page every intervalMs and reschedules itself
        val updateTask: Runnable = object : Runnable {
            override fun run() {
                val now = System.currentTimeMillis()
                // Ticks every interval but advances only when no page change happened within
                // intervalMs. Example: tick at 0 s, swipe at 3 s; the tick at 5 s sees 2 s and
                // skips, and the tick at 10 s advances.
                if (now - lastScrollTime >= intervalMs) {
                    lastScrollTime = now
                    val activity = context.activity ?: return
                    val sView = activity.window.decorView.findViewById<View?>(android.R.id.content)
                    if (sView != null) {
                        val pagerView = sView.findViewById<HackyViewPager?>(R.id.propertyListingPager)
                        if (pagerView != null && pagerView.adapter != null) {
                            val count = (pagerView.adapter as ListingPagerAdapter).count
                            // Wraps around: with 3 pages, page 2 goes to 0.
                            currentPage = (currentPage + 1) % count
                            pagerView.currentItem = currentPage
                        }
                    }
                }
                handler.postDelayed(this, intervalMs.toLong())
            }
        }
        // Default behaviour if there are multiple elements, show indicator + add padding
        // else, hide indicator and display the first listing in full view
        val pager = viewHolder.viewPager
        // Drops the listener from the previous bind so rebinding a recycled holder doesn't stack
        // listeners.
        pageChangeListener?.let { pager.removeOnPageChangeListener(it) }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentPage = position
                lastScrollTime = System.currentTimeMillis()
            }
        }.also { pageChangeListener = it })
        if (topSpots.size > 1) {
            viewHolder.pageIndicator.visibility = View.VISIBLE
            // With this padding and clipToPadding off, neighbouring pages show at the left and
            // right edges.
            pager.clipToPadding = false
            pager.setPadding(
                UiUtils.pxToDp(pager.context, 16),
                UiUtils.pxToDp(pager.context, 1),
                UiUtils.pxToDp(pager.context, 16),
                UiUtils.pxToDp(pager.context, 1)
            )
            pager.pageMargin = UiUtils.pxToDp(pager.context, 16)
        } else {
            viewHolder.pageIndicator.visibility = View.GONE
            pager.setPadding(0, 0, 0, 0)
            pager.pageMargin = UiUtils.pxToDp(pager.context, 0)
        }
        pager.setAdapter(adapter)
        handler.removeCallbacksAndMessages(updateTask)
        viewHolder.pageIndicator.attachToPager(pager)
        adapter.count
        Log.d("ListingsAdapterNew", "TopSpot Reset Timer")
        currentPage = 0
        lastScrollTime = System.currentTimeMillis()
        // Clears every pending callback on this handler, ending the loop from any earlier bind;
        // otherwise each bind would add another loop and pages would advance more often.
        handler.removeCallbacksAndMessages(null)
        // This first run comes right after lastScrollTime was set, so it only schedules the next
        // tick; the first advance comes about intervalMs later.
        updateTask.run()
    }
}
