/*
 * Gathers stateless helpers for the app's screens: device-class and orientation checks that read
 * the application resources through AppContext, keyboard and loading-dialog control,
 * drawable-to-bitmap conversion for map markers and scaled icons, number and title formatting, and
 * view sizing and animation. The loading dialog is shared only through its fragment tag:
 * showLoadingDialog adds it under "loading_dialog" and dismissLoadingDialog looks it up by the
 * same tag, so both must be called on the same FragmentManager. The two title builders return
 * spannable text in which a placeholder character after each selected feature is drawn as a tinted
 * icon. Apart from the logging tag, the object holds no fields, and each call works only on the
 * views, contexts and values passed in or on the application context.
 */
package analytics

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

import evtevik.support.v4.widget.RefreshProgressBar

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import app.logging.ErrorLogger
import app.ui.ProgressDialogFragment
import app.ui.items.ColorStyle
import app.ui.items.VerticalPadding

import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.AppContext
import au.com.evtevik.BuildConfig
import au.com.evtevik.DimenIds
import au.com.evtevik.DrawableIds
import au.com.evtevik.IntegerIds
import au.com.evtevik.ResourceIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.View.FontButton
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.model.BaseSearchParameters
import au.com.evtevik.model.SearchType

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** True when there is no view, e.g. a RecyclerView with no child at the asked index. */
val View?.isNullView: Boolean get() = this == null

/**
 * Every method works on its arguments or on AppContext, so it can be called from any screen
 * without setup; callers that need a Context-free check use the tablet and orientation helpers.
 */
object UiUtils {

    /** The object itself, under the name other callers reach it by. */
    val instance: UiUtils get() = this

    /**
     * Resolves to "UiUtils" and is used as the logcat tag when setting the orientation fails.
     */
    private val TAG = UiUtils::class.java.simpleName

    /**
     * A null activity gives a null manager, so the overload below does nothing.
     */
    @JvmStatic
    fun dismissLoadingDialog(activity: FragmentActivity?) {
        dismissLoadingDialog(activity?.supportFragmentManager)
    }

    /**
     * The token comes from the view that currently has focus; with no focused view nothing is
     * hidden. Use hideKeyboardFromView when the focused view is known but may not be the window's
     * current focus.
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        activity?.apply {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
                currentFocus?.apply {
                    hideSoftInputFromWindow(windowToken, 0)
                }
            }
        }
    }

    /**
     * False when AppContext has no instance, so isTabletLandscape is false at that point too.
     */
    private val isLandscape: Boolean
        get() = AppContext.getInstance() != null && AppContext.getInstance().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    @JvmStatic
    fun isPhone(): Boolean = !isTablet()

