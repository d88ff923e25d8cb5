/*
 * Shows the result of closing several positions at once: a list of the closed trade records and
 * their summed profit. Callers pass the records through createIntent, which turns the list into a
 * JSON string under "trade_list". readArguments parses that string back into WtTradeRecord objects
 * stored in records. onCreate binds the views and sets up the title bar so that the only exit is
 * the "complete" action. It then builds the list adapter, which also computes and colors the
 * total; tapping a row opens that record's history details.
 */
package watt.app.android.activities.trade.position;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.ThemeUtils;
import watt.framework.common.util.GsonUtil;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

public class BatchClosePositionActivity extends MyBaseActivity {

    /* UI */
    TextView profitText;
    ListView listView;

    ItemAdapter adapter;

    /* Data */
    List records=new ArrayList();

    /**
     * The list travels as JSON text rather than as objects, so readArguments must parse it with
     * the matching WtTradeRecord list type.
     */
    public static Intent createIntent (Context context, List itemList) {

        Bundle bundle = new Bundle();
        bundle.putString(
                "trade_list",
                GsonUtil.toJson(itemList)
        );

        Intent intent = new Intent(context, BatchClosePositionActivity.class);
        intent.putExtras(bundle);

        return intent;
    }

    private void setupAdapter() {
        adapter = new ItemAdapter(activityContext, records,R.layout.item_trade_position_result) {
            @Override
            protected void convert(ItemViewHolder holder, Object item, int position) {
                bindRecord(holder, (WtTradeRecord) item, position);
            }

            protected void bindRecord(ItemViewHolder holder, WtTradeRecord record, int position) {
                // A null record leaves the recycled row's views showing whatever they held before.
                if (record == null) {
                    return;
                }

                // 商品
                holder.setText(R.id.itpr_tv_name,record.getSymbol());
                // 开仓
                holder.setText(R.id.itpr_tv_openprice,
                        NumberFormatUtils.format(record.getOpenPrice() + "",
                                record.getDigits())
                );
                // 平仓
                holder.setText(R.id.itpr_tv_closeprice,
                        NumberFormatUtils.format(
                                record.getClosePrice(),
                                record.getDigits()
                        )
                );
                // 金额
                holder.setText(R.id.itpr_tv_volume,
                        NumberFormatUtils.format(CurrencySymbolUtils.toLots(record.getVolume()) + "", 2)
                );
                // 盈亏
                TextView tv_profit = (TextView) holder.getView(R.id.itpr_tv_profit);

                // Only a profit above zero gets the raise color; zero and losses use the down
                // color, unlike the total below, where zero counts as raise.
                double profit=record.getProfit();
                tv_profit.setText(
                        TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatAmount(profit)
                );
                if (profit > 0) {
                    tv_profit.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
                } else {
                    tv_profit.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
                }
                // 买卖
                ImageView iv_buySell = (ImageView) holder.getView(R.id.itpr_iv_buysell);
                // The buy/sell icon follows the user's color mode. In RaiseRed mode buys are red
                // and sells green; in the other mode the two colors swap.
                if (record.isBuy()) {
                    if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                        //红涨绿跌
                        iv_buySell.setImageDrawable(getDrawable(R.drawable.icon_red_buy));
                    } else {
                        //绿涨红跌
                        iv_buySell.setImageDrawable(getDrawable(R.drawable.icon_green_buy));
                    }

                } else {
                    if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                        //红涨绿跌
                        iv_buySell.setImageDrawable(getDrawable(R.drawable.icon_green_sell));
                    } else {
                        //绿涨红跌
                        iv_buySell.setImageDrawable(getDrawable(R.drawable.icon_red_sell));
                    }
                }

            }
        };

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes records directly because the adapter shows that same
                // list in the same order.
                openActivity(HistoryOrderDetailsActivity.createIntent(activityContext,
                        (WtTradeRecord)records.get(position)));
            }
        });

        listView.setAdapter(adapter);

        // The total is a plain sum of the record profits. For example, 10.5 and -3 give 7.5, shown
        // after the account currency code and colored raise because it is not below zero. An empty
        // list gives 0.
        double profitSum=0;
        for(WtTradeRecord td : (List<WtTradeRecord>)records){
            profitSum+=td.getProfit();
        }

        profitText.setText(
                TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatAmount(profitSum)
        );
        if (profitSum >= 0) {
            profitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        } else {
            profitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        }

        adapter.notifyDataSetChanged();
    }

    private void setupTitleBar() {
        header.setTitle(R.string.trade_close_result);
        // With back hidden, the right-hand "complete" button is the title bar's only way out.
        header.backButton.setVisibility(View.GONE);
        header.editText.setVisibility(View.VISIBLE);
        header.editText.setText(R.string.complete);
        header.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void findViews() {
        profitText = (TextView) findViewById(R.id.abcp_tv_profit);
        listView = (ListView) findViewById(R.id.abcp_lv_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_batch_close_position);

        // findViews must come first because setupAdapter uses listView and profitText.
        // setupAdapter sums records only once, so records must already be filled when it runs.
        findViews();
        setupTitleBar();
        setupAdapter();

    }

    @Override
    protected void onReadExtras(Bundle b) {
        super.onReadExtras(b);

        String itemListStr = b.getString("trade_list");

        // A blank or missing string, or a null parse result, leaves records empty, so the screen
        // shows an empty list and a zero total.
        if (StringUtils.isNotBlank(itemListStr)) {
            List itemList=
                    (List) GsonUtil.fromJsonType(itemListStr, new TypeToken<List<WtTradeRecord>>() {
                        // nothing
                    }.getType());

            if (itemList != null) {
                records.addAll(itemList);
            }
        }
    }
}
