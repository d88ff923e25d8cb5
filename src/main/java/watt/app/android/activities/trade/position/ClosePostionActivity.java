/*
 * Shows the outcome of a closed position: profit, ticket, side, lots, open and close prices and
 * close time, all taken from the record passed in the intent. The header's back button is hidden,
 * and its complete action finishes both this screen and any active position details screen.
 * Snapshot events whose summary or detail id matches the ticket replace the record and redraw the
 * screen. A button takes a screenshot once storage permission is granted.
 */
package watt.app.android.activities.trade.position;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelrivio.R;

import org.greenrobot.eventbus.Subscribe;

import app.autotrade.Mt5SnapshotEvent;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.tradeSdk.common.pftc.TCTradeRecord;
import watt.app.android.tradeSdk.mt5.def.mt5.SymbolDetail;
import watt.app.android.tradeSdk.mt5.def.mt5.OrderInfo;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ScreenshotUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.TradeRecordConverter;

public class ClosePostionActivity extends MyBaseActivity {
    TextView dollarText;
    TextView moneyText;

    TextView orderText;
    TextView typeText;
    TextView volumeText;
    TextView openPriceText;
    TextView closePriceText;
    TextView closeTimeText;
    TextView screenshotButton;

    WtTradeRecord trade;

    /**
     * Uses the same "trade" key that onReadExtras reads.
     */
    public static Intent createIntent(Context context, WtTradeRecord trade) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("trade", trade);
        Intent intent = new Intent(context, ClosePostionActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_postion);
        findViews();
        // findViews must run first because showResult writes into the bound views.
        showResult();
        initExtras();
    }
    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }
    private void initExtras() {
    }


    @Override
    protected void onReadExtras(Bundle data) {
        super.onReadExtras(data);

        trade = (WtTradeRecord) data.getSerializable("trade");
        if (trade == null) {
            showError(getResources().getString(R.string.ERROR_INVALID_PARAMS));
            finish();
            return;
        }
    }

    /**
     * Runs again from onTradeNotifyEvent and rewrites every field from the current record each
     * time.
     */
    private void showResult() {
        header.setTitle(getString(R.string.trade_close_result));
        header.backButton.setVisibility(View.INVISIBLE);

        header.editText.setVisibility(View.VISIBLE);
        header.editText.setText(getString(R.string.complete));
        header.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Complete finishes the details screen as well, so the user does not return to the
                // position that was just closed.
                if (PositionOrderDetailsActivity.activeInstance != null) {
                    PositionOrderDetailsActivity.activeInstance.finish();
                }
                finish();
            }
        });

        double profit = trade.getProfit();
        moneyText.setText(NumberFormatUtils.formatText(profit + "", 2));
        // Zero or negative profit uses the down colour on both the currency label and the amount.
        if (profit > 0) {
            dollarText.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
            moneyText.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        } else {
            dollarText.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
            moneyText.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        }

        orderText.setText(trade.getOrder() + "");
        typeText.setText(getString(trade.isBuy() ? R.string.buy : R.string.sell));
        // Each number is formatted with a dot, and the dot is then swapped for the locale's
        // decimal separator.
        volumeText.setText(String.valueOf(CurrencySymbolUtils.toLots(trade.getVolume())).replace(".", NumberFormatUtils.getDecimalSeparator()));
        openPriceText.setText(NumberFormatUtils.formatPrice(trade.getOpenPrice(), trade.getDigits()).replace(".", NumberFormatUtils.getDecimalSeparator()));
        closePriceText.setText(NumberFormatUtils.formatPrice(trade.getClosePrice(), trade.getDigits()).replace(".", NumberFormatUtils.getDecimalSeparator()));
        // Close time is held in seconds; 1000L keeps the conversion to milliseconds in long
        // arithmetic.
        closeTimeText.setText(DateTimeUtil.formatDateTimeMinute(CurrencySymbolUtils.toLocalTimeSecondsFromMillis(trade.getCloseTime() * 1000L)));
    }

    private void findViews() {
        dollarText = findViewById(R.id.acp_tv_dollar);
        moneyText = findViewById(R.id.acp_tv_money);

        orderText = findViewById(R.id.acp_tv_r1);
        typeText = findViewById(R.id.acp_tv_r2);
        volumeText = findViewById(R.id.acp_tv_r3);
        openPriceText = findViewById(R.id.acp_tv_r4);
        closePriceText = findViewById(R.id.acp_tv_r5);
        closeTimeText = findViewById(R.id.acp_tv_r6);

        screenshotButton = findViewById(R.id.acp_b_withdraw);
        screenshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WRITE_EXTERNAL_STORAGE alone decides whether to take the screenshot now.
                // Otherwise both storage permissions are requested under code 1.
                String[] permissionStr = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

                boolean hasPermission = (ContextCompat.checkSelfPermission(activityContext,
                        "android.permission.WRITE_EXTERNAL_STORAGE")== PackageManager.PERMISSION_GRANTED);
                if (hasPermission) {
                    // 有权限，截图
                    ScreenshotUtils.takeScreenshot(ClosePostionActivity.this);
                } else {
                    // 请求权限
                    ActivityCompat.requestPermissions(ClosePostionActivity.this, permissionStr, 1);

                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 可以在此处理声明权限之后的回调
        if (requestCode == 1) {
            // Only the first grant result is checked before taking the screenshot; that is READ,
            // in request order.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ScreenshotUtils.takeScreenshot(ClosePostionActivity.this);
            }
        }

    }
    @Subscribe
    public void onTradeNotifyEvent(Mt5SnapshotEvent event) {
        SymbolDetail summary = event.getSummary();
        OrderInfo orderRecord = event.getDetail();

        boolean isOk = false;
        if (summary != null) {

            // Summary and detail are checked on their own. If both match, the detail, applied
            // second, is what the screen shows.
            if (trade.getOrder() == summary.getId()) {
                TCTradeRecord tr = new TCTradeRecord(summary);

                trade = TradeRecordConverter.convert(tr);
                isOk = true;
            }
        }
        if (orderRecord != null) {

            if (trade.getOrder() == orderRecord.getOrderId()) {
                TCTradeRecord tr = new TCTradeRecord(orderRecord);

                trade = TradeRecordConverter.convert(tr);
                isOk = true;
            }
        }

        // Events for other tickets leave the screen untouched.
        if (isOk) {
            showResult();
        }
    }
}
