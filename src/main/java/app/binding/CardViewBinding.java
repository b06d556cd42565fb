/*
 * Holds typed references to the views of a card layout whose root is a LinearLayout, so callers
 * can reach each child without repeated ID lookups. Instances come only from the static bind
 * method, which runs on a view tree that is already inflated. bind looks up each required child by
 * resource ID under that root. Only when every lookup succeeds does it build the binding through
 * the private constructor; otherwise it throws an exception that names the first missing ID. Every
 * field is final and set once, so a binding stays tied to the tree it was made from.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;

import com.google.android.material.card.MaterialCardView;

public final class CardViewBinding {
  /**
   * The root passed to bind, kept private and handed out through getRoot; it is the only view here
   * that is not found by an ID lookup.
   */
  private final LinearLayout rootView;

  /**
   * Each public view field is non-null once bind returns, because bind checks every lookup before
   * calling the constructor. The declared types must match the layout, since each lookup result is
   * cast to the field's type on assignment.
   */
  public final FontTextView headerText;

  public final LinearLayout headerLayout;

  public final MaterialCardView cardView;

  public final View cardDivider;

  public final ImageView cardImage;

  public final FontTextView cardTitleText;

  public final LinearLayout cardInfoLayout;

  public final LinearLayout cardDetailsLayout;

  public final TextView cardDetailsText;

  public final LinearLayout bodyLayout;

  public final LinearLayout bodyContentLayout;

  public final FontTextView primaryLabel1;

  public final FontTextView primaryLabel2;

  public final FontTextView primaryLabel3;

  public final TextView primaryValue1;

  public final TextView primaryValue2;

  public final TextView primaryValue3;

  public final LinearLayout primaryLayout;

  public final LinearLayout primaryRowLayout;

  public final MaterialCardView secondaryCardView;

  public final LinearLayout secondaryLayout;

  public final ImageView iconImage1;

  public final ImageView iconImage2;

  public final ImageView iconImage3;

  public final LinearLayout secondaryRowLayout;

  public final FontTextView secondaryTitleText;

  /**
   * Stored like the classic views and null-checked the same way; this class only keeps the
   * reference and sets no content on it.
   */
  public final ComposeView composeView;

  public final FontTextView secondaryLabel1;

  public final FontTextView secondaryLabel2;

  public final FontTextView secondaryLabel3;

  public final TextView secondaryValue1;

  public final TextView secondaryValue2;

  public final TextView secondaryValue3;

  /**
   * Private so that bind is the only way to get an instance, which means no argument is ever null;
   * each argument is stored as given, without copying or further checks.
   */
  private CardViewBinding(LinearLayout rootView, FontTextView headerText,
      LinearLayout headerLayout, MaterialCardView cardView, View cardDivider, ImageView cardImage,
      FontTextView cardTitleText, LinearLayout cardInfoLayout, LinearLayout cardDetailsLayout,
      TextView cardDetailsText, LinearLayout bodyLayout, LinearLayout bodyContentLayout,
      FontTextView primaryLabel1, FontTextView primaryLabel2, FontTextView primaryLabel3,
      TextView primaryValue1, TextView primaryValue2, TextView primaryValue3,
      LinearLayout primaryLayout, LinearLayout primaryRowLayout,
      MaterialCardView secondaryCardView, LinearLayout secondaryLayout, ImageView iconImage1,
      ImageView iconImage2, ImageView iconImage3, LinearLayout secondaryRowLayout,
      FontTextView secondaryTitleText, ComposeView composeView, FontTextView secondaryLabel1,
      FontTextView secondaryLabel2, FontTextView secondaryLabel3, TextView secondaryValue1,
      TextView secondaryValue2, TextView secondaryValue3) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.headerLayout = headerLayout;
    this.cardView = cardView;
    this.cardDivider = cardDivider;
    this.cardImage = cardImage;
    this.cardTitleText = cardTitleText;
    this.cardInfoLayout = cardInfoLayout;
    this.cardDetailsLayout = cardDetailsLayout;
    this.cardDetailsText = cardDetailsText;
    this.bodyLayout = bodyLayout;
    this.bodyContentLayout = bodyContentLayout;
    this.primaryLabel1 = primaryLabel1;
    this.primaryLabel2 = primaryLabel2;
    this.primaryLabel3 = primaryLabel3;
    this.primaryValue1 = primaryValue1;
    this.primaryValue2 = primaryValue2;
    this.primaryValue3 = primaryValue3;
    this.primaryLayout = primaryLayout;
    this.primaryRowLayout = primaryRowLayout;
    this.secondaryCardView = secondaryCardView;
    this.secondaryLayout = secondaryLayout;
    this.iconImage1 = iconImage1;
    this.iconImage2 = iconImage2;
    this.iconImage3 = iconImage3;
    this.secondaryRowLayout = secondaryRowLayout;
    this.secondaryTitleText = secondaryTitleText;
    this.composeView = composeView;
    this.secondaryLabel1 = secondaryLabel1;
    this.secondaryLabel2 = secondaryLabel2;
    this.secondaryLabel3 = secondaryLabel3;
    this.secondaryValue1 = secondaryValue1;
    this.secondaryValue2 = secondaryValue2;
    this.secondaryValue3 = secondaryValue3;
  }

  /**
   * Returns the same object given to bind, typed as LinearLayout; since the binding holds
   * references to the whole tree, keeping the binding alive keeps these views alive too.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up 33 required children in a fixed order and returns a binding only if all are present;
   * a missing one ends the method with an exception instead of a null field.
   */
  @NonNull
  public static CardViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, which the code after the block turns into a readable name.
    int id;
    // A labeled block used as a forward jump: any break leaves the block and skips the return, so
    // reaching the lines after it means some lookup came back null. Lookups run in the order
    // written, so only the first missing view is reported; with both cardImage and composeView
    // absent, the message names cardImage.
    missingId: {
      id = R.id.headerText;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the ID. A view of another type under this ID makes the assignment
      // throw ClassCastException rather than break out.
      FontTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      // Every step repeats one pattern: set id, look it up, break on null. Setting id before the
      // call is what keeps the error message in step with the lookup that failed.
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardDivider;
      View cardDivider = ViewBindings.findChildViewById(rootView, id);
      if (cardDivider == null) {
        break missingId;
      }

      id = R.id.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.cardTitleText;
      FontTextView cardTitleText = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleText == null) {
        break missingId;
      }

      id = R.id.cardInfoLayout;
      LinearLayout cardInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardInfoLayout == null) {
        break missingId;
      }

      id = R.id.cardDetailsLayout;
      LinearLayout cardDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailsLayout == null) {
        break missingId;
      }

      id = R.id.cardDetailsText;
      TextView cardDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailsText == null) {
        break missingId;
      }

      id = R.id.bodyLayout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.bodyContentLayout;
      LinearLayout bodyContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyContentLayout == null) {
        break missingId;
      }

      id = R.id.primaryLabel1;
      FontTextView primaryLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel1 == null) {
        break missingId;
      }

      id = R.id.primaryLabel2;
      FontTextView primaryLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel2 == null) {
        break missingId;
      }

      id = R.id.primaryLabel3;
      FontTextView primaryLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel3 == null) {
        break missingId;
      }

      id = R.id.primaryValue1;
      TextView primaryValue1 = ViewBindings.findChildViewById(rootView, id);
      if (primaryValue1 == null) {
        break missingId;
      }

      id = R.id.primaryValue2;
      TextView primaryValue2 = ViewBindings.findChildViewById(rootView, id);
      if (primaryValue2 == null) {
        break missingId;
      }

      id = R.id.primaryValue3;
      TextView primaryValue3 = ViewBindings.findChildViewById(rootView, id);
      if (primaryValue3 == null) {
        break missingId;
      }

      id = R.id.primaryLayout;
      LinearLayout primaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryLayout == null) {
        break missingId;
      }

      id = R.id.primaryRowLayout;
      LinearLayout primaryRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryRowLayout == null) {
        break missingId;
      }

      id = R.id.secondaryCardView;
      MaterialCardView secondaryCardView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCardView == null) {
        break missingId;
      }

      id = R.id.secondaryLayout;
      LinearLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLayout == null) {
        break missingId;
      }

      id = R.id.iconImage1;
      ImageView iconImage1 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage1 == null) {
        break missingId;
      }

      id = R.id.iconImage2;
      ImageView iconImage2 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage2 == null) {
        break missingId;
      }

      id = R.id.iconImage3;
      ImageView iconImage3 = ViewBindings.findChildViewById(rootView, id);
      if (iconImage3 == null) {
        break missingId;
      }

      id = R.id.secondaryRowLayout;
      LinearLayout secondaryRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryRowLayout == null) {
        break missingId;
      }

      id = R.id.secondaryTitleText;
      FontTextView secondaryTitleText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTitleText == null) {
        break missingId;
      }

      // Required like the other children, so a layout without this ComposeView fails binding here
      // even if nothing else is missing.
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.secondaryLabel1;
      FontTextView secondaryLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel1 == null) {
        break missingId;
      }

      id = R.id.secondaryLabel2;
      FontTextView secondaryLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel2 == null) {
        break missingId;
      }

      id = R.id.secondaryLabel3;
      FontTextView secondaryLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel3 == null) {
        break missingId;
      }

      id = R.id.secondaryValue1;
      TextView secondaryValue1 = ViewBindings.findChildViewById(rootView, id);
      if (secondaryValue1 == null) {
        break missingId;
      }

      id = R.id.secondaryValue2;
      TextView secondaryValue2 = ViewBindings.findChildViewById(rootView, id);
      if (secondaryValue2 == null) {
        break missingId;
      }

      id = R.id.secondaryValue3;
      TextView secondaryValue3 = ViewBindings.findChildViewById(rootView, id);
      if (secondaryValue3 == null) {
        break missingId;
      }

      // All lookups succeeded, so every argument is non-null. rootView is cast to LinearLayout
      // only here, so a root of another type passes every lookup and then throws
      // ClassCastException at this line. The argument order must match the constructor exactly,
      // because neighbouring parameters often share a type and a swap would still compile.
      return new CardViewBinding((LinearLayout) rootView, headerText, headerLayout, cardView,
          cardDivider, cardImage, cardTitleText, cardInfoLayout, cardDetailsLayout,
          cardDetailsText, bodyLayout, bodyContentLayout, primaryLabel1, primaryLabel2,
          primaryLabel3, primaryValue1, primaryValue2, primaryValue3, primaryLayout,
          primaryRowLayout, secondaryCardView, secondaryLayout, iconImage1, iconImage2,
          iconImage3, secondaryRowLayout, secondaryTitleText, composeView, secondaryLabel1,
          secondaryLabel2, secondaryLabel3, secondaryValue1, secondaryValue2, secondaryValue3);
    }
    // Only reached after a break. getResourceName turns the numeric ID into its package:type/entry
    // name; a missing headerText, for example, gives a name ending in id/headerText.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding; the
    // exception is unchecked and surfaces at the call to bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
