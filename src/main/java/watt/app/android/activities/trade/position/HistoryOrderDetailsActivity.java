/*
 * Shows a read-only detail screen for one closed trade record passed in through the launching
 * Intent. createIntent packs the record under the "trade" key, and parseArguments reads it back
 * into tradeRecord, showing an error toast and finishing if it is missing. onCreate then looks up
 * the views, fills every text field from the record, and finally computes and shows the margin.
 * The margin step also writes the computed value back into the record, so the record object is
 * changed as well as displayed.
 */
package watt.app.android.activities.trade.position;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelrivio.R;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.TradeMarginCalculator;
import watt.app.android.utils.NumberFormatUtils;

public class HistoryOrderDetailsActivity extends MyBaseActivity {
    /**
     * Record being displayed; this class sets it only in parseArguments from the "trade" extra,
     * and every binding method reads it.
     */
    WtTradeRecord tradeRecord;
    TextView orderIdText;
    TextView symbolText;
    TextView sideText;
    TextView volumeText;
    TextView marginText;
    TextView openPriceText;
    TextView stopLossText;
    TextView takeProfitText;
    TextView closePriceText;
    TextView closeTypeText;
    TextView commissionText;
    TextView taxesText;
    TextView storageText;
    TextView profitText;
    TextView openTimeText;
    TextView closeTimeText;
    TextView commentText;

    /**
     * Builds the Intent that opens this screen. The record travels as a Serializable extra under
     * "trade", the same key parseArguments reads, so the two must change together.
     */
    public static Intent createIntent(Context context, WtTradeRecord tradeRecord) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("trade", tradeRecord);
        Intent intent = new Intent(context, HistoryOrderDetailsActivity.class);
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * Computes the margin instead of reading it from the record, using the account leverage,
     * symbol, direction, volume, open price and margin rate. When the record has no symbol,
     * nothing is written and the margin view keeps whatever text the layout gave it.
     */
    private void showMargin() {
        WtSymbol wtSymbol = tradeRecord.getWtSymbol();
        if (wtSymbol != null) {
            int cmd = tradeRecord.getCmd();

            // Map pending order types to their market direction (0 = buy, 1 = sell)
            if (cmd == 0 || cmd == 2 || cmd == 4) {
                cmd = 0;
            } else if (cmd == 1 || cmd == 3 || cmd == 5) {
                cmd = 1;
            }

            // Stays 0 if calcMargin throws, so a failed calculation shows as a zero amount rather
            // than as the placeholder.
            double margin = 0;
            try {
                margin = TradeMarginCalculator.calcMarginValue(false, TCLoginHelper.getLeverage(), wtSymbol, cmd,
                        tradeRecord.getVolume(), tradeRecord.getOpenPrice(), tradeRecord.getMarginRate());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stores the result on the shared record object; the display below formats from that
            // stored value.
            tradeRecord.setMarginCurrencyMoney(margin);

            // Only a NaN result from calcMargin reaches the placeholder. Any other value is
            // prefixed with the account currency code and rounded to two decimals.
            if (Double.isNaN(tradeRecord.getMarginCurrencyMoney())) {
                marginText.setText(R.string.string_global_placeholder);
            } else {
                marginText.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatDecimal("" + tradeRecord.getMarginCurrencyMoney(), 2));
            }
        }
    }

