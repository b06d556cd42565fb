/*
 * Binds an agent card layout's views to typed final fields. inflate builds the view from
 * LayoutIds.agentCard and passes its root to bind. bind looks up five children by id in a fixed
 * order and throws at the first one it cannot find; otherwise it builds the holder. bodyLayout is
 * not looked up: it is the root view itself, cast to ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class AgentCardBinding2 {
    private final ConstraintLayout rootView;

    public final LinearLayout headerLayout;

    public final ImageView avatarImage;

    public final ImageView logoImage;

    public final ConstraintLayout bodyLayout;

    public final TextView nameText;

    public final TextView detailText;

    private AgentCardBinding2(ConstraintLayout rootView, LinearLayout headerLayout, ImageView avatarImage,
            ImageView logoImage, ConstraintLayout bodyLayout, TextView nameText, TextView detailText) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.avatarImage = avatarImage;
        this.logoImage = logoImage;
        this.bodyLayout = bodyLayout;
        this.nameText = nameText;
        this.detailText = detailText;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * rootView must be a ConstraintLayout, because both bodyLayout and the holder's root are casts
     * of it. With any other type the first cast, made after three successful lookups, throws
     * ClassCastException instead of the missing-view error.
     */
    public static AgentCardBinding2 bind(View rootView) {
        // Each lookup records its id first, so the error below names the first missing view.
        LinearLayout headerLayout;
        ImageView avatarImage;
        ImageView logoImage;
        ConstraintLayout bodyLayout;
        TextView nameText;
        TextView detailText;
        int id;
        // The return at the end is the only normal exit from this labeled block. Every failed
        // lookup breaks out to the throw after the block, and id still holds the view that was not
        // found.
        missingId: {
            id = ResourceIds.cardContainer;
            headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            id = ResourceIds.agentAvatarImage;
            avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }
            id = ResourceIds.agentLogoImage;
            logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }
            // No lookup is done here, so id still holds the logo id. bodyLayout and getRootView()
            // return the same object.
            bodyLayout = (ConstraintLayout) rootView;
            id = ResourceIds.agentNameText;
            nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = ResourceIds.agentDetailText;
            detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            return new AgentCardBinding2((ConstraintLayout) rootView, headerLayout, avatarImage, logoImage, bodyLayout, nameText, detailText);
        }
        // getResourceName returns the full package:type/entry name, so the message shows the
        // layout id rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The view is inflated unattached so the parent only supplies layout params, then added by
     * hand when asked, which needs a non-null parent. bind runs after addView, so a missing view
     * throws while the view is already attached.
     */
    public static AgentCardBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.agentCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
