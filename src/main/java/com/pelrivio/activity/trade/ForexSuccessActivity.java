/*
 * Shows the result of a forex recharge from the deposit details held in MainApplication and an
 * "xml" extra. It extracts the trade_status text and fills the order, USD amount, rate and RMB
 * views only when the status is "SUCCESS". "UNPAY", any other status, or any exception while
 * parsing shows a toast and closes the screen. The "完成" button clears the stored deposit bean,
 * posts RecharageEvent and RefreshEvent, and closes.
 */
package com.pelrivio.activity.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.bugly.crashreport.CrashReport;
import com.pelrivio.MainApplication;
import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.bean.ForexDepositBean;
import com.pelrivio.eventbus.RecharageEvent;
import com.pelrivio.eventbus.RefreshEvent;
import app.livechat.LiveChatHelper;
import com.pelrivio.util.NumberFormatter;

import org.greenrobot.eventbus.EventBus;

public class ForexSuccessActivity extends BaseActivity implements View.OnClickListener {
    protected TextView orderNumView;
    protected TextView rechargeAmountView;
    protected TextView rateView;
    protected TextView rmbView;
    protected TextView questionView;
    ForexDepositBean.DataEntity depositData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_forex_success);
        bindViews();
        showResult();
    }

    void showResult() {
        setTitleText("充值成功");
        showRecordButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainApplication.getInstance().setForexDepositBean(null);
                EventBus.getDefault().post(new RecharageEvent(true));
                EventBus.getDefault().post(new RefreshEvent(true));
                finish();
            }
        });

        // Read from application-wide state; the "完成" button clears it afterwards.
        depositData = MainApplication.getInstance().getForexDepositBean();

        Bundle bundle = getIntent().getExtras();

        // With no extras at all, no status is checked and the views keep their layout text.
        if (bundle != null) {
            String xml = bundle.getString("xml");
            int begin, end, length;
            String result;
            try {
                // read the text of the <trade_status> element from the payment result
                begin = xml.indexOf("<trade_status>");
                end = xml.indexOf("</trade_status>");
                length = "<trade_status>".length();
                // Example: for "<a><trade_status>SUCCESS</trade_status></a>", begin is 3 and
                // length is 14, so substring(17, 24) yields "SUCCESS". A missing tag makes indexOf
                // return -1, and the resulting exception is handled by the catch.
                result = xml.substring(begin + length, end);
                if ("SUCCESS".equals(result)) {
                    orderNumView.setText(depositData.getOrder_no());
                    rechargeAmountView.setText("$" + depositData.getUsd_amount());
                    rateView.setText(NumberFormatter.format(depositData.getUsd_rate(), 5));
                    rmbView.setText("￥" + NumberFormatter.formatAmount(depositData.getRmb_amount()));
                } else if ("UNPAY".equals(result)) {
                    showToast("充值失败：未支付");
                    finish();
                } else {
                    showToast("充值失败");
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
                showToast("充值失败");
                finish();
            }
        }
        // Runs even after finish() on a failed status, because finish does not return from this
        // method.
        MainApplication.getInstance().setIsChange(true);
    }

    void openHelp() {
        LiveChatHelper.openLiveChat(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_question) {
            openHelp();
        }
    }

    private void bindViews() {
        orderNumView = (TextView) findViewById(R.id.tv_order_num);
        rechargeAmountView = (TextView) findViewById(R.id.tv_recharge_amount);
        rateView = (TextView) findViewById(R.id.tv_rate);
        rmbView = (TextView) findViewById(R.id.tv_rmb);
        questionView = (TextView) findViewById(R.id.tv_question);
        questionView.setOnClickListener(this);
    }
}
