/*
 * Edits or deletes one saved cloud alert. The alert is one of three kinds: an indicator alert, a
 * 5-minute point-move alert, or a buy/sell price alert, chosen by the alert type in the launch
 * extras. onReadExtras picks the type and its alert object, then onCreate runs loadAlertData (time
 * frame and saved conditions), setupViews and updateConditionViews (which rows show) and
 * bindClickListeners. The conditions set is state shared by the toggle handlers,
 * setupConditionChecks and submitIndicatorAlert, which sends it as one comma-joined string. A
 * successful save posts AlertListUpdateEvent and closes the whole chooser flow, while a successful
 * delete finishes only this screen.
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

import watt.app.android.activities.base.ActivityTracker;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import callback.AlertRequestCallback;

import app.trade.support.ChartDataLoader;
import app.market.cache.SymbolSubscriptions;
import watt.app.android.AppEnvironment;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtQuote;
import watt.app.android.bean.WtSymbol;
import watt.app.android.databinding.ActivityUpdateAlertBinding;
import watt.app.android.profile.UserProfile;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.utils.TouchOutsideChecker;
import watt.app.android.utils.NumberFormatUtil;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.cloudAlert.bean.CloudIndicator;
import watt.app.android.webapi.cloudAlert.bean.CloudPoint;
import watt.app.android.webapi.cloudAlert.bean.CloudQuote;
import watt.app.android.MT4Client.SymbolManager;
import member.MemberState;
import api.AlertApi;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UpdateAlertActivity extends MyBaseActivity {

    /**
     * Starts as RSI only until onReadExtras replaces it from the "p_quote_alert_type" extra;
     * onAlertConfigChangeEvent can change it again later, and every branch in the view, load,
     * submit and delete code switches on it.
     */
    private AppDic.CLOUD_ALERT_TYPE alertType = AppDic.CLOUD_ALERT_TYPE.RSI;
    /**
     * Filled from the "symbol" extra and resolved into wtSymbol by loadAlertData.
     */
    private String symbol = "";
    /**
     * Stays null when SymbolManager finds no match; the symbol header is then hidden, and
     * refreshQuoteViews, onQuoteEvent and requestKLineData all return early.
     */
    private WtSymbol wtSymbol = null;
    /**
     * K-line period code. It is overwritten from the indicator or point in loadAlertData, shown
     * through K_LINE_PERIOD.valueOf, handed to the period picker and sent with indicator updates.
     * Price alerts keep the default 1.
     */
    private Integer timeFrame = 1;
    /**
     * Only one of indicator, point and quote is set by onReadExtras, the one matching alertType;
     * the other two stay null, so any code that reads one of them must be on that type's branch.
     */
    private CloudIndicator indicator = null;
    private CloudPoint point = null;
    private CloudQuote quote = null;
    /**
     * Holds condition keys such as "RSI_OVER_UPPER". loadAlertData replaces the whole set from the
     * alert's comma list, so a repeated key like "A,A" ends up as a single entry.
     */
    private Set<String> conditions = new HashSet<>(); // 存储已选中的条件
    /**
     * A value of 1 shows the "less" label and any other value the "greater" label. It comes from
     * quote.getType() and is sent unchanged by submitQuoteAlert.
     */
    private Integer quoteType = 1;

    private ActivityUpdateAlertBinding binding;

    /**
     * Each toggle handler passes a condition key and the selector slot (1 to 4) whose icon must
     * follow it. The slot has to match the notice row that setupConditionChecks attaches the
     * handler to, or the wrong icon flips; here BOLL row 4 drives selector4.
     */
    private void toggleBollOverMediumLow(View v) {
        toggleCondition("BOLL_OVER_MEDIUM_LOW", 4);
    }

    private void toggleWrOverUpper(View v) {
        toggleCondition("WR_OVER_UPPER", 1); // 传入 radioIndex 以便更新对应的 selector
    }

    private void toggleWrOverLower(View v) {
        toggleCondition("WR_OVER_LOWER", 2);
    }

    private void toggleRsiOverUpper(View v) {
        toggleCondition("RSI_OVER_UPPER", 1); // 传入 radioIndex 以便更新对应的 selector
    }

    private void toggleRsiOverLower(View v) {
        toggleCondition("RSI_OVER_LOWER", 2);
    }

    private void toggleMacdDeathCross(View v) {
        toggleCondition("MACD_DEATH_CROSS", 1);
    }

    /**
     * Everything shown is read from wtSymbol's current strings and market colour, not from the
     * incoming quote, so this can be called from any event that signals a change for this symbol.
     */
    private void refreshQuoteViews() {
        if (null == wtSymbol) {
            return;
        }

        String changeText = wtSymbol.getChangeString();
        String changePercentText = wtSymbol.getChangePercentString();
        this.binding.changeText.setText(changeText);
        // Both the change and percent texts take the same percent colour from the symbol's market
        // object.
        this.binding.changeText.setTextColor(this.wtSymbol.getWtSymbolMarket().getPercentColor());
        this.binding.changePercentText.setText(changePercentText);
        this.binding.changePercentText.setTextColor(this.wtSymbol.getWtSymbolMarket().getPercentColor());
        this.binding.bidText.setText(this.wtSymbol.getBidString());
    }

    /**
     * This finishes the period, type and symbol choosers through ActivityTracker before finishing
     * itself, so Back does not land in the middle of the alert flow.
     */
    private void closeAlertFlow() {
        ActivityTracker.getInstance().finishActivity(ChooseKLinePeriodActivity.class);
        ActivityTracker.getInstance().finishActivity(ChooseAlertTypeActivity.class);
        ActivityTracker.getInstance().finishActivity(ChooseSymbolActivity.class);
        this.finish();
    }

    /**
     * Validation runs per alert kind before any request. A price alert is rejected when its input
     * is blank, and submitQuoteAlert checks it further. A point alert is rejected when blank or
     * not above zero, for example 0 or -3. Indicator alerts need no input check here but need
     * membership.
     */
    private void submitAlert() {
        if (alertType == AppDic.CLOUD_ALERT_TYPE.BUY_SELL_PRICE) {
            if (StringUtils.isBlank(binding.value1.getValueText())) {
                showToast(getString(R.string.add_alert_type_edit_min_tip));
            } else {
                submitQuoteAlert();
            }
        } else if (alertType == AppDic.CLOUD_ALERT_TYPE.MIN_5_POINT) {
            if (StringUtils.isBlank(binding.point1.getValueText())
                    || binding.point1.getValue() <= 0) {
                showToast(getString(R.string.add_alert_quote_must_than_zero));
            } else {
                submitPointAlert();
            }
        } else {
            // 是否交易账户vip或云服务账户
            boolean isVip = MemberState.getInstance().getCurrentAccount().tc_isVipAccount()
                    || UserProfile.getInstance().isCloudVip();
            // 指标提醒，vip/云有权限安全，都没有跳去付费
            if (!isVip) {
                // Without VIP on either the trading account or the cloud profile, the request is
                // never sent. The AppEnvironment flag picks between a service dialog and opening
                // the purchase page directly, and both carry the alert should-pay value.
                if (AppEnvironment.isServiceDialogEnabled()) {
                    showServiceDialog(getString(R.string.service_indicator_alert), ApiDic.SERVICE_SHOULD_PAY.ALERT.getValue());
                } else {
                    openServicePurchase(ApiDic.SERVICE_TYPE.ALERT_INDICATOR.getValue(), ApiDic.SERVICE_SHOULD_PAY.ALERT.getValue());
                }
                return;
            }
            submitIndicatorAlert();
        }
    }

    /**
     * An empty condition set is rejected with a toast before the loading indicator appears, so no
     * spinner is left showing on that path.
     */
    private void submitIndicatorAlert() {
        if (this.conditions.isEmpty()) {
            showToast(getString(R.string.cloud_alert_tip_condition_at_least));
            return;
        }
        showLoading();
        MemberState memberState = MemberState.getInstance();
        TCAccount account = memberState.getCurrentAccount();

        // The join follows HashSet iteration order, not the order the rows were tapped. For
        // example {"RSI_OVER_UPPER","RSI_OVER_LOWER"} becomes one string with a comma between the
        // two keys in whichever order the set yields. timeFrame and alertType here may already
        // have been changed by picker events since the screen opened.
        String conditionString = String.join(",", this.conditions);
        AlertApi.updateIndicatorAlert(this.indicator.getId(), conditionString, this.timeFrame, this.alertType.getValue(),
                UserProfile.getInstance().getUserId(), UserProfile.getInstance().getToken(), UserProfile.getInstance().getSign(), new AlertRequestCallback() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription goes into the activity's disposables collection, which
                        // every request in this class shares.
                        disposables.add(d);
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The list-update event is posted first so that screens listening for it
                        // reload. Then loading is dismissed and closeAlertFlow removes the chooser
                        // screens and this one.
                        EventBus.getDefault().post(new AlertListUpdateEvent());
                        dismissLoading();
                        closeAlertFlow();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void submitPointAlert() {
        showLoading();
        MemberState memberState = MemberState.getInstance();
        TCAccount account = memberState.getCurrentAccount();

        // The point value is cast to int before it is turned into text, so 12.7 is sent as "12".
        // The account's MT type, id and server name identify the trading account the alert belongs
        // to.
        AlertApi.updatePointAlert(this.point.getId(), account.tc_accountMtType(),
                account.tc_accountId(), account.tc_accountServerName(),
                String.valueOf((int) binding.point1.getValue()),
                UserProfile.getInstance().getUserId(), UserProfile.getInstance().getToken(), UserProfile.getInstance().getSign(), new AlertRequestCallback() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        EventBus.getDefault().post(new AlertListUpdateEvent());
                        dismissLoading();
                        closeAlertFlow();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A price that passes the blank check in submitAlert can still be stopped here by the input's
     * own validity check, again before loading starts.
     */
    private void submitQuoteAlert() {
        if (binding.value1.isInvalidValue()) {
            showToast(getString(R.string.add_alert_quote_must_than_zero));
            return;
        }

        showLoading();
        MemberState memberState = MemberState.getInstance();
        TCAccount account = memberState.getCurrentAccount();

        // The format width comes from the quote's digits. With 5 digits the pattern is "%.5f" and
        // 1.2345 is sent as "1.23450". Locale.ENGLISH keeps the decimal separator as '.' whatever
        // the device language is.
        String format = "%." + this.quote.getDigits() + "f";
        String valueStr = String.format(Locale.ENGLISH, format, binding.value1.getValue());
        AlertApi.updateQuoteAlert(this.quote.getId(), this.quote.getSymbol(),
                this.quoteType, valueStr, account.tc_accountMtType(),
                account.tc_accountId(), account.tc_accountServerName(),
                UserProfile.getInstance().getUserId(), UserProfile.getInstance().getToken(), UserProfile.getInstance().getSign(), new AlertRequestCallback() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        EventBus.getDefault().post(new AlertListUpdateEvent());
                        dismissLoading();
                        closeAlertFlow();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Tapping a row flips its key in or out of the set. Then only the selector named by radioIndex
     * is redrawn, from the new membership, so one tap checks it and a second tap unchecks it. An
     * index outside 1 to 4 still changes the set but updates no icon.
     */
    private void toggleCondition(String condition, int radioIndex) {
        if (this.conditions.contains(condition)) {
            this.conditions.remove(condition);
        } else {
            this.conditions.add(condition);
        }

        switch (radioIndex) {
            case 1 -> binding.selector1.setImageDrawable(ThemeUtils.getDrawableByResource(
                    this.conditions.contains(condition) ? R.drawable.radio_checked : R.drawable.radio_unchecked));
            case 2 -> binding.selector2.setImageDrawable(ThemeUtils.getDrawableByResource(
                    this.conditions.contains(condition) ? R.drawable.radio_checked : R.drawable.radio_unchecked));
            case 3 -> binding.selector3.setImageDrawable(ThemeUtils.getDrawableByResource(
                    this.conditions.contains(condition) ? R.drawable.radio_checked : R.drawable.radio_unchecked));
            case 4 -> binding.selector4.setImageDrawable(ThemeUtils.getDrawableByResource(
                    this.conditions.contains(condition) ? R.drawable.radio_checked : R.drawable.radio_unchecked));
        }
    }

    /**
     * Each kind of alert goes to the delete call that matches the object onReadExtras stored for
     * the current alertType.
     */
    private void deleteAlert() {
        if (alertType == AppDic.CLOUD_ALERT_TYPE.BUY_SELL_PRICE) {
            deleteQuoteAlert(this.quote);
        } else if (alertType == AppDic.CLOUD_ALERT_TYPE.MIN_5_POINT) {
            deletePointAlert(this.point);
        } else {
            deleteIndicatorAlert(this.indicator);
        }
    }

    /**
     * On success this finishes only this activity and posts no list-update event, unlike the save
     * paths. dismissLoading runs again in onComplete as well as in onSuccess and onFailure.
     */
    private void deleteIndicatorAlert(CloudIndicator indicator) {
        showLoading();
        AlertApi.deleteIndicatorAlert(indicator.getId(), UserProfile.getInstance().getUserId(),
                UserProfile.getInstance().getToken(), UserProfile.getInstance().getSign(), new AlertRequestCallback() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        dismissLoading();
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Follows the same pattern as deleteIndicatorAlert, with the point alert's id as the only
     * alert argument.
     */
    private void deletePointAlert(CloudPoint point) {
        showLoading();
        AlertApi.deletePointAlert(point.getId(), UserProfile.getInstance().getUserId(),
                UserProfile.getInstance().getToken(), UserProfile.getInstance().getSign(), new AlertRequestCallback() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        dismissLoading();
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Follows the same pattern as the other deletes, with the price alert's id as the only alert
     * argument.
     */
    private void deleteQuoteAlert(CloudQuote quote) {
        showLoading();
        AlertApi.deleteQuoteAlert(quote.getId(), UserProfile.getInstance().getUserId(),
                UserProfile.getInstance().getToken(), UserProfile.getInstance().getSign(), new AlertRequestCallback() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        dismissLoading();
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * 隐藏所有条件视图
     */
    private void hideAllConditionViews() {
        // 隐藏所有可能出现的条件视图
        binding.alertTypeContain.setVisibility(View.GONE);
        // Every container, both inputs and all four notice rows are hidden so that each alert
        // type's branch starts blank and shows only its own rows; rows from a previous type cannot
        // stay visible.
        binding.alertValueContain.setVisibility(View.GONE);
        binding.klinePeriodContain.setVisibility(View.GONE);
        binding.quoteAlertTypeLayout.setVisibility(View.GONE);
        binding.value1.setVisibility(View.GONE);
        binding.point1.setVisibility(View.GONE);
        binding.noticeValueLayout1.setVisibility(View.GONE);
        binding.noticeValueLayout2.setVisibility(View.GONE);
        binding.noticeValueLayout3.setVisibility(View.GONE);
        binding.noticeValueLayout4.setVisibility(View.GONE);

        // 重置所有选择器
        binding.selector1.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        // All icons are reset to unchecked here because setupConditionChecks only ever sets icons
        // to checked. This reset must therefore run before it.
        binding.selector2.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        binding.selector3.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        binding.selector4.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
    }

    /**
     * 更新条件视图显示和内容
     */
    private void updateConditionViews() {
        // MA, EMA and BOLL types show both containers and enable the type row. WR, RSI, ADX, MACD,
        // SAR and KD show the type container with the value container hidden and the type row
        // disabled. Price alerts add the quote-type row, and point alerts show neither container.
        // A type not listed here skips the reset and goes straight to setupConditionChecks.
        switch (this.alertType) {
            case MA5:
            case MA10:
            case MA20:
            case EMA5:
            case EMA10:
            case EMA20:
            case BOLL5:
            case BOLL10:
            case BOLL20:
                hideAllConditionViews();
                binding.alertTypeContain.setVisibility(View.VISIBLE);
                binding.alertValueContain.setVisibility(View.VISIBLE);
                binding.alertTypeLayout.setEnabled(true);

                binding.klinePeriodContain.setVisibility(View.VISIBLE);
                // K_LINE_PERIOD.valueOf turns the stored period code into its label resource, so
                // timeFrame must hold a code that the enum knows.
                binding.klinePeriodText.setText(getString(AppDic.K_LINE_PERIOD.valueOf(this.timeFrame).getDescRes()));
                binding.alertTypeText.setText(this.alertType.getDefaultParams());
                break;
            case WR:
            case RSI:
            case ADX:
            case MACD:
            case SAR:
            case KD:
                hideAllConditionViews();
                binding.alertTypeContain.setVisibility(View.VISIBLE);
                binding.alertValueContain.setVisibility(View.GONE);
                binding.alertTypeLayout.setEnabled(false);

                binding.klinePeriodContain.setVisibility(View.VISIBLE);
                binding.klinePeriodText.setText(getString(AppDic.K_LINE_PERIOD.valueOf(this.timeFrame).getDescRes()));
                binding.alertTypeText.setText(this.alertType.getDefaultParams());
                break;
            case BUY_SELL_PRICE:
                hideAllConditionViews();
                binding.quoteAlertTypeLayout.setVisibility(View.VISIBLE);

                binding.alertTypeContain.setVisibility(View.VISIBLE);
                binding.alertValueContain.setVisibility(View.VISIBLE);

                binding.alertValueContain.setVisibility(View.GONE);
                binding.alertTypeLayout.setEnabled(false);

                // A quoteType of 1 selects the "less" text; any other value, for example 2,
                // selects "greater".
                if (this.quoteType == 1) {
                    binding.quoteAlertTypeText.setText(getString(R.string.cloud_alert_quote_less));
                } else {
                    binding.quoteAlertTypeText.setText(getString(R.string.cloud_alert_quote_greater));
                }
                binding.alertTypeText.setText(this.alertType.getDefaultParams());
                break;
            case MIN_5_POINT:
                hideAllConditionViews();

                binding.alertValueContain.setVisibility(View.VISIBLE);

                binding.alertValueContain.setVisibility(View.GONE);
                binding.alertTypeLayout.setEnabled(false);

                binding.alertTypeText.setText(this.alertType.getDefaultParams());
                break;
        }
        // This runs after the switch so that the rows and icons just reset by
        // hideAllConditionViews get their handlers, texts and checked states for the current type.
        setupConditionChecks(this.alertType);
    }

    /**
     * The symbol lookup happens for every alert type; the switch then copies only the fields that
     * exist on that type's alert object.
     */
    private void loadAlertData() {
        this.wtSymbol = SymbolManager.getSymbolByName(this.symbol);
        switch (this.alertType) {
            case MA5:
            case MA10:
            case MA20:
            case EMA5:
            case EMA10:
            case EMA20:
            case BOLL5:
            case BOLL10:
            case BOLL20:
            case WR:
            case RSI:
            case ADX:
            case MACD:
            case SAR:
            case KD:
                // This reads indicator without a null check, so for every indicator type,
                // onReadExtras must have stored a CloudIndicator under "P_CLOUD_ALERT".
                this.timeFrame = this.indicator.getTimeFrame();
                String conditions = this.indicator.getConditions();
                if (conditions == null || conditions.isEmpty()) {
                    this.conditions = new HashSet<>();
                } else {
                    // A saved list "RSI_OVER_UPPER,RSI_OVER_LOWER" becomes two keys, and a null or
                    // empty list becomes an empty set. A new set is assigned each time rather than
                    // clearing the old one.
                    this.conditions = new HashSet<>(Arrays.asList(conditions.split(",")));
                }
                break;
            case MIN_5_POINT:
                // Point alerts take their period from the point object; their conditions set is
                // left as it was.
                this.timeFrame = this.point.getTimeFrame();
                break;
            // Price alerts have no stored period or conditions to load.
            case BUY_SELL_PRICE:
                break;
        }
    }

    private void bindClickListeners() {
        // Only the type row, period row, quote-type row, delete and save get listeners here;
        // notice rows are wired later per type in setupConditionChecks.
        binding.alertTypeLayout.setOnClickListener(this::openPeriodPicker);
        binding.klinePeriodLayout.setOnClickListener(this::openKLinePeriodPicker);
        binding.quoteAlertTypeLayout.setOnClickListener(this::openQuoteTypePicker);
        binding.deleteText.setOnClickListener(this::onDeleteClick);
        binding.saveText.setOnClickListener(this::onSaveClick);
    }

    /**
     * The title and the text size of both inputs are set every time; the symbol header appears
     * only when wtSymbol was resolved.
     */
    private void setupViews() {
        this.titleBar.title.setText(R.string.msg_type_quote);
        this.binding.value1.valueEdit.setTextSize(16);
        this.binding.point1.valueEdit.setTextSize(16);

        if (this.wtSymbol == null) {
            binding.symbolContent.setVisibility(View.GONE);
        } else {
            binding.symbolContent.setVisibility(View.VISIBLE);
        }

        if (this.wtSymbol != null) {
            binding.symbolEnText.setText(wtSymbol.getSymbol());
        }
        if (this.wtSymbol != null) {
            binding.symbolZhText.setText(wtSymbol.getName());
        }

        updateConditionViews();

    }

    /**
     * The launching intent is reused, so its original extras, such as symbol and "P_CLOUD_ALERT",
     * travel along with the overwritten type key. The picker is started without asking for a
     * result.
     */
    private void openPeriodPicker(View v) {
        Intent i = getIntent();
        i.putExtra("p_quote_alert_type", this.alertType.getValue());
        i.setClass(UpdateAlertActivity.this, ChoosePeriodActivity.class);
        startPage(i);
    }

    /**
     * The period goes into a new bundle that is merged into the launching intent, which changes
     * that intent in place, and the picker starts with request code 20.
     */
    private void openKLinePeriodPicker(View v) {
        Intent i = getIntent();
        Bundle b = new Bundle();
        b.putInt("p_k_line_period", this.timeFrame);
        i.putExtras(b);
        i.setClass(this, ChooseKLinePeriodActivity.class);
        startPageForResult(i, 20);
    }

    /**
     * The current quoteType is passed under "p_low_or_high" so the picker can open with it
     * selected.
     */
    private void openQuoteTypePicker(View v) {
        Intent i = getIntent();
        Bundle b = new Bundle();
        b.putInt("p_low_or_high", quoteType);
        i.putExtras(b);
        i.setClass(UpdateAlertActivity.this, ChooseQuoteTypeActivity.class);
        startPage(i);
    }

    private void onDeleteClick(View v) {
        deleteAlert();
    }

    private void onSaveClick(View v) {
        submitAlert();
    }

    private void toggleMacdGoldenCross(View v) {
        toggleCondition("MACD_GOLDEN_CROSS", 2);
    }

    private void toggleSarOverLower(View v) {
        toggleCondition("SAR_OVER_LOWER", 1);
    }

    private void toggleSarOverUpper(View v) {
        toggleCondition("SAR_OVER_UPPER", 2);
    }

    private void toggleAdxOverLower(View v) {
        toggleCondition("ADX_OVER_LOWER", 1);
    }

    private void toggleAdxOverMedium(View v) {
        toggleCondition("ADX_OVER_MEDIUM", 2);
    }

    private void toggleAdxOverUpper(View v) {
        toggleCondition("ADX_OVER_UPPER", 3);
    }

    private void toggleKdOverUpper(View v) {
        toggleCondition("KD_OVER_UPPER", 1);
    }

    private void toggleKdOverLower(View v) {
        toggleCondition("KD_OVER_LOWER", 2);
    }

    private void toggleKdDeathCross(View v) {
        toggleCondition("KD_DEATH_CROSS", 3);
    }

    private void toggleKdGoldenCross(View v) {
        toggleCondition("KD_GOLDEN_CROSS", 4);
    }

    private void toggleMaCrossUpper(View v) {
        toggleCondition("MA_CROSS_UPPER", 1); // 传入 radioIndex 以便更新对应的 selector
    }

    private void toggleMaCrossLower(View v) {
        toggleCondition("MA_CROSS_LOWER", 2);
    }

    private void toggleEmaCrossUpper(View v) {
        toggleCondition("EMA_CROSS_UPPER", 1); // 传入 radioIndex 以便更新对应的 selector
    }

    private void toggleEmaCrossLower(View v) {
        toggleCondition("EMA_CROSS_LOWER", 2);
    }

    private void toggleBollOverUpper(View v) {
        toggleCondition("BOLL_OVER_UPPER", 1); // 传入 radioIndex 以便更新对应的 selector
    }

    private void toggleBollOverLower(View v) {
        toggleCondition("BOLL_OVER_LOWER", 2);
    }

    private void toggleBollOverMediumUp(View v) {
        toggleCondition("BOLL_OVER_MEDIUM_UP", 3);
    }

    /**
     * When the market has no yesterday K update time (0) and the account is MT4, yesterday's close
     * is published through ChartDataLoader. Then the symbol is subscribed under subscriberTag if
     * it is not already subscribed. onResume calls this, and onPause removes the subscription
     * under the same tag.
     */
    public void requestKLineData() {
        if (wtSymbol == null)
            return;

        TCAccount account = MemberState.getInstance().getCurrentAccount();
        long yesterdayKUpdateTime = wtSymbol.getWtSymbolMarket().getYesterdayKUpdateTime();
        if (0 == yesterdayKUpdateTime && account.tc_accountType() == TCAccount.AccountType.MT4) {
            ChartDataLoader.publishYesterdayClose(wtSymbol);
        }

        if (!SymbolSubscriptions.isSubscribed(wtSymbol)) {
            SymbolSubscriptions.addSubscription(subscriberTag, wtSymbol);
        }
    }

    /**
     * Only ACTION_DOWN is checked, and the event is always passed on to super, so taps still reach
     * the views whether or not the keyboard is hidden.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // TouchOutsideChecker decides from the touch, the focused view and the two inputs whether
            // the soft keyboard should close.
            if (TouchOutsideChecker.isTouchOutside(ev, v, binding.value1, binding.point1)) {
                hideSoftInputWindow(v);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * The type comes from "p_quote_alert_type", defaulting to -1. The "P_CLOUD_ALERT" extra is
     * cast to the class that matches that type, so a mismatched extra throws ClassCastException
     * here. loadAlertData reads whatever this method stores.
     */
    @Override
    protected void onReadExtras(Bundle b) {
        super.onReadExtras(b);
        this.symbol = b.getString("symbol");
        this.alertType = AppDic.CLOUD_ALERT_TYPE.valueOf(b.getInt("p_quote_alert_type", -1));
        switch (this.alertType) {
            case MA5:
            case MA10:
            case MA20:
            case EMA5:
            case EMA10:
            case EMA20:
            case BOLL5:
            case BOLL10:
            case BOLL20:
            case WR:
            case RSI:
            case ADX:
            case MACD:
            case SAR:
            case KD:
                this.indicator = (CloudIndicator) b.getSerializable("P_CLOUD_ALERT");
                break;
            case MIN_5_POINT:
                this.point = (CloudPoint) b.getSerializable("P_CLOUD_ALERT");
                break;
            case BUY_SELL_PRICE:
                this.quote = (CloudQuote) b.getSerializable("P_CLOUD_ALERT");
                // quoteType changes only when a quote object is present; otherwise it keeps its
                // default of 1.
                if (null != this.quote) {
                    this.quoteType = this.quote.getType();
                }
                break;
        }
    }

    /**
     * A zero in any event field means that field is unchanged. For example, alertType 0, period 5
     * and quoteType 0 updates only timeFrame to 5. The views are redrawn in every case, but
     * conditions and the alert objects are not reloaded.
     */
    @Subscribe
    public void onAlertConfigChangeEvent(AlertTypeSelectedEvent event) {
        if(event.getAlertType() != 0) {
            alertType = AppDic.CLOUD_ALERT_TYPE.valueOf(event.getAlertType());
        }
        if(event.getKLinePeriod() != 0) {
            timeFrame = event.getKLinePeriod();
        }
        if(event.getQuoteType() != 0) {
            quoteType = event.getQuoteType();
        }
        updateConditionViews();
    }

    /**
     * The order matters. loadAlertData must run before setupViews because the views read wtSymbol,
     * timeFrame and conditions, and the listeners are attached last.
     */
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        this.setContentView(R.layout.activity_update_alert);

        LinearLayout baseContent = findViewById(R.id.my_base_content);
        // The layout's views are added as the last child of the base content container, so the
        // binding is attached to that child instead of being inflated again.
        binding = ActivityUpdateAlertBinding.bind(
                baseContent.getChildAt(baseContent.getChildCount() - 1));

        this.titleBar.title.setText(R.string.msg_type_quote);

        loadAlertData();

        setupViews();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binding is cleared on destroy, so nothing may touch it after this point.
        this.binding = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This removes the subscription added in requestKLineData, so a paused screen stops
        // receiving that symbol's updates until onResume subscribes again.
        SymbolSubscriptions.removeSubscription(subscriberTag);
    }

    @Subscribe
    public void onQuoteEvent(ListEvent event) {
        if (this.wtSymbol == null) {
            return;
        }
        // The items are cast to WtQuote without a check. The loop refreshes at most once per
        // batch, as soon as any quote's symbol id equals this symbol's id.
        List<WtQuote> list = (List<WtQuote>) event.getItems();
        for (WtQuote quote : list) {
            if (quote.getSymbolId() == this.wtSymbol.getSymbolId()) {
                this.refreshQuoteViews();
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.requestKLineData();
    }

    /**
     * For each indicator type this shows that type's notice rows, attaches its toggle handlers,
     * marks the stored conditions as checked and sets the row texts. Price and point types instead
     * configure their single input. Icons are only ever set to checked here.
     */
    private void setupConditionChecks(AppDic.CLOUD_ALERT_TYPE alertType) {
        switch (alertType) {
            case MA5:
            case MA10:
            case MA20:
                binding.noticeValueLayout1.setVisibility(View.VISIBLE);
                binding.noticeValueLayout2.setVisibility(View.VISIBLE);
                binding.noticeValueLayout1.setOnClickListener(this::toggleMaCrossUpper);
                binding.noticeValueLayout2.setOnClickListener(this::toggleMaCrossLower);
                // 更新 UI 以反映已选择的条件
                if (this.conditions.contains("MA_CROSS_UPPER")) {
                    binding.selector1.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                }
                if (this.conditions.contains("MA_CROSS_LOWER")) {
                    binding.selector2.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                }
                binding.noticeValueText1.setText(getString(R.string.new_add_alert_ma_tip_cross_upper));
                binding.noticeValueText2.setText(getString(R.string.new_add_alert_ma_tip_cross_lower));
                break;
            case EMA5:
            case EMA10:
            case EMA20:
                binding.noticeValueLayout1.setVisibility(View.VISIBLE);
                binding.noticeValueLayout2.setVisibility(View.VISIBLE);
                binding.noticeValueLayout1.setOnClickListener(this::toggleEmaCrossUpper);
                binding.noticeValueLayout2.setOnClickListener(this::toggleEmaCrossLower);
                // 更新 UI 以反映已选择的条件
                if (this.conditions.contains("EMA_CROSS_UPPER")) {
                    binding.selector1.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                }
                if (this.conditions.contains("EMA_CROSS_LOWER")) {
                    binding.selector2.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                }
                binding.noticeValueText1.setText(getString(R.string.new_add_alert_ema_tip_cross_upper));
                binding.noticeValueText2.setText(getString(R.string.new_add_alert_ema_tip_cross_lower));
                break;
            case BOLL5:
            case BOLL10:
            case BOLL20:
                binding.noticeValueLayout1.setVisibility(View.VISIBLE);
                binding.noticeValueLayout2.setVisibility(View.VISIBLE);
                binding.noticeValueLayout3.setVisibility(View.VISIBLE);
                binding.noticeValueLayout4.setVisibility(View.VISIBLE);
                binding.noticeValueLayout1.setOnClickListener(this::toggleBollOverUpper);
                binding.noticeValueLayout2.setOnClickListener(this::toggleBollOverLower);
                binding.noticeValueLayout3.setOnClickListener(this::toggleBollOverMediumUp);
                binding.noticeValueLayout4.setOnClickListener(this::toggleBollOverMediumLow);
                // 更新 UI 以反映已选择的条件
                if (this.conditions.contains("BOLL_OVER_UPPER")) {
                    binding.selector1.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                }
                if (this.conditions.contains("BOLL_OVER_LOWER")) {
                    binding.selector2.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                }
                if (this.conditions.contains("BOLL_OVER_MEDIUM_UP")) {
                    binding.selector3.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                }
                if (this.conditions.contains("BOLL_OVER_MEDIUM_LOW")) {
                    binding.selector4.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                }
                binding.noticeValueText1.setText(getString(R.string.new_add_alert_boll_tip_over_upper));
                binding.noticeValueText2.setText(getString(R.string.new_add_alert_boll_tip_over_lower));
                binding.noticeValueText3.setText(getString(R.string.new_add_alert_boll_tip_over_medium_up));
                binding.noticeValueText4.setText(getString(R.string.new_add_alert_boll_tip_over_medium_low));
                break;
            case WR:
                binding.noticeValueLayout1.setVisibility(View.VISIBLE);
                binding.noticeValueLayout2.setVisibility(View.VISIBLE);
                binding.noticeValueLayout1.setOnClickListener(this::toggleWrOverUpper);
                binding.noticeValueLayout2.setOnClickListener(this::toggleWrOverLower);
                // 更新 UI 以反映已选择的条件
                if (this.conditions.contains("WR_OVER_UPPER")) {
                    binding.selector1.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                }
                if (this.conditions.contains("WR_OVER_LOWER")) {
                    binding.selector2.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                }
                binding.noticeValueText1.setText(getString(R.string.new_add_alert_wr_tip_over_upper));
                binding.noticeValueText2.setText(getString(R.string.new_add_alert_wr_tip_over_lower));
                break;
            case RSI:
                binding.noticeValueLayout1.setVisibility(View.VISIBLE);
                binding.noticeValueLayout2.setVisibility(View.VISIBLE);
                binding.noticeValueLayout1.setOnClickListener(this::toggleRsiOverUpper);
                binding.noticeValueLayout2.setOnClickListener(this::toggleRsiOverLower);
                // 更新 UI 以反映已选择的条件
                if (this.conditions.contains("RSI_OVER_UPPER")) {
                    binding.selector1.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                }
                if (this.conditions.contains("RSI_OVER_LOWER")) {
                    binding.selector2.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                }
                binding.noticeValueText1.setText(getString(R.string.new_add_alert_rsi_tip_over_upper));
                binding.noticeValueText2.setText(getString(R.string.new_add_alert_rsi_tip_over_lower));
                break;
            case ADX:
                binding.noticeValueLayout1.setVisibility(View.VISIBLE);
                binding.noticeValueLayout2.setVisibility(View.VISIBLE);
                binding.noticeValueLayout3.setVisibility(View.VISIBLE);
                // ADX uses three rows in lower, medium, upper order, matching slots 1 to 3; row 4
                // stays hidden.
                binding.noticeValueLayout1.setOnClickListener(this::toggleAdxOverLower);
                binding.noticeValueLayout2.setOnClickListener(this::toggleAdxOverMedium);
                binding.noticeValueLayout3.setOnClickListener(this::toggleAdxOverUpper);
                // 更新 UI 以反映已选择的条件
                if (this.conditions.contains("ADX_OVER_LOWER")) {
                    binding.selector1.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                }
                if (this.conditions.contains("ADX_OVER_MEDIUM")) {
                    binding.selector2.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                }
                if (this.conditions.contains("ADX_OVER_UPPER")) {
                    binding.selector3.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                }
                binding.noticeValueText1.setText(getString(R.string.new_add_alert_adx_tip_over_lower));
                binding.noticeValueText2.setText(getString(R.string.new_add_alert_adx_tip_over_medium));
                binding.noticeValueText3.setText(getString(R.string.new_add_alert_adx_tip_over_upper));
                break;
            case MACD:
                binding.noticeValueLayout1.setVisibility(View.VISIBLE);
                binding.noticeValueLayout2.setVisibility(View.VISIBLE);
                // For MACD, slot 1 is the death cross and slot 2 is the golden cross, the same
                // slots the two toggle handlers pass.
                binding.noticeValueLayout1.setOnClickListener(this::toggleMacdDeathCross);
                binding.noticeValueLayout2.setOnClickListener(this::toggleMacdGoldenCross);
                // 更新 UI 以反映已选择的条件
                if (this.conditions.contains("MACD_DEATH_CROSS")) {
                    binding.selector1.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                }
                if (this.conditions.contains("MACD_GOLDEN_CROSS")) {
                    binding.selector2.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                }
                binding.noticeValueText1.setText(getString(R.string.new_add_alert_macd_tip_death_cross));
                binding.noticeValueText2.setText(getString(R.string.new_add_alert_macd_tip_golden_cross));
                break;
            case SAR:
                binding.noticeValueLayout1.setVisibility(View.VISIBLE);
                binding.noticeValueLayout2.setVisibility(View.VISIBLE);
                // For SAR the lower condition is row 1 and the upper condition is row 2, the
                // reverse of the WR and RSI rows.
                binding.noticeValueLayout1.setOnClickListener(this::toggleSarOverLower);
                binding.noticeValueLayout2.setOnClickListener(this::toggleSarOverUpper);
                // 更新 UI 以反映已选择的条件
                if (this.conditions.contains("SAR_OVER_LOWER")) {
                    binding.selector1.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                }
                if (this.conditions.contains("SAR_OVER_UPPER")) {
                    binding.selector2.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                }
                binding.noticeValueText1.setText(getString(R.string.new_add_alert_sar_tip_over_lower));
                binding.noticeValueText2.setText(getString(R.string.new_add_alert_sar_tip_over_upper));
                break;
            case KD:
                binding.noticeValueLayout1.setVisibility(View.VISIBLE);
                binding.noticeValueLayout2.setVisibility(View.VISIBLE);
                binding.noticeValueLayout3.setVisibility(View.VISIBLE);
                binding.noticeValueLayout4.setVisibility(View.VISIBLE);
                binding.noticeValueLayout1.setOnClickListener(this::toggleKdOverUpper);
                binding.noticeValueLayout2.setOnClickListener(this::toggleKdOverLower);
                binding.noticeValueLayout3.setOnClickListener(this::toggleKdDeathCross);
                binding.noticeValueLayout4.setOnClickListener(this::toggleKdGoldenCross);
                // 更新 UI 以反映已选择的条件
                if (this.conditions.contains("KD_OVER_UPPER")) {
                    binding.selector1.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                }
                if (this.conditions.contains("KD_OVER_LOWER")) {
                    binding.selector2.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                }
                if (this.conditions.contains("KD_DEATH_CROSS")) {
                    binding.selector3.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                }
                if (this.conditions.contains("KD_GOLDEN_CROSS")) {
                    binding.selector4.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                }
                binding.noticeValueText1.setText(getString(R.string.new_add_alert_kd_tip_over_upper));
                binding.noticeValueText2.setText(getString(R.string.new_add_alert_kd_tip_over_lower));
                binding.noticeValueText3.setText(getString(R.string.new_add_alert_kd_tip_death_cross));
                binding.noticeValueText4.setText(getString(R.string.new_add_alert_kd_tip_golden_cross));
                break;
            case BUY_SELL_PRICE:
                binding.value1.setVisibility(View.VISIBLE);
                // The input length allows the price digits plus 7 characters, so a 5-digit quote
                // allows 12 characters.
                int maxLen = this.quote.getDigits() + 7;
                binding.value1.setTitle(getString(R.string.cloud_alert_price));
                binding.value1.valueEdit.setHint(getString(R.string.add_alert_notice_value_default_must));
                binding.value1.setDigits(this.quote.getDigits());
                // 处理价格
                double price = Double.parseDouble(this.quote.getValue());
                String valueStr = NumberFormatUtils.format(price, this.quote.getDigits());
                binding.value1.setText(valueStr);
                binding.value1.setLength(maxLen);
                break;
            case MIN_5_POINT:
                binding.point1.setVisibility(View.VISIBLE);
                binding.point1.setTitle(getString(R.string.add_alert_point_high_than));
                // The current point threshold is shown as its string form, and input is limited to
                // 7 characters.
                binding.point1.setText(this.point.getPoint().toString());
                binding.point1.valueEdit.setHint(getString(R.string.add_alert_notice_value_default_must));
                binding.point1.setLength(7);
                break;
        }
    }
}
