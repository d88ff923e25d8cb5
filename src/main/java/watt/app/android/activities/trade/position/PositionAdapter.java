/*
 * Binds each open position of the quick-close screen's normal list into one row, showing prices
 * rounded to the record's digits, lot volume, symbol, profit with the currency code, and buy/sell
 * and stop icons. The icon artwork and text colors follow the stored rise-color mode, so the same
 * record can show green or red images depending on that preference. The row's close button is
 * checked against the owning activity's connection flag, asks for confirmation, and then hands the
 * record to the activity's closeRecord. A tap anywhere on the row opens the order detail screen
 * instead.
 */
package watt.app.android.activities.trade.position;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

import com.pelrivio.R;

import java.util.List;

import watt.app.android.preference.AppSp;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.common.CommonDialog;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.utils.CurrencySymbolUtils;

/**
 * 一键平仓 平仓列表适配器
 */

class PositionAdapter extends ItemAdapter<WtTradeRecord> {
    /**
     * Owning screen. Read for tradeConnected and getSymbol_zh text, and used for showToast,
     * showConfirmDialog, openActivity, closeRecord and its context when loading drawables.
     */
    final QuickCloseActivity activity;

    PositionAdapter(QuickCloseActivity activity, Context context, List<WtTradeRecord> dataList, int layoutItemId, ListView listview) {
        super(context, dataList, layoutItemId, listview);
        this.activity = activity;
    }

    /**
     *平仓订单详情
     * @param record
     * @param v
     */
    private void onDetailsClick(WtTradeRecord record, View v) {
        // Passes the tapped record to the detail screen's intent factory and opens it through the
        // activity. The clicked view is not used.
        activity.openActivity(PositionOrderDetailsActivity.createIntent(activity.context,record));
    }

    /**
     * 设置item项
     * @param viewHolder
     * @param record
     * @param position
     */
    @Override
    protected void convert(ItemViewHolder viewHolder, WtTradeRecord record, int position) {
        View view = viewHolder.getConvertView();
        // A null record leaves the row untouched, so a recycled view keeps whatever it last
        // showed.
        if (record == null) {
            return;
        }
        //开仓价格
        TextView openPriceView = view.findViewById(R.id.itp_tv_openprice);
        // The price is turned into a string and rounded to the record's own digit count, so a
        // 5-digit symbol shows five decimals.
        openPriceView.setText(NumberFormatUtils.format(record.getOpenPrice() + "", record.getDigits()));

        //当前价格
        TextView currentPriceView = view.findViewById(R.id.itp_tv_currentprice);
        currentPriceView.setText(NumberFormatUtils.format(record.getNowPrice() + "", record.getDigits()));
        //订单品种名称
        TextView symbolView = view.findViewById(R.id.symbol_name_en);
        symbolView.setText(record.getSymbol());

        //批数
        TextView volumeView = view.findViewById(R.id.itp_tv_volume);
        // Volume is converted to lots, then fixed to two decimals for display.
        String volume = CurrencySymbolUtils.toLots(record.getVolume()) + "";
        volume = NumberFormatUtils.format(volume, 2);
        volumeView.setText(volume);

        ImageView slView = view.findViewById(R.id.itm_iv_sl);
        ImageView tpView = view.findViewById(R.id.itm_iv_tp);
        ImageView tslView = view.findViewById(R.id.itm_iv_tsl);
        View lineView = view.findViewById(R.id.view_line_3);


        //item里的图标显示
        tpView.setVisibility(record.getTp() > 0 ? View.VISIBLE : View.GONE);
        // Each icon shows only for a value above zero, so a reset trailing-stop value of 0 hides
        // its icon.
        slView.setVisibility(record.getSl() > 0 ? View.VISIBLE : View.GONE);
        tslView.setVisibility(record.getTrack_points() > 0 ? View.VISIBLE : View.GONE);
        //止盈、止损、跟踪止损图标都不显示时才显示分隔线
        if(tpView.getVisibility()==View.VISIBLE||slView.getVisibility()==View.VISIBLE||tslView.getVisibility()==View.VISIBLE) {
            lineView.setVisibility(View.GONE);
        }else{
            lineView.setVisibility(View.VISIBLE);
        }
        // Only the take-profit and stop-loss images depend on the rise-color mode. The
        // trailing-stop icon keeps the image from its layout.
        if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseGreen) {
            tpView.setImageDrawable(activity.context.getDrawable(R.mipmap.take_profit_g));
            slView.setImageDrawable(activity.context.getDrawable(R.mipmap.take_loss_r));
        } else {
            tpView.setImageDrawable(activity.context.getDrawable(R.mipmap.take_profit_r));
            slView.setImageDrawable(activity.context.getDrawable(R.mipmap.take_loss_g));
        }


        //盈亏
        TextView profitView = (TextView) view.findViewById(R.id.position_profit);
        double profit = record.getProfiting();
        String profitText = TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatProfit(profit);
        profitView.setText(String.format("%s%s", profitText, ""));
        // Zero profit takes the falling color, the same as any loss.
        if (profit > 0) {
            profitView.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        } else {
            profitView.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        }

        //买卖方向图标
        ImageView iconView = view.findViewById(R.id.itp_iv_buysell);
        if (record.isBuy()) {//买进？
            if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {//全局涨设置为红色
                iconView.setImageDrawable(activity.context.getDrawable(R.mipmap.ic_balance_b));
            } else {
                iconView.setImageDrawable(activity.context.getDrawable(R.mipmap.ic_balance_g));
            }
        } else {
            if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {//全局涨设置为红色
                iconView.setImageDrawable(activity.context.getDrawable(R.mipmap.ic_balance_s));
            } else {
                iconView.setImageDrawable(activity.context.getDrawable(R.mipmap.ic_balance_r));
            }
        }

        //点击相应订单的（平仓）按钮
        view.findViewById(R.id.itp_ll_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the activity reports no trading connection, a toast is shown and no dialog
                // or request follows.
                if (!activity.tradeConnected) {
                    activity.showToast(activity.getString(R.string.ret_invalid_status));
                    return;
                }

                // 弹出平仓弹窗
                String message = String.format(activity.getString(R.string.trade_close_symbol_msg), NumberFormatUtils.round(record.getVolume() / 100.0,2) + "",
                        record.getSymbol_zh());
                // The message shows the volume divided by 100 and rounded to two places, e.g. 150
                // gives 1.5, plus getSymbol_zh. Nothing is sent unless the dialog is confirmed,
                // which then calls closeRecord.
                activity.showConfirmDialog(message, new CommonDialog.ClickAction() {
                    @Override
                    public void call() {
                        activity.closeRecord(record);
                    }
                });

            }
        });
        //点击订单（详情）按钮
        view.findViewById(R.id.item_trade_record).setOnClickListener(v -> onDetailsClick(record, v));
    }

}
