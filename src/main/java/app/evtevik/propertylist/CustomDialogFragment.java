package app.evtevik.propertylist;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * setDialog must run before the dialog is created; otherwise onCreateDialog returns null.
 */
public class CustomDialogFragment extends DialogFragment {
    private Dialog dialog = null;

    public void setDialog(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return dialog;
    }
}