    /**
     * Reads the application configuration, not an Activity's, so it reflects the orientation of
     * the process's resources at the time of the call.
     */
    @JvmStatic
    fun isPortrait(): Boolean {
        return AppContext.getInstance() != null && AppContext.getInstance().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * Reads a boolean resource, so the answer comes from whichever resource qualifiers match the
     * device.
     */
    @JvmStatic
    fun isTablet(): Boolean = AppContext.getInstance().resources.getBoolean(IntegerIds.isTablet)

    @JvmStatic
    fun isTabletLandscape(): Boolean = isTablet() && isLandscape

    /**
     * isPortrait is checked first, so a missing AppContext gives false before the tablet resource
     * is read.
     */
    @JvmStatic
    fun isTabletPortrait(): Boolean = isPortrait() && isTablet()

    /** A tablet narrower than 720dp at its smallest side (a 7" rather than a 10" tablet). */
    fun isSmallTablet(): Boolean = isTablet() && AppContext.getInstance().resources.configuration.smallestScreenWidthDp < 720

    /** Map and list side by side: only on large tablets. */
    fun isHybridLayout(): Boolean = isTablet() && !isSmallTablet()

    /**
     * Inflated with no parent, so the layout params of the layout's root are not applied until the
     * caller adds the view to a container; the !! makes a missing button id throw at once.
     */
    @JvmStatic
    fun createTextButton(text: String?, activity: Activity): View {
        val mInflater = activity.layoutInflater
        val button = mInflater.inflate(EvtevikResourceIdsA.textButtonLayout, null, false)
        button!!.findViewById<FontButton>(ResourceIds.textButton)!!.text = text
        return button
    }

    /**
     * The result is a square of size truncated to whole pixels, so the drawable's aspect ratio is
     * not kept; for example 24.9 gives a 24x24 bitmap. A null drawable gives null, and a size
     * below 1 truncates to 0, which createScaledBitmap rejects.
     */
    @JvmStatic
    fun scaleDrawable(activity: Context, drawable: Drawable?, size: Float): Drawable? {
        var returnDrawable: Drawable? = null
        val fsize = size.toInt()
        if (drawable != null) {
            val bm = drawableToBitmap(drawable) ?: return drawable
            returnDrawable = BitmapDrawable(activity.resources, Bitmap.createScaledBitmap(bm, fsize, fsize, true))
        }
        return returnDrawable
    }

    /**
     * Used only by focusAndShowKeyboard, which requests focus on the field before this runs.
     */
    @JvmStatic
    private fun showKeyboard(activity: Activity, editText: EditText) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
            showSoftInput(editText, 0)
        }
    }

    /**
     * Adds a new non-cancelable dialog on each call; it does not look for one already shown, so
     * pair each call with one dismissLoadingDialog.
     */
    @JvmStatic
    fun showLoadingDialog(activity: FragmentActivity) {
        showLoadingDialog(activity.supportFragmentManager)
    }

    /**
     * A weight of 0 with a width of 0 collapses the side panel, and a weight of 1 lets it share
     * space with its weighted siblings. The params are replaced, not edited, so any margins set on
     * the panel are dropped, and they only take effect if the panel's parent is a LinearLayout.
     */
    @JvmStatic
    fun setSidePanelVisible(activity: Activity, isShown: Boolean) {
        val weight = if (isShown) 1f else 0f
        val sideView = activity.findViewById<FrameLayout>(ResourceIds.sidePanel)
        if (sideView != null) {
            sideView.layoutParams = (LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight))
        }
    }

    /**
     * Rasterises the drawable at its intrinsic size so a map marker can be built from a vector
     * resource. The result is null when getDrawable yields null, and the intrinsic width and
     * height must be positive for createBitmap to succeed.
     */
    @JvmStatic
    fun vectorResourceToDescriptor(context: Context, vectorResId: Int): BitmapDescriptor? {
        return ContextCompat.getDrawable(context, vectorResId)?.run {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            val bitmap = Bitmap.createBitmap(
                    intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888
            )
            draw(Canvas(bitmap))
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }

    /**
     * The English locale keeps month and day names the same whatever the device language. A new
     * instance is made per call because SimpleDateFormat is not safe to share between threads.
     */
    @JvmStatic
    fun createDateFormat(withFormat: String): SimpleDateFormat {
        return SimpleDateFormat(withFormat, Locale.ENGLISH)
    }

    /**
     * Only the first character changes, using title case under the default locale; the rest is
     * kept as given, so "wORLD" becomes "WORLD".
     */
    private fun capitalizeFirst(string: String): CharSequence {
        var result = string
        if (result.isNotEmpty()) {
            val first = result[0]
            result = (if (first.isLowerCase()) first.titlecase(Locale.getDefault()) else first.toString()) + string.substring(1)
        }
        return result
    }

    /**
     * Phones are locked to portrait; tablets go back to following the sensor and user settings.
     * Any RuntimeException from the phone case is logged and the activity keeps its current
     * orientation, while the tablet case is not guarded.
     */
    @JvmStatic
    fun applyPhoneOrientation(activity: Activity) {
        if (!isTablet()) {
            try {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } catch (e: RuntimeException) {
                Log.e(TAG, "Failed to set requested screen orientation.", e)
                ErrorLogger.logError(e)
            }

        } else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    /**
     * densityDpi / 160 is the scale from density-independent to physical pixels; for example 16 dp
     * at 480 dpi gives 16 * 3.0 = 48 px.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int {
        val density = context.resources.displayMetrics.densityDpi / 160f
        val px = dp * density
        return Math.round(px)
    }

    /**
     * MATCH_DEFAULT_ONLY keeps only activities that declare the default category, which are the
     * ones an implicit startActivity could launch; on newer Android versions the results are also
     * limited by the app's declared package visibility.
     */
    @JvmStatic
    fun queryActivities(context: Context, intent: Intent): List<ResolveInfo> {
        val packageManager = context.packageManager
        val constraints = PackageManager.MATCH_DEFAULT_ONLY
        return packageManager.queryIntentActivities(intent, constraints)
    }

    /**
     * getSize reports the area available to the app, which excludes system decorations such as the
     * navigation bar, so this can be smaller than the physical width.
     */
    @JvmStatic
    fun getScreenWidth(activity: Activity): Int {
        val display = activity.windowManager.defaultDisplay
        val screen = Point()
        display.getSize(screen)
        return screen.x
    }

    /**
     * The top of the window's visible frame, which equals the status bar height only once the
     * decor view has been laid out; before that the frame can be empty and this returns 0.
     */
    @JvmStatic
    fun getStatusBarHeight(window: Window): Int {
        val frame = Rect()
        window.decorView.getWindowVisibleDisplayFrame(frame)
        return frame.top
    }

    /**
     * The animator yields floats, which are truncated to whole pixels; assigning layoutParams back
     * is what makes the view request a new layout at each frame.
     */
    private fun setAnimatedHeight(params: ViewGroup.LayoutParams, view: View, animation: ValueAnimator) {
        params.height = (animation.animatedValue as Float).toInt()
        view.layoutParams = params
    }

    /**
     * The service is checked with a safe cast, so a non-matching service is ignored instead of
     * throwing; the window token comes from the given view, not from the window's current focus.
     */
    @JvmStatic
    fun hideKeyboardFromView(activity: Activity?, focusedView: View?) {
        var inputMethodManager: InputMethodManager? = null
        activity?.apply {
            val service = getSystemService(Context.INPUT_METHOD_SERVICE)
            if (service is InputMethodManager)
                inputMethodManager = service

            inputMethodManager?.apply {
                focusedView?.apply {
                    hideSoftInputFromWindow(windowToken, 0)
                }
            }

        }
    }

    /**
     * Finds the dialog that showLoadingDialog added under the same tag; if none is found nothing
     * happens. Dismissing after the activity's state is saved can throw IllegalStateException,
     * which is logged instead of propagated.
     */
    fun dismissLoadingDialog(manager: FragmentManager?) {
        val progressDialog = manager?.findFragmentByTag("loading_dialog") as DialogFragment?
        if (progressDialog != null) {
            try {
                progressDialog.dismiss()
            } catch (ex: IllegalStateException) {
                ErrorLogger.logError(ex)
            }

        }
    }

    /**
     * The text is also stored as the button's tag, so a click handler can read back which label
     * was pressed from the view alone.
     */
    fun createTaggedTextButton(text: String?, activity: Activity): View {
        val mInflater = activity.layoutInflater
        val button = mInflater.inflate(EvtevikResourceIdsA.taggedTextButtonLayout, null, false)
        val fb = button.findViewById<FontButton>(ResourceIds.taggedTextButton)!!
        fb.text = text
        fb.tag = text
        return button
    }

    /**
     * Tablets only: each side gets 10% of the screen width, for example 120 px on each side of a
     * 1200 px screen. The top and bottom padding are set to 0, replacing any padding already on
     * the view.
     */
    fun applyHorizontalPadding(view: View, activity: FragmentActivity?) {
        if (isTablet() && activity != null) {
            val widthPercentage = 0.1
            val padding = (getScreenWidth(activity) * widthPercentage).toInt()
            view.setPadding(padding, 0, padding, 0)
        }
    }

    /**
     * Returns a calendar object for the next day in the arguments.
     */
    fun nextDayOfWeek(dow: Int): Calendar {
        // Keeps the current time of day and only moves the date forward.
        val date = Calendar.getInstance()
        // DAY_OF_WEEK runs from 1 (Sunday) to 7. With today a Wednesday (4) and Monday (2) asked,
        // diff is -2 and becomes 5, giving next Monday.
        var diff = dow - date.get(Calendar.DAY_OF_WEEK)
        // A diff of 0 means today is the day asked, so the result is a week later, never today.
        if (diff <= 0) {
            diff += 7
        }

        date.add(Calendar.DAY_OF_MONTH, diff)
        return date
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds half up: 10
     * at density 2.0 gives 20.
     */
    fun pxToDp(context: Context, px: Int): Int {
        val scale = context.resources.displayMetrics.density
        return (px * scale + 0.5f).toInt()
    }

    /**
     * Tablets only, undoing applyHorizontalPadding; the activity argument is not read.
     */
    fun resetPadding(view: View, activity: Activity?) {
        if (isTablet()) {
            view.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * showSoftInput acts on a focused view, so focus is requested first and the keyboard request
     * is posted 200 ms later on the EditText's message queue; a null activity does neither.
     */
    fun focusAndShowKeyboard(activity: Activity?, editText: EditText) {
        activity?.apply {
            editText.requestFocus()
            editText.postDelayed({ showKeyboard(this, editText) }, 200)
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so only dismissLoadingDialog
     * removes it. Showing after the activity's state is saved throws IllegalStateException, which
     * is logged and leaves no dialog shown.
     */
    fun showLoadingDialog(fragmentManager: FragmentManager) {
        val progressDialog = ProgressDialogFragment.newInstance()
        progressDialog.isCancelable = false
        try {
            progressDialog.show(fragmentManager, "loading_dialog")
        } catch (ex: IllegalStateException) {
            ErrorLogger.logError(ex)
        }

    }

    /**
     * Handles two kinds of view under the same id: a ProgressBar is tinted and shown or removed
     * from layout, while a RefreshProgressBar gets its colour cycle and has its refreshing state
     * switched. Any other view type, or no view, is left unchanged.
     */
    fun setProgressBarVisible(activity: Activity?, progressBarResId: Int, show: Boolean) {
        if (activity == null) {
            return
        }

        val progressBar = activity.findViewById<View>(progressBarResId)
        if (progressBar is ProgressBar) {
            if (show) {
                @ColorInt val tintColor = ContextCompat.getColor(activity, StringIds.progressColor)
                progressBar.indeterminateDrawable.setTint(tintColor)
                progressBar.visibility = View.VISIBLE
            } else {
                progressBar.visibility = View.GONE
            }
        } else if (progressBar is RefreshProgressBar) {
            if (show) {
                progressBar.setColors(
                        ContextCompat.getColor(activity.applicationContext, StringIds.progressColor),
                        ContextCompat.getColor(activity.applicationContext, StringIds.progressColor),
                        ContextCompat.getColor(activity.applicationContext, StringIds.progressAccentColor),
                        ContextCompat.getColor(activity.applicationContext, StringIds.progressColor))
                progressBar.visibility = View.VISIBLE
                progressBar.setRefreshing(true)
            } else {
                progressBar.visibility = View.VISIBLE
                progressBar.setRefreshing(false)
            }
        }
    }

    /**
     * Sets the same colour cycle as the RefreshProgressBar branch of setProgressBarVisible, for
     * callers that already hold the bar.
     */
    fun setRefreshProgress(context: Context, progressBar: RefreshProgressBar, isShowing: Boolean) {
        if (isShowing) {
            progressBar.setColors(
                    ContextCompat.getColor(context.applicationContext, StringIds.progressColor),
                    ContextCompat.getColor(context.applicationContext, StringIds.progressColor),
                    ContextCompat.getColor(context.applicationContext, StringIds.progressAccentColor),
                    ContextCompat.getColor(context.applicationContext, StringIds.progressColor))
            progressBar.visibility = View.VISIBLE
            progressBar.setRefreshing(true)
        } else {
            progressBar.visibility = View.VISIBLE
            progressBar.setRefreshing(false)
        }
    }

    /**
     * Debug build types only, compared without case. The warning shows for 3000 ms unless the
     * enquiry-sending preference is set, and the context must be an Activity because it is cast to
     * find the content view.
     */
    fun showDebugBuildWarning(context: Context) {
        if (BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = true)) {
            val preferenceStore = AppPreferences.getInstance(context)
            if (!preferenceStore.getBoolean(PreferenceKey.ALLOW_ENQUIRY_SENDING_DEBUG_BUILD_KEY)) {
                SnackbarHelper.showInfoBox(context,
                        (context as Activity).findViewById(android.R.id.content), context.getText(
                        StringResources.enquirySendingDisabledWarning).toString(), null, ColorStyle.CRITICAL, 3000,
                        VerticalPadding(bottom = 16))
            }
        }
    }

    /**
     * Trims, then splits on runs of whitespace and joins with single spaces, so "  hello   wORLD "
     * gives "Hello WORLD". An empty or blank string gives an empty string.
     */
    fun toTitleCase(str: String): String {
        val pattern = "\\s+".toRegex()

        return str.trim().split(pattern).joinToString(" ") { capitalizeFirst(it) }
    }

    /**
     * A BitmapDrawable's own bitmap object is returned, not a copy, so callers must not recycle or
     * change it. Other drawables are drawn into a new bitmap, and drawing changes their bounds.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap? {
        val bitmap: Bitmap

        if (drawable is BitmapDrawable) {
            if (drawable.bitmap != null) {
                return drawable.bitmap
            }
        }

        // Drawables with no intrinsic size, such as plain colours, report -1; a 1x1 bitmap keeps
        // createBitmap from failing.
        if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap will be created of 1x1 pixel
        } else {
            bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        }

        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * The exponent picks the suffix: 1234 has floor(log10) 3, so it is divided by 10^3 and
     * formatted with "#0" as "1k"; 2,500,000 has exponent 6 and gives "2.50m". DecimalFormat
     * rounds half-even, so 2500 gives "2k". Below 1000, the value is printed whole with the
     * default grouping.
     */
    fun formatNumberShort(number: Number): String {
        val suffixes = charArrayOf(' ', 'k', 'm', 'B', 'T', 'P', 'E')
        val numValue = number.toLong()
        val print = numValue.toDouble()
        // For 0 the logarithm is negative infinity and for negative numbers it is NaN; both
        // convert to an Int below 3, so these values fall through to the plain format.
        val value = Math.floor(Math.log10(print)).toInt()
        val divideBy = value / 3
        if (value >= 3 && divideBy < suffixes.size) {
            var resultFormat = "#0"
            if (divideBy >= 2) {
                resultFormat = "#0.00"
            }
            return DecimalFormat(resultFormat).format(print / Math.pow(10.0, (divideBy * 3).toDouble())) + suffixes[divideBy]
        } else {
            return DecimalFormat().format(numValue)
        }
    }

    /**
     * Same scaling as formatNumberShort with a caller-chosen suffix table and decimal pattern.
     * With the three default suffixes only exponents 3 to 8 are shortened: 2,500,000 gives "2.5m",
     * while 1,000,000,000 is printed in full with grouping.
     */
    fun formatNumber(number: Number,
                     suffix: CharArray = charArrayOf(' ', 'k', 'm'),
                     decimalFormat: String = "#0.0"): String {
        val numValue = number.toLong()
        val print = numValue.toDouble()
        val value = Math.floor(Math.log10(print)).toInt()
        val divideBy = value / 3
        if (value >= 3 && divideBy < suffix.size) {
            val result: String
            if (divideBy >= 2) {
                result = decimalFormat
            } else {
                result = "#0"
            }
            return DecimalFormat(result).format(print / Math.pow(10.0, (divideBy * 3).toDouble())) + suffix[divideBy]
        } else {
            return DecimalFormat().format(numValue)
        }
    }

    fun formatThousands(value: String?): String {
        val formatter = DecimalFormat("#,###")
        return if (value != null) {
            formatter.format(value.toDouble())
        } else ""
    }

    /**
     * Builds text of the form type, price, beds, baths, cars, availability, each part preceded by
     * the padded divider only when that part is present. A null parameter set gives an empty
     * string.
     */
    fun buildSearchSummary(mSearchParams: BaseSearchParameters?, activity: Context): String {
        var searchSummary: String = ""
        if (mSearchParams == null) {
            return searchSummary
        }
        val priceString = mSearchParams.prettyPriceString
        val searchType: SearchType = mSearchParams.searchType
        val bedroomFilterString = mSearchParams.shortBedroom
        val bathroomFilterString = mSearchParams.shortBath
        val carFilterString = mSearchParams.shortCar
        val rentString = mSearchParams.getAvailableDateSearchString(activity, false)

        // Possible Divider Between Various Info
        val divider = " "+activity.resources.getString(StringResources.summaryDivider)+" "
        var searchStringBuilder = StringBuilder()
        searchStringBuilder.append(
                SearchType.getShortName(
                        mSearchParams.searchType,
                        activity
                )
        )
        // A price of "Any", in any case, is left out together with its divider.
        searchStringBuilder.append( if(priceString.equals("Any", ignoreCase = true)){ "" } else {divider})
        searchStringBuilder.append( if(priceString.equals("Any", ignoreCase = true)){""}else{priceString})
        // Room and parking counts are added only for residential search types other than share.
        if(BaseSearchParameters.isResidentialExceptShare(searchType)){
            searchStringBuilder.append(if(bedroomFilterString.length == 0) { "" }else{divider})
            searchStringBuilder.append(bedroomFilterString)
            searchStringBuilder.append(if(bathroomFilterString.length == 0) { "" }else{divider} )
            searchStringBuilder.append(bathroomFilterString)
            searchStringBuilder.append(if(carFilterString.length == 0) { "" }else{divider})
            searchStringBuilder.append(carFilterString)
        }
        // The availability text is added only for rent search types.
        if(BaseSearchParameters.isRentSearchType(searchType)){
            searchStringBuilder.append(if(rentString.length == 0) { "" }else{divider})
            searchStringBuilder.append(rentString)
        }
        searchSummary = searchStringBuilder.toString()
        return searchSummary
    }

    /**
     * Like getScreenWidth, the height excludes system decorations such as a bottom navigation bar.
     */
    fun getScreenHeight(activity: Activity): Int {
        val display = activity.windowManager.defaultDisplay
        val screen = Point()
        display.getSize(screen)
        return screen.y
    }

    /**
     * The difference between the real display height and the height available to the app, for
     * example 2400 - 2280 = 120 px. It is 0 when the two match, such as when the navigation bar
     * sits at the side in landscape.
     */
    @SuppressLint("NewApi")
    fun getNavigationBarHeight(activity: Activity): Int {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        val usableHeight = metrics.heightPixels
        activity.windowManager.defaultDisplay.getRealMetrics(metrics)
        val realHeight = metrics.heightPixels

        return if (realHeight > usableHeight)
        realHeight - usableHeight
        else
        0
    }

    /**
     * A fixed box built from its southwest and northeast corners; a new instance is returned on
     * each call.
     */
    fun getCanberraBounds(): LatLngBounds {
        return LatLngBounds(LatLng(-35.393762, 149.026727),
                LatLng(-35.196584, 149.188150))
    }

    /**
     * The title reads "type ・ place", where the place is the location name or "Map search" for a
     * bounding-box search. A further separator is added only when at least one feature is
     * selected.
     */
    fun buildSearchTitle(searchParameters: SearchParameters): SpannableStringBuilder {
        // Build Title
        val stringBuilder: SpannableStringBuilder
        var pageTitle = if (searchParameters.isBoundingBoxSearch) {
            "Map search"
        } else {
            searchParameters.locationSearchName
        }
        pageTitle = (searchParameters.searchType.displayTitle()
                + " \u30FB "
                + pageTitle)
        stringBuilder = SpannableStringBuilder(pageTitle)

        // Building and Getting the Feature List
        var selectedBedrooms = searchParameters.getPrettyBedroomFeatureString(false)
        var selectedBathrooms = searchParameters.getPrettyBathroomFeatureString(false)
        var selectedParking = searchParameters.getPrettyParkingFeatureString(false)


        if (selectedBathrooms.length > 0
                || selectedBedrooms.length > 0
                || selectedParking.length > 0) {
            stringBuilder.append(" " + "\u30FB" + " ")
        }

        // Setting Color to the DrawableSpan Feature Images
        @ColorInt val tintColor = ContextCompat.getColor(AppContext.getInstance(), StringIds.featureIconColor)

        // Adding Feature Items
        if (selectedBedrooms.isNotEmpty()) {
            // The "o" is a placeholder: the ImageSpan set on the last character draws the icon in
            // its place. If the drawable cannot be loaded, the plain "o" stays in the text.
            stringBuilder.append(" " + "o")
            val d = ContextCompat.getDrawable(AppContext.getInstance(),
                    DrawableIds.bedroomIcon)
            if (d != null) {
                d!!.setTint(tintColor)
                // Icons are made square at the feature icon size, so they line up with the text
                // whatever the drawable's own size.
                d!!.setBounds(0, 0, AppContext.getInstance().resources.getDimension(DimenIds.featureIconSize).toInt(),
                        AppContext.getInstance().resources.getDimension(DimenIds.featureIconSize).toInt())
                stringBuilder.setSpan(ImageSpan(d!!), stringBuilder.length - 1,
                        stringBuilder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            stringBuilder.append(" $selectedBedrooms")
        }


        if (selectedBathrooms.isNotEmpty()) {
            // Two leading spaces separate this icon from the previous feature's count; the bedroom
            // icon has one because it follows the separator.
            stringBuilder.append("  " + "o")
            val d = ContextCompat.getDrawable(AppContext.getInstance(),
                    DrawableIds.bathroomIcon)
            if (d != null) {
                d!!.setTint(tintColor)
                d!!.setBounds(0, 0, AppContext.getInstance().resources.getDimension(DimenIds.featureIconSize).toInt(),
                        AppContext.getInstance().resources.getDimension(DimenIds.featureIconSize).toInt())
                stringBuilder.setSpan(ImageSpan(d!!), stringBuilder.length - 1,
                        stringBuilder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            stringBuilder.append(" $selectedBathrooms")
        }


        if (selectedParking.isNotEmpty()) {
            stringBuilder.append("  " + "o")
            val d = ContextCompat.getDrawable(AppContext.getInstance(),
                    DrawableIds.parkingIcon)
            if (d != null) {
                d!!.setTint(tintColor)
                d!!.setBounds(0, 0, AppContext.getInstance().resources.getDimension(DimenIds.featureIconSize).toInt(),
                        AppContext.getInstance().resources.getDimension(DimenIds.featureIconSize).toInt())
                stringBuilder.setSpan(ImageSpan(d!!), stringBuilder.length - 1,
                        stringBuilder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            stringBuilder.append(" $selectedParking")
        }
        return stringBuilder
    }

    /**
     * Builds the same icon-and-count layout as buildSearchTitle, but starts from the filter string
     * instead of the type and place.
     */
    fun buildObdaVikTitle(baseSearchParameters: BaseSearchParameters) : SpannableStringBuilder{
        val stringBuilder: SpannableStringBuilder
        val pageTitle = baseSearchParameters.getObdaVikFilterString()
        stringBuilder = SpannableStringBuilder(pageTitle)

        var selectedBedrooms = baseSearchParameters.getObdaVikNumberOfBedrooms()
        var selectedBathrooms = baseSearchParameters.getObdaVikNumberOfBathrooms()
        var selectedParking = baseSearchParameters.getObdaVikNumberOfParkings()

        // The else-if chain adds the separator once when any of the three counts is non-empty.
        if (selectedBathrooms.length > 0) {
            stringBuilder.append(" \u30FB ")
        }
        else if (selectedBedrooms.length > 0) {
            stringBuilder.append(" \u30FB ")
        }
        else if (selectedParking.length > 0) {
            stringBuilder.append(" \u30FB ")
        }

        // Setting Color to the DrawableSpan Feature Imagges
        @ColorInt val tintColor = ContextCompat.getColor(AppContext.getInstance(), StringIds.featureIconColor)

        // Each feature appends a placeholder that its ImageSpan covers with a tinted, square icon,
        // then the count; a feature with an empty count adds nothing.
        if (selectedBedrooms.isNotEmpty()) {
            stringBuilder.append(" " + "o")
            val d = ContextCompat.getDrawable(AppContext.getInstance(),
                    DrawableIds.bedroomIcon)
            if (d != null) {
                d!!.setTint(tintColor)
                d!!.setBounds(0, 0, AppContext.getInstance().resources.getDimension(DimenIds.featureIconSize).toInt(),
                        AppContext.getInstance().resources.getDimension(DimenIds.featureIconSize).toInt())
                stringBuilder.setSpan(ImageSpan(d!!), stringBuilder.length - 1,
                        stringBuilder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            stringBuilder.append(" $selectedBedrooms")
        }
        if (selectedBathrooms.isNotEmpty()) {
            stringBuilder.append("  " + "o")
            val d = ContextCompat.getDrawable(AppContext.getInstance(),
                    DrawableIds.bathroomIcon)
            if (d != null) {
                d!!.setTint(tintColor)
                d!!.setBounds(0, 0, AppContext.getInstance().resources.getDimension(DimenIds.featureIconSize).toInt(),
                        AppContext.getInstance().resources.getDimension(DimenIds.featureIconSize).toInt())
                stringBuilder.setSpan(ImageSpan(d!!), stringBuilder.length - 1,
                        stringBuilder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            stringBuilder.append(" $selectedBathrooms")
        }
        if (selectedParking.isNotEmpty()) {
            stringBuilder.append("  " + "o")
            val d = ContextCompat.getDrawable(AppContext.getInstance(),
                    DrawableIds.parkingIcon)
            if (d != null) {
                d!!.setTint(tintColor)
                d!!.setBounds(0, 0, AppContext.getInstance().resources.getDimension(DimenIds.featureIconSize).toInt(),
                        AppContext.getInstance().resources.getDimension(DimenIds.featureIconSize).toInt())
                stringBuilder.setSpan(ImageSpan(d!!), stringBuilder.length - 1,
                        stringBuilder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            stringBuilder.append(" $selectedParking")
        }
        return stringBuilder
    }

    /**
     * A null view does nothing. The layout params are captured once and changed on each frame, so
     * the view ends at endHeight truncated to whole pixels, with no listener called at the end.
     */
    fun animateHeight(view: View?, startHeight: Float, endHeight: Float, milliseconds: Long) {
        view?.let{
            val params = view.layoutParams
            val sliderAnimation = ValueAnimator.ofFloat(startHeight, endHeight)
            sliderAnimation.interpolator = AccelerateDecelerateInterpolator()
            sliderAnimation.duration = milliseconds
            sliderAnimation.addUpdateListener { animation -> setAnimatedHeight(params, view, animation) }
            sliderAnimation.start()
        }
    }

}
