/*
 * Shows the trading-settings menu: it binds its layout inside the base activity's content
 * container and opens the general, standard or advanced settings screen, depending on which row is
 * tapped.
 */
package watt.app.android.activities.me.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.databinding.ActivityTradeSettingBinding;

public class TradeSettingActivity extends MyBaseActivity {

    private ActivityTradeSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_setting);
        // This screen's layout is the last child of the base content container, so binding that
        // child gives access to the three setting rows.
        ViewGroup root = (LinearLayout) findViewById(R.id.my_base_content);
        View child = root.getChildAt(root.getChildCount() - 1);
        binding = ActivityTradeSettingBinding.bind(child);

        titleBar.setTitle(R.string.trading_setting);
        binding.generalSetting.setOnClickListener(
                v -> {
                    openActivity(GeneralTradeSettingActivity.class);
                });

        binding.standardSetting.setOnClickListener(
                v -> {
                    openActivity(StandardTradeSettingActivity.class);
                });

        binding.advancedSetting.setOnClickListener(
                v -> {
                    openActivity(AdvancedTradeSettingActivity.class);
                });
    }
}
