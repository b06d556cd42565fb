/*
 * Full-screen gallery screen that hosts GraphPhotoGalleryFragment over a media list held in
 * GraphMediaCache. Callers put the list in the cache and pass its key to launch or launchFromJson.
 * onCreate reads the list back, adds the gallery fragment once with the key and start index, and
 * logs the open analytics at that point. The fragment reports the current item through
 * updatePhotoTitle, and taps in GraphPhotoFragment reach toggleOverlay. A floor plan shortcut
 * caches a one-item list under a new key and starts another instance, and each instance clears its
 * own key only when it finishes.
 */
package au.com.evtevik.activity.graphphoto

import analytics.AnalyticsLogger
import analytics.AnalyticsTracking
import analytics.ParcelMapUtils
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import au.com.evtevik.R
import au.com.evtevik.model.GraphMediaCache
import au.com.evtevik.model.GraphMediaItem
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import app.binding.SearchFilterBinding
import app.logging.ErrorLogger

/**
 * This activity hosts the GraphPhotoGalleryFragment.
 */
class GraphPropertyGalleryActivity : AppCompatActivity(), GraphPhotoGalleryFragment.GraphGalleryPhotoCallback, GraphPhotoFragment.GalleryOverlayListener {
    private lateinit var binding: SearchFilterBinding
    /**
     * Kept after onCreate so onDestroy can clear the same cache entry.
     */
    private var mediaKey: String? = null

    /**
     * Returns the position of the first floor plan, or -1 for a null list or a list with none; for
     * example, [photo, floor plan, floor plan] gives 1.
     */
    private fun findFloorPlanIndex(allPhotos: ArrayList<GraphMediaItem>?): Int {
        var index = -1
        allPhotos?.let { photos ->
            for ((position, photo) in photos.withIndex()) {
                if (photo.isFloorPlan) {
                    index = position
                    break
                }
            }
        }
        return index
    }

