/*
 * Holds typed references to the eight child views of the button-list layout that are looked up by
 * ID, plus its ConstraintLayout root. The inflate overloads inflate LayoutIds.buttonList,
 * optionally attach it to a parent, and pass it to bind. bind resolves the children in field order
 * and either returns the binding or throws, naming the first ID it could not find. The root is
 * stored twice, as root and as listLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.View.FontTextView;
import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class ButtonListBinding {
    private final ConstraintLayout root;
    public final View commonView;
    public final Button button;
    public final FontTextView firstText;
    public final LinearLayout linearLayout;
    public final ConstraintLayout innerLayout;
    /**
     * Not a child view: bind assigns the root view here, so listLayout and getRoot return the same
     * object.
     */
    public final ConstraintLayout listLayout;
    public final RecyclerView recyclerView;
    public final FontTextView secondText;
    public final TextView textView;

    private ButtonListBinding(ConstraintLayout root, View commonView, Button button, FontTextView firstText, LinearLayout linearLayout, ConstraintLayout innerLayout, ConstraintLayout listLayout, RecyclerView recyclerView, FontTextView secondText, TextView textView) {
        this.root = root;
        this.commonView = commonView;
        this.button = button;
        this.firstText = firstText;
        this.linearLayout = linearLayout;
        this.innerLayout = innerLayout;
        this.listLayout = listLayout;
        this.recyclerView = recyclerView;
        this.secondText = secondText;
        this.textView = textView;
    }

    /**
     * The nested checks stop at the first null lookup; id then holds that lookup's ID and control
     * drops to the shared throw. If commonView itself is missing, id still has its initial value
     * ResourceIds.commonView, so no branch needs to set it. Example: if button and firstText are
     * found but linearLayout is missing, id becomes ResourceIds.buttonListLinearLayout.
     */
    public static ButtonListBinding bind(View rootView) {
        int id = ResourceIds.commonView;
        View commonView = ViewBindings.findChildViewById(rootView, id);
        if (commonView != null) {
            int buttonId = ResourceIds.buttonListButton;
            Button button = (Button) ViewBindings.findChildViewById(rootView, buttonId);
            if (button != null) {
                int firstTextId = ResourceIds.buttonListFirstText;
                FontTextView firstText = (FontTextView) ViewBindings.findChildViewById(rootView, firstTextId);
                if (firstText != null) {
                    int linearLayoutId = ResourceIds.buttonListLinearLayout;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, linearLayoutId);
                    if (linearLayout != null) {
                        int innerLayoutId = ResourceIds.buttonListInnerLayout;
                        ConstraintLayout innerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, innerLayoutId);
                        if (innerLayout != null) {
                            // The root is cast only after innerLayout is found. If the root is not
                            // a ConstraintLayout, a missing earlier child is still reported as a
                            // missing ID; if every earlier child is present, the cast fails here
                            // with ClassCastException.
                            ConstraintLayout listLayout = (ConstraintLayout) rootView;
                            int recyclerId = ResourceIds.buttonListRecycler;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, recyclerId);
                            if (recyclerView != null) {
                                int secondTextId = ResourceIds.buttonListSecondText;
                                FontTextView secondText = (FontTextView) ViewBindings.findChildViewById(rootView, secondTextId);
                                if (secondText != null) {
                                    int textViewId = ResourceIds.buttonListTextView;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, textViewId);
                                    if (textView != null) {
                                        return new ButtonListBinding(listLayout, commonView, button, firstText, linearLayout, innerLayout, listLayout, recyclerView, secondText, textView);
                                    }
                                    // Only textView was missing; every earlier lookup succeeded.
                                    id = textViewId;
                                } else {
                                    id = secondTextId;
                                }
                            } else {
                                id = recyclerId;
                            }
                        } else {
                            id = innerLayoutId;
                        }
                    } else {
                        id = linearLayoutId;
                    }
                } else {
                    id = firstTextId;
                }
            } else {
                id = buttonId;
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        // The exception is a NullPointerException whichever view was missing; only the resource
        // name in the message tells the cases apart.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ButtonListBinding inflate(LayoutInflater inflater) {
        // Shortcut for inflating with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static ButtonListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the list root that bind casts;
        // attaching happens below.
        View view = inflater.inflate(LayoutIds.buttonList, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
