/*
 * Gives code typed access to the views of a detail panel whose root is a LinearLayout. Callers can
 * either inflate the panel, which creates the root from its layout resource and then calls bind,
 * or call bind on a root they already have. bind finds each required child by id in a fixed order,
 * casts it, and throws on the first one missing. Only when all are found does the private
 * constructor store them in final public fields, and getRoot hands the root back for placing on
 * screen.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class DetailPanelBinding2 {
    /**
     * Root of the panel. bind casts the given view to LinearLayout, so a root of another type
     * throws ClassCastException.
     */
    private final LinearLayout rootLayout;

    /**
     * Looked up without a cast, so a view of any type carrying this id is accepted.
     */
    public final View separator;

    public final ImageView iconImage;

    public final Button primaryButton;

    public final Guideline topGuideline;

    public final ConstraintLayout headerLayout;

    public final FontTextView headerText;

    public final ConstraintLayout bodyLayout;

    public final FragmentContainerView contentContainer;

    public final RecyclerView listView;

    public final Button secondaryButton;

    public final ImageButton closeButton;

    public final Guideline bottomGuideline;

    public final FontTextView footerText;

    private DetailPanelBinding2(
            LinearLayout rootLayout,
            View separator,
            ImageView iconImage,
            Button primaryButton,
            Guideline topGuideline,
            ConstraintLayout headerLayout,
            FontTextView headerText,
            ConstraintLayout bodyLayout,
            FragmentContainerView contentContainer,
            RecyclerView listView,
            Button secondaryButton,
            ImageButton closeButton,
            Guideline bottomGuideline,
            FontTextView footerText) {
        this.rootLayout = rootLayout;
        this.separator = separator;
        this.iconImage = iconImage;
        this.primaryButton = primaryButton;
        this.topGuideline = topGuideline;
        this.headerLayout = headerLayout;
        this.headerText = headerText;
        this.bodyLayout = bodyLayout;
        this.contentContainer = contentContainer;
        this.listView = listView;
        this.secondaryButton = secondaryButton;
        this.closeButton = closeButton;
        this.bottomGuideline = bottomGuideline;
        this.footerText = footerText;
    }

    /**
     * Checks thirteen child ids in the order written. The first null ends the search, and the
     * remaining ids are not looked up.
     */
    public static DetailPanelBinding2 bind(View rootView) {
        // id always holds the id of the lookup in progress, which is what the exception at the end
        // reports.
        int id = ResourceIds.separator;
        View separator = ViewBindings.findChildViewById(rootView, id);
        if (separator != null) {
            id = ResourceIds.iconImage;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = ResourceIds.primaryButton;
                Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
                if (primaryButton != null) {
                    id = ResourceIds.topGuideline;
                    Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                    if (topGuideline != null) {
                        id = ResourceIds.headerLayout;
                        ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (headerLayout != null) {
                            id = ResourceIds.headerText;
                            FontTextView headerText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
                            if (headerText != null) {
                                id = ResourceIds.bodyLayout;
                                ConstraintLayout bodyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (bodyLayout != null) {
                                    id = ResourceIds.contentContainer;
                                    FragmentContainerView contentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
                                    if (contentContainer != null) {
                                        id = ResourceIds.panelList;
                                        RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                        if (listView != null) {
                                            id = ResourceIds.secondaryButton;
                                            Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                            if (secondaryButton != null) {
                                                id = ResourceIds.closeButton;
                                                ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                                if (closeButton != null) {
                                                    id = ResourceIds.bottomGuideline;
                                                    Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                    if (bottomGuideline != null) {
                                                        id = ResourceIds.footerText;
                                                        FontTextView footerText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (footerText != null) {
                                                            // The root is cast only here, after every child was
                                                            // found, so a wrong root type shows up after the
                                                            // lookups rather than before them.
                                                            return new DetailPanelBinding2((LinearLayout) rootView, separator, iconImage, primaryButton, topGuideline, headerLayout, headerText, bodyLayout, contentContainer, listView, secondaryButton, closeButton, bottomGuideline, footerText);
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
        // Example: with every view present except the close button, the nesting stops at
        // closeButton and the message names that resource.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    /**
     * Form with no parent: the root gets no layout params from a parent and is not attached to
     * anything.
     */
    public static DetailPanelBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    public static DetailPanelBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false lets the inflater use parent to build the root's layout params while
        // leaving attachment to the step below. This means bind receives the inflated panel root
        // itself rather than the parent.
        View rootView = inflater.inflate(LayoutIds.detailPanel, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // Runs the same checks as a direct bind call, so a layout resource lacking any required id
        // throws here.
        return bind(rootView);
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }
}
