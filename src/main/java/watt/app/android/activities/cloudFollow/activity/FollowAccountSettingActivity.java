/*
 * Edits the follow settings of one follow relation. One setting is whether opening orders are
 * followed; the other is whether volume follows by rate or by fixed lots, with the value set on a
 * number ticker. onReadExtras takes the account and relation ids, and onCreate titles the screen
 * from the cached account and requests the relation from CloudFollowApi. Only after that reply
 * does initView fill in the types, value and listeners. Saving picks the current mode's value,
 * refuses zero, sends it as whole hundredths and closes with result code 1 on success.
 */
package watt.app.android.activities.cloudFollow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;

import watt.api.web.cloudfollow.bean.BaseCloudFollowAccount;
import watt.api.web.cloudfollow.bean.Dic;
import watt.api.web.cloudfollow.bean.RelationAccount;
import watt.api.web.service.cloudfollow.CloudFollowApi;
import watt.app.android.ApiObserver;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.cache.FollowAccountStore;
import watt.app.android.bean.AppDic;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.view.Wt2NumberTicker;

public class FollowAccountSettingActivity extends MyBaseActivity {

    @BindView(R.id.sw_afas_follow_place_order)
    Switch swAfasFollowPlaceOrder;
    @BindView(R.id.tv_afas_follow_place_order_tip)
    TextView tvAfasFollowPlaceOrderTip;
    @BindView(R.id.tv_afas_follow_type)
    TextView tvAfasFollowType;
    @BindView(R.id.tv_afas_follow_type_lots)
    TextView tvAfasFollowTypeLots;
    @BindView(R.id.tv_afas_follow_type_rate)
    TextView tvAfasFollowTypeRate;
    @BindView(R.id.tv_afas_exam)
    TextView tvAfasExam;
    @BindView(R.id.tv_afas_save)
    TextView tvAfasSave;
    @BindView(R.id.wnt_afas_value)
    Wt2NumberTicker wntAfasValue;


    /**
     * Filled by onReadExtras from "fuid" and "frid". A missing key gives 0.
     */
    private int followAccountId = 0;
    private int followRelationId = 0;
    private BaseCloudFollowAccount followAccount;
    private RelationAccount relationAccount;
    /**
     * Holds the server value in display units while loading; during save it holds the chosen
     * slot's value and then that value times 100.
     */
    private double currentValue = 0;
    /**
     * Rate and fixed-lots values keep separate slots, so switching mode on screen restores each
     * one. These defaults apply to the mode not loaded from the server: a relation loaded as RATE
     * with value 80 sets rateValue to 0.8, while fixedValue stays 0.01 until the user switches to
     * lots.
     */
    private double rateValue = 0.5;
    private double fixedValue = 0.01;

