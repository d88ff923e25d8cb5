/*
 * Compound control that edits a double value, made of a minus button, a text field and a plus
 * button. A tap steps the value once, and holding a button repeats the step from a Timer after
 * longPressDelay and then every repeatInterval, with each step posted back to the view's thread.
 * Stepped values are clamped at zero unless negatives are allowed, passed through the listener's
 * filterValue, and written back with digits decimals and the locale's separator. Typed text is
 * checked on every change, reverted when malformed and parsed into value, and the listener is
 * notified only when value actually changes.
 */
package watt.app.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelrivio.R;


import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import skin.support.widget.SkinCompatSupportable;

import watt.app.android.utils.DecimalFormatHelper;
import watt.app.android.utils.ThemeUtils;

public class NumberTicker extends LinearLayout implements SkinCompatSupportable {
    TextView decreaseView;
    EditText inputView;
    TextView increaseView;
    private int inputBgResId;
    private int decreaseBgResId;
    private int increaseBgResId;
    // outward parameters
    protected double step = 0.01;
    protected double value = 0.0;
    protected int digits = 2;
    protected ValueListener eventListener;
    /**
     * Held only from construction to the first applyBackgrounds. The one-argument constructor
     * leaves it null, so the background ids stay 0 and no backgrounds are set.
     */
    TypedArray styledAttrs;
    /**
     * Milliseconds. A press released before longPressDelay counts as a tap, and holding longer
     * repeats the step every repeatInterval.
     */
    final long longPressDelay = 400;
    final long repeatInterval = 100;
    private boolean allowNegative = false;

    public NumberTicker(Context context) {
        super(context);
        eventListener = null;
        initView(context);
    }

