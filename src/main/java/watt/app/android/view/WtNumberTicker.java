/*
 * Keeps value, the field text and the listener in step along two paths: typing goes through the
 * TextWatcher, which parses the text into value, and button presses go through setupButton's touch
 * handler into stepBy, which asks the listener and then rewrites the text with updateText. The
 * updatingText flag stops updateText's own rewrite from being parsed back as typing. setValue
 * writes value and text directly and skips the listener.
 */
package watt.app.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.pelrivio.R;

import java.util.Locale;

import watt.app.android.utils.DecimalFormatHelper;

/**
 * Numeric input between a decrease and an increase button, the counterpart of NumberTicker for
 * the order and alert screens. The value is a double shown with digits decimals and the locale
 * decimal separator; each button tap moves it by step (held down, it repeats), never below 0.
 * An EventListener may replace a stepped value and hears every change, typed or stepped.
 */
public class WtNumberTicker extends LinearLayout {

    /**
     * adjustValue (also called onAdjustValue or onValueChange by the screens) gets the value
     * before and after a button step and returns the value to keep; returning oldValue cancels the
     * step. onValueChanged hears every change. Override the ones needed.
     */
    public interface EventListener {
        default double adjustValue(WtNumberTicker ticker, double oldValue, double newValue) {
            return newValue;
        }

        default double onAdjustValue(WtNumberTicker ticker, double oldValue, double newValue) {
            return adjustValue(ticker, oldValue, newValue);
        }

        /**
         * stepBy calls this one; by default it passes on to onAdjustValue and then adjustValue, so
         * overriding any one of the three takes the step over.
         */
        default double onValueChange(WtNumberTicker ticker, double oldValue, double newValue) {
            return onAdjustValue(ticker, oldValue, newValue);
        }

        default void onValueChanged(WtNumberTicker ticker, double value) {
        }
    }

    public interface OnTickerEventListener extends EventListener {
    }

    /**
     * Both the wait before a held button starts repeating and the longest press still counted as a
     * single tap.
     */
    private static final long LONG_PRESS_DELAY = 400;
    private static final long REPEAT_INTERVAL = 100;

    ImageButton buttonIncrease;
    ImageButton buttonDecreate;
    public EditText editText;

    private double step = 0.01;
    private double value = 0.0;
    private int digits = 2;
    private EventListener eventListener;
    /**
     * True only while updateText rewrites the field, so afterTextChanged ignores that rewrite.
     */
    private boolean updatingText;

    public WtNumberTicker(Context context) {
        this(context, null);
    }

    public WtNumberTicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WtNumberTicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_wt_number_ticker, this);
        // setupButton and the key listener below use buttonIncrease, buttonDecreate and editText,
        // so these must be set once this line returns.
        new WtNumberTicker_ViewBinding(this, this);
        setupButton(buttonIncrease, 1);
        setupButton(buttonDecreate, -1);
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789" + DecimalFormatHelper.getDecimalSeparator()));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (updatingText) {
                    return;
                }
                // Typed text that is no number counts as 0.
                double typed;
                try {
                    // The locale separator becomes a dot for parseDouble: with a comma separator
                    // "1,5" parses as 1.5, and an empty field or a lone separator gives 0.
                    String text = s.toString().replace(DecimalFormatHelper.getDecimalSeparator(), ".");
                    typed = text.isEmpty() ? 0 : Double.parseDouble(text);
                } catch (NumberFormatException e) {
                    typed = 0;
                }
                // Text that parses to the current value, such as "1,50" after "1,5", fires no
                // event.
                if (typed != value) {
                    value = typed;
                    if (eventListener != null) {
                        eventListener.onValueChanged(WtNumberTicker.this, value);
                    }
                }
            }
        });
    }

    private void setupButton(View button, final int direction) {
        final Runnable repeat = new Runnable() {
            @Override
            public void run() {
                stepBy(direction);
                postDelayed(this, REPEAT_INTERVAL);
            }
        };
        button.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Repeating starts only if the finger is still down after LONG_PRESS_DELAY;
                    // the down time is kept on the view for the tap check on release.
                    postDelayed(repeat, LONG_PRESS_DELAY);
                    v.setTag(System.currentTimeMillis());
                    return true;
                case MotionEvent.ACTION_UP:
                    removeCallbacks(repeat);
                    Object down = v.getTag();
                    // A release within 400 ms is a tap and steps once; a longer hold has already
                    // stepped through the repeat, e.g. held 650 ms it steps at 400, 500 and 600 ms
                    // and adds nothing on release.
                    if (down instanceof Long && System.currentTimeMillis() - (Long) down < LONG_PRESS_DELAY) {
                        stepBy(direction);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    removeCallbacks(repeat);
                    return true;
                default:
                    return true;
            }
        });
    }

    void stepBy(int direction) {
        double oldValue = value;
        // Clamped at 0 before the listener sees it: at 0.005 with step 0.01, a decrease gives 0,
        // not -0.005.
        double next = Math.max(0, oldValue + direction * step);
        if (eventListener != null) {
            next = eventListener.onValueChange(this, oldValue, next);
        }
        // A listener returning oldValue, or a clamped step from a value already at 0, leaves
        // value, text and listener untouched.
        if (next != value) {
            value = next;
            updateText();
            if (eventListener != null) {
                eventListener.onValueChanged(this, value);
            }
        }
    }

    private void updateText() {
        updatingText = true;
        // Zero, negatives and NaN all show an empty field, which afterTextChanged would read back
        // as 0.
        if (!(value > 0)) {
            editText.setText("");
        } else {
            // Formats with a dot under Locale.ENGLISH, then swaps in the locale separator: 1.5
            // with digits 2 and a comma separator shows "1,50".
            editText.setText(String.format(Locale.ENGLISH, "%." + digits + "f", value)
                    .replace(".", DecimalFormatHelper.getDecimalSeparator()));
        }
        editText.setSelection(editText.getText().length());
        updatingText = false;
    }

    public double getValue() {
        return value;
    }

    /**
     * Shows the value without asking the listener.
     */
    public void setValue(double value) {
        this.value = value;
        updateText();
    }

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        // Applies from the next updateText; the shown text keeps its old decimals until a step or
        // setValue.
        this.digits = digits;
    }

    public double getStep() {
        return step;
    }

    public void setStep(double step) {
        this.step = step;
    }

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }
}
