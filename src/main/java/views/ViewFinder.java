package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Looks up a binding's child views: the first view with the id among the root's descendants, the
 * root itself left out. Returns null when none has it.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static <T extends View> T findChildView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
