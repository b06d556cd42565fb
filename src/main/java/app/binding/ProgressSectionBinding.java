package app.binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binds an included progress section; it has no required children.
 */
public final class ProgressSectionBinding {
    private final LinearLayout root;

    private ProgressSectionBinding(LinearLayout root) {
        this.root = root;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ProgressSectionBinding bind(View rootView) {
        return new ProgressSectionBinding((LinearLayout) rootView);
    }
}
