/*
 * A numeric input row with minus and plus image buttons around an editable text field, holding a
 * double in value. Taps and holds on the buttons step value by step on the UI thread. Typed text
 * is checked and parsed into value, and refreshText writes value back as text with digits decimal
 * places. A TickerListener can rewrite each button step before it is applied, and it is told when
 * a step or a text edit changes value. inflateLayout must run before bindListeners, because the
 * listeners are attached to the views it looks up.
 */
package watt.app.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.pelrivio.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import skin.support.widget.SkinCompatSupportable;

import watt.app.android.utils.DecimalFormatHelper;

public class Wt2NumberTicker extends LinearLayout implements SkinCompatSupportable {

    /**
     * onValueAdjusting receives the current value and the proposed value for a button step, and
     * returns the value to use instead. onValueChanged reports value after a step or after a
     * parsed text edit.
     */
    public interface TickerListener {
        void onValueChanged(Wt2NumberTicker source, double newValue);
        double onValueAdjusting(Wt2NumberTicker source, double currentValue, double futureValue);
    }
    
    /**
     * Amount added or removed per button step; with the default 0.01 and digits 2, one step moves
     * 1.00 to 1.01.
     */
    protected double step = 0.01;
    protected double value = 0;
    /**
     * Decimal places shown by refreshText and allowed when typing; 0 rejects any decimal separator
     * in typed text.
     */
    protected int digits = 2;

    ImageView decreaseButton;
    EditText editText;
    ImageView increaseButton;

    /**
     * A held button first repeats after 400 ms, then every 100 ms.
     */
    final long initialDelay = 400;
    final long repeatInterval = 100;

    protected TickerListener eventListener = null;

    public Wt2NumberTicker(Context context) {
        super(context);
        inflateLayout(context);
    }

