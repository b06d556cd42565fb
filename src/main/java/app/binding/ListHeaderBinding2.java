/*
 * Binds the list_header layout, whose root is a LinearLayout, to sixteen typed references. Both
 * inflate overloads build the tree from LayoutIds.list_header and delegate to bind. bind performs
 * fifteen required lookups in a fixed order, each nested inside the previous success. Only after
 * all fifteen succeed is the root cast and the constructor called; the first null result instead
 * ends in a NullPointerException carrying that view's resource name. None of the fields is
 * optional.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

/** Holds the views of the list_header layout. */
public final class ListHeaderBinding2 {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Declared as a plain View, so bind accepts a view of any class at ResourceIds.action.
   */
  @NonNull
  public final View headerView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout detailLayout;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FontTextView priceText;

  @NonNull
  public final FontTextView captionText;

  @NonNull
  public final FontTextView addressText;

  @NonNull
  public final FontTextView subtitleText;

  /**
   * titleText and statusText are typed TextView while the other text fields are FontTextView, so
   * their lookups accept any TextView subclass.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout tagLayout;

  /**
   * Parameters follow bind's lookup order, not the field order above. Several share a type (two
   * RecyclerViews, four FontTextViews, two TextViews, two ConstraintLayouts), so misordered
   * arguments would still compile.
   */
  private ListHeaderBinding2(@NonNull final LinearLayout rootLayout, @NonNull final View headerView,
      @NonNull final ImageView imageView, @NonNull final TextView titleText,
      @NonNull final FontTextView subtitleText, @NonNull final ConstraintLayout contentLayout,
      @NonNull final ImageButton actionButton, @NonNull final LinearLayout footerLayout,
      @NonNull final RecyclerView listView, @NonNull final FontTextView captionText,
      @NonNull final ConstraintLayout detailLayout, @NonNull final LinearLayout tagLayout,
      @NonNull final RecyclerView photoList, @NonNull final FontTextView priceText,
      @NonNull final FontTextView addressText, @NonNull final TextView statusText) {
    this.rootLayout = rootLayout;
    this.headerView = headerView;
    this.footerLayout = footerLayout;
    this.contentLayout = contentLayout;
    this.detailLayout = detailLayout;
    this.photoList = photoList;
    this.actionButton = actionButton;
    this.listView = listView;
    this.imageView = imageView;
    this.priceText = priceText;
    this.captionText = captionText;
    this.addressText = addressText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.statusText = statusText;
    this.tagLayout = tagLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that bind received, cast to LinearLayout.
    return rootLayout;
  }

  @NonNull
  public static ListHeaderBinding2 inflate(@NonNull final LayoutInflater inflater) {
    // Convenience overload: with a null parent and no attaching, the root gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHeaderBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Always inflates detached; the flag is honoured by the addView call below, which needs a
    // non-null parent when attachToParent is true.
    final View root = inflater.inflate(LayoutIds.list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHeaderBinding2 bind(@NonNull final View rootView) {
    // id tracks the lookup in progress, so the failure path can name it after the nested ifs fall
    // through.
    int id;
    id = ResourceIds.action;
    final View headerView = ViewBindings.findChildViewById(rootView, id);
    if (headerView != null) {
      id = ResourceIds.action_buttons;
      final ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView != null) {
        id = ResourceIds.bed;
        // The generic return type makes this assignment a cast; a view at ResourceIds.bed that is
        // not a TextView throws ClassCastException instead of reaching the missing-view path.
        final TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
          id = ResourceIds.body;
          final FontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
          if (subtitleText != null) {
            id = ResourceIds.buttons;
            final ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
              id = ResourceIds.cars;
              final ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
              if (actionButton != null) {
                id = ResourceIds.container;
                final LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                if (footerLayout != null) {
                  id = ResourceIds.list;
                  // listView and photoList are both RecyclerViews, found under the separate IDs
                  // list and upgrade_rollout.
                  final RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
                  if (listView != null) {
                    id = ResourceIds.title;
                    final FontTextView captionText = ViewBindings.findChildViewById(rootView, id);
                    if (captionText != null) {
                      id = ResourceIds.toolbar;
                      final ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
                      if (detailLayout != null) {
                        id = ResourceIds.tribute_rollout;
                        final LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
                        if (tagLayout != null) {
                          id = ResourceIds.upgrade_rollout;
                          final RecyclerView photoList = ViewBindings.findChildViewById(rootView, id);
                          if (photoList != null) {
                            id = ResourceIds.upgrade_text;
                            final FontTextView priceText = ViewBindings.findChildViewById(rootView, id);
                            if (priceText != null) {
                              id = ResourceIds.upgrades;
                              final FontTextView addressText = ViewBindings.findChildViewById(rootView, id);
                              if (addressText != null) {
                                id = ResourceIds.works_status;
                                final TextView statusText = ViewBindings.findChildViewById(rootView, id);
                                if (statusText != null) {
                                  // The root is cast only here, after all fifteen lookups, so a
                                  // root that is not a LinearLayout passes every check and then
                                  // fails with ClassCastException.
                                  return new ListHeaderBinding2((LinearLayout) rootView, headerView, imageView,
                                      titleText, subtitleText, contentLayout, actionButton, footerLayout, listView,
                                      captionText, detailLayout, tagLayout, photoList, priceText, addressText,
                                      statusText);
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
    // id still holds the first required view that could not be found
    final String resourceName = rootView.getResources().getResourceName(id);
    // For example, if the first seven lookups succeed and ResourceIds.list is absent, id holds
    // ResourceIds.list and the later IDs are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
