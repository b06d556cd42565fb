/*
 * Shows a simple alert dialog whose title and message come from the fragment arguments, either as
 * literal strings or as string resource ids. Callers create it with newInstance, may attach
 * positive and negative click listeners through the setters, and then show it. onCreateDialog
 * reads the arguments and listeners and adds OK and Cancel buttons only for the listeners that are
 * set. When neither listener is set, it adds a single OK button that just dismisses.
 */
package app.evtevik.propertylist;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class AlertDialogFragment extends DialogFragment {

    /**
     * Stores only the resource ids; onCreateDialog resolves them with getString when the dialog is
     * built.
     */
    public static AlertDialogFragment newInstance(int titleResId, int msgResId) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("titleResId", titleResId);
        bundle.putInt("msgResId", msgResId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The listeners live in fields and not in the arguments, so a fragment instance rebuilt by the
     * system starts with both null and shows only the dismiss-only OK button.
     */
    OnClickListener negativeListener;
    OnClickListener positiveListener;

    public void setNegativeListener(OnClickListener listener) {

        this.negativeListener = listener;
    }

    public void setPositiveListener(OnClickListener listener) {

        this.positiveListener = listener;
    }

    /**
     * DialogFragment listens for its own dialog being dismissed; clearing that listener on a
     * retained instance stops the dialog's teardown during view destruction from dismissing the
     * fragment itself.
     */
    public void onDestroyView() {

        if (getDialog() != null && getRetainInstance()) {

            getDialog().setOnDismissListener(null);
        }

        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String message = null;
        String title = null;

        if (getArguments() != null) {

            BaseBundle args = getArguments();

            // A literal "message" string takes precedence over "msgResId"; newInstance only writes
            // the resource id, so the literal key is used only if a caller puts it into the
            // arguments.
            if (args.containsKey("message")) {

                message = args.getString("message");
            } else if (args.containsKey("msgResId")) {

                int msgResId = args.getInt("msgResId");
                message = getString(msgResId);
            }

            if (args.containsKey("title")) {

                title = args.getString("title");
            } else if (args.containsKey("titleResId")) {

                int titleResId = args.getInt("titleResId");
                title = getString(titleResId);
            }
        }

        Builder builder = new Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(title);
        builder.setMessage(message);

        if (positiveListener != null) {

            builder.setPositiveButton(android.R.string.ok, positiveListener);
        }

        OnClickListener negativeClickListener = negativeListener;
        if (negativeClickListener != null) {

            builder.setNegativeButton(android.R.string.cancel, negativeClickListener);
        }

        // Without this fallback the dialog would have no buttons at all when no listeners are set.
        if (positiveListener == null && negativeListener == null) {

            OnClickListener clickListener = new OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };

            builder.setPositiveButton(android.R.string.ok, clickListener);
        }

        return builder.create();
    }
}
