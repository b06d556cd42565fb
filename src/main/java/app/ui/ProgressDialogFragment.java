/*
 * Shows a small dialog holding only a spinning progress bar, sized from a dimension resource, with
 * any title hidden.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import au.com.evtevik.DimenIds;
import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;

public class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment newInstance() {
        return new ProgressDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The content view must be set first, so that findViewById below can find the progress
        // bar.
        dialog.setContentView(LayoutIds.progressDialogLayout);

        if (dialog.getWindow() != null) {
            // The same dimension is used for both width and height, so the dialog is square.
            // getDimension returns pixels as a float and the cast drops the fraction, so 120.75
            // becomes 120.
            dialog.getWindow().setLayout((int) getActivity().getResources().getDimension(DimenIds.progressDialogSize),
                    (int) getActivity().getResources().getDimension(DimenIds.progressDialogSize));
        }

        // hide the title view
        View titleView = dialog.findViewById(android.R.id.title);

        // Some dialog themes have no title view, which is why the null check is needed.
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }

        final ProgressBar progressBar = (ProgressBar) dialog.findViewById(ResourceIds.progressBar);
        // Indeterminate mode keeps the bar animating, as no progress value is ever set.
        progressBar.setIndeterminate(true);

        return dialog;
    }

}
