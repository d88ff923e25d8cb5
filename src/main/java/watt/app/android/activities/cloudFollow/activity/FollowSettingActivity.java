/*
 * Creates a follow relationship between a trader account found by follow code and a follower
 * account read from FollowAccountStore. onCreate fetches the trader; on success initView fills
 * both account panels and connects the number ticker to whichever follow mode is selected. Rate
 * and fixed-lots values are kept separately as integer hundredths and shown on the ticker divided
 * by 100. On save, both accounts must be loaded. A server mismatch asks for confirmation, and
 * submitSetting rejects a zero value before sending. A successful save posts
 * AccountListChangedEvent, unwinds to BindTraderWithFollowCodeActivity and finishes this screen.
 */
package watt.app.android.activities.cloudFollow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import watt.api.web.cloudfollow.bean.BaseCloudFollowAccount;
import watt.api.web.cloudfollow.bean.Dic;
import watt.api.web.service.cloudfollow.CloudFollowApi;
import watt.app.android.ApiObserver;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.cache.FollowAccountStore;
import watt.app.android.bean.AppDic;
import watt.app.android.eventbus.AccountListChangedEvent;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.profile.v4.BrokerDisplayUtils;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.view.Wt2NumberTicker;
import watt.app.android.activities.base.ActivityTracker;
import app.image.ImageLoader;

public class FollowSettingActivity extends MyBaseActivity {
    @BindView(R.id.iv_aatwfas_trader_broker_logo)
    ImageView ivAatwfasTraderBrokerLogo;
    @BindView(R.id.tv_aatwfas_trader_mt4id)
    TextView tvAatwfasTraderMt4id;
    @BindView(R.id.tv_aatwfas_trader_server_name)
    TextView tvAatwfasTraderServerName;
    @BindView(R.id.tv_aatwfas_net_worth)
    TextView tvAatwfasNetWorth;
    @BindView(R.id.iv_aatwfas_follower_broker_logo)
    ImageView ivAatwfasFollowerBrokerLogo;
    @BindView(R.id.tv_aatwfas_follower_mt4id)
    TextView tvAatwfasFollowerMt4id;
    @BindView(R.id.tv_aatwfas_follower_server_name)
    TextView tvAatwfasFollowerServerName;
    @BindView(R.id.tv_aatwfas_follow_way_fixed_rate)
    TextView tvAatwfasFollowWayFixedRate;
    @BindView(R.id.tv_aatwfas_follow_way_fixed_lots)
    TextView tvAatwfasFollowWayFixedLots;
    @BindView(R.id.wnt_aatwfas_follow_way)
    Wt2NumberTicker wntAatwfasFollowWay;
    @BindView(R.id.tv_aatwfas_exam)
    TextView tvAatwfasExam;
    /**
     * Read from the "followCode" extra. It is used both to look up the trader and to create the
     * relation.
     */
    private String followCode = "";
    /**
     * Read from the "fuid" extra. It is the key into FollowAccountStore and is sent as a string
     * when saving.
     */
    private int followerUid = 0;
    /**
     * Null until initView runs. Save does nothing while it is null.
     */
    private BaseCloudFollowAccount followerAccount;
    /**
     * Set only when the follow-code lookup succeeds.
     */
    private BaseCloudFollowAccount traderAccount;
    /**
     * Chooses which of rateValue or lotsValue the ticker edits and which one is submitted.
     */
    private Dic.FR_TYPE frType = Dic.FR_TYPE.RATE;
    /**
     * Not changed anywhere in this class; its getValue is sent as a string.
     */
    private Dic.TRADE_TYPE tradeType = Dic.TRADE_TYPE.FULL;
    /**
     * Rate in hundredths of the ticker value: 50 is shown as 0.5.
     */
    private int rateValue = 50;
    /**
     * Lots in hundredths of the ticker value: 1 is shown as 0.01.
     */
    private int lotsValue = 1;

    /**
     * String form of whichever value frType selects, filled in by submitSetting.
     */
    private String ruleValue;

