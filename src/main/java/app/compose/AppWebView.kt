/*
 * Hosts one WebView in Compose. It is built once with a chrome client that reports load progress,
 * a default WebViewClient and the caller's settings. It loads the url each time the url changes,
 * sends back presses to its history and is destroyed when it leaves composition.
 */
package app.compose

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun AppWebView(
    url: String,
    modifier: Modifier = Modifier,
    progressListener: (newProgress: Int) -> Unit = { _: Int -> },
    @SuppressLint("SetJavaScriptEnabled")
    applySettings: (WebSettings) -> Unit = { settings ->
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
    }
) {
    val context = LocalContext.current
    // Remembered without keys, so the WebView, and the progressListener and applySettings it
    // captured, come from the first composition only; later values of those parameters are
    // ignored.
    val webView = remember {
        WebView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                /* width = */ ViewGroup.LayoutParams.MATCH_PARENT,
                /* height = */ ViewGroup.LayoutParams.MATCH_PARENT
            )
            val webViewChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    progressListener(newProgress)
                }
            }
            webChromeClient = webViewChromeClient
            webViewClient = WebViewClient()
            applySettings(this.settings)
        }
    }

    // When it leaves composition, the view is first removed from its parent and then stopped,
    // blanked and destroyed.
    DisposableEffect(webView) {
        onDispose {
            val parent = webView.parent as? ViewGroup
            parent?.removeView(webView)
            webView.stopLoading()
            webView.loadUrl("about:blank")
            webView.destroy()
        }
    }

    // Keyed on url, so the first composition loads it and each later change of url loads again.
    LaunchedEffect(url) {
        webView.loadUrl(url)
    }

    AndroidView(
        factory = { webView },
        modifier = modifier
    )

    // Read during composition, so the enabled flag only updates when AppWebView recomposes, not on
    // each navigation inside the page.
    val canGoBack = webView.canGoBack()
    BackHandler(enabled = canGoBack) {
        webView.goBack()
    }
}
