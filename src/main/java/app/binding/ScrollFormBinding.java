/*
 * Binds a form screen whose root is a ConstraintLayout: a back button, header, footer and extra
 * panels, a scroll view, two recycler lists, confirm and cancel buttons, and a note input. inflate
 * creates the tree from LayoutIds.scrollForm, optionally attaches it, and calls bind. bind checks
 * each required child in order and throws a NullPointerException naming the first absent ID. The
 * root is also exposed as bodyLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontEditText;

import androidx.viewbinding.ViewBindings;

public final class ScrollFormBinding {
    private final ConstraintLayout root;

    public final ImageButton backButton;

    public final LinearLayout headerPanel;

    public final ConstraintLayout bodyLayout;

    public final RecyclerView mainList;

    public final LinearLayout footerPanel;

    public final ScrollView scrollView;

    public final FontButton confirmButton;

    public final FontButton cancelButton;

    public final FontEditText noteInput;

    public final LinearLayout extraPanel;

    public final RecyclerView sideList;

    private ScrollFormBinding(ConstraintLayout root, ImageButton backButton,
            LinearLayout headerPanel, ConstraintLayout bodyLayout, RecyclerView mainList,
            LinearLayout footerPanel, ScrollView scrollView, FontButton confirmButton,
            FontButton cancelButton, FontEditText noteInput, LinearLayout extraPanel,
            RecyclerView sideList) {
        this.root = root;
        this.backButton = backButton;
        this.headerPanel = headerPanel;
        this.bodyLayout = bodyLayout;
        this.mainList = mainList;
        this.footerPanel = footerPanel;
        this.scrollView = scrollView;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.noteInput = noteInput;
        this.extraPanel = extraPanel;
        this.sideList = sideList;
    }

    /**
     * Returns the root passed to bind, the same object as bodyLayout.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Produces a detached form with no parent-derived layout params; the caller adds it to a
     * hierarchy.
     */
    public static ScrollFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachParent is false, since addView is called on it otherwise.
     */
    public static ScrollFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachParent) {
        // attachToRoot is false so that the inflated root, not the parent, is what bind receives.
        // Attaching happens separately below.
        View root = inflater.inflate(LayoutIds.scrollForm, parent, false);
        if (attachParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: rootView must be a ConstraintLayout, or the cast after the header lookup
     * throws a ClassCastException.
     */
    public static ScrollFormBinding bind(View rootView) {
        int id;
        // Each null lookup breaks out of this block, so exactly one error path handles all ten
        // checks.
        missingView: {
            // The backButton field comes from the formBackButton ID.
            id = ResourceIds.formBackButton;
            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingView;
            }

            id = ResourceIds.headerPanel;
            LinearLayout headerPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerPanel == null) {
                break missingView;
            }

            // The cast happens before the remaining lookups, so a root of the wrong type fails
            // here even when every later child exists.
            ConstraintLayout bodyLayout = (ConstraintLayout) rootView;

            id = ResourceIds.mainList;
            RecyclerView mainList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (mainList == null) {
                break missingView;
            }

            id = ResourceIds.footerPanel;
            LinearLayout footerPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerPanel == null) {
                break missingView;
            }

            id = ResourceIds.scrollView;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingView;
            }

            id = ResourceIds.confirmButton;
            FontButton confirmButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingView;
            }

            id = ResourceIds.cancelButton;
            FontButton cancelButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingView;
            }

            id = ResourceIds.noteInput;
            FontEditText noteInput = (FontEditText) ViewBindings.findChildViewById(rootView, id);
            if (noteInput == null) {
                break missingView;
            }

            id = ResourceIds.extraPanel;
            LinearLayout extraPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (extraPanel == null) {
                break missingView;
            }

            id = ResourceIds.sideList;
            RecyclerView sideList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (sideList == null) {
                break missingView;
            }

            // Reached only after all ten lookups succeed.
            return new ScrollFormBinding((ConstraintLayout) rootView, backButton, headerPanel,
                    bodyLayout, mainList, footerPanel, scrollView, confirmButton, cancelButton,
                    noteInput, extraPanel, sideList);
        }
        // The resource name of the last ID tried goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
