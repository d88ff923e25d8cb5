package watt.app.android.activities.common;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher for screens that only care about the text after each change. The change is
 * passed on through onTextChange, textChanged and onInputChanged, so a subclass overrides
 * whichever one it names; the before and after callbacks do nothing.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        onTextChange(s, start, before, count);
    }

    public void onTextChange(CharSequence s, int start, int before, int count) {
        textChanged(s, start, before, count);
    }

    public void textChanged(CharSequence s, int start, int before, int count) {
        onInputChanged(s, start, before, count);
    }

    public void onInputChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
