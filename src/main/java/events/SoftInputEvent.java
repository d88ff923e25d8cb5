package events;

import android.view.View;

import app.autotrade.BaseEvent;

/**
 * Asks the current activity to show or hide the soft keyboard for a view, with the
 * InputMethodManager flags in option.
 */
public class SoftInputEvent extends BaseEvent {
    private final View view;
    private final boolean visible;
    private final int option;

    public SoftInputEvent(View view, boolean visible, int option) {
        this.view = view;
        this.visible = visible;
        this.option = option;
    }

    public View getView() {
        return view;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getOption() {
        return option;
    }
}
