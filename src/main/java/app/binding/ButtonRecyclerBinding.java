/*
 * Inflates or binds a layout with a ConstraintLayout root that holds a header image and title, an
 * action button, a content area and a RecyclerView. The inflate overloads create the view tree,
 * optionally add it to a parent and then hand the root to bind. bind looks up seven children by id
 * in a fixed order inside one labeled block. It breaks out at the first null, so the thrown
 * message names that child. The root itself is cast rather than looked up, and it is exposed
 * through both getRoot and rootLayout.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class ButtonRecyclerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  /**
   * Same object as rootView; it comes from the root cast, never from an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  private ButtonRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull View backgroundView,
      @NonNull AppCompatButton actionButton, @NonNull ImageView headerImage,
      @NonNull LinearLayout contentLayout, @NonNull ConstraintLayout headerLayout,
      @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.actionButton = actionButton;
    this.headerImage = headerImage;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so nothing is attached and the inflater has no parent to resolve the root's
   * layout parameters against.
   */
  @NonNull
  public static ButtonRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself; with true and a
    // parent it would return the parent, which bind could not use.
    View root = inflater.inflate(au.com.evtevik.LayoutIds.buttonRecycler, parent, false);
    // With attachToParent true and a null parent, the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so if bind throws, the view stays added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ButtonRecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = au.com.evtevik.ResourceIds.backgroundView;
      // A plain View with no cast; any view type at this id passes.
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.actionButton;
      AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.headerImage;
      ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.contentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.headerLayout;
      ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // Does not change id. A root of the wrong type shows up as ClassCastException here, but only
      // if the five preceding lookups found their views.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = au.com.evtevik.ResourceIds.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ButtonRecyclerBinding((ConstraintLayout) rootView, backgroundView, actionButton,
          headerImage, contentLayout, headerLayout, rootLayout, recyclerView, titleText);
    }
    // id holds the first required view that was not found
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
