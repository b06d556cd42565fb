/*
 * Wraps a layout whose root is itself a CardView, with no child lookups; inflate inflates
 * LayoutIds.cardView, optionally attaches it, and passes it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import au.com.evtevik.LayoutIds;

public final class CardViewBinding2 {
    private final CardView root;
    public final CardView cardView;

    private CardViewBinding2(CardView root, CardView cardView) {
        this.root = root;
        this.cardView = cardView;
    }

    /**
     * Rejects a null root with a NullPointerException whose message is rootView; a non-null view
     * that is not a CardView fails the cast instead. The one view fills both root and cardView.
     */
    public static CardViewBinding2 bind(View rootView) {
        if (rootView != null) {
            CardView cardView = (CardView) rootView;
            return new CardViewBinding2(cardView, cardView);
        }
        throw new NullPointerException("rootView");
    }

    public static CardViewBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.cardView, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public CardView getRoot() {
        return this.root;
    }
}
