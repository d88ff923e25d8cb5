/*
 * Shows the outcome of a limit order just placed, read from the launching Intent: a PendingOrder
 * under "mPendingOrder" and a price decimal count under "digit". onCreate binds the views and then
 * fills them once from order.getResult(), and it adds a finish button to the title bar. The
 * presenter is an OpenTradePresenter, which this screen uses only to build the symbol label.
 * Tapping the question view opens live chat.
 */
package com.pelrivio.forexproduct.pending;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelrivio.R;
import com.pelrivio.mvp.trade.presenter.OpenTradePresenter;
import com.pelrivio.mvp.trade.view.OpenTradeView;
import com.pelrivio.base.BaseMvpActivity;
import com.pelrivio.base.BasePresenter;
import com.pelrivio.bean.forex.PendingOrder;
import app.livechat.LiveChatHelper;
import com.pelrivio.util.DateUtil;
import com.pelrivio.util.NumberFormatter;

public class PendResultActivity extends BaseMvpActivity implements View.OnClickListener, OpenTradeView {
    PendingOrder order;
    int digit;
    protected TextView orderView;
    protected TextView symbolView;
    protected TextView cmdView;
    protected TextView typeView;
    protected TextView volumeView;
    protected TextView openPriceView;
    protected TextView slView;
    protected TextView tpView;
    protected TextView openTimeView;
    protected TextView questionView;

    @Override
    protected BasePresenter createPresenter() {
        // unsubscribeAll only constructs an OpenTradePresenter; the cast in showResult depends on
        // the presenter having that type.
        return unsubscribeAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_pending_result);
        order = getIntent().getParcelableExtra("mPendingOrder");
        // Falls back to 0 when the extra is missing; every price shown on this screen is formatted
        // with this value.
        digit = getIntent().getIntExtra("digit", 0);
        // bindViews must run before showResult, because showResult writes into the view fields
        // that bindViews assigns.
        bindViews();
        showResult();
    }

    protected OpenTradePresenter unsubscribeAll() {
        return new OpenTradePresenter(this);
    }

    /**
     * 显示下单结果
     */
    void showResult() {
        setTitleText("开仓成功");
        showRecordButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        orderView.setText(order.getResult().getOrder());
        symbolView.setText(((OpenTradePresenter) presenter).getSymbolText(order));
        volumeView.setText(NumberFormatter.formatVolume(order.getResult().getVolume()));
        openPriceView.setText(NumberFormatter.formatPrice(order.getResult().getOpen_price(), digit));
        // A stop-loss of exactly 0 means none was set, so the text "未设置" is shown instead of a
        // formatted zero price; take-profit below uses the same rule.
        if (0 == order.getResult().getSl()) {
            slView.setText("未设置");
        } else {
            slView.setText(NumberFormatter.formatPrice(order.getResult().getSl(), digit));
        }
        if (0 == order.getResult().getTp()) {
            tpView.setText("未设置");
        } else {
            tpView.setText(NumberFormatter.formatPrice(order.getResult().getTp(), digit));
        }
        openTimeView.setText(DateUtil.formatTime(order.getResult().getOpen_time()));
        int cmd = order.getResult().getCmd();
        String directionText = "";
        // Codes 2 and 4 both display the buy-up text and codes 3 and 5 the buy-down text; any
        // other code leaves the direction empty.
        switch (cmd) {
            case 2:
                directionText = "买涨";
                break;

            case 3:
                directionText = "买跌";
                break;

            case 4:
                directionText = "买涨";
                break;

            case 5:
                directionText = "买跌";
                break;
        }
        cmdView.setText(directionText);
        // The type label is always the limit text, whatever the cmd value.
        typeView.setText("限价");
    }

    void showHelp() {
        LiveChatHelper.openLiveChat(this);
    }

    @Override
    public void onClick(View v) {
        // Only the question view registers this activity as its click listener, so it is the only
        // id handled.
        switch (v.getId()) {
            case R.id.tv_question:
                showHelp();
                break;
        }
    }

    private void bindViews() {
        orderView = (TextView) findViewById(R.id.tv_order);
        symbolView = (TextView) findViewById(R.id.tv_symbol);
        cmdView = (TextView) findViewById(R.id.tv_cmd);
        typeView = (TextView) findViewById(R.id.tv_type);
        volumeView = (TextView) findViewById(R.id.tv_volume);
        openPriceView = (TextView) findViewById(R.id.tv_open_price);
        slView = (TextView) findViewById(R.id.tv_sl);
        tpView = (TextView) findViewById(R.id.tv_tp);
        openTimeView = (TextView) findViewById(R.id.tv_open_time);
        questionView = (TextView) findViewById(R.id.tv_question);
        questionView.setOnClickListener(this);
    }
}
