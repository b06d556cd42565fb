/*
 * Binds a large panel: a header, a list, a content frame, footer, empty and overlay containers, an
 * included toolbar row, and a bottom bar with a count text. bind checks twelve children in order
 * and breaks to a NullPointerException naming the first one missing. It also reads three views
 * that it never checks, and it hands the included row to ToolbarButtonsBinding.bind. The
 * constructor stores four of the found views twice, so each pair of fields points at the same
 * object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class RecyclerPanelBinding {
   private final ConstraintLayout root;

   public final ImageButton closeButton;

   public final ConstraintLayout headerContainer;

   public final FontTextView headerText;

   /**
    * May be null, since bind stores the divider lookup without a check.
    */
   public final View divider;

   public final RecyclerView recyclerView;

   public final FrameLayout contentFrame;

   /**
    * May be null, since bind stores the actionRow lookup without a check.
    */
   public final LinearLayout actionRow;

   /**
    * May be null, as it is stored unchecked; constLayout then holds null too.
    */
   public final ConstraintLayout footerContainer;

   public final FontTextView footerText;

   public final ConstraintLayout emptyContainer;

   public final FrameLayout overlayFrame;

   /**
    * A nested binding built from the view with the panelIncludedRow id, not that view itself.
    */
   public final ToolbarButtonsBinding includedRow;

   public final RelativeLayout bottomBar;

   public final FontTextView bottomText;

   public final FontTextView numberOfInspections;

   /** headerText, footerContainer, contentFrame and recyclerView, under the names the inspection day reads. */
   public final FontTextView day;

   public final ConstraintLayout constLayout;

   public final FrameLayout listFragment;

   public final RecyclerView inspectionMapCalloutList;

   private RecyclerPanelBinding(ConstraintLayout root, ImageButton closeButton,
       ConstraintLayout headerContainer, FontTextView headerText, View divider,
       RecyclerView recyclerView, FrameLayout contentFrame, LinearLayout actionRow,
       ConstraintLayout footerContainer, FontTextView footerText, ConstraintLayout emptyContainer,
       FrameLayout overlayFrame, ToolbarButtonsBinding includedRow, RelativeLayout bottomBar,
       FontTextView bottomText, FontTextView numberOfInspections) {
     this.root = root;
     this.closeButton = closeButton;
     this.headerContainer = headerContainer;
     this.headerText = headerText;
     this.divider = divider;
     this.recyclerView = recyclerView;
     this.contentFrame = contentFrame;
     this.actionRow = actionRow;
     this.footerContainer = footerContainer;
     this.footerText = footerText;
     this.emptyContainer = emptyContainer;
     this.overlayFrame = overlayFrame;
     this.includedRow = includedRow;
     this.bottomBar = bottomBar;
     this.bottomText = bottomText;
     this.numberOfInspections = numberOfInspections;
     // These four lines copy references already stored above, and all fields are final, so each
     // alias and its original stay the same object for the binding's lifetime.
     this.day = headerText;
     this.constLayout = footerContainer;
     this.listFragment = contentFrame;
     this.inspectionMapCalloutList = recyclerView;
   }

   public ConstraintLayout getRoot() {
     return root;
   }

   public static RecyclerPanelBinding inflate(LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   public static RecyclerPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
     // Inflated without attaching, so the parent only supplies layout params. addView attaches the
     // root when asked, and it needs a non-null parent to do so.
     View root = inflater.inflate(LayoutIds.recyclerPanel, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   public static RecyclerPanelBinding bind(View rootView) {
     int id;
     missingId: {
       // Twelve checked lookups follow. Each one assigns id before its lookup, so a break carries
       // the failed id to the message below.
       id = ResourceIds.panelCloseButton;
       ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
       if (closeButton == null) {
         break missingId;
       }

       id = ResourceIds.panelHeaderContainer;
       ConstraintLayout headerContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
       if (headerContainer == null) {
         break missingId;
       }

       id = ResourceIds.panelHeaderText;
       FontTextView headerText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
       if (headerText == null) {
         break missingId;
       }

       // The id is passed straight in and not stored, so id keeps its previous value. A missing
       // divider is stored as null instead of failing.
       View divider = ViewBindings.findChildViewById(rootView, ResourceIds.panelDivider);

       id = ResourceIds.panelRecyclerView;
       RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       id = ResourceIds.panelContentFrame;
       FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
       if (contentFrame == null) {
         break missingId;
       }

       // Like the divider, an absent actionRow or footerContainer is accepted as null. A present
       // view of another type still throws ClassCastException at the cast.
       LinearLayout actionRow = (LinearLayout) ViewBindings.findChildViewById(rootView, ResourceIds.panelActionRow);

       ConstraintLayout footerContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
           ResourceIds.panelFooterContainer);

       id = ResourceIds.panelFooterText;
       FontTextView footerText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
       if (footerText == null) {
         break missingId;
       }

       id = ResourceIds.panelEmptyContainer;
       ConstraintLayout emptyContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
       if (emptyContainer == null) {
         break missingId;
       }

       id = ResourceIds.panelOverlayFrame;
       FrameLayout overlayFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
       if (overlayFrame == null) {
         break missingId;
       }

       id = ResourceIds.panelIncludedRow;
       // Read as a plain View because it is only passed on to ToolbarButtonsBinding.bind, which
       // builds the nested binding from it.
       View includedRow = ViewBindings.findChildViewById(rootView, id);
       if (includedRow == null) {
         break missingId;
       }
       ToolbarButtonsBinding binding_includedRow = ToolbarButtonsBinding.bind(includedRow);

       id = ResourceIds.panelBottomBar;
       RelativeLayout bottomBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
       if (bottomBar == null) {
         break missingId;
       }

       id = ResourceIds.panelBottomText;
       FontTextView bottomText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
       if (bottomText == null) {
         break missingId;
       }

       id = ResourceIds.numberOfInspections;
       FontTextView numberOfInspections = (FontTextView) ViewBindings.findChildViewById(rootView, id);
       if (numberOfInspections == null) {
         break missingId;
       }

       // Every checked view is non-null here. The root cast comes last, so a root of the wrong
       // type fails only after all lookups.
       return new RecyclerPanelBinding((ConstraintLayout) rootView, closeButton, headerContainer,
           headerText, divider, recyclerView, contentFrame, actionRow, footerContainer, footerText,
           emptyContainer, overlayFrame, binding_includedRow, bottomBar, bottomText,
           numberOfInspections);
     }
     // Reached only by a break. For example, a missing overlay frame leaves id at
     // panelOverlayFrame, and the message names that resource.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
