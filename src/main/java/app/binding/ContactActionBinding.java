/*
 * Binds a view tree whose root is a ConstraintLayout to typed references for a button, two font
 * text views, a details LinearLayout and a label TextView. The caller passes an already-inflated
 * view to bind. bind looks up each child by id, casts it to its expected type and hands all six
 * views to the private constructor. If any child is absent, bind throws an exception naming its
 * id, so a returned binding never holds a null field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;

public final class ContactActionBinding {
    /**
     * Private and exposed only through getRoot; it is the same view that was passed to bind, cast
     * to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final FontTextView titleText;

    @NonNull
    public final FontTextView valueText;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private ContactActionBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton actionButton, @NonNull FontTextView titleText,
            @NonNull LinearLayout detailsLayout, @NonNull FontTextView valueText,
            @NonNull TextView labelText) {
        this.root = rootView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.detailsLayout = detailsLayout;
        this.valueText = valueText;
        this.labelText = labelText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ContactActionBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one breaks out to the error below.
        int id;
        // The id is reassigned just before each lookup, so after a break it still holds the id
        // that failed. For example, if details_layout is absent, the first two lookups succeed and
        // the message names details_layout rather than an earlier id.
        missingId: {
            id = R.id.contact_action_button;
            AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.contact_title_text;
            FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.details_layout;
            LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            id = R.id.value_text;
            FontTextView valueText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the view is not a ConstraintLayout. The
            // casts on the children fail the same way if an id resolves to a view of another type,
            // instead of taking the missing-view path.
            return new ContactActionBinding((ConstraintLayout) rootView, actionButton, titleText,
                    detailsLayout, valueText, labelText);
        }
        // Reached only through a break; getResourceName turns the numeric id into its resource
        // name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
