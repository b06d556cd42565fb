/*
 * Holds typed references to a contact card whose root is a LinearLayout, through thirteen public
 * view fields. inflate creates the view from LayoutIds.contactCard, adds it to a parent if asked,
 * and passes it to bind. bind resolves twelve children by id in a fixed order and throws at the
 * first one that is absent. infoLayout is taken from the root itself rather than looked up, so it
 * and getRootView() refer to the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class ContactCardBinding {
    /**
     * Returned by getRootView(). It is set from the same cast of the bound view as infoLayout.
     */
    private final LinearLayout rootView;

    public final View headerDivider;

    public final ConstraintLayout contentLayout;

    public final LinearLayout infoLayout;

    public final FontTextView nameText;

    public final ImageView photoImage;

    public final FontTextView phoneText;

    public final ImageView iconImage;

    public final FontTextView emailText;

    public final LinearLayout actionsLayout;

    public final FontTextView agencyText;

    public final FontTextView officeText;

    public final FontTextView roleText;

    public final View footerDivider;

    private ContactCardBinding(LinearLayout rootView, View headerDivider, ConstraintLayout contentLayout,
            LinearLayout infoLayout, FontTextView nameText, ImageView photoImage, FontTextView phoneText,
            ImageView iconImage, FontTextView emailText, LinearLayout actionsLayout, FontTextView agencyText,
            FontTextView officeText, FontTextView roleText, View footerDivider) {
        this.rootView = rootView;
        this.headerDivider = headerDivider;
        this.contentLayout = contentLayout;
        this.infoLayout = infoLayout;
        this.nameText = nameText;
        this.photoImage = photoImage;
        this.phoneText = phoneText;
        this.iconImage = iconImage;
        this.emailText = emailText;
        this.actionsLayout = actionsLayout;
        this.agencyText = agencyText;
        this.officeText = officeText;
        this.roleText = roleText;
        this.footerDivider = footerDivider;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * rootView must be a LinearLayout, since it is cast twice: once for infoLayout and once for
     * the holder's root. The first cast comes after two lookups, so a wrong root type shows up as
     * ClassCastException only when headerDivider and contentLayout both exist.
     */
    public static ContactCardBinding bind(View rootView) {
        // Each lookup records its id first, so the error below names the first missing view.
        View headerDivider;
        ConstraintLayout contentLayout;
        LinearLayout infoLayout;
        FontTextView nameText;
        ImageView photoImage;
        FontTextView phoneText;
        ImageView iconImage;
        FontTextView emailText;
        View footerDivider;
        int id;
        // The only normal way out of this labeled block is the return at its end. Each failed
        // lookup breaks out to the throw with id still naming the view that was missing. When
        // several are absent, the one earliest in this order is reported.
        missingId: {
            id = ResourceIds.contactHeaderDivider;
            // The result is kept as a plain View with no cast, so any view type that carries this
            // id is accepted. footerDivider is handled the same way.
            headerDivider = ViewBindings.findChildViewById(rootView, id);
            if (headerDivider == null) {
                break missingId;
            }
            id = ResourceIds.contactContentLayout;
            contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            // No lookup is done here, so id keeps the content layout id. The throw reports that id
            // only if that lookup itself failed.
            infoLayout = (LinearLayout) rootView;
            id = ResourceIds.contactNameText;
            nameText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = ResourceIds.contactPhotoImage;
            photoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (photoImage == null) {
                break missingId;
            }
            id = ResourceIds.contactPhoneText;
            phoneText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (phoneText == null) {
                break missingId;
            }
            id = ResourceIds.contactIconImage;
            iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = ResourceIds.contactEmailText;
            emailText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (emailText == null) {
                break missingId;
            }
            LinearLayout actionsLayout;
            FontTextView agencyText;
            FontTextView officeText;
            FontTextView roleText;
            id = ResourceIds.contactActionsLayout;
            actionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (actionsLayout == null) {
                break missingId;
            }
            id = ResourceIds.contactAgencyText;
            agencyText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (agencyText == null) {
                break missingId;
            }
            id = ResourceIds.contactOfficeText;
            officeText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (officeText == null) {
                break missingId;
            }
            id = ResourceIds.contactRoleText;
            roleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (roleText == null) {
                break missingId;
            }
            id = ResourceIds.contactFooterDivider;
            footerDivider = ViewBindings.findChildViewById(rootView, id);
            if (footerDivider == null) {
                break missingId;
            }
            // This is reached only when all twelve lookups have succeeded. The argument order must
            // match the constructor exactly, because several neighbouring parameters share the
            // FontTextView type and a swap would still compile.
            return new ContactCardBinding((LinearLayout) rootView, headerDivider, contentLayout, infoLayout, nameText, photoImage, phoneText, iconImage, emailText, actionsLayout, agencyText, officeText, roleText, footerDivider);
        }
        // getResourceName turns the int id into its package:type/entry name, so the message names
        // the view instead of giving a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The view is inflated with attachToParent false so the parent contributes only layout params,
     * and addView runs only when asked; parent must then be non-null. bind runs last, so the view
     * may already be attached when a missing child throws.
     */
    public static ContactCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.contactCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
