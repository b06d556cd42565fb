/*
 * Binds a LinearLayout holding a title and a subtitle text view. It works either on a view the
 * caller already has or on one it inflates from the linear_text layout. inflateWithParent inflates
 * the view, optionally attaches it, then hands it to bind, which checks both children and only
 * then casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;

public final class LinearTextBinding {
    private final LinearLayout rootView;

    public final FontTextView subtitleView;
    public final FontTextView titleView;

    private LinearTextBinding(
            final LinearLayout rootView,
            final FontTextView titleView,
            final FontTextView subtitleView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * The title is checked before the subtitle; if both are missing, the message names
     * linear_text_title.
     */
    public static LinearTextBinding bind(@NonNull final View rootView) {
        // A missing child view breaks out with its id to the exception below.
        int id;
        missingId:
        {
            final FontTextView titleView = ViewBindings.findChildViewById(rootView,
                    R.id.linear_text_title);
            if (titleView == null) {
                id = R.id.linear_text_title;
                break missingId;
            }

            final FontTextView subtitleView = ViewBindings.findChildViewById(rootView,
                    R.id.linear_text_subtitle);
            if (subtitleView == null) {
                id = R.id.linear_text_subtitle;
                break missingId;
            }

            // The root cast comes last, so a missing child is reported before a root of the wrong
            // type.
            return new LinearTextBinding((LinearLayout) rootView, titleView, subtitleView
            );
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LinearTextBinding inflateWithParent(@NonNull final LayoutInflater inflater,
                                                      @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent without adding the view. Attaching is left to the explicit step below.
        final View view = inflater.inflate(R.layout.linear_text, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