    /**
     * Both stay null until the relation arrives, and saveFollowSettings does nothing while either
     * is null.
     */
    private Dic.TRADE_TYPE tradeType;
    private Dic.FR_TYPE frType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_account_setting);
        // The account comes from FollowAccountStore's cache, not the network, and only its mt4id
        // is used, for the title.
        followAccount = FollowAccountStore.instance.getAccount(followAccountId);
        commonHeader.title.setText("" + followAccount.getMt4id());
        loadRelationAccount();
    }

    /**
     * Tapping a mode only changes what is shown and selected; nothing is sent until save.
     */
    @OnClick({R.id.tv_afas_follow_type_rate, R.id.tv_afas_follow_type_lots, R.id.tv_afas_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_afas_follow_type_rate:
                frType = Dic.FR_TYPE.RATE;
                applyFrType(frType);
                break;
            case R.id.tv_afas_follow_type_lots:
                frType = Dic.FR_TYPE.FIX;
                applyFrType(frType);
                break;
            case R.id.tv_afas_save:
                saveFollowSettings();
                break;
        }
    }

    public static Intent createIntent(Context context, int followUserId, int followRelationId) {
        Bundle bundle = new Bundle();
        bundle.putInt("fuid", followUserId);
        bundle.putInt("frid", followRelationId);
        Intent intent = new Intent(context, FollowAccountSettingActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onReadExtras(Bundle savedInstanceState) {
        super.onReadExtras(savedInstanceState);
        // getInt without a default gives 0 for a missing key.
        this.followAccountId = savedInstanceState.getInt("fuid");
        this.followRelationId = savedInstanceState.getInt("frid");
    }

    /**
     * This request is what triggers initView. If it fails, the message is shown and the types stay
     * null, so save does nothing.
     */
    private void loadRelationAccount() {
        showLoading();
        CloudFollowApi.getRelationAccount(UserProfileManager.getInstance().getUserKey(),
                UserProfileManager.getInstance().getUserSecret(),
                "" + followRelationId,
                new ApiObserver<RelationAccount>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(RelationAccount retRelationAccount) {
                        relationAccount = retRelationAccount;
                        initView();
                    }

                    @Override
                    public void onFailure(String msg) {
                        hideLoading();
                        showMessage(msg);
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    private void initView() {

        // Server codes become the two enum values that the switch handling and the save request
        // below rely on.
        tradeType = Dic.TRADE_TYPE.valueOf(relationAccount.getTradeType());
        frType = Dic.FR_TYPE.valueOf(relationAccount.getFrtype());

        // The server value is in hundredths, so 150 becomes 1.5.
        currentValue = relationAccount.getFrtypeValue() / 100.0;


        // Only the loaded mode's slot is seeded; the other keeps its default.
        switch (frType) {
            case RATE:
                rateValue = currentValue;
                break;
            case FIX:
                fixedValue = currentValue;
                break;
        }

        // These run before the listeners below are attached, so setting the switch and ticker here
        // cannot feed back into tradeType or the value slots.
        applyTradeType(tradeType);
        applyFrType(frType);


        // Ticker changes go into the slot of the mode selected at that moment. onValueAdjusting accepts
        // every value unchanged.
        wntAfasValue.setEventListener(new Wt2NumberTicker.TickerListener() {
            @Override
            public void onValueChanged(Wt2NumberTicker instance, double value) {
                switch (frType) {
                    case RATE:
                        rateValue = value;
                        break;
                    case FIX:
                        fixedValue = value;
                        break;
                }
            }

            @Override
            public double onValueAdjusting(Wt2NumberTicker instance, double oldValue, double newValue) {
                return newValue;
            }
        });


        // The switch only updates tradeType, checked meaning FULL and unchecked NO_OPEN; the value
        // is sent on save.
        swAfasFollowPlaceOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tradeType = Dic.TRADE_TYPE.FULL;
                } else {
                    tradeType = Dic.TRADE_TYPE.NO_OPEN;
                }
            }
        });
    }


    /**
     * Resets both buttons to the unselected look, then highlights the chosen one, loads its slot
     * into the ticker and shows its explanation. Text colours change only in the light theme. The
     * parameter hides the field of the same name.
     */
    private void applyFrType(Dic.FR_TYPE frType) {


        if (ThemeUtils.getTheme() == AppDic.THEME.THEME_LIGHT) {
            tvAfasFollowTypeRate.setTextColor(ThemeUtils.getColorByResource(R.color.cloud_frtype_no_select_text));
            tvAfasFollowTypeLots.setTextColor(ThemeUtils.getColorByResource(R.color.cloud_frtype_no_select_text));
        }
        tvAfasFollowTypeRate.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_button_frtype_no_select));
        tvAfasFollowTypeLots.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_button_frtype_no_select));


        switch (frType) {
            case RATE:

                if (ThemeUtils.getTheme() == AppDic.THEME.THEME_LIGHT) {
                    tvAfasFollowTypeRate.setTextColor(ThemeUtils.getColorByResource(R.color.global_orange));
                }
                tvAfasFollowTypeRate.setBackgroundResource(R.drawable.shape_button_frtype_select);
                wntAfasValue.setValue(rateValue);
                tvAfasExam.setText(getText(R.string.fixed_rate_desc));

                break;
            case FIX:
                if (ThemeUtils.getTheme() == AppDic.THEME.THEME_LIGHT) {
                    tvAfasFollowTypeLots.setTextColor(ThemeUtils.getColorByResource(R.color.global_orange));
                }
                tvAfasFollowTypeLots.setBackgroundResource(R.drawable.shape_button_frtype_select);
                wntAfasValue.setValue(fixedValue);
                tvAfasExam.setText(getText(R.string.fixed_lots_desc));
                break;
        }

    }

    private void applyTradeType(Dic.TRADE_TYPE tradeType) {
        switch (tradeType) {
            case FULL:
                swAfasFollowPlaceOrder.setChecked(true);
                break;
            case NO_OPEN:
                swAfasFollowPlaceOrder.setChecked(false);
                break;
        }
    }

    private void saveFollowSettings() {
        // Stops a save tapped before the relation has loaded, including after a failed load.
        if (tradeType == null || frType == null) {
            return;
        }

        String userId = UserProfileManager.getInstance().getUserKey();
        String token = UserProfileManager.getInstance().getUserSecret();


        // Each mode checks its own slot and shows its own message for zero; the single return
        // below then stops the save in either case.
        switch (frType) {
            case RATE:
                currentValue = rateValue;

                if (currentValue == 0) {
                    showMessage(getString(R.string.set_rate_value_dialog_info));
                }

                break;

            case FIX:
                currentValue = fixedValue;
                if (currentValue == 0) {
                    showMessage(getString(R.string.set_lots_value_dialog_info));
                }

                break;
        }

        if (currentValue == 0) {
            return;
        }


        // The value goes back to hundredths and is rounded before sending. For example, 0.29 * 100
        // is 28.999999999999996 in double arithmetic, so a plain cast would send 28 instead of 29.
        currentValue = (currentValue * 100);

        CloudFollowApi.updateFollowSettings(userId,
                token,
                followRelationId + "",
                tradeType.getValue() + "",
                frType.getValue() + "",
                Integer.toString((int) Math.round(currentValue)),
                new ApiObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(Object objString) {
                        onSaveSuccess((String) objString);
                    }

                    public void onSaveSuccess(String s) {
                        // The caller receives result code 1 when the settings were saved.
                        setResult(1);
                        finish();
                    }

                    @Override
                    public void onFailure(String err) {
                        // On failure the screen stays open with the current values.
                        hideLoading();
                        showMessage(err);
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

}
