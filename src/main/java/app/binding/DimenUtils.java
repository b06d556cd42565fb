package app.binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binds the included status tags row. Its tag views are looked up by StatusTags.setupView.
 */
public final class DimenUtils {
    private final LinearLayout root;

    private DimenUtils(LinearLayout root) {
        this.root = root;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static DimenUtils bind(View rootView) {
        return new DimenUtils((LinearLayout) rootView);
    }
}
