/*
 * Inflates or binds a list screen rooted at a ConstraintLayout and exposes as fields a back
 * button, a divider, three panels and the RecyclerView. bind resolves each child id in a fixed
 * order. It throws a NullPointerException naming the first id that finds nothing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;

public final class RecyclerListBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout leftPanel;

  /**
   * The root view itself, cast in bind; it is the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout rightPanel;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final ConstraintLayout bottomPanel;

  private RecyclerListBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull View divider, @NonNull ConstraintLayout leftPanel,
      @NonNull ConstraintLayout rightPanel, @NonNull RecyclerView recyclerList,
      @NonNull ConstraintLayout bottomPanel) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.divider = divider;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.recyclerList = recyclerList;
    this.bottomPanel = bottomPanel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is added by hand below, which needs
    // a non-null parent.
    View root = inflater.inflate(LayoutIds.recyclerListLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding2 bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error below.
    int id;
    missingId: {
      // The back button comes from the shared buttonId and leftPanel from panelId. Other bindings
      // resolve the same ids, each under its own root.
      id = ResourceIds.buttonId;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.listDividerId;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.panelId;
      ConstraintLayout leftPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      // Casts the root after the first three lookups. No id is set because nothing can be missing
      // here.
      ConstraintLayout rightPanel = (ConstraintLayout) rootView;

      id = ResourceIds.recyclerListId;
      RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = ResourceIds.bottomPanelId;
      ConstraintLayout bottomPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      // rightPanel goes in as both the stored root and the rightPanel field.
      return new RecyclerListBinding2(rightPanel, backButton, divider, leftPanel,
          rightPanel, recyclerList, bottomPanel);
    }
    // id is the last one assigned before the break, so the message names the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
