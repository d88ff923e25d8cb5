package watt.app.android.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.a_2;
import com.pelrivio.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pickerlayout.CustomLayoutListener;
import pickerwheel.PickerWheelGroup;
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
    public static a_2 showExpiryDatePicker(Context context, ViewGroup decorView, OnDateSelectedListener listener) {
        // The wheels hold 200 days starting today, hours 0-23 and minutes 0-59. Each wheel index
        // is also the value's position in its list.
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
        for (var i = 0; i < 200; i++) {
            // now moves forward one day after each label.
            dates.add(new DateLabel(now, dateFormat));
            now.add(Calendar.DATE, 1);
        }
        
        var pvTime = new a_2.a_3(context, new a_2.b_2() {
            @Override
            public void a(int option1, int option2, int option3, View v) {
                // option1, option2 and option3 index dates, hours and minutes, in that order.
                // Seconds are forced to 0.
                var selectedMinute = minutes.get(option3);
                var selectedHour = hours.get(option2);
                var selectedDate = dates.get(option1).date;
                
                var selectedCal = Calendar.getInstance();
                selectedCal.setTime(selectedDate);
                selectedCal.set(Calendar.HOUR_OF_DAY, selectedHour);
                selectedCal.set(Calendar.MINUTE, selectedMinute);
                selectedCal.set(Calendar.SECOND, 0);
                
                // A null listener is allowed, and the selection is then dropped.
                if (listener != null) {
                    listener.onDateSelected(selectedCal.getTime());
                }
            }
        }).T(R.layout.layout_expired_date_picker, new CustomLayoutListener() {
            @Override
            public void onLayoutCreated(View view) {
            }
        }).R(decorView)
        .O(ThemeUtils.resolveColor(R.color.global_nav_bg))
        .S(ThemeUtils.resolveColor(R.color.global_split_hline))
        .V(ThemeUtils.resolveColor(R.color.global_text_1))
        .W(ThemeUtils.resolveColor(R.color.global_text_2))
        .P(20)
        .N(false)
        .Q(false, true, true)
        .U(false)
        .M();
        
        pvTime.s(false);
        pvTime.A(dates, hours, minutes);
        
        // 设置默认选中时间（当前时间+11分钟）
        var defaultCal = Calendar.getInstance();
        // The default is now plus 11 minutes. If that lands on another day-of-month, the second
        // date is preselected, so 23:55 preselects index 1 at 00:06.
        var currentDay = defaultCal.get(Calendar.DAY_OF_MONTH);
        defaultCal.add(Calendar.MINUTE, 11);
        var defaultHour = defaultCal.get(Calendar.HOUR_OF_DAY);
        var defaultMinute = defaultCal.get(Calendar.MINUTE);
        // 跨天时选中第二个日期
        pvTime.B(currentDay == defaultCal.get(Calendar.DAY_OF_MONTH) ? 0 : 1,
                defaultHour, defaultMinute);
        
        return pvTime;
    }
    
    /**
     * 更新日历弹窗到 当前时间 + 11 分钟
     * @param pvTime 日历弹窗
     */
    public static void updatePickerToNow(a_2 pvTime) {
        try {
            // Reflection on the field named "w". If that name changes, this fails and the
            // exception is only printed.
            Field field = a_2.class.getDeclaredField("w");
            field.setAccessible(true);
            var wheelOptions = (PickerWheelGroup) field.get(pvTime);

            // 构建11分钟后的日历时间，用于设置分钟默认项
            var defaultCal = Calendar.getInstance();
            var currentDay = defaultCal.get(Calendar.DAY_OF_MONTH);
            defaultCal.add(Calendar.MINUTE, 11);
            var defaultHour = defaultCal.get(Calendar.HOUR_OF_DAY);
            var defaultMinute = defaultCal.get(Calendar.MINUTE);
            // Same default rule as showExpiryDatePicker; keep the two in step.
            wheelOptions.selectItems(currentDay == defaultCal.get(Calendar.DAY_OF_MONTH) ? 0 : 1,
                    defaultHour, defaultMinute);
            pvTime.z();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 日期选择回调接口
     */
    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }
}
