/*
 * Binds the views of a gallery layout under a ConstraintLayout root: several panels, images,
 * cards, dividers and a tag row. The static bind method is the only way to create an instance. It
 * looks up each child by id in a fixed order, casts it to the declared type, and stops at the
 * first id it cannot find, throwing with that id's resource name. Successful lookups go to the
 * private constructor, which stores them in final public fields. The class never inflates anything
 * itself, so callers must supply a root view that is already built.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class GalleryBinding2 {
    /**
     * Set only from the view given to bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootLayout;

    public final ConstraintLayout firstPanel;

    public final ConstraintLayout secondPanel;

    public final ImageView imageOne;

    /**
     * Both dividers are held as plain View, so any widget with these ids is accepted without a
     * cast.
     */
    public final View dividerOne;

    public final View dividerTwo;

    public final LinearLayout tagsLayout;

    public final ImageView imageTwo;

    public final CardView cardOne;

    public final ImageView imageThree;

    public final ConstraintLayout thirdPanel;

    public final CardView cardTwo;

    public final ImageView imageFour;

    public final ConstraintLayout fourthPanel;

    private GalleryBinding2(
            ConstraintLayout rootLayout,
            ConstraintLayout firstPanel,
            ConstraintLayout secondPanel,
            ImageView imageOne,
            View dividerOne,
            View dividerTwo,
            LinearLayout tagsLayout,
            ImageView imageTwo,
            CardView cardOne,
            ImageView imageThree,
            ConstraintLayout thirdPanel,
            CardView cardTwo,
            ImageView imageFour,
            ConstraintLayout fourthPanel) {
        this.rootLayout = rootLayout;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.imageOne = imageOne;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.tagsLayout = tagsLayout;
        this.imageTwo = imageTwo;
        this.cardOne = cardOne;
        this.imageThree = imageThree;
        this.thirdPanel = thirdPanel;
        this.cardTwo = cardTwo;
        this.imageFour = imageFour;
        this.fourthPanel = fourthPanel;
    }

    /**
     * Thirteen lookups run one after another, and each runs only if the ones before it succeeded.
     * A missing early view therefore keeps any later missing views out of the error message.
     */
    public static GalleryBinding2 bind(View rootView) {
        // id is updated before each lookup so that it names the failed lookup when the chain
        // breaks.
        int id = ResourceIds.firstPanel;
        ConstraintLayout firstPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (firstPanel != null) {
            id = ResourceIds.secondPanel;
            ConstraintLayout secondPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (secondPanel != null) {
                id = ResourceIds.imageOne;
                ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageOne != null) {
                    id = ResourceIds.dividerOne;
                    View dividerOne = ViewBindings.findChildViewById(rootView, id);
                    if (dividerOne != null) {
                        id = ResourceIds.dividerTwo;
                        View dividerTwo = ViewBindings.findChildViewById(rootView, id);
                        if (dividerTwo != null) {
                            id = ResourceIds.tagsLayout;
                            LinearLayout tagsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (tagsLayout != null) {
                                id = ResourceIds.imageTwo;
                                ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (imageTwo != null) {
                                    id = ResourceIds.cardOne;
                                    // A view with this id that is not a CardView or a subclass of
                                    // it fails the cast with ClassCastException instead of the
                                    // missing-view exception.
                                    CardView cardOne = (CardView) ViewBindings.findChildViewById(rootView, id);
                                    if (cardOne != null) {
                                        id = ResourceIds.imageThree;
                                        ImageView imageThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (imageThree != null) {
                                            id = ResourceIds.thirdPanel;
                                            ConstraintLayout thirdPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (thirdPanel != null) {
                                                id = ResourceIds.cardTwo;
                                                CardView cardTwo = (CardView) ViewBindings.findChildViewById(rootView, id);
                                                if (cardTwo != null) {
                                                    id = ResourceIds.imageFour;
                                                    ImageView imageFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (imageFour != null) {
                                                        id = ResourceIds.fourthPanel;
                                                        ConstraintLayout fourthPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (fourthPanel != null) {
                                                            // The root cast happens only after all thirteen
                                                            // children were found.
                                                            return new GalleryBinding2((ConstraintLayout) rootView, firstPanel, secondPanel, imageOne, dividerOne, dividerTwo, tagsLayout, imageTwo, cardOne, imageThree, thirdPanel, cardTwo, imageFour, fourthPanel);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if only fourthPanel is absent, the twelve earlier lookups pass, id equals
        // fourthPanel, and the message names that resource.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
