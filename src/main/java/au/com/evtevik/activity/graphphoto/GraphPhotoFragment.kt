/*
 * Shows one media item from a listing in an image view and routes taps on it according to the
 * item's kind and the display mode. The companion factories pack a PropertyDetail, an index and
 * optionally a specific GraphMediaItem into the arguments bundle. onViewCreated reads them back
 * and prefers the explicit item over an index lookup. In full-screen mode a tap opens
 * GalleryLauncher at the item's rank among media of its own kind. Otherwise a tap opens a video or
 * virtual tour link, or asks the host to toggle its overlay. The host gets those callbacks only if
 * its context implements GalleryOverlayListener, which onAttach checks.
 */
package au.com.evtevik.activity.graphphoto

import analytics.AnalyticsTracking
import analytics.EventPropertiesSource
import analytics.MediaLinks
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import au.com.evtevik.activity.detail.GalleryLauncher
import au.com.evtevik.model.GraphMediaItem
import au.com.evtevik.model.GraphMediaItemType
import au.com.evtevik.model.PropertyDetail
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import app.binding.GalleryImageBinding
import app.gallery.MediaPageSection
import app.glide.GlideApp
import analytics2.AnalyticsEvent2
import analytics2.AnalyticsTracker
import analytics2.ElementGroupingEvent

/**
 * This class hosts a single photo or video.
 */
class GraphPhotoFragment : Fragment() {
    private var _binding: GalleryImageBinding? = null
    /**
     * Set from the arguments in onViewCreated; the full-screen tap handler passes it on to
     * GalleryLauncher.
     */
    private var propertyDetail: PropertyDetail? = null

    /**
     * Valid only from onCreateView until _binding is cleared in onDestroyView. Reading it outside that
     * span throws.
     */
    private val binding get() = _binding!!

    /**
     * Null unless the attaching context implements GalleryOverlayListener, so every call made
     * through it does nothing for other hosts.
     */
    private var listener: GalleryOverlayListener? = null

    /**
     * Callbacks a host activity implements to react to taps; only toggleOverlay must be provided,
     * since closeFullScreen has an empty default.
     */
    interface GalleryOverlayListener {
        fun toggleOverlay()
        fun closeFullScreen() {
            // Do nothing by default.
        }
    }

    /**
     * Reports a GALLERY_OPEN event under "Listing", with the property detail and the element type
     * (video or image) supplied as the event's property sources.
     */
    private fun trackGalleryOpen(propertyDetail: PropertyDetail, elementAttributes: ElementGroupingEvent) {
        AnalyticsTracker.trackEvent(AnalyticsEvent2.GALLERY_OPEN, "Listing", null, arrayListOf<EventPropertiesSource>(propertyDetail, elementAttributes))
    }

