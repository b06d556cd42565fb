/*
 * Shows a swipeable gallery of media items and reports the current photo number and title to the
 * host activity. onCreateView reads a start index, a cache key and an optional JSON analytics
 * string from the arguments, or from saved state. It loads the item list from GraphMediaCache and
 * hands it to a GraphPhotoPagerAdapter, keeping a copy so page callbacks can look items up by
 * position. Each page change refreshes the title through the callback and logs analytics. Videos
 * and virtual tours are left out of the photo numbering.
 */
package au.com.evtevik.activity.graphphoto

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import au.com.evtevik.StringResources
import au.com.evtevik.model.GraphMediaCache
import au.com.evtevik.model.GraphMediaItem
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import app.binding.PagerBinding2 as GalleryPagerBinding
import analytics.AnalyticsLogger
import analytics.AnalyticsTracking

class GraphPhotoGalleryFragment : Fragment(), ViewPager.OnPageChangeListener {

    /**
     * Holds the view binding from onCreateView until onDestroy; mBinding throws if it is read
     * while this is null.
     */
    private var binding: GalleryPagerBinding? = null
    /**
     * Number of items that are a video or a virtual tour, set in onCreateView; an item that is
     * both is counted once.
     */
    private  var videoTourCount: Int = 0
    /**
     * Copy of the pager's list, so onPageSelected and showPhotoTitle can index the item at a page
     * position.
     */
    private val mediaItems: ArrayList<GraphMediaItem> = ArrayList()

    /**
     * Set only when the host activity implements the interface; otherwise title updates are
     * skipped.
     */
    private var callback: GraphGalleryPhotoCallback? = null
    /**
     * Stays null when no analytics string was passed or it did not parse to a JSON object; no
     * listing events are then logged.
     */
    private var analyticsPayload: JsonObject? = null
    private var mediaKey: String? = null

    /**
     * The host gets a formatted count label and the item's title.
     */
    interface GraphGalleryPhotoCallback {
        fun updatePhotoTitle(number: String, title: String)
    }

    companion object

    private val mBinding: GalleryPagerBinding
        get() = binding!!

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is GraphGalleryPhotoCallback) {
            callback = activity as GraphGalleryPhotoCallback
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = GalleryPagerBinding.inflate(layoutInflater, container, false)

        // Arguments take priority; saved state is read only when no arguments were set.
        val bundle = arguments ?: savedInstanceState

        bundle?.let {
            activity?.let { act ->
                val selPos = it.getInt("CurrentIndex")
                mediaKey = it.getString("MediaKey")
                // A missing key, a cache miss or a cached value that is not an ArrayList all give
                // an empty list, so the pager shows no pages.
                val mediaArray = mediaKey?.let { key -> GraphMediaCache.get(key) ?: ArrayList() } as? ArrayList<GraphMediaItem> ?: ArrayList()
                val analyticsJson = it.getString("analyticsSource")
                // runCatching swallows parse errors, so malformed JSON leaves analyticsPayload
                // unset.
                analyticsJson?.let { payload ->
                    runCatching {
                        val element = JsonParser().parse(payload)
                        if (element.isJsonObject) {
                            analyticsPayload = element.asJsonObject
                        }
                    }
                }

                mediaItems.clear()
                mediaItems.addAll(mediaArray)
                // The payload must be parsed before this line because the adapter receives it;
                // title and subtitle are passed as empty strings.
                mBinding.pager.adapter = GraphPhotoPagerAdapter(childFragmentManager, false, mediaArray, "", "", analyticsPayload)
                mBinding.pager.currentItem = selPos
                // The listener is added after the start page is set, so that page does not reach
                // onPageSelected; the title is shown by hand below, after videoTourCount is known.
                mBinding.pager.addOnPageChangeListener(this)
                videoTourCount = mediaArray.count { only -> only.isVirtualTour || only.isVideo }

                // Initially show position from index
                showPhotoTitle(selPos)
            }
        }

        return  mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // The check keeps the title update and requireContext to times when the fragment has a
        // view.
        if (view != null) {
            showPhotoTitle(position)

            analyticsPayload?.let {
                // Floor plans and photos each log their own event and other media log none, but
                // every selection still goes to trackPhotoView.
                if (mediaItems[position].isFloorPlan) {
                    AnalyticsLogger.logAnalytic(requireContext(), "listing.event.public.view_floorplan", it)
                } else if (mediaItems[position].isPhoto) {
                    AnalyticsLogger.logAnalytic(requireContext(), "listing.event.public.photo_view", it)
                }
            }
            AnalyticsTracking.trackPhotoView(
                AnalyticsTracking.PhotoViewSource.GALLERY,
                position
            )
        }
    }

    private fun showPhotoTitle(position: Int) {
        // Without an attached activity there is no context for the format strings, so nothing is
        // shown.
        val context = activity ?: return
        // Out-of-range positions, including every position when the list is empty, are ignored.
        if (position > -1 && position < mediaItems.size) {
            val graphMediaItem = mediaItems[position]
            // With 10 items of which 2 are videos or tours, totalPhotos is 8.
            val totalPhotos = mediaItems.size - videoTourCount
            // A video or tour has no photo number of its own, so only the total, such as 8, is
            // shown.
            if (graphMediaItem.isVideo || graphMediaItem.isVirtualTour) {
                callback?.updatePhotoTitle(context.getString(StringResources.photoCountFormat, totalPhotos), graphMediaItem.title)
            } else {
                // Videos and tours up to this position are not counted. With 2 of them first,
                // position 2 is shown as photo 1 of 8.
                val photoPos = mediaItems.subList(0, position + 1).count { item -> !item.isVideo && !item.isVirtualTour }
                callback?.updatePhotoTitle(context.getString(StringResources.photoPositionFormat, photoPos, totalPhotos), graphMediaItem.title)
            }
        }
    }
}
