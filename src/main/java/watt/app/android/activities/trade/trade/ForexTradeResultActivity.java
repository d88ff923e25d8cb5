/*
 * Shows a confirmation screen for a just-placed forex order, either filled at market or pending. A
 * caller builds the launch intent with newIntent, and onReadExtras reads it back into tradeRecord,
 * tradeMargin and isPending. onCreate then inflates the layout and looks up the views, and
 * bindTrade fills them from the record. isPending chooses the header title, the price label and
 * which of the margin, open-time and expiration rows show. The header action opens MainActivity,
 * the question button takes a screenshot after a storage permission check, and the complete button
 * closes the screen.
 */
package watt.app.android.activities.trade.trade;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelrivio.R;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.utils.DecimalFormatHelper;
import watt.app.android.utils.NumberFormatUtil;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ScreenshotUtils;

public class ForexTradeResultActivity extends MyBaseActivity {

    /**
     * onReadExtras reads the same keys, so a renamed key must change in both places. The record
     * travels as a Serializable, so WtTradeRecord has to stay serializable.
     */
    public static Intent newIntent(Context context, WtTradeRecord tradeRecord, double margin, boolean isPending) {
        Bundle arg = new Bundle();
        arg.putSerializable("trade", tradeRecord);
        arg.putDouble("trade_margin", margin);
        arg.putBoolean("is_pending", isPending);

        Intent intent = new Intent(context, ForexTradeResultActivity.class);
        intent.putExtras(arg);
        return intent;
    }

    /**
     * Filled from the intent extras by onReadExtras; bindTrade reads all three, so they must be
     * set before it runs.
     */
    private WtTradeRecord tradeRecord;
    private boolean isPending;
    private double tradeMargin;

    /**
     * View references that stay null until findViews assigns them.
     */
    TextView orderText;
    TextView symbolText;
    TextView sideText;
    TextView volumeText;
    TextView marginText;
    TextView orderTypeText;
    TextView openPriceText;
    TextView slText;
    TextView tpText;
    TextView openTimeText;
    TextView expirationText;
    TextView questionBtn;
    TextView completeBtn;

