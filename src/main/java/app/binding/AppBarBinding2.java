/*
 * Wraps an already-inflated app bar layout and holds typed references to its root and eight child
 * views, so callers reach them without repeated lookups. The static bind method is the only way to
 * get an instance. It casts the given view to AppBarLayout, then finds each child by its resource
 * ID in a fixed order, and fails on the first one it cannot find. The fields are final and set
 * once in the private constructor, so a binding always reflects the view tree it was bound to.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

public final class AppBarBinding2 {
  /**
   * The view passed to bind and returned by getRoot; it is the same object as appBar.
   */
  @NonNull
  private final AppBarLayout rootView;

  /**
   * This is not a child lookup: bind stores the cast root here, so appBar and getRoot() return the
   * same AppBarLayout.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final FontTextView title;

  @NonNull
  public final ConstraintLayout subtitleContainer;

  @NonNull
  public final FontTextView subtitle;

  @NonNull
  public final FontTextView actionText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found and is non-null.
   */
  private AppBarBinding2(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView image, @NonNull ConstraintLayout container,
      @NonNull ImageButton backButton, @NonNull ConstraintLayout searchContainer,
      @NonNull FontTextView title, @NonNull ConstraintLayout subtitleContainer,
      @NonNull FontTextView subtitle, @NonNull FontTextView actionText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.image = image;
    this.container = container;
    this.backButton = backButton;
    this.searchContainer = searchContainer;
    this.title = title;
    this.subtitleContainer = subtitleContainer;
    this.subtitle = subtitle;
    this.actionText = actionText;
    this.toolbar = toolbar;
  }

  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be an AppBarLayout; any other type throws ClassCastException before any
   * child is looked up. Children are then resolved in declaration order: image, container,
   * backButton, searchContainer, title, subtitleContainer, subtitle, actionText, toolbar. The
   * first one that is absent throws, so a layout missing both title and toolbar reports only
   * title.
   */
  @NonNull
  public static AppBarBinding2 bind(@NonNull View rootView) {
    AppBarLayout rootView_ = (AppBarLayout) rootView;

    @Nullable
    ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, R.id.appBarImage);

    // getResourceName turns the numeric ID into its package:type/name form, so the
    // NullPointerException message names the missing view instead of a raw integer.
    if (image == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.appBarImage);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    ConstraintLayout container =
        (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.appBarContainer);

    if (container == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.appBarContainer);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.backButton);

    if (backButton == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.backButton);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    ConstraintLayout searchContainer =
        (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.searchContainer);

    if (searchContainer == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.searchContainer);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    FontTextView title = (FontTextView) ViewBindings.findChildViewById(rootView, R.id.title);

    if (title == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.title);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    ConstraintLayout subtitleContainer =
        (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.subtitleContainer);

    if (subtitleContainer == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.subtitleContainer);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    FontTextView subtitle = (FontTextView) ViewBindings.findChildViewById(rootView, R.id.subtitle);

    if (subtitle == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.subtitle);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    FontTextView actionText = (FontTextView) ViewBindings.findChildViewById(rootView, R.id.appBarActionText);

    if (actionText == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.appBarActionText);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);

    if (toolbar == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.toolbar);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // rootView is passed twice: once for the private root and once, as rootView_, for the public
    // appBar field.
    return new AppBarBinding2((AppBarLayout) rootView, rootView_, image, container, backButton,
        searchContainer, title, subtitleContainer, subtitle, actionText, toolbar);
  }
}
