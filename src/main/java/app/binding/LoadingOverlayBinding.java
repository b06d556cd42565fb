/*
 * Binds an overlay layout rooted in a ConstraintLayout to three required children: a plain view, a
 * LottieAnimationView and a spacer view. bind returns them together with the root, or throws with
 * the name of the first absent id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import au.com.evtevik.ResourceIds;

public final class LoadingOverlayBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final View bottomSpacer;

  private LoadingOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull View overlayView,
      @NonNull LottieAnimationView animationView, @NonNull View bottomSpacer) {
    this.rootView = rootView;
    this.overlayView = overlayView;
    this.animationView = animationView;
    this.bottomSpacer = bottomSpacer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingOverlayBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // If ResourceIds.md is absent, the overlay view has already been found, and the break leaves
    // id at that constant so the exception reports it.
    missingId: {
      id = ResourceIds.B2;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = ResourceIds.md;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = ResourceIds.Rn;
      View bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a wrong root type surfaces as
      // ClassCastException here rather than earlier.
      return new LoadingOverlayBinding((ConstraintLayout) rootView, overlayView, animationView,
          bottomSpacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
