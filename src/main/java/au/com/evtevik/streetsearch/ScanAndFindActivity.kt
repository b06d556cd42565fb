/*
 * Runs a camera screen that finds streets either by reading address text or by scanning a QR code,
 * with all detection delegated to StreetCameraHelper. On create it resolves a region from the last
 * known location (or a fixed fallback region), loads that region's streets from a file cache or a
 * view model, and loads extra divisions from a feature flag; both street maps are handed to the
 * helper. Detection callbacks update the header and play the Lottie loading view's frames 121–180
 * once. The end of that animation either opens the scanned link or swaps the camera for the
 * results fragment. The fields qrMode, barcodeUri, addressSelected and selectedRegion carry the
 * mode and the outcome between these callbacks.
 */
package au.com.evtevik.streetsearch

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.activity.addCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.binding.StreetSearchBinding
import app.database.PreloadedDao
import app.logging.ErrorLogger
import app.navigation.PropertyDetailNavigator
import app.property.detail.LocationRequest
import app.rating.RemoteConfigManager.RemoteConfigOption
import listeners.StreetListener
import address.scanner.BarcodeScanListener
import address.scanner.LocationRegionViewModel
import address.scanner.StreetCameraHelper
import address.scanner.StreetSearchViewModel
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.DateUtils
import analytics.JsonFileCache
import analytics.ListingListener
import analytics.PreferenceKey
import analytics.SimpleAlertDialog
import analytics.StreetCache
import analytics.UiUtils
import au.com.evtevik.AppContext
import au.com.evtevik.R
import au.com.evtevik.activity.PageSource
import au.com.evtevik.activity.SearchFragment
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.activity.parentactivities.BaseActivity
import au.com.evtevik.model.Listing
import au.com.evtevik.model.Region
import au.com.evtevik.model.SavedSearchDAO
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.Street
import com.airbnb.lottie.LottieDrawable
import com.google.android.gms.location.LocationServices
import deeplink.DeepLinkHandler
import java.util.Date

/**
 * Acts as the listener for the camera helper, the results fragment and the listing and street
 * callbacks, so every detection and selection event ends up in one of the overrides below.
 */