    /**
     * Runs before super.onCreate because window features must be requested before any content is
     * set.
     */
    private fun setupWindow() {
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        window.enterTransition = null
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Called by the gallery fragment; the position text goes to thirdText and the caption goes to
     * fourthText.
     */
    override fun updatePhotoTitle(number: String, title: String) {
        binding.fourthText.text = title
        binding.thirdText.text = number
    }

    /**
     * firstContainer's visibility is the state: both containers are hidden when it is visible and
     * shown otherwise, so they always end up matching.
     */
    override fun toggleOverlay() {
        if (binding.firstContainer.visibility == View.VISIBLE) {
            binding.secondContainer.visibility = View.GONE
            binding.firstContainer.visibility = View.GONE
        } else {
            binding.secondContainer.visibility = View.VISIBLE
            binding.firstContainer.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setupWindow()
        super.onCreate(savedInstanceState)
        binding = SearchFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without extras nothing is set up (no fragment, no listeners, no overlay state); only the
        // size log below runs.
        intent.extras?.let { extras ->
            val f = supportFragmentManager.findFragmentByTag("PhotoFragmentTag") as GraphPhotoGalleryFragment?

            mediaKey = extras.getString("MediaKey")
            // A missing key or a cache miss yields an empty list, which hides the floor plan
            // button and skips the per-item analytics.
            val photos: List<GraphMediaItem> = mediaKey?.let {
                GraphMediaCache.get(it)
            } ?: arrayListOf()

            val startIndex = extras.getInt("photo_index")
            val analyticsSource = extras.getString("AnalyticsSource")

            binding.firstText.setOnClickListener { finish() }

            // After recreation the fragment manager restores the tagged fragment, so a new one is
            // added, and the open analytics logged, only on first creation.
            if (f == null) {
                val b = Bundle()
                b.putString("MediaKey", mediaKey)
                b.putInt("CurrentIndex", startIndex)
                analyticsSource?.let { source ->
                    b.putString("analyticsSource", source)
                }
                val galleryPhotoFragment = GraphPhotoGalleryFragment()
                galleryPhotoFragment.arguments = b
                analyticsSource?.let {
                    val eventSource = JsonParser().parse(it)
                    if (eventSource.isJsonObject) {
                        AnalyticsLogger.logAnalytic(this, "listing.event.public.expand_photo_view", eventSource.asJsonObject)
                        // The size check keeps startIndex inside the list; expand_photo_view is
                        // logged first, then photo_view or view_floorplan depending on the
                        // starting item.
                        if (photos.size > startIndex && photos[startIndex].isPhoto) {
                            AnalyticsLogger.logAnalytic(this, "listing.event.public.photo_view", eventSource.asJsonObject)
                        } else if (photos.size > startIndex && photos[startIndex].isFloorPlan) {
                            AnalyticsLogger.logAnalytic(this, "listing.event.public.view_floorplan", eventSource.asJsonObject)
                        }
                        AnalyticsTracking.logPhotoView(AnalyticsTracking.PhotoViewSource.GALLERY, startIndex)
                    }
                }
                supportFragmentManager.beginTransaction().add(R.id.ph, galleryPhotoFragment, "PhotoFragmentTag").commit()
            }

            var fi = findFloorPlanIndex(ArrayList(photos))
            // Requires more than one item, so a relaunched single-floor-plan gallery hides the
            // button instead of offering itself again.
            if (fi > -1 && photos.size > 1) {
                binding.secondText.visibility = View.VISIBLE
            } else {
                binding.secondText.visibility = View.GONE
            }

            binding.secondText.setOnClickListener {
                if (fi == -1) return@setOnClickListener
                photos.getOrNull(fi)?.let { selectedImage ->
                    val selectedPhotos = arrayListOf(selectedImage)
                    // The current time in milliseconds becomes the new cache key, and the launched
                    // instance clears it when it finishes.
                    val newMediaKey = System.currentTimeMillis().toString()
                    GraphMediaCache.put(newMediaKey, selectedPhotos)
                    launch(this, 0, analyticsSource, newMediaKey)
                }
            }
            // The overlay is shown when the extra is absent.
            if (extras.getBoolean("ShowOverlay", true)) {
                binding.firstContainer.visibility = View.VISIBLE
                binding.secondContainer.visibility = View.VISIBLE
            } else {
                binding.firstContainer.visibility = View.GONE
                binding.secondContainer.visibility = View.GONE
            }
        }

        // Logs the parcel size of the launch intent, or of the saved state when there is no
        // intent, under a TAG-prefixed label.
        if (intent != null) {
            ErrorLogger.log(Log.INFO, TAG + "onCreateIntent", ParcelMapUtils.intentSize(intent).toString())
        } else {
            ErrorLogger.log(Log.INFO, TAG + "onCreateSavedInstanceState", ParcelMapUtils.bundleSize(savedInstanceState).toString())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A destroy caused by a configuration change keeps the entry so the recreated activity can
        // read the same key; only a finishing activity clears it.
        if (isFinishing) {
            GraphMediaCache.clear(mediaKey)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up navigation just finishes, like a tap on firstText.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private val TAG = GraphPropertyGalleryActivity::class.java.simpleName
        /**
         * The analytics extra is added only when non-null, so onCreate skips the open analytics
         * for a null source.
         */
        fun launch(context: Context, startIndex: Int, analyticsSource: String?, mediaKey: String?) {
            val i = Intent(context, GraphPropertyGalleryActivity::class.java)
            i.putExtra("photo_index", startIndex)
            i.putExtra("MediaKey", mediaKey)
            analyticsSource?.let {
                i.putExtra("AnalyticsSource", analyticsSource)
            }
            context.startActivity(i)
        }

        /**
         * Same extras as launch, with the JSON object turned into a string for onCreate to parse
         * back.
         */
        fun launchFromJson(context: Context, startIndex: Int, analyticsSource: JsonObject?, mediaKey: String) {
            val i = Intent(context, GraphPropertyGalleryActivity::class.java)
            i.putExtra("photo_index", startIndex)
            i.putExtra("MediaKey", mediaKey)
            analyticsSource?.let {
                i.putExtra("AnalyticsSource", analyticsSource.toString())
            }
            context.startActivity(i)
        }
    }
}
