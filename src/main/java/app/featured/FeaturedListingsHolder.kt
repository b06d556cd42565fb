/*
 * Shows a swipeable carousel of featured listings in a ViewPager2 inside a list row, with a dot
 * indicator and optional auto-rotation. Each bind2 call removes the previous page-change callback
 * and any pending rotation, registers a new PageChangeListener for the current model, and reloads
 * the shared adapter. Each page selection reposts autoRotateRunnable on a main-thread handler.
 * That runnable moves forward one page, and the move triggers another selection, so rotation keeps
 * going while isAutoRotate is true. The listing count and the model's options decide the page
 * transformer, whether swiping is allowed, and whether the indicator is shown.
 */
package app.featured

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import analytics.UiUtils
import app.evtevik.propertylist.FeaturedListingsAdapter
import app.binding.PagerIndicatorBinding
import app.search2.MarginPageTransformer
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.StringIds
import au.com.evtevik.activity.PageSource
import au.com.evtevik.model.Listing
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

class FeaturedListingsHolder(
    private val binding: PagerIndicatorBinding
) : BaseViewHolder(binding.root) {
    /**
     * Carries the listings and display options for one carousel row. By default it uses the offset
     * transformer, auto-rotates, shows the indicator and uses the default dot color.
     */
    data class FeaturedListingsModel(
        val featuredListings: ArrayList<Listing>,
        val viewSource: PageSource,
        val pagerTransformationType: PagerTransformationType =
            PagerTransformationType.OFFSET_PAGER_TRANSFORMATION,
        val isAutoRotate: Boolean = true,
        val showPagerIndicator: Boolean = true,
        val pagerIndicatorColor: Int = StringIds.pagerIndicatorDefaultColor,
        override val identifier: String = "FeaturedListingsModel"
    ) : ListItemModel(EvtevikResourceIdsA.featuredListingsLayout), ViewHolderFactory {
        override fun createViewHolder(view: View): BaseViewHolder {
            val rowBinding = PagerIndicatorBinding.bind(view)
            return FeaturedListingsHolder(rowBinding)
        }
    }

    /**
     * Keeps the model and holder so that every page selection can restart the holder's rotation
     * timer.
     */
    class PageChangeListener(
        private val model: FeaturedListingsModel,
        private val holder: FeaturedListingsHolder
    ) : ViewPager2.OnPageChangeCallback() {
        /**
         * This method will be invoked when a new page becomes selected. Animation is not
         * necessarily complete.
         *
         * @param position Position index of the new selected page.
         */
        override fun onPageSelected(position: Int) {
            //If we have autorotate enabled on the model, reset the runnable to rerun the auto-rotate.
            if (model.isAutoRotate) {
                // Removing the callback before posting keeps at most one rotation pending, so
                // repeated swipes restart the 5 second wait instead of stacking extra advances.
                holder.handler?.removeCallbacks(holder.autoRotateRunnable)
                holder.handler?.postDelayed(holder.autoRotateRunnable, 5000L)
            }
        }
    }


    private val featuredPager: ViewPager2 = binding.pager
    private val pageIndicator: ScrollingPagerIndicator = binding.indicator
    private val pagerAdapter = FeaturedListingsAdapter(
        binding.root.context as FragmentActivity,
        featuredPager
    )
    /**
     * Bound to the main looper because the runnable changes the pager's current item.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private val autoRotateRunnable: Runnable =
        Runnable { //If the current index is equal to the end of the size of the list,
            // reset index to 0.
            advancePage()
        }

    private fun advancePage(){
        // Wraps around at the end: with 3 listings the last index is 2, so page 2 goes to 0 and
        // page 1 goes to 2.
        if (pagerAdapter.listings.lastIndex == featuredPager.currentItem) {
            featuredPager.setCurrentItem(0)
        } else {
            featuredPager.setCurrentItem(
                featuredPager.currentItem + 1
            )
        }
    }

    private fun createTransformer(): CompositePageTransformer {
        val compositePageTransformer = CompositePageTransformer()
        // First stage: a fixed 40 px gap between neighbouring pages.
        compositePageTransformer.addTransformer(
            androidx.viewpager2.widget.MarginPageTransformer(
                40
            )
        )
        // Second stage: shrinks each page vertically by its distance from the centre.
        compositePageTransformer.addTransformer(ViewPager2.PageTransformer { page, fl ->
            applyPageScale(
                page,
                fl
            )
        })
        return compositePageTransformer
    }

    private fun applyPageScale(page: View, fl: Float) {
        // fl is the page offset from the centre. At 0 the scale is 0.99, at ±1 it is 0.85, and at
        // 0.5 it is 0.92.
        val r: Float = (1 - Math.abs(fl)) * .14f + .85f
        page.scaleY = r
    }

    /**
     * Models of any other type are ignored. Recycled holders are rebound here, so earlier wiring
     * must be cleared first.
     */
    override fun bind2(model: ListItemModel) {
        if (model !is FeaturedListingsModel) {
            return
        }
        val context = binding.root.context
        featuredPager.adapter = pagerAdapter
        // The old callback is unregistered before the new one is registered, so a recycled holder
        // does not keep a listener tied to the previous model's isAutoRotate.
        pageChangeCallback?.let { featuredPager.unregisterOnPageChangeCallback(it) }
        handler?.removeCallbacks(autoRotateRunnable)
        val callback = PageChangeListener(
            model,
            this
        )
        pageChangeCallback = callback
        featuredPager.registerOnPageChangeCallback(callback)
        pageIndicator.attachToPager(featuredPager)
        // The adapter is cleared before the new source and listings are set, so items from the
        // previous bind do not carry over.
        pagerAdapter.clearListings()
        pagerAdapter.setViewSource(model.viewSource)
        pagerAdapter.setListings(model.featuredListings)

        featuredPager.offscreenPageLimit = 3
        featuredPager.clipToPadding = false
        featuredPager.clipChildren = false
        // Child 0 of a ViewPager2 is its internal RecyclerView. The same child is cast and given
        // to the indicator below.
        featuredPager.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
        featuredPager.isUserInputEnabled = true

        // Only a carousel with two or more listings gets a transformer, a visible indicator and
        // swiping.
        if (model.featuredListings.size > 1) {
            pageIndicator.visibility = View.VISIBLE


            featuredPager.clipToPadding = false
            when (model.pagerTransformationType) {
                PagerTransformationType.OFFSET_PAGER_TRANSFORMATION -> featuredPager.setPageTransformer(
                    MarginPageTransformer(
                        0,
                        UiUtils.pxToDp(context, 10)
                    )
                )
                PagerTransformationType.COMPOSITE_PAGER_TRANSFORMATION -> featuredPager.setPageTransformer(
                    createTransformer()
                )
            }
            val builder = createTransformer()
        } else {
            pageIndicator.visibility = View.GONE
            // With zero or one listing the padding is removed and swiping is turned off, so the
            // single page fills the row.
            featuredPager.setPadding(0, 0, 0, 0)
            featuredPager.isUserInputEnabled = false
        }

        pageIndicator.attachToRecyclerView(featuredPager.getChildAt(0) as RecyclerView)


        pageIndicator.setSelectedDotColor(
            ContextCompat.getColor(
                context,
                model.pagerIndicatorColor
            )
        )
        // This final assignment overrides the earlier visibility settings. The indicator shows
        // only when showPagerIndicator is true and there are at least two listings.
        pageIndicator.visibility =
            if (!model.showPagerIndicator || model.featuredListings.size <= 1) View.GONE
            else View.VISIBLE
    }
}
