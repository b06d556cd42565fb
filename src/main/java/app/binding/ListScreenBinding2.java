/*
 * Binds the list screen layout, whose root is a LinearLayout, to eleven typed child references:
 * header views, two guidelines, two RecyclerViews, a menu button and a footer. inflate builds the
 * tree from LayoutIds.listScreen and passes the root to bind. bind looks each child up by ID in a
 * fixed chain and only builds the binding when every lookup succeeds. Callers reach the children
 * through the public fields and the root through getRoot.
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

public final class ListScreenBinding2 {
    /**
     * A LinearLayout, so bind casts the passed view to that type and throws ClassCastException for
     * any other root.
     */
    private final LinearLayout root;

    public final View divider;

    /**
     * Guidelines are looked up like ordinary children, so a layout lacking either one fails bind
     * just as a missing visible view would.
     */
    public final Guideline bottomGuideline;

    public final ConstraintLayout contentLayout;

    public final ConstraintLayout headerLayout;

    public final ImageView imageView;

    /**
     * Found under ResourceIds.secondaryList; the recyclerView field below comes from
     * ResourceIds.recyclerView.
     */
    public final RecyclerView listRecyclerView;

    public final FontTextView footerText;

    public final ImageButton menuButton;

    public final RecyclerView recyclerView;

    public final FontTextView titleText;

    public final Guideline topGuideline;

    private ListScreenBinding2(LinearLayout root,
            View divider,
            Guideline bottomGuideline,
            ConstraintLayout contentLayout,
            ConstraintLayout headerLayout,
            ImageView imageView,
            RecyclerView listRecyclerView,
            FontTextView footerText,
            ImageButton menuButton,
            RecyclerView recyclerView,
            FontTextView titleText,
            Guideline topGuideline) {
        this.root = root;
        this.divider = divider;
        this.bottomGuideline = bottomGuideline;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.imageView = imageView;
        this.listRecyclerView = listRecyclerView;
        this.footerText = footerText;
        this.menuButton = menuButton;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.topGuideline = topGuideline;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Chain order is divider, headerImage, topGuideline, headerLayout, headerTitle, listContent,
     * recyclerView, menuButton, bottomGuideline, secondaryList, footerText. i is set before each
     * lookup, so if headerImage is found but topGuideline is not, i still holds
     * ResourceIds.topGuideline when the chain exits and the message names it.
     */
    public static ListScreenBinding2 bind(View view) {
        int i = ResourceIds.divider;
        View divider = ViewBindings.findChildViewById(view, i);
        if (divider != null) {
            i = ResourceIds.headerImage;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = ResourceIds.topGuideline;
                Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(view, i);
                if (topGuideline != null) {
                    i = ResourceIds.headerLayout;
                    ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                    if (headerLayout != null) {
                        i = ResourceIds.headerTitle;
                        FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(view, i);
                        if (titleText != null) {
                            i = ResourceIds.listContent;
                            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                            if (contentLayout != null) {
                                i = ResourceIds.recyclerView;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                if (recyclerView != null) {
                                    i = ResourceIds.menuButton;
                                    ImageButton menuButton = (ImageButton) ViewBindings.findChildViewById(view, i);
                                    if (menuButton != null) {
                                        i = ResourceIds.bottomGuideline;
                                        Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(view, i);
                                        if (bottomGuideline != null) {
                                            i = ResourceIds.secondaryList;
                                            RecyclerView listRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                            if (listRecyclerView != null) {
                                                i = ResourceIds.footerText;
                                                FontTextView footerText = (FontTextView) ViewBindings.findChildViewById(view, i);
                                                if (footerText != null) {
                                                    // Arguments are passed by position and several share
                                                    // a type (two RecyclerViews, two Guidelines, two
                                                    // FontTextViews), so a swapped pair here would still
                                                    // compile; keep this list aligned with the
                                                    // constructor parameters.
                                                    return new ListScreenBinding2((LinearLayout) view, divider, bottomGuideline, contentLayout, headerLayout, imageView, listRecyclerView, footerText, menuButton, recyclerView, titleText, topGuideline);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ListScreenBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; attaching is done below, and a null
        // parent with attachToParent true throws at addView.
        View root = inflater.inflate(LayoutIds.listScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