    TextView openPriceTitle;
    LinearLayout marginContiner;
    LinearLayout expireContainer;

    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forex_trade_result);
        // findViews must come before bindTrade and setClickListeners because both dereference the
        // view fields.
        findViews();
        bindTrade();
        initState();
        setClickListeners();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[]permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 is the one the question button passes to requestPermissions. Only the
        // first result is checked, which in the requested array's order is the read-storage
        // permission. An empty result array, as Android returns for a cancelled request, takes no
        // screenshot.
        if(requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ScreenshotUtils.takeScreenshot(this);
            }
        }
    }

    @Override
    protected void onReadExtras(Bundle arg) {
        super.onReadExtras(arg);
        tradeRecord = (WtTradeRecord) arg.getSerializable("trade");
        tradeMargin = arg.getDouble("trade_margin");
        isPending = arg.getBoolean("is_pending");

        // Without a record there is nothing to show, so the screen reports invalid parameters and
        // finishes.
        if (tradeRecord == null) {
            showToastIfNotBlank(getResources().getString(R.string.ERROR_INVALID_PARAMS));
            finish();
        }
    }

    private void initState() {
    }

    private void setClickListeners() {
        header.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's action text, labelled with trade_result_position in bindTrade,
                // opens MainActivity with page_index 3.
                Intent intent = new Intent(activityContext, MainActivity.class);
                intent.putExtra("page_index",3);
                startActivity(intent);
            }
        });
        questionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

                int permsRequestCode=1;

                // Only WRITE_EXTERNAL_STORAGE is checked here, but both read and write are
                // requested under code 1, which onRequestPermissionsResult matches.
                if (ContextCompat.checkSelfPermission(activityContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    ScreenshotUtils.takeScreenshot(ForexTradeResultActivity.this);
                }else{
                    // the screenshot is taken once the storage permission is granted
                    ActivityCompat.requestPermissions(ForexTradeResultActivity.this, perms, permsRequestCode);
                }

            }
        });
        completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindTrade() {
        // A market order shows its open price, and a pending order shows the target price it waits
        // for.
        if (!isPending) {
            header.setTitle(getString(R.string.trade_result_open_success));
            openPriceTitle.setText(getString(R.string.trade_open_price));
        } else {
            header.setTitle(getString(R.string.trade_result_pending_success));
            openPriceTitle.setText(getString(R.string.trade_target_price));
        }

        header.editText.setVisibility(View.VISIBLE);
        header.editText.setText(getString(R.string.trade_result_position));

        // set trade detail;
        int digit = tradeRecord.getDigits();
        orderText.setText(tradeRecord.getOrder() + "");
        symbolText.setText(tradeRecord.getSymbol());

        // Any cmd outside 0 to 5 leaves side empty.
        int cmd = tradeRecord.getCmd();
        String openTypeStr =!isPending ? getString(R.string.trade_market_price) : getString(R.string.trade_pending_order);
        // 1, 3 and 5 are sell commands; 0, 2 and 4 are buy commands
        String side = cmd == 3 ? getString(R.string.sell) :
                cmd == 5 ?  getString(R.string.sell) :
                cmd == 1 ? getString(R.string.sell) :
                cmd == 2 ? getString(R.string.buy) :
                cmd == 4 ? getString(R.string.buy) :
                cmd == 0 ? getString(R.string.buy) : "";

        sideText.setText(side);

        // The volume passes through fromCents and String.valueOf, then its '.' is swapped for the
        // locale separator. For example, 0.5 becomes "0,5" where the separator is a comma.
        volumeText.setText(String.valueOf(CurrencySymbolUtils.fromCents(tradeRecord.getVolume())).replace(".", DecimalFormatHelper.getDecimalSeparator()));
        if (!isPending) {
            // The margin is prefixed with the account currency code and formatted to two decimals.
            // A pending order hides the margin row instead.
            marginText.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatTwoDecimals(tradeMargin));
        }
        else
            marginContiner.setVisibility(View.GONE);

        orderTypeText.setText(openTypeStr);
        // Each price is turned into text with "" and formatted to the record's digit count, which
        // also applies to stop loss and take profit.
        openPriceText.setText(NumberFormatUtils.formatPrice(tradeRecord.getOpenPrice() + "", digit) + "");

        // A stop loss of 0 shows the not-set string instead of a price, and take profit below
        // follows the same rule.
        if (tradeRecord.getSl() == 0)
            slText.setText(getString(R.string.trade_g_not_set));
        else
            slText.setText(NumberFormatUtils.formatPrice(tradeRecord.getSl() + "", digit) + "");


        if (tradeRecord.getTp() == 0)
            tpText.setText(getString(R.string.trade_g_not_set));
        else
            tpText.setText(NumberFormatUtils.formatPrice(tradeRecord.getTp() + "", digit) + "");

        if (!isPending) {
            // Seconds, shifted to local time; formatDateTimeSeconds makes them milliseconds.
            long punchTime = CurrencySymbolUtils.toLocalTimeSeconds(tradeRecord.getTimestamp());
            String theFormattedDateTime = DateTimeUtil.formatDateTimeSeconds(punchTime);
            openTimeText.setText(theFormattedDateTime);

        } else {
            // This row is looked up by id here because findViews keeps no field for it.
            findViewById(R.id.aftr_ll_datetimeContiner).setVisibility(View.GONE);
        }



        if (isPending) {
            expireContainer.setVisibility(View.VISIBLE);
            long expiration = tradeRecord.getExpiration();
            // An expiration of 0 or less leaves expirationText with its layout text.
            if (expiration > 0) {
                long fmtsec = CurrencySymbolUtils.toLocalTimeSeconds(expiration);
                String fmtsecs =  DateTimeUtil.formatDateTimeSeconds(fmtsec);
                expirationText.setText(fmtsecs);
            }
        } else {
            expireContainer.setVisibility(View.GONE);
        }

    }

    private void findViews() {
        // Ids aftr_tv_no1 to no11 map in order to order number, symbol, side, volume, margin,
        // order type, price, stop loss, take profit, open time and expiration.
        orderText = findViewById(R.id.aftr_tv_no1);
        symbolText = findViewById(R.id.aftr_tv_no2);
        sideText = findViewById(R.id.aftr_tv_no3);
        title = findViewById(R.id.textView18);
        volumeText = findViewById(R.id.aftr_tv_no4);
        marginText = findViewById(R.id.aftr_tv_no5);
        orderTypeText = findViewById(R.id.aftr_tv_no6);
        openPriceText = findViewById(R.id.aftr_tv_no7);
        openPriceTitle = findViewById(R.id.aftr_tv_no7_title);
        slText = findViewById(R.id.aftr_tv_no8);
        tpText = findViewById(R.id.aftr_tv_no9);
        openTimeText = findViewById(R.id.aftr_tv_no10);
        expirationText = findViewById(R.id.aftr_tv_no11);
        questionBtn = findViewById(R.id.aftr_tv_question);
        completeBtn = findViewById(R.id.aftr_tv_comple);

        expireContainer = findViewById(R.id.aftr_ll_expireContainer);
        marginContiner = findViewById(R.id.aftr_ll_marginContiner);
    }
}
