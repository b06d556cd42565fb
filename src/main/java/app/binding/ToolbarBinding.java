/*
 * Wraps an inflated Toolbar root and its ProgressBar child; bind checks for that child and stores
 * the root twice, as root and as toolbar.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

/**
 * Binds an included toolbar with its progress bar. toolbar is the root itself.
 */
public final class ToolbarBinding {
    private final Toolbar root;

    public final Toolbar toolbar;
    public final ProgressBar progressBar;

    private ToolbarBinding(Toolbar root, Toolbar toolbar, ProgressBar progressBar) {
        this.root = root;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
    }

    public Toolbar getRoot() {
        return root;
    }

    public static ToolbarBinding bind(View rootView) {
        int id;
        // Only the progress bar is looked up; if it is absent, id still holds its ID and the
        // exception names it.
        missingId: {
            id = ResourceIds.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The same cast view fills both root and toolbar, so a root that is not a Toolbar
            // throws ClassCastException here.
            return new ToolbarBinding((Toolbar) rootView, (Toolbar) rootView, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
