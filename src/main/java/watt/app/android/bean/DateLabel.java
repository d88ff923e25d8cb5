/*
 * Wraps a calendar instant as a picker item: the constructor keeps the Date and formats it once,
 * and the picker reads that cached text.
 */
package watt.app.android.bean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.bigkoo.pickerview.model.IPickerViewData;

public class DateLabel implements IPickerViewData {
    String text;
    public Date date;

    public DateLabel(Calendar calendar, SimpleDateFormat format) {
        this.date = calendar.getTime();
        this.text = format.format(date);
    }

    @Override
    public String getPickerViewText() {
        return this.text;
    }
}
