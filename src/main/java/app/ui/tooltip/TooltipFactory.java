/*
 * Builds a tooltip over an activity. createOverlay adds a tinted, clickable RelativeLayout to the
 * main layout, places an inflated layer at the scroll view's spot and records that spot and its
 * size in a TooltipInfo. createTooltip then inflates the tooltip, positions its arrow around that
 * rectangle according to the TooltipPosition, adds it to the overlay and can slide the arrow in.
 * Tapping the overlay removes it, together with the tooltip, and reports its Boolean tag to the
 * callback.
 */
package app.ui.tooltip;

import analytics.LocationOrdering;
import analytics.UiUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import au.com.evtevik.DimenIds;
import au.com.evtevik.DrawableIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

/**
 * This class is responsible for generating tooltip views within a given activity. It builds a clickable overlay view
 * over the main layout, and then adds the tooltip view on top of that so that tooltips can be shown anywhere
 * inside a given activity.
 */
public class TooltipFactory {


    /**
     * Creates a tooltip in the given activity, with the given layout, text, position and animation flag.
     * Returns null when no overlay could be created.
     */
    public static TooltipInfo createTooltip(BooleanCallback callback, final TooltipPosition tooltipPosition, final Spanned text,final boolean animateArrow, float arrowWidthDp, float arrowHeightDp, int backgroundColor, int yOffsetPx, AppCompatActivity activity, int toolTipLayoutId, int xOffsetPx, int overlayLayoutId, int scrollViewId, int mainLayoutId) {

        //Take XML layout and inflate it into a layout object
        LayoutInflater lf = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View toolTip = lf.inflate(toolTipLayoutId, null, false);

        final View triangle = toolTip.findViewById(ResourceIds.tooltipArrow);
        final FontTextView textView = toolTip.findViewById(android.R.id.text1);

        // Text, arrow drawable and icon are set only when the inflated layout has a view with the
        // tooltipArrow id.
        if(triangle != null)
        {
            final Drawable triangleDrawable = ContextCompat.getDrawable(activity, tooltipPosition.getLayoutDrawable());
            triangle.setBackground(triangleDrawable);
            textView.setText(text);
            if(tooltipPosition == TooltipPosition.SOLD_LISTING) {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableIds.soldListingIcon,0,0,0);
            } else {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
            }
        }


        //Settings to create LayoutParams to use later for setting position.
        final RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //Setting position in layout.
        final TooltipInfo parentLayout = createOverlay(callback, overlayLayoutId, scrollViewId, activity, mainLayoutId, backgroundColor);
        ViewGroup layout = parentLayout.getLayout();

        // A null layout means createOverlay did not find its views and returned its placeholder
        // info.
        if(layout == null)
            return null;

        // The int casts drop fractions, so 12.7 becomes 12, and the results are used as the
        // arrow's width and height in pixels.
        relativeParams.height = (int) arrowHeightDp;
        relativeParams.width = (int) arrowWidthDp;

        int halfHeight = parentLayout.getHeight()/2;
        if(tooltipPosition.shouldAnimateRight())
        {
            // For RIGHT with top 100, height 200 and arrow height 20, the arrow's top is 100 + 100
            // - 10 = 190, centred on the target's middle. Its left edge sits yOffsetPx plus the
            // arrow width to the left of the target.
            relativeParams.topMargin = parentLayout.getTop() + halfHeight;
            relativeParams.topMargin -= relativeParams.height/2;
            relativeParams.leftMargin = parentLayout.getLeft() - yOffsetPx - relativeParams.width;
        }
        else if(tooltipPosition.shouldAnimateTop())
        {
            // Top-animated positions place the arrow below the target, yOffsetPx under its bottom
            // edge and xOffsetPx right of its left edge.
            relativeParams.topMargin = parentLayout.getTop() + yOffsetPx + parentLayout.getHeight();
            relativeParams.leftMargin = parentLayout.getLeft() + xOffsetPx;
        }
        else if(tooltipPosition.shouldAnimateLeft())
        {
            relativeParams.topMargin = parentLayout.getTop() + halfHeight;
            relativeParams.topMargin -= relativeParams.height/2;
            // LEFT mirrors RIGHT: the same vertical centring, with the arrow yOffsetPx past the
            // target's right edge.
            relativeParams.leftMargin = parentLayout.getLeft() + parentLayout.getWidth() + yOffsetPx;
        }
        else if(tooltipPosition.shouldAnimateBottom())
        {
            // Bottom-animated positions place the arrow directly above the target, with its bottom
            // on the target's top; yOffsetPx is not used here.
            relativeParams.topMargin = parentLayout.getTop() - relativeParams.height;
            relativeParams.leftMargin = parentLayout.getLeft() + xOffsetPx;
        }

        if(triangle != null)
            triangle.setLayoutParams(relativeParams);
        // The whole tooltip goes inside the overlay, so removing the overlay on a tap removes the
        // tooltip as well.
        layout.addView(toolTip);