    /**
     * Loading is shown before validation, so each early return hides it again. With RATE and
     * rateValue 50, ruleValue is "50"; a value of 0 only shows a message and no request is sent.
     */
    private void submitSetting() {
        showLoading();
        String uid = UserProfileManager.getInstance().getUserKey();
        String token = UserProfileManager.getInstance().getUserSecret();
        switch (frType) {
            case RATE:
                ruleValue = String.valueOf(rateValue);
                if (rateValue == 0) {
                    showMessage(getString(R.string.set_rate_value_dialog_info));
                    hideLoading();
                    return;
                }
                break;
            case FIX:
                ruleValue = String.valueOf(lotsValue);
                if (lotsValue == 0) {
                    showMessage(getString(R.string.set_lots_value_dialog_info));
                    hideLoading();
                    return;
                }
                break;
        }
        // All numeric arguments are sent as strings, such as followerUid 7 as "7".
        CloudFollowApi.addFollowRelation(uid, token, followCode,
                followerUid + "", tradeType.getValue() + "",
                frType.getValue() + "", ruleValue, new ApiObserver<String>() {

                    @Override
                    public void onFailure(String msg) {
                        hideLoading();
                        showMessage(msg);

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(String data) {
                        hideLoading();

                        // On success, listeners of AccountListChangedEvent are notified and the stack
                        // is unwound to BindTraderWithFollowCodeActivity. This screen is then
                        // finished explicitly.
                        AccountListChangedEvent event = new AccountListChangedEvent();
                        EventBus.getDefault().post(event);
                        ActivityTracker.getInstance().backTo(BindTraderWithFollowCodeActivity.class);
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    /**
     * Fetches the trader account matching followCode. Only a success runs initView, so after a
     * failure both accounts stay null and Save does nothing.
     */
    private void loadFollowerAccount() {
        showLoading();
        CloudFollowApi.getTraderByFollowCode(UserProfileManager.getInstance().getUserKey(), UserProfileManager.getInstance().getUserSecret(),
                followCode, new ApiObserver<BaseCloudFollowAccount>() {
                    @Override
                    public void onFailure(String msg) {
                        hideLoading();
                        showMessage(msg);

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(BaseCloudFollowAccount data) {
                        hideLoading();
                        traderAccount = data;
                        initView();

                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });

    }

    /**
     * Fills the trader panel: net worth is the currency symbol plus the value formatted to 2
     * decimals, and logos fall back to icon_default. It then reads the follower from
     * FollowAccountStore and syncs the mode buttons and ticker through selectFrType. The ticker
     * listener is attached here, so ticker changes are only recorded after the trader has loaded.
     */
    private void initView() {
        //trader
        tvAatwfasTraderMt4id.setText(traderAccount.getMt4id() + "");
        tvAatwfasTraderServerName.setText(traderAccount.getServerName());
        tvAatwfasNetWorth.setText(CurrencySymbolUtils.getCurrencySymbol(traderAccount.getAccountCurrency()) + NumberFormatUtils.format(traderAccount.getNetValue(), 2));
        ImageLoader.load(this, ivAatwfasTraderBrokerLogo,
                BrokerDisplayUtils.getIconUrl(traderAccount.getServerName(),
                        traderAccount.getCode()),
                ThemeUtils.getDrawableByResource(R.drawable.icon_default));
        //follower
        followerAccount = FollowAccountStore.instance.getAccount(followerUid);
        tvAatwfasFollowerMt4id.setText(followerAccount.getMt4id() + "");
        tvAatwfasFollowerServerName.setText(followerAccount.getServerName());
        ImageLoader.load(this, ivAatwfasFollowerBrokerLogo,
                BrokerDisplayUtils.getIconUrl(followerAccount.getServerName(),
                        followerAccount.getCode()),
                ThemeUtils.getDrawableByResource(R.drawable.icon_default));

        selectFrType(frType);


        wntAatwfasFollowWay.setEventListener(new Wt2NumberTicker.TickerListener() {
            @Override
            public double onValueAdjusting(Wt2NumberTicker ticker, double oldValue, double newValue) {
                // Returns the new value unchanged, so the listener itself applies no clamping.
                return newValue;
            }

            @Override
            public void onValueChanged(Wt2NumberTicker ticker, double value) {
                switch (frType) {
                    case RATE:
                        // The value is rounded to the nearest hundredth. A ticker value of 0.5
                        // gives 50, and 0.29 gives 29.
                        rateValue = (int) Math.round(value * 100);
                        break;
                    case FIX:
                        // Same scaling as the rate: a ticker value of 1.5 gives 150.
                        lotsValue = (int) Math.round(value * 100);
                        break;
                }
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_trader_with_follow_account_setting);
        ButterKnife.bind(this);
        commonHeader.title.setText(R.string.add_follow_relation);
        loadFollowerAccount();


    }

    /**
     * The two mode buttons only switch frType and refresh the display. Each mode keeps its own
     * stored value, so switching back restores the earlier number.
     */
    @OnClick({R.id.tv_aatwfas_follow_way_fixed_rate, R.id.tv_aatwfas_follow_way_fixed_lots, R.id.tv_aatwfas_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_aatwfas_follow_way_fixed_rate:
                frType = Dic.FR_TYPE.RATE;
                selectFrType(frType);

                break;
            case R.id.tv_aatwfas_follow_way_fixed_lots:
                frType = Dic.FR_TYPE.FIX;
                selectFrType(frType);
                break;
            case R.id.tv_aatwfas_save:
                // Ignores Save until both accounts exist.
                if (followerAccount == null || traderAccount == null) {
                    break;
                }
                // On the same server the relation is submitted at once. A different server first
                // shows a confirmation dialog, and confirming submits.
                if (followerAccount.getServerName().equals(traderAccount.getServerName())) {
                    submitSetting();
                } else {
                    showConfirmDialog(getString(R.string.addrelation_different_server_dialog_tips),
                            () -> submitSetting());
                }
                break;
            default:

                break;
        }
    }

    /**
     * The keys "followCode" and "fuid" must match those read in onReadExtras.
     */
    public static Intent createIntent(Context source,
                                      String followCode,
                                      int fuid) {
        Bundle data = new Bundle();
        data.putString("followCode", followCode);
        data.putInt("fuid", fuid);
        Intent intent = new Intent(source, FollowSettingActivity.class);
        intent.putExtras(data);
        return intent;
    }

    @Override
    protected void onReadExtras(Bundle extras) {
        super.onReadExtras(extras);

        // Bundle.getString returns null when the key is absent.
        followCode = extras.getString("followCode");
        followerUid = extras.getInt("fuid");

    }

    /**
     * Resets both mode buttons to the unselected background, and their text colour under the light
     * theme only, then highlights the chosen one. The ticker is set to the stored hundredths
     * divided by 100, so rateValue 50 shows as 0.5.
     */
    private void selectFrType(Dic.FR_TYPE type) {
        if(ThemeUtils.getTheme()==AppDic.THEME.THEME_LIGHT){
            tvAatwfasFollowWayFixedLots.setTextColor(ThemeUtils.getColorByResource(R.color.cloud_frtype_no_select_text));
            tvAatwfasFollowWayFixedRate.setTextColor(ThemeUtils.getColorByResource(R.color.cloud_frtype_no_select_text));
        }
        tvAatwfasFollowWayFixedLots.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_button_frtype_no_select));
        tvAatwfasFollowWayFixedRate.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_button_frtype_no_select));
        switch (type) {
            case RATE:
                if(ThemeUtils.getTheme()==AppDic.THEME.THEME_LIGHT){
                    tvAatwfasFollowWayFixedRate.setTextColor(ThemeUtils.getColorByResource(R.color.global_orange));
                }
                tvAatwfasExam.setText(R.string.fixed_rate_desc);
                tvAatwfasFollowWayFixedRate.setBackgroundResource(R.drawable.shape_button_frtype_select);
                wntAatwfasFollowWay.setValue(rateValue / 100d);
                break;
            case FIX:
                tvAatwfasExam.setText(R.string.fixed_lots_desc);
                if(ThemeUtils.getTheme()==AppDic.THEME.THEME_LIGHT){
                    tvAatwfasFollowWayFixedLots.setTextColor(ThemeUtils.getColorByResource(R.color.global_orange));
                }
                tvAatwfasFollowWayFixedLots.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_button_frtype_select));
                wntAatwfasFollowWay.setValue(lotsValue / 100d);
                break;
        }

    }
}
