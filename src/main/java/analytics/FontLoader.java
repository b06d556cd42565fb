package analytics;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.LruCache;

import androidx.annotation.FontRes;
import androidx.core.content.res.ResourcesCompat;

/**
 * Loads typefaces by file name from assets/fonts, keeping the loaded ones, or by font resource.
 */
public final class FontLoader {

    private static final String TAG = "FontLoader";
    private static final LruCache<String, Typeface> cache = new LruCache<>(12);

    private FontLoader() {
    }

    /** Returns null when the font file can't be read. */
    public static Typeface loadTypeface(Context context, String fontName) {
        Typeface typeface = cache.get(fontName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/" + fontName);
                cache.put(fontName, typeface);
            } catch (RuntimeException e) {
                Log.e(TAG, "Could not load font " + fontName, e);
            }
        }
        return typeface;
    }

    public static Typeface getFont(Context context, @FontRes int fontRes) {
        return ResourcesCompat.getFont(context, fontRes);
    }
}