    public Wt2NumberTicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public Wt2NumberTicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    public Wt2NumberTicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout(context);
    }

    private void refreshSkin() {

    }

    /**
     * The step is posted because the hold timer calls this from its own thread, and value, the
     * listener and the EditText must be touched on the UI thread. The result is floored at 0, e.g.
     * value 0.005 with step 0.01 gives 0, and a listener may replace it. Nothing changes and
     * nothing fires when the final number equals the current value.
     */
    protected void decrement() {
        post(new Runnable() {
            @Override
            public void run() {
                double oldValue = value;
                double newValue = oldValue - step;
                if (newValue < 0) {
                    newValue = 0;
                }
                TickerListener listener = Wt2NumberTicker.this.eventListener;
                if (listener != null) {
                    newValue = listener.onValueAdjusting(Wt2NumberTicker.this, oldValue, newValue);
                }

                if (newValue != value) {
                    value = newValue;
                    // The field is read again because onValueAdjusting may have replaced or
                    // cleared the listener.
                    listener = Wt2NumberTicker.this.eventListener;
                    if (listener != null) {
                        listener.onValueChanged(Wt2NumberTicker.this, value);
                    }
                    // Setting the text also runs the text watcher. The text parses back to value
                    // unless rounding to digits places changed it; in that case value becomes the
                    // rounded number and the listener fires again.
                    refreshText();
                }
            }
        });
    }

    @Override
    public void applySkin() {
        refreshSkin();
    }

    /**
     * Same flow as decrement with step added; the floor at 0 only matters for a negative step.
     */
    protected void increment() {
        post(new Runnable() {
            @Override
            public void run() {
                double oldValue = value;
                double newValue = oldValue + step;
                if (newValue < 0) {
                    newValue = 0;
                }
                TickerListener listener = Wt2NumberTicker.this.eventListener;
                if (listener != null) {
                    newValue = listener.onValueAdjusting(Wt2NumberTicker.this, oldValue, newValue);
                }

                if (newValue != value) {
                    value = newValue;
                    listener = Wt2NumberTicker.this.eventListener;
                    if (listener != null) {
                        listener.onValueChanged(Wt2NumberTicker.this, value);
                    }
                    refreshText();
                }
            }
        });
    }

    protected void bindListeners() {
        // ACTION_DOWN starts a Timer whose task calls increment after initialDelay and then every
        // repeatInterval. On ACTION_UP, a release within initialDelay counts as a tap and makes
        // one step, because the timer has not fired yet. A longer hold relies only on the timer:
        // holding 1000 ms gives steps at 400, 500 … 1000 ms, seven in all.
        increaseButton.setOnTouchListener(new OnTouchListener() {
            protected long pressTime;
            protected Timer timer;

            @Override
            public boolean onTouch(final View view, final MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressTime = System.currentTimeMillis();
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                increment();
                            }
                        }, initialDelay, repeatInterval);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (System.currentTimeMillis() - pressTime < initialDelay) {
                            increment();
                        }
                    // ACTION_UP falls through to here, so both release and cancel stop the
                    // repeating timer.
                    case MotionEvent.ACTION_CANCEL:
                        timer.cancel();
                        timer = null;
                        break;
                }
                // Consuming every event keeps this listener receiving the rest of the gesture,
                // including the up or cancel that stops the timer.
                return true;
            }
        });

        // Mirror of the increase button, stepping down instead.
        decreaseButton.setOnTouchListener(new OnTouchListener() {
            protected long pressTime;
            protected Timer timer;

            @Override
            public boolean onTouch(final View view, final MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressTime = System.currentTimeMillis();
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                decrement();
                            }
                        }, initialDelay, repeatInterval);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (System.currentTimeMillis() - pressTime < initialDelay) {
                            decrement();
                        }
                    case MotionEvent.ACTION_CANCEL:
                        timer.cancel();
                        timer = null;
                        break;
                }
                return true;
            }
        });

        // Only digits and the app's decimal separator can be typed; setEditKeyListener can replace
        // this.
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789" + DecimalFormatHelper.getDecimalSeparator()));
        editText.addTextChangedListener(new TextWatcher() {
            private String lastText;
            private int lastSelection;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The text and the change start are kept before each edit so that a rejected edit
                // can be rolled back.
                lastText = s.toString();
                lastSelection = start;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // The app separator is turned into '.', so the checks and Double.parseDouble see
                // one format.
                text = text.replace(DecimalFormatHelper.getDecimalSeparator(), ".");

                boolean fallback = false;
                if (text.contains(".")) {
                    //not begin with .
                    String[] components = text.split("\\.");
                    // An edit is rejected if it starts with '.', uses decimals while digits is 0,
                    // has more than one '.', or has more fractional digits than allowed. With
                    // digits 2, "1.234" splits into "1" and "234" and is reverted, while a
                    // trailing "1." is kept.
                    if (text.startsWith(".") || digits == 0 || text.length() - text.replaceAll("\\.", "").length() > 1 || (components.length == 2 && components[1].length() > digits)) {
                        fallback = true;
                    }
                }
                if (fallback) {
                    // The watcher is removed while the old text is restored, so the rollback
                    // doesn't re-enter this method. The cursor then goes back to where the edit
                    // started.
                    editText.removeTextChangedListener(this);
                    editText.setText(lastText);
                    editText.addTextChangedListener(this);
                    editText.setSelection(lastSelection);
                    return;
                }

                // Empty text and text that fails to parse both set value to 0.
                double newValue = 0;
                try {
                    if (!text.isEmpty()) {
                        newValue = Double.parseDouble(text);
                    }
                } catch(Exception e) {
                    //Unparsable text counts as 0
                }
                // Only a real change updates value and notifies; the text stays as typed and is
                // not reformatted here.
                if (newValue != value) {
                    if (newValue != value) {
                        value = newValue;
                        TickerListener listener = Wt2NumberTicker.this.eventListener;
                        if (listener != null) {
                            listener.onValueChanged(Wt2NumberTicker.this, newValue);
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    protected void inflateLayout(Context context) {
        inflate(context, R.layout.layout_number2_ticker, this);
        decreaseButton = findViewById(R.id.iv_decrease);
        editText = findViewById(R.id.et_input_edit);
        increaseButton = findViewById(R.id.iv_increase);
        refreshSkin();
        bindListeners();
    }

    /**
     * Positive values are formatted with Locale.ENGLISH, so the decimal point is '.', which is
     * then swapped for the app separator; 1.5 with digits 2 shows "1.50". Zero or negative values
     * clear the field, and the watcher then reads the empty text as 0.
     */
    protected void refreshText() {
        if (value > 0) {
            String format = "%." + digits + "f";
            String ret = String.format(Locale.ENGLISH, format, value).replace(".", DecimalFormatHelper.getDecimalSeparator());
            editText.setText(ret);
        } else {
            editText.setText("");
        }

    }

    public int getDigits() {
        return digits;
    }

    public double getStep() {
        return step;
    }

    public double getValue() {
        return value;
    }

    /**
     * Applies to later formatting and typing; the shown text is not reformatted until refreshText
     * runs.
     */
    public void setDigits(int digits) {
        this.digits = digits;
    }

    public void setEditKeyListener(KeyListener inputKeyListener) {
        Wt2NumberTicker.this.editText.setKeyListener(inputKeyListener);
    }

    public void setEventListener(TickerListener listener) {
        eventListener = listener;
    }

    public void setStep(double step) {
        this.step = step;
    }

    /**
     * The listener is not called directly, but the new text passes through the watcher.
     * setValue(1.234) with digits 2 shows "1.23", which parses to a different number, so value
     * becomes 1.23 and onValueChanged fires. setValue(-1) clears the text, so value becomes 0.
     */
    public void setValue(double value) {
        this.value = value;
        refreshText();
    }


}
