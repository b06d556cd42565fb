package app.evtevik.propertylist;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * setDialog must run before the dialog is created; otherwise, as when the system re-creates the
 * fragment, it shows no dialog.
 */
public class CustomDialogFragment extends DialogFragment {
    private Dialog dialog = null;

    public void setDialog(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setShowsDialog(dialog != null);
        return dialog;
    }
}
