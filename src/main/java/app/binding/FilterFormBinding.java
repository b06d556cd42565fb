/*
 * Binds the filter form layout: a ConstraintLayout root whose subtree holds a coordinator, app
 * bar, toolbar, scroll view, three inner constraint layouts, four text inputs, many text labels,
 * an image, a submit button and two plain views. Callers either inflate the layout through one of
 * the inflate overloads, both of which end in bind, or pass an already inflated root straight to
 * bind. bind finds twenty-six children by ID and throws a NullPointerException naming the first
 * one that is missing. Only after every lookup succeeds does it cast the root and hand everything
 * to the private constructor. The fields are final and set once there.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontEditText;
import au.com.evtevik.View.FontTextView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

public final class FilterFormBinding {

    /**
     * Returned by getRoot(). It is the view passed to bind, cast to ConstraintLayout, and it is
     * not one of the looked-up children.
     */
    @androidx.annotation.NonNull
    private final ConstraintLayout root;

    /**
     * Found under the coordinator ID as a descendant of the root. It is not the root, which is a
     * ConstraintLayout.
     */
    @androidx.annotation.NonNull
    public final CoordinatorLayout coordinator;

    @androidx.annotation.NonNull
    public final Toolbar toolbar;

    @androidx.annotation.NonNull
    public final FontTextView titleText;

    @androidx.annotation.NonNull
    public final FontTextView subtitleText;

    @androidx.annotation.NonNull
    public final AppBarLayout appBar;

    /**
     * Found like any other child. Views inside the scroll view are still reached by the root-wide
     * search, so nesting depth does not matter to bind.
     */
    @androidx.annotation.NonNull
    public final NestedScrollView scrollView;

    @androidx.annotation.NonNull
    public final ConstraintLayout contentLayout;

    @androidx.annotation.NonNull
    public final FontTextView labelText;

    @androidx.annotation.NonNull
    public final FontEditText searchInput;

    @androidx.annotation.NonNull
    public final FontEditText emailInput;

    @androidx.annotation.NonNull
    public final FontTextView errorText;

    @androidx.annotation.NonNull
    public final ConstraintLayout headerLayout;

    @androidx.annotation.NonNull
    public final ImageView logoImage;

    @androidx.annotation.NonNull
    public final FontTextView captionText;

    @androidx.annotation.NonNull
    public final FontTextView hintText;

    @androidx.annotation.NonNull
    public final FontEditText passwordInput;

    @androidx.annotation.NonNull
    public final FontTextView actionText;

    /**
     * Bound from the ID named bg rather than an ID matching the field name, so the exception for
     * this field names bg.
     */
    @androidx.annotation.NonNull
    public final View backgroundView;

    @androidx.annotation.NonNull
    public final Button submitButton;

    /**
     * Bound from the ID named line, so the field name and the resource name differ.
     */
    @androidx.annotation.NonNull
    public final View separator;

    @androidx.annotation.NonNull
    public final ConstraintLayout footerLayout;

    @androidx.annotation.NonNull
    public final FontTextView footnoteText;

    @androidx.annotation.NonNull
    public final FontTextView sectionText;

    @androidx.annotation.NonNull
    public final FontTextView footerText;

    @androidx.annotation.NonNull
    public final FontTextView priceText;

    /**
     * Bound from the ID named messageInput, so a failure for this field reports messageInput.
     */
    @androidx.annotation.NonNull
    public final FontEditText notesInput;

    /**
     * There are twenty-seven parameters, many of the same FontTextView or FontEditText type. They
     * are listed in an order unlike both the field declarations and the lookup order in bind. The
     * call in bind must match this list position by position, and a swap of two same-typed views
     * would still compile.
     */
    private FilterFormBinding(@androidx.annotation.NonNull final ConstraintLayout root,
                              @androidx.annotation.NonNull final CoordinatorLayout coordinator,
                              @androidx.annotation.NonNull final AppBarLayout appBar,
                              @androidx.annotation.NonNull final Toolbar toolbar,
                              @androidx.annotation.NonNull final FontTextView titleText,
                              @androidx.annotation.NonNull final FontTextView subtitleText,
                              @androidx.annotation.NonNull final NestedScrollView scrollView,
                              @androidx.annotation.NonNull final ConstraintLayout contentLayout,
                              @androidx.annotation.NonNull final FontTextView labelText,
                              @androidx.annotation.NonNull final FontEditText searchInput,
                              @androidx.annotation.NonNull final FontTextView errorText,
                              @androidx.annotation.NonNull final ConstraintLayout headerLayout,
                              @androidx.annotation.NonNull final FontEditText emailInput,
                              @androidx.annotation.NonNull final FontTextView footnoteText,
                              @androidx.annotation.NonNull final FontEditText passwordInput,
                              @androidx.annotation.NonNull final FontTextView actionText,
                              @androidx.annotation.NonNull final View backgroundView,
                              @androidx.annotation.NonNull final Button submitButton,
                              @androidx.annotation.NonNull final View separator,
                              @androidx.annotation.NonNull final ConstraintLayout footerLayout,
                              @androidx.annotation.NonNull final ImageView logoImage,
                              @androidx.annotation.NonNull final FontTextView sectionText,
                              @androidx.annotation.NonNull final FontTextView footerText,
                              @androidx.annotation.NonNull final FontTextView priceText,
                              @androidx.annotation.NonNull final FontEditText notesInput,
                              @androidx.annotation.NonNull final FontTextView captionText,
                              @androidx.annotation.NonNull final FontTextView hintText) {
        this.root = root;
        this.coordinator = coordinator;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
        this.searchInput = searchInput;
        this.errorText = errorText;
        this.headerLayout = headerLayout;
        this.emailInput = emailInput;
        this.footnoteText = footnoteText;
        this.passwordInput = passwordInput;
        this.actionText = actionText;
        this.backgroundView = backgroundView;
        this.submitButton = submitButton;
        this.separator = separator;
        this.footerLayout = footerLayout;
        this.logoImage = logoImage;
        this.sectionText = sectionText;
        this.footerText = footerText;
        this.priceText = priceText;
        this.notesInput = notesInput;
        this.captionText = captionText;
        this.hintText = hintText;
    }

    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates without a container, so the root gets no layout parameters from a parent. The
     * caller must add the view somewhere itself.
     */
    @androidx.annotation.NonNull
    public static FilterFormBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, which skips the addView step
        // entirely.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FilterFormBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater,
                                            @androidx.annotation.Nullable final ViewGroup parent,
                                            final boolean attachToParent) {
        // false is always passed to inflate so the returned view is the layout root rather than
        // the parent. The parent only supplies layout parameters, and attaching is done separately
        // below.
        final View root = inflater.inflate(LayoutIds.filterForm, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException. The view is added before bind runs, so if bind then throws, the
        // view remains in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attachment, so when attachToParent is true the returned
        // binding's root is the view now held by the parent.
        return bind(root);
    }

    /**
     * Lookups run in this order, starting with the bg view, and that order decides which ID is
     * reported when several are missing. It differs from both the field order and the constructor
     * order.
     */
    @androidx.annotation.NonNull
    public static FilterFormBinding bind(@androidx.annotation.NonNull final View root) {
        // Each lookup searches the root's subtree through its children, never the root itself. The
        // generic return type means a view of the wrong class under an ID fails with
        // ClassCastException at the assignment instead of returning null.
        final View backgroundView = ViewBindings.findChildViewById(root, ResourceIds.bg);
        if (backgroundView == null) {
            // getResourceName is called only on this failure path, to turn the numeric ID into a
            // readable name for the message.
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.bg));
        }
        final FontTextView titleText = ViewBindings.findChildViewById(root, ResourceIds.titleText);
        if (titleText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.titleText));
        }
        final FontTextView subtitleText = ViewBindings.findChildViewById(root, ResourceIds.subtitleText);
        if (subtitleText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.subtitleText));
        }
        final FontTextView captionText = ViewBindings.findChildViewById(root, ResourceIds.captionText);
        if (captionText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.captionText));
        }
        final AppBarLayout appBar = ViewBindings.findChildViewById(root, ResourceIds.appBar);
        if (appBar == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.appBar));
        }
        final ImageView logoImage = ViewBindings.findChildViewById(root, ResourceIds.logoImage);
        if (logoImage == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.logoImage));
        }
        final CoordinatorLayout coordinator = ViewBindings.findChildViewById(root, ResourceIds.coordinator);
        if (coordinator == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.coordinator));
        }
        final FontTextView labelText = ViewBindings.findChildViewById(root, ResourceIds.labelText);
        if (labelText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.labelText));
        }
        final FontTextView hintText = ViewBindings.findChildViewById(root, ResourceIds.hintText);
        if (hintText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.hintText));
        }
        final FontEditText searchInput = ViewBindings.findChildViewById(root, ResourceIds.searchInput);
        if (searchInput == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.searchInput));
        }
        final FontEditText emailInput = ViewBindings.findChildViewById(root, ResourceIds.emailInput);
        if (emailInput == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.emailInput));
        }
        final FontTextView errorText = ViewBindings.findChildViewById(root, ResourceIds.errorText);
        if (errorText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.errorText));
        }
        final FontEditText passwordInput = ViewBindings.findChildViewById(root, ResourceIds.passwordInput);
        if (passwordInput == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.passwordInput));
        }
        final FontTextView actionText = ViewBindings.findChildViewById(root, ResourceIds.actionText);
        if (actionText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.actionText));
        }
        // separator and backgroundView are typed as plain View, so any widget class under line or
        // bg passes; only their absence makes bind fail.
        final View separator = ViewBindings.findChildViewById(root, ResourceIds.line);
        if (separator == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.line));
        }
        final FontTextView footerText = ViewBindings.findChildViewById(root, ResourceIds.footerText);
        if (footerText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.footerText));
        }
        // The three inner ConstraintLayouts are found by ID like any other child; only the
        // outermost root is cast, at the end.
        final ConstraintLayout headerLayout = ViewBindings.findChildViewById(root, ResourceIds.headerLayout);
        if (headerLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.headerLayout));
        }
        final ConstraintLayout contentLayout = ViewBindings.findChildViewById(root, ResourceIds.contentLayout);
        if (contentLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.contentLayout));
        }
        final ConstraintLayout footerLayout = ViewBindings.findChildViewById(root, ResourceIds.footerLayout);
        if (footerLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.footerLayout));
        }
        final FontTextView priceText = ViewBindings.findChildViewById(root, ResourceIds.priceText);
        if (priceText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.priceText));
        }
        // The notes field is filled from ResourceIds.messageInput, so the exception message names
        // messageInput.
        final FontEditText notesInput = ViewBindings.findChildViewById(root, ResourceIds.messageInput);
        if (notesInput == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.messageInput));
        }
        final NestedScrollView scrollView = ViewBindings.findChildViewById(root, ResourceIds.scrollView);
        if (scrollView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.scrollView));
        }
        final FontTextView sectionText = ViewBindings.findChildViewById(root, ResourceIds.sectionText);
        if (sectionText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.sectionText));
        }
        // Typed as a platform Button rather than a font subclass, so any Button subclass placed
        // under submitButton in the layout is accepted.
        final Button submitButton = ViewBindings.findChildViewById(root, ResourceIds.submitButton);
        if (submitButton == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.submitButton));
        }
        final FontTextView footnoteText = ViewBindings.findChildViewById(root, ResourceIds.footnoteText);
        if (footnoteText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.footnoteText));
        }
        // Typed as the androidx.appcompat Toolbar, so the layout must use that widget or a
        // subclass of it for this assignment to succeed.
        final Toolbar toolbar = ViewBindings.findChildViewById(root, ResourceIds.toolbar);
        if (toolbar == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.toolbar));
        }
        // The root is cast only here, after all twenty-six lookups. A wrong root type is therefore
        // reported as ClassCastException only when every child was found.
        return new FilterFormBinding(
                (ConstraintLayout) root,
                coordinator,
                appBar,
                toolbar,
                titleText,
                subtitleText,
                scrollView,
                contentLayout,
                labelText,
                searchInput,
                errorText,
                headerLayout,
                emailInput,
                footnoteText,
                passwordInput,
                actionText,
                backgroundView,
                submitButton,
                separator,
                footerLayout,
                logoImage,
                sectionText,
                footerText,
                priceText,
                notesInput,
                captionText,
                hintText
        );
    }
}
