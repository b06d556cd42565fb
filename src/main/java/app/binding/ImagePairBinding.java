/*
 * Creates or binds a layout whose LinearLayout root holds two ImageViews and a TextView. inflate
 * builds the view tree from R.layout.image_pair and hands it to bind, which looks up the three
 * children by ID and throws on the first missing one. Callers that already have the view can call
 * bind directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import au.com.evtevik.R;

import androidx.viewbinding.ViewBindings;

public final class ImagePairBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView label;

  private ImagePairBinding(@NonNull LinearLayout rootView, @NonNull ImageView leftImage,
      @NonNull ImageView rightImage, @NonNull TextView label) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.label = label;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attachment, so the root gets no parent layout params.
   */
  @NonNull
  public static ImagePairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent is still passed so the root's layout
    // params are built for it, and the attaching is done by hand below. attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.image_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePairBinding bind(@NonNull View rootView) {
    @Nullable
    ImageView leftImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.leftImage);

    if (leftImage == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.leftImage);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    ImageView rightImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.rightImage);

    if (rightImage == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.rightImage);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    TextView label = (TextView) ViewBindings.findChildViewById(rootView, R.id.label);

    if (label == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.label);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // The root is cast last, so a non-LinearLayout root fails only after all three children were
    // found.
    return new ImagePairBinding((LinearLayout) rootView, leftImage, rightImage, label);
  }
}
