/*
 * Binds a search bar whose root is a ConstraintLayout with eight required children: back, clear
 * and search icons, the text input, a hint text, an empty-state text and two side panels. bind
 * walks them in a fixed order inside a labeled block. The first absent child breaks out to a throw
 * naming its id, and the binding is built only when all are found. The root is kept twice, as root
 * and as searchContainer.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontEditText;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class SearchFieldBinding2 {
    private final ConstraintLayout root;

    public final ImageView backImage;

    public final FontEditText searchInput;

    public final FontTextView hintText;

    public final ImageView clearIcon;

    public final LinearLayout leftPanel;

    public final LinearLayout rightPanel;

    public final ImageView searchIcon;

    /**
     * Same object as root; bind assigns the root view here instead of looking up a child.
     */
    public final ConstraintLayout searchContainer;

    public final FontTextView emptyText;

    private SearchFieldBinding2(ConstraintLayout root, ImageView backImage,
            FontEditText searchInput, FontTextView hintText, ImageView clearIcon,
            LinearLayout leftPanel, LinearLayout rightPanel, ImageView searchIcon,
            ConstraintLayout searchContainer, FontTextView emptyText) {
        this.root = root;
        this.backImage = backImage;
        this.searchInput = searchInput;
        this.hintText = hintText;
        this.clearIcon = clearIcon;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.searchIcon = searchIcon;
        this.searchContainer = searchContainer;
        this.emptyText = emptyText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static SearchFieldBinding2 bind(View rootView) {
        int id;
        // Each step stores the id before the lookup, so a break leaves id pointing at the child
        // that failed; if clearIcon and emptyText are both absent, clearIcon is reported because
        // the walk stops there.
        missingView: {
            id = ResourceIds.backImage;
            ImageView backImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingView;
            }

            id = ResourceIds.searchInput;
            FontEditText searchInput = (FontEditText) ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingView;
            }

            id = ResourceIds.hintText;
            FontTextView hintText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingView;
            }

            id = ResourceIds.clearIcon;
            ImageView clearIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (clearIcon == null) {
                break missingView;
            }

            id = ResourceIds.leftPanel;
            LinearLayout leftPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (leftPanel == null) {
                break missingView;
            }

            // rightPanel comes from the optionsPanel id, so an error for this field names
            // optionsPanel.
            id = ResourceIds.optionsPanel;
            LinearLayout rightPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rightPanel == null) {
                break missingView;
            }

            id = ResourceIds.searchIcon;
            ImageView searchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingView;
            }

            // Casting here, between lookups, means a root that is not a ConstraintLayout fails
            // with ClassCastException before emptyText is checked.
            ConstraintLayout searchContainer = (ConstraintLayout) rootView;

            id = ResourceIds.emptyText;
            FontTextView emptyText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingView;
            }

            return new SearchFieldBinding2((ConstraintLayout) rootView, backImage, searchInput,
                    hintText, clearIcon, leftPanel, rightPanel, searchIcon, searchContainer,
                    emptyText);
        }
        // Reached only through a break; the resource name, in package:type/entry form, tells which
        // child the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
