/*
 * Screen for creating a cloud alert on one trading symbol: it loads the symbol named in the
 * extras, shows its live change and bid, and lets the user set up a price threshold, a five-minute
 * point move, or indicator conditions on a chosen K-line period. The settings live in alertType,
 * kLinePeriod, quoteType and selectedConditions. Chooser screens send changes back as
 * AlertTypeSelectedEvent, and then updateConditionViews and setupTypeViews rebuild the visible
 * rows. On save, submitAlert checks login, input and membership, then calls one of three AlertApi
 * requests. On success it posts AlertListUpdateEvent and closes this page along with the chooser
 * pages. The quote subscription is added in onResume and removed in onPause.
 */
package watt.app.android.activities.cloudAlert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.autotrade.AlertListUpdateEvent;
import app.autotrade.AlertTypeSelectedEvent;
import app.autotrade.ListEvent;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.activities.base.ActivityTracker;

import callback.AlertRequestCallback;

import app.market.cache.SymbolSubscriptions;
import app.trade.support.ChartDataLoader;

import account.LoginChecker;
import member.MemberState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import api.AlertApi;

import watt.app.android.AppEnvironment;
import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtQuote;
import watt.app.android.bean.WtSymbol;
import watt.app.android.databinding.ActivityAddAlertBinding;
import watt.app.android.profile.UserProfile;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.TouchOutsideChecker;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.ApiDic;

/**
 * 添加云提醒页面
 */
public class AddAlertActivity extends MyBaseActivity {

    /**
     * Symbol name taken from the "symbol" extra in onReadExtras; loadSymbol uses it to look up
     * wtSymbol, so it must be set before onCreate reaches loadSymbol.
     */
    private String symbol;
    /**
     * Resolved symbol object that nearly every view and request method reads; it is assigned only
     * in loadSymbol, so no method that uses it may run before that.
     */
    private WtSymbol wtSymbol;
    /**
     * Current alert kind; it drives which rows updateConditionViews shows and which submit path
     * submitAlert takes. RSI is only the starting value before the extra or an
     * AlertTypeSelectedEvent replaces it.
     */
    private AppDic.CLOUD_ALERT_TYPE alertType = AppDic.CLOUD_ALERT_TYPE.RSI;
    /**
     * K-line period for indicator alerts. It is shown through AppDic.K_LINE_PERIOD.valueOf and
     * sent as-is in the indicator request; starts at 60 until a chooser event sets another
     * non-zero value.
     */
    private Integer kLinePeriod = 60;
    /**
     * Condition codes the user has ticked, such as "RSI_OVER_UPPER". Being a set, a second tap on
     * the same row removes the code instead of adding a duplicate. setupTypeViews empties it
     * whenever an indicator type's rows are rebuilt.
     */
    private Set selectedConditions = new HashSet();
    /**
     * Direction of a price alert. It is sent with the price request and picks the row label: 1
     * shows the "less" text and any other value shows the "greater" text.
     */
    private Integer quoteType = 1;

    /**
     * View binding that is valid between onCreate and onDestroy. Touch, event and request
     * callbacks all go through it, so they must not run after it is cleared.
     */
    private ActivityAddAlertBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first so its layout pieces such as titleBar exist before this
        // page uses them.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_alert);
        // The base layout wraps pages in the my_base_content container, and this page's own view
        // is its last child. Binding that child gives access to the page's views.
        LinearLayout mContent = (LinearLayout) this.findViewById(R.id.my_base_content);
        View child = mContent.getChildAt(mContent.getChildCount() - 1);
        binding = ActivityAddAlertBinding.bind(child);

