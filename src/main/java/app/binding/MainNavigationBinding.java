/*
 * Creates or binds the main screen layout: a ConstraintLayout root holding a FrameLayout content
 * area and a bottom navigation bar. The inflate overloads build the view tree from
 * LayoutIds.mainNavigation and pass it to bind. bind, also callable on a root inflated elsewhere,
 * looks up both children and throws at the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.LayoutIds;

import androidx.viewbinding.ViewBindings;

public final class MainNavigationBinding {
    private final ConstraintLayout rootView;

    /**
     * The same instance as the root: bind fills it by casting rootView, not by an id lookup.
     */
    public final ConstraintLayout contentLayout;

    public final FrameLayout contentFrame;

    public final BottomNavigationView navigationBar;

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root is created without layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainNavigationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed but attachToRoot is false, so LayoutInflater uses the parent only
        // to generate layout params; attaching is done below.
        View root = inflater.inflate(LayoutIds.mainNavigation, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since it is dereferenced
            // here.
            parent.addView(root);
        }
        // Binding happens after attachment, so a missing child throws only after the root has
        // already been added to the parent.
        return bind(root);
    }

    @NonNull
    public static MainNavigationBinding bind(View rootView) {
        // The navigation bar is checked first; if it and contentFrame are both absent, the message
        // names the navigation bar.
        int id = ResourceIds.navigationBar;
        BottomNavigationView navigationBar = ViewBindings.findChildViewById(rootView, ResourceIds.navigationBar);
        if (navigationBar != null) {
            id = ResourceIds.contentFrame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, ResourceIds.contentFrame);
            if (contentFrame != null) {
                ConstraintLayout contentLayout = (ConstraintLayout) rootView;

                return new MainNavigationBinding((ConstraintLayout) rootView, contentLayout, contentFrame, navigationBar);
            }
        }
        // Converts the id of the first missing view into its resource name for the exception
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    private MainNavigationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout contentFrame, @NonNull
            BottomNavigationView navigationBar) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.contentFrame = contentFrame;
        this.navigationBar = navigationBar;
    }
}
