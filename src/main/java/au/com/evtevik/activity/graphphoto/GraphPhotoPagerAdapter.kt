/*
 * Supplies one GraphPhotoFragment page per media item to a ViewPager, with only the visible page's
 * fragment resumed. Both constructors fill the same fields. The PropertyDetail one takes its item
 * list and analytics payload from the detail and keeps the detail, so every page is then built
 * from the detail rather than from its single item.
 */
package au.com.evtevik.activity.graphphoto

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import au.com.evtevik.model.GraphMediaItem
import au.com.evtevik.model.PropertyDetail
import com.google.gson.JsonObject

class GraphPhotoPagerAdapter : FragmentStatePagerAdapter {
    private var propertyDetail: PropertyDetail? = null
    private val graphMediaItems: ArrayList<GraphMediaItem>
    private val showFullScreen: Boolean
    private val title: String
    private val analyticsLoad: JsonObject?
    private val subtitle: String

    /**
     * Delegates with the detail's media items and payload, then stores the detail; the page count
     * still comes from that list.
     */
    constructor(fm: FragmentManager, showFullScreen: Boolean, title: String, subtitle: String, propertyDetail: PropertyDetail) : this(fm, showFullScreen, propertyDetail.mediaItems, title, subtitle, propertyDetail.ahAnalyticsPayload) {
        this.propertyDetail = propertyDetail
    }

    constructor(fm: FragmentManager, showFullScreen: Boolean, graphMediaItems: ArrayList<GraphMediaItem>, title: String, subtitle: String, analyticsPayload: JsonObject?) : super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        this.showFullScreen = showFullScreen
        this.graphMediaItems = graphMediaItems
        this.title = title
        this.subtitle = subtitle
        this.analyticsLoad = analyticsPayload
    }

    override fun getCount(): Int {
        return this.graphMediaItems.size
    }

    /**
     * With a detail, a page is built from the detail and position alone; otherwise from the item
     * at that position plus the whole list and the analytics payload.
     */
    override fun getItem(position: Int): Fragment {
        return this.propertyDetail?.let {
            GraphPhotoFragment.newInstanceForDetail(showFullScreen, title, subtitle, position, it)
        } ?: GraphPhotoFragment.newInstanceForItem(graphMediaItems[position], position, showFullScreen, graphMediaItems, title, subtitle, analyticsLoad)
    }
}
