/*
 * Shows the details of one closed trade passed in as a Parcelable under the key history_detail.
 * onCreate reads the record, binds the text views and calls fillData, which writes each field,
 * turns close-type and action codes into labels, colours the profit and replaces zero volume, stop
 * loss and take profit with a not-set label.
 */
package com.pelrivio.forexproduct.account;

import android.os.Bundle;
import android.widget.TextView;

import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.bean.TradeRecordBean;
import com.pelrivio.util.NumberFormatter;

public class HistoryDetailActivity extends BaseActivity{

    private TextView ticketText;
    private TextView typeText;
    private TextView closeTypeText;
    private TextView openPriceText;
    private TextView closePriceText;
    private TextView profitText;
    private TextView tradeTypeText;
    private TextView tradeNumText;
    private TextView marginText;
    private TextView slowPriceText;
    private TextView taxText;
    private TextView sxText;
    private TextView tv2Text;
    private TextView swapsText;
    private TextView openTimeText;
    private TextView closeTimeText;
    private TradeRecordBean.Result.ResultEnity detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_history_detail);
        // The extra must be present, since fillData reads it without a null check.
        detail = getIntent().getParcelableExtra("history_detail");
        bindViews();
        fillData();
    }

    private void fillData() {
        enableBackFinish();
        setTitleText("订单详情");
        ticketText.setText(detail.getTicket()+"");
        typeText.setText(detail.getSymbol_cn());
        openPriceText.setText(detail.getOpen_price());


        // Close types 0 to 3 map to manual, stop-loss, take-profit and forced labels; any other
        // code leaves the layout's text.
        switch (detail.getClose_type()) {
            case 3:
                closeTypeText.setText("强制");
                break;
            case 0:
                closeTypeText.setText("手动平仓");
                break;

            case 1:
                closeTypeText.setText("止损");
                break;
            case 2:
                closeTypeText.setText("止盈");
                break;
        }

        closePriceText.setText(detail.getClose_price());
        // A profit above zero uses the up colour; zero and losses use the down colour, with two
        // decimals in both cases.
        if (detail.getProfit() > 0) {
            profitText.setText("$"+ NumberFormatter.format(detail.getProfit(),2));
            profitText.setTextColor(getResources().getColor(R.color.line_chart_up));
        } else {
            profitText.setText("$"+ NumberFormatter.format(detail.getProfit(),2));
            profitText.setTextColor(getResources().getColor(R.color.line_chart_down));
        }
        // Actions 0, 2, 4 and 6 show the buy-up label and 1, 3 and 5 the buy-down label; other
        // codes leave the text unchanged.
        switch (detail.getAction()) {
            case 0:
                tradeTypeText.setText("买涨");
                break;
            case 2:
                tradeTypeText.setText("买涨");
                break;
            case 4:
                tradeTypeText.setText("买涨");
                break;
            case 1:
                tradeTypeText.setText("买跌");
                break;
            case 3:
                tradeTypeText.setText("买跌");
                break;
            case 5:
                tradeTypeText.setText("买跌");
                break;
            case 6:
                tradeTypeText.setText("买涨");
                break;

        }

        swapsText.setText("$"+NumberFormatter.format(detail.getSwaps(),2));

        // Volume, stop loss and take profit arrive as strings; only the exact text 0.00 for
        // volume, or 0.0 for the stops, counts as not set.
        if ("0.00".equals(detail.getVolume())){
            tradeNumText.setText("未设置");
        }else {
            tradeNumText.setText(detail.getVolume() + "");
        }
        // Margin is shown only when the record carries an occupied asset; otherwise the layout's
        // text stays.
        if (detail.getOccupy_asset()!=null){
            marginText.setText("$"+detail.getOccupy_asset());
        }

        sxText.setText("$"+NumberFormatter.format(detail.getCommission(),2));
        tv2Text.setText("$0.00");
        // Times are cut to their first 16 characters, which needs strings at least that long; for
        // a yyyy-MM-dd HH:mm:ss value this drops the seconds.
        openTimeText.setText(detail.getOpen_time().substring(0,16));
        closeTimeText.setText(detail.getClose_time().substring(0,16));
        if ("0.0".equals(detail.getSl())){
            slowPriceText.setText("未设置");
        }else {
            slowPriceText.setText(detail.getSl());
        }

        if ("0.0".equals(detail.getTp())){
            taxText.setText("未设置");
        }else {
            taxText.setText(detail.getTp());
        }
    }

    private void bindViews() {
        this.ticketText = (TextView) findViewById(R.id.tv_order);
        this.typeText = (TextView) findViewById(R.id.tv_type);
        this.closeTypeText = (TextView) findViewById(R.id.tv_close_type);
        this.openPriceText = (TextView) findViewById(R.id.tv_open_price);
        this.closePriceText = (TextView) findViewById(R.id.tv_close_price);
        this.profitText = (TextView) findViewById(R.id.tv_profit);
        this.tradeTypeText = (TextView) findViewById(R.id.tv_trade_type);
        this.tradeNumText = (TextView) findViewById(R.id.tv_trade_num);
        this.marginText = (TextView) findViewById(R.id.tv_margin);
        this.slowPriceText = (TextView) findViewById(R.id.tv_slow_price);
        this.taxText = (TextView) findViewById(R.id.tv_tax);
        this.sxText = (TextView) findViewById(R.id.tv_sx);
        this.tv2Text = (TextView) findViewById(R.id.tv2);
        this.swapsText = (TextView) findViewById(R.id.tv3);
        this.openTimeText = (TextView) findViewById(R.id.tv_open_time);
        this.closeTimeText = (TextView) findViewById(R.id.tv_close_time);
    }
}
