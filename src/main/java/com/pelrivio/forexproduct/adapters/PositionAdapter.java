/*
 * Binds each open position (a ForexSymbol) to an item_pelrivio_position row. The row shows the
 * symbol with its side label, the formatted volume, the open and current prices, and the profit in
 * dollars, coloured by its sign.
 */
package com.pelrivio.forexproduct.adapters;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrivio.R;
import com.pelrivio.bean.forex.ForexSymbol;
import com.pelrivio.forexproduct.util.ForexUtil;
import com.pelrivio.util.NumberFormatter;

import java.util.List;

/** The account's open positions: symbol and side, volume, open and current price, profit. */
public class PositionAdapter extends BaseQuickAdapter<ForexSymbol, BaseViewHolder> {

    private final Context context;

    public PositionAdapter(Context context, List<ForexSymbol> data) {
        super(R.layout.item_pelrivio_position, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ForexSymbol item) {
        boolean buy = ForexUtil.isBuyAction(item.getAction());
        // A buy position shows the current sell price and a sell position the current buy price.
        // For example, a buy with buy 1.1012 and sell 1.1010 shows 1.1010.
        double current = buy ? item.sell : item.buy;
        // A current price of 0 shows "--" instead. Prices use the symbol's digits, while profit
        // always uses two decimal places.
        helper.setText(R.id.tv_position_symbol, item.getSymbol_cn() + " " + (buy ? "买涨" : "买跌"))
                .setText(R.id.tv_position_volume, NumberFormatter.formatVolume(item.getVolume()))
                .setText(R.id.tv_position_prices, NumberFormatter.format(item.getOpen_price(), item.getDigits())
                        + " → " + (current == 0 ? "--" : NumberFormatter.format(current, item.getDigits())))
                .setText(R.id.tv_position_profit, "$" + NumberFormatter.format(item.getProfit(), 2));
        TextView profit = helper.getView(R.id.tv_position_profit);
        // Only a profit above 0 gets the up colour; a zero profit and a loss both get the down
        // colour.
        profit.setTextColor(ContextCompat.getColor(context, item.getProfit() > 0 ? R.color.line_chart_up : R.color.line_chart_down));
    }
}
