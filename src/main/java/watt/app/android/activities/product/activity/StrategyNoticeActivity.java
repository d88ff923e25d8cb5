/*
 * Displays one trading strategy's fields in bound text views and offers a button that opens the
 * trade summary page for the strategy's symbol. onReadExtras pulls the strategy and a return flag
 * from the bundle. onCreate inflates the layout, fills the views and wires the listeners. The
 * strategy field is shared by initView and the button's click handler, which both read its symbol.
 */
package watt.app.android.activities.product.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrivio.R;

import watt.framework.common.util.StringUtils;

import watt.app.android.webapi.subscribe.bean.WtStrategy;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.trade.trade.TradeSummaryActivity;
import watt.app.android.bean.WtSymbol;
import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.utils.DateTimeUtil;

/**
 * Shows one strategy passed in the launch bundle. The trade button is enabled only when the
 * strategy's symbol is non-empty and SymbolManager can resolve it.
 */
public class StrategyNoticeActivity extends MyBaseActivity {

    /**
     * These view fields are assigned by the generated binding class, which looks each one up by
     * its id.
     */
    @BindView(R.id.asn_tv_strategy_title)
    TextView tvStrategyTitle;
    @BindView(R.id.asn_tv_strategy_source)
    TextView tvStrategySource;
    @BindView(R.id.asn_tv_strategy_time)
    TextView tvStrategyTime;
    @BindView(R.id.asn_tv_pivot)
    TextView tvPivot;
    @BindView(R.id.asn_tv_trade_strategy)
    TextView tvTradeStrategy;
    @BindView(R.id.asn_tv_backup_strategy)
    TextView tvBackupStrategy;
    @BindView(R.id.asn_tv_expert_remark)
    TextView tvExpertRemark;
    @BindView(R.id.asn_btn_go_trade)
    Button btnGoTrade;

    WtStrategy strategy;
    /**
     * When true, the header's back button is rebound to open the main page in place of its own
     * handling.
     */
    boolean returnToMain;

    @Override
    protected void onReadExtras(Bundle savedInstanceState) {
        super.onReadExtras(savedInstanceState);
        // Both values come from the bundle given to onReadExtras under the keys "strategy" and
        // "is_return_main". A missing strategy shows an error and finishes the page.
        strategy = (WtStrategy) savedInstanceState.getSerializable("strategy");
        returnToMain = savedInstanceState.getBoolean("is_return_main");
        if (strategy == null) {
            showError(getString(R.string.ERROR_INVALID_PARAMS));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_notice);
        initView();
        bindListeners();
    }

    private void bindListeners() {
        btnGoTrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler re-checks only that the name is non-empty, and it passes the
                // name, not the resolved symbol, to the trade summary intent.
                String symbolName = strategy.getSymbol();
                if (!StringUtils.isNotEmpty(symbolName)) {
                    return;
                }
                startPage(TradeSummaryActivity.createIntent(StrategyNoticeActivity.this, symbolName));
            }
        });

        if (returnToMain) {
            // Back then builds a MainActivity intent with null as its second argument and hands it
            // to startIntentMaybeFinish with true.
            commonHeader.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startIntentMaybeFinish(MainActivity.createIntent(StrategyNoticeActivity.this, null), true);
                }
            });
        }
    }

    private void initView() {
        commonHeader.setTitle(R.string.trade_strategy);
        // With no strategy, only the header title is set and the getters below are skipped.
        if (strategy == null) {
            return;
        }

        tvStrategyTitle.setText(strategy.getTitle());
        tvStrategySource.setText(strategy.getAuthor());
        // Integer division by 1000 drops the last three digits before formatting, so a publish
        // time of 1234567 is passed on as 1234.
        tvStrategyTime.setText(DateTimeUtil.formatTime(strategy.getPublishTime() / 1000L));
        // Concatenation turns the pivot into a String, so setText receives text whatever the
        // pivot's type.
        tvPivot.setText("" + strategy.getPivot());
        tvTradeStrategy.setText(strategy.getStrategyText());
        tvBackupStrategy.setText(strategy.getStandbyStrategyText());
        tvExpertRemark.setText(strategy.getTechText());

        String symbolName = strategy.getSymbol();
        // The lookup runs even for an empty name. The button is greyed and disabled when the name
        // is empty or the lookup returns null, for example for a name SymbolManager does not know.
        WtSymbol symbol = SymbolManager.getSymbolByName(symbolName);
        if (!StringUtils.isNotEmpty(symbolName) || symbol == null) {
            btnGoTrade.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_text_3));
            btnGoTrade.setEnabled(false);
        } else {
            btnGoTrade.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_btn_bg));
            btnGoTrade.setClickable(true);
        }
    }
}
