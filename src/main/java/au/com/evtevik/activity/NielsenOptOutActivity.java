/*
 * Shows a Nielsen opt-out web page in a WebView and records the user's choice. onCreate sets up
 * the action bar, enables JavaScript and calls loadOptOutPage, which reads the opt-out URL from
 * the app-wide NielsenSettings. A custom WebViewClient catches links that start with "nielsen". It
 * turns the two known values into a toast and an updateOptOut call on that same settings object.
 */
package au.com.evtevik.activity;

import helpers.NielsenSettings;
import analytics.ActionBarUtils;
import util.StringUtils;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import au.com.evtevik.AppContext;
import au.com.evtevik.ViewIds;
import au.com.evtevik.LayoutIds;
import au.com.evtevik.StringIds;
import au.com.evtevik.activity.parentactivities.BaseActivity;

public class NielsenOptOutActivity extends BaseActivity {

    private WebView webView;

    @Override
    public int getLayoutResId() {
        return LayoutIds.activity_nielsen_opt_out;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarUtils.setActionBarTitle(this, this.getString(StringIds.nielsen_opt_out_title));
        ActionBarUtils.setHomeUpEnabled(this);

        this.webView = (WebView) this.findViewById(ViewIds.web_view);
        // The page is loaded only when the layout has this view, because loadOptOutPage uses
        // webView without a null check.
        if (this.webView != null) {
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.loadOptOutPage();
        }
    }

    private void loadOptOutPage() {

        final NielsenSettings nielsenSettings = AppContext.getInstance().getNielsenSettings();

        String optOutLink = nielsenSettings.getOptOutUrl();
        // With no URL configured, the user only sees a toast and the WebView stays blank.
        if (StringUtils.isEmpty(optOutLink)) {
            Toast.makeText(this, this.getString(StringIds.nielsen_opt_out_unavailable), Toast.LENGTH_LONG).show();
            return;
        }

        // Pinch zoom stays available without on-screen buttons, and overview mode with a wide
        // viewport fits the page to the screen width.
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        this.webView.setWebViewClient(new WebViewClient(){
            // The opt-out page reports the user's choice through nielsen* scheme links.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL starting with "nielsen" is consumed, unknown values included, so the
                // WebView never tries to load it. Returning false lets any other URL load normally
                // in the WebView.
                if (StringUtils.isNotEmpty(url) &&
                        url.indexOf("nielsen") == 0) {
                    if ("nielsenappsdk://1".equals(url)) {
                        Context context = NielsenOptOutActivity.this;
                        Toast.makeText(context, context.getString(StringIds.nielsen_opted_out), Toast.LENGTH_LONG).show();
                        nielsenSettings.updateOptOut(url, true);
                    }
                    else if ("nielsenappsdk://0".equals(url)) {
                        Context context = NielsenOptOutActivity.this;
                        Toast.makeText(context, context.getString(StringIds.nielsen_opted_in), Toast.LENGTH_LONG).show();
                        nielsenSettings.updateOptOut(url, false);
                    }
                    return true;
                }
                return false;
            }
        });
        this.webView.loadUrl(optOutLink);
    }
}
