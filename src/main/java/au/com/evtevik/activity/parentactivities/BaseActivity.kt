package au.com.evtevik.activity.parentactivities

import android.Manifest
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of most screens. A screen names its layout, title, options menu and default result through
 * the hooks below, and onCreate applies them; -1 means none. Screens that set their own content
 * view leave the layout hooks alone.
 */
abstract class BaseActivity : AppCompatActivity() {

    /** The content layout; the other two names of this hook fall back to it. */
    open fun getLayoutId(): Int = -1
    open fun getLayoutResId(): Int = getLayoutId()
    open fun getLayoutResource(): Int = getLayoutResId()

    open fun getTitleResId(): Int = -1
    open fun getMenuResId(): Int = -1
    open fun getToolbarMenuId(): Int = getMenuResId()
    open fun getNavigationIconRes(): Int = -1

    /** The result the screen returns unless it sets another. */
    open fun getDefaultResultCode(): Int = RESULT_CANCELED

    /** The bottom-navigation entry that the screen selects: none by default. */
    open fun getNavigationLayoutId(): Int = -1
    open fun getNavigationItemId(): Int = -1
    open fun getDefaultTabIndex(): Int = -1
    open fun getDefaultIndex(): Int = -1
    open val selectedMenuId: Int get() = -1
    open fun getActionBarMode(): Int = -1
    open fun getRequestCode(): Int = -1

    /** The permissions that a location lookup asks for. */
    fun getLocationPermission(): Array<String> =
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getLayoutResource().takeIf { it > 0 }?.let { setContentView(it) }
        getTitleResId().takeIf { it > 0 }?.let { setTitle(it) }
        getNavigationIconRes().takeIf { it > 0 }?.let { supportActionBar?.setHomeAsUpIndicator(it) }
        setResult(getDefaultResultCode())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        getToolbarMenuId().takeIf { it > 0 }?.let { menuInflater.inflate(it, menu) }
        return super.onCreateOptionsMenu(menu)
    }
}