        if(animateArrow && triangle != null) {
            ValueAnimator va;

            // The start distance is the tooltipArrowOffset dimension minus yOffsetPx for top and
            // left positions, or plus it otherwise. With 16 px and a yOffsetPx of 4, that gives 12
            // or 20, animated down to 0.
            if (tooltipPosition.shouldAnimateTop() || tooltipPosition.shouldAnimateLeft())
                va = ValueAnimator.ofFloat(activity.getResources().getDimension(DimenIds.tooltipArrowOffset) - yOffsetPx,0f);
            else
                va = ValueAnimator.ofFloat(activity.getResources().getDimension(DimenIds.tooltipArrowOffset) + yOffsetPx,0f);

            va.setInterpolator(new AccelerateDecelerateInterpolator());

            //Set runtime
            va.setDuration(800);

            //Move the arrow as the animation updates
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator animation)
                {
                    float floatValue = (float) animation.getAnimatedValue();
                    // The sign makes the arrow start away from its place and move back: RIGHT
                    // starts at translationX -20 and slides right, while TOP starts 12 px lower
                    // and rises.
                    if(tooltipPosition.shouldAnimateRight())
                        triangle.setTranslationX(-floatValue);
                    else if(tooltipPosition.shouldAnimateLeft())
                        triangle.setTranslationX(floatValue);
                    else if(tooltipPosition.shouldAnimateBottom())
                        triangle.setTranslationY(-floatValue);
                    else if(tooltipPosition.shouldAnimateTop())
                        triangle.setTranslationY(floatValue);
                }
            });
            va.start();
        }
        return parentLayout;
    }

    /**
     * Returns a TooltipInfo whose layout is the new overlay and whose left, top, width and height
     * give the scroll view's place in the content area.
     */
    public static TooltipInfo createOverlay(BooleanCallback callback, final int layoutId, final int scrollViewId, AppCompatActivity activity, final int mainLayoutId, final int backgroundColor) {
        final ViewGroup scrollView = activity.findViewById(scrollViewId);
        final ViewGroup mainLayout = activity.findViewById(mainLayoutId);

        RelativeLayout overlayLayers = new RelativeLayout(activity);
        //Getting position of variable view
        TooltipInfo info = new TooltipInfo(-1, -1, null);

        // When LocationOrdering.areNotNull rejects the two views, the placeholder with top and
        // left -1 and no layout is returned, and nothing is added.
        if (!LocationOrdering.areNotNull(new Object[]{scrollView, mainLayout})) {
            return info;
        }

        int actionBarHeight = 0;
        // Determine the height of the action bar so the correct y-coordinate of view positioning can be calculated.
        if (activity.getSupportActionBar() != null && activity.getSupportActionBar().isShowing()) {
            final TypedValue typedValue = new TypedValue();
            // actionBarSize resolves to a dimension that is converted to pixels with the display
            // metrics; if it does not resolve, the height stays 0.
            if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, activity.getResources().getDisplayMetrics());
            }
        }

        final int arrowLocationXY[] = new int[2];
        scrollView.getLocationOnScreen(arrowLocationXY);
        int sbHeight = UiUtils.getStatusBarHeight(activity.getWindow());
        // Creating position settings for the arrow (that have been adjusted to correctly place the tooltip arrow).
        final RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(scrollView.getLayoutParams());
        // The params copy the scroll view's width and height, so the inflated layer covers the
        // scroll view's spot at the same size.
        arrowParams.leftMargin = arrowLocationXY[0];
        // For example, a scroll view at screen y 300 with a 24 px status bar and a 56 px action
        // bar gets a top margin of 220.
        arrowParams.topMargin = arrowLocationXY[1] - (sbHeight + actionBarHeight);

        //Take XML layout and inflate it into a layout object
        final LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layers = layoutInflater.inflate(layoutId, null, false);

        //Clickable layout surrounding arrow, which closes the overlay layout on being clicked.
        info.setLeft(arrowParams.leftMargin);
        info.setTop(arrowParams.topMargin);

        overlayLayers.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlayLayers.setClickable(true);
        // TRUE is the tag a user tap reports; TooltipInfo.dismiss() switches it to FALSE before
        // clicking.
        overlayLayers.setTag(Boolean.TRUE);

        //Adding overlay to hide other features
        final ViewGroup layout = mainLayout;
        View.OnClickListener onClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final boolean value = (boolean) v.getTag();
                v.setVisibility(View.GONE);
                // Removes the overlay and the tooltip inside it from the main layout before the
                // callback runs.
                layout.removeView(v);
                if(LocationOrdering.isNotNull(callback)) {
                    callback.onResult(value);
                }
            }
        };

        info.setLayout(overlayLayers);
        // Measured sizes are 0 until the scroll view has been measured, which would leave the
        // tooltip a zero-size target.
        info.setHeight(scrollView.getMeasuredHeight());
        info.setWidth(scrollView.getMeasuredWidth());
        overlayLayers.setOnClickListener(onClickListener);
        overlayLayers.setBackgroundColor(backgroundColor);
        overlayLayers.addView(layers, arrowParams);
        layout.addView(overlayLayers);

        return info;
    }
}
