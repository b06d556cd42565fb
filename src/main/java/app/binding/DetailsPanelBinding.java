/*
 * Binds a details panel with twenty-three view references plus its ConstraintLayout root: nine
 * FontTextView fields, two CardView children, four images, three LinearLayout rows, three
 * ConstraintLayout sections, a plain View, and the root reused as panelLayout. bind resolves
 * twenty-two ids one by one under the root and stops at the first that is absent. Otherwise it
 * hands all views to the private constructor in an argument order that matches the field order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

public final class DetailsPanelBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final ConstraintLayout topSection;

  @NonNull
  public final FontTextView labelText;

  @NonNull
  public final ImageView iconImage;

  /**
   * Filled from the title_view id, not from an id matching the field name; see the lookup in bind.
   */
  @NonNull
  public final LinearLayout iconRow;

  @NonNull
  public final ConstraintLayout bottomSection;

  @NonNull
  public final ConstraintLayout footerSection;

  @NonNull
  public final FontTextView valueOneText;

  @NonNull
  public final FontTextView valueTwoText;

  @NonNull
  public final FontTextView valueThreeText;

  @NonNull
  public final FontTextView valueFourText;

  @NonNull
  public final ConstraintLayout panelLayout;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final FontTextView captionOneText;

  @NonNull
  public final FontTextView captionTwoText;

  /**
   * Typed as plain View, so bind accepts any view class under the divider id without a cast
   * failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FontTextView footerText;

  /**
   * Arguments are positional and many share a type. Swapping two FontTextView, ImageView or
   * ConstraintLayout parameters here or at the call in bind still compiles but binds the wrong
   * views, so both lists must stay in field order.
   */
  private DetailsPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView titleText, @NonNull CardView firstCard, @NonNull CardView secondCard,
      @NonNull ImageView firstImage, @NonNull LinearLayout firstRow,
      @NonNull ImageView secondImage, @NonNull LinearLayout secondRow,
      @NonNull ConstraintLayout topSection, @NonNull FontTextView labelText,
      @NonNull ImageView iconImage, @NonNull LinearLayout iconRow,
      @NonNull ConstraintLayout bottomSection, @NonNull ConstraintLayout footerSection,
      @NonNull FontTextView valueOneText, @NonNull FontTextView valueTwoText,
      @NonNull FontTextView valueThreeText, @NonNull FontTextView valueFourText,
      @NonNull ConstraintLayout panelLayout, @NonNull ImageView badgeImage,
      @NonNull FontTextView captionOneText, @NonNull FontTextView captionTwoText,
      @NonNull View divider, @NonNull FontTextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.firstImage = firstImage;
    this.firstRow = firstRow;
    this.secondImage = secondImage;
    this.secondRow = secondRow;
    this.topSection = topSection;
    this.labelText = labelText;
    this.iconImage = iconImage;
    this.iconRow = iconRow;
    this.bottomSection = bottomSection;
    this.footerSection = footerSection;
    this.valueOneText = valueOneText;
    this.valueTwoText = valueTwoText;
    this.valueThreeText = valueThreeText;
    this.valueFourText = valueFourText;
    this.panelLayout = panelLayout;
    this.badgeImage = badgeImage;
    this.captionOneText = captionOneText;
    this.captionTwoText = captionTwoText;
    this.divider = divider;
    this.footerText = footerText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup searches the root's children and their descendants, not the root itself. A root
   * that is not a ViewGroup makes the first lookup fail, and panel_title is then reported.
   */
  @NonNull
  public static DetailsPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = ResourceIds.panel_title;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.first_card;
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = ResourceIds.second_card;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = ResourceIds.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ResourceIds.first_row;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = ResourceIds.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ResourceIds.second_row;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = ResourceIds.top_section;
      ConstraintLayout topSection = ViewBindings.findChildViewById(rootView, id);
      if (topSection == null) {
        break missingId;
      }

      id = ResourceIds.panel_label;
      FontTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.panel_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // title_view is bound here as a LinearLayout, while TitleDetailBinding binds the same id as
      // a FontTextView. The assignment casts the found view, so under this root it must really be
      // a LinearLayout or a ClassCastException is thrown.
      id = ResourceIds.title_view;
      LinearLayout iconRow = ViewBindings.findChildViewById(rootView, id);
      if (iconRow == null) {
        break missingId;
      }

      id = ResourceIds.bottom_section;
      ConstraintLayout bottomSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }

      id = ResourceIds.footer_section;
      ConstraintLayout footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }

      id = ResourceIds.value_one;
      FontTextView valueOneText = ViewBindings.findChildViewById(rootView, id);
      if (valueOneText == null) {
        break missingId;
      }

      id = ResourceIds.value_two;
      FontTextView valueTwoText = ViewBindings.findChildViewById(rootView, id);
      if (valueTwoText == null) {
        break missingId;
      }

      id = ResourceIds.value_three;
      FontTextView valueThreeText = ViewBindings.findChildViewById(rootView, id);
      if (valueThreeText == null) {
        break missingId;
      }

      id = ResourceIds.value_four;
      FontTextView valueFourText = ViewBindings.findChildViewById(rootView, id);
      if (valueFourText == null) {
        break missingId;
      }

      // panelLayout is the root, not a child. The cast comes after seventeen successful lookups,
      // so with a wrong root type, a missing view among the first seventeen ids is reported before
      // any ClassCastException.
      ConstraintLayout panelLayout = (ConstraintLayout) rootView;

      id = ResourceIds.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ResourceIds.caption_one;
      FontTextView captionOneText = ViewBindings.findChildViewById(rootView, id);
      if (captionOneText == null) {
        break missingId;
      }

      id = ResourceIds.caption_two;
      FontTextView captionTwoText = ViewBindings.findChildViewById(rootView, id);
      if (captionTwoText == null) {
        break missingId;
      }

      // The divider id is looked up as a plain View, so this step can fail only by absence, never
      // by type.
      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.footer_text;
      FontTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list. rootView is cast again
      // here for the private root field, which is the same object as panelLayout.
      return new DetailsPanelBinding((ConstraintLayout) rootView, titleText, firstCard, secondCard,
          firstImage, firstRow, secondImage, secondRow, topSection, labelText, iconImage, iconRow,
          bottomSection, footerSection, valueOneText, valueTwoText, valueThreeText, valueFourText,
          panelLayout, badgeImage, captionOneText, captionTwoText, divider, footerText);
    }
    // For example, if value_two is the first absent view, id holds value_two, so the message names
    // that resource and the seven lookups after it are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
