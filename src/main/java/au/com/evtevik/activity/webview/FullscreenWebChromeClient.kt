/*
 * Switches the screen between its normal layout and a web page's fullscreen view. When the page
 * asks for fullscreen, onShowCustomView stretches the given view and adds it to the footer
 * container, then hides the header, divider and body. onHideCustomView shows them again and
 * removes that same view.
 */
package au.com.evtevik.activity.webview

import android.view.View
import android.webkit.WebChromeClient
import android.widget.LinearLayout
import app.binding.WebContentBinding

internal class FullscreenWebChromeClient(binding: WebContentBinding) : WebChromeClient() {
    private val webViewParentLayout = binding.footer
    private val layoutParent = binding.body
    private val headerLayout = binding.header
    private val aLine = binding.divider
    /**
     * A single MATCH_PARENT params object is shared and assigned to each fullscreen view, so the
     * view fills the footer container.
     */
    private val layoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT
    )
    /**
     * Set by onShowCustomView so that onHideCustomView removes the same view. It is null whenever
     * nothing is shown fullscreen.
     */
    private var customView: View? = null

    override fun onHideCustomView() {
        super.onHideCustomView()
        headerLayout.visibility = View.VISIBLE
        aLine.visibility = View.VISIBLE
        layoutParent.visibility = View.VISIBLE
        webViewParentLayout.removeView(customView)
        customView = null
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        super.onShowCustomView(view, callback)
        customView = view
        view.layoutParams = layoutParams
        webViewParentLayout.addView(view)
        headerLayout.visibility = View.GONE
        aLine.visibility = View.GONE
        layoutParent.visibility = View.GONE
    }

}
