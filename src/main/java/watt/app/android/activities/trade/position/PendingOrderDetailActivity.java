/*
 * Shows one pending order in detail and lets the user withdraw or modify it. The record arrives
 * through the Intent built by createIntent and is read back in parseArguments; onCreate wires the
 * buttons and binds the fields. Modify hands the current record to PendingOrderModifyActivity.
 * Withdraw asks for confirmation, then sends a close request for the order and finishes the screen
 * on success. Each trade snapshot event looks the order up again by its number among the current
 * pending orders and rebinds, so changes reported by the snapshot appear here.
 */
package watt.app.android.activities.trade.position;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelrivio.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.Iterator;
import java.util.List;

import app.autotrade.Mt5SnapshotEvent;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.CommonDialog;
import watt.app.android.activities.trade.setting.PendingOrderModifyActivity;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.NumberFormatUtils;

public class PendingOrderDetailActivity extends MyBaseActivity {
    /**
     * Latest pending-order list fetched in onTradeNotifyEvent; used only to find the refreshed
     * copy of tradeRecord.
     */
    List orders;
    /**
     * Order being shown. Each snapshot replaces it with the matching record, and the button
     * handlers read it at click time, so they act on the latest copy found.
     */
    WtTradeRecord tradeRecord;
    Button withdrawButton;
    Button modifyButton;
    TextView orderIdText;
    TextView symbolText;
    TextView sideText;
    TextView volumeText;
    TextView typeText;
    TextView openPriceText;
    TextView stopLossText;
    TextView takeProfitText;
    TextView openTimeText;
    TextView expirationText;

    private void findViews() {
        orderIdText = findViewById(R.id.awd_tv_r1);
        symbolText = findViewById(R.id.awd_tv_r2);
        sideText = findViewById(R.id.awd_tv_r3);
        volumeText = findViewById(R.id.awd_tv_r4);
        typeText = findViewById(R.id.awd_tv_r5);
        openPriceText = findViewById(R.id.awd_tv_r6);
        stopLossText = findViewById(R.id.awd_tv_r7);
        takeProfitText = findViewById(R.id.awd_tv_r8);
        openTimeText = findViewById(R.id.awd_tv_r9);
        expirationText = findViewById(R.id.awd_tv_r10);
        withdrawButton = findViewById(R.id.awd_b_withdraw);
        modifyButton = findViewById(R.id.awd_b_modify);
        // Reads tradeRecord when clicked, not when wired, so a record refreshed by a snapshot is
        // the one passed on.
        modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(PendingOrderModifyActivity.createIntent(activityContext, tradeRecord));
            }
        });
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // withdrawOrder runs only after the user confirms in the dialog.
                showConfirmDialog(getString(R.string.remind), getString(R.string.pending_tip_is_refund_pending), null, new CommonDialog.ClickAction() {
                    @Override
                    public void call() {
                        withdrawOrder();
                    }
                });
            }
        });
    }

    /**
     * Runs once from onCreate and again after every snapshot, and rewrites every field each time.
     * Stop loss and take profit of 0 or below show as not set.
     */
    private void bindDetails() {
        header.setSymbolTitle(tradeRecord.getSymbol(), tradeRecord.getSymbol_zh());
        orderIdText.setText(tradeRecord.getOrder() + "");
        symbolText.setText(tradeRecord.getSymbol());
        sideText.setText(getString(tradeRecord.isBuy() ? R.string.buy : R.string.sell));
        volumeText.setText(CurrencySymbolUtils.formatVolume(tradeRecord.getVolume()) + "");
        typeText.setText(getTradeTypeLabel(this, tradeRecord.getCmd()));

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

        // Times are in seconds and are multiplied by 1000 for the millisecond-based date
        // conversion, so 90 becomes 90000. An expiration of 0 or less reads as never expiring.
        openTimeText.setText(DateTimeUtil.formatDateTimeMinute(CurrencySymbolUtils.toLocalTimeSecondsFromMillis(tradeRecord.getOpenTime() * 1000L)));
        long expiration = tradeRecord.getExpiration();

        if (expiration > 0) {
            expirationText.setText(DateTimeUtil.formatDateTimeMinute(CurrencySymbolUtils.toLocalTimeSecondsFromMillis(expiration * 1000L)));
        } else {
            expirationText.setText(getString(R.string.trade_expired_date_never));
        }
    }

    public static Intent createIntent(Context context, WtTradeRecord tradeRecord) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("trade", tradeRecord);
        Intent intent = new Intent(context, PendingOrderDetailActivity.class);
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * Withdraws the order by calling deletePendingOrder with its number, symbol and open price. The
     * loading indicator is hidden on every path: in the callback for both outcomes, and in the
     * catch if the call itself throws. Success shows a toast and closes the screen; failure shows
     * the callback's message and stays.
     */
    private void withdrawOrder() {
        try {
            showLoading();
            TCLoginHelper.deletePendingOrder(tradeRecord.getOrder(), tradeRecord.getSymbol(), tradeRecord.getOpenPrice(), (info, success, text, message, items) -> {
                hideLoading();

                if (success) {
                    showToast(getString(R.string.pending_cancel_trade_success));
                    finish();
                } else {
                    showError(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            handleException(e);
            hideLoading();
        }
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pending_order_detail);
        findViews();
        bindDetails();
    }

    @Subscribe
    public void onTradeNotifyEvent(Mt5SnapshotEvent event) {
        // Matches on order number. If no pending order matches, tradeRecord keeps its previous
        // value and the same data is bound again.
        orders = TCLoginHelper.getPendingOrders();
        Iterator it = orders.iterator();

        while (it.hasNext()) {
            WtTradeRecord record = (WtTradeRecord) it.next();
            if (record.getOrder() == tradeRecord.getOrder()) {
                tradeRecord = record;
                break;
            }
        }
        bindDetails();
    }

    @Override
    protected void onReadExtras(Bundle bundle) {
        super.onReadExtras(bundle);
        // A missing extra shows a load-failure toast and finishes the screen.
        tradeRecord = (WtTradeRecord) bundle.getSerializable("trade");

        if (tradeRecord == null) {
            showToast(getString(R.string.pending_tip_get_date_fail));
            finish();
        }
    }

    /**
     * Labels by command code: 0 and 1 read as market price, 2 to 5 as pending order, and any other
     * code falls back to market price.
     */
    public String getTradeTypeLabel(Context context, int cmd) {
        switch (cmd) {
            case 0:
            case 1:
                return context.getString(R.string.trade_market_price);
            case 2:
            case 3:
            case 4:
            case 5:
                return context.getString(R.string.trade_pending_order);
            default:
                return context.getString(R.string.trade_market_price);
        }
    }
}