    /**
     * Fills every field except margin from the record. Stop loss and take profit of 0 or below
     * read as not set. Fees use formatAmount while profit uses two decimals: for example, a profit
     * of -12.5 shows as the currency code followed by its two-decimal form and takes the down
     * colour.
     */
    private void bindDetails() {
        double profit = tradeRecord.getProfit();
        header.setTitle(getString(R.string.history_order_detail));
        orderIdText.setText(tradeRecord.getOrder() + "");
        symbolText.setText(tradeRecord.getSymbol() + "");
        sideText.setText(getString(tradeRecord.isBuy() ? R.string.buy : R.string.sell));
        volumeText.setText(CurrencySymbolUtils.formatVolume(tradeRecord.getVolume()) + getString(R.string.symbol_hand));
        openPriceText.setText(NumberFormatUtils.formatPrice(tradeRecord.getOpenPrice(), tradeRecord.getDigits()));

        if (tradeRecord.getSl() > 0) {
            stopLossText.setText(NumberFormatUtils.formatPrice(tradeRecord.getSl(), tradeRecord.getDigits()));
        } else {
            stopLossText.setText(getString(R.string.trade_g_not_set));
        }
        if (tradeRecord.getTp() > 0) {
            takeProfitText.setText(NumberFormatUtils.formatPrice(tradeRecord.getTp(), tradeRecord.getDigits()));
        } else {
            takeProfitText.setText(getString(R.string.trade_g_not_set));
        }

        closePriceText.setText(NumberFormatUtils.formatPrice(tradeRecord.getClosePrice(), tradeRecord.getDigits()));
        closeTypeText.setText(AppDic.getCloseTypeText(this, tradeRecord.getCloseType()));

        commissionText.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatAmount(tradeRecord.getCommission()));
        taxesText.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatAmount(tradeRecord.getTaxes()));
        storageText.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatAmount(tradeRecord.getStorage()));
        profitText.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatDecimal("" + profit, 2));

        long openTime = tradeRecord.getOpenTime();
        // Times are stored in seconds and turned into milliseconds before formatting, so 60
        // becomes 60000. An open time of 0 or less shows the placeholder, while the close time is
        // always formatted.
        this.openTimeText.setText(openTime > 0L ? DateTimeUtil.formatDateTimeMinute(CurrencySymbolUtils.toLocalTimeSecondsFromMillis(openTime * 1000L)) : getText(R.string.string_global_placeholder));
        this.closeTimeText.setText(DateTimeUtil.formatDateTimeMinute(CurrencySymbolUtils.toLocalTimeSecondsFromMillis(tradeRecord.getCloseTime() * 1000L)));

        if (StringUtils.isEmpty(tradeRecord.getComment())) {
            this.commentText.setText(getText(R.string.string_global_placeholder));
        } else {
            this.commentText.setText(tradeRecord.getComment());
        }

        // Zero profit counts as a gain and gets the raise colour.
        if (profit >= 0) {
            profitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        } else {
            profitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        }
    }

    /**
     * Ties each field to one numbered value view; this assignment alone decides which layout row
     * shows which value.
     */
    private void findViews() {
        orderIdText = findViewById(R.id.apd_tv_values1);
        symbolText = findViewById(R.id.apd_tv_values2);
        sideText = findViewById(R.id.apd_tv_values3);
        volumeText = findViewById(R.id.apd_tv_values4);
        marginText = findViewById(R.id.apd_tv_values5);
        openPriceText = findViewById(R.id.apd_tv_values6);
        stopLossText = findViewById(R.id.apd_tv_values7);
        takeProfitText = findViewById(R.id.apd_tv_values8);
        closePriceText = findViewById(R.id.apd_tv_values9);
        closeTypeText = findViewById(R.id.apd_tv_values10);
        commissionText = findViewById(R.id.apd_tv_values11);
        taxesText = findViewById(R.id.apd_tv_values12);
        storageText = findViewById(R.id.apd_tv_values13);
        profitText = findViewById(R.id.apd_tv_values14);
        openTimeText = findViewById(R.id.apd_tv_values15);
        closeTimeText = findViewById(R.id.apd_tv_values16);
        commentText = findViewById(R.id.apd_tv_values17);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trade_history_details);

        // findViews must run before bindDetails and showMargin, because both write to the views it
        // looks up.
        findViews();
        bindDetails();
        showMargin();
    }

    @Override
    protected void onReadExtras(Bundle bundle) {
        super.onReadExtras(bundle);

        // An absent extra leaves tradeRecord null, and the screen then shows an invalid-parameters
        // toast and finishes.
        tradeRecord = (WtTradeRecord) bundle.getSerializable("trade");

        if (tradeRecord == null) {
            showToast(getResources().getString(R.string.ERROR_INVALID_PARAMS));
            finish();
        }
    }
}
