/*
 * Makes an activity's root content view pad itself around the system bars and the keyboard. On API
 * 35 and up, the padding listener consumes the insets. Below that, the listener also adds or
 * reuses a tagged status-bar view on the decor view and passes the insets on. Both branches set a
 * light status and navigation bar appearance.
 */
package analytics

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import au.com.evtevik.activity.parentactivities.EvtevikSingleActivity
import app.theme.ColorTokens

object EdgeToEdgeInsets {
    /** The insets helper, for Java callers that reach it as an instance. */
    @JvmField
    val instance: EdgeToEdgeInsets = this

    fun AppCompatActivity.applyEdgeToEdgeInsets() {
        val window = this.window
        val rootContent = findViewById<View>(android.R.id.content)!!
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            enableEdgeToEdge()
            WindowCompat.getInsetsController(window, window.decorView).apply {
                isAppearanceLightStatusBars = true
                isAppearanceLightNavigationBars = true
            }
            ViewCompat.setOnApplyWindowInsetsListener(rootContent) { v, insets ->
                applyInsetsPadding(v, insets)
            }
            // Asks for an insets pass so the listener runs right away instead of waiting for the
            // next layout.
            rootContent.requestApplyInsets()
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(rootContent) { v, insets ->
                applyWindowInsets(window, this,v,insets)
            }
        }
    }

    private fun applyInsetsPadding(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(
            WindowInsetsCompat.Type.systemBars()
                    or WindowInsetsCompat.Type.ime()
        )
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        // Consuming the insets stops descendants from receiving them, so the padding is applied
        // only once, at the root.
        return WindowInsetsCompat.CONSUMED
    }

    private fun applyWindowInsets(
        window: Window,
        activity: AppCompatActivity,
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val bars = insets.getInsets(
            WindowInsetsCompat.Type.systemBars()
                    or WindowInsetsCompat.Type.navigationBars()
                    or WindowInsetsCompat.Type.ime()
        )
        // The status-bar view is sized from the top status inset. The listener can fire many
        // times, and ensureStatusBar handles this by reusing the tagged view.
        val statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        ensureStatusBar(window, true, statusInsets.top)
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = true
        controller.isAppearanceLightNavigationBars = true
        view.setPadding(
            bars.left,
            bars.top,
            bars.right,
            if (activity is EvtevikSingleActivity) {
                0
            } else {
                bars.bottom
            }
        )

        // The insets are returned unconsumed, so child views still receive the same insets.
        return insets
    }

    private fun createStatusBarView(context: Context, height: Int): View {
        val statusBarView = View(context)
        statusBarView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height
        )
        statusBarView.setBackgroundColor(ColorTokens.defaultBackground().toArgb())
        // This tag is how ensureStatusBar finds the view again.
        statusBarView.tag = "status_bar"
        return statusBarView
    }

    /**
     * isDecor picks either the decor view or the content view as the parent; the chosen view must
     * be a ViewGroup, or the cast throws.
     */
    fun ensureStatusBar(
        window: Window,
        isDecor: Boolean,
        height: Int
    ): View {
        val rootView = if (isDecor) {
            window.decorView as ViewGroup
        } else {
            window.findViewById<View>(android.R.id.content) as ViewGroup
        }
        val existingBar = rootView.findViewWithTag<View>("status_bar")
        // An existing bar is shown and recolored but keeps its first height. A new height applies
        // only when no bar is found, so each root holds a single bar.
        if (existingBar != null) {
            existingBar.visibility = View.VISIBLE
            existingBar.setBackgroundColor(ColorTokens.defaultBackground().toArgb())
            return existingBar
        }
        val context = window.getContext()
        val statusBar = createStatusBarView(context,height)

        rootView.addView(statusBar)
        return statusBar
    }

}
