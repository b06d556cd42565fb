/*
 * Holds direct references to every view of one form-style screen, so callers read fields instead
 * of repeating findViewById lookups. Either inflate overload creates the layout and hands its root
 * to bind; callers can also pass an already inflated root to bind directly. bind resolves each
 * child ID in a fixed order, casts it to the declared widget type and stops with a
 * NullPointerException at the first ID that is absent. The resulting object is immutable: each
 * field is final and set once in the private constructor, and getRoot returns the same
 * ConstraintLayout that contentLayout refers to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontEditText;
import au.com.evtevik.View.FontTextView;

/**
 * Instances only come from bind or inflate because the constructor is private, so every instance
 * has passed the full set of presence checks and none of its fields is null.
 */
public final class FormScreenBinding {
    /**
     * Private, so the root is reached through getRoot; it is the very view passed to bind, not a
     * looked-up child.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Not a separate child: bind passes the root for this slot too, so contentLayout is the same
     * object getRoot returns and a change made through one shows through the other.
     */
    public final ConstraintLayout contentLayout;

    public final FontTextView titleText;

    public final FontTextView subtitleText;

    public final FontTextView priceText;

    public final FontTextView addressText;

    /**
     * The only button field; the cast in bind fails with ClassCastException if the view under its
     * ID is not a FontButton.
     */
    public final FontButton searchButton;

    public final FontTextView label1;

    public final FontTextView label2;

    public final FontTextView label3;

    public final FontTextView label4;

    public final ConstraintLayout detailsLayout;

    /**
     * The six input fields are FontEditText; bind checks each for presence but reads none of their
     * text, so their contents are whatever the layout or later code sets.
     */
    public final FontEditText nameInput;

    public final FontEditText emailInput;

    public final FontEditText phoneInput;

    public final FontEditText messageInput;

    public final FontEditText postcodeInput;

    public final FontEditText suburbInput;

    public final FontTextView statusText;

    public final ImageView photoImage;

    public final FontTextView captionText;

    public final FontTextView footerText;

    /**
     * The two dividers are kept as plain View, so bind casts nothing for them and any view type
     * under those IDs is accepted.
     */
    public final View dividerOne;

    public final View dividerTwo;

    public final ConstraintLayout sectionOneLayout;

    public final ConstraintLayout sectionTwoLayout;

    public final ConstraintLayout sectionThreeLayout;

    public final FontTextView countText;

    public final LinearLayout listContainer;

    public final FontTextView emptyText;

    public final ScrollView scrollContainer;

