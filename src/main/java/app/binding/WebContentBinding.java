/*
 * Binds a layout with a header, a body containing a guideline and a WebView, and a LinearLayout
 * root to typed fields. inflate builds it from LayoutIds.webContent, and bind resolves seven
 * children by id before building the instance. The root fills both the root slot and footer.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class WebContentBinding {
    private final LinearLayout rootLayout;
    public final View divider;
    public final ImageView icon;
    public final ConstraintLayout header;
    public final FontTextView title;
    public final ConstraintLayout body;
    public final Guideline guideline;
    public final WebView webView;
    /**
     * The same object that getRoot returns; bind does not look up a separate footer view.
     */
    public final LinearLayout footer;

    private WebContentBinding(LinearLayout rootLayout, View divider, ImageView icon, ConstraintLayout header, FontTextView title, ConstraintLayout body, Guideline guideline, WebView webView, LinearLayout footer) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.icon = icon;
        this.header = header;
        this.title = title;
        this.body = body;
        this.guideline = guideline;
        this.webView = webView;
        this.footer = footer;
    }

    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    public static WebContentBinding inflate(LayoutInflater inflater) {
        // Passes a null parent with attachToParent false, so addView is skipped and no parent
        // supplies layout params.
        return inflate(inflater, null, false);
    }

    public static WebContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.webContent, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    // Looks up every required child view; throws naming the first one that is missing.
    public static WebContentBinding bind(View view) {
        // id tracks the latest id tried, so the final throw names the view that came back null;
        // with divider and icon present and header absent, the message names ResourceIds.header.
        int id = ResourceIds.divider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider != null) {
            id = ResourceIds.icon;
            ImageView icon = (ImageView)ViewBindings.findChildViewById(view, id);
            if (icon != null) {
                id = ResourceIds.header;
                ConstraintLayout header = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                if (header != null) {
                    id = ResourceIds.title;
                    FontTextView title = (FontTextView)ViewBindings.findChildViewById(view, id);
                    if (title != null) {
                        id = ResourceIds.body;
                        ConstraintLayout body = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                        if (body != null) {
                            id = ResourceIds.guideline;
                            // The cast fails with ClassCastException, not the missing-view
                            // message, if a view of another class carries this id.
                            Guideline guideline = (Guideline)ViewBindings.findChildViewById(view, id);
                            if (guideline != null) {
                                id = ResourceIds.webView;
                                WebView webView = (WebView)ViewBindings.findChildViewById(view, id);
                                if (webView != null) {
                                    // The root layout also serves as footer.
                                    LinearLayout rootLayout = (LinearLayout)view;
                                    // The root is cast only after webView is found, so a wrong
                                    // root type surfaces as ClassCastException once all seven
                                    // children exist.
                                    return new WebContentBinding(rootLayout, divider, icon, header, title, body, guideline, webView, rootLayout);
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName yields the full package:type/entry name of the id that failed, and
        // throws Resources.NotFoundException if these resources do not know the id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
