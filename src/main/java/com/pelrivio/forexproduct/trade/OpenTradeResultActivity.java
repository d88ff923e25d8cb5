/*
 * Shows the result of a newly opened market trade from an OpenTraderBean and a price precision
 * passed in the launching Intent. onCreate reads both extras and binds the views. showResult then
 * writes ticket, symbol, margin, volume, prices, stop loss, take profit, open time and direction.
 * The symbol text comes from the OpenTradePresenter built in createPresenter. On destroy it emits
 * positionsChanged and ordersChanged through TradeSignals.
 */
package com.pelrivio.forexproduct.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelrivio.R;
import com.pelrivio.mvp.trade.presenter.OpenTradePresenter;
import com.pelrivio.mvp.trade.view.OpenTradeView;
import com.pelrivio.base.BaseMvpActivity;
import com.pelrivio.base.BasePresenter;
import com.pelrivio.bean.OpenTraderBean;
import com.pelrivio.eventbus.EventMessage;
import app.livechat.LiveChatHelper;
import com.pelrivio.util.DateUtil;
import com.pelrivio.util.NumberFormatter;

import org.greenrobot.eventbus.Subscribe;

public class OpenTradeResultActivity extends BaseMvpActivity implements View.OnClickListener, OpenTradeView {

    protected TextView   order;
    protected TextView   symbol;
    protected TextView   tradeDirection;
    protected TextView   volume;
    protected TextView   margin;
    protected TextView   openPrice;
    protected TextView   stopLoss;
    protected TextView   takeProfit;
    protected TextView   openTime;
    protected TextView   question;
    OpenTraderBean traderBean;
    /**
     * Decimal places for the open, stop loss and take profit prices. It is 0 when the Intent has
     * no "digit" extra.
     */
    int            digit;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to unsubscribeAll, which only builds a new OpenTradePresenter bound to this
        // view.
        return unsubscribeAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_open_trade_result);
        digit = getIntent().getIntExtra("digit", 0);
        traderBean = getIntent().getParcelableExtra("mOpenTraderBean");
        // Order matters here: showResult writes into fields that findViews assigns, including
        // openType.
        findViews();
        showResult();
    }

    protected OpenTradePresenter unsubscribeAll() {
        return new OpenTradePresenter(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Signals that both positions and orders changed, with the value true, before
        // super.onDestroy runs.
        TradeSignals.positionsChanged().emit(true);
        TradeSignals.ordersChanged().emit(true);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(EventMessage msg) {
    }

    void showResult() {
        setTitleText("开仓成功");
        showRecordButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        order.setText(traderBean.getResult().getTicket());
        openType.setText("市价");
        // This cast holds because createPresenter returns an OpenTradePresenter.
        symbol.setText((((OpenTradePresenter) presenter).getSymbolText(traderBean)));
        // Margin is margin_rate times occupy_asset, shown after a "$" prefix. For example, 0.01 ×
        // 5000 = 50.
        margin.setText("$" + NumberFormatter.formatAmount((traderBean.getResult().getMargin_rate() * traderBean.getResult().getOccupy_asset())));
        volume.setText(NumberFormatter.formatAmount(traderBean.getResult().getVolume()));
        openPrice.setText(NumberFormatter.formatDecimal(traderBean.getResult().getOpen_price(), digit));
        // A stop loss of exactly 0 shows the not-set label instead of a price. The take profit
        // check below works the same way.
        if (0 == traderBean.getResult().getSl()) {
            stopLoss.setText("未设置");
        } else {
            stopLoss.setText(NumberFormatter.formatDecimal(traderBean.getResult().getSl(), digit));
        }
        if (0 == traderBean.getResult().getTp()) {
            takeProfit.setText("未设置");
        } else {
            takeProfit.setText(NumberFormatter.formatDecimal(traderBean.getResult().getTp(), digit));
        }
        openTime.setText(DateUtil.formatTime(traderBean.getResult().getOpen_time()));

        int cmd = traderBean.getResult().getAction();
        String cmdValue;

        // Actions 0, 2 and 4 give the buy label. Every other value, including unknown or negative
        // ones, falls through to the sell label.
        switch (cmd) {
            case 0:
            case 2:
            case 4:
                cmdValue = "买涨";
                break;
            default:
                cmdValue = "卖空";

                break;
        }

        tradeDirection.setText(cmdValue);
    }


    void openHelp() {
        LiveChatHelper.openLiveChat(this);
    }





    private void findViews() {

        order = (TextView) findViewById(R.id.tv_order);
        symbol = (TextView) findViewById(R.id.tv_symbol);
        tradeDirection = (TextView) findViewById(R.id.tv_cmd);
        volume = (TextView) findViewById(R.id.tv_volume);
        margin = (TextView) findViewById(R.id.tv_margin);
        openPrice = (TextView) findViewById(R.id.tv_open_price);
        stopLoss = (TextView) findViewById(R.id.tv_sl);
        takeProfit = (TextView) findViewById(R.id.tv_tp);
        openTime = (TextView) findViewById(R.id.tv_open_time);
        question = (TextView) findViewById(R.id.tv_question);
        question.setOnClickListener(this);
        openType=(TextView)findViewById(R.id.tv_open_type);
    }
    /**
     * Declared after findViews but assigned there like the other views. It holds the fixed market
     * order-type text that showResult sets.
     */
    private TextView openType;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_question) {
            openHelp();
        }
    }
}
