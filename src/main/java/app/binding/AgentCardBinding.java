/*
 * Gives typed, final references to nine views of one inflated tree whose root is a
 * ConstraintLayout, so callers need no repeated lookups. The static bind method is the only way to
 * get an instance: it looks up each required child by id in a fixed order, casts the root itself,
 * and hands everything to the private constructor. If any lookup returns null, bind throws instead
 * of returning a partial binding, and the message names the first id that failed.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;
import androidx.viewbinding.ViewBindings;

public final class AgentCardBinding {
  /**
   * Same object as footerLayout, because bind passes the cast root for both arguments; getRoot
   * returns it.
   */
  private final ConstraintLayout rootView;

  public final View separatorView;

  public final ImageView iconImage;

  public final FontTextView labelText;

  public final ConstraintLayout rowLayout;

  public final ImageView arrowImage;

  public final FontTextView valueText;

  public final ConstraintLayout footerLayout;

  public final FontTextView ctaText;

  public final FontTextView noteText;

  private AgentCardBinding(ConstraintLayout rootView, View separatorView, ImageView iconImage,
      FontTextView labelText, ConstraintLayout rowLayout, ImageView arrowImage,
      FontTextView valueText, ConstraintLayout footerLayout, FontTextView ctaText,
      FontTextView noteText) {
    this.rootView = rootView;
    this.separatorView = separatorView;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.rowLayout = rowLayout;
    this.arrowImage = arrowImage;
    this.valueText = valueText;
    this.footerLayout = footerLayout;
    this.ctaText = ctaText;
    this.noteText = noteText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AgentCardBinding bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      id = R.id.divider2;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.LocationIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.TitleText;
      FontTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.blog;
      ConstraintLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.arrowicon;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.NumberText3;
      FontTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a ConstraintLayout fails here
      // with ClassCastException, before CTAText and paragraph are tried.
      ConstraintLayout footerLayout = (ConstraintLayout) rootView;

      id = R.id.CTAText;
      FontTextView ctaText = ViewBindings.findChildViewById(rootView, id);
      if (ctaText == null) {
        break missingId;
      }

      id = R.id.paragraph;
      FontTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, so every field of the result is non-null.
      return new AgentCardBinding(footerLayout, separatorView, iconImage, labelText, rowLayout,
          arrowImage, valueText, footerLayout, ctaText, noteText);
    }
    // Runs only after a break, so id still holds the lookup that failed. For example, if divider2
    // and LocationIcon resolve but TitleText does not, id is R.id.TitleText and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
