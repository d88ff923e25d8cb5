package watt.app.android.bean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import labels.Labeled;

public class DateLabel implements Labeled {
    String text;
    public Date date;

    /**
     * The date and text are captured once here. Later changes to the calendar do not affect this
     * label.
     */
    public DateLabel(Calendar calendar, SimpleDateFormat format) {
        this.date = calendar.getTime();
        this.text = format.format(date);
    }

    @Override
    public String getText() {
        return this.text;
    }
}
