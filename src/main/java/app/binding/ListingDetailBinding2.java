package app.binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binds the row included in the profile screen; it has no required children.
 */
public final class ListingDetailBinding2 {
    private final LinearLayout root;

    private ListingDetailBinding2(LinearLayout root) {
        this.root = root;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ListingDetailBinding2 bind(View rootView) {
        return new ListingDetailBinding2((LinearLayout) rootView);
    }
}
