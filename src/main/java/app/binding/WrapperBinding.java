/*
 * Binds a RelativeLayout root whose single required child is an included listing card, which is
 * bound in turn through ListingCardBinding2.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class WrapperBinding {
    private final RelativeLayout rootLayout;

    public final ListingCardBinding2 includedContent;

    private WrapperBinding(RelativeLayout rootLayout, ListingCardBinding2 includedContent) {
        this.rootLayout = rootLayout;
        this.includedContent = includedContent;
    }

    public static WrapperBinding bind(View view) {
        final int wrapperIncludedContent = au.com.evtevik.ResourceIds.wrapperIncludedContent;
        final View includedContentChild = ViewBindings.findChildViewById(view, wrapperIncludedContent);
        if (includedContentChild == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(wrapperIncludedContent)));
        }
        // Exceptions from the nested bind, for a missing card view or a card root that is not a
        // ConstraintLayout, pass straight out of this method.
        final ListingCardBinding2 includedContent = ListingCardBinding2.bind(includedContentChild);
        // The RelativeLayout cast comes after the nested bind, so card problems surface before a
        // wrong root type.
        return new WrapperBinding((RelativeLayout) view, includedContent);

    }

    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
