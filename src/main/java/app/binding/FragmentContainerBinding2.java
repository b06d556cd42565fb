/*
 * Inflates the fragment container screen from LayoutIds.fragmentContainerScreen and binds its
 * single required child, a FragmentContainerView, with the ConstraintLayout root. inflate hands
 * its result to bind, which throws NullPointerException naming the ID when the container is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class FragmentContainerBinding2 {
    private final ConstraintLayout root;

    public final FragmentContainerView fragmentContainer;

    private FragmentContainerBinding2(ConstraintLayout root, FragmentContainerView fragmentContainer) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentContainerBinding2 bind(View view) {
        int i = ResourceIds.fragmentContainer;
        FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, i);
        if (fragmentContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        return new FragmentContainerBinding2((ConstraintLayout) view, fragmentContainer);
    }

    public static FragmentContainerBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so a given parent only shapes layout parameters; the explicit
        // addView attaches, and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.fragmentContainerScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
