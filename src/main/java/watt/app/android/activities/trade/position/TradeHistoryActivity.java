/*
 * Shows the logged-in account's closed trades and balance operations for a date range, with a
 * summary header above the list. onCreate sets the date range from the intent extras, builds the
 * adapter and header, wires the listeners and starts the first load. loadHistory asks
 * TCLoginHelper for records, keeps those with cmd 0 to 7, sorts them and totals them into a
 * TradeSummary that fills the header. The records list is created once and shared with the
 * adapter, so every change must be followed by notifyDataSetChanged. Choosing a new range comes
 * back through onActivityResult, which resets the bounds and reloads.
 */
package watt.app.android.activities.trade.position;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

import app.session.TradeAccountManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.preference.AppSp;
import watt.app.android.tradeSdk.common.pftc.TCTradeRecord;
import watt.app.android.utils.TradeRecordConverter;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.ThemeUtils;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

public class TradeHistoryActivity extends MyBaseActivity {

    /**
     * Wraps the same records list instance, so it only sees changes after notifyDataSetChanged is
     * called.
     */
    ItemAdapter adapter;
    ListView listView;

    LinearLayout emptyLayout;

    /**
     * After restoreDateRange these always hold day bounds: start at 00:00:00.000 and end at
     * 23:59:59.999.
     */
    Date startDate, endDate;

    /**
     * Created in restoreDateRange and never replaced afterwards; loadHistory clears and refills it
     * in place, which keeps the adapter's reference valid.
     */
    List<WtTradeRecord> records;

    /**
     * All header views are inflated in initAdapter and stay null until it has run.
     */
    View headerView;
    TextView datePeriodView, orderNumView, profitOrderCountView,
            profitPercentView, depositAmountView,
            withdrawAmountView, profitAmountView, volumeAmountView,
            balanceAmountView, creditAmountView;
    LinearLayout volumeLayout, moreLayout;
    ImageView moreImage;


