package au.com.evtevik.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import app.binding.WebContentBinding

/**
 * Shows the page in the "url" extra (a String, or a Uri as the statement of information gives it)
 * under the "title" extra. A "referer" extra is sent as the
 * request's Referer header. Links stay in the view; back steps back through them, then closes.
 */
class WebViewActivity : AppCompatActivity() {

    private lateinit var binding: WebContentBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.text = intent.getStringExtra("title") ?: ""
        binding.icon.setOnClickListener { finish() }
        binding.webView.webViewClient = WebViewClient()
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        onBackPressedDispatcher.addCallback {
            if (binding.webView.canGoBack()) binding.webView.goBack() else finish()
        }
        @Suppress("DEPRECATION")
        val url = intent.extras?.get("url")?.toString() ?: return
        val referer = intent.getStringExtra("referer")
        if (referer != null) {
            binding.webView.loadUrl(url, mapOf("Referer" to referer))
        } else {
            binding.webView.loadUrl(url)
        }
    }
}