        // Order matters: loadSymbol fills wtSymbol, and showSymbolInfo then reads it, so swapping
        // these two calls would read an unset symbol.
        loadSymbol();
        showSymbolInfo();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the binding so the destroyed activity's views are no longer referenced from this
        // object.
        binding = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first finger-down of a gesture is checked, so moves and lifts never close the
        // keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            // The two input fields are passed in so that a tap on them keeps the keyboard open. A
            // tap anywhere else hides the keyboard of the currently focused view.
            if (TouchOutsideChecker.isTouchOutside(ev, view,
                    binding.adaEsvValue1, binding.adaEsvPoint1)) {
                hideSoftInputWindow(view);
            }
        }
        // The event is always passed on, so hiding the keyboard does not swallow the tap itself.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume so the quote subscription removed in onPause is added again when
        // the page comes back.
        requestKLineData();
    }

    @Override
    protected void onPause() {
        // Pairs with requestKLineData in onResume: the subscription registered under subscriberTag
        // is removed here, so quotes stop while the page is hidden.
        super.onPause();

        // 关闭报价请求
        SymbolSubscriptions.removeSubscription(subscriberTag);
    }

    // 绑定参数
    @Override
    protected void onReadExtras(Bundle arguments) {
        super.onReadExtras(arguments);
        symbol = arguments.getString("symbol");
        // Uses the same "p_quote_alert_type" key that gotoChoosePeriod writes. When the key is
        // absent, -1 is passed to AppDic's own valueOf lookup.
        alertType = AppDic.CLOUD_ALERT_TYPE.valueOf(arguments.getInt("p_quote_alert_type", -1));
    }

    /**
     * Called for each quote list update. The price row is refreshed at most once per event, and
     * only if the list holds a quote whose symbol id equals this page's symbol.
     */
    @Subscribe
    public void onQuoteEvent(ListEvent quotesEvent) {
        // 是否包含交易品种
        for (WtQuote wtQuote : (List<WtQuote>) quotesEvent.getItems()) {
            if (wtQuote.getSymbolId() == wtSymbol.getSymbolId()) {
                refreshPriceViews();
                break;
            }
        }
    }

    /**
     * Applies choices reported by the chooser screens. A zero field means "unchanged": for
     * example, an event with alert type 0, period 240 and quote type 0 only sets kLinePeriod to
     * 240. The views are always rebuilt, and for indicator types that rebuild also clears the
     * ticked conditions.
     */
    @Subscribe
    public void onAlertConfigChangeEvent(AlertTypeSelectedEvent event) {
        if (event.getAlertType() != 0) {
            alertType = AppDic.CLOUD_ALERT_TYPE.valueOf(event.getAlertType());
        }
        if (event.getKLinePeriod() != 0) {
            kLinePeriod = event.getKLinePeriod();
        }
        if (event.getQuoteType() != 0) {
            quoteType = event.getQuoteType();
        }
        updateConditionViews();
    }

    // 刷新监听中的行情显示
    private void refreshPriceViews() {
        // The values are read from wtSymbol, which the quote feed keeps current, not from the
        // event, so this method can also be used before any quote event arrives.
        String changeVal = wtSymbol.getChangeString();
        String percentVal = wtSymbol.getChangePercentString();

        binding.adaTvChange.setText(changeVal);
        // Both change texts take the same color from the symbol's market object, keeping the
        // absolute and percent change visually matched.
        binding.adaTvChange.setTextColor(wtSymbol.getWtSymbolMarket().getPercentColor());
        binding.adaTvChangePercent.setText(percentVal);
        binding.adaTvChangePercent.setTextColor(wtSymbol.getWtSymbolMarket().getPercentColor());
        binding.adaTvBid.setText(wtSymbol.getBidString());
    }

    // 提交提醒逻辑分发
    private void submitAlert() {
        // Login is checked before any input, so a logged-out user goes to login even if the form
        // is empty.
        if (!LoginChecker.isLoggedIn()) {
            gotoLogin();
            return;
        }

        // Price alerts need a non-blank value here. The zero check is done later inside
        // submitPriceAlert, which is why its toast text differs from this one.
        if (alertType == AppDic.CLOUD_ALERT_TYPE.BUY_SELL_PRICE){
            if (StringUtils.isBlank(binding.adaEsvValue1.getValueText())) {
                showToast(getString(R.string.add_alert_type_edit_min_tip));
                return;
            }
            submitPriceAlert();
        } else if (alertType == AppDic.CLOUD_ALERT_TYPE.MIN_5_POINT) {
            // Point alerts need a non-blank value above zero. The blank test comes first, so
            // getValue is only read when text exists.
            if (StringUtils.isBlank(binding.adaEsvPoint1.getValueText()) || binding.adaEsvPoint1.getValue() <= 0) {
                showToast(getString(R.string.add_alert_quote_must_than_zero));
                return;
            }
            submitPointAlert();
        } else {
            // Indicator alerts require membership: either the trading account or the user profile
            // must be VIP. Otherwise a payment dialog opens and nothing is sent.
            if (!MemberState.getInstance().getAccount().tc_isVipAccount() && !UserProfile.getInstance().isVip()) {
                // AppEnvironment chooses which of the two payment dialogs opens; both get the same
                // indicator-alert service name and pay code.
                if (AppEnvironment.isServiceDialogEnabled()) {
                    showPayDialog(getString(R.string.service_indicator_alert), ApiDic.SERVICE_SHOULD_PAY.ALERT.getValue());
                } else {
                    showPaymentDialog(getString(R.string.service_indicator_alert), null, ApiDic.SERVICE_SHOULD_PAY.ALERT.getValue(), ApiDic.SERVICE_TYPE.ALERT_INDICATOR.getValue());
                }
                return;
            }
            submitConditionAlert();
        }
    }

    // 指标条件提醒
    private void submitConditionAlert() {
        // At least one condition must be ticked. Without one, the user gets a toast and no request
        // or loading indicator is started.
        if (selectedConditions.isEmpty()) {
            showToast(getString(R.string.cloud_alert_tip_condition_at_least));
            return;
        }

        showLoading();

        TCAccount tcAccount = MemberState.getInstance().getAccount();
        // Codes are comma-joined in the set's iteration order; for example, ticking both RSI rows
        // gives "RSI_OVER_UPPER,RSI_OVER_LOWER" or the reverse.
        String conditionStr = String.join(",", selectedConditions);
        // The request carries the alert type value, symbol, period and conditions, plus the
        // account's type, id and server, and the profile's user id, token and device id.
        AlertApi.addIndicatorAlert(alertType.getValue(), wtSymbol.getSymbol(), kLinePeriod, conditionStr, tcAccount.tc_accountMtType(),
                tcAccount.tc_accountId(), tcAccount.tc_accountServerName(),
                UserProfile.getInstance().getUserId(), UserProfile.getInstance().getToken(), UserProfile.getInstance().getDeviceId(),
                new AlertRequestCallback() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept in the activity's disposables collection
                        // together with the others created on this screen.
                        disposables.add(d);
                    }

                    @Override
                    public void onFailure(String message) {
                        // On failure the loading indicator is hidden and the server message is
                        // shown, and the page stays open so the user can retry.
                        hideLoading();
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(Object message) {
                        // Other screens listening for AlertListUpdateEvent are told the alert list
                        // has changed before this page closes.
                        EventBus.getDefault().post(new AlertListUpdateEvent());

                        hideLoading();

                        // Runs last, because it finishes this activity and the chooser pages.
                        closeAfterAdd();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 5分钟点数提醒
    private void submitPointAlert() {
        // The point value was already checked in submitAlert, so this method goes straight to the
        // request.
        showLoading();

        TCAccount tcAccount = MemberState.getInstance().getAccount();
        // The period is fixed at 5 and the point value is cut to a whole number before sending;
        // for example, 12.7 becomes "12".
        AlertApi.addPointAlert(wtSymbol.getSymbol(), 5, String.valueOf((int) binding.adaEsvPoint1.getValue()), tcAccount.tc_accountMtType(),
                tcAccount.tc_accountId(), tcAccount.tc_accountServerName(),
                UserProfile.getInstance().getUserId(), UserProfile.getInstance().getToken(), UserProfile.getInstance().getDeviceId(),
                new AlertRequestCallback() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Collected like the other requests' subscriptions in disposables.
                        disposables.add(d);
                    }

                    @Override
                    public void onFailure(String message) {
                        // Same failure handling as the indicator request: hide loading, show the
                        // message, stay on the page.
                        hideLoading();
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(Object message) {
                        // Notifies alert list listeners, then closes this page and the chooser
                        // pages in the same order as the indicator path.
                        EventBus.getDefault().post(new AlertListUpdateEvent());

                        hideLoading();

                        closeAfterAdd();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 价格提醒
    private void submitPriceAlert() {
        // The zero check belongs here, not in submitAlert, and it stops the request before the
        // loading indicator appears.
        if (binding.adaEsvValue1.isZero()) {
            showToast(getString(R.string.add_alert_quote_must_than_zero));
            return;
        }
        showLoading();

        TCAccount tcAccount = MemberState.getInstance().getAccount();
        // The pattern is built from the symbol's digits; for example, with 5 digits it is "%.5f",
        // and a value of 1.2345 is sent as "1.23450".
        String pattern = "%." + wtSymbol.getDigits() + "f";
        // Locale.ENGLISH keeps '.' as the decimal separator, whatever the device language.
        String quoteStr = String.format(Locale.ENGLISH, pattern, binding.adaEsvValue1.getValue());
        // The digit count and the quote direction (quoteType) are sent alongside the formatted
        // price.
        AlertApi.addPriceAlert(wtSymbol.getSymbol(), wtSymbol.getDigits(), quoteType, quoteStr,
                tcAccount.tc_accountMtType(), tcAccount.tc_accountId(), tcAccount.tc_accountServerName(),
                UserProfile.getInstance().getUserId(), UserProfile.getInstance().getToken(), UserProfile.getInstance().getDeviceId(),
                new AlertRequestCallback() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to disposables like the other two requests.
                        disposables.add(d);
                    }

                    @Override
                    public void onFailure(String message) {
                        // Same failure handling as the other submit paths.
                        hideLoading();
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(Object message) {
                        // Same success sequence as the other submit paths: notify listeners, hide
                        // loading, close.
                        EventBus.getDefault().post(new AlertListUpdateEvent());

                        hideLoading();

                        closeAfterAdd();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Closes the chooser screens tracked by ActivityTracker and then this one, so the user does
     * not land back on a chooser after saving.
     */
    private void closeAfterAdd() {
        ActivityTracker.getInstance().finishActivity(ChooseKLinePeriodActivity.class);
        ActivityTracker.getInstance().finishActivity(ChooseAlertTypeActivity.class);
        ActivityTracker.getInstance().finishActivity(ChooseSymbolActivity.class);
        finish();
    }

    // ************************* 指标条件处理 ***************************
    // 添加或删除条件里的值
    private void toggleCondition(String value, int index) {
        // Membership in the set decides the action: a ticked code is removed and its icon
        // unchecked, otherwise it is added and checked.
        if (selectedConditions.contains(value)) {
            selectedConditions.remove(value);
            // Index 1 to 4 maps to the four selector icons. Any other index changes only the set
            // and leaves every icon as it is.
            switch (index) {
                case 1:
                    binding.adaIvSelector1.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
                    break;
                case 2:
                    binding.adaIvSelector2.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
                    break;
                case 3:
                    binding.adaIvSelector3.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
                    break;
                case 4:
                    binding.adaIvSelector4.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
                    break;
            }
        } else {
            selectedConditions.add(value);
            switch (index) {
                case 1:
                    binding.adaIvSelector1.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                    break;
                case 2:
                    binding.adaIvSelector2.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                    break;
                case 3:
                    binding.adaIvSelector3.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                    break;
                case 4:
                    binding.adaIvSelector4.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                    break;
            }
        }
    }

    // 隐藏所有条件和参数
    // 选择具体指标的时候先将所有条件和参数隐藏，再根据选中的类型显示对应的条件和参数
    private void resetConditionViews() {
        // Hides every optional row and both input fields, so each type only needs to switch on its
        // own rows afterwards.
        binding.adaLlAlertTypeContain.setVisibility(View.GONE);
        binding.adaLlAlertValueContain.setVisibility(View.GONE);
        binding.adaLlKLinePeriodContain.setVisibility(View.GONE);
        binding.adaLlQuoteAlertType.setVisibility(View.GONE);
        binding.adaEsvValue1.setVisibility(View.GONE);
        binding.adaEsvPoint1.setVisibility(View.GONE);

        binding.adaLlNoticeValue1.setVisibility(View.GONE);
        binding.adaLlNoticeValue2.setVisibility(View.GONE);
        binding.adaLlNoticeValue3.setVisibility(View.GONE);
        binding.adaLlNoticeValue4.setVisibility(View.GONE);

        // Unchecks all four icons to match the cleared set from setupTypeViews. This method does
        // not clear selectedConditions itself.
        binding.adaIvSelector1.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        binding.adaIvSelector2.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        binding.adaIvSelector3.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        binding.adaIvSelector4.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
    }

    // 根据提醒指标类型更新视图
    private void updateConditionViews() {
        // Each branch starts with resetConditionViews. An enum value not listed here skips the
        // reset and leaves the previous rows in place, though setupTypeViews still runs.
        switch (alertType) {
            case MA5:
            case MA10:
            case MA20:
            case EMA5:
            case EMA10:
            case EMA20:
            case BOLL5:
            case BOLL10:
            case BOLL20:
                // Moving-average and band types: the type row stays clickable with its arrow, and
                // it opens the period chooser through gotoChoosePeriod. The K-line period row is
                // shown as well.
                resetConditionViews();
                binding.adaLlAlertTypeContain.setVisibility(View.VISIBLE);
                binding.adaIvAlertTypeNext.setVisibility(View.VISIBLE);
                binding.adaLlAlertType.setEnabled(true);
                binding.adaLlKLinePeriodContain.setVisibility(View.VISIBLE);
                // The label comes from the K_LINE_PERIOD entry for the current kLinePeriod, so the
                // period must be a value that enum knows.
                binding.adaTvKlinePeriod.setText(getString(AppDic.K_LINE_PERIOD.valueOf(kLinePeriod).getDescRes()));
                binding.adaTvAlertType.setText(alertType.getDefaultParams());
                break;
            case BUY_SELL_PRICE:
                // Price alerts show the direction row and the value container. The type row is
                // disabled because the alert kind cannot be changed from here.
                resetConditionViews();
                binding.adaLlQuoteAlertType.setVisibility(View.VISIBLE);
                binding.adaLlAlertTypeContain.setVisibility(View.VISIBLE);
                binding.adaLlAlertValueContain.setVisibility(View.VISIBLE);
                binding.adaIvAlertTypeNext.setVisibility(View.GONE);
                binding.adaLlAlertType.setEnabled(false);
                // Only 1 means "less"; every other quoteType value shows the "greater" text.
                if (quoteType == 1) {
                    binding.adaTvQuoteAlertType.setText(getString(R.string.cloud_alert_quote_less));
                }
                else {
                    binding.adaTvQuoteAlertType.setText(getString(R.string.cloud_alert_quote_greater));
                }
                binding.adaTvAlertType.setText(alertType.getDefaultParams());
                break;
            case MIN_5_POINT:
                // Point alerts show only the value container, with no period or direction row.
                resetConditionViews();
                binding.adaLlAlertValueContain.setVisibility(View.VISIBLE);
                binding.adaIvAlertTypeNext.setVisibility(View.GONE);
                binding.adaLlAlertType.setEnabled(false);
                binding.adaTvAlertType.setText(alertType.getDefaultParams());
                break;
            case WR:
            case RSI:
            case ADX:
            case MACD:
            case SAR:
            case KD:
                // Oscillator types show the period row, but their type row is disabled and its
                // arrow hidden.
                resetConditionViews();
                binding.adaLlAlertTypeContain.setVisibility(View.VISIBLE);
                binding.adaIvAlertTypeNext.setVisibility(View.GONE);
                binding.adaLlAlertType.setEnabled(false);
                binding.adaLlKLinePeriodContain.setVisibility(View.VISIBLE);
                binding.adaTvKlinePeriod.setText(getString(AppDic.K_LINE_PERIOD.valueOf(kLinePeriod).getDescRes()));
                binding.adaTvAlertType.setText(alertType.getDefaultParams());
        }
        // Uses the field value just applied, so the condition rows always match the branch taken
        // above.
        setupTypeViews(alertType);
    }

    // 根据指标类型创建相关视图
    private void setupTypeViews(AppDic.CLOUD_ALERT_TYPE alertType) {
        // Each indicator case clears the ticked codes, shows one row per condition, and sets each
        // row's click listener, replacing any listener from an earlier type. The codes those
        // listeners send are fixed per type.
        switch (alertType) {
            case MA5:
            case MA10:
            case MA20:
                // Clearing here, while resetConditionViews has just unchecked every icon, keeps
                // the set and the icons in agreement.
                selectedConditions.clear();
                binding.adaLlNoticeValue1.setVisibility(View.VISIBLE);
                binding.adaLlNoticeValue2.setVisibility(View.VISIBLE);
                binding.adaLlNoticeValue1.setOnClickListener((View v) -> {
                    onMaCrossUpperClick(v);
                });
                binding.adaLlNoticeValue2.setOnClickListener((View v) -> {
                    onMaCrossLowerClick(v);
                });
                binding.adaTvNoticeValue1.setText(getString(R.string.new_add_alert_ma_tip_cross_upper));
                binding.adaTvNoticeValue2.setText(getString(R.string.new_add_alert_ma_tip_cross_lower));
                break;
            case EMA5:
            case EMA10:
            case EMA20:
                selectedConditions.clear();
                binding.adaLlNoticeValue1.setVisibility(View.VISIBLE);
                binding.adaLlNoticeValue2.setVisibility(View.VISIBLE);
                binding.adaLlNoticeValue1.setOnClickListener((View v) -> {
                    onEmaCrossUpperClick(v);
                });
                binding.adaLlNoticeValue2.setOnClickListener((View v) -> {
                    onEmaCrossLowerClick(v);
                });
                binding.adaTvNoticeValue1.setText(getString(R.string.new_add_alert_ema_tip_cross_upper));
                binding.adaTvNoticeValue2.setText(getString(R.string.new_add_alert_ema_tip_cross_lower));
                break;
            case BOLL5:
            case BOLL10:
            case BOLL20:
                selectedConditions.clear();
                binding.adaLlNoticeValue1.setVisibility(View.VISIBLE);
                binding.adaLlNoticeValue2.setVisibility(View.VISIBLE);
                binding.adaLlNoticeValue3.setVisibility(View.VISIBLE);
                binding.adaLlNoticeValue4.setVisibility(View.VISIBLE);
                binding.adaLlNoticeValue1.setOnClickListener((View v) -> {
                    onBollOverUpperClick(v);
                });
                binding.adaLlNoticeValue2.setOnClickListener((View v) -> {
                    onBollOverLowerClick(v);
                });
                binding.adaLlNoticeValue3.setOnClickListener((View v) -> {
                    onBollOverMediumUpClick(v);
                });
                binding.adaLlNoticeValue4.setOnClickListener((View v) -> {
                    onBollOverMediumLowClick(v);
                });
                binding.adaTvNoticeValue1.setText(getString(R.string.new_add_alert_boll_tip_over_upper));
                binding.adaTvNoticeValue2.setText(getString(R.string.new_add_alert_boll_tip_over_lower));
                binding.adaTvNoticeValue3.setText(getString(R.string.new_add_alert_boll_tip_over_medium_up));
                binding.adaTvNoticeValue4.setText(getString(R.string.new_add_alert_boll_tip_over_medium_low));
                break;
            // WR, RSI, MACD and SAR use two condition rows; ADX uses three and KD uses four, in
            // the row order given below.
            case WR:
                selectedConditions.clear();
                binding.adaLlNoticeValue1.setVisibility(View.VISIBLE);
                binding.adaLlNoticeValue2.setVisibility(View.VISIBLE);
                binding.adaLlNoticeValue1.setOnClickListener((View v) -> {
                    onWrOverUpperClick(v);
                });
                binding.adaLlNoticeValue2.setOnClickListener((View v) -> {
                    onWrOverLowerClick(v);
                });
                binding.adaTvNoticeValue1.setText(getString(R.string.new_add_alert_wr_tip_over_upper));
                binding.adaTvNoticeValue2.setText(getString(R.string.new_add_alert_wr_tip_over_lower));
                break;
            case RSI:
                selectedConditions.clear();
                binding.adaLlNoticeValue1.setVisibility(View.VISIBLE);
                binding.adaLlNoticeValue2.setVisibility(View.VISIBLE);
                binding.adaLlNoticeValue1.setOnClickListener((View v) -> {
                    onRsiOverUpperClick(v);
                });
                binding.adaLlNoticeValue2.setOnClickListener((View v) -> {
                    onRsiOverLowerClick(v);
                });
                binding.adaTvNoticeValue1.setText(getString(R.string.new_add_alert_rsi_tip_over_upper));
                binding.adaTvNoticeValue2.setText(getString(R.string.new_add_alert_rsi_tip_over_lower));
                break;
            case ADX:
                selectedConditions.clear();
                binding.adaLlNoticeValue1.setVisibility(View.VISIBLE);
                binding.adaLlNoticeValue2.setVisibility(View.VISIBLE);
                binding.adaLlNoticeValue3.setVisibility(View.VISIBLE);
                binding.adaLlNoticeValue1.setOnClickListener((View v) -> {
                    onAdxOverLowerClick(v);
                });
                binding.adaLlNoticeValue2.setOnClickListener((View v) -> {
                    onAdxOverMediumClick(v);
                });
                binding.adaLlNoticeValue3.setOnClickListener((View v) -> {
                    onAdxOverUpperClick(v);
                });
                binding.adaTvNoticeValue1.setText(getString(R.string.new_add_alert_adx_tip_over_lower));
                binding.adaTvNoticeValue2.setText(getString(R.string.new_add_alert_adx_tip_over_medium));
                binding.adaTvNoticeValue3.setText(getString(R.string.new_add_alert_adx_tip_over_upper));
                break;
            case MACD:
                selectedConditions.clear();
                binding.adaLlNoticeValue1.setVisibility(View.VISIBLE);
                binding.adaLlNoticeValue2.setVisibility(View.VISIBLE);
                binding.adaLlNoticeValue1.setOnClickListener((View v) -> {
                    onMacdDeathCrossClick(v);
                });
                binding.adaLlNoticeValue2.setOnClickListener((View v) -> {
                    onMacdGoldenCrossClick(v);
                });
                binding.adaTvNoticeValue1.setText(getString(R.string.new_add_alert_macd_tip_death_cross));
                binding.adaTvNoticeValue2.setText(getString(R.string.new_add_alert_macd_tip_golden_cross));
                break;
            case SAR:
                selectedConditions.clear();
                binding.adaLlNoticeValue1.setVisibility(View.VISIBLE);
                binding.adaLlNoticeValue2.setVisibility(View.VISIBLE);
                binding.adaLlNoticeValue1.setOnClickListener((View v) -> {
                    onSarOverLowerClick(v);
                });
                binding.adaLlNoticeValue2.setOnClickListener((View v) -> {
                    onSarOverUpperClick(v);
                });
                binding.adaTvNoticeValue1.setText(getString(R.string.new_add_alert_sar_tip_over_lower));
                binding.adaTvNoticeValue2.setText(getString(R.string.new_add_alert_sar_tip_over_upper));
                break;
            case KD:
                selectedConditions.clear();
                binding.adaLlNoticeValue1.setVisibility(View.VISIBLE);
                binding.adaLlNoticeValue2.setVisibility(View.VISIBLE);
                binding.adaLlNoticeValue3.setVisibility(View.VISIBLE);
                binding.adaLlNoticeValue4.setVisibility(View.VISIBLE);
                binding.adaLlNoticeValue1.setOnClickListener((View v) -> {
                    onKdOverUpperClick(v);
                });
                binding.adaLlNoticeValue2.setOnClickListener((View v) -> {
                    onKdOverLowerClick(v);
                });
                binding.adaLlNoticeValue3.setOnClickListener((View v) -> {
                    onKdDeathCrossClick(v);
                });
                binding.adaLlNoticeValue4.setOnClickListener((View v) -> {
                    onKdGoldenCrossClick(v);
                });
                binding.adaTvNoticeValue1.setText(getString(R.string.new_add_alert_kd_tip_over_upper));
                binding.adaTvNoticeValue2.setText(getString(R.string.new_add_alert_kd_tip_over_lower));
                binding.adaTvNoticeValue3.setText(getString(R.string.new_add_alert_kd_tip_death_cross));
                binding.adaTvNoticeValue4.setText(getString(R.string.new_add_alert_kd_tip_golden_cross));
                break;
            // The price and point cases do not clear selectedConditions, because their submit
            // paths never read it.
            case BUY_SELL_PRICE:
                binding.adaEsvValue1.setVisibility(View.VISIBLE);
                // 输入框限制长度(小数点)
                int quoteLength = 7 + wtSymbol.getDigits();
                // The input field takes the symbol's decimal digits, so entry precision matches
                // the price format used in submitPriceAlert.
                binding.adaEsvValue1.setTitle(getString(R.string.cloud_alert_price));
                binding.adaEsvValue1.valueEdit.setHint(getString(R.string.add_alert_notice_value_default_must));
                binding.adaEsvValue1.setDigits(wtSymbol.getDigits());
                // The maximum length is 7 plus the digit count; for example, a symbol with 3
                // digits allows 10 characters.
                binding.adaEsvValue1.setLength(quoteLength);
                break;
            case MIN_5_POINT:
                binding.adaEsvPoint1.setVisibility(View.VISIBLE);
                binding.adaEsvPoint1.setTitle(getString(R.string.add_alert_point_high_than));
                binding.adaEsvPoint1.valueEdit.setHint(getString(R.string.add_alert_notice_value_default_must));
                // The point field has a fixed length of 7 and no digit setting.
                binding.adaEsvPoint1.setLength(7);
                break;
        }
    }

    // 显示对应的交易品种信息
    private void showSymbolInfo() {
        // The title is a fixed string and does not depend on the symbol.
        titleBar.title.setText(R.string.msg_type_quote);
        binding.adaTvSymbolEn.setText(wtSymbol.getSymbol());
        binding.adaTvSymbolZh.setText(wtSymbol.getName());
        // Both input fields get the same text size even though only one of them is visible at a
        // time.
        binding.adaEsvValue1.valueEdit.setTextSize(16);
        binding.adaEsvPoint1.valueEdit.setTextSize(16);
    }

    // 读取品种数据
    private void loadSymbol() {
        // The symbol is resolved through SymbolManager by the name from the extras. Both calls
        // below read wtSymbol, so this assignment has to come first.
        wtSymbol = SymbolManager.getSymbolByName(symbol);
        refreshPriceViews();

        // Builds the initial rows from the type read in onReadExtras, before any chooser event
        // arrives.
        updateConditionViews();
    }

    // 点击监听
    private void bindClickListeners() {
        // The type row's listener opens the period chooser, but it only fires while
        // updateConditionViews leaves the row enabled.
        binding.adaLlAlertType.setOnClickListener((View v) -> {
            gotoChoosePeriod(v);
        });
        binding.adaLlKlinePeriod.setOnClickListener((View v) -> {
            gotoChooseKLinePeriod(v);
        });
        binding.adaLlQuoteAlertType.setOnClickListener((View v) -> {
            gotoChooseQuoteType(v);
        });
        binding.adaTvSave.setOnClickListener((View v) -> {
            onSubmitClick(v);
        });
    }

    // 跳转选择报价周期页面
    private void gotoChoosePeriod(View v) {
        // This activity's own launch intent is reused and retargeted, so extras such as "symbol"
        // travel on. Extras added here also stay on that intent for later navigation.
        Intent intent = getIntent();
        // Same key that onReadExtras reads, so the chooser sees the type currently selected.
        intent.putExtra("p_quote_alert_type", alertType.getValue());
        intent.setClass(this, ChoosePeriodActivity.class);
        openActivity(intent);
    }

    // 跳转选择K线周期页面
    private void gotoChooseKLinePeriod(View v) {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // Passes the current period so the chooser can start from it; the chosen period comes back
        // through AlertTypeSelectedEvent.
        bundle.putInt("p_k_line_period", kLinePeriod);
        intent.putExtras(bundle);
        intent.setClass(this, ChooseKLinePeriodActivity.class);
        openActivity(intent);
    }

    // 跳转选择报价类型页面
    private void gotoChooseQuoteType(View view) {
        // Same reuse of the launch intent as the other choosers; the chooser's result comes back
        // through AlertTypeSelectedEvent.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putInt("", quoteType);
        intent.putExtras(bundle);
        intent.setClass(this, ChooseQuoteTypeActivity.class);
        openActivity(intent);
    }

    // 创建提醒
    private void onSubmitClick(View v) {
        // All validation and routing happen in submitAlert; this is only the save button's entry
        // point.
        submitAlert();
    }

    // ************************* 各指标触发条件点击事件 ***************************

    private void onSarOverLowerClick(View v) {
        // Each handler below passes a fixed condition code and the row index whose icon it
        // toggles. The code string is what gets sent in the indicator request.
        toggleCondition("SAR_OVER_LOWER",1);
    }

    private void onSarOverUpperClick(View v) {
        toggleCondition("SAR_OVER_UPPER", 2);
    }

    /**
     * ADX rows are ordered lower, medium, upper, so the upper code uses row 3.
     */
    private void onAdxOverLowerClick(View v) {
        toggleCondition("ADX_OVER_LOWER", 1);
    }

    private void onAdxOverMediumClick(View v) {
        toggleCondition("ADX_OVER_MEDIUM", 2);
    }

    private void onAdxOverUpperClick(View v) {
        toggleCondition("ADX_OVER_UPPER", 3);
    }

    private void onKdOverUpperClick(View v) {
        toggleCondition("KD_OVER_UPPER", 1);
    }

    private void onKdOverLowerClick(View v) {
        toggleCondition("KD_OVER_LOWER", 2);
    }

    /**
     * KD cross codes take rows 3 and 4, after the two threshold rows.
     */
    private void onKdDeathCrossClick(View v) {
        toggleCondition("KD_DEATH_CROSS", 3);
    }

    private void onKdGoldenCrossClick(View v) {
        toggleCondition("KD_GOLDEN_CROSS", 4);
    }

    private void onMaCrossUpperClick(View v) {
        toggleCondition("MA_CROSS_UPPER", 1);
    }

    private void onMaCrossLowerClick(View v) {
        toggleCondition("MA_CROSS_LOWER", 2);
    }

    private void onEmaCrossUpperClick(View v) {
        toggleCondition("EMA_CROSS_UPPER", 1);
    }

    private void onEmaCrossLowerClick(View v) {
        toggleCondition("EMA_CROSS_LOWER", 2);
    }

    private void onBollOverUpperClick(View v) {
        toggleCondition("BOLL_OVER_UPPER", 1);
    }

    private void onBollOverLowerClick(View v) {
        toggleCondition("BOLL_OVER_LOWER", 2);
    }

    /**
     * The middle-band codes take the third and fourth rows shown for band types.
     */
    private void onBollOverMediumUpClick(View v) {
        toggleCondition("BOLL_OVER_MEDIUM_UP", 3);
    }

    private void onBollOverMediumLowClick(View v) {
        toggleCondition("BOLL_OVER_MEDIUM_LOW", 4);
    }

    private void onWrOverUpperClick(View v) {
        toggleCondition("WR_OVER_UPPER", 1);
    }

    private void onWrOverLowerClick(View v) {
        toggleCondition("WR_OVER_LOWER", 2);
    }

    private void onRsiOverUpperClick(View v) {
        toggleCondition("RSI_OVER_UPPER", 1);
    }

    private void onRsiOverLowerClick(View v) {
        toggleCondition("RSI_OVER_LOWER", 2);
    }

    /**
     * For MACD the death cross is row 1 and the golden cross is row 2, the opposite of KD, where
     * the death cross comes first on row 3.
     */
    private void onMacdDeathCrossClick(View v) {
        toggleCondition("MACD_DEATH_CROSS", 1);
    }

    private void onMacdGoldenCrossClick(View v) {
        toggleCondition("MACD_GOLDEN_CROSS", 2);
    }

    /**
     * Called from onResume. It makes sure the previous day's close and live quotes are available
     * for the price row.
     */
    public void requestKLineData() {
        // 如果没有昨天的K线数据, 并且当前账户是MT4账户, 就主动请求K线数据
        TCAccount tcAccount = MemberState.getInstance().getAccount();
        // An update time of 0 means no previous-day K-line has arrived. Only then, and only for an
        // AccountType.MT4 account, does ChartDataLoader publish the previous day's close.
        if (wtSymbol.getWtSymbolMarket().getYesterdayKUpdateTime() == 0 && tcAccount.tc_accountType() == TCAccount.AccountType.MT4) {
            ChartDataLoader.publishYesterdayClose(wtSymbol);
        }
        // The isSubscribed check avoids registering the symbol a second time. The subscription is
        // made under subscriberTag so that onPause can remove exactly this page's registration.
        if (!SymbolSubscriptions.isSubscribed(wtSymbol)) {      // 如果没有订阅报价的话, 就手动订阅K线报价
            SymbolSubscriptions.addSubscription(subscriberTag, wtSymbol);
        }
    }
}
