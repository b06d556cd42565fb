/*
 * Applies bundled font files to text, either by wrapping strings in spans or by setting a Typeface
 * on a TextView. The span builders feed the menu-item styling and the four toast helpers, which
 * use fixed font file names. The TextView helpers get a font name from a styled attribute or a
 * string resource and accept it only if it looks like a font file. They load it through FontLoader
 * and leave the view unchanged when loading returns null. Only the attribute-based path falls back
 * to the default font.
 */
package au.com.evtevik.util;

import analytics.FontLoader;
import analytics.CustomFontSpan;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import au.com.evtevik.StringIds;
import au.com.evtevik.StringResources;
import au.com.evtevik.StyleableIds;

public class FontHelper {
    private static final String TAG = "a";

    /**
     * Both spans cover the whole text, from 0 to its length; an empty string gives zero-length
     * spans.
     */
    public static SpannableString createColoredFont(Context context, String fontName, String text, int textColor) {
        SpannableString newSpan = new SpannableString(text);
        newSpan.setSpan(new ForegroundColorSpan(textColor), 0, newSpan.length(), 0);
        newSpan.setSpan(new CustomFontSpan(context, fontName), 0, newSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return newSpan;
    }

    public static SpannableString createFontSpan(Context context, String fontName, String text) {
        SpannableString newSpan = new SpannableString(text);
        newSpan.setSpan(new CustomFontSpan(context, fontName), 0, newSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return newSpan;
    }

    /**
     * True only when "ttf" occurs after the first character: "inter_regular.ttf" gives index 14
     * and passes, "ttf" alone gives index 0 and fails, and null fails.
     */
    private static boolean isFontFileName(String fontName) {
        if (fontName != null && fontName.indexOf("ttf") > 0) return true;
        else return false;

    }

    public static void applyMenuItemFont(Activity activity, MenuItem item) {
        if (item != null) {
            // Styles the title with the semibold font, then adds a colour span over its full
            // length before setting it back on the item.
            SpannableString spannableString = FontHelper.createFontSpan(activity, "inter_semibold.ttf", item.getTitle().toString());
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, StringIds.MENU_ITEM_TEXT_COLOR)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            item.setTitle(spannableString);
        }
    }

    public static void applyFontFromAttributes(Context context, AttributeSet attrs, TextView textView) {
        boolean isFontFileNameFound = false;

        TypedArray appearance = context.obtainStyledAttributes(attrs, StyleableIds.FONT_TEXT_VIEW);

        if (appearance != null) {
            // The string is read before recycle, because a TypedArray must not be used after it is
            // recycled.
            String fontName = appearance.getString(StyleableIds.FONT_TEXT_VIEW_FONT);
            appearance.recycle();
            isFontFileNameFound = isFontFileName(fontName);
            if (isFontFileNameFound) {
                Typeface font = FontLoader.loadTypeface(context, fontName);
                if (font != null) {
                    textView.setTypeface(font);
                    // Returning here skips the default-font fallback below; every other outcome,
                    // including a font name that loads as null, ends in the fallback.
                    return;
                }
            } else if (fontName != null) {
                Log.d(TAG, "There is no font specified or the one specified doesn't appear to be a font: " + fontName);
            }
        }

        // Fall back to the default font when no usable font was applied
        final String defaultFontName = context.getResources().getString(StringResources.DEFAULT_FONT_NAME);
        Typeface font = FontLoader.loadTypeface(context, defaultFontName);
        if (font != null) {
            textView.setTypeface(font);
        }
    }

    /**
     * Unlike the attribute path, this has no fallback: a non-font name or a failed load leaves the
     * view's typeface as it was.
     */
    static void applyHeaderFont(Context context, TextView textView) {
        boolean isFontFileNameFound;

        final String theFontName = context.getString(StringResources.HEADER_FONT_NAME);
        isFontFileNameFound = isFontFileName(theFontName);
        if (isFontFileNameFound) {
            Typeface font = FontLoader.loadTypeface(context, theFontName);
            if (font != null)
                textView.setTypeface(font);
        } else if (theFontName != null) {
            Log.d(TAG, "There is no font specified or the one specified doesn't appear to be a font: " + theFontName);
        }
    }

    /**
     * Same steps as the header variant, but with the default font resource.
     */
    static void applyMessageFont(Context context, TextView textView) {
        boolean isFontFileNameFound;

        final String theFontName = context.getString(StringResources.DEFAULT_FONT_NAME);
        isFontFileNameFound = isFontFileName(theFontName);
        if (isFontFileNameFound) {
            Typeface font = FontLoader.loadTypeface(context, theFontName);
            if (font != null)
                textView.setTypeface(font);
        } else if (theFontName != null) {
            Log.d(TAG, "There is no font specified or the one specified doesn't appear to be a font: " + theFontName);
        }
    }

    public static void showBottomToast(Context context, String text) {
        Toast toast = Toast.makeText(context, createFontSpan(context, "inter_regular.ttf", text), Toast.LENGTH_SHORT);
        // Anchors the toast at the bottom edge with zero x and y offsets.
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }

    public static void showMessage(Context context, String text) {
        Toast.makeText(context, createFontSpan(context, "inter_regular.ttf", text), Toast.LENGTH_SHORT).show();
    }

    /**
     * Delegates to showLongToast, so it uses Toast.LENGTH_LONG.
     */
    public static void showToast(Context context, String text) {
        showLongToast(context, text);
    }

    public static void showLongToast(Context context, String text) {
        Toast.makeText(context, createFontSpan(context, "inter_regular.ttf", text), Toast.LENGTH_LONG).show();
    }
}
