/*
 * Binds the coordinator screen layout. bind resolves its children by ID, hands the toolbar and
 * image-card subtrees to ToolbarBinding.bind and ImageCardBinding2.bind, and returns one object
 * that holds all of them. inflate inflates LayoutIds.coordinatorScreen, optionally attaches it to
 * a parent, and calls bind. Ten lookups are required and stop the build with an exception naming
 * the first missing ID; two are optional and may leave their fields null. The root
 * ConstraintLayout is kept both as root and as screenLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.View.FontTextView;
import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class CoordinatorScreenBinding {
    private final ConstraintLayout root;
    public final ConstraintLayout firstLayout;
    public final CoordinatorLayout coordinatorLayout;
    /**
     * Nested binding for the toolbar subtree, built from the found toolbar view rather than stored
     * as a plain view.
     */
    public final ToolbarBinding toolbar;
    public final ImageCardBinding2 imageCard;
    public final FrameLayout firstFrame;
    public final ConstraintLayout screenLayout;
    public final FrameLayout secondFrame;
    public final FrameLayout thirdFrame;
    /**
     * This field and relativeLayout are the only ones bind leaves unchecked, so callers must
     * handle null for both.
     */
    public final ConstraintLayout optionalLayout;
    public final RelativeLayout relativeLayout;
    public final RecyclerView recyclerView;
    public final FontTextView textView;
    public final ConstraintLayout lastLayout;

    private CoordinatorScreenBinding(ConstraintLayout root, ConstraintLayout firstLayout, CoordinatorLayout coordinatorLayout, ToolbarBinding toolbar, ImageCardBinding2 imageCard, FrameLayout firstFrame, ConstraintLayout screenLayout, FrameLayout secondFrame, FrameLayout thirdFrame, ConstraintLayout optionalLayout, RelativeLayout relativeLayout, RecyclerView recyclerView, FontTextView textView, ConstraintLayout lastLayout) {
        this.root = root;
        this.firstLayout = firstLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = toolbar;
        this.imageCard = imageCard;
        this.firstFrame = firstFrame;
        this.screenLayout = screenLayout;
        this.secondFrame = secondFrame;
        this.thirdFrame = thirdFrame;
        this.optionalLayout = optionalLayout;
        this.relativeLayout = relativeLayout;
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.lastLayout = lastLayout;
    }

    /**
     * Views are checked in lookup order, and each nested binding is built as soon as its view is
     * found, before the later lookups run. An exception thrown inside ToolbarBinding.bind or
     * ImageCardBinding2.bind therefore propagates unchanged, ahead of any missing view further
     * down. For example, with the toolbar and image card present but secondFrame absent, both
     * nested bindings are created, then id becomes ResourceIds.coordinatorScreenSecondFrame and
     * the throw names it.
     */
    public static CoordinatorScreenBinding bind(View rootView) {
        int id = ResourceIds.coordinatorScreenFirstLayout;
        ConstraintLayout firstLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (firstLayout != null) {
            int coordinatorId = ResourceIds.coordinatorScreenCoordinator;
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, coordinatorId);
            if (coordinatorLayout != null) {
                int toolbarId = ResourceIds.coordinatorScreenToolbar;
                View toolbarView = ViewBindings.findChildViewById(rootView, toolbarId);
                if (toolbarView != null) {
                    // Runs right after the toolbar view is found; if a later lookup fails, this
                    // result is simply not returned.
                    ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                    int imageCardId = ResourceIds.coordinatorScreenImageCard;
                    View imageCardView = ViewBindings.findChildViewById(rootView, imageCardId);
                    if (imageCardView != null) {
                        ImageCardBinding2 imageCard = ImageCardBinding2.bind(imageCardView);
                        int firstFrameId = ResourceIds.coordinatorScreenFirstFrame;
                        FrameLayout firstFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, firstFrameId);
                        if (firstFrame != null) {
                            // Cast here, after firstFrame is found; a root of another type throws
                            // ClassCastException at this point instead of a missing-ID error.
                            ConstraintLayout screenLayout = (ConstraintLayout) rootView;
                            int secondFrameId = ResourceIds.coordinatorScreenSecondFrame;
                            FrameLayout secondFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, secondFrameId);
                            if (secondFrame != null) {
                                int thirdFrameId = ResourceIds.coordinatorScreenThirdFrame;
                                FrameLayout thirdFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, thirdFrameId);
                                if (thirdFrame != null) {
                                    // Not required; may be null.
                                    ConstraintLayout optionalLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, ResourceIds.coordinatorScreenOptionalLayout);
                                    // Unchecked like the layout above; a null here still lets the
                                    // binding be built.
                                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, ResourceIds.coordinatorScreenRelativeLayout);
                                    int recyclerId = ResourceIds.coordinatorScreenRecycler;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, recyclerId);
                                    if (recyclerView != null) {
                                        int textId = ResourceIds.coordinatorScreenText;
                                        FontTextView textView = (FontTextView) ViewBindings.findChildViewById(rootView, textId);
                                        if (textView != null) {
                                            int lastLayoutId = ResourceIds.coordinatorScreenLastLayout;
                                            ConstraintLayout lastLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, lastLayoutId);
                                            if (lastLayout != null) {
                                                // screenLayout is passed twice, once as root and
                                                // once as the screenLayout field.
                                                return new CoordinatorScreenBinding(screenLayout, firstLayout, coordinatorLayout, toolbar, imageCard, firstFrame, screenLayout, secondFrame, thirdFrame, optionalLayout, relativeLayout, recyclerView, textView, lastLayout);
                                            }
                                            // lastLayout was the only missing view.
                                            id = lastLayoutId;
                                        } else {
                                            id = textId;
                                        }
                                    } else {
                                        id = recyclerId;
                                    }
                                } else {
                                    id = thirdFrameId;
                                }
                            } else {
                                id = secondFrameId;
                            }
                        } else {
                            id = firstFrameId;
                        }
                    } else {
                        id = imageCardId;
                    }
                } else {
                    id = toolbarId;
                }
            } else {
                id = coordinatorId;
            }
        }
        // id is the ID of the first failed lookup, or the firstLayout ID if the chain failed at
        // its first step.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static CoordinatorScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the screen root; when attachToParent is true,
        // parent must be non-null for addView below.
        View view = inflater.inflate(LayoutIds.coordinatorScreen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
