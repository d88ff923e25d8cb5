/*
 * Shows a single open trade's current price and profit and lets the user edit its trailing-stop
 * distance (points) and step, then save them to the server. The screen gets its trade from the
 * "trade" bundle entry in initParams, builds the views in onCreate, and keeps them live through a
 * quote subscription that is opened on create and resume and closed on pause. Each ListEvent
 * recalculates the trade's profit and redraws it. Saving runs through a privilege check and input
 * validation before calling TailSLApi.updateTailSL. On success it returns result 1 and closes, and
 * on completion it posts a TrackPointsEvent so the list screen reloads its tracking values.
 */
package watt.app.android.activities.trade.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelrivio.R;

import callback.ApiCallback;

import app.market.cache.SymbolSubscriptions;
import app.session.TradeAccountManager;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.api.trade.TailSLApi;

import app.autotrade.ListEvent;
import app.autotrade.TrackPointsEvent;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.PrivilegeUtils;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.view.WtNumberTicker;
import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.ApiDic;

public class SetTailSLDetailActivity extends MyBaseActivity {
    TextView currentPriceText, currentProfitText, trackPointsLimitHint, saveButton;
    WtNumberTicker trackPointsTicker, trackStepsTicker;
    TextView trackPointsLimitWarn, trackStepsLimitHint, trackStepsLimitWarn;
    WtTradeRecord trade;
    WtSymbol symbol;
    int coid;

    /**
     * Stores only the trade, so a screen started this way reads coid as 0, because Bundle.getInt
     * returns 0 for a missing key.
     */
    public static Intent createIntent(Context context, WtTradeRecord trade) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("trade", trade);
        Intent intent = new Intent(context, SetTailSLDetailActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Builds the argument bundle used when the list screen opens this screen for a result; it
     * carries the same "trade" key plus "coid".
     */
    public static Bundle createArguments(WtTradeRecord trade, int coid) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("trade", trade);
        bundle.putInt("coid", coid);
        return bundle;
    }

    /**
     * Must run after bindViews and initParams, because it touches the bound tickers and reads
     * symbol.getStopsLevel() inside the listeners.
     */
    private void initEvents() {

        header.setSymbolTitle(trade.getSymbol(), trade.getSymbol_zh());

        //追踪点数
        trackPointsTicker.setStep(1);
        trackPointsTicker.setDigits(0);
        // Starts from the trade's stored points; the list screen sets these to 0 for orders with
        // no trailing stop on the server.
        trackPointsTicker.setValue(trade.getTrack_points());
        trackPointsTicker.setEventListener(new WtNumberTicker.EventListener() {


            // Accepts the ticker's proposed value unchanged, so each tap moves the value by
            // exactly the step of 1.
            @Override
            public double adjustValue(WtNumberTicker ticker, double oldValue, double newValue) {
                return newValue;
            }

            @Override
            public void onValueChanged(WtNumberTicker wtNumberTicker, double v) {

                // Same rule as isValidPoints: with a stops level of 30, the values 31 and 0 hide
                // the warning, while 1 to 30 show it.
                if (v > symbol.getStopsLevel() || v == 0) {
                    trackPointsLimitWarn.setVisibility(View.INVISIBLE);
                } else {
                    trackPointsLimitWarn.setVisibility(View.VISIBLE);
                }

            }

        });

        //追踪步数
        trackStepsTicker.setStep(1);
        trackStepsTicker.setDigits(0);
        trackStepsTicker.setValue(trade.getTrack_steps());
        trackStepsTicker.setEventListener(new WtNumberTicker.EventListener() {

            @Override
            public double adjustValue(WtNumberTicker ticker, double oldValue, double newValue) {
                return newValue;
            }

            @Override
            public void onValueChanged(WtNumberTicker wtNumberTicker, double v) {

                // Only negative step values raise the warning, so 0 and any positive step are
                // accepted.
                if (v >= 0) {
                    trackStepsLimitWarn.setVisibility(View.INVISIBLE);
                } else {
                    trackStepsLimitWarn.setVisibility(View.VISIBLE);
                }

            }

        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();

                // The privilege check comes first, so a user without access sees the upgrade
                // dialog even when the input is also invalid.
                if (!hasPrivilege(account)) {
                    showServicePayDialog(ApiDic.SERVICE_TYPE.VIP_PRO.getValue(), ApiDic.SERVICE_SHOULD_PAY.TRAILING_STOP.getValue());
                    return;
                }

                // One shared error toast covers both a bad point value and a negative step.
                if (!isValidPoints((int) trackPointsTicker.getValue()) || trackStepsTicker.getValue() < 0) {
                    showToast(getString(R.string.trailing_trailing_points_err));
                    return;
                }

                // The casts truncate the double values; with setDigits(0) and a step of 1, the
                // tickers only hold whole numbers anyway.
                submitTrailingStop((int) trackPointsTicker.getValue(), (int) trackStepsTicker.getValue());
            }

        });

