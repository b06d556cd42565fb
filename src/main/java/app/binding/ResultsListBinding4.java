/*
 * Binds the views of a results panel rooted in a LinearLayout, which holds two lists along with a
 * header, a body, guidelines, an icon, a close button and footer text. inflate builds the root
 * from its layout resource, optionally adds it to a parent, and passes it to bind. bind looks up
 * each required child by id in a fixed order, casts it, and throws naming the first id it cannot
 * find. Otherwise it hands every view to the private constructor, and getRoot returns the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class ResultsListBinding4 {
    /**
     * Comes from the view given to bind, cast to LinearLayout after all children were found.
     */
    private final LinearLayout rootLayout;

    public final View separator;

    public final ImageView iconImage;

    /**
     * One of two lists with separate ids: bind checks primaryList third and secondaryList eighth,
     * so they never resolve to the same view unless the layout gives both the same id.
     */
    public final RecyclerView primaryList;

    public final Guideline topGuideline;

    public final ConstraintLayout headerLayout;

    public final FontTextView headerText;

    public final ConstraintLayout bodyLayout;

    public final RecyclerView secondaryList;

    public final ImageButton closeButton;

    public final Guideline bottomGuideline;

    public final FontTextView footerText;

    private ResultsListBinding4(
            LinearLayout rootLayout,
            View separator,
            ImageView iconImage,
            RecyclerView primaryList,
            Guideline topGuideline,
            ConstraintLayout headerLayout,
            FontTextView headerText,
            ConstraintLayout bodyLayout,
            RecyclerView secondaryList,
            ImageButton closeButton,
            Guideline bottomGuideline,
            FontTextView footerText) {
        this.rootLayout = rootLayout;
        this.separator = separator;
        this.iconImage = iconImage;
        this.primaryList = primaryList;
        this.topGuideline = topGuideline;
        this.headerLayout = headerLayout;
        this.headerText = headerText;
        this.bodyLayout = bodyLayout;
        this.secondaryList = secondaryList;
        this.closeButton = closeButton;
        this.bottomGuideline = bottomGuideline;
        this.footerText = footerText;
    }

    /**
     * Eleven lookups run in sequence, each nested inside the previous one's null check, so the
     * first missing view stops the search.
     */
    public static ResultsListBinding4 bind(View rootView) {
        // id is overwritten before each lookup, leaving it equal to the failed id when the chain
        // stops.
        int id = ResourceIds.separator;
        View separator = ViewBindings.findChildViewById(rootView, id);
        if (separator != null) {
            id = ResourceIds.iconImage;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = ResourceIds.primaryList;
                RecyclerView primaryList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (primaryList != null) {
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
                                    id = ResourceIds.secondaryList;
                                    RecyclerView secondaryList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                    if (secondaryList != null) {
                                        id = ResourceIds.closeButton;
                                        ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                        if (closeButton != null) {
                                            id = ResourceIds.bottomGuideline;
                                            Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                            if (bottomGuideline != null) {
                                                id = ResourceIds.footerText;
                                                FontTextView footerText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (footerText != null) {
                                                    // Reached only when all eleven children are
                                                    // non-null; the root cast to LinearLayout throws
                                                    // ClassCastException for any other root type.
                                                    return new ResultsListBinding4((LinearLayout) rootView, separator, iconImage, primaryList, topGuideline, headerLayout, headerText, bodyLayout, secondaryList, closeButton, bottomGuideline, footerText);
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
        // Example: if the header text view is missing, the first five lookups pass, id equals
        // headerText, and the message names that resource.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    /**
     * Inflates with no parent and no attachment, so the root receives no layout params from a
     * parent.
     */
    public static ResultsListBinding4 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it.
     */
    public static ResultsListBinding4 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps attachment out of the inflater, so the returned view is the panel root that
        // bind expects rather than the parent.
        View rootView = inflater.inflate(LayoutIds.resultsList, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // Applies the same id checks as a direct bind, so a layout lacking a required view throws
        // here.
        return bind(rootView);
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }
}