    /**
     * Keeps the host as the listener only when it implements the interface; any other host leaves
     * listener null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GalleryOverlayListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = GalleryImageBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Drops the binding together with the view, so the fragment does not hold the old view tree
     * while it stays alive without one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Each early return below leaves the inflated view with no click handler and no image. The
     * triggers are a missing activity, missing arguments, no PropertyDetail, no resolvable item,
     * no media list or no Screen_Title.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity: FragmentActivity = activity ?: return
        val args: Bundle = arguments ?: return
        // API 33 added the typed getParcelable overload; older releases use the untyped call with
        // a safe cast, so a value of the wrong type yields null and ends setup.
        val detail: PropertyDetail = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            args.getParcelable("PropertyDetail", PropertyDetail::class.java)
        else args.getParcelable<Parcelable>("PropertyDetail") as? PropertyDetail)
            ?: return
        propertyDetail = detail
        val index = args.getInt("Index")

        // Figure out which media item the dev wants.
        // First, check if this fragment has been configured for viewing one media item ...
        val mediaItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            args.getParcelable("MediaItem", GraphMediaItem::class.java)
        else args.getParcelable<Parcelable>("MediaItem") as? GraphMediaItem
        // ... if not, use the property detail and item index.
        val item: GraphMediaItem = mediaItem ?: propertyDetail?.mediaItems?.get(index)
        ?: return
        // Both bars start hidden; a video shows only bottomLayout and a virtual tour shows only
        // overlayLayout.
        binding.bottomLayout.visibility = View.GONE
        binding.overlayLayout.visibility = View.GONE
        if (item.isVideo) {
            binding.bottomLayout.visibility = View.VISIBLE
        } else if (item.isVirtualTour) {
            binding.overlayLayout.visibility = View.VISIBLE
        } else {
            binding.bottomLayout.visibility = View.GONE
            binding.overlayLayout.visibility = View.GONE
        }
        // The full list is read separately from item because the full-screen handler counts the
        // items that come before index.
        val oldMedia = propertyDetail?.mediaItems ?: return
        val showFullScreen = args.getBoolean("AllowFullScreen")
        val screenTitle = args.getString("Screen_Title") ?: return
        // An explicit AnalyticsLoad argument wins; otherwise the property's own payload is turned
        // into a string. Only a JSON object is kept, so an array or primitive gives null, and the
        // video or tour link then opens with null tracking JSON.
        val pageTrackingPath = args.getString("AnalyticsLoad") ?: propertyDetail?.ahAnalyticsPayload?.toString()
        val pageTrackingJson: JsonObject? = pageTrackingPath?.let {
            val pageTrackingJsonResult = JsonParser().parse(it)
            if (pageTrackingJsonResult.isJsonObject) {
                pageTrackingJsonResult.asJsonObject
            } else {
                null
            }
        }

        // Full screen crops the image to fill the view; the embedded view fits the whole image
        // inside it.
        if (showFullScreen) {
            binding.photoView.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            binding.photoView.scaleType = ImageView.ScaleType.FIT_CENTER
        }
        val progressDrawable = CircularProgressDrawable(activity)
        // The spinner is black in full screen and white otherwise, and it keeps animating as the
        // Glide placeholder until the image replaces it.
        progressDrawable.setColorSchemeColors(if (showFullScreen) Color.BLACK else Color.WHITE)
        progressDrawable.strokeWidth = 5f
        progressDrawable.centerRadius = 30f
        progressDrawable.start()
        if (showFullScreen) {
            // The full-screen tap looks up oldMedia[index] rather than item, and it ignores the
            // tap when index falls outside the list.
            binding.photoView.setOnClickListener(View.OnClickListener {
                val propertyImageItem = oldMedia.getOrNull(index) ?: return@OnClickListener
                if (propertyImageItem.isVideo) {
                    // The number of videos before index is this item's zero-based rank among
                    // videos, and that rank is what GalleryLauncher receives. For example, [photo,
                    // video, photo, video] with index 3 takes the first three items, counts one
                    // video and passes 1.
                    val videos = oldMedia.take(index)
                    var videoCount = 0
                    trackGalleryOpen(detail, ElementGroupingEvent(elementType = "video"))
                    for (media in videos) {
                        if (media.isVideo) {
                            videoCount++
                        }
                    }
                    GalleryLauncher.open(activity, oldMedia, GraphMediaItemType.VIDEO, videoCount, true, propertyDetail, MediaPageSection.HERO)
                } else if (propertyImageItem.isVirtualTour) {
                    // Same rank count as the video path, restricted to virtual tours.
                    val virtualTours = oldMedia.take(index)
                    var tourCount = 0
                    for (virtualTour in virtualTours) {
                        if (virtualTour.isVirtualTour) {
                            tourCount++
                        }
                    }
                    GalleryLauncher.open(activity, oldMedia, GraphMediaItemType.VIRTUAL_TOUR, tourCount, true, propertyDetail, MediaPageSection.HERO)
                } else {
                    binding.photoView.setMaxZoom(1f)
                    binding.photoView.setMinZoom(1f)
                    AnalyticsTracking.logScreenView("PropertyDetails_FullScreenPhotos")
                    listener?.closeFullScreen()
                    // Floor plans and photos are ranked separately: a floor plan counts earlier
                    // floor plans, and any other item counts only the isPhoto entries before it.
                    // The boolean passed here is false, unlike on the video and tour paths.
                    var photoCount = 0
                    if (propertyImageItem.isFloorPlan) {
                        val floorPlans = oldMedia.take(index)
                        for (floorPlan in floorPlans) {
                            if (floorPlan.isFloorPlan) {
                                photoCount++
                            }
                        }
                    } else {
                        val photos = oldMedia.take(index)
                        for (photo in photos) {
                            if (photo.isPhoto) {
                                photoCount++
                            }
                        }
                    }
                    GalleryLauncher.open(activity, oldMedia, if (propertyImageItem.isFloorPlan) GraphMediaItemType.FLOORPLAN else GraphMediaItemType.PHOTO, photoCount, false, propertyDetail, MediaPageSection.HERO)
                    trackGalleryOpen(detail, ElementGroupingEvent(elementType = "image"))
                }
            })
        } else {
            // Outside full screen the tap acts on the resolved item. Videos and tours open their
            // mediaURL with the parsed tracking JSON, and nothing happens if the URL is null; any
            // other item toggles the host overlay.
            binding.photoView.setOnClickListener {
                if (item.isVideo) {
                    trackGalleryOpen(detail, ElementGroupingEvent(elementType = "video"))
                    item.mediaURL?.let { mediaUrl -> MediaLinks.openVideo(activity, pageTrackingJson, mediaUrl, propertyDetail, "Photo Gallery") }
                } else if (item.isVirtualTour) {
                    item.mediaURL?.let { mediaUrl -> MediaLinks.openVirtualTour(activity, pageTrackingJson, mediaUrl.toString(), "", screenTitle) }
                } else {
                    listener?.toggleOverlay()
                }
            }
        }
        // Loads imageURLHD for every kind of item, videos and tours included, with the spinner
        // shown until the image arrives.
        GlideApp.with(binding.photoView).load(item.imageURLHD).placeholder(progressDrawable).into(binding.photoView)
    }

    companion object {
        /**
         * This code will result in a gallery that displays a single photo.
         *
         * @param graphMediaItem The graph media item for the photo that is to be hosted by the new instance.
         */
        fun newInstanceForItem(graphMediaItem: GraphMediaItem,
                               index: Int,
                               showFullScreen: Boolean,
                               graphMediaItems: ArrayList<GraphMediaItem>,
                               title: String,
                               subtitle: String,
                               analyticsLoad: JsonObject?): GraphPhotoFragment {

            // The list is wrapped in a new PropertyDetail because onViewCreated returns early
            // without one; the stored MediaItem still takes precedence over index when choosing
            // what to display.
            val pd = PropertyDetail()
            pd.mediaItems = graphMediaItems

            val f = GraphPhotoFragment()
            val b = Bundle()
            b.putParcelable("MediaItem", graphMediaItem)
            b.putInt("Index", index)
            b.putParcelable("PropertyDetail", pd)
            b.putBoolean("AllowFullScreen", showFullScreen)
            b.putString("Screen_Title", title)
            b.putString("Screen_SubTitle", subtitle)
            // Omitted when null, so onViewCreated falls back to the wrapper's ahAnalyticsPayload.
            if (analyticsLoad != null) b.putString("AnalyticsLoad", analyticsLoad.toString())
            f.arguments = b
            return f
        }

