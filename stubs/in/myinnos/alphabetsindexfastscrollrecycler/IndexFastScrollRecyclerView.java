// Stand-in for the alphabet fast-scroll recycler view (in.myinnos.alphabetsindexfastscrollrecycler;
// the library is not served here): a RecyclerView that draws its adapter's sections (a
// SectionIndexer) as an index bar down its right side. Touching a letter scrolls the list to that
// section, shows the letter large in the middle and, when asked, highlights it in the bar.
package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class IndexFastScrollRecyclerView extends RecyclerView {
    private final float density;
    private final float scaledDensity;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indexTextSizeSp = 12;
    private int barColor = Color.BLACK;
    private int barCornerRadiusDp = 5;
    private float barAlpha = 0.6f;
    private float barMarginDp = 5;
    private float barWidthDp = 20;
    private int previewPaddingDp = 5;
    private int textColor = Color.WHITE;
    private boolean barVisible = true;
    private int highlightTextColor = Color.BLACK;
    private boolean highlightVisible;
    private int touchedSection = -1;
    private boolean touchingBar;

    public IndexFastScrollRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * Only hands attrs on to RecyclerView, so index-bar settings written as XML attributes (text
     * size, colours, bar width and so on) are ignored here, where the library reads them; only the
     * setters below change them.
     */
    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
    }

    public void setIndexTextSize(int sp) { indexTextSizeSp = sp; invalidate(); }

    /** The bar's colour, as a colour resource. */
    public void setIndexBarColor(int colorRes) { barColor = ContextCompat.getColor(getContext(), colorRes); invalidate(); }

    public void setIndexBarCornerRadius(int dp) { barCornerRadiusDp = dp; invalidate(); }

    /** The bar's opacity, 0 (clear) to 1 (solid). */
    public void setIndexBarTransparentValue(float alpha) { barAlpha = alpha; invalidate(); }

    public void setIndexbarMargin(float dp) { barMarginDp = dp; invalidate(); }

    public void setIndexbarWidth(float dp) { barWidthDp = dp; invalidate(); }

    public void setPreviewPadding(int dp) { previewPaddingDp = dp; invalidate(); }

    /** The letters' colour, as a colour resource. */
    public void setIndexBarTextColor(int colorRes) { textColor = ContextCompat.getColor(getContext(), colorRes); invalidate(); }

    public void setIndexBarVisibility(boolean visible) { barVisible = visible; invalidate(); }

    /** The colour of the touched letter, as a colour resource. */
    public void setIndexbarHighLateTextColor(int colorRes) { highlightTextColor = ContextCompat.getColor(getContext(), colorRes); invalidate(); }

    public void setIndexBarHighLateTextVisibility(boolean visible) { highlightVisible = visible; invalidate(); }

    private Object[] sections() {
        Adapter<?> adapter = getAdapter();
        if (adapter instanceof SectionIndexer) {
            Object[] sections = ((SectionIndexer) adapter).getSections();
            if (sections != null) return sections;
        }
        return new Object[0];
    }

    private RectF barRect() {
        float margin = barMarginDp * density;
        return new RectF(getWidth() - margin - barWidthDp * density, margin, getWidth() - margin, getHeight() - margin);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
        Object[] sections = sections();
        if (!barVisible || sections.length == 0) return;
        RectF bar = barRect();
        paint.setColor(barColor);
        paint.setAlpha(Math.round(barAlpha * 255));
        float radius = barCornerRadiusDp * density;
        canvas.drawRoundRect(bar, radius, radius, paint);
        paint.setTextSize(indexTextSizeSp * scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        float slot = bar.height() / sections.length;
        for (int i = 0; i < sections.length; i++) {
            paint.setColor(highlightVisible && i == touchedSection ? highlightTextColor : textColor);
            float baseline = bar.top + slot * i + (slot + paint.getTextSize()) / 2 - paint.descent() / 2;
            canvas.drawText(String.valueOf(sections[i]), bar.centerX(), baseline, paint);
        }
        if (touchingBar && touchedSection >= 0 && touchedSection < sections.length) {
            String letter = String.valueOf(sections[touchedSection]);
            paint.setTextSize(50 * scaledDensity);
            float padding = previewPaddingDp * density;
            float size = Math.max(paint.measureText(letter), paint.getTextSize()) + 2 * padding;
            RectF preview = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2,
                    (getWidth() + size) / 2, (getHeight() + size) / 2);
            paint.setColor(Color.BLACK);
            paint.setAlpha(96);
            canvas.drawRoundRect(preview, 5 * density, 5 * density, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(letter, preview.centerX(), preview.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && barVisible && sections().length > 0
                && barRect().contains(event.getX(), event.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Object[] sections = sections();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchingBar = barVisible && sections.length > 0 && barRect().contains(event.getX(), event.getY());
        }
        if (!touchingBar) return super.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchingBar = false;
        } else {
            RectF bar = barRect();
            int section = (int) ((event.getY() - bar.top) / bar.height() * sections.length);
            section = Math.max(0, Math.min(sections.length - 1, section));
            if (section != touchedSection || action == MotionEvent.ACTION_DOWN) {
                touchedSection = section;
                int position = ((SectionIndexer) getAdapter()).getPositionForSection(section);
                if (getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
                } else {
                    scrollToPosition(position);
                }
            }
        }
        invalidate();
        return true;
    }
}
