/*
 * Lets the user pick a K-line period from seven fixed values, 1, 5, 15, 30, 60, 240 and 1440
 * minutes, shown as radio rows. The current value arrives under p_k_line_period, and
 * updateRadioState checks its row once at creation. A tap stores the new period, clears every icon
 * and checks only that row. It then posts an AlertTypeSelectedEvent with 0 as the type and the
 * period second, and closes the screen, so the choice leaves only through the event bus.
 */
package watt.app.android.activities.cloudAlert.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.autotrade.AlertTypeSelectedEvent;

import com.pelrivio.R;

import org.greenrobot.eventbus.EventBus;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.databinding.ActivityChooseKLinePeriodBinding;
import watt.app.android.utils.ThemeUtils;

public class ChooseKLinePeriodActivity extends MyBaseActivity {

    private ActivityChooseKLinePeriodBinding binding;
    // period in minutes
    private int period = 1;

    @Override
    protected void onReadExtras(Bundle savedInstanceState) {
        super.onReadExtras(savedInstanceState);
        // When the key is absent, getInt returns 0, not the field's initial 1. updateRadioState
        // then checks no row.
        period = savedInstanceState.getInt("p_k_line_period");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_k_line_period);
        LinearLayout content = findViewById(R.id.my_base_content);
        View view = content.getChildAt(content.getChildCount()-1);
        // Same binding pattern as AlertManagerActivity: the layout just set is taken as the last
        // child of my_base_content.
        binding = ActivityChooseKLinePeriodBinding.bind(view);
        titleBar.title.setText(R.string.add_alert_k_line_period);
        // Runs only here, and it checks a row without clearing the others first.
        updateRadioState();
        bindClicks();
    }

    private void bindClicks() {
        // Row names give the period in hours or days, while the handlers use minutes: 1H maps to
        // 60, 4H to 240 and 1D to 1440.
        binding.llKLinePeriod1M.setOnClickListener(v -> onPeriod1Click(v));
        binding.llKLinePeriod5M.setOnClickListener(v -> onPeriod5Click(v));
        binding.llKLinePeriod15M.setOnClickListener(v -> onPeriod15Click(v));
        binding.llKLinePeriod30M.setOnClickListener(v -> onPeriod30Click(v));
        binding.llKLinePeriod1H.setOnClickListener(v -> onPeriod60Click(v));
        binding.llKLinePeriod4H.setOnClickListener(v -> onPeriod240Click(v));
        binding.llKLinePeriod1D.setOnClickListener(v -> onPeriod1440Click(v));
    }

    private void updateRadioState(){
        // The icon fields don't follow period order: ivSelector5 is 60, ivSelector4h is 240
        // and ivSelector6 is 1440. A period outside these seven values checks nothing.
        switch (period){
            case 1:
                binding.ivSelector1.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                break;
            case 5:
                binding.ivSelector2.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                break;
            case 15:
                binding.ivSelector3.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                break;
            case 30:
                binding.ivSelector4.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                break;
            case 60:
                binding.ivSelector5.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                break;
            case 240:
                binding.ivSelector4h.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                break;
            case 1440:
                binding.ivSelector6.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                break;
        }
    }

    /**
     * Clears all seven icons, including ivSelector4h, which sits last here though it stands for
     * 240. This lets each handler check exactly one icon afterwards.
     */
    private void resetRadioIcons(){
        binding.ivSelector1.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        binding.ivSelector2.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        binding.ivSelector3.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        binding.ivSelector4.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        binding.ivSelector5.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        binding.ivSelector6.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        binding.ivSelector4h.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
    }

    /**
     * Each period handler runs the same steps in the same order: store the value, clear every
     * icon, check its own, post the event, then finish. The redrawn icon only shows while the
     * screen is closing.
     */
    private void onPeriod1Click(View view){
        period = 1;
        resetRadioIcons();
        binding.ivSelector1.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        EventBus.getDefault().post(new AlertTypeSelectedEvent(0, period));
        finish();
    }

    private void onPeriod5Click(View view){
        period = 5;
        resetRadioIcons();
        binding.ivSelector2.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        EventBus.getDefault().post(new AlertTypeSelectedEvent(0, period));
        finish();
    }

    private void onPeriod15Click(View view){
        period = 15;
        resetRadioIcons();
        binding.ivSelector3.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        EventBus.getDefault().post(new AlertTypeSelectedEvent(0, period));
        finish();
    }

    private void onPeriod30Click(View view){
        period = 30;
        resetRadioIcons();
        binding.ivSelector4.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        EventBus.getDefault().post(new AlertTypeSelectedEvent(0, period));
        finish();
    }

    private void onPeriod60Click(View view){
        period = 60;
        resetRadioIcons();
        binding.ivSelector5.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        EventBus.getDefault().post(new AlertTypeSelectedEvent(0, period));
        finish();
    }

    private void onPeriod240Click(View view){
        period = 240;
        resetRadioIcons();
        binding.ivSelector4h.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        EventBus.getDefault().post(new AlertTypeSelectedEvent(0, period));
        finish();
    }

    private void onPeriod1440Click(View view){
        period = 1440;
        resetRadioIcons();
        binding.ivSelector6.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        EventBus.getDefault().post(new AlertTypeSelectedEvent(0, period));
        finish();
    }

}
