/*
 * Inflates or binds a panel holding an action button, a list view, a title and a footer container.
 * Both inflate overloads build the view tree from the listPanel layout, optionally add it to a
 * parent, and hand the root to bind. bind resolves the four children in order and throws a
 * NullPointerException naming the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class ListPanelBinding {
   private final ConstraintLayout root;

   public final FontButton actionButton;

   public final ListView listView;

   public final FontTextView titleText;

   public final ConstraintLayout footerContainer;

   private ListPanelBinding(ConstraintLayout root, FontButton actionButton, ListView listView,
       FontTextView titleText, ConstraintLayout footerContainer) {
     this.root = root;
     this.actionButton = actionButton;
     this.listView = listView;
     this.titleText = titleText;
     this.footerContainer = footerContainer;
   }

   public ConstraintLayout getRoot() {
     return root;
   }

   public static ListPanelBinding inflate(LayoutInflater inflater) {
     // Inflates with no parent and no attaching, so the root's layout parameters are not built
     // from any parent.
     return inflate(inflater, null, false);
   }

   public static ListPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
     // Always inflated with attach false, so the parent only supplies layout params and the view
     // is added explicitly below. With attachToParent true, a null parent makes addView throw
     // NullPointerException.
     View root = inflater.inflate(LayoutIds.listPanel, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * rootView must be a ConstraintLayout; its cast is the last step, so a root of the wrong type
    * fails only after all four lookups succeed.
    */
   public static ListPanelBinding bind(View rootView) {
     int id;
     missingId: {
       id = ResourceIds.listPanelActionButton;
       FontButton actionButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
       if (actionButton == null) {
         break missingId;
       }

       id = ResourceIds.listPanelListView;
       ListView listView = (ListView) ViewBindings.findChildViewById(rootView, id);
       if (listView == null) {
         break missingId;
       }

       // Uses the shared titleText id rather than a listPanel-specific one; TwoTextBinding looks
       // up the same id for its second text.
       id = ResourceIds.titleText;
       FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = ResourceIds.listPanelFooterContainer;
       ConstraintLayout footerContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
       if (footerContainer == null) {
         break missingId;
       }

       return new ListPanelBinding((ConstraintLayout) rootView, actionButton, listView,
           titleText, footerContainer);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