    /**
     * Must run after initAdapter, because moreLayout, datePeriodView and the list adapter all come
     * from it; called earlier, moreLayout would be null.
     */
    private void setListeners() {
        View.OnClickListener dateRangeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen range is handled in onActivityResult, which checks for the value 4001
                // as the result code.
                launchForResult(ChooseDateRangeActivity.createIntent(activityContext, startDate, endDate), 4001);
            }
        };
        header.editText.setOnClickListener(dateRangeClickListener);

        if (null != this.datePeriodView) {
            this.datePeriodView.setOnClickListener(dateRangeClickListener);
        }

        this.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the extra volume row: a hidden row is shown with the collapse icon, a
                // visible one is hidden with the expand icon.
                if (View.GONE == volumeLayout.getVisibility()) {
                    moreImage.setBackgroundResource(R.drawable.collapse);
                    volumeLayout.setVisibility(View.VISIBLE);
                } else {
                    moreImage.setBackgroundResource(R.drawable.expand);
                    volumeLayout.setVisibility(View.GONE);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // the first row is the header view
                int pos = position - 1;
                // The header takes list position 0, so tapping it gives pos -1 and is ignored, as
                // is any position past the data.
                if (pos < 0 || pos >= records.size()) {
                    return;
                }
                WtTradeRecord record = records.get(pos);
                final int cmd = record.getCmd();
                // Balance (6) and bonus (7) rows are drawn as payment records and have no detail
                // screen.
                if ((6 == cmd) || (7 == cmd)) {
                    return;
                }
                launch(HistoryOrderDetailsActivity.createIntent(activityContext, record));
            }
        });
    }

    private void initTitle() {
        this.header.setTitle(R.string.history_position);
        this.header.editText.setVisibility(View.VISIBLE);
    }

    private void findViews() {
        listView = (ListView) findViewById(R.id.ath_lv_listview);
        emptyLayout = (LinearLayout) findViewById(R.id.ath_i_empty);
    }

    /**
     * Does nothing when not logged in, so the list keeps whatever it last showed.
     */
    private void loadHistory() {
        if (!TCLoginHelper.isLoggedIn()) {
            return;
        }
        // Clears the old rows and tells the adapter before the query starts, so stale results are
        // not shown while loading.
        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        records.clear();
        adapter.notifyDataSetChanged();
        showLoading();
        TradeHistoryActivity activity = this;
        // Both day bounds go through TimeUtils.toServerTime, and the token comes from the current
        // account.
        TCLoginHelper.requestHistoryTrades(CurrencySymbolUtils.toServerTimeSeconds(startDate.getTime()), CurrencySymbolUtils.toServerTimeSeconds(endDate.getTime()), TradeAccountManager.getInstance().getCurrentAccount().tc_accountDcToken(),
                (response, success, errCode, msg, logs) -> {
                    activity.dismissLoading();
                    if (success) {
                        // A null or empty result zeroes the header through updateSummary(null) and
                        // shows the empty view.
                        if (logs == null || logs.isEmpty()) {
                            activity.updateSummary(null);
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            for (TCTradeRecord rec : (List<TCTradeRecord>) logs) {
                                // Null entries and commands outside 0..7 are dropped; commands 2
                                // to 5 pass this filter but add nothing to the totals below.
                                if (rec == null) continue;
                                int cmd = rec.getCmd();
                                if ((cmd < 0)
                                        || (cmd > 7))
                                    continue;
                                WtTradeRecord wtTradeRecord = TradeRecordConverter.convert(rec);
                                activity.records.add(wtTradeRecord);
                            }
                            // 排序
                            Collections.sort(records, new RecordTimeComparator());
                            // 统计
                            TradeSummary summary = new TradeSummary();
                            // Trades (cmd 0 or 1) add volume, count, a win when profit is
                            // positive, and a net of profit plus commission, taxes and swap; for
                            // example profit 10, commission -2, swap -1, tax 0 adds 7 and one win.
                            // Balance rows (cmd 6) split by the sign of profit into profitSum or
                            // lossSum, and bonus rows (cmd 7) add to bonusSum.
                            for (WtTradeRecord record : records) {
                                final int cmd = record.getCmd();
                                final double profit = record.profit;
                                final double commed = record.getCommission();
                                final double tax = record.getTaxes();
                                final double swap = record.getStorage();

                                switch (cmd) {
                                    case 0:
                                    case 1:
                                        summary.volumeSum += record.getVolume();
                                        summary.netAmount += (commed + profit + tax + swap);
                                        summary.count++;
                                        if (profit > 0)
                                            summary.winCount++;
                                        break;
                                    case 6:
                                        if (profit > 0)
                                            summary.profitSum += profit;
                                        else
                                            summary.lossSum += profit;
                                        break;
                                    case 7:
                                        summary.bonusSum += profit;
                                        break;
                                }
                            }
                            activity.updateSummary(summary);
                            activity.adapter.notifyDataSetChanged();
                            // All logs can be filtered out; the header lives inside the list, so
                            // hiding the list hides it too and only the empty view remains.
                            if (activity.records.isEmpty()) {
                                listView.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // On failure the records have already been cleared, so the list stays
                        // empty behind the toast.
                        activity.updateSummary(null);
                        showToast(msg);
                    }
                });

    }

    /**
     * A null summary resets every header field to zero, with the currency code in front of money
     * values and the neutral text color for net profit.
     */
    private void updateSummary(TradeSummary summary) {
        if ((null == summary) || (summary == null)) {
            this.orderNumView.setText("0");
            this.profitOrderCountView.setText("0");
            this.profitPercentView.setText("0.00%");
            this.depositAmountView.setText(TCLoginHelper.getCurrencyCode() + "0.00");
            this.withdrawAmountView.setText(TCLoginHelper.getCurrencyCode() + "0.00");
            this.profitAmountView.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            this.profitAmountView.setText(TCLoginHelper.getCurrencyCode() + "0.00");
            this.creditAmountView.setText(TCLoginHelper.getCurrencyCode() + "0.00");
            this.balanceAmountView.setText(TCLoginHelper.getCurrencyCode() + "0.00");
            this.volumeAmountView.setText("0.00");
            return;
        }

        this.orderNumView.setText(summary.count + "");
        this.profitOrderCountView.setText(summary.winCount + "");
        this.profitPercentView.setText(summary.getWinRate());
        // The deposit field shows positive balance operations and the withdraw field shows the
        // negative ones, which keep their minus sign.
        this.depositAmountView.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatMoney(summary.profitSum));
        this.withdrawAmountView.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatMoney(summary.lossSum));
        this.profitAmountView.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils
                .formatMoney(summary.netAmount));

        // Volume is divided by 100 before display; for example volumeSum 250 shows as the
        // formatted value of 2.5.
        this.volumeAmountView.setText(NumberFormatUtils.formatMoney(summary.volumeSum / 100));
        // The total is worked out here and not in the loop, e.g. deposits 1000, withdrawals -200,
        // net 7 and bonus 50 give 857.
        summary.totalAmount = summary.profitSum + summary.lossSum + summary.netAmount + summary.bonusSum;

        // Net profit is colored by its sign, and exactly zero uses the neutral text color.
        if (summary.netAmount > 0) {
            this.profitAmountView.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        } else if (summary.netAmount < 0) {
            this.profitAmountView.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        } else {
            this.profitAmountView.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
        }

        this.creditAmountView.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatMoney(summary.bonusSum));
        this.balanceAmountView.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatMoney(summary.totalAmount));

    }

    /**
     * Holds the totals built by loadHistory; all fields start at zero, so a summary with no trades
     * shows zeros.
     */
    class TradeSummary {
        int count;
        int winCount;
        double profitSum;
        double lossSum;
        double netAmount;
        double volumeSum;
        double bonusSum;
        double totalAmount;

        /**
         * Returns the literal "0.00%" when there are no trades or no wins; otherwise 3 wins out of
         * 4 gives 75.0, which is passed to NumberFormatUtils.format before "%" is added.
         */
        public String getWinRate() {
            if ((count == 0) || (winCount == 0)){
                return "0.00%";
            }
            double rate = ((double) winCount / (double) count) * 100;
            return NumberFormatUtils.formatMoney(rate) + "%";
        }
    }

    /**
     * Needs records to be non-null, so restoreDateRange must run first; ItemAdapter is given that
     * list, and loadHistory later refills it.
     */
    private void initAdapter() {
        adapter = new ItemAdapter(activityContext, records, R.layout.item_activity_trade_history) {

            @Override
            protected void convert(ItemViewHolder vh, Object item, final int idx) {
                bindRecord(vh, (WtTradeRecord) item, idx);
            }

            protected void bindRecord(ItemViewHolder vh, WtTradeRecord record, final int idx) {
                final int cmd = record.getCmd();
                String comment = record.getComment();
                // Both row layouts are set visible or gone every time, since a recycled row may
                // have shown the other kind before.
                if ((6 == cmd) || (7 == cmd)) {
                    vh.getView(R.id.item_trade_record).setVisibility(View.GONE);
                    vh.getView(R.id.item_payment_record).setVisibility(View.VISIBLE);

                    final double profit = record.profit;
                    // The label is chosen in order: rollover, then dividend (comment contains
                    // "div-" or "dividend"), then deposit or withdraw by the sign of profit for
                    // cmd 6; everything else, meaning all cmd 7 rows and cmd 6 rows with zero
                    // profit, is labelled as bonus.
                    if ((6 == cmd) && (StringUtils.containsIgnoreCase(comment, "rollover"))) {
                        vh.setTextResource(R.id.payment_type, R.string.history_rollover_fee);
                    } else if ((6 == cmd) && (StringUtils.containsIgnoreCase(comment, "div-") || (StringUtils.containsIgnoreCase(comment, "dividend")))) {
                        vh.setText(R.id.payment_type, getString(R.string.history_dividend));
                    } else if ((6 == cmd) && (profit > 0.0)) {//balance 且 comment非rollover  profit>0 顯示充值
                        vh.setText(R.id.payment_type, getString(R.string.deposit));
                    } else if ((6 == cmd) && (profit < 0.0)) {//balance 且 comment非rollover  profit<0 顯示提現
                        vh.setText(R.id.payment_type, getString(R.string.withdraw));
                    } else {
                        vh.setText(R.id.payment_type, getString(R.string.history_bonus));
                    }

                    // The comment line is hidden when the comment is null or empty.
                    if (StringUtils.isNotEmpty(comment)) {
                        vh.setText(R.id.tv_comment, record.getComment());
                        vh.getView(R.id.tv_comment).setVisibility(View.VISIBLE);
                    } else {
                        vh.getView(R.id.tv_comment).setVisibility(View.GONE);
                    }
                    vh.setText(R.id.payment_amount, TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatDecimal("" +
                            profit, 2));
                    // Payment amounts of exactly zero get the down color here, while trade rows
                    // below treat zero as the raise color.
                    if (profit > 0.0) {
                        ((TextView) vh.getView(R.id.payment_amount)).setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
                    } else {
                        ((TextView) vh.getView(R.id.payment_amount)).setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
                    }
                    // The timestamp is in seconds, so it is turned into milliseconds before
                    // convertToLocalTime, which gives back seconds.
                    vh.setText(R.id.payment_time, DateTimeUtil.formatDateTimeSeconds(convertToLocalTime(record.getTimestamp() * 1000L)));

                } else {
                    vh.getView(R.id.item_payment_record).setVisibility(View.GONE);
                    vh.getView(R.id.item_trade_record).setVisibility(View.VISIBLE);

                    // Trade rows show symbol, open and close price at the record's digits, close
                    // time, profit and volume in lots.
                    final double profit = record.getProfit();
                    vh.setText(R.id.iath_tv_symbolen, record.getSymbol());
                    vh.setText(R.id.iath_tv_openprice, NumberFormatUtils.formatDecimal(record.getOpenPrice() + "", record.getDigits()));// 转换统一数位小数点显示
                    vh.setText(R.id.iath_tv_closeprice, NumberFormatUtils.formatDigits(record.getClosePrice(), record.getDigits()));// 转换统一数位小数点显示
                    vh.setText(R.id.iath_tv_profit_date, DateTimeUtil.formatDateTimeMinute(convertToLocalTime(record.getCloseTime() * 1000L)));
                    vh.setText(R.id.iath_tv_profit, TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatDecimal(profit + "", 2));
                    vh.setText(R.id.iath_tv_volume, NumberFormatUtils.formatDecimal(CurrencySymbolUtils.toLots(record.getVolume()) + "", 2));// 转换统一2位小数点显示

                    // A zero profit counts as the raise color.
                    if (profit >= 0.0) {
                        ((TextView) vh.getView(R.id.iath_tv_profit)).setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
                    } else {
                        ((TextView) vh.getView(R.id.iath_tv_profit)).setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
                    }
                    ImageView imgLongShort = (ImageView) vh.getView(R.id.iath_img_buysell);

                    // In the RaiseRed color mode buys get the red icon and sells the green one; in
                    // any other mode the colors are swapped.
                    if (record.isBuy()) {
                        if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                            imgLongShort.setImageDrawable(getDrawable(R.drawable.icon_red_buy));
                        } else {
                            imgLongShort.setImageDrawable(getDrawable(R.drawable.icon_green_buy));
                        }
                    } else {
                        if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                            imgLongShort.setImageDrawable(getDrawable(R.drawable.icon_green_sell));
                        } else {
                            imgLongShort.setImageDrawable(getDrawable(R.drawable.icon_red_sell));
                        }
                    }
                }
            }

        };
        // Inflated with no parent, then added to the list as a header, so list positions start at
        // 1 for data rows.
        this.headerView = LayoutInflater.from(activityContext).inflate(R.layout.parts_activity_trade_history_headview, null);
        this.datePeriodView = (TextView) this.headerView.findViewById(R.id.tv_history_date_period);
        this.orderNumView = (TextView) this.headerView.findViewById(R.id.tv_order_num);
        this.profitOrderCountView = (TextView) this.headerView.findViewById(R.id.tv_profit_order_num);
        this.profitPercentView = (TextView) this.headerView.findViewById(R.id.tv_profit_percent);
        this.depositAmountView = (TextView) this.headerView.findViewById(R.id.tv_deposit_amount);
        this.withdrawAmountView = (TextView) this.headerView.findViewById(R.id.tv_withdraw_amount);
        this.profitAmountView = (TextView) this.headerView.findViewById(R.id.tv_profit_amount);
        this.volumeAmountView = (TextView) this.headerView.findViewById(R.id.tv_volume_amount);
        this.balanceAmountView = (TextView) this.headerView.findViewById(R.id.tv_balance_amount);
        this.creditAmountView = (TextView) this.headerView.findViewById(R.id.tv_credit_amount);
        this.volumeLayout = (LinearLayout) this.headerView.findViewById(R.id.ath_ll_volume);
        this.moreImage = (ImageView) this.headerView.findViewById(R.id.ath_iv_more);
        this.moreLayout = (LinearLayout) this.headerView.findViewById(R.id.ath_ll_more);
        // DateFormatUtils.ISO_DATE_FORMAT prints each bound as yyyy-MM-dd.
        this.datePeriodView.setText(DateFormatUtils.ISO_DATE_FORMAT.format(this.startDate) + " " + getString(R.string.history_g_to)
                + " " + DateFormatUtils.ISO_DATE_FORMAT.format(this.endDate));
        // On older Android versions addHeaderView has to be called before setAdapter.
        this.listView.addHeaderView(this.headerView);
        this.listView.setAdapter(adapter);
    }

    /**
     * Converts milliseconds to seconds, shifted back by the time zone offset in hours.
     */
    public long convertToLocalTime(long time) {
        // Integer division drops the milliseconds, then the offset hours are taken off in seconds;
        // for example 1,700,000,000,000 ms with an offset of 8 gives 1,700,000,000 - 28,800 =
        // 1,699,971,200.
        return (time / 1000 - CurrencySymbolUtils.getTimeZoneOffsetHours() * 3600);
    }

    /**
     * Missing extras or keys leave a bound null, and a null bound falls back to a default: the end
     * defaults to today and the start to six days before now, which with the day-bound snapping
     * gives seven calendar days counting today.
     */
    private void restoreDateRange(Bundle extras) {
        if (extras != null) {
            this.startDate = (Date) extras.getSerializable("history_start_date");
            this.endDate = (Date) extras.getSerializable("history_end_date");
        }
        // Creates the shared list only on the first call, so later calls from onActivityResult
        // keep the instance the adapter holds.
        if (this.records == null) {
            this.records = new ArrayList<>();
        }
        Calendar cal = Calendar.getInstance();
        if (this.endDate != null) {
            cal.setTime(this.endDate);
        }
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        this.endDate = cal.getTime();

        cal = Calendar.getInstance();
        // A given end date with no start date still puts the start six days before now, not before
        // that end date.
        if (this.startDate != null)
            cal.setTime(this.startDate);
        else
            cal.add(Calendar.DATE, -6);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        this.startDate = cal.getTime();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Bounds are reset before loadHistory so the query uses the new range, and the header date
        // text is updated afterwards.
        if (resultCode == 4001) {
            restoreDateRange(data.getExtras());
            loadHistory();
            this.datePeriodView.setText(DateFormatUtils.ISO_DATE_FORMAT.format(this.startDate) + " " + getString(R.string.history_g_to)
                    + " " + DateFormatUtils.ISO_DATE_FORMAT.format(this.endDate));
        }
    }

    /**
     * The call order matters: records must exist before initAdapter, and the header views must
     * exist before setListeners and loadHistory use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_history);
        findViews();
        initTitle();
        restoreDateRange(getIntent().getExtras());
        initAdapter();
        setListeners();
        loadHistory();
    }
}
