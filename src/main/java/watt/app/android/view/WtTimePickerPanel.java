package watt.app.android.view;

import com.pelrivio.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date and a time of day, for example the expiry of a pending order. The date wheel is
 * pickerView (screens shake or flag it when the choice is refused). Every change reports the
 * chosen moment; touching the panel reports the start and end of a scroll.
 */
public class WtTimePickerPanel extends LinearLayout {

    /**
     * onDatePicked (also called onDateSelected by the screens) gets each new choice; onScrollStart
     * and onScrollEnd bracket a touch on the wheels. Override the ones needed.
     */
    public interface PickerListener {
        default void onDateSelected(Date date) {
        }

        default void onDatePicked(Date date) {
            onDateSelected(date);
        }

        default void onScrollStart() {
        }

        default void onScrollEnd() {
        }
    }

    public interface OnPickerListener extends PickerListener {
    }

    public interface PickListener extends PickerListener {
    }

    public final WtDatePicker pickerView;
    private final TimePicker timePicker;
    private PickerListener listener;

    public WtTimePickerPanel(Context context) {
        this(context, null);
    }

    public WtTimePickerPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WtTimePickerPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Day and time wheels side by side, so the panel fits the height its screens open it to.
        setOrientation(HORIZONTAL);
        pickerView = new WtDatePicker(context, null, 0, R.style.PndSpinnerDatePicker);
        timePicker = new TimePicker(context, null, 0, R.style.PndSpinnerTimePicker);
        timePicker.setIs24HourView(true);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int wheel = Math.round(52 * getResources().getDisplayMetrics().density);
        narrowWheels(pickerView, wheel);
        narrowWheels(timePicker, wheel);
        addView(pickerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(timePicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        Calendar now = Calendar.getInstance();
        pickerView.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> notifyPicked());
        timePicker.setOnTimeChangedListener((view, hour, minute) -> notifyPicked());
    }

    /** Gives each wheel the same small width, so five wheels fit the width of a phone. */
    private static void narrowWheels(ViewGroup group, int width) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NumberPicker) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                params.width = width;
                params.leftMargin = params.rightMargin = width / 13;
                child.setLayoutParams(params);
            } else if (child instanceof ViewGroup) {
                narrowWheels((ViewGroup) child, width);
            }
        }
    }

    public void setListener(PickerListener listener) {
        this.listener = listener;
    }

    /**
     * The chosen day and time of day, seconds at zero.
     */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(pickerView.getYear(), pickerView.getMonth(), pickerView.getDayOfMonth(),
                timePicker.getHour(), timePicker.getMinute(), 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        pickerView.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
    }

    private void notifyPicked() {
        if (listener != null) {
            listener.onDatePicked(getDate());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                listener.onScrollStart();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                listener.onScrollEnd();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
