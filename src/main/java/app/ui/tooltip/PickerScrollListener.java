package app.ui.tooltip;

import com.shawnlin.numberpicker.NumberPicker;

/**
 * Passes values on to the callback only while the stored scroll state is idle.
 */
public class PickerScrollListener implements NumberPicker.OnValueChangeListener, NumberPicker.OnScrollListener {
    private int pickerId;
    private final PickerScrollListener.PickerCallback callback;

    private int scrollState = NumberPicker.OnScrollListener.SCROLL_STATE_IDLE;

    public PickerScrollListener(int pickerId, final PickerCallback callback) {
        this.pickerId = pickerId;
        this.callback = callback;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Values are only reported while the picker is not scrolling.
        if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
            callback.onValuePicked(newVal, pickerId);
        }
    }

    @Override
    public void onScrollStateChange(NumberPicker picker, int scrollState) {
        // Stored before the check so that onValueChange sees the current state; while it is
        // not idle, onValueChange reports nothing.
        this.scrollState = scrollState;
        if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
            callback.onValuePicked(picker.getValue(), pickerId);
        }
    }

    public interface PickerCallback {
        public void onValuePicked(int selectedValue, int script);
    }
}
