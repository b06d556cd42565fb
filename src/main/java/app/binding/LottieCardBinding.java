/*
 * Binds a card whose root is a ConstraintLayout, holding a title, a subtitle, a Lottie animation
 * and an icon. bind looks up four children in a fixed order, reuses the root as contentLayout, and
 * throws a NullPointerException naming the first child not found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBindings;

public final class LottieCardBinding {
    private final ConstraintLayout root;

    public final FontTextView titleText;

    public final FontTextView subtitleText;

    public final ConstraintLayout contentLayout;

    public final LottieAnimationView animationView;

    public final ImageView iconImage;

    private LottieCardBinding(ConstraintLayout root, FontTextView titleText,
            FontTextView subtitleText, ConstraintLayout contentLayout,
            LottieAnimationView animationView, ImageView iconImage) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.animationView = animationView;
        this.iconImage = iconImage;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Precondition: rootView must be a ConstraintLayout. The cast after the subtitle lookup throws
     * a ClassCastException for any other type.
     */
    public static LottieCardBinding bind(View rootView) {
        int id;
        missingView: {
            // The titleText and subtitleText fields come from the cardTitleText and
            // cardSubtitleText IDs, not from IDs with the field names.
            id = ResourceIds.cardTitleText;
            FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingView;
            }

            id = ResourceIds.cardSubtitleText;
            FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingView;
            }

            // The root is reused rather than searched for, since the child search does not match
            // the view it starts from.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ResourceIds.animationView;
            LottieAnimationView animationView =
                    (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingView;
            }

            id = ResourceIds.iconImage;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingView;
            }

            return new LottieCardBinding((ConstraintLayout) rootView, titleText, subtitleText,
                    contentLayout, animationView, iconImage);
        }
        // id still holds the ID of the failed lookup, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
