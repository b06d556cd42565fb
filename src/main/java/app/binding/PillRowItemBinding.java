/*
 * Binds a row item whose root is a ConstraintLayout, checking eight required children (two
 * layouts, four images and two FontTextViews) before building the binding. Only bind creates
 * instances, and it succeeds only when all eight are found, so every public field is non-null
 * afterwards. Callers pass in a root they have already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class PillRowItemBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout containerLayout;

    public final LinearLayout detailsLayout;

    /**
     * Not a child lookup: bind fills this with the root itself, so it and getRoot refer to the
     * same object.
     */
    public final ConstraintLayout contentLayout;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final ImageView thirdImage;

    public final ImageView fourthImage;

    public final FontTextView titleText;

    public final FontTextView firstText;

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PillRowItemBinding bind(View rootView) {
        // id mirrors each constant passed to findChildViewById just before the call, so the throw
        // at the end names the first child, in this order, that came back null; for example, a
        // missing secondImage is reported even if titleText is missing too.
        int id = ResourceIds.containerLayout;
        LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, ResourceIds.containerLayout);
        if (containerLayout != null) {
            id = ResourceIds.firstImage;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, ResourceIds.firstImage);
            if (firstImage != null) {
                id = ResourceIds.secondImage;
                ImageView secondImage = ViewBindings.findChildViewById(rootView, ResourceIds.secondImage);
                if (secondImage != null) {
                    id = ResourceIds.firstText;
                    FontTextView firstText = ViewBindings.findChildViewById(rootView, ResourceIds.firstText);
                    if (firstText != null) {
                        id = ResourceIds.detailsLayout;
                        LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, ResourceIds.detailsLayout);
                        if (detailsLayout != null) {
                            id = ResourceIds.thirdImage;
                            ImageView thirdImage = ViewBindings.findChildViewById(rootView, ResourceIds.thirdImage);
                            if (thirdImage != null) {
                                id = ResourceIds.fourthImage;
                                ImageView fourthImage = ViewBindings.findChildViewById(rootView, ResourceIds.fourthImage);
                                if (fourthImage != null) {
                                    id = ResourceIds.titleText;
                                    FontTextView titleText = ViewBindings.findChildViewById(rootView, ResourceIds.titleText);
                                    if (titleText != null) {
                                        // The root doubles as contentLayout; this cast and the one
                                        // in the constructor call throw ClassCastException if the
                                        // root is some other ViewGroup.
                                        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

                                        // Arguments follow the constructor's parameter order, not
                                        // the field declaration order, and several share a type,
                                        // so a swapped pair would still compile.
                                        return new PillRowItemBinding((ConstraintLayout) rootView, containerLayout, firstImage, secondImage, firstText, detailsLayout, thirdImage, fourthImage, titleText, contentLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only by falling out of the nested ifs; getResourceName turns id into a readable
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    private PillRowItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout containerLayout, @NonNull ImageView firstImage, @NonNull
            ImageView secondImage, @NonNull FontTextView firstText, @NonNull LinearLayout
            detailsLayout, @NonNull ImageView thirdImage, @NonNull ImageView fourthImage, @NonNull
            FontTextView titleText, @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstText = firstText;
        this.detailsLayout = detailsLayout;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
    }
}
