/*
 * A text span that draws and measures text in a typeface loaded from the app's fonts asset folder.
 * Typefaces are cached by file name, up to 12 of them, so spans for the same font reuse one loaded
 * Typeface.
 */
package analytics;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.LruCache;

public class CustomFontSpan extends MetricAffectingSpan {

    /**
     * An <code>LruCache</code> for previously loaded typefaces.
     */
    private static LruCache<String, Typeface> fontCache = new LruCache<>(12);

    private Typeface typeface;

    public CustomFontSpan(Context context, String font) {
        this.typeface = fontCache.get(font);

        if (typeface == null) {
            // The file is read from assets/fonts/<font> through the application context.
            // createFromAsset throws if that asset is missing.
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), String.format("fonts/%s", font));
            fontCache.put(font, typeface);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(this.typeface);
        // The OR adds subpixel positioning and keeps every flag already set on the paint.
        ds.setFlags(ds.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(this.typeface);
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
