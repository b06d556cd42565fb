package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Looks up a binding's child views: the first view with the id among the root's descendants, the
 * root itself left out. Returns null when none has it. The bindings call it under several names.
 */
public class ViewFinder {
    protected ViewFinder() {
    }

    public static <T extends View> T findChildView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return findChildView(rootView, id);
    }

    public static <T extends View> T findView(View rootView, int id) {
        return findChildView(rootView, id);
    }

    public static <T extends View> T find(View rootView, int id) {
        return findChildView(rootView, id);
    }

    public static <T extends View> T findViewById(View rootView, int id) {
        return findChildView(rootView, id);
    }

    public static <T extends View> T findRequiredView(View rootView, int id) {
        return findChildView(rootView, id);
    }
}
