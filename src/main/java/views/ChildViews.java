package views;

import android.view.View;

/** Child-view lookup for bindings; see {@link ViewFinder#findChildView}. */
public final class ChildViews {
    private ChildViews() {
    }

    public static <T extends View> T findById(View rootView, int id) {
        return ViewFinder.findChildView(rootView, id);
    }
}