        // Fills the price, profit and limit hints once at start; after that, quote events keep
        // them current.
        refreshViews();
    }

    private void bindViews() {
        currentPriceText = (TextView) findViewById(R.id.tv_astad_current_price);
        currentProfitText = (TextView) findViewById(R.id.tv_astad_current_profit);
        trackPointsLimitHint = findViewById(R.id.tv_astad_tracking_points_limit_hint);
        saveButton = findViewById(R.id.tv_astad_save);
        trackPointsTicker = findViewById(R.id.wnt_astad_tracking_points);
        trackPointsLimitWarn = (TextView) findViewById(R.id.tv_astad_tracking_points_limit_warn);
        trackStepsLimitHint = findViewById(R.id.tv_astad_tracking_steps_limit_hint);
        trackStepsTicker = findViewById(R.id.wnt_astad_tracking_steps);
        trackStepsLimitWarn = (TextView) findViewById(R.id.tv_astad_tracking_steps_limit_warn);
    }

    private void refreshViews() {
        // Formats the raw price string to the trade's own number of decimal places.
        currentPriceText.setText(NumberFormatUtils.formatDigits(trade.getNowPrice() + "", trade.getDigits()));
        // A profit of exactly zero gets the falling color, because only values above zero use the
        // rising color.
        if (trade.getProfiting() > 0) {
            currentProfitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        } else {
            currentProfitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        }
        currentProfitText.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatMoney(trade.getProfiting()));
        // Shows the stops level truncated to an int, so a level of 30.0 is displayed as "≥ 30".
        trackPointsLimitHint
                .setText(getString(R.string.trailing_trailing_points) + " ≥ " + (int) symbol.getStopsLevel()
                        + getString(R.string.point));
        trackStepsLimitHint
                .setText(getString(R.string.trailing_trailing_steps) + " ≥ " + 0 + getString(R.string.point));
    }

    /**
     * Subscription errors are printed and swallowed, so the screen stays usable without live
     * prices.
     */
    private void subscribeSymbol() {
        try {
            SymbolSubscriptions.addSubscription(TAG, symbol);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the new points and steps for this trade's order number on the current account, with
     * every value turned into a string.
     */
    private void submitTrailingStop(int points, int steps) {

        showLoading();

        String uid = UserProfileManager.getInstance().getUserKey();
        String token = UserProfileManager.getInstance().getUserSecret();
        TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
        TailSLApi.updateTailSL(uid, token, account.tc_accountServerName(), account.tc_accountId() + "", trade.getOrder() + "", points + "", steps + "", account.tc_accountMtType(),
                new ApiCallback() {

                    @Override
                    public void onFailure(String msg) {

                        hideLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        hideLoading();
                        // Result code 1 tells the list screen that launched this one with request
                        // code 1 that the save succeeded.
                        setResult(1);
                        finish();
                    }

                    @Override
                    public void onComplete() {

                        // Posted on every completion, and the list screen answers it by fetching
                        // the tracking values again.
                        EventBus.getDefault().post(new TrackPointsEvent());

                        hideLoading();

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the disposable to the inherited collection lets the request be
                        // tracked together with the activity's other subscriptions.
                        disposables.add(d);
                    }
                });

    }

    @Override
    protected void onReadExtras(Bundle savedInstanceState) {
        super.onReadExtras(savedInstanceState);
        // Reads the keys written by createIntent and createArguments; a missing coid comes back as
        // 0.
        trade = (WtTradeRecord) savedInstanceState.getSerializable("trade");
        coid = savedInstanceState.getInt("coid");
        if (trade == null) {
            showErrorMessage(getResources().getString(R.string.ERROR_INVALID_PARAMS));
            finish();
            return;
        }
        symbol = trade.getWtSymbol();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_tailsl_detail);
        if (trade == null) {
            return;
        }

        bindViews();
        initEvents();
        subscribeSymbol();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the quote stream whenever the screen leaves the foreground; onResume subscribes
        // again.
        SymbolSubscriptions.removeSubscription(TAG);
    }

    @Subscribe
    public void onQuoteEvent(ListEvent event) {
        // Every ListEvent recalculates profit, whichever symbols the event holds.
        trade.calculateProfit();
        refreshViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        subscribeSymbol();
    }

    /**
     * The result depends only on PrivilegeUtils.isTrailingStopAllowed().
     */
    private boolean hasPrivilege(TCAccount account) {

        boolean vip = PrivilegeUtils.isTrailingStopAllowed();
        return vip;
    }

    /**
     * Accepts 0 or any value strictly above the symbol's stops level: with a level of 30, 31
     * passes, while 30 and 15 fail.
     */
    private boolean isValidPoints(int i) {

        if (i > symbol.getStopsLevel() || i == 0) {
            return true;
        }
        return false;
    }

}
