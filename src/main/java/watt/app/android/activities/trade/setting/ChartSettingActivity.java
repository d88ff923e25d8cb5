/*
 * Shows a chart settings screen with three chart-height drag modes, drawn as image radios, and a
 * switch for the global market sessions bar. Both values are read from and written straight to
 * AppSp. onCreate binds the view, draws the stored state and then attaches listeners. onResume
 * redraws from AppSp so a change made elsewhere appears. Tapping a mode saves it before the radios
 * are redrawn.
 */
package watt.app.android.activities.trade.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.databinding.ActivityChartSettingBinding;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.ThemeUtils;

public class ChartSettingActivity extends MyBaseActivity {
    private ActivityChartSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_setting);
        // The layout is placed inside the base activity's my_base_content container, and its last
        // child is this screen's own content, so the binding covers only the views inside it.
        LinearLayout rootView = (LinearLayout) findViewById(R.id.my_base_content);
        View contentView = rootView.getChildAt(rootView.getChildCount() - 1);
        binding = ActivityChartSettingBinding.bind(contentView);
        header.setTitle(R.string.page_setting_title);
        refreshRadios(AppSp.getChartSizeHeightDrag());
        binding.showGlobalSwitch.setChecked(AppSp.isShowGlobalMarketSessionsBar());
        // Listeners are attached after the first setChecked. Later setChecked calls in onResume
        // fire the switch listener only when the state actually changes, and it then writes back
        // the value just read.
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshRadios(AppSp.getChartSizeHeightDrag());
        binding.showGlobalSwitch.setChecked(AppSp.isShowGlobalMarketSessionsBar());
    }

    private void bindListeners() {
        binding.mode0Option.setOnClickListener(v -> selectMode(0));
        binding.mode1Option.setOnClickListener(v -> selectMode(1));
        binding.mode2Option.setOnClickListener(v -> selectMode(2));
        binding.showGlobalSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> AppSp.setShowGlobalMarketSessionsBar(isChecked));
    }

    private void selectMode(int mode) {
        AppSp.setChartSizeHeightDrag(mode);
        refreshRadios(mode);
    }

    /**
     * Exactly one image is drawn as checked when mode is 0, 1 or 2; any other stored value leaves
     * all three unchecked.
     */
    private void refreshRadios(int mode) {
        binding.mode0Radio.setImageDrawable(ThemeUtils.getDrawableByResource(mode == 0 ? R.drawable.radio_checked : R.drawable.radio_unchecked));
        binding.mode1Radio.setImageDrawable(ThemeUtils.getDrawableByResource(mode == 1 ? R.drawable.radio_checked : R.drawable.radio_unchecked));
        binding.mode2Radio.setImageDrawable(ThemeUtils.getDrawableByResource(mode == 2 ? R.drawable.radio_checked : R.drawable.radio_unchecked));
    }
}
