/*
 * Binds the photo-card layout. bind looks up three images, a LinearLayout and two text views by
 * ID, stops at the first one that is missing, and returns them together with the ConstraintLayout
 * root. The root is held twice, as root and as photoCardLayout. There is no inflate method, so
 * callers supply a view that is already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.View.FontTextView;
import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class PhotoCardBinding {
    private final ConstraintLayout root;
    public final ImageView firstImage;
    public final LinearLayout linearLayout;
    /**
     * The root view itself, not a child; the same object getRoot returns.
     */
    public final ConstraintLayout photoCardLayout;
    public final FontTextView firstText;
    public final FontTextView secondText;
    public final ImageView secondImage;
    public final ImageView thirdImage;

    private PhotoCardBinding(ConstraintLayout root, ImageView firstImage, LinearLayout linearLayout, ConstraintLayout photoCardLayout, FontTextView firstText, FontTextView secondText, ImageView secondImage, ImageView thirdImage) {
        this.root = root;
        this.firstImage = firstImage;
        this.linearLayout = linearLayout;
        this.photoCardLayout = photoCardLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
    }

    /**
     * Checks run firstImage, linearLayout, firstText, secondText, secondImage, thirdImage. At the
     * first null, the matching ID is stored in id and the nested ifs unwind to the throw. Example:
     * if only secondImage is absent, firstImage through secondText are found and the message names
     * ResourceIds.photoCardSecondImage.
     */
    public static PhotoCardBinding bind(View rootView) {
        int id = ResourceIds.photoCardFirstImage;
        ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (firstImage != null) {
            int linearLayoutId = ResourceIds.photoCardLinearLayout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, linearLayoutId);
            if (linearLayout != null) {
                // Cast after the first two lookups succeed; a root of another type throws
                // ClassCastException here, so later missing children are never reported.
                ConstraintLayout photoCardLayout = (ConstraintLayout) rootView;
                int firstTextId = ResourceIds.photoCardFirstText;
                FontTextView firstText = (FontTextView) ViewBindings.findChildViewById(rootView, firstTextId);
                if (firstText != null) {
                    int secondTextId = ResourceIds.photoCardSecondText;
                    FontTextView secondText = (FontTextView) ViewBindings.findChildViewById(rootView, secondTextId);
                    if (secondText != null) {
                        int secondImageId = ResourceIds.photoCardSecondImage;
                        ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, secondImageId);
                        if (secondImage != null) {
                            int thirdImageId = ResourceIds.photoCardThirdImage;
                            ImageView thirdImage = (ImageView) ViewBindings.findChildViewById(rootView, thirdImageId);
                            if (thirdImage != null) {
                                return new PhotoCardBinding(photoCardLayout, firstImage, linearLayout, photoCardLayout, firstText, secondText, secondImage, thirdImage);
                            }
                            // Only thirdImage was missing.
                            id = thirdImageId;
                        } else {
                            id = secondImageId;
                        }
                    } else {
                        id = secondTextId;
                    }
                } else {
                    id = firstTextId;
                }
            } else {
                id = linearLayoutId;
            }
        }
        // Reached from every failed branch; if the very first lookup failed, id still holds the
        // firstImage ID.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
