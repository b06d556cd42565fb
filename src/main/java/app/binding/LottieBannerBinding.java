/*
 * Inflates or binds the Lottie banner layout, exposing two buttons, an animation view, heading and
 * body text, three containers and three plain views as final fields. inflate always inflates
 * detached, optionally adds the root to the parent, then hands it to bind. bind checks ten child
 * IDs in a fixed nested order and builds the binding only when each is found. Otherwise it throws
 * a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontTextView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding for the layout_lottie_banner layout.
 */
public final class LottieBannerBinding {

  private final ConstraintLayout rootView;

  public final View overlayView;
  public final FontButton primaryButton;
  public final FontButton secondaryButton;
  public final FontTextView headingText;
  public final LottieAnimationView animationView;
  public final ConstraintLayout topLayout;
  /**
   * bottomLayout is the root itself, the same reference held by rootView; topLayout is a separate
   * child found by ID.
   */
  public final ConstraintLayout bottomLayout;
  public final LinearLayout buttonRow;
  public final View headerDivider;
  public final View shadowView;
  public final FontTextView bodyText;

  /**
   * bind passes arguments in this signature's order, which differs from the field order above;
   * swapping two View or FontButton arguments would still compile and silently bind the wrong
   * views.
   */
  private LottieBannerBinding(
      ConstraintLayout rootView,
      FontButton primaryButton,
      LottieAnimationView animationView,
      FontButton secondaryButton,
      View headerDivider,
      ConstraintLayout topLayout,
      ConstraintLayout bottomLayout,
      LinearLayout buttonRow,
      View overlayView,
      View shadowView,
      FontTextView headingText,
      FontTextView bodyText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.animationView = animationView;
    this.secondaryButton = secondaryButton;
    this.headerDivider = headerDivider;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.buttonRow = buttonRow;
    this.overlayView = overlayView;
    this.shadowView = shadowView;
    this.headingText = headingText;
    this.bodyText = bodyText;
  }

  public static LottieBannerBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached makes inflate return the banner root itself instead of the parent;
    // passing parent still gives the root its layout params.
    View view =
        inflater.inflate(R.layout.layout_lottie_banner, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static LottieBannerBinding bind(View rootView) {
    // id is updated before each lookup so that, on failure, it still holds the ID whose lookup
    // returned null; for example, if the two buttons and the animation are found but
    // banner_header_divider is not, the message names that divider.
    int id = ResourceIds.banner_primary_button;
    FontButton primaryButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
    if (primaryButton != null) {
      id = ResourceIds.banner_animation;
      LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView != null) {
        id = ResourceIds.banner_secondary_button;
        FontButton secondaryButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
        if (secondaryButton != null) {
          id = ResourceIds.banner_header_divider;
          View headerDivider = ViewBindings.findChildViewById(rootView, id);
          if (headerDivider != null) {
            id = ResourceIds.banner_top_layout;
            ConstraintLayout topLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (topLayout != null) {
              // The root is cast only after the first five lookups succeed, so a root that is not
              // a ConstraintLayout reports a missing view if one of those is absent, and a
              // ClassCastException otherwise.
              ConstraintLayout bottomLayout = (ConstraintLayout) rootView;
              id = ResourceIds.banner_button_row;
              LinearLayout buttonRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
              if (buttonRow != null) {
                id = ResourceIds.banner_overlay;
                View overlayView = ViewBindings.findChildViewById(rootView, id);
                if (overlayView != null) {
                  id = ResourceIds.banner_shadow;
                  View shadowView = ViewBindings.findChildViewById(rootView, id);
                  if (shadowView != null) {
                    id = ResourceIds.banner_heading;
                    FontTextView headingText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
                    if (headingText != null) {
                      id = ResourceIds.banner_body;
                      FontTextView bodyText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
                      if (bodyText != null) {
                        return new LottieBannerBinding(bottomLayout, primaryButton, animationView, secondaryButton,
                            headerDivider, topLayout, bottomLayout, buttonRow, overlayView, shadowView, headingText,
                            bodyText);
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
    String missingView = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
