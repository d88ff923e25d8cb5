/*
 * Lets the user pick a start and end date for a history query and returns them to the caller. The
 * initial range comes from the "history_start_date" and "history_end_date" extras, defaulting to
 * today and six days earlier. Each date label opens a DatePickerDialog, and a choice that would
 * put the start on a later day than the end is rejected with a toast. The complete button returns
 * both dates with result code 4001 and closes the screen.
 */
package watt.app.android.activities.trade.position;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import com.pelrivio.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import watt.app.android.activities.base.MyBaseActivity;

public class ChooseDateRangeActivity extends MyBaseActivity {

    /* UI */
    TextView startDateView;
    TextView endDateView;

    /* Data */
    SimpleDateFormat dateFormat;
    Date startDate;
    Date endDate;

    public static Intent createIntent(Context context,Date sDate,Date eDate) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("history_start_date", sDate);
        bundle.putSerializable("history_end_date", eDate);

        Intent intent = new Intent(context, ChooseDateRangeActivity.class);
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * Extras are read from getIntent directly rather than in readArguments. A missing end becomes
     * the current moment, keeping its time of day. A missing start becomes now minus six days, so
     * day 10 gives day 4: a seven-day span counting both ends.
     */
    private void initDates(){
        dateFormat = new SimpleDateFormat(getString(R.string.history_date_format_ymd));

        Bundle bundle = getIntent().getExtras();
        if(bundle!=null) {
            startDate = (Date) bundle.getSerializable("history_start_date");
            endDate = (Date) bundle.getSerializable("history_end_date");
        }

        // 默认截止日期为今天
        Calendar endCalendar = Calendar.getInstance();
        if(endDate!=null){
            endCalendar.setTime(endDate);
        }
        // When endDate was passed in, this only re-reads the same instant; otherwise it stores the
        // current time.
        endDate =  endCalendar.getTime();

        // 默认开始日期为6天前
        Calendar startCalendar = Calendar.getInstance();
        if(startDate!=null) {
            startCalendar.setTime(startDate);
        }
        else{
            startCalendar.add(Calendar.DAY_OF_MONTH, -6);
        }
        startDate = startCalendar.getTime();
    }

    private void setupViews(){
        header.setTitle(getString(R.string.history_select_time));

        startDateView.setText(dateFormat.format(startDate));
        endDateView.setText(dateFormat.format(endDate));

        findViewById(R.id.btn_complete).setOnClickListener(v ->{
            Intent intent = new Intent();
            intent.putExtra("history_start_date", startDate);
            intent.putExtra("history_end_date",endDate);

            // Both dates go back as Serializable extras under the same keys the incoming intent
            // used.
            setResult(4001,intent);
            finish();
        });

        startDateView.setOnClickListener(v ->{
            showDatePicker(true);
        });

        endDateView.setOnClickListener(v ->{
            showDatePicker(false);
        });
    }

    private void findViews() {
        startDateView = (TextView) findViewById(R.id.tv_start_date);
        endDateView = (TextView) findViewById(R.id.tv_end_date);
    }

    private void showDatePicker(boolean fromStart){
        // The dialog opens on the day currently held by the tapped field.
        Date initDate = fromStart ? startDate:endDate;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(initDate);

        new DatePickerDialog(activityContext,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar selected = Calendar.getInstance();
                // Picked dates are set to midnight, while the other field may still hold a time of
                // day, which is why the checks below go through compareDateOnly.
                selected.set(year,month,dayOfMonth,0,0,0);
                Date selectedDate = selected.getTime();

                if(fromStart){
                    // 开始日期晚于截止日期
                    if (compareDateOnly(selectedDate,endDate) > 0) {
                        showToast(getString(R.string.history_begin_time_gt_end_time));
                        return;
                    }
                    // 设置起始日期
                    startDateView.setText(dateFormat.format(selectedDate));
                    startDate = selectedDate;
                }
                else{
                    // 截止日期早于开始日期
                    if (compareDateOnly(startDate,selectedDate) > 0) {
                        showToast(getString(R.string.history_end_time_lt_begin_time));
                        return;
                    }
                    endDateView.setText(dateFormat.format(selectedDate));
                    endDate=selectedDate;
                }
            }
        },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE)).show();
    }

    /**
     * Both dates are cut to the start of their day in the default calendar before comparing, so
     * midnight and 15:00 on the same day compare as 0. The result is negative, zero or positive,
     * as from Calendar.compareTo.
     */
    private int compareDateOnly(Date date1, Date date2){
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        cal1.set(Calendar.HOUR_OF_DAY, 0);
        cal1.set(Calendar.MINUTE, 0);
        cal1.set(Calendar.SECOND, 0);
        cal1.set(Calendar.MILLISECOND, 0);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        cal2.set(Calendar.HOUR_OF_DAY, 0);
        cal2.set(Calendar.MINUTE, 0);
        cal2.set(Calendar.SECOND, 0);
        cal2.set(Calendar.MILLISECOND, 0);

        return cal1.compareTo(cal2);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_date_range);

        // findViews and initDates must both run before setupViews, which writes the dates
        // formatted with dateFormat into these views.
        findViews();
        initDates();
        setupViews();
    }
}
