/*
 * Binds a ConstraintLayout root that holds a title and a subtitle text view. It is reached either
 * through bind on an existing view or through inflateWithParent, which inflates the two_text
 * layout and then calls bind. layout is the root itself, so layout and getRoot return the same
 * object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;

public final class TwoTextBinding2 {
    private final ConstraintLayout rootView;

    public final ConstraintLayout layout;
    public final FontTextView subtitleView;
    public final FontTextView titleView;

    private TwoTextBinding2(
            final ConstraintLayout rootView,
            final FontTextView titleView,
            final ConstraintLayout layout,
            final FontTextView subtitleView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.layout = layout;
        this.subtitleView = subtitleView;
    }

    /**
     * The title is checked first, so a root missing both text views reports two_text_title.
     */
    public static TwoTextBinding2 bind(@NonNull final View rootView) {
        // A missing child view breaks out with its id to the exception below.
        int id;
        missingId:
        {
            final FontTextView titleView = ViewBindings.findChildViewById(rootView,
                    R.id.two_text_title);
            if (titleView == null) {
                id = R.id.two_text_title;
                break missingId;
            }

            // The cast sits between the two lookups. A root missing two_text_title reports that
            // id, while a wrongly typed root with a title present fails here with
            // ClassCastException before the subtitle is checked.
            final ConstraintLayout layout = (ConstraintLayout) rootView;

            final FontTextView subtitleView = ViewBindings.findChildViewById(rootView,
                    R.id.two_text_subtitle);
            if (subtitleView == null) {
                id = R.id.two_text_subtitle;
                break missingId;
            }

            return new TwoTextBinding2((ConstraintLayout) rootView, titleView, layout,
                    subtitleView);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TwoTextBinding2 inflateWithParent(@NonNull final LayoutInflater inflater,
                                                    @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent supplies layout params only; adding the view happens below, so the returned
        // binding wraps the same view either way.
        final View view = inflater.inflate(R.layout.two_text, parent, false);
        // Requires a non-null parent when attachToParent is true, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(view);
        }
        // Binding runs after any attach, so a view missing a child can already be in parent when
        // the exception is thrown.
        return bind(view);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
