/*
 * Binds an inflated toolbar whose root is a LinearLayout: bind requires thirteen child views found
 * by id, reuses the root as buttonRow, and fetches two further views that may be absent. Unlike
 * the other bindings it has no getRoot() and no inflate. The root is reachable through buttonRow,
 * and callers inflate the layout themselves.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class ToolbarButtonsBinding {
  /**
   * Stored but never exposed by a getter; buttonRow holds the same object.
   */
  private final LinearLayout rootView;

  public final Button firstButton;

  public final Button secondButton;

  public final Button thirdButton;

  public final Button fourthButton;

  public final ImageView iconOne;

  public final ImageView iconTwo;

  public final ImageView iconThree;

  public final ImageView iconFour;

  public final ImageView iconFive;

  public final LinearLayout buttonRow;

  public final RelativeLayout panelOne;

  public final RelativeLayout panelTwo;

  public final RelativeLayout panelThree;

  public final RelativeLayout panelFour;

  /** Null in the layouts that have no map button; only the inspection day's panel has one. */
  public final Button mapButton;

  /** The map type control, likewise null where the layout has none. */
  public final RelativeLayout bottomBar;

  /**
   * Stores every argument as given, without checks. bind passes null only in mapButton and
   * bottomBar.
   */
  private ToolbarButtonsBinding(LinearLayout rootView, Button firstButton, Button secondButton,
      Button thirdButton, Button fourthButton, ImageView iconOne, ImageView iconTwo,
      ImageView iconThree, ImageView iconFour, ImageView iconFive, LinearLayout buttonRow,
      RelativeLayout panelOne, RelativeLayout panelTwo, RelativeLayout panelThree,
      RelativeLayout panelFour, Button mapButton, RelativeLayout bottomBar) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.buttonRow = buttonRow;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.panelFour = panelFour;
    this.mapButton = mapButton;
    this.bottomBar = bottomBar;
  }

  /**
   * Casts to LinearLayout, not ConstraintLayout. With the nine button and icon views present, any
   * other root type throws ClassCastException at buttonRow, which runs after those lookups.
   */
  public static ToolbarButtonsBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = ResourceIds.toolbar_first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_third_button;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_fourth_button;
      Button fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_icon_one;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_icon_two;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_icon_three;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_icon_four;
      ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_icon_five;
      ImageView iconFive = ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      // buttonRow is a second reference to the root, taken by cast, so it needs no null check.
      LinearLayout buttonRow = (LinearLayout) rootView;

      id = ResourceIds.toolbar_panel_one;
      RelativeLayout panelOne = ViewBindings.findChildViewById(rootView, id);
      if (panelOne == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_panel_two;
      RelativeLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
      if (panelTwo == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_panel_three;
      RelativeLayout panelThree = ViewBindings.findChildViewById(rootView, id);
      if (panelThree == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_panel_four;
      RelativeLayout panelFour = ViewBindings.findChildViewById(rootView, id);
      if (panelFour == null) {
        break missingId;
      }

      // Optional, unlike the views above: these two have no null check.
      Button mapButton = ViewBindings.findChildViewById(rootView, ResourceIds.mapButton);
      // Like the map button lookup above, this passes its constant directly and leaves id at the
      // value of ResourceIds.toolbar_panel_four. A null here therefore goes straight into the
      // constructor and never reaches the exception below.
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, ResourceIds.panelBottomBar);

      return new ToolbarButtonsBinding((LinearLayout) rootView, firstButton, secondButton,
          thirdButton, fourthButton, iconOne, iconTwo, iconThree, iconFour, iconFive, buttonRow,
          panelOne, panelTwo, panelThree, panelFour, mapButton, bottomBar);
    }
    // Reached only from the thirteen required lookups, with id naming the first one that failed.
    // For example, it names the resource of ResourceIds.toolbar_icon_three when icons one and two
    // are present but three is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
