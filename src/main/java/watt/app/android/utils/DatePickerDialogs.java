/*
 * Builds and refreshes a three-wheel picker for an expiry moment: 200 dated labels starting today,
 * hours 0 to 23 and minutes 0 to 59. showExpiryDatePicker fills the lists, builds the picker with
 * theme colours and a custom layout, and preselects the moment eleven minutes from now. When the
 * user confirms, the chosen wheel indices are mapped back through the same lists into a Date for
 * the listener. updatePickerToNow repeats that preselection on an already built picker through
 * reflection and then shows it, so it assumes the wheel layout that showExpiryDatePicker creates.
 */
package watt.app.android.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.OptionsPickerView;
import com.pelrivio.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.WheelOptions;
import watt.app.android.bean.DateLabel;

/**
 * 日期选择对话框
 */
public class DatePickerDialogs {
    
    /**
     * 显示过期日期选择器
     * 
     * @param context 上下文
     * @param decorView content 根布局
     * @param listener 日期选择回调
     */
    public static OptionsPickerView showExpiryDatePicker(Context context, ViewGroup decorView, OnDateSelectedListener listener) {
        // The select listener captures these lists, and the wheel indices index straight into
        // them, so their order must match what the wheels show.
        var dates = new ArrayList<DateLabel>();
        var hours = new ArrayList<Integer>();
        var minutes = new ArrayList<Integer>();
        
        // 分钟选项 0-59
        for (var m = 0; m < 60; m++) {
            minutes.add(m);
        }
        // 小时选项 0-23
        for (var h = 0; h < 24; h++) {
            hours.add(h);
        }
        // 日期选项：从今天起200天
        var now = Calendar.getInstance();
        var dateFormat = new SimpleDateFormat(context.getString(R.string.picker_date_format));
        // The one Calendar is moved forward a day after each label is made, so index i is today
        // plus i days and index 199 is the last day offered.
        for (var i = 0; i < 200; i++) {
            dates.add(new DateLabel(now, dateFormat));
            now.add(Calendar.DATE, 1);
        }
        
        // Dates do not wrap while hours and minutes do, and neither an outside tap nor, below, the
        // back key dismisses the picker.
        var pvTime = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                var selectedMinute = minutes.get(option3);
                var selectedHour = hours.get(option2);
                var selectedDate = dates.get(option1).date;
                
                // The label's date supplies the day, the wheels replace its hour and minute, and
                // seconds are set to 0; for example, tomorrow's label with wheels at 14 and 5
                // gives tomorrow at 14:05:00.
                var selectedCal = Calendar.getInstance();
                selectedCal.setTime(selectedDate);
                selectedCal.set(Calendar.HOUR_OF_DAY, selectedHour);
                selectedCal.set(Calendar.MINUTE, selectedMinute);
                selectedCal.set(Calendar.SECOND, 0);
                
                if (listener != null) {
                    listener.onDateSelected(selectedCal.getTime());
                }
            }
        }).setLayoutRes(R.layout.layout_expired_date_picker, new CustomListener() {
            @Override
            public void customLayout(View view) {
            }
        }).setDecorView(decorView)
        .setBgColor(ThemeUtils.getColorByResource(R.color.global_nav_bg))
        .setDividerColor(ThemeUtils.getColorByResource(R.color.global_split_hline))
        .setTextColorCenter(ThemeUtils.getColorByResource(R.color.global_text_1))
        .setTextColorOut(ThemeUtils.getColorByResource(R.color.global_text_2))
        .setContentTextSize(20)
        .isCenterLabel(false)
        .setCyclic(false, true, true)
        .setOutSideCancelable(false)
        .build();
        
        pvTime.setKeyBackCancelable(false);
        // The three lists are set as independent wheels, so choosing a date leaves the hour and
        // minute options unchanged.
        pvTime.setNPicker(dates, hours, minutes);
        
        // 设置默认选中时间（当前时间+11分钟）
        var defaultCal = Calendar.getInstance();
        // Day of month is read before adding 11 minutes; if it differs afterwards, the default
        // crossed midnight and index 1 (tomorrow) is chosen. Example: at 23:55 the default is date
        // 1, hour 0, minute 6.
        var currentDay = defaultCal.get(Calendar.DAY_OF_MONTH);
        defaultCal.add(Calendar.MINUTE, 11);
        var defaultHour = defaultCal.get(Calendar.HOUR_OF_DAY);
        var defaultMinute = defaultCal.get(Calendar.MINUTE);
        // 跨天时选中第二个日期
        pvTime.setSelectOptions(currentDay == defaultCal.get(Calendar.DAY_OF_MONTH) ? 0 : 1,
                defaultHour, defaultMinute);
        
        // The picker is returned without being shown; updatePickerToNow both resets and shows it.
        return pvTime;
    }
    
    /**
     * 更新日历弹窗到 当前时间 + 11 分钟
     * @param pvTime 日历弹窗
     */
    public static void updatePickerToNow(OptionsPickerView pvTime) {
        try {
            // Reflection on the field named "wheelOptions". If that name changes, this fails and the
            // exception is only printed.
            Field field = OptionsPickerView.class.getDeclaredField("wheelOptions");
            // setAccessible allows reading the field whatever its visibility, so the wheels can be
            // moved without rebuilding the picker.
            field.setAccessible(true);
            var wheelOptions = (WheelOptions) field.get(pvTime);

            // 构建11分钟后的日历时间，用于设置分钟默认项
            var defaultCal = Calendar.getInstance();
            var currentDay = defaultCal.get(Calendar.DAY_OF_MONTH);
            defaultCal.add(Calendar.MINUTE, 11);
            var defaultHour = defaultCal.get(Calendar.HOUR_OF_DAY);
            var defaultMinute = defaultCal.get(Calendar.MINUTE);
            // Uses the same index rule as the builder: index 1 when the 11 minutes cross midnight,
            // and hour and minute values double as indices because their lists start at 0.
            wheelOptions.setCurrentItems(currentDay == defaultCal.get(Calendar.DAY_OF_MONTH) ? 0 : 1,
                    defaultHour, defaultMinute);
            // show is reached only when the reflection succeeded; on any exception the picker
            // stays hidden and the caller is not told.
            pvTime.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 日期选择回调接口
     */
    public interface OnDateSelectedListener {
        /**
         * Receives the chosen moment with seconds zeroed; it is called only when a non-null
         * listener was passed.
         */
        void onDateSelected(Date date);
    }
}
