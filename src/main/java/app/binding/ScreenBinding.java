/*
 * Binds a full screen whose root is a CoordinatorLayout, with twenty-two required children. These
 * include header, footer, content and container layouts, a list with an empty-state view, a back
 * button, a logo, spacers, labels and title texts. Callers either inflate the screen layout
 * through inflate or inflateWithParent, both of which end in bind, or pass an existing root to
 * bind directly. bind checks every id before building the holder, so a holder exists only when all
 * of those views were found. Unlike several other holders in this package, none of its public
 * fields refers to the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;

public final class ScreenBinding {
    /**
     * The only reference to the root; getRoot returns it, and no public field holds the root.
     */
    private final CoordinatorLayout rootView;

    public final ImageButton backButton;
    /**
     * spacerBottom, spacerTop, divider and separator are typed as plain View, so the lookups
     * accept any view class under their ids.
     */
    public final View spacerBottom;
    public final ConstraintLayout container;
    public final View divider;
    public final ConstraintLayout footer;

    public final FontTextView footerText;
    public final FontTextView footerLink;
    public final ConstraintLayout content;
    public final ConstraintLayout header;
    /**
     * Declared as TextView while title and headerTitle are FontTextView; each lookup casts to the
     * local's type, so these fields accept any TextView under their ids.
     */
    public final TextView headerSubtitle;
    public final FontTextView headerTitle;
    public final ImageView logo;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;

    public final FontTextView title;
    public final TextView subtitle;
    public final View spacerTop;

    public final RecyclerView list;
    /**
     * The empty-state view and the list are both required, so a layout must contain both, even
     * though the list fills only one of them at a time.
     */
    public final RelativeLayout emptyState;
    public final View separator;
    public final LinearLayout buttonBar;

    /**
     * Parameter order follows lookup order, not field order. With many View and TextView
     * parameters, a misplaced argument compiles silently and binds the wrong view.
     */
    private ScreenBinding(
            final CoordinatorLayout rootView,
            final ConstraintLayout container,
            final View divider,
            final FontTextView title,
            final TextView subtitle,
            final ConstraintLayout header,
            final View separator,
            final FontTextView headerTitle,
            final TextView headerSubtitle,
            final ImageButton backButton,
            final ImageView logo,
            final View spacerTop,
            final View spacerBottom,
            final TextView label1,
            final TextView label2,
            final TextView label3,
            final ConstraintLayout footer,
            final FontTextView footerText,
            final RecyclerView list,
            final RelativeLayout emptyState,
            final ConstraintLayout content,
            final LinearLayout buttonBar,
            final FontTextView footerLink) {
        this.rootView = rootView;
        this.container = container;
        this.divider = divider;
        this.title = title;
        this.subtitle = subtitle;
        this.header = header;
        this.separator = separator;
        this.headerTitle = headerTitle;
        this.headerSubtitle = headerSubtitle;
        this.backButton = backButton;
        this.logo = logo;
        this.spacerTop = spacerTop;
        this.spacerBottom = spacerBottom;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.footer = footer;
        this.footerText = footerText;
        this.list = list;
        this.emptyState = emptyState;
        this.content = content;
        this.buttonBar = buttonBar;
        this.footerLink = footerLink;
    }

    /**
     * Runs twenty-two checks in the order below. For a layout missing both screen_logo and
     * screen_list, the message names screen_logo, because it is checked tenth and the list
     * eighteenth.
     */
    public static ScreenBinding bind(@NonNull final View rootView) {
        // A missing child view breaks out with its id to the exception below.
        int id;
        missingId:
        {
            // Each lookup casts its result to the declared local type, so a view of an
            // incompatible class under a matching id fails with ClassCastException at the
            // assignment rather than with the missing-view message.
            final ConstraintLayout container = ViewBindings.findChildViewById(rootView,
                    R.id.screen_container);
            if (container == null) {
                id = R.id.screen_container;
                break missingId;
            }

            final View divider = ViewBindings.findChildViewById(rootView,
                    R.id.screen_divider);
            if (divider == null) {
                id = R.id.screen_divider;
                break missingId;
            }

            final FontTextView title = ViewBindings.findChildViewById(rootView,
                    R.id.screen_title);
            if (title == null) {
                id = R.id.screen_title;
                break missingId;
            }

            final TextView subtitle = ViewBindings.findChildViewById(rootView,
                    R.id.screen_subtitle);
            if (subtitle == null) {
                id = R.id.screen_subtitle;
                break missingId;
            }

            final ConstraintLayout header = ViewBindings.findChildViewById(rootView,
                    R.id.screen_header);
            if (header == null) {
                id = R.id.screen_header;
                break missingId;
            }

            final View separator = ViewBindings.findChildViewById(rootView,
                    R.id.screen_separator);
            if (separator == null) {
                id = R.id.screen_separator;
                break missingId;
            }

            final FontTextView headerTitle = ViewBindings.findChildViewById(rootView,
                    R.id.screen_header_title);
            if (headerTitle == null) {
                id = R.id.screen_header_title;
                break missingId;
            }

            final TextView headerSubtitle = ViewBindings.findChildViewById(rootView,
                    R.id.screen_header_subtitle);
            if (headerSubtitle == null) {
                id = R.id.screen_header_subtitle;
                break missingId;
            }

            final ImageButton backButton = ViewBindings.findChildViewById(rootView,
                    R.id.screen_back_button);
            if (backButton == null) {
                id = R.id.screen_back_button;
                break missingId;
            }

            final ImageView logo = ViewBindings.findChildViewById(rootView,
                    R.id.screen_logo);
            if (logo == null) {
                id = R.id.screen_logo;
                break missingId;
            }

            final View spacerTop = ViewBindings.findChildViewById(rootView,
                    R.id.screen_spacer_top);
            if (spacerTop == null) {
                id = R.id.screen_spacer_top;
                break missingId;
            }

            final View spacerBottom = ViewBindings.findChildViewById(rootView,
                    R.id.screen_spacer_bottom);
            if (spacerBottom == null) {
                id = R.id.screen_spacer_bottom;
                break missingId;
            }

            final TextView label1 = ViewBindings.findChildViewById(rootView,
                    R.id.screen_label1);
            if (label1 == null) {
                id = R.id.screen_label1;
                break missingId;
            }

            final TextView label2 = ViewBindings.findChildViewById(rootView,
                    R.id.screen_label2);
            if (label2 == null) {
                id = R.id.screen_label2;
                break missingId;
            }

            final TextView label3 = ViewBindings.findChildViewById(rootView,
                    R.id.screen_label3);
            if (label3 == null) {
                id = R.id.screen_label3;
                break missingId;
            }

            // The footer layout and its text and link are checked separately; footerLink comes
            // last of all the lookups, so it is reported only when every other child is present.
            final ConstraintLayout footer = ViewBindings.findChildViewById(rootView,
                    R.id.screen_footer);
            if (footer == null) {
                id = R.id.screen_footer;
                break missingId;
            }

            final FontTextView footerText = ViewBindings.findChildViewById(rootView,
                    R.id.screen_footer_text);
            if (footerText == null) {
                id = R.id.screen_footer_text;
                break missingId;
            }

            final RecyclerView list = ViewBindings.findChildViewById(rootView,
                    R.id.screen_list);
            if (list == null) {
                id = R.id.screen_list;
                break missingId;
            }

            final RelativeLayout emptyState = ViewBindings.findChildViewById(rootView,
                    R.id.screen_empty_state);
            if (emptyState == null) {
                id = R.id.screen_empty_state;
                break missingId;
            }

            final ConstraintLayout content = ViewBindings.findChildViewById(rootView,
                    R.id.screen_content);
            if (content == null) {
                id = R.id.screen_content;
                break missingId;
            }

            final LinearLayout buttonBar = ViewBindings.findChildViewById(rootView,
                    R.id.screen_button_bar);
            if (buttonBar == null) {
                id = R.id.screen_button_bar;
                break missingId;
            }

            final FontTextView footerLink = ViewBindings.findChildViewById(rootView,
                    R.id.screen_footer_link);
            if (footerLink == null) {
                id = R.id.screen_footer_link;
                break missingId;
            }

            // The root is cast only here, after all the lookups. A root that is not a
            // CoordinatorLayout therefore fails with ClassCastException only when every child is
            // present.
            return new ScreenBinding((CoordinatorLayout) rootView, container, divider, title,
                    subtitle, header, separator, headerTitle, headerSubtitle, backButton, logo,
                    spacerTop, spacerBottom, label1, label2, label3, footer, footerText, list,
                    emptyState, content, buttonBar, footerLink
            );
        }
        // Every break above sets id immediately before jumping here, so the message names exactly
        // the first missing view.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ScreenBinding inflate(@NonNull final LayoutInflater inflater) {
        // A null parent means the inflated root gets no layout params from a container until
        // something adds it to one.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ScreenBinding inflateWithParent(@NonNull final LayoutInflater inflater,
                                                  @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater derive layout params from the
        // parent without adding the view; attaching is done explicitly below.
        final View view = inflater.inflate(R.layout.screen, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs whether or not the view was attached, so a layout missing any required child
        // throws even after being added to parent.
        return bind(view);
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
