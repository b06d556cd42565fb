/*
 * Styles the support action bar of an AppCompat activity and builds a list of apps that can share
 * plain text. The action bar methods hide it, turn on the up button, set the title and subtitle in
 * the inter_medium.ttf font, and recolor the background, the up indicator and the text. Each of
 * them does nothing when getSupportActionBar returns null. The title setters set the text first
 * and then call styleActionBar, because styling only recolors text that is already there.
 */
package analytics;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import au.com.evtevik.DrawableIds;
import au.com.evtevik.StringIds;
import au.com.evtevik.util.FontHelper;

import androidx.core.graphics.drawable.DrawableCompat;

import util.StringUtils;

import java.util.List;

public class ActionBarUtils extends AppCompatActivity {

    /**
     * Loads the up-indicator drawable, wraps it so it can take a tint, and tints it with the given
     * color. It returns null if the resource can't be loaded, and styleActionBar passes that null
     * straight to setHomeAsUpIndicator.
     */
    public static Drawable tintDrawable(AppCompatActivity mActivity, int tint) {
        Drawable backDrawable;
        backDrawable = ContextCompat.getDrawable(mActivity, DrawableIds.action_bar_indicator);
        if (backDrawable == null) {
            return null;
        }
        Drawable d = DrawableCompat.wrap(backDrawable);
        if (d == null) {
            return null;
        }
        // Mutating stops the tint from spreading to other drawables loaded from the same resource,
        // which share state until one of them is mutated.
        backDrawable.mutate();
        DrawableCompat.setTint(d, tint);
        return d;
    }

    /**
     * Returns the filled adapter together with the full query result. An entry skipped by the
     * catch below is still in the list, so adapter positions match list positions only when
     * nothing was skipped.
     */
    public static Pair<ShareOptionAdapter, List<ResolveInfo>> buildShareChooser(Activity activity,
            ShareOptionAdapter.OnOptionClickListener onClickListener) {
        ShareOptionAdapter arrayAdapter = new ShareOptionAdapter(activity, onClickListener);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(shareIntent, 0);

        PackageManager pm = activity.getPackageManager();
        for (ResolveInfo ri : resInfo) {
            try {
                CharSequence label = ri.loadLabel(pm);
                Drawable icon = ri.loadIcon(pm);
                arrayAdapter.addOption(new ShareOption(icon, label));
            } catch (SecurityException ignored) {
                // entries whose label or icon cannot be loaded are skipped
            }
        }

        // Notified once, after every option has been added, rather than once per add.
        arrayAdapter.notifyDataSetChanged();

        return new Pair<>(arrayAdapter, resInfo);
    }

    public static void clearActionBar(AppCompatActivity activity) {
        ActionBar mActionBar = activity.getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.hide();
        }
    }

    /**
     * Title and subtitle are rebuilt from their plain toString text as colored font spans, so any
     * spans they had before are replaced. Each part is left alone when StringUtils.isNotEmpty
     * rejects it.
     */
    public static void styleActionBar(AppCompatActivity activity, int backgroundColor, int foregroundColor) {
        ActionBar mActionBar = activity.getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setBackgroundDrawable(new ColorDrawable(backgroundColor));
            mActionBar.setHomeAsUpIndicator(tintDrawable(activity, foregroundColor));
            if (StringUtils.isNotEmpty(mActionBar.getTitle())) {
                CharSequence title = FontHelper.createColoredFont(activity, "inter_medium.ttf", mActionBar.getTitle().toString(), foregroundColor);
                mActionBar.setTitle(title);
            }

            if (StringUtils.isNotEmpty(mActionBar.getSubtitle())) {
                CharSequence subtitle = FontHelper.createColoredFont(activity, "inter_medium.ttf", mActionBar.getSubtitle().toString(), foregroundColor);
                mActionBar.setSubtitle(subtitle);
            }

        }
    }

    public static void setHomeUpEnabled(AppCompatActivity activity) {

        ActionBar mActionBar = activity.getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    /**
     * The title gets the font span here, and styleActionBar then colors it with the two action bar
     * color resources.
     */
    public static void setActionBarTitle(AppCompatActivity activity, String title) {
        ActionBar mActionBar = activity.getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle(FontHelper.createFontSpan(activity, "inter_medium.ttf", title));
            styleActionBar(activity, ContextCompat.getColor(activity, StringIds.action_bar_background),
                    ContextCompat.getColor(activity, StringIds.action_bar_foreground));
        }
    }

    public static void setActionBarTitles(AppCompatActivity activity, String title, String subtitle) {
        ActionBar mActionBar = activity.getSupportActionBar();
        if (mActionBar != null) {
            // This call already styles the bar, but that happens before the subtitle exists. The
            // second styleActionBar below is what colors the subtitle.
            setActionBarTitle(activity, title);
            mActionBar.setSubtitle(FontHelper.createFontSpan(activity, "inter_medium.ttf", subtitle));
            styleActionBar(activity, ContextCompat.getColor(activity, StringIds.action_bar_background),
                    ContextCompat.getColor(activity, StringIds.action_bar_foreground));
        }
    }
}