class ScanAndFindActivity : BaseActivity(), BarcodeScanListener,
    StreetSearchResultsFragment.DivisionSelectListener,
    ListingListener, StreetListener {
    private val TAG = ScanAndFindActivity::class.java.simpleName

    private lateinit var binding: StreetSearchBinding

    /**
     * Built on first access from binding, which is lateinit and only set in onCreate, so helper
     * must not be read before onCreate inflates the binding.
     */
    private val helperLazy: Lazy<StreetCameraHelper> = lazy {
        StreetCameraHelper(
            binding, this, this
        )
    }

    private val helper: StreetCameraHelper
        get() = helperLazy.value

    /**
     * Set by onBarcodeDetected and read when the animation ends; it is cleared on each mode switch
     * and in onResume, so a stale code cannot open a link later.
     */
    private var barcodeUri: Uri? = null
    /**
     * False means address text detection and true means barcode detection; the value is passed to
     * helper.start and picks the header text in updateStatusView.
     */
    private var qrMode = false
    private val dialogTag = "DIALOG"
    private var streetPresenter: DeepLinkHandler? = null
    private var selectedRegion: Region? = null
    /**
     * Set once an address is read and reset in onResume; while true, the end of the animation
     * leaves the camera view in place instead of showing the results list.
     */
    private var addressSelected = false

    /**
     * Attached to loadingView in onCreate; only the end event does any work.
     */
    private val animationListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        // Runs when loadingView stops, for example after the single play started by a detection
        // callback.
        override fun onAnimationEnd(animation: Animator) {
            // A scanned code takes priority: the link is handed to the deep link handler and the
            // screen layout is left unchanged.
            barcodeUri?.let {
                streetPresenter?.handleDeepLink(it, true)
                return
            }
            if (addressSelected)
                return
            // Otherwise the camera view is swapped for the results list held in frameLayout;
            // handleBack reverses exactly these visibility changes.
            binding.firstText.text = " "
            binding.frameLayout.visibility = View.VISIBLE
            binding.cameraPreview.visibility = View.GONE
            binding.bottomLayout.visibility = View.GONE
            binding.headerLayout.visibility = View.GONE
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }

    /**
     * Collects every permission not yet held, optional ones included because ignoreOptional is
     * false, and requests them together; names that findByPermission does not know are skipped.
     * The answer arrives in onRequestPermissionsResult, which does not check the request code.
     */
    private fun requestMissingPermissions() {
        val permissions = ScanPermission.allPermissions
            .mapNotNull { name ->
                val permission = ScanPermission.findByPermission(name) ?: return@mapNotNull null
                if (isPermissionGranted(this, permission, false)) null else permission.permission
            }
        if (permissions.isNotEmpty())
            ActivityCompat.requestPermissions(this, permissions.toTypedArray(), 53)
    }

    /**
     * With ignoreOptional, a missing optional permission counts as granted.
     * onRequestPermissionsResult and hasAllPermissions pass true, so elsewhere an optional
     * permission must also be held.
     */
    private fun isPermissionGranted(context: Context, permission: ScanPermission, ignoreOptional: Boolean): Boolean {
        // Only the current grant state is checked, not the results delivered to
        // onRequestPermissionsResult.
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                context,
                permission.permission
            )
        ) {
            Log.i(TAG, "Permission granted: $permission")
            return true
        } else {
            if (ignoreOptional && permission.isOptional) {
                return true
            }
            Log.i(TAG, "Permission NOT granted: $permission")
        }
        return false
    }

    /**
     * Uses the same tag that onCreate registers the results fragment under; if no fragment is
     * found, nothing happens.
     */
    private fun refreshListFragment() {
        val fragment =
            supportFragmentManager.findFragmentByTag("PropertyListFragment") as StreetSearchResultsFragment?
        fragment?.refreshAdapter()
    }

    /**
     * Called from every onResume that passes the permission check; setOnClickListener keeps one
     * listener per view, so repeated calls replace the earlier listeners rather than adding more.
     */
    private fun setupClickListeners() {
        // Switches to address mode: the detector is stopped before name detection is enabled, and
        // the bottom panel becomes a full-width strip.
        binding.filterLayout.setOnClickListener {
            AnalyticsTracking.trackUiButtonPress("Scan_&_Find_address")
            // A pending barcode is dropped so that the next animation end cannot open its link.
            barcodeUri = null
            qrMode = false
            helper.stopDetection()
            binding.dividerView.setBackgroundColor(ContextCompat.getColor(this, R.color.dividerMutedColor))
            binding.footerDivider.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.dividerAccentColor
                )
            )
            helper.enableNameDetection()
            binding.headerLayout.visibility = View.VISIBLE
            binding.bottomLayout.background =
                ContextCompat.getDrawable(this, R.drawable.addressPanelBackground)
            binding.bottomLayout.layoutParams.height =
                resources.getDimension(R.dimen.addressFrameHeight)
                    .toInt()
            binding.bottomLayout.layoutParams.width = MATCH_PARENT
            updateStatusView()
        }

        // Switches to QR mode, with the divider colours the other way round and a square bottom
        // panel.
        binding.sortLayout.setOnClickListener {
            AnalyticsTracking.trackUiButtonPress("Scan_&_Find_QR code")
            barcodeUri = null
            qrMode = true
            helper.stopDetection()
            binding.dividerView.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.dividerAccentColor
                )
            )
            binding.footerDivider.setBackgroundColor(ContextCompat.getColor(this, R.color.dividerMutedColor))
            binding.headerLayout.visibility = View.GONE
            binding.loadingView.visibility = View.GONE
            helper.enableBarcodeDetection()
            // Shows the scanning text, waits three seconds off the main thread, then shows the
            // completed text, refreshes the status and resets the detectors; every view change is
            // posted back with runOnUiThread.
            Thread({
                runOnUiThread {
                    binding.headerText.text = getString(R.string.scanningText)
                }
                Thread.sleep(3000L)
                runOnUiThread {
                    binding.headerText.text =
                        getString(R.string.scanCompleteText)
                    updateStatusView()
                    helper.resetDetectors()
                }
            }, getString(R.string.scanningText)).start()
            binding.bottomLayout.background =
                ContextCompat.getDrawable(this, R.drawable.qrPanelBackground)
            // The panel uses qrFrameSize for both height and width, while address mode uses a
            // fixed height at full width.
            binding.bottomLayout.layoutParams.height =
                resources.getDimension(R.dimen.qrFrameSize).toInt()
            binding.bottomLayout.layoutParams.width =
                resources.getDimension(R.dimen.qrFrameSize).toInt()
        }

        binding.backButton.setOnClickListener {
            handleBack()
        }
    }

    /**
     * Called from onPostResume; the flag is stored before the dialog is shown, so the dialog
     * appears only while the stored preference is still false.
     */
    private fun showOnboardingIfNeeded() {
        val appPrefs = AppPreferences.getInstance(this)
        if (!appPrefs.getBoolean(PreferenceKey.SCAN_FIND_ONBOARDING)) {
            AppPreferences.getInstance(this).putBoolean(PreferenceKey.SCAN_FIND_ONBOARDING, true)
            ScanAndFindDialogFragment.create()
                .show(supportFragmentManager, dialogTag)
        }
    }


    /**
     * Called from onCreate and again after permissions are granted. With the location permission
     * it waits for the last known location before loading streets. Without it, the fixed region is
     * used directly and updateStatusView is not called.
     */
    @SuppressLint("MissingPermission")
    private fun requestLocationAndLoad() {
        if (isPermissionGranted(this, ScanPermission.LOCATION_PERMISSION, false)) {
            UiUtils.showLoadingDialog(this)
            LocationServices.getFusedLocationProviderClient(this).lastLocation.addOnSuccessListener { location: Location? ->
                UiUtils.dismissLoadingDialog(this)
                // A null last location is replaced by a location built from
                // SearchFragment.getCanberraLocation().
                val defaultLocation = Location("ExampleAppProvider")
                defaultLocation.latitude = SearchFragment.getCanberraLocation().latitude
                defaultLocation.longitude = SearchFragment.getCanberraLocation().longitude
                location.let {
                    try {
                        // If the view model lookup throws IllegalStateException, the error is only
                        // logged and selectedRegion keeps its previous value.
                        ViewModelProviders.of(this).get(LocationRegionViewModel::class.java)
                            .getRegionForLocation(it ?: defaultLocation).observe(this) {
                                selectedRegion = it
                                updateStatusView()
                                showRegionStreets(it)
                            }
                    } catch (ex: IllegalStateException) {
                        ErrorLogger.log(Throwable("SavedInstanceState ScanAndFind"))
                    }
                }
            }.addOnFailureListener {
                UiUtils.dismissLoadingDialog(this)
                // If the location lookup fails, the fixed region is used, so streets are still
                // loaded.
                selectedRegion =
                    PreloadedDao.getInstance(this).findRegionByIdentifier("391")
                updateStatusView()
                showRegionStreets(selectedRegion)
                ErrorLogger.log(it)
            }
        } else {
            selectedRegion = PreloadedDao.getInstance(this).findRegionByIdentifier("391")
            showRegionStreets(selectedRegion)
        }
    }

    /**
     * Chooses between the cached street file and a fresh load. The cache is used only when its age
     * in days is within the feature-flag limit and the map loads: with a limit of 7, an age of 3
     * uses the cache and an age of 8 triggers a fetch.
     */
    private fun showRegionStreets(region: Region?) {
        try {
            val selectedRegion =
                region ?: PreloadedDao.getInstance(this).findRegionByIdentifier("391")
            val savedDays =
                AppContext.getInstance().featureFlags.getInt(RemoteConfigOption.SCAN_AND_FIND_DAYS_IN_CACHE_NUMBER)
            val days =
                DateUtils.daysSince(
                    JsonFileCache.getLastModified(selectedRegion.identifier + "_streets_file.json"),
                    Date()
                )
            val streetsMap = StreetCache.loadStreets(region)
            if (savedDays >= days && streetsMap != null) {
                // Street counters are only shown outside release builds
                if (!"release".equals("release", false)) {
                    var streetCount = 0
                    binding.secondText.visibility = View.VISIBLE
                    streetsMap.values.forEach {
                        streetCount += it.size
                    }
                    binding.secondText.text =
                        "Suburbs Count ${streetsMap.keys.size} Streets Count $streetCount"
                }
                // Supplies the street map that the helper matches against during detection.
                helper.setBarcodeStreets(streetsMap)
                updateStatusView()
            } else {
                // The fresh load arrives asynchronously, so the helper gets its streets and the
                // status refreshes only when the observer fires.
                ViewModelProviders.of(this).get(StreetSearchViewModel::class.java)
                    .getStreetsForRegion(region)
                    .observe(this) {
                        if (!"release".equals("release", false)) {
                            var streetCount = 0
                            binding.secondText.visibility = View.VISIBLE
                            it.values.forEach { list ->
                                streetCount += list.size
                            }
                            binding.secondText.text =
                                "Suburbs Count ${it.keys.size} Streets Count $streetCount"
                        }
                        helper.setBarcodeStreets(it)
                        updateStatusView()
                    }
            }
        } catch (ex: IllegalStateException) {
            ErrorLogger.log(Throwable("SavedInstanceState ScanAndFind"))
        }
    }

    /**
     * Reads a comma-separated list of division names from a feature flag: X,Y becomes [X, Y], and
     * an empty flag becomes a list with one empty string. The resulting map goes to
     * setNameStreets, separately from the region streets given to setBarcodeStreets.
     */
    private fun loadDivisions() {
        try {
            ViewModelProviders.of(this).get(StreetSearchViewModel::class.java)
                .getStreetsForDivisions(
                    AppContext.getInstance().featureFlags.getString(
                        RemoteConfigOption.SCAN_AND_FIND_DIVISION
                    )
                        .split(",").toMutableList()
                )
                .observe(this) {
                    if (!"release".equals("release", false)) {
                        var streetCount = 0
                        binding.titleText.visibility = View.VISIBLE
                        it.values.forEach {
                            streetCount += it.size
                        }
                        binding.titleText.text =
                            "Addtional Suburbs Count ${it.keys.size} Addtional Streets Count $streetCount"
                    }
                    helper.setNameStreets(it)
                }
        } catch (ex: IllegalStateException) {
            ErrorLogger.log(ex)
        }
    }

    /**
     * Returns false at the first required permission that is missing. Optional permissions and
     * names unknown to findByPermission never block.
     */
    private fun hasAllPermissions(): Boolean {
        ScanPermission.allPermissions.forEach { name ->
            val permission = ScanPermission.findByPermission(name) ?: return@forEach
            if (!isPermissionGranted(this, permission, true)) return false
        }
        return true
    }

    /**
     * Back works on two levels. From the results list it restores the camera view, clears the
     * fragment's results and restarts the helper in the current mode. From the camera view it
     * finishes the activity. Both the back button and the back-press dispatcher call it.
     */
    private fun handleBack() {
        if (binding.frameLayout.visibility == View.VISIBLE) {
            title = getString(R.string.screenTitle)
            val fragment =
                supportFragmentManager.findFragmentByTag("PropertyListFragment") as StreetSearchResultsFragment?
            binding.frameLayout.visibility = View.GONE
            binding.cameraPreview.visibility = View.VISIBLE
            binding.bottomLayout.visibility = View.VISIBLE
            fragment?.clearResults()
            helper.start(qrMode)
            updateStatusView()
            binding.firstText.text = getString(R.string.screenTitle)
            return
        }
        finish()
    }

    /**
     * With no detected streets the animation is hidden and the no-streets text is shown. Otherwise
     * frames 1–120 loop without end; the one-shot frames 121–180 are left for the detection
     * callbacks.
     */
    private fun updateStatusView() {
        if (helper.getDetectedCount() == 0) {
            binding.loadingView.visibility = View.INVISIBLE
            binding.headerText.text =
                getString(R.string.noStreetsText)
        } else {
            binding.loadingView.visibility = View.VISIBLE
            binding.loadingView.setMinFrame(1)
            binding.loadingView.setMaxFrame(120)
            binding.loadingView.repeatCount = LottieDrawable.INFINITE
            binding.loadingView.playAnimation()
            binding.backText.text = ""
            binding.backText.visibility = View.GONE
            if (qrMode) {
                binding.headerText.text = getString(R.string.scanCompleteText)
                binding.headerLayout.visibility = View.GONE
            } else {
                // The header reads the prefix, then the region name, a comma, the state
                // abbreviation and a full stop. If selectedRegion is null, append writes the text
                // null in its place.
                val builder = StringBuilder(resources.getString(R.string.scanRegionPrefix))
                builder.append(" ").append(selectedRegion?.name).append(", ")
                    .append(selectedRegion?.stateAbbreviation).append(".")
                binding.headerText.text = builder
                binding.headerLayout.visibility = View.VISIBLE
                // The builder is cleared and reused for the second label, which uses the same
                // region parts after a different leading string.
                builder.clear()
                builder.append(getString(R.string.scanRegionLabel)).append(" ")
                    .append(selectedRegion?.name).append(", ")
                    .append(selectedRegion?.stateAbbreviation).append(".")
                binding.thirdText.text = builder.toString()
            }
        }
    }

    /**
     * A division name unknown to the DAO is ignored. Otherwise the saved ToBuy search is rewritten
     * to that one suburb with bounding-box search off, the location-request preference is set to
     * false, and the activity finishes with RESULT_OK.
     */
    override fun onDivisionSelected(division: String) {
        val suburb =
            PreloadedDao.getInstance(this).findDivisionByName(division) ?: return
        val searchesDao = SavedSearchDAO.INSTANCE
        val salesParams =
            searchesDao.getSavedParametersWithPrefString(SearchType.ToBuy)
        AppPreferences.getInstance(this).putBoolean(LocationRequest.preferenceKey(), false)
        salesParams.isBoundingBoxSearch = false
        salesParams.selectedLocations.clear()
        salesParams.selectedLocations.add(suburb)
        AnalyticsTracking.trackUiButtonPress("Scan_&_Find_browse_suburb")
        searchesDao.saveParametersWithPrefString(salesParams)
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Scales the bottom panel's share of the preview height onto the frame. For example, a 300 px
     * panel over a 1200 px preview with an 800 px frame gives 0.25 × 800 = 200. Before layout, a
     * zero preview height yields NaN or Infinity, which toInt turns into 0 or Int.MAX_VALUE.
     */
    override fun computeFrameTop(heightOfFrame: Int) =
        (binding.bottomLayout.measuredHeight.toDouble() / binding.cameraPreview.measuredHeight.toDouble() * heightOfFrame).toInt()


    /**
     * Measures from screen centre down past the panel and list and half of the bottom panel, then
     * scales that by preview height onto the frame. For example, a 2000 px screen gives a centre
     * of 1000, minus 200 for panel and list and 150 for half of the bottom panel, leaving 650;
     * over a 1300 px preview with an 800 px frame that gives 400. The centre and the half-height
     * use integer division.
     */
    override fun computeFrameBottom(heightOfFrame: Int): Int {
        val center =
            UiUtils.getScreenHeight(this) / 2
        return (
                (center - (binding.panelLayout.measuredHeight + binding.listLayout.measuredHeight) - binding.bottomLayout.measuredHeight / 2).toDouble() / binding.cameraPreview.measuredHeight.toDouble() * heightOfFrame
                ).toInt()
    }

    /**
     * Hands the listings to the results fragment, frees the camera and keeps the street in
     * backText's tag. It then plays the one-shot animation, whose end swaps in the results list
     * unless a barcode or address is pending.
     */
    override fun onListingsFound(listings: ArrayList<Listing>, street: Street) {
        supportFragmentManager.findFragmentByTag("PropertyListFragment")?.let {
            (it as StreetSearchResultsFragment)
                .showListings(listings, street)
        }
        helper.releasePreview()
        binding.backText.tag = street
        binding.headerText.text =
            getString(R.string.streetFoundPrefix) + " " + street.name + " in " + street.divisionName
        binding.loadingView.setMaxFrame(180)
        binding.loadingView.setMinFrame(121)
        binding.loadingView.repeatCount = 0
        binding.loadingView.playAnimation()
        binding.backText.visibility = View.VISIBLE

    }

    override fun onBitmapCaptured(bitmap: Bitmap) {
        runOnUiThread {
        }
    }

    override fun getDefaultIndex() = -1

    /**
     * Only records an analytics event; no navigation happens here.
     */
    override fun onListingSelected(listingId: String) {
        AnalyticsTracking
            .trackEvent("contentTracking", "QRPropertyView", listingId)
    }

    /**
     * Setting addressSelected makes the end of the animation keep the camera layout, so the read
     * address stays visible in backText.
     */
    override fun onAddressDetected(address: String) {
        binding.backText.visibility = View.VISIBLE
        binding.backText.text = address
        addressSelected = true
        binding.headerText.text = getString(R.string.addressFoundText)
        binding.loadingView.setMaxFrame(180)
        binding.loadingView.setMinFrame(121)
        binding.loadingView.repeatCount = 0
        binding.loadingView.playAnimation()
    }

    /**
     * Records two analytics events and registers this activity as a listener on the app's memory
     * cache.
     */
    override fun onClose() {
        AnalyticsTracking
            .trackEvent("Scan & Find", "QR Code", "Exact Match")
        AnalyticsTracking
            .trackEvent("contentTracking", "QRAuctionResults", "")
        AppContext.getInstance().memoryCache.registerListener(this)
    }

    /**
     * The link itself is opened only when the animation started here finishes.
     */
    override fun onBarcodeDetected(barcode: Uri) {
        barcodeUri = barcode
        binding.headerText.text =
            getString(R.string.barcodeFoundText)
        binding.loadingView.setMaxFrame(180)
        binding.loadingView.setMinFrame(121)
        binding.loadingView.repeatCount = 0
        binding.loadingView.playAnimation()
    }

    /**
     * Any RESULT_OK returns early, so the request code 46 branch runs only for results that are
     * not OK. Code 55 matches the region picker started from hintText; a missing region extra
     * falls back to the fixed region.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 55) {
                val region = data?.getParcelableExtra<Region>(
                    RegionSelectionScreenActivity.getSelectedRegionKey()
                )
                selectedRegion = region ?: PreloadedDao.getInstance(this)
                    .findRegionByIdentifier("391")
                updateStatusView()
                showRegionStreets(selectedRegion)
            }
            return
        }
        if (requestCode == 46 && data != null) {
            val screen: LoginActivity.ScreenName =
                data.getSerializableExtra("ARG_COMING_FROM") as LoginActivity.ScreenName
            when (screen) {
                LoginActivity.ScreenName.WATCHLIST -> refreshListFragment()
                else -> {
                    // no-op
                }
            }
        }
    }

    /**
     * The binding must be inflated first because helper and every listener read it. When a
     * fragment with the results tag already exists, as after a recreation, it is placed back into
     * frameLayout; otherwise a new one is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StreetSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AnalyticsTracking.trackScreen("Scan & Find")
        requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        requestLocationAndLoad()
        loadDivisions()
        streetPresenter = DeepLinkHandler(this, this)
        (supportFragmentManager.findFragmentByTag("PropertyListFragment")
                as StreetSearchResultsFragment?)?.let {
            supportFragmentManager.beginTransaction()
                .replace(binding.frameLayout.id, it, "PropertyListFragment").commit()
        } ?: kotlin.run {
            supportFragmentManager.beginTransaction().replace(
                binding.frameLayout.id,
                StreetSearchResultsFragment.create(), "PropertyListFragment"
            ).commit()
        }
        binding.hintText.setOnClickListener {
            startActivityForResult(
                Intent(this, RegionSelectionScreenActivity::class.java),
                55
            )
            AnalyticsTracking.trackUiButtonPress("Scan_&_Find_change location")
        }
        binding.loadingView.addAnimatorListener(animationListener)
        // The preview is 1.33 times the screen width: a 1080 px wide screen gives 1436 px, since
        // 1436.4 is truncated.
        binding.cameraPreview.layoutParams.height =
            (UiUtils.getScreenWidth(this) * 1.33).toInt()
        // Routes system back through the same two-level logic as the on-screen back button.
        onBackPressedDispatcher.addCallback {
            handleBack()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The preview is stopped here but only released in onPause and onStop; onResume restarts
        // it through helper.start.
        helper.stopPreview()
    }

    override fun onPause() {
        super.onPause()
        helper.releasePreview()
    }

    /**
     * The onboarding dialog is shown after resume completes, so the fragment manager can commit
     * it.
     */
    override fun onPostResume() {
        super.onPostResume()
        showOnboardingIfNeeded()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Any required permission still missing finishes the activity; a missing optional
        // permission is tolerated. The request code is not checked.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var granted = true
        permissions.forEach {
            ScanPermission.findByPermission(it)?.let { permission ->
                if (!isPermissionGranted(this, permission, true)) granted = false
            }
        }
        if (!granted) {
            finish()
            return
        }
        // Location and streets are reloaded here because onCreate's attempt may have run without
        // the location permission.
        requestLocationAndLoad()
        helper.start(qrMode)
    }

    override fun onResume() {
        super.onResume()
        // Nothing is started, including the click listeners, until every required permission is held.
        // Requesting them leads back here through onRequestPermissionsResult.
        if (!hasAllPermissions()) {
            requestMissingPermissions()
            return
        }
        // Per-visit state is reset: a new visit starts with no address chosen and no pending
        // barcode.
        addressSelected = false
        helper.start(qrMode)
        setupClickListeners()
        barcodeUri = null
        // Before a region is known, the header would have no name to show, so the status is
        // refreshed only once selectedRegion is set.
        if (selectedRegion != null) {
            updateStatusView()
        }
        // When returning to the results list, the camera header stays hidden.
        if (binding.frameLayout.visibility == View.VISIBLE) {
            binding.headerLayout.visibility = View.GONE
        }
        refreshListFragment()
    }

    override fun onStop() {
        super.onStop()
        helper.releasePreview()
    }

    /**
     * A null listing is ignored. The loading dialog is dismissed on both success and failure, and
     * a failure also shows a server-error alert.
     */
    override fun onListingSelected(listing: Listing?) {
        listing ?: return

        UiUtils.showLoadingDialog(this)
        PropertyDetailNavigator.openPropertyById(
            id = listing.listingId,
            source = PageSource.SCAN_AND_FIND,
            context = this,
            onSuccess = {
                UiUtils.dismissLoadingDialog(this)
            },
            onFailure = {
                UiUtils.dismissLoadingDialog(this)
                SimpleAlertDialog(this)
                    .showServerError()
            }
        )
    }

    /**
     * Always returns false; as a side effect it refreshes the status view and resets the
     * detectors.
     */
    override fun isSaved() =
        false.also {
            updateStatusView()
            helper.resetDetectors()
        }

    companion object
}
