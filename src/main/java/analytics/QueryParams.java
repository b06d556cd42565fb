/*
 * Holds the title of the SOLD sort option and opens WebViewActivity with "url" and "title" extras.
 */
package analytics;

import android.content.Context;
import android.content.Intent;

import au.com.evtevik.activity.WebViewActivity;

import agentsearch.SortOption;

public class QueryParams {

    /**
     * Read once, when the class is initialised.
     */
    public static String soldTitle = SortOption.SOLD.getTitle();

    public static void openWebView(String url, String title, Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
