/*
 * Creates or binds a layout that pairs a Lottie animation with two FontTextViews and a
 * LinearLayout footer under a ConstraintLayout root. Both inflate overloads build the tree from
 * R.layout.lottie and pass it to bind. bind resolves the four children by ID in order and throws
 * on the first missing one before it casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBindings;

public final class LottieBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final FontTextView message;

  /**
   * Named hint but bound to R.id.detailText, an ID that TextPanelBinding also reads for its
   * detailText.
   */
  @NonNull
  public final FontTextView hint;

  @NonNull
  public final LinearLayout footer;

  private LottieBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animation, @NonNull FontTextView message,
      @NonNull FontTextView hint, @NonNull LinearLayout footer) {
    this.rootView = rootView;
    this.animation = animation;
    this.message = message;
    this.hint = hint;
    this.footer = footer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, which leaves the root without parent layout params.
   */
  @NonNull
  public static LottieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. parent only supplies layout params here,
    // and the manual addView below does the attaching, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.lottie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieBinding bind(@NonNull View rootView) {
    @Nullable
    LottieAnimationView animation =
        (LottieAnimationView) ViewBindings.findChildViewById(rootView, R.id.animation);

    if (animation == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.animation);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    FontTextView message = (FontTextView) ViewBindings.findChildViewById(rootView, R.id.message);

    if (message == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.message);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    FontTextView hint = (FontTextView) ViewBindings.findChildViewById(rootView, R.id.detailText);

    if (hint == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.detailText);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // footer comes from R.id.lottieFooter; a layout that lacks it fails even if the animation and
    // texts are present.
    @Nullable
    LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.lottieFooter);

    if (footer == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.lottieFooter);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // A non-ConstraintLayout root fails with ClassCastException only after all four children were
    // found.
    return new LottieBinding((ConstraintLayout) rootView, animation, message, hint, footer);
  }
}
