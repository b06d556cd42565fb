/*
 * Looks up a development card's five required views once and keeps them in final fields. inflate
 * creates the layout from LayoutIds.developmentCard and passes its root to bind. bind checks
 * headerLayout, logoImage, nameText, childListings and buildToRentButton in that order and throws
 * with the name of the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Binds a development card in the search results: a header with the development's logo and name,
 * the rows of its child listings, and the build-to-rent button.
 */
public final class DevelopmentCardBinding {
    /**
     * Typed as LinearLayout because bind casts the root after all five lookups pass. A root of any
     * other type throws ClassCastException there.
     */
    private final LinearLayout root;

    public final LinearLayout headerLayout;
    public final ImageView logoImage;
    public final FontTextView nameText;
    public final LinearLayout childListings;
    public final FontButton buildToRentButton;

    private DevelopmentCardBinding(LinearLayout root, LinearLayout headerLayout, ImageView logoImage, FontTextView nameText, LinearLayout childListings, FontButton buildToRentButton) {
        this.root = root;
        this.headerLayout = headerLayout;
        this.logoImage = logoImage;
        this.nameText = nameText;
        this.childListings = childListings;
        this.buildToRentButton = buildToRentButton;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * parent is passed to inflate only for layout params. Attaching is left to addView so the
     * returned view is the card root, and attachToParent set to true with a null parent fails at
     * addView.
     */
    public static DevelopmentCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.developmentCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DevelopmentCardBinding bind(View rootView) {
        // The labelled block lets each failed lookup break out with id still set to that view. If
        // only buildToRentButton is missing, four lookups pass and the message names
        // buildToRentButton's resource.
        int id;
        missingId: {
            id = ResourceIds.headerLayout;
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ResourceIds.logoImage;
            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = ResourceIds.nameText;
            FontTextView nameText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ResourceIds.childListings;
            LinearLayout childListings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (childListings == null) {
                break missingId;
            }

            id = ResourceIds.buildToRentButton;
            // Each cast runs right after its lookup, so a view of the wrong class with this id
            // throws ClassCastException instead of the missing-id error.
            FontButton buildToRentButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
            if (buildToRentButton == null) {
                break missingId;
            }

            return new DevelopmentCardBinding((LinearLayout) rootView, headerLayout, logoImage, nameText, childListings, buildToRentButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
