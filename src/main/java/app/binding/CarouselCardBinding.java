/*
 * Wraps an inflated card layout whose root is a ConstraintLayout, keeping direct references to its
 * card, images, image pager, pager indicator, title, overlay and other children so callers avoid
 * repeated lookups. A caller passes an already inflated root to bind, which looks up each required
 * child by resource id in a fixed order and throws at the first one that is absent. When every
 * lookup succeeds, bind hands all references to the private constructor. Each field is final and
 * set once, so the binding reflects the view tree as it was when bind ran.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.View.FontTextView;
import au.com.evtevik.widget.HackyViewPager;

import com.google.android.material.card.MaterialCardView;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class CarouselCardBinding {
    /**
     * The root passed to bind, kept private and reached only through getRoot; contentLayout refers
     * to this same object.
     */
    private final ConstraintLayout rootView;

    /**
     * Not looked up by id: bind fills it with the root itself after a cast, so it is the same
     * instance that getRoot returns.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Holds the object that DimenUtils.bind returns for the included child view, not the raw
     * included view.
     */
    public final DimenUtils includedPart;

    public final LinearLayout infoLayout;

    public final MaterialCardView cardView;

    public final RelativeLayout overlayLayout;

    public final ScrollingPagerIndicator pagerIndicator;

    public final FontTextView titleText;

    public final HackyViewPager imagePager;

    public final ImageView imageView;

    public final ImageView secondaryImage;

    /**
     * Filled from the local named view in bind, which is the lookup under ResourceIds.divider.
     */
    public final View divider;

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CarouselCardBinding bind(View rootView) {
        // id always holds the resource being looked up at that moment, so the throw below names
        // the first missing view; for example, if cardView is found but imageView is not, id
        // equals ResourceIds.imageView when the exception is built.
        int id = ResourceIds.cardView;
        MaterialCardView cardView = ViewBindings.findChildViewById(rootView, ResourceIds.cardView);
        if (cardView != null) {
            id = ResourceIds.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, ResourceIds.imageView);
            if (imageView != null) {
                id = ResourceIds.secondaryImage;
                ImageView secondaryImage = ViewBindings.findChildViewById(rootView, ResourceIds.secondaryImage);
                if (secondaryImage != null) {
                    id = ResourceIds.infoLayout;
                    LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, ResourceIds.infoLayout);
                    if (infoLayout != null) {
                        // The cast happens here, between the infoLayout and divider lookups, so a
                        // root that is not a ConstraintLayout passes the first four checks and
                        // then fails with a ClassCastException instead of the missing-view
                        // message.
                        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                        id = ResourceIds.divider;
                        View view = ViewBindings.findChildViewById(rootView, ResourceIds.divider);
                        if (view != null) {
                            id = ResourceIds.pagerIndicator;
                            ScrollingPagerIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, ResourceIds.pagerIndicator);
                            if (pagerIndicator != null) {
                                id = ResourceIds.overlayLayout;
                                RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, ResourceIds.overlayLayout);
                                if (overlayLayout != null) {
                                    // The title is looked up under ResourceIds.carouselTitleText,
                                    // whose name differs from the field it fills.
                                    id = ResourceIds.carouselTitleText;
                                    FontTextView titleText = ViewBindings.findChildViewById(rootView, ResourceIds.carouselTitleText);
                                    if (titleText != null) {
                                        id = ResourceIds.imagePager;
                                        HackyViewPager imagePager = ViewBindings.findChildViewById(rootView, ResourceIds.imagePager);
                                        if (imagePager != null) {
                                            id = ResourceIds.includedPart;
                                            View linkedView = ViewBindings.findChildViewById(rootView, ResourceIds.includedPart);
                                            if (linkedView != null) {
                                                // Reached only once all ten lookups have succeeded;
                                                // the included view goes through its own bind before
                                                // the result is assembled.
                                                DimenUtils includedPart = DimenUtils.bind(linkedView);

                                                return new CarouselCardBinding((ConstraintLayout) rootView, contentLayout, includedPart, infoLayout, cardView, overlayLayout, pagerIndicator, titleText, imagePager, imageView, secondaryImage, view);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed null check falls through to here; getResourceName turns the integer held in
        // id into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    private CarouselCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull DimenUtils includedPart, @NonNull
            LinearLayout infoLayout, @NonNull MaterialCardView cardView, @NonNull RelativeLayout
            overlayLayout, @NonNull ScrollingPagerIndicator pagerIndicator, @NonNull FontTextView
            titleText, @NonNull HackyViewPager imagePager, @NonNull ImageView imageView, @NonNull
            ImageView secondaryImage, @NonNull View divider) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.includedPart = includedPart;
        this.infoLayout = infoLayout;
        this.cardView = cardView;
        this.overlayLayout = overlayLayout;
        this.pagerIndicator = pagerIndicator;
        this.titleText = titleText;
        this.imagePager = imagePager;
        this.imageView = imageView;
        this.secondaryImage = secondaryImage;
        this.divider = divider;
    }
}
