/*
 * Binds the main screen layout, whose ConstraintLayout root holds a coordinator, top and bottom
 * frames, three containers, a toolbar, a progress area and a recycler view. inflate builds the
 * tree from the layout resource and passes the root to bind. bind looks each view up by ID and
 * wraps the toolbar and progress section roots in nested bindings as soon as they are found. Every
 * lookup except containerThree is required, and the first missing one ends bind with a
 * NullPointerException naming its ID. containerThree may be null, so callers must check it before
 * use.
 */
package app.binding;

import evtevik.support.v4.widget.RefreshProgressBar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.LayoutResourceIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

public final class MainScreenBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final ConstraintLayout containerOne;

    @NonNull
    public final ConstraintLayout containerTwo;

    /**
     * The only nullable field: bind stores whatever its lookup returns, which is null when the
     * layout has no view with this ID.
     */
    @Nullable
    public final ConstraintLayout containerThree;

    @NonNull
    public final FrameLayout frameBottom;

    @NonNull
    public final FrameLayout frameTop;

    /**
     * Holds a nested binding built from the toolbar's root view, so toolbar children are reached
     * through it rather than through this class.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final RelativeLayout progressLayout;

    @NonNull
    public final FontTextView firstLabel;

    @NonNull
    public final FontTextView secondLabel;

    /**
     * A nested binding made from the progress section's root, built before the progress bar and
     * recycler view are looked up.
     */
    @NonNull
    public final ProgressSectionBinding progressSection;

    @NonNull
    public final RefreshProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Parameter order differs from field order: frameTop comes right after coordinator. bind
     * passes arguments in this sequence, and same-typed neighbours such as the containers would
     * not be caught by the compiler if swapped.
     */
    private MainScreenBinding(@NonNull ConstraintLayout root,
            @NonNull CoordinatorLayout coordinator, @NonNull FrameLayout frameTop,
            @NonNull ConstraintLayout containerOne, @NonNull ConstraintLayout containerTwo,
            @Nullable ConstraintLayout containerThree, @NonNull FrameLayout frameBottom,
            @NonNull ToolbarBinding toolbar, @NonNull RelativeLayout progressLayout,
            @NonNull FontTextView firstLabel, @NonNull FontTextView secondLabel,
            @NonNull ProgressSectionBinding progressSection, @NonNull RefreshProgressBar progressBar,
            @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.coordinator = coordinator;
        this.containerOne = containerOne;
        this.containerTwo = containerTwo;
        this.containerThree = containerThree;
        this.frameBottom = frameBottom;
        this.frameTop = frameTop;
        this.toolbar = toolbar;
        this.progressLayout = progressLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.progressSection = progressSection;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params; adding the view is the
        // next step's job.
        View root = inflater.inflate(LayoutResourceIds.main_screen, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainScreenBinding bind(@NonNull View rootView) {
        // Any missing required view breaks out to the error below.
        int id;
        missingId: {
            // Lookups follow the constructor's parameter order, and the first view absent in that
            // order is the one named in the error.
            id = ResourceIds.coordinator;
            CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
            if (coordinator == null) {
                break missingId;
            }

            id = ResourceIds.frame_top;
            FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
            if (frameTop == null) {
                break missingId;
            }

            id = ResourceIds.container_one;
            ConstraintLayout containerOne = ViewBindings.findChildViewById(rootView, id);
            if (containerOne == null) {
                break missingId;
            }

            id = ResourceIds.container_two;
            ConstraintLayout containerTwo = ViewBindings.findChildViewById(rootView, id);
            if (containerTwo == null) {
                break missingId;
            }

            // Optional view, may be null.
            ConstraintLayout containerThree = ViewBindings.findChildViewById(rootView,
                    ResourceIds.container_three);

            // id is never set to container_three, so it moves straight from container_two to
            // frame_bottom, and an absent containerThree can never reach the throw.
            id = ResourceIds.frame_bottom;
            FrameLayout frameBottom = ViewBindings.findChildViewById(rootView, id);
            if (frameBottom == null) {
                break missingId;
            }

            id = ResourceIds.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // ToolbarBinding.bind runs before the remaining lookups, so anything it throws comes
            // ahead of any later missing ID.
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            id = ResourceIds.progress_layout;
            RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }

            id = ResourceIds.first_label;
            FontTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = ResourceIds.second_label;
            FontTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = ResourceIds.progress_section;
            View progressSection = ViewBindings.findChildViewById(rootView, id);
            if (progressSection == null) {
                break missingId;
            }
            ProgressSectionBinding binding_progressSection = ProgressSectionBinding.bind(progressSection);

            id = ResourceIds.progress_bar;
            // If a view with this ID is not a RefreshProgressBar, this assignment throws
            // ClassCastException before the null check.
            RefreshProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ResourceIds.main_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup, so a root of another type gets
            // through all the lookups and then fails with ClassCastException.
            return new MainScreenBinding((ConstraintLayout) rootView, coordinator, frameTop,
                    containerOne, containerTwo, containerThree, frameBottom, binding_toolbar, progressLayout,
                    firstLabel, secondLabel, binding_progressSection, progressBar, recyclerView);
        }
        // Reached only by a break, with id naming the required view that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
