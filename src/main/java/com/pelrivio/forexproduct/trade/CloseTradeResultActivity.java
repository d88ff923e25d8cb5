/*
 * Shows the result of a closed trade from a CloseTraderBean passed in the launching Intent.
 * onCreate binds the views, then showResult fills in profit, ticket, direction, volume, prices and
 * close time from the bean's result. The question link opens live chat and the done button
 * finishes the screen. On destroy it posts an EventMessage with code 1 on the default EventBus.
 */
package com.pelrivio.forexproduct.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.bean.CloseTraderBean;
import com.pelrivio.eventbus.EventMessage;
import app.livechat.LiveChatHelper;
import com.pelrivio.util.DateUtil;
import com.pelrivio.util.NumberFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CloseTradeResultActivity extends BaseActivity implements View.OnClickListener {

    protected TextView   dollarSymbol;
    protected TextView   profit;
    protected TextView   order;
    protected TextView   tradingDirection;
    protected TextView   tradeVolume;
    protected TextView   openPrice;
    protected TextView   closePrice;
    protected TextView   closeTime;
    protected TextView   question;
    /**
     * Parcelable extra under "mCloseTraderBean". showResult reads its result without a null check,
     * so the launching Intent must carry it.
     */
    CloseTraderBean traderBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_close_trade_result);
        traderBean = getIntent().getParcelableExtra("mCloseTraderBean");
        // findViews must run before showResult, because showResult writes into the fields that
        // findViews assigns.
        EventBus.getDefault().register(this);
        findViews();
        showResult();
    }

    @Override
    protected void onDestroy() {
        // This is posted before unregister, so this activity's own empty handler also receives it
        // and ignores it.
        EventBus.getDefault().post(new EventMessage(1));
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * greenrobot EventBus will not register a class with no Subscribe method, so this handler lets
     * the register call in onCreate succeed. It ignores every message.
     */
    @Subscribe
    public void onEvent(EventMessage msg) {
    }

    void showResult(){
        setTitleText("平仓结果");
        showRecordButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Profit arrives as a string, and Double.parseDouble throws NumberFormatException if it is
        // not numeric.
        setProfit(profit,Double.parseDouble(traderBean.getResult().getProfit()));
        order.setText(traderBean.getResult().getTicket());
        // Action is a numeric string. 0, 2, 4 and 6 give the first label and 1, 3 and 5 the
        // second. Any other value leaves the view's layout text unchanged, and a non-numeric
        // string makes Integer.valueOf throw.
        switch (Integer.valueOf(traderBean.getResult().getAction())) {
            case 0:
                tradingDirection.setText( "买涨");
                break;
            case 1:
                tradingDirection.setText( "买跌");
                break;
            case 2:
                tradingDirection.setText( "买涨");
                break;
            case 3:
                tradingDirection.setText( "买跌");
                break;
            case 4:
                tradingDirection.setText( "买涨" );
                break;
            case 5:
                tradingDirection.setText( "买跌");
                break;
            case 6:
                tradingDirection.setText("买涨");
                break;
        }
        // Volume is shown with two decimal places.
        tradeVolume.setText(NumberFormatter.formatDecimal(traderBean.getResult().getVolume(),2));
        openPrice.setText(traderBean.getResult().getOpen_price());
        closePrice.setText(traderBean.getResult().getClose_price());
        closeTime.setText(DateUtil.formatDateTime(traderBean.getResult().getClose_time()));
    }


    public void setProfit(TextView textView, double value) {
        // Only negative values take downTextColor, while zero and positive values share text_red.
        // For example, -12.5 gets the down color and 0 gets the red one. The amount and the dollar
        // sign are always colored together.
        if (Double.valueOf(value) < 0) {
            textView.setTextColor(getResources().getColor(R.color.downTextColor));
            dollarSymbol.setTextColor(getResources().getColor(R.color.downTextColor));
            textView.setText(NumberFormatter.formatAmount(value));
        } else {
            textView.setTextColor(getResources().getColor(R.color.text_red));
            textView.setText(NumberFormatter.formatAmount(value));
            dollarSymbol.setTextColor(getResources().getColor(R.color.text_red));

        }
    }

    void openHelp() {
        LiveChatHelper.openLiveChat(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_question) {
            openHelp();
        }
    }

    private void findViews() {
        dollarSymbol=findViewById(R.id.tv_dollor_symbol);
        profit = (TextView) findViewById(R.id.tv_profit);
        order = (TextView) findViewById(R.id.tv_order);
        tradingDirection = (TextView) findViewById(R.id.tv_trading_direction);
        tradeVolume = (TextView) findViewById(R.id.tv_trade_volume);
        openPrice = (TextView) findViewById(R.id.tv_open_price);
        closePrice = (TextView) findViewById(R.id.tv_close_price);
        closeTime = (TextView) findViewById(R.id.tv_close_time);
        question = (TextView) findViewById(R.id.tv_question);
        question.setOnClickListener(this);
    }
}
