/*
 * Forwards every edit of a FontEditText to a TextChangeCallback as the field's full current text.
 * The constructor registers the watcher on the field itself.
 */
package au.com.evtevik.activity.homepass;

import analytics.LocationOrdering;

import android.text.Editable;
import android.text.TextWatcher;

import au.com.evtevik.View.FontEditText;

public class TextChangeWatcher implements TextWatcher {

    private FontEditText editText;
    private TextChangeCallback listener;

    public TextChangeWatcher(FontEditText editText, TextChangeCallback listener) {
        this.editText = editText;
        this.editText.addTextChangedListener(this);
        this.listener = listener;
    }

    /**
     * Reads the field at call time rather than using the event arguments, and calls the listener
     * only when LocationOrdering.isNotNull accepts it.
     */
    private void notifyListener() {
        String text = this.editText.getText().toString();

        if (LocationOrdering.isNotNull(this.listener)) {
            this.listener.onTextChange(text);
        }
    }

    public void afterTextChanged(Editable s) {
        notifyListener();
    }

    /**
     * All three TextWatcher callbacks notify the listener, so one edit produces three calls. This
     * call still sees the text from before the edit.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        notifyListener();
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        notifyListener();
    }

    public interface TextChangeCallback {
        void onTextChange(String s);
    }
}
