/*
 * Maps a RelativeLayout root holding a titled header, a summary area and a table to typed fields.
 * bind checks seven ids in a fixed order that matches the constructor's parameters and casts each
 * child it finds. It then either returns the filled binding or throws a NullPointerException built
 * from the resource name of the first id not found. Nothing is inflated here; the caller supplies
 * the view tree.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;
import au.com.evtevik.util.HeaderFontTextView;

public final class HeaderTableBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final TableLayout dataTable;

    @NonNull
    public final ConstraintLayout summaryLayout;

    @NonNull
    public final LinearLayout tableContainer;

    @NonNull
    public final FontTextView titleText;

    /**
     * Held as a plain View, the one child that bind does not cast.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final HeaderFontTextView headerText;

    @NonNull
    public final LinearLayout headerLayout;

    /**
     * Parameters follow the lookup order in bind, not the order in which the fields are declared.
     * headerLayout and tableContainer are both LinearLayout, so swapping them would still compile
     * but bind the wrong views.
     */
    private HeaderTableBinding(@NonNull RelativeLayout rootView, @NonNull View dividerView,
            @NonNull LinearLayout headerLayout, @NonNull FontTextView titleText,
            @NonNull HeaderFontTextView headerText, @NonNull ConstraintLayout summaryLayout,
            @NonNull LinearLayout tableContainer, @NonNull TableLayout dataTable) {
        this.root = rootView;
        this.dividerView = dividerView;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.headerText = headerText;
        this.summaryLayout = summaryLayout;
        this.tableContainer = tableContainer;
        this.dataTable = dataTable;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static HeaderTableBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one breaks out to the error below.
        int id;
        // The id is set before every lookup, so a break leaves it on the failing child. For
        // example, if summary_layout is absent, the four earlier lookups succeed and the message
        // names summary_layout.
        missingId: {
            id = R.id.divider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.table_header_layout;
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.table_title_text;
            FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.header_text;
            // The view with the header_text id must be a HeaderFontTextView; otherwise this cast
            // throws ClassCastException instead of reaching the missing-view message.
            HeaderFontTextView headerText = (HeaderFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.summary_layout;
            ConstraintLayout summaryLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (summaryLayout == null) {
                break missingId;
            }

            id = R.id.table_container;
            LinearLayout tableContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (tableContainer == null) {
                break missingId;
            }

            id = R.id.data_table;
            TableLayout dataTable = (TableLayout) ViewBindings.findChildViewById(rootView, id);
            if (dataTable == null) {
                break missingId;
            }

            // The root cast requires the bound view to be a RelativeLayout.
            return new HeaderTableBinding((RelativeLayout) rootView, dividerView, headerLayout, titleText,
                    headerText, summaryLayout, tableContainer, dataTable);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
