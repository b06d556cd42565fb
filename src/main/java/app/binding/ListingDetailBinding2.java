/*
 * Gives typed access to five required contact buttons under a LinearLayout root. A caller passes
 * an already-inflated view to bind, which finds each button in a fixed order and hands them to the
 * private constructor. The fields are final and set once, so they keep pointing at the views found
 * at bind time.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontButton;

import androidx.viewbinding.ViewBindings;

/**
 * Binds the contact-button row included in the profile screen.
 */
public final class ListingDetailBinding2 {
    private final LinearLayout root;

    @NonNull
    public final FontButton smsButton;

    @NonNull
    public final FontButton phoneButton;

    @NonNull
    public final FontButton emailButton;

    @NonNull
    public final FontButton websiteButton;

    @NonNull
    public final FontButton secondaryContactButton;

    private ListingDetailBinding2(LinearLayout root, @NonNull FontButton smsButton,
            @NonNull FontButton phoneButton, @NonNull FontButton emailButton,
            @NonNull FontButton websiteButton, @NonNull FontButton secondaryContactButton) {
        this.root = root;
        this.smsButton = smsButton;
        this.phoneButton = phoneButton;
        this.emailButton = emailButton;
        this.websiteButton = websiteButton;
        this.secondaryContactButton = secondaryContactButton;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ListingDetailBinding2 bind(View rootView) {
        int id;
        // id is reassigned before every lookup, so when a lookup returns null the break leaves it
        // on the missing view and the exception below reports that name. With several buttons
        // missing, only the first in this order is reported: sms, phone, email, website, secondary
        // contact.
        missingId: {
            id = ResourceIds.smsButton;
            // The cast runs on the found view, so a view with this ID that is not a FontButton
            // throws ClassCastException before the null check is reached.
            FontButton smsButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
            if (smsButton == null) {
                break missingId;
            }

            id = ResourceIds.phoneButton;
            FontButton phoneButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
            if (phoneButton == null) {
                break missingId;
            }

            id = ResourceIds.emailButton;
            FontButton emailButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
            if (emailButton == null) {
                break missingId;
            }

            id = ResourceIds.websiteButton;
            FontButton websiteButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
            if (websiteButton == null) {
                break missingId;
            }

            id = ResourceIds.secondaryContactButton;
            FontButton secondaryContactButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
            if (secondaryContactButton == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout only here, after every button has been found.
            return new ListingDetailBinding2((LinearLayout) rootView, smsButton, phoneButton,
                    emailButton, websiteButton, secondaryContactButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
