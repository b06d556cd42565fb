/*
 * Lays out ViewPager2 pages so that neighbouring pages stay partly visible. Each call sets both
 * margins on the page's scroll axis to offsetPx plus pageMarginPx. It then shifts the page against
 * its position along the pager's orientation, mirroring the horizontal shift for right-to-left
 * layouts.
 */
package app.search2

import androidx.core.view.ViewCompat
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Sets margins between pages and translates each page by its position.
 */
class MarginPageTransformer(
    private val offsetPx: Int, private val pageMarginPx: Int,
) : ViewPager2.PageTransformer {

    /**
     * Pages sit inside the pager's internal RecyclerView, so the pager is the page's grandparent;
     * check throws IllegalStateException for any other hierarchy.
     */
    private fun getViewPager(page: View): ViewPager2 {
        val parent = page.parent.parent

        check(
            page.parent is RecyclerView && parent is ViewPager2,
        ) { "Expected the page view to be managed by a ViewPager2 instance." }
        return parent
    }

    override fun transformPage(page: View, position: Float) {
        val viewPager = getViewPager(page)
        // Int times Float gives a Float shift: with offsetPx 20 and pageMarginPx 10, a page at
        // position 1 moves by -50 px and one at -1 by +50 px.
        val offset = -(2 * offsetPx + pageMarginPx) * position
        val pageMargin = offsetPx + pageMarginPx
        if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            val lp = page.layoutParams as ViewGroup.MarginLayoutParams
            lp.marginStart = pageMargin
            lp.marginEnd = pageMargin
            page.layoutParams = lp
            // 1 is the right-to-left layout direction
            val isRtl = ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL
            // The sign is flipped so that pages shift toward the reading direction.
            if (isRtl) {
                page.translationX = -offset
            } else {
                page.translationX = offset
            }
        } else {
            val lp = page.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = pageMargin
            lp.bottomMargin = pageMargin
            page.layoutParams = lp
            page.translationY = offset
        }
    }
}
