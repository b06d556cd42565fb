/*
 * Binds an app bar layout whose root is an AppBarLayout, gathering nine child views into public
 * final fields so callers avoid repeated lookups. The static bind casts the root, then looks up
 * each required child by resource id in a fixed order inside one labeled block. It returns a new
 * binding only when every lookup found a view. At the first missing child it leaves the block with
 * id still holding that child's id, and the code after the block turns the id into a resource name
 * and throws.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.View.FontTextView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

public final class AppBarBinding {
  /**
   * Always the same AppBarLayout object as appBarLayout, because bind passes the cast root for
   * both arguments.
   */
  @NonNull
  private final AppBarLayout rootView;

  /**
   * The root view itself rather than a child found by id, so it can never be the view named in the
   * missing-view error.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final FontTextView mainTitleText;

  @NonNull
  public final FontTextView mainSubtitleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FontTextView toolbarTitleText;

  @NonNull
  public final FontTextView summaryText;

  @NonNull
  public final ConstraintLayout summaryLayout;

  /**
   * Private, so instances exist only through bind, after each looked-up child has been checked
   * non-null.
   */
  private AppBarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull ConstraintLayout titleLayout,
      @NonNull FontTextView mainTitleText, @NonNull FontTextView mainSubtitleText, @NonNull Toolbar toolbar,
      @NonNull FontTextView toolbarTitleText, @NonNull FontTextView summaryText,
      @NonNull ConstraintLayout summaryLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleLayout = titleLayout;
    this.mainTitleText = mainTitleText;
    this.mainSubtitleText = mainSubtitleText;
    this.toolbar = toolbar;
    this.toolbarTitleText = toolbarTitleText;
    this.summaryText = summaryText;
    this.summaryLayout = summaryLayout;
  }

  @NonNull
  public static AppBarBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // instead of the missing-view error.
    AppBarLayout appBarLayout = (AppBarLayout) rootView;

    // Declared outside the labeled block so the last value assigned to it is still readable after
    // a break.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if both leftIcon and toolbar are absent,
      // the first break happens here and leftIcon is named.
      id = au.com.evtevik.ResourceIds.leftIcon;
      ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.rightIcon;
      ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.titleLayout;
      ConstraintLayout titleLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.mainTitleText;
      FontTextView mainTitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (mainTitleText == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.mainSubtitleText;
      FontTextView mainSubtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (mainSubtitleText == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.toolbarTitleText;
      FontTextView toolbarTitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleText == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.summaryText;
      FontTextView summaryText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.summaryLayout;
      ConstraintLayout summaryLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root appears twice, filling both
      // rootView and appBarLayout.
      return new AppBarBinding(appBarLayout, appBarLayout, leftIcon, rightIcon, titleLayout, mainTitleText,
          mainSubtitleText, toolbar, toolbarTitleText, summaryText, summaryLayout);
    }
    // id holds the first required view that was not found
    String missingId = rootView.getResources().getResourceName(id);
    // A view of the wrong type at any id fails earlier, at its cast, with ClassCastException
    // rather than with this message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
