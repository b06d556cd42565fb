/*
 * Wraps one row layout, binding its header, left, right, bottom and side groups along with a
 * nested included card whose own views are bound through CheckableCardBinding2. bind looks up each
 * child by ID in turn, throws a NullPointerException naming the first ID it cannot find, and
 * builds the immutable object through the private constructor. There is no inflate method, so the
 * row is inflated elsewhere and its root passed to bind. contentLayout and getRoot both return
 * that root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.View.FontTextView;

public final class ItemRowBinding {
    private final ConstraintLayout rootLayout;

    public final LinearLayout headerLayout;

    /**
     * Not a raw view but a binding built from the included child view, giving access to the views
     * inside that inclusion.
     */
    public final CheckableCardBinding2 includedItem;

    public final LinearLayout leftLayout;

    public final LinearLayout rightLayout;

    public final ImageView leftIcon;

    public final FontTextView leftText;

    public final LinearLayout bottomLayout;

    public final ImageView bottomIcon;

    public final FontTextView bottomText;

    /**
     * Set to the root itself by bind, so it is the same object getRoot returns.
     */
    public final ConstraintLayout contentLayout;

    public final LinearLayout sideLayout;

    public final ImageView sideIcon;

    public final FontTextView sideText;

    /**
     * Assigns each argument to the same-named field. Several LinearLayout, ImageView and
     * FontTextView parameters sit side by side, so a swapped argument in bind would compile yet
     * bind the wrong view.
     */
    private ItemRowBinding(ConstraintLayout rootLayout, LinearLayout headerLayout,
            CheckableCardBinding2 includedItem, LinearLayout leftLayout, LinearLayout rightLayout,
            ImageView leftIcon, FontTextView leftText, LinearLayout bottomLayout, ImageView bottomIcon,
            FontTextView bottomText, ConstraintLayout contentLayout, LinearLayout sideLayout,
            ImageView sideIcon, FontTextView sideText) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.includedItem = includedItem;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.leftIcon = leftIcon;
        this.leftText = leftText;
        this.bottomLayout = bottomLayout;
        this.bottomIcon = bottomIcon;
        this.bottomText = bottomText;
        this.contentLayout = contentLayout;
        this.sideLayout = sideLayout;
        this.sideIcon = sideIcon;
        this.sideText = sideText;
    }

    /**
     * Expects the row's root, which must be a ConstraintLayout. That cast comes after the first
     * nine lookups, so for a root of another type a missing child is reported before any
     * ClassCastException.
     */
    public static ItemRowBinding bind(View view) {
        // Each block searches the descendants of view for one ID and throws with that ID's
        // resource name if none is found.
        final int itemRowHeaderLayout = au.com.evtevik.ResourceIds.itemRowHeaderLayout;
        final LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(view, itemRowHeaderLayout);
        if (headerLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(itemRowHeaderLayout)));
        }
        final int itemRowIncludedItem = au.com.evtevik.ResourceIds.itemRowIncludedItem;
        // The included view is taken as a plain View here; its concrete type is left to
        // CheckableCardBinding2.bind.
        final View includedItemChild = ViewBindings.findChildViewById(view, itemRowIncludedItem);
        if (includedItemChild == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(itemRowIncludedItem)));
        }
        // Any exception the nested bind raises for views inside the inclusion propagates out of
        // this bind, so a row whose outer views are all present can still fail here.
        final CheckableCardBinding2 includedItem = CheckableCardBinding2.bind(includedItemChild);
        final int itemRowLeftLayout = au.com.evtevik.ResourceIds.itemRowLeftLayout;
        final LinearLayout leftLayout = (LinearLayout) ViewBindings.findChildViewById(view, itemRowLeftLayout);
        if (leftLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(itemRowLeftLayout)));
        }
        final int itemRowRightLayout = au.com.evtevik.ResourceIds.itemRowRightLayout;
        final LinearLayout rightLayout = (LinearLayout) ViewBindings.findChildViewById(view, itemRowRightLayout);
        if (rightLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(itemRowRightLayout)));
        }
        final int itemRowLeftIcon = au.com.evtevik.ResourceIds.itemRowLeftIcon;
        final ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(view, itemRowLeftIcon);
        if (leftIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(itemRowLeftIcon)));
        }
        final int itemRowLeftText = au.com.evtevik.ResourceIds.itemRowLeftText;
        final FontTextView leftText = (FontTextView) ViewBindings.findChildViewById(view, itemRowLeftText);
        if (leftText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(itemRowLeftText)));
        }
        final int itemRowBottomLayout = au.com.evtevik.ResourceIds.itemRowBottomLayout;
        final LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(view, itemRowBottomLayout);
        if (bottomLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(itemRowBottomLayout)));
        }
        final int itemRowBottomIcon = au.com.evtevik.ResourceIds.itemRowBottomIcon;
        final ImageView bottomIcon = (ImageView) ViewBindings.findChildViewById(view, itemRowBottomIcon);
        if (bottomIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(itemRowBottomIcon)));
        }
        final int itemRowBottomText = au.com.evtevik.ResourceIds.itemRowBottomText;
        final FontTextView bottomText = (FontTextView) ViewBindings.findChildViewById(view, itemRowBottomText);
        if (bottomText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(itemRowBottomText)));
        }
        // The cast sits between lookups but changes nothing in the search, since every lookup uses
        // view directly.
        final ConstraintLayout rootLayout = (ConstraintLayout) view;
        final int itemRowSideLayout = au.com.evtevik.ResourceIds.itemRowSideLayout;
        final LinearLayout sideLayout = (LinearLayout) ViewBindings.findChildViewById(view, itemRowSideLayout);
        if (sideLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(itemRowSideLayout)));
        }
        final int itemRowSideIcon = au.com.evtevik.ResourceIds.itemRowSideIcon;
        final ImageView sideIcon = (ImageView) ViewBindings.findChildViewById(view, itemRowSideIcon);
        if (sideIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(itemRowSideIcon)));
        }
        // The side text is looked up last, so it is reported only when every other child of the
        // row was found.
        final int itemRowSideText = au.com.evtevik.ResourceIds.itemRowSideText;
        final FontTextView sideText = (FontTextView) ViewBindings.findChildViewById(view, itemRowSideText);
        if (sideText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(itemRowSideText)));
        }
        // rootLayout fills both the first and the eleventh parameter, which is how contentLayout
        // ends up as the root.
        return new ItemRowBinding(rootLayout, headerLayout, includedItem, leftLayout, rightLayout, leftIcon, leftText, bottomLayout, bottomIcon, bottomText, rootLayout, sideLayout, sideIcon, sideText);

    }

    /**
     * Returns the view passed to bind, the same object as contentLayout.
     */
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
