/*
 * Binds a ConstraintLayout-rooted panel of two LinearLayouts, an icon, two TextViews and two plain
 * divider views. bind casts the root first and stores it as both getRoot() and the public layout
 * field. It then resolves seven children by ID in order and throws on the first one missing.
 * Several field names differ from their IDs, so the lookup lines, not the field names, tell which
 * layout IDs this binding expects.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.R;

import androidx.viewbinding.ViewBindings;

public final class TextPanelBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * Bound to R.id.topDivider, the same ID ItemRowBinding2 reads for its topDivider field.
   */
  @NonNull
  public final View separator;

  /**
   * Bound to R.id.contentRow, not to an ID named after the field.
   */
  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView detailText;

  /**
   * Plain View like separator, so no cast is applied.
   */
  @NonNull
  public final View bottomDivider;

  private TextPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull View separator, @NonNull LinearLayout leftPanel, @NonNull ImageView icon,
      @NonNull LinearLayout rightPanel, @NonNull TextView titleText, @NonNull TextView detailText,
      @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.layout = layout;
    this.separator = separator;
    this.leftPanel = leftPanel;
    this.icon = icon;
    this.rightPanel = rightPanel;
    this.titleText = titleText;
    this.detailText = detailText;
    this.bottomDivider = bottomDivider;
  }

  /**
   * Returns the same ConstraintLayout as layout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Suppose a layout lacks only rightPanel. separator, leftPanel and icon resolve, then the
   * rightPanel check throws, and titleText, detailText and bottomDivider are never looked up.
   */
  @NonNull
  public static TextPanelBinding bind(@NonNull View rootView) {
    // Casting before any lookup means a non-ConstraintLayout root fails with ClassCastException
    // even if every child exists.
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;

    @Nullable
    View separator = ViewBindings.findChildViewById(rootView, R.id.topDivider);

    if (separator == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.topDivider);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    LinearLayout leftPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.contentRow);

    if (leftPanel == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.contentRow);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // icon comes from R.id.icon, whereas ItemRowBinding2 reads its icon from R.id.itemIcon.
    @Nullable
    ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);

    if (icon == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.icon);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    LinearLayout rightPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.rightPanel);

    if (rightPanel == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.rightPanel);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.titleText);

    if (titleText == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.titleText);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // R.id.detailText is also the ID LottieBinding reads for its hint field.
    @Nullable
    TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, R.id.detailText);

    if (detailText == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.detailText);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    View bottomDivider = ViewBindings.findChildViewById(rootView, R.id.bottomDivider);

    if (bottomDivider == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.bottomDivider);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // rootView and rootView_ are one object, filling both rootView and layout.
    return new TextPanelBinding((ConstraintLayout) rootView, rootView_, separator, leftPanel, icon,
        rightPanel, titleText, detailText, bottomDivider);
  }
}
