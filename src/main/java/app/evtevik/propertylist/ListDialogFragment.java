/*
 * Base for dialogs that show a list with a header and a close button, docked to the bottom of the
 * screen. onCreateDialog sets the shared layout and passes the list view and header to the
 * abstract setupList and setupHeader hooks of the subclass. It then sizes the window to the full
 * screen width and a limited height.
 */
package app.evtevik.propertylist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import au.com.evtevik.DimenIds;
import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.StringIds;
import au.com.evtevik.StyleIds;
import au.com.evtevik.View.FontTextView;

public abstract class ListDialogFragment extends DialogFragment {

    public void onAttach(Context context) {

        super.onAttach(context);
        // The style is set in onAttach, before onCreateDialog runs, so it is already in effect
        // when the dialog is built.
        this.setStyle(STYLE_NORMAL, StyleIds.resourceIdA);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The content must be set before the findViewById calls below; otherwise they would find
        // nothing.
        dialog.setContentView(LayoutIds.listDialog);
        ListView listView = (ListView) dialog.findViewById(ResourceIds.listView);

        setupList(listView);
        FontTextView header = (FontTextView) dialog.findViewById(ResourceIds.headerText);

        setupHeader(header);
        View close = dialog.findViewById(ResourceIds.closeButton);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // size.y / 2 is integer division, done before the result becomes a float; a 1921 px tall
        // screen gives 960.
        float startHeight = size.y / 2;

        // Uses the smaller of the dimension resource and half the screen height; for example, with
        // a 960 px half height and a 600 px dimension the dialog is 600 px tall.
        float height = Math.min(getActivity().getResources().getDimension(DimenIds.listDialogMaxHeight), startHeight);
        dialog.getWindow().setBackgroundDrawableResource(StringIds.listDialogBackground);
        dialog.getWindow().setLayout(size.x, (int) height);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    protected abstract void setupList(ListView list);
    protected abstract void setupHeader(FontTextView header);
}
