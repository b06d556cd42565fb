/*
 * Collects the views of a street search screen into typed, final fields, so callers reach each
 * child directly. The inflate overloads load the layout, optionally attach it to a parent, and
 * pass the root to bind. bind walks twenty-four id lookups in a fixed order and places the root
 * itself into overlayLayout partway through. If every lookup succeeds, the private constructor
 * stores the references; otherwise binding throws, naming the first missing id. The dismissButton
 * and panelContainer ids are also read by AnimatedPanelBinding, so those ids are required in both
 * layouts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.View.FontTextView;
import au.com.evtevik.streetsearch.CameraPreview;

import com.airbnb.lottie.LottieAnimationView;

public final class StreetSearchBinding {
    /**
     * The root of the screen, returned by getRoot. bind requires it to be a ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final FontTextView titleText;

    public final FontTextView subtitleText;

    /**
     * Kept as a plain View, so any view class at streetDividerView is accepted.
     */
    public final View dividerView;

    public final FontTextView backText;

    /**
     * Found by the dismissButton id, which AnimatedPanelBinding reads into its closeButton.
     */
    public final ImageButton backButton;

    public final FontTextView headerText;

    /**
     * Found by its own id. This is not the root: the root goes into overlayLayout.
     */
    public final ConstraintLayout headerLayout;

    public final ConstraintLayout filterLayout;

    public final ConstraintLayout sortLayout;

    public final ImageView mapImage;

    /**
     * Requires a CameraPreview at the cameraPreview id; a view of another class with that id fails
     * the cast in bind.
     */
    public final CameraPreview cameraPreview;

    /**
     * Not found by id: bind stores the root itself here, so this field and getRoot return one
     * object.
     */
    public final ConstraintLayout overlayLayout;

    /**
     * A LottieAnimationView found by id. This binding does not start, stop or configure the
     * animation.
     */
    public final LottieAnimationView loadingView;

    public final FontTextView hintText;

    public final ConstraintLayout bottomLayout;

    /**
     * Found by the panelContainer id, the same id AnimatedPanelBinding reads into emptyLayout.
     */
    public final ConstraintLayout panelLayout;

    public final FrameLayout frameLayout;

    public final FontTextView countText;

    /**
     * Kept as a plain View with no cast, like dividerView, but under its own id.
     */
    public final View footerDivider;

    public final ConstraintLayout toolbarLayout;

    public final LinearLayout listLayout;

    public final FontTextView firstText;

    /**
     * The first of three FontTextViews looked up last, in the order first, second, third.
     */
    public final FontTextView secondText;

    public final FontTextView thirdText;

    /**
     * Private, so instances come only from bind, after all twenty-four lookups have returned
     * views.
     */
    private StreetSearchBinding(ConstraintLayout rootView,
                                FontTextView titleText,
                                FontTextView subtitleText,
                                View dividerView,
                                FontTextView backText,
                                ImageButton backButton,
                                FontTextView headerText,
                                ConstraintLayout headerLayout,
                                ConstraintLayout filterLayout,
                                ConstraintLayout sortLayout,
                                ImageView mapImage,
                                CameraPreview cameraPreview,
                                ConstraintLayout overlayLayout,
                                LottieAnimationView loadingView,
                                FontTextView hintText,
                                ConstraintLayout bottomLayout,
                                ConstraintLayout panelLayout,
                                FrameLayout frameLayout,
                                FontTextView countText,
                                View footerDivider,
                                ConstraintLayout toolbarLayout,
                                LinearLayout listLayout,
                                FontTextView firstText,
                                FontTextView secondText,
                                FontTextView thirdText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
        this.backText = backText;
        this.backButton = backButton;
        this.headerText = headerText;
        this.headerLayout = headerLayout;
        this.filterLayout = filterLayout;
        this.sortLayout = sortLayout;
        this.mapImage = mapImage;
        this.cameraPreview = cameraPreview;
        this.overlayLayout = overlayLayout;
        this.loadingView = loadingView;
        this.hintText = hintText;
        this.bottomLayout = bottomLayout;
        this.panelLayout = panelLayout;
        this.frameLayout = frameLayout;
        this.countText = countText;
        this.footerDivider = footerDivider;
        this.toolbarLayout = toolbarLayout;
        this.listLayout = listLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attaching, so the root has no parent layout params.
     */
    public static StreetSearchBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static StreetSearchBinding inflate(LayoutInflater layoutInflater,
                                              ViewGroup viewGroup,
                                              boolean attachToParent) {
        // Attaching is turned off here and done explicitly below. A non-null parent still gives
        // the root its layout params.
        View rootView = layoutInflater.inflate(
                au.com.evtevik.LayoutIds.streetSearch,
                viewGroup,
                false);
        // Precondition: attachToParent true requires a non-null viewGroup; with null, addView
        // throws a NullPointerException before bind runs.
        if (attachToParent) {
            viewGroup.addView(rootView);
        }
        // Binding happens after attaching. A missing child therefore throws only after the root
        // has already been added to the parent.
        return bind(rootView);
    }

    public static StreetSearchBinding bind(View rootView) {
        // Set before each lookup, so on a null result it still holds the id being searched for,
        // which the final error reports.
        int contentViewId;
        contentViewId = au.com.evtevik.ResourceIds.streetTitleText;
        // The first lookup. A null here skips all the others, and the error names streetTitleText.
        FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, contentViewId);
        if (titleText != null) {
            contentViewId = au.com.evtevik.ResourceIds.streetSubtitleText;
            FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, contentViewId);
            if (subtitleText != null) {
                contentViewId = au.com.evtevik.ResourceIds.streetDividerView;
                // No cast, so any view class at streetDividerView is accepted.
                View dividerView = ViewBindings.findChildViewById(rootView, contentViewId);
                if (dividerView != null) {
                    contentViewId = au.com.evtevik.ResourceIds.streetBackText;
                    FontTextView backText = (FontTextView) ViewBindings.findChildViewById(rootView, contentViewId);
                    if (backText != null) {
                        contentViewId = au.com.evtevik.ResourceIds.dismissButton;
                        // Looked up by the shared dismissButton id. If it is missing, the error
                        // names dismissButton, not a street-specific id.
                        ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, contentViewId);
                        if (backButton != null) {
                            contentViewId = au.com.evtevik.ResourceIds.streetHeaderText;
                            FontTextView headerText = (FontTextView) ViewBindings.findChildViewById(rootView, contentViewId);
                            if (headerText != null) {
                                contentViewId = au.com.evtevik.ResourceIds.streetHeaderLayout;
                                ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, contentViewId);
                                if (headerLayout != null) {
                                    contentViewId = au.com.evtevik.ResourceIds.streetFilterLayout;
                                    ConstraintLayout filterLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, contentViewId);
                                    if (filterLayout != null) {
                                        contentViewId = au.com.evtevik.ResourceIds.streetSortLayout;
                                        ConstraintLayout sortLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, contentViewId);
                                        if (sortLayout != null) {
                                            contentViewId = au.com.evtevik.ResourceIds.streetMapImage;
                                            // Cast to plain ImageView, so any ImageView subclass
                                            // at streetMapImage passes.
                                            ImageView mapImage = (ImageView) ViewBindings.findChildViewById(rootView, contentViewId);
                                            if (mapImage != null) {
                                                contentViewId = au.com.evtevik.ResourceIds.cameraPreview;
                                                // A view at this id that is not a CameraPreview
                                                // throws ClassCastException here instead of reaching
                                                // the missing-view error.
                                                CameraPreview cameraPreview = (CameraPreview) ViewBindings.findChildViewById(rootView, contentViewId);
                                                if (cameraPreview != null) {
                                                    // The root is cast after ten successful lookups. If
                                                    // it is not a ConstraintLayout, ClassCastException
                                                    // is thrown at this point.
                                                    ConstraintLayout overlayLayout = (ConstraintLayout) rootView;
                                                    contentViewId = au.com.evtevik.ResourceIds.streetLoadingView;
                                                    // This lookup and the ones after it run only after
                                                    // the root cast has succeeded.
                                                    LottieAnimationView loadingView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, contentViewId);
                                                    if (loadingView != null) {
                                                        contentViewId = au.com.evtevik.ResourceIds.streetHintText;
                                                        FontTextView hintText = (FontTextView) ViewBindings.findChildViewById(rootView, contentViewId);
                                                        if (hintText != null) {
                                                            contentViewId = au.com.evtevik.ResourceIds.streetBottomLayout;
                                                            ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, contentViewId);
                                                            if (bottomLayout != null) {
                                                                contentViewId = au.com.evtevik.ResourceIds.panelContainer;
                                                                // Uses the shared panelContainer id. A layout
                                                                // missing it fails here, and the error names
                                                                // panelContainer.
                                                                ConstraintLayout panelLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, contentViewId);
                                                                if (panelLayout != null) {
                                                                    contentViewId = au.com.evtevik.ResourceIds.streetFrameLayout;
                                                                    // The only FrameLayout in this binding; the cast
                                                                    // accepts FrameLayout and its subclasses.
                                                                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, contentViewId);
                                                                    if (frameLayout != null) {
                                                                        contentViewId = au.com.evtevik.ResourceIds.streetCountText;
                                                                        FontTextView countText = (FontTextView) ViewBindings.findChildViewById(rootView, contentViewId);
                                                                        if (countText != null) {
                                                                            contentViewId = au.com.evtevik.ResourceIds.streetFooterDivider;
                                                                            // Another uncast View lookup; only absence fails
                                                                            // this step.
                                                                            View footerDivider = ViewBindings.findChildViewById(rootView, contentViewId);
                                                                            if (footerDivider != null) {
                                                                                contentViewId = au.com.evtevik.ResourceIds.streetToolbarLayout;
                                                                                ConstraintLayout toolbarLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, contentViewId);
                                                                                if (toolbarLayout != null) {
                                                                                    contentViewId = au.com.evtevik.ResourceIds.streetListLayout;
                                                                                    // Cast to LinearLayout, so a different ViewGroup at
                                                                                    // streetListLayout throws ClassCastException.
                                                                                    LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, contentViewId);
                                                                                    if (listLayout != null) {
                                                                                        contentViewId = au.com.evtevik.ResourceIds.streetFirstText;
                                                                                        FontTextView firstText = (FontTextView) ViewBindings.findChildViewById(rootView, contentViewId);
                                                                                        if (firstText != null) {
                                                                                            contentViewId = au.com.evtevik.ResourceIds.streetSecondText;
                                                                                            FontTextView secondText = (FontTextView) ViewBindings.findChildViewById(rootView, contentViewId);
                                                                                            if (secondText != null) {
                                                                                                contentViewId = au.com.evtevik.ResourceIds.streetThirdText;
                                                                                                // The last lookup. Only a non-null result leads to
                                                                                                // building the instance.
                                                                                                FontTextView thirdText = (FontTextView) ViewBindings.findChildViewById(rootView, contentViewId);
                                                                                                if (thirdText != null) {
                                                                                                    // The first argument and overlayLayout are the same
                                                                                                    // root object; the other twenty-four arguments are
                                                                                                    // the looked-up views, in constructor order.
                                                                                                    return new StreetSearchBinding((ConstraintLayout) rootView, titleText,
                                                                                                            subtitleText, dividerView, backText, backButton,
                                                                                                            headerText, headerLayout, filterLayout, sortLayout,
                                                                                                            mapImage, cameraPreview, overlayLayout, loadingView,
                                                                                                            hintText, bottomLayout, panelLayout, frameLayout,
                                                                                                            countText, footerDivider, toolbarLayout, listLayout,
                                                                                                            firstText, secondText, thirdText);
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
                }
            }
        }
        // Reached only when a lookup returned null. Example: if everything through
        // streetFooterDivider is found but streetToolbarLayout is missing, contentViewId is
        // streetToolbarLayout and the message names that resource.
        String missingId = rootView.getResources().getResourceName(contentViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
