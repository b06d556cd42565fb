package au.com.evtevik.activity.parentactivities

import android.Manifest
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Base of most screens. A screen names its layout, title, options menu, default result, action bar
 * mode and bottom-navigation entry through the hooks below, and the base applies them; -1 means
 * none. Screens that set their own content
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

    /**
     * The entry of a bottom navigation in the screen's layout that the screen selects, a menu item
     * id or else a position, under each name that screens give it (each falls back to the next);
     * -1, the default, selects nothing.
     */
    open fun getNavigationItemId(): Int = getNavigationLayoutId()
    open fun getNavigationLayoutId(): Int = selectedMenuId
    open val selectedMenuId: Int get() = getDefaultTabIndex()
    open fun getDefaultTabIndex(): Int = getDefaultIndex()
    open fun getDefaultIndex(): Int = -1

    /** The action bar's navigation mode (ActionBar.NAVIGATION_MODE_*); -1 leaves it as it is. */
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

    @Suppress("DEPRECATION")
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        getActionBarMode().takeIf { it >= 0 }?.let { supportActionBar?.navigationMode = it }
        val entry = getNavigationItemId().takeIf { it >= 0 } ?: return
        val menu = findBottomNavigation(window.decorView)?.menu ?: return
        (menu.findItem(entry) ?: entry.takeIf { it < menu.size() }?.let { menu.getItem(it) })?.isChecked = true
    }

    private fun findBottomNavigation(view: View): BottomNavigationView? = when (view) {
        is BottomNavigationView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findBottomNavigation(view.getChildAt(it)) }
        else -> null
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        getToolbarMenuId().takeIf { it > 0 }?.let { menuInflater.inflate(it, menu) }
        return super.onCreateOptionsMenu(menu)
    }
}
