/*
 * Binds the search filter layout, whose root is a RelativeLayout rather than the ConstraintLayout
 * every other binding here uses. inflate builds the tree, and bind looks up four texts, two
 * containers and a frame by ID, in constructor order. The first missing view ends bind with a
 * NullPointerException naming its ID. Otherwise every field is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.LayoutResourceIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

public final class SearchFilterBinding {
    /**
     * Typed RelativeLayout because bind casts the root view to it, so the layout's root element
     * must be a RelativeLayout or that cast throws.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final FontTextView firstText;

    @NonNull
    public final FontTextView secondText;

    @NonNull
    public final FontTextView thirdText;

    @NonNull
    public final ConstraintLayout firstContainer;

    @NonNull
    public final ConstraintLayout secondContainer;

    @NonNull
    public final FontTextView fourthText;

    @NonNull
    public final FrameLayout frameContainer;

    private SearchFilterBinding(@NonNull RelativeLayout root,
            @NonNull FontTextView firstText, @NonNull FontTextView secondText,
            @NonNull FontTextView thirdText, @NonNull ConstraintLayout firstContainer,
            @NonNull ConstraintLayout secondContainer, @NonNull FontTextView fourthText,
            @NonNull FrameLayout frameContainer) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.fourthText = fourthText;
        this.frameContainer = frameContainer;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static SearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root gets no layout params from a parent and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so a given parent only supplies layout params; attaching is done
        // in the next step.
        View root = inflater.inflate(LayoutResourceIds.search_filter, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchFilterBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below.
        int id;
        missingId: {
            // fourth_text is checked after both containers, so if first_container and fourth_text
            // are both absent, first_container is the one named.
            id = ResourceIds.first_text;
            FontTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = ResourceIds.second_text;
            FontTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = ResourceIds.third_text;
            FontTextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = ResourceIds.first_container;
            ConstraintLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
            if (firstContainer == null) {
                break missingId;
            }

            id = ResourceIds.second_container;
            ConstraintLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
            if (secondContainer == null) {
                break missingId;
            }

            id = ResourceIds.fourth_text;
            // If a view with this ID is not a FontTextView, this assignment throws
            // ClassCastException before the null check.
            FontTextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            id = ResourceIds.frame_container;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            // The root is cast only after all seven lookups pass, so a root of the wrong type
            // fails here rather than earlier.
            return new SearchFilterBinding((RelativeLayout) rootView, firstText, secondText,
                    thirdText, firstContainer, secondContainer, fourthText, frameContainer);
        }
        // Reached only through a break, with id naming the view that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
