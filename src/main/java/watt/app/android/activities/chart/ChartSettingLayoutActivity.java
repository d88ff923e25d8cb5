/*
 * Lets the user pick two placements, each with two choices, and whether trade actions float or
 * dock. Choices are kept in fields and shown by swapping radio images. They are stored only when
 * the header's save button is pressed, so leaving the page without saving discards them.
 */
package watt.app.android.activities.chart;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.databinding.ActivityChartSettingLayoutBinding;
import watt.app.android.preference.AppSp;

public class ChartSettingLayoutActivity extends MyBaseActivity{

    private ActivityChartSettingLayoutBinding binding;
    /**
     * These defaults are replaced by the stored values in loadSettings before any click can
     * happen.
     */
    private int panelPlacement = 2;
    private int secondaryPlacement = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_setting_layout);

        LinearLayout baseLayout = (LinearLayout)findViewById(R.id.my_base_content);
        binding = ActivityChartSettingLayoutBinding.bind(baseLayout.getChildAt(baseLayout.getChildCount() - 1));
        header.setTitle(R.string.page_setting_layout_setting);
        header.editText.setText(getString(R.string.save));
        header.editText.setVisibility(View.VISIBLE);
        // Stored values are loaded before the listeners are attached, so the first taps start from
        // the saved state.
        loadSettings();
        bindListeners();
    }

    private void bindListeners() {
        // Each pair of click handlers sets its field to 1 or 2 and moves the checked image between
        // the two matching indicators.
        binding.i.setOnClickListener(v -> {
            ChartSettingLayoutActivity.this.panelPlacement = 1;
            ChartSettingLayoutActivity.this.binding.e.setImageResource(R.drawable.radio_checked);
            ChartSettingLayoutActivity.this.binding.b.setImageResource(R.drawable.radio_unchecked);
        });
        binding.f.setOnClickListener(v -> {
            ChartSettingLayoutActivity.this.panelPlacement = 2;
            ChartSettingLayoutActivity.this.binding.e.setImageResource(R.drawable.radio_unchecked);
            ChartSettingLayoutActivity.this.binding.b.setImageResource(R.drawable.radio_checked);
        });
        binding.g.setOnClickListener(v -> {
            ChartSettingLayoutActivity.this.secondaryPlacement = 1;
            ChartSettingLayoutActivity.this.binding.c.setImageResource(R.drawable.radio_checked);
            ChartSettingLayoutActivity.this.binding.d.setImageResource(R.drawable.radio_unchecked);
        });
        binding.h.setOnClickListener(v -> {
            ChartSettingLayoutActivity.this.secondaryPlacement = 2;
            ChartSettingLayoutActivity.this.binding.c.setImageResource(R.drawable.radio_unchecked);
            ChartSettingLayoutActivity.this.binding.d.setImageResource(R.drawable.radio_checked);
        });
        // Writes both placements and the floating flag, then closes the page. The flag is true
        // only when the floating radio button is the one checked.
        header.editText.setOnClickListener(v -> {
            AppSp.setChartMainLayout(ChartSettingLayoutActivity.this.panelPlacement);
            AppSp.setChartPanelButton(ChartSettingLayoutActivity.this.secondaryPlacement);
            AppSp.setChartTradeActionsFloating(ChartSettingLayoutActivity.this.binding.l.getCheckedRadioButtonId() == R.id.acsl_trade_actions_floating);
            ChartSettingLayoutActivity.this.finish();
        });
    }

    private void loadSettings() {
        panelPlacement = AppSp.getChartMainLayout();
        binding.l.check(AppSp.isChartTradeActionsFloating() ? R.id.acsl_trade_actions_floating : R.id.acsl_trade_actions_docked);
        // Only 1 shows the first option as chosen; any other stored value shows the second. The
        // field keeps the stored value either way, so saving without a tap writes that value back
        // unchanged.
        if (panelPlacement == 1) {
            binding.e.setImageResource(R.drawable.radio_checked);
            binding.b.setImageResource(R.drawable.radio_unchecked);
        } else {
            binding.e.setImageResource(R.drawable.radio_unchecked);
            binding.b.setImageResource(R.drawable.radio_checked);
        }
        secondaryPlacement = AppSp.getChartPanelButton();
        if (secondaryPlacement == 1) {
            binding.c.setImageResource(R.drawable.radio_checked);
            binding.d.setImageResource(R.drawable.radio_unchecked);
        } else {
            binding.c.setImageResource(R.drawable.radio_unchecked);
            binding.d.setImageResource(R.drawable.radio_checked);
        }
    }
}
