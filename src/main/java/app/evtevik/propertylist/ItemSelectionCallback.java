package app.evtevik.propertylist;

import android.view.View;

/**
 * Callback for a selected item view and its position.
 */
public interface ItemSelectionCallback {
    /**
     * Receives the selected view together with its position.
     */
    void onItemSelected(View view, int position);
}
