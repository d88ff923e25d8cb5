/*
 * Toggles two stored order-display flags, one per row. Each tap saves the flag to AppSp right away
 * and redraws both check marks.
 */
package watt.app.android.activities.chart;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.databinding.ActivityChartSettingShowOrderBinding;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.ThemeUtils;

public class ChartSettingShowOrderActivity extends MyBaseActivity{

    /**
     * Mirrors AppSp.isPositionOrdersPosition and is flipped by the position row.
     */
    private boolean showPendingOrders = false;
    /**
     * Mirrors AppSp.isPositionOrdersPending and is flipped by the pending row.
     */
    private boolean showPositionOrders = false;
    private ActivityChartSettingShowOrderBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_setting_show_order);

        LinearLayout baseLayout = (LinearLayout)findViewById(R.id.my_base_content);
        binding = ActivityChartSettingShowOrderBinding.bind(baseLayout.getChildAt(baseLayout.getChildCount() - 1));
        header.setTitle(R.string.page_setting_order_type);
        loadSettings();
        bindListeners();
    }

    private void loadSettings() {
        showPendingOrders = AppSp.isPositionOrdersPosition();
        showPositionOrders = AppSp.isPositionOrdersPending();
        updateIndicators();
    }

    private void bindListeners() {
        binding.acssoTvPosition.setOnClickListener(v -> {
            // Flips the flag, saves it, then redraws both indicators.
            ChartSettingShowOrderActivity.this.showPendingOrders = !ChartSettingShowOrderActivity.this.showPendingOrders;
            AppSp.setPositionOrdersPosition(ChartSettingShowOrderActivity.this.showPendingOrders);
            ChartSettingShowOrderActivity.this.updateIndicators();
        });
        binding.acssoTvPending.setOnClickListener(v -> {
            ChartSettingShowOrderActivity.this.showPositionOrders = !ChartSettingShowOrderActivity.this.showPositionOrders;
            AppSp.setPositionOrdersPending(ChartSettingShowOrderActivity.this.showPositionOrders);
            ChartSettingShowOrderActivity.this.updateIndicators();
        });
    }

    private void updateIndicators() {
        // A checked image means the matching flag is true.
        binding.acssoIvPositionCheck.setImageDrawable(ThemeUtils.getDrawableByResource(showPendingOrders ? R.drawable.radio_checked : R.drawable.radio_unchecked));
        binding.acssoIvPendingCheck.setImageDrawable(ThemeUtils.getDrawableByResource(showPositionOrders ? R.drawable.radio_checked : R.drawable.radio_unchecked));
    }
}