    /**
     * Only assigns. The argument order must match the call at the end of bind exactly: many
     * parameters share a type, so a swap would still compile but wire the wrong view to a field.
     */
    private FormScreenBinding(ConstraintLayout rootLayout, ConstraintLayout contentLayout, FontTextView titleText,
            FontTextView subtitleText, FontTextView priceText, FontTextView addressText, FontButton searchButton,
            FontTextView label1, FontTextView label2, FontTextView label3, FontTextView label4,
            ConstraintLayout detailsLayout, FontEditText nameInput, FontEditText emailInput,
            FontEditText phoneInput, FontEditText messageInput, FontEditText postcodeInput, FontEditText suburbInput,
            FontTextView statusText, ImageView photoImage, FontTextView captionText, FontTextView footerText,
            View dividerOne, View dividerTwo, ConstraintLayout sectionOneLayout, ConstraintLayout sectionTwoLayout,
            ConstraintLayout sectionThreeLayout, FontTextView countText, LinearLayout listContainer,
            FontTextView emptyText, ScrollView scrollContainer) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.addressText = addressText;
        this.searchButton = searchButton;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.detailsLayout = detailsLayout;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.messageInput = messageInput;
        this.postcodeInput = postcodeInput;
        this.suburbInput = suburbInput;
        this.statusText = statusText;
        this.photoImage = photoImage;
        this.captionText = captionText;
        this.footerText = footerText;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.sectionOneLayout = sectionOneLayout;
        this.sectionTwoLayout = sectionTwoLayout;
        this.sectionThreeLayout = sectionThreeLayout;
        this.countText = countText;
        this.listContainer = listContainer;
        this.emptyText = emptyText;
        this.scrollContainer = scrollContainer;
    }

    /**
     * Requires the root of the inflated form layout. It is cast to ConstraintLayout before any
     * lookup, so a root of another type fails with ClassCastException ahead of every missing-view
     * check. Each call builds a new object, so binding the same view twice yields two wrappers
     * over the same views.
     */
    public static FormScreenBinding bind(View view) {
        final ConstraintLayout rootLayout = (ConstraintLayout) view;
        // Each block follows one pattern: read the ID, search the root's descendants for it, cast
        // the result to the field type, and throw if nothing was found.
        final int formScreenTitleText = au.com.evtevik.ResourceIds.formScreenTitleText;
        // findChildViewById returns null when no descendant has the ID, and also when the root is
        // not a ViewGroup. Casting null succeeds, so the null check below catches both cases.
        final FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(view, formScreenTitleText);
        if (titleText == null) {
            // The message names the missing view by its full resource name. For example, a form
            // with no title view fails here naming formScreenTitleText, and no later lookup runs.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenTitleText)));
        }
        final int formScreenSubtitleText = au.com.evtevik.ResourceIds.formScreenSubtitleText;
        final FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(view, formScreenSubtitleText);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenSubtitleText)));
        }
        final int formScreenPriceText = au.com.evtevik.ResourceIds.formScreenPriceText;
        final FontTextView priceText = (FontTextView) ViewBindings.findChildViewById(view, formScreenPriceText);
        if (priceText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenPriceText)));
        }
        final int formScreenAddressText = au.com.evtevik.ResourceIds.formScreenAddressText;
        final FontTextView addressText = (FontTextView) ViewBindings.findChildViewById(view, formScreenAddressText);
        if (addressText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenAddressText)));
        }
        // Lookups run in the order the fields are declared, so when several views are missing the
        // exception names the earliest one in this sequence.
        final int formScreenSearchButton = au.com.evtevik.ResourceIds.formScreenSearchButton;
        final FontButton searchButton = (FontButton) ViewBindings.findChildViewById(view, formScreenSearchButton);
        if (searchButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenSearchButton)));
        }
        final int formScreenLabel1 = au.com.evtevik.ResourceIds.formScreenLabel1;
        final FontTextView label1 = (FontTextView) ViewBindings.findChildViewById(view, formScreenLabel1);
        if (label1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenLabel1)));
        }
        final int formScreenLabel2 = au.com.evtevik.ResourceIds.formScreenLabel2;
        final FontTextView label2 = (FontTextView) ViewBindings.findChildViewById(view, formScreenLabel2);
        if (label2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenLabel2)));
        }
        final int formScreenLabel3 = au.com.evtevik.ResourceIds.formScreenLabel3;
        final FontTextView label3 = (FontTextView) ViewBindings.findChildViewById(view, formScreenLabel3);
        if (label3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenLabel3)));
        }
        final int formScreenLabel4 = au.com.evtevik.ResourceIds.formScreenLabel4;
        final FontTextView label4 = (FontTextView) ViewBindings.findChildViewById(view, formScreenLabel4);
        if (label4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenLabel4)));
        }
        // detailsLayout and the three section layouts are searched from the root like every other
        // view. A view nested inside them is still found, so nesting in the layout does not change
        // how a lookup is done here.
        final int formScreenDetailsLayout = au.com.evtevik.ResourceIds.formScreenDetailsLayout;
        final ConstraintLayout detailsLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, formScreenDetailsLayout);
        if (detailsLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenDetailsLayout)));
        }
        final int formScreenNameInput = au.com.evtevik.ResourceIds.formScreenNameInput;
        final FontEditText nameInput = (FontEditText) ViewBindings.findChildViewById(view, formScreenNameInput);
        if (nameInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenNameInput)));
        }
        final int formScreenEmailInput = au.com.evtevik.ResourceIds.formScreenEmailInput;
        final FontEditText emailInput = (FontEditText) ViewBindings.findChildViewById(view, formScreenEmailInput);
        if (emailInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenEmailInput)));
        }
        final int formScreenPhoneInput = au.com.evtevik.ResourceIds.formScreenPhoneInput;
        final FontEditText phoneInput = (FontEditText) ViewBindings.findChildViewById(view, formScreenPhoneInput);
        if (phoneInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenPhoneInput)));
        }
        final int formScreenMessageInput = au.com.evtevik.ResourceIds.formScreenMessageInput;
        final FontEditText messageInput = (FontEditText) ViewBindings.findChildViewById(view, formScreenMessageInput);
        if (messageInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenMessageInput)));
        }
        final int formScreenPostcodeInput = au.com.evtevik.ResourceIds.formScreenPostcodeInput;
        final FontEditText postcodeInput = (FontEditText) ViewBindings.findChildViewById(view, formScreenPostcodeInput);
        if (postcodeInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenPostcodeInput)));
        }
        final int formScreenSuburbInput = au.com.evtevik.ResourceIds.formScreenSuburbInput;
        final FontEditText suburbInput = (FontEditText) ViewBindings.findChildViewById(view, formScreenSuburbInput);
        if (suburbInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenSuburbInput)));
        }
        final int formScreenStatusText = au.com.evtevik.ResourceIds.formScreenStatusText;
        final FontTextView statusText = (FontTextView) ViewBindings.findChildViewById(view, formScreenStatusText);
        if (statusText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenStatusText)));
        }
        // photoImage is cast to the platform ImageView rather than a custom type, so any ImageView
        // subclass satisfies it.
        final int formScreenPhotoImage = au.com.evtevik.ResourceIds.formScreenPhotoImage;
        final ImageView photoImage = (ImageView) ViewBindings.findChildViewById(view, formScreenPhotoImage);
        if (photoImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenPhotoImage)));
        }
        final int formScreenCaptionText = au.com.evtevik.ResourceIds.formScreenCaptionText;
        final FontTextView captionText = (FontTextView) ViewBindings.findChildViewById(view, formScreenCaptionText);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenCaptionText)));
        }
        final int formScreenFooterText = au.com.evtevik.ResourceIds.formScreenFooterText;
        final FontTextView footerText = (FontTextView) ViewBindings.findChildViewById(view, formScreenFooterText);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenFooterText)));
        }
        // No cast is applied to the dividers; the null check is the only requirement on them.
        final int formScreenDividerOne = au.com.evtevik.ResourceIds.formScreenDividerOne;
        final View dividerOne = ViewBindings.findChildViewById(view, formScreenDividerOne);
        if (dividerOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenDividerOne)));
        }
        final int formScreenDividerTwo = au.com.evtevik.ResourceIds.formScreenDividerTwo;
        final View dividerTwo = ViewBindings.findChildViewById(view, formScreenDividerTwo);
        if (dividerTwo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenDividerTwo)));
        }
        final int formScreenSectionOneLayout = au.com.evtevik.ResourceIds.formScreenSectionOneLayout;
        final ConstraintLayout sectionOneLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, formScreenSectionOneLayout);
        if (sectionOneLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenSectionOneLayout)));
        }
        final int formScreenSectionTwoLayout = au.com.evtevik.ResourceIds.formScreenSectionTwoLayout;
        final ConstraintLayout sectionTwoLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, formScreenSectionTwoLayout);
        if (sectionTwoLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenSectionTwoLayout)));
        }
        final int formScreenSectionThreeLayout = au.com.evtevik.ResourceIds.formScreenSectionThreeLayout;
        final ConstraintLayout sectionThreeLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, formScreenSectionThreeLayout);
        if (sectionThreeLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenSectionThreeLayout)));
        }
        final int formScreenCountText = au.com.evtevik.ResourceIds.formScreenCountText;
        final FontTextView countText = (FontTextView) ViewBindings.findChildViewById(view, formScreenCountText);
        if (countText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenCountText)));
        }
        // listContainer is bound as a LinearLayout. bind adds no children to it, so it holds only
        // what the layout defines until other code fills it.
        final int formScreenListContainer = au.com.evtevik.ResourceIds.formScreenListContainer;
        final LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(view, formScreenListContainer);
        if (listContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenListContainer)));
        }
        final int formScreenEmptyText = au.com.evtevik.ResourceIds.formScreenEmptyText;
        final FontTextView emptyText = (FontTextView) ViewBindings.findChildViewById(view, formScreenEmptyText);
        if (emptyText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenEmptyText)));
        }
        // The scroll container is looked up last, so a form that lacks only this view still
        // performs every earlier lookup before failing.
        final int formScreenScrollContainer = au.com.evtevik.ResourceIds.formScreenScrollContainer;
        final ScrollView scrollContainer = (ScrollView) ViewBindings.findChildViewById(view, formScreenScrollContainer);
        if (scrollContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(formScreenScrollContainer)));
        }
        // The thirty-one arguments follow the constructor's parameter order. rootLayout appears as
        // both the first and second argument, which is what makes contentLayout the root.
        return new FormScreenBinding(rootLayout, rootLayout, titleText, subtitleText, priceText, addressText, searchButton, label1, label2, label3, label4, detailsLayout, nameInput, emailInput, phoneInput, messageInput, postcodeInput, suburbInput, statusText, photoImage, captionText, footerText, dividerOne, dividerTwo, sectionOneLayout, sectionTwoLayout, sectionThreeLayout, countText, listContainer, emptyText, scrollContainer);

    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere; the caller must add getRoot() to a hierarchy itself.
     */
    public static FormScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added with
     * parent.addView.
     */
    public static FormScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false for attachToRoot makes inflate return the new layout root rather than
        // parent, and bind needs that root. When parent is given, it only supplies layout params.
        final View root = inflater.inflate(au.com.evtevik.LayoutIds.ListingLayoutId, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation keeps the returned view equal to the layout root,
            // whether or not it is attached.
            parent.addView(root);
        }
        // Binding happens after any attach, so if a lookup fails the exception is thrown with the
        // root already added to parent.
        return bind(root);

    }

    /**
     * Returns the view that was given to bind or produced by inflate; it is the same object as
     * contentLayout.
     */
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
