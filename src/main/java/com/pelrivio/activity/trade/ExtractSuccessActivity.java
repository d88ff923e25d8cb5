/*
 * Confirms a submitted withdrawal by showing the order number, dollar amount, rate, RMB amount and
 * bank number taken from intent extras. The "完成" button posts ExtractEvent and RefreshEvent on the
 * default EventBus and then closes, so subscribers elsewhere can react. The question link opens
 * live chat. Every creation also sets the change flag on MainApplication.
 */
package com.pelrivio.activity.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelrivio.MainApplication;
import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.eventbus.ExtractEvent;
import com.pelrivio.eventbus.RefreshEvent;
import app.livechat.LiveChatHelper;

import org.greenrobot.eventbus.EventBus;

public class ExtractSuccessActivity extends BaseActivity implements View.OnClickListener {
    protected TextView orderNumView;
    protected TextView dollorView;
    protected TextView rateView;
    protected TextView rmbView;
    protected TextView bankNumView;
    protected TextView questionView;

    private String orderNum;
    private String dollor;
    private String rate;
    private String rmb;
    private String bankNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_success);
        // The extras are read before bindViews because bindViews copies these fields into the
        // views. In the reverse order, every view would receive null and show empty text.
        orderNum = getIntent().getStringExtra("ordernum");
        dollor = getIntent().getStringExtra("dollor");
        rate = getIntent().getStringExtra("rate");
        rmb = getIntent().getStringExtra("rmb");
        bankNum = getIntent().getStringExtra("banknum");
        bindViews();
        super.setTitleText("提现申请成功");
        super.enableBackFinish();
        showRecordButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both events go to the default bus for subscribers elsewhere; this activity does
                // not subscribe to either of them.
                EventBus.getDefault().post(new ExtractEvent(true));
                EventBus.getDefault().post(new RefreshEvent(true));
                finish();
            }
        });
        // Set on every creation, whether or not the button is pressed.
        MainApplication.getInstance().setIsChange(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_question) {
            // The question view is the only view that registers this listener, in bindViews.
            LiveChatHelper.openLiveChat(this);
        }
    }


    private void bindViews() {
        orderNumView = (TextView) findViewById(R.id.tv_order_num);
        dollorView = (TextView) findViewById(R.id.tv_dollor);
        rateView = (TextView) findViewById(R.id.tv_rate);
        rmbView = (TextView) findViewById(R.id.tv_rmb);
        bankNumView = (TextView) findViewById(R.id.tv_bank_num);
        questionView = (TextView) findViewById(R.id.tv_question);
        questionView.setOnClickListener(this);
        orderNumView.setText(orderNum);
        dollorView.setText(dollor);
        rateView.setText(rate);
        rmbView.setText(rmb);
        bankNumView.setText(bankNum);
    }
}