        /**
         * This code will result in a gallery that displays the media item at the given index of a property.
         *
         * @param showFullScreen whether or not the gallery should allow the user to toggle fullscreen.
         * @param title          the title of the page on which the gallery will sit.
         * @param subtitle       the subtitle of the page on which the gallery will sit.
         * @param index          the index of the displayed item in the property's media list.
         * @param propertyDetail the property whose media results are to be displayed.
         */
        fun newInstanceForDetail(showFullScreen: Boolean,
                                 title: String,
                                 subtitle: String,
                                 index: Int,
                                 propertyDetail: PropertyDetail): GraphPhotoFragment {
            // No MediaItem is stored, so the displayed item is propertyDetail.mediaItems[index];
            // the property's analytics payload is copied to AnalyticsLoad as a string when
            // present.
            val fragment = GraphPhotoFragment()
            val args = Bundle()
            args.putInt("Index", index)
            args.putBoolean("AllowFullScreen", showFullScreen)
            args.putString("Screen_Title", title)
            args.putString("Screen_SubTitle", subtitle)
            propertyDetail.ahAnalyticsPayload?.let { args.putString("AnalyticsLoad", it.toString()) }
            args.putParcelable("PropertyDetail", propertyDetail)
            fragment.arguments = args
            return fragment
        }
    }
}
