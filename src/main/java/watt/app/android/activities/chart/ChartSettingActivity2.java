/*
 * Lets the user toggle three chart display flags and pick line or candle style. It also opens the
 * indicator, period and order-type sub-pages and can reset the chart settings to their defaults.
 * Every change is written to AppSp at once, with no separate save step. The header's edit button
 * is reused as the reset action, and it asks for confirmation first.
 */
package watt.app.android.activities.chart;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrivio.R;

import org.greenrobot.eventbus.EventBus;

import app.autotrade.ShutdownEvent;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.CommonDialog;
import watt.app.android.databinding.ActivityForexTradeSetting2Binding;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.ThemeUtils;

public class ChartSettingActivity2 extends MyBaseActivity{

    /**
     * 0 means line style; any other value is treated as candle.
     */
    private int chartMode;
    private ActivityForexTradeSetting2Binding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forex_trade_setting2);
        LinearLayout baseLayout = (LinearLayout)findViewById(R.id.my_base_content);
        // The layout ends up as the last child of the base content container, and the binding is
        // taken from that child.
        binding = ActivityForexTradeSetting2Binding.bind(baseLayout.getChildAt(baseLayout.getChildCount() - 1));

        header.setTitle(R.string.page_setting_group3);
        header.editText.setText(R.string.indicator_reset_default);
        header.editText.setVisibility(View.VISIBLE);

        // The switches are not set here but in onResume, which also refreshes them after returning
        // from a sub-page.
        loadChartMode();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshSwitches();
    }

    private void loadChartMode() {
        chartMode = AppSp.getChartKlineStyle();
        // Writes the loaded mode straight back to AppSp, because updateChartModeRadios stores
        // whatever mode it is given.
        updateChartModeRadios(chartMode);
    }

    private void bindListeners() {
        // Each switch saves its preference as soon as it changes. setChecked in refreshSwitches
        // also fires these listeners when the state differs, which writes back the value just
        // read.
        binding.aftsSwitchShowAsk.setOnCheckedChangeListener((buttonView, isChecked) -> AppSp.setAskPrice(isChecked));
        binding.aftsSwitchShowOrder.setOnCheckedChangeListener((buttonView, isChecked) -> AppSp.setPositionOrders(isChecked));
        binding.aftsSwitchShowHighest.setOnCheckedChangeListener((buttonView, isChecked) -> AppSp.setHighestMark(isChecked));
        binding.aftsLlIndicatorSettings.setOnClickListener(v -> ChartSettingActivity2.this.startActivity(ChartIndicatorSettingsActivity.class));
        binding.aftsLlChartStyleLine.setOnClickListener(v -> ChartSettingActivity2.this.updateChartModeRadios(0));
        binding.aftsLlChartStyleCandle.setOnClickListener(v -> ChartSettingActivity2.this.updateChartModeRadios(1));
        binding.aftsLlPeriodChart.setOnClickListener(v -> ChartSettingActivity2.this.startActivity(ChartSettingPeriodActivity.class));
        binding.aftsLlShowOrderType.setOnClickListener(v -> ChartSettingActivity2.this.startActivity(ChartSettingShowOrderActivity.class));
        header.editText.setOnClickListener(v -> ChartSettingActivity2.this.confirmReset());
    }

    private void updateChartModeRadios(int mode) {
        chartMode = mode;
        AppSp.setChartKlineStyle(mode);
        // Only 0 marks the line option as chosen; every other mode marks candle.
        if (mode == 0) {
            binding.ivCheckLine.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
            binding.ivCheckCandle.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        } else {
            binding.ivCheckLine.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
            binding.ivCheckCandle.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        }
    }

    private void confirmReset() {
        showConfirmDialog(getString(R.string.chart_setting_reset_default_message), getString(R.string.indicator_reset_default), new CommonDialog.ClickAction() {
            @Override
            public void call() {
                resetDefaults();
            }
        });
    }

    private void resetDefaults() {
        // After the stored settings are cleared, the style radios and switches are reloaded from
        // AppSp so they show the defaults. A ShutdownEvent is then posted on the default EventBus.
        AppSp.resetSettings();
        chartMode = AppSp.getChartKlineStyle();
        updateChartModeRadios(chartMode);
        refreshSwitches();
        EventBus.getDefault().post(new ShutdownEvent());
    }

    private void refreshSwitches() {
        binding.aftsSwitchShowAsk.setChecked(AppSp.isAskPrice());
        binding.aftsSwitchShowOrder.setChecked(AppSp.isPositionOrders());
        binding.aftsSwitchShowHighest.setChecked(AppSp.isHighestMark());
    }
}