    public NumberTicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        eventListener = null;
        styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.NumberTicker);
        initView(context);
    }

    public NumberTicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        eventListener = null;
        styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.NumberTicker);
        initView(context);
    }

    public NumberTicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        eventListener = null;
        styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.NumberTicker);
        initView(context);
    }

    private void applyBackgrounds() {
        // Styled attributes are read once; later calls reuse the resolved ids
        if (styledAttrs != null) {
            inputBgResId = styledAttrs.getResourceId(1, R.drawable.shape_ed_stroke_radius2);
            increaseBgResId = styledAttrs.getResourceId(11, R.drawable.shape_ed_stroke_radius2);
            decreaseBgResId = styledAttrs.getResourceId(0, R.drawable.shape_ed_stroke_radius2);
        }
        // On later skin changes the stored ids are resolved again through ThemeUtils, which picks
        // up the current theme's drawables.
        if (inputBgResId != 0) {
            inputView.setBackground(ThemeUtils.getDrawableByResource(inputBgResId));
        }
        if (increaseBgResId != 0) {
            increaseView.setBackground(ThemeUtils.getDrawableByResource(increaseBgResId));
        }
        if (decreaseBgResId != 0) {
            decreaseView.setBackground(ThemeUtils.getDrawableByResource(decreaseBgResId));
        }
        if (styledAttrs != null) {
            styledAttrs.recycle();
            styledAttrs = null;
        }
    }

    @Override
    public void applySkin() {
        applyBackgrounds();
    }

    protected void decrement() {
        // Posted because the repeat Timer calls this from its own thread, while the value, the
        // listener and the text field are used on the view's thread.
        this.post(() -> {
            double safeValue = value;
            double nextValue = safeValue - step;
            if (!allowNegative) {
                // Clamping comes before filterValue. With value 0.005 and step 0.01, the next
                // value of -0.005 becomes 0 before the listener sees it.
                nextValue = (nextValue < 0) ? 0 : nextValue;
            }
            if (null != eventListener) {
                nextValue = eventListener.filterValue(this, safeValue, nextValue);
            }
            // Nothing is notified or redrawn when the step leaves the value unchanged, for example
            // at zero with negatives disallowed.
            if (nextValue != value) {
                value = nextValue;
                if (null != eventListener) {
                    eventListener.onValueChanged(this, nextValue);
                }
                updateText();
            }
        });
    }

    protected void increment() {
        this.post(() -> {
            double safeValue = value;
            double nextValue = safeValue + step;
            if (!allowNegative) {
                nextValue = (nextValue < 0) ? 0 : nextValue;
            }
            if (null != eventListener) {
                nextValue = eventListener.filterValue(this, safeValue, nextValue);
            }
            if (nextValue != value) {
                value = nextValue;
                if (null != eventListener) {
                    eventListener.onValueChanged(this, nextValue);
                }
                updateText();
            }
        });
    }

    protected void setupListeners() {
        increaseView.setOnTouchListener(new View.OnTouchListener() {
            protected long pressTime;
            protected Timer timer;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every event keeps the whole gesture coming to this listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressTime = System.currentTimeMillis();
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                increment();
                            }
                        }, longPressDelay, repeatInterval);
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release before longPressDelay is a tap and steps once. A longer hold
                        // has already stepped on the timer, so no extra step is added. In both
                        // cases control falls through to ACTION_CANCEL, which stops the timer.
                        if ((System.currentTimeMillis() - pressTime) < longPressDelay) {
                            increment();
                        }
                    case MotionEvent.ACTION_CANCEL:
                        timer.cancel();
                        timer = null;
                        break;
                }
                return true;
            }
        });
        decreaseView.setOnTouchListener(new View.OnTouchListener() {
            protected long pressTime;
            protected Timer timer;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressTime = System.currentTimeMillis();
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                decrement();
                            }
                        }, longPressDelay, repeatInterval);
                        break;
                    case MotionEvent.ACTION_UP:
                        if ((System.currentTimeMillis() - pressTime) < longPressDelay) {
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
        // Only digits and the locale's decimal separator can be typed.
        inputView.setKeyListener(DigitsKeyListener.getInstance("0123456789" + DecimalFormatHelper.getDecimalSeparator()));
        inputView.addTextChangedListener(new TextWatcher() {

            private String previousText;
            private int previousCursor;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
                previousCursor = start;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is checked in dot form. A minus anywhere but the first position reverts
                // the edit; otherwise the minus is dropped for the decimal checks.
                String textValue = s.toString().replace(DecimalFormatHelper.getDecimalSeparator(), ".");
                if (textValue.lastIndexOf("-") > 0) {
                    inputView.removeTextChangedListener(this);
                    inputView.setText(previousText);
                    inputView.addTextChangedListener(this);
                    inputView.setSelection(previousCursor);
                    return;
                } else {
                    textValue = textValue.replace("-", "");
                }
                if (textValue.contains(".")) {
                    String[] array = textValue.split("\\.");
                    // Rejected: a leading point, any point when digits is 0, more than one point,
                    // or more fractional digits than digits allows. With digits 2, typing "1.234"
                    // brings back "1.23".
                    if (textValue.startsWith(".") ||
                            NumberTicker.this.digits == 0 ||
                            textValue.length() - textValue.replaceAll("\\.", "").length() > 1 ||
                            (array.length == 2 && array[1].length() > NumberTicker.this.digits)) {
                        // The watcher is detached while the old text is restored so that setText
                        // does not re-enter it, and the cursor returns to where the edit began.
                        inputView.removeTextChangedListener(this);
                        inputView.setText(previousText);
                        inputView.addTextChangedListener(this);
                        inputView.setSelection(previousCursor);
                        return;
                    }
                }
                double ret = 0;
                try {
                    // Parses the original text, so a leading minus is kept. Empty text gives 0,
                    // and unparseable text such as a lone minus leaves 0. Typed values bypass
                    // filterValue and the zero clamp.
                    ret = textValue.isEmpty() ? 0 : Double.parseDouble(
                            s.toString().replace(DecimalFormatHelper.getDecimalSeparator(), "."));
                } catch (Exception ex) {

                }
                // updateText's setText also arrives here, and no second notification is sent when
                // the parsed text equals value.
                if (ret != value) {
                    value = ret;
                    if (null != eventListener) {
                        eventListener.onValueChanged(NumberTicker.this, value);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    protected void initView(Context context) {
        // The three child views must be looked up before applyBackgrounds and setupListeners,
        // which both use them.
        inflate(context, R.layout.layout_number_ticker, this);
        decreaseView = (TextView) findViewById(R.id.tv_decrease);
        inputView = (EditText) findViewById(R.id.et_input_edit);
        increaseView = (TextView) findViewById(R.id.tv_increase);
        applyBackgrounds();
        setupListeners();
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

    protected void updateText() {
        // With negatives disallowed, zero and below render as an empty field rather than a number.
        if (!allowNegative && !(value > 0)) {
            inputView.setText("");
        } else {
            String format = "%." + digits + "f";
            // Locale.ENGLISH guarantees a dot to replace. Digits 2 and value 1.5 give "1.50", and
            // then the locale's separator takes the dot's place.
            String text =
                    String.format(Locale.ENGLISH, format, value).replace(".", DecimalFormatHelper.getDecimalSeparator());
            inputView.setText(text);
        }
    }

    public void setAllowNegative(boolean allowNegative) {
        this.allowNegative = allowNegative;
    }

    public void setDigits(int digits) {
        // Takes effect at the next updateText and the next typed character; the current text is
        // not reformatted.
        this.digits = digits;
    }

    public void setEditKeyListener(KeyListener keyListener) {
        // Replaces the digits-only listener installed by setupListeners.
        inputView.setKeyListener(keyListener);
    }

    public void setEventListener(ValueListener listener) {
        eventListener = listener;
    }

    public void setStep(double step) {
        this.step = step;
    }

    public void setValue(double value) {
        // Writes the value and refreshes the text without calling filterValue.
        this.value = value;
        updateText();
    }

    public interface ValueListener {
        /**
         * filterValue sees only stepped changes, after the zero clamp, and its result becomes the
         * candidate value. onValueChanged is called for both stepped and typed changes.
         */
        double filterValue(NumberTicker view, double oldValue, double newValue);

        void onValueChanged(NumberTicker view, double newValue);
    }
}
