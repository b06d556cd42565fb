/*
 * Collects the views of a statistics block: four texts, four containers and four detail texts.
 * bind resolves twelve children in order inside a labeled block, and the first null makes it throw
 * a NullPointerException with that child's resource name. The cast root view fills both the root
 * field and the firstContainer field. The four looked-up containers fill secondContainer through
 * fifthContainer, in lookup order.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class StatsGridBinding {
   /**
    * Same object as firstContainer, since both receive the cast rootView.
    */
   private final ConstraintLayout root;

   public final FontTextView titleText;

   public final FontTextView subtitleText;

   public final FontTextView valueText;

   public final FontTextView labelText;

   /**
    * Holds the root view, not the child found by the statsFirstContainer id.
    */
   public final ConstraintLayout firstContainer;

   public final ConstraintLayout secondContainer;

   public final ConstraintLayout thirdContainer;

   public final ConstraintLayout fourthContainer;

   /**
    * Holds the view found by the statsFourthContainer id. Each container field receives the lookup
    * one step earlier in the list; for example, secondContainer gets the statsFirstContainer view.
    */
   public final ConstraintLayout fifthContainer;

   public final FontTextView firstDetailText;

   public final FontTextView secondDetailText;

   public final FontTextView thirdDetailText;

   public final FontTextView fourthDetailText;

   private StatsGridBinding(ConstraintLayout root, FontTextView titleText,
       FontTextView subtitleText, FontTextView valueText, FontTextView labelText,
       ConstraintLayout firstContainer, ConstraintLayout secondContainer,
       ConstraintLayout thirdContainer, ConstraintLayout fourthContainer,
       ConstraintLayout fifthContainer, FontTextView firstDetailText,
       FontTextView secondDetailText, FontTextView thirdDetailText, FontTextView fourthDetailText) {
     this.root = root;
     this.titleText = titleText;
     this.subtitleText = subtitleText;
     this.valueText = valueText;
     this.labelText = labelText;
     this.firstContainer = firstContainer;
     this.secondContainer = secondContainer;
     this.thirdContainer = thirdContainer;
     this.fourthContainer = fourthContainer;
     this.fifthContainer = fifthContainer;
     this.firstDetailText = firstDetailText;
     this.secondDetailText = secondDetailText;
     this.thirdDetailText = thirdDetailText;
     this.fourthDetailText = fourthDetailText;
   }

   /**
    * rootView must be a ConstraintLayout with all twelve ids below it. Every text, container and
    * detail text is mandatory, so any one missing aborts the bind.
    */
   public static StatsGridBinding bind(View rootView) {
     int id;
     missingId: {
       id = ResourceIds.statsTitleText;
       FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ResourceIds.statsSubtitleText;
       FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       id = ResourceIds.statsValueText;
       FontTextView valueText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
       if (valueText == null) {
         break missingId;
       }

       id = ResourceIds.statsLabelText;
       FontTextView labelText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
       if (labelText == null) {
         break missingId;
       }

       // The cast comes after the four texts. A root of another type passes those lookups, then
       // throws ClassCastException here, before any container is sought.
       ConstraintLayout root = (ConstraintLayout) rootView;

       id = ResourceIds.statsFirstContainer;
       ConstraintLayout firstContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
       if (firstContainer == null) {
         break missingId;
       }

       id = ResourceIds.statsSecondContainer;
       ConstraintLayout secondContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
       if (secondContainer == null) {
         break missingId;
       }

       id = ResourceIds.statsThirdContainer;
       ConstraintLayout thirdContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
       if (thirdContainer == null) {
         break missingId;
       }

       id = ResourceIds.statsFourthContainer;
       ConstraintLayout fourthContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
       if (fourthContainer == null) {
         break missingId;
       }

       // The detail texts are checked last, so they are reached only when all four containers
       // exist.
       id = ResourceIds.statsFirstDetailText;
       FontTextView firstDetailText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
       if (firstDetailText == null) {
         break missingId;
       }

       id = ResourceIds.statsSecondDetailText;
       FontTextView secondDetailText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
       if (secondDetailText == null) {
         break missingId;
       }

       id = ResourceIds.statsThirdDetailText;
       FontTextView thirdDetailText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
       if (thirdDetailText == null) {
         break missingId;
       }

       id = ResourceIds.statsFourthDetailText;
       FontTextView fourthDetailText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
       if (fourthDetailText == null) {
         break missingId;
       }

       // root appears twice in the argument list. That puts it in both root and firstContainer and
       // moves each found container into the next field along.
       return new StatsGridBinding(root, titleText, subtitleText, valueText, labelText,
           root, firstContainer, secondContainer, thirdContainer, fourthContainer,
           firstDetailText, secondDetailText, thirdDetailText, fourthDetailText);
     }
     // Reached only by a break, with id still holding the last id tried. For example, a missing
     // third detail text leaves id at statsThirdDetailText.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
