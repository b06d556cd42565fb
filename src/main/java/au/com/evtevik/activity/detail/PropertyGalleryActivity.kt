/*
 * Hosts the combined media gallery as a Compose screen. onCreate reads MediaGalleryArgs from the
 * intent, loads the items from GraphMediaCache by key, tracks the open event on first creation
 * only, and sends an Init action to GalleryViewModel. The screen renders AppNavHost from the view
 * model's state and finishes the activity when the view model emits CloseGallery. The mediaKey
 * field links onCreate to onDestroy, which releases the cache entry unless the activity is only
 * being recreated. sessionId connects the analytics event to the view model's session.
 */
package au.com.evtevik.activity.detail

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.rememberNavController
import analytics.AnalyticsTracker
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelPage
import app.gallery.MediaGalleryArgs
import app.gallery.MediaPageSection
import app.theme.AppTheme
import app.navigation2.AppNavHost
import gallery.GalleryAction
import au.com.evtevik.model.GraphMediaCache
import au.com.evtevik.model.GraphMediaItemType
import au.com.evtevik.model.PropertyDetail
import kotlinx.coroutines.flow.FlowCollector
import java.util.HashMap
import java.util.UUID

class PropertyGalleryActivity : ComponentActivity() {

    /**
     * The view model is scoped by viewModels(), so it outlives configuration-change recreations of
     * this activity.
     */
    private val viewModel: GalleryViewModel by viewModels()
    /**
     * Generated on first access and kept for the life of this instance; a recreated instance
     * creates its own ID.
     */
    private val sessionId: String by lazy { newSessionId() }
    /**
     * Written in onCreate and read in onDestroy. It stays null when the intent carries no gallery
     * arguments.
     */
    private var mediaKey: String? = null

    /**
     * Tracks the gallery opening with the property's event properties plus the
     * gallery session, entry point and page section.
     */
    private fun trackGalleryOpened(
        context: Context,
        initialSection: GraphMediaItemType,
        pageSection: MediaPageSection,
        propertyDetail: PropertyDetail?,
        gallerySessionID: String
    ) {
        // No page is attached to the event when there is no property detail.
        val page = propertyDetail?.let { MixPanelPage(it) }
        val propertyProps: HashMap<String, Any> = propertyDetail?.mixPanelEventProperties() ?: HashMap()
        val galleryProps: HashMap<String, Any> = hashMapOf(
            "gallerySessionID" to gallerySessionID,
            "entryPoint" to initialSection.title,
            "pageSection" to pageSection.title
        )
        // Gallery properties are added last, so they overwrite property properties on a key clash;
        // a property "pageSection" value would be replaced by the gallery's value.
        val combined: HashMap<String, Any> = hashMapOf<String, Any>().apply {
            putAll(propertyProps)
            putAll(galleryProps)
        }
        AnalyticsTracker.trackEventWithAttributes(
            name = EventName.OPEN_GALLERY,
            page = page,
            attributes = EventAttributes(otherProperties = combined),
            context = context
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is requested before super.onCreate, so the activity starts out with
        // full-sensor rotation.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        // API 33 and above use the typed overload. Older versions use the deprecated untyped call
        // with a safe cast, so an extra of any other type yields null.
        val mediaGallery: MediaGalleryArgs? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("MEDIA_GALLERY", MediaGalleryArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("MEDIA_GALLERY") as? MediaGalleryArgs
            }

        // Without arguments, no Init is sent and the screen is still set up.
        if (mediaGallery != null) {
            mediaKey = mediaGallery.mediaKey
            // A missing key or a missing cache entry yields an empty list instead of failing.
            val items = mediaKey?.let { GraphMediaCache.get(it) } ?: emptyList()
            // A missing or unrecognised section name falls back to PHOTO.
            val initialSection = mediaGallery.initialSection
                ?.let { GraphMediaItemType.getTypeFromString(it) }
                ?: GraphMediaItemType.PHOTO
            // savedInstanceState is null only on a fresh start, so recreations do not track a
            // second open event.
            if (savedInstanceState == null) {
                trackGalleryOpened(
                    context = this,
                    initialSection = initialSection,
                    pageSection = mediaGallery.pageSection,
                    propertyDetail = mediaGallery.detail,
                    gallerySessionID = sessionId
                )
            }
            // Init is sent on every onCreate, recreations included.
            viewModel.onEvent(
                GalleryAction.Init(
                    items = items,
                    initialSection = initialSection,
                    detail = mediaGallery.detail,
                    initialItemIndex = mediaGallery.initialItemIndex,
                    autoPlay = mediaGallery.autoPlay,
                    gallerySessionID = sessionId,
                    pageSection = mediaGallery.pageSection
                )
            )
        }

        setContent {
            AppTheme {
                GalleryScreen()
            }
        }
    }

    /**
     * Releases the cached media of this gallery.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Drops the entry that GalleryLauncher put in the cache for this gallery, unless the
        // activity is only being recreated for a configuration change.
        if (!isChangingConfigurations) {
            GraphMediaCache.clear(mediaKey)
        }
    }

    /**
     * Gallery content; finishes the activity when the view model asks to close the gallery.
     */
    @Composable
    private fun GalleryScreen() {
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()

        // Keyed on Unit, the collector starts once when the screen enters composition and is
        // cancelled when it leaves.
        LaunchedEffect(Unit) {
            viewModel.effects.collect(MediaEventCollector(this@PropertyGalleryActivity))
        }

        val navController = rememberNavController()
        Surface(modifier = Modifier.fillMaxSize(), color = Color.Black) {
            AppNavHost(
                navHostController = navController,
                uiState = uiState,
                onEvent = viewModel::onEvent,
            )
        }
    }

    /**
     * Finishing the activity leads to onDestroy, which releases the cached media.
     */
    private class MediaEventCollector(private val activity: PropertyGalleryActivity) : FlowCollector<GalleryViewModel.Effect> {
        override suspend fun emit(value: GalleryViewModel.Effect) {
            when (value) {
                is GalleryViewModel.Effect.CloseGallery -> activity.finish()
            }
        }
    }
    companion object {
        private fun newSessionId(): String = UUID.randomUUID().toString()
        
        /**
         * The extra key must match the "MEDIA_GALLERY" key that onCreate reads, or the gallery
         * starts without arguments.
         */
        fun start(context: Context, mediaGallery: MediaGalleryArgs) {
            context.startActivity(Intent(context, PropertyGalleryActivity::class.java).apply {
                putExtra("MEDIA_GALLERY", mediaGallery)
            })
        }
    }
}
