/*
 * Offers eleven alert types, one row each, and turns a tap into an AppDic.CLOUD_ALERT_TYPE value
 * stored in the launching intent under p_quote_alert_type. If that intent carries a non-blank
 * symbol, the same intent, now holding both symbol and type, is forwarded to AddAlertActivity.
 * Otherwise the type leaves through an AlertTypeSelectedEvent on the default EventBus and this
 * screen closes. The title bar action opens AlertManagerActivity.
 */
package watt.app.android.activities.cloudAlert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.autotrade.AlertTypeSelectedEvent;

import com.pelrivio.R;

import org.apache.commons.lang3.StringUtils;

import org.greenrobot.eventbus.EventBus;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.AppDic;

public class ChooseAlertTypeActivity extends MyBaseActivity {

    /**
     * Written by the switch in onViewClicked just before it is read. It keeps the last chosen type
     * between taps.
     */
    private AppDic.CLOUD_ALERT_TYPE alertType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_alert_type);
        initViews();
        bindTypeClicks();
    }

    private void bindTypeClicks() {
        // All eleven rows share one handler, which tells them apart by view id.
        findViewById(R.id.ll_alert_type_buysell_price).setOnClickListener(this::onViewClicked);
        findViewById(R.id.ll_alert_type_five_min_point).setOnClickListener(this::onViewClicked);
        findViewById(R.id.ll_alert_type_indicator_ma).setOnClickListener(this::onViewClicked);
        findViewById(R.id.ll_alert_type_indicator_ema).setOnClickListener(this::onViewClicked);
        findViewById(R.id.ll_alert_type_indicator_rsi).setOnClickListener(this::onViewClicked);
        findViewById(R.id.ll_alert_type_indicator_kd).setOnClickListener(this::onViewClicked);
        findViewById(R.id.ll_alert_type_indicator_wr).setOnClickListener(this::onViewClicked);
        findViewById(R.id.ll_alert_type_indicator_boll).setOnClickListener(this::onViewClicked);
        findViewById(R.id.ll_alert_type_indicator_adx).setOnClickListener(this::onViewClicked);
        findViewById(R.id.ll_alert_type_indicator_macd).setOnClickListener(this::onViewClicked);
        findViewById(R.id.ll_alert_type_indicator_sar).setOnClickListener(this::onViewClicked);
    }

    private void initViews() {
        titleBar.title.setText(R.string.add_alert_quote_alert_type);
        // The title bar's text action becomes a manage link, and onManageClick opens the alert
        // list from it.
        titleBar.companyText.setText(R.string.subscribed_quote_manage);
        titleBar.companyText.setVisibility(View.VISIBLE);
        titleBar.companyText.setOnClickListener(this::onManageClick);
    }

    private void onManageClick(View view){
        openActivity(AlertManagerActivity.class);
    }

    public void onViewClicked(View view) {
        // Reusing the launch intent keeps any extras it arrived with, such as symbol from
        // AlertManagerActivity's add button, so they reach AddAlertActivity unchanged.
        Intent intent = getIntent();
        switch (view.getId()) {
            case R.id.ll_alert_type_buysell_price:
                alertType = AppDic.CLOUD_ALERT_TYPE.BUY_SELL_PRICE;
                break;
            case R.id.ll_alert_type_five_min_point:
                alertType = AppDic.CLOUD_ALERT_TYPE.MIN_5_POINT;
                break;
            case R.id.ll_alert_type_indicator_ma:
                alertType = AppDic.CLOUD_ALERT_TYPE.MA5;
                break;
            case R.id.ll_alert_type_indicator_ema:
                alertType = AppDic.CLOUD_ALERT_TYPE.EMA5;
                break;
            case R.id.ll_alert_type_indicator_rsi:
                alertType = AppDic.CLOUD_ALERT_TYPE.RSI;
                break;
            case R.id.ll_alert_type_indicator_kd:
                alertType = AppDic.CLOUD_ALERT_TYPE.KD;
                break;
            case R.id.ll_alert_type_indicator_wr:
                alertType = AppDic.CLOUD_ALERT_TYPE.WR;
                break;
            case R.id.ll_alert_type_indicator_boll:
                alertType = AppDic.CLOUD_ALERT_TYPE.BOLL5;
                break;
            case R.id.ll_alert_type_indicator_adx:
                alertType = AppDic.CLOUD_ALERT_TYPE.ADX;
                break;
            case R.id.ll_alert_type_indicator_macd:
                alertType = AppDic.CLOUD_ALERT_TYPE.MACD;
                break;
            case R.id.ll_alert_type_indicator_sar:
                alertType = AppDic.CLOUD_ALERT_TYPE.SAR;
                break;
        }
        // The value is written before the branch, so it is already in the intent on the forwarding
        // path. The event path sends it separately.
        intent.putExtra("p_quote_alert_type", alertType.getValue());
        // without a symbol the choice is handed back to the caller
        if (StringUtils.isBlank(intent.getStringExtra("symbol"))){
            // The type goes in the first slot and 0 in the second, the reverse of
            // ChooseKLinePeriodActivity, which posts 0 first and the period second. Nothing goes
            // through setResult, so only a subscriber on the default bus receives the choice.
            EventBus.getDefault().post(new AlertTypeSelectedEvent(alertType.getValue(), 0));
            finish();
            return;
        }
        intent.setClass(this, AddAlertActivity.class);
        openActivity(intent);
    }
}
