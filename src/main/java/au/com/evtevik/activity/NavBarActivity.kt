/*
 * Base screen that inflates nav_bar_activity in onCreate, wraps it in a NavBarBinding and sets it
 * as the content, then lets subclasses fill the bar from a NavigationItem. bindNavigationItem sets
 * the colour, title and subtitle, and hands each side's button to bindButton. navBinding is set
 * only in onCreate, so binding the bar must come after super.onCreate. Setting screenName,
 * directly or through setScreenName, records a screen view for each non-null value.
 */
package au.com.evtevik.activity

import analytics.AnalyticsTracking
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.bottomsheet.BarButton
import app.bottomsheet.NavigationItem
import au.com.evtevik.R
import au.com.evtevik.activity.parentactivities.BaseActivity
import com.google.android.material.tabs.TabLayout

/**
 * Base of screens with a navigation bar (title, subtitle, a button each side), optional tabs and
 * a content container that subclasses add their views to.
 */
abstract class NavBarActivity : BaseActivity() {

    class NavBarBinding(val root: View) {
        /**
         * Each view is looked up once; requireViewById throws if the inflated layout lacks the id.
         */
        val navBar: View = ViewCompat.requireViewById<View>(root, R.id.nav_bar)
        val leftButton: TextView = ViewCompat.requireViewById<TextView>(root, R.id.nav_left_button)
        val title: TextView = ViewCompat.requireViewById<TextView>(root, R.id.nav_title)
        val subtitle: TextView = ViewCompat.requireViewById<TextView>(root, R.id.nav_subtitle)
        val rightButton: TextView = ViewCompat.requireViewById<TextView>(root, R.id.nav_right_button)
        val tabs: TabLayout = ViewCompat.requireViewById<TabLayout>(root, R.id.nav_tabs)
        val contentContainer: ViewGroup = ViewCompat.requireViewById<ViewGroup>(root, R.id.nav_content)
    }

    /**
     * Reading this before onCreate has run throws, because it is lateinit.
     */
    protected lateinit var navBinding: NavBarBinding

    /** The name the screen is tracked under; setting it records a screen view. */
    var screenName: String? = null
        set(value) {
            field = value
            value?.let { AnalyticsTracking.trackScreen(it) }
        }

    /**
     * Renamed on the JVM to trackScreenName because the property setter already takes the name
     * setScreenName there; both paths go through the setter.
     */
    @JvmName("trackScreenName")
    fun setScreenName(screenName: String) {
        this.screenName = screenName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navBinding = NavBarBinding(layoutInflater.inflate(R.layout.nav_bar_activity, null))
        setContentView(navBinding.root)
    }

    fun bindNavigationItem(item: NavigationItem) {
        navBinding.navBar.setBackgroundColor(getColor(item.backgroundColor))
        navBinding.title.text = item.title ?: ""
        navBinding.subtitle.text = item.subTitle
        // A null subtitle is GONE, so it takes no room.
        navBinding.subtitle.visibility = if (item.subTitle != null) View.VISIBLE else View.GONE
        bindButton(navBinding.leftButton, item.leftItem)
        bindButton(navBinding.rightButton, item.rightItem)
    }

    private fun bindButton(view: TextView, button: BarButton?) {
        // A missing button is INVISIBLE rather than GONE, so it keeps its space.
        view.visibility = if (button != null) View.VISIBLE else View.INVISIBLE
        button ?: return
        view.text = button.title
        // A null colour or image leaves whatever an earlier bind set on the view.
        button.textColor?.let { view.setTextColor(getColor(it)) }
        button.imageId?.let { view.setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0) }
        // A button with no action still takes clicks but does nothing.
        view.setOnClickListener { button.action?.invoke() }
    }
}
