/*
 * Shows the current account's trade-notification setting as a switch and turns it on or off on the
 * server when the content area is tapped. Turning it off is always sent, while turning it on first
 * needs the trade-notify privilege and shows an upgrade dialog otherwise. The local flag is
 * flipped before the request, and the switch only changes after the server succeeds, when the
 * account is replaced by the copy that TradeAccountManager returns after recording the new setting.
 */
package watt.app.android.activities.trade.setting;

import android.os.Bundle;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrivio.R;

import callback.ApiCallback;

import app.session.TradeAccountManager;

import io.reactivex.disposables.Disposable;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.PrivilegeUtils;
import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.ApiDic;

import app.trade2.TradeNoticeApi;

public class TradeNotifyActivity extends MyBaseActivity {

    ConstraintLayout contentLayout;
    Switch notifySwitch;

    /**
     * Tracks the requested state; it is set when a tap is handled, before the server answers.
     */
    private boolean notifyEnabled;
    TCAccount account;

    /**
     * Shows the upgrade dialog itself when access is missing, so callers only need to stop on
     * false.
     */
    private boolean checkPrivilege(TCAccount account) {
        if (PrivilegeUtils.isTradeNotifyAllowed(account)) {
            return true;
        }
        showServicePayDialog(ApiDic.SERVICE_TYPE.VIP_BASIC.getValue(), ApiDic.SERVICE_SHOULD_PAY.TRADE_NOTIFY.getValue());
        return false;
    }

    private void bindViews() {
        contentLayout = (ConstraintLayout) findViewById(R.id.tn_trade_notify);
        notifySwitch = (Switch) findViewById(R.id.tn_sw_notice);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_trade_notify);
        bindViews();
        header.title.setText(R.string.feature_name_trade_notify);

        account = TradeAccountManager.getInstance().getCurrentAccount();

        //当前交易数据通知是否为开启
        notifyEnabled = account.tc_accountTradeNotificationEnabled();

        notifySwitch.setChecked(notifyEnabled);

        // Taps on the whole content layout toggle the setting; the switch is only updated in code.
        contentLayout.setOnClickListener(view -> {

            if (notifyEnabled) {
                notifyEnabled = false;
                updateNotify(false);
            } else {
                if (checkPrivilege(account)) {
                    notifyEnabled = true;
                    updateNotify(true);
                }
            }
        });

    }

    /**
     * Uses the account's server name, id and MT type for the request; enable is the value being
     * sent.
     */
    private void updateNotify(final boolean enable) {

        showLoading();

        String uid = UserProfileManager.getInstance().getUserKey();
        String ut = UserProfileManager.getInstance().getUserSecret();

        TradeNoticeApi.setTradeNotice(uid, ut, account.tc_accountServerName(), account.tc_accountId(), enable, account.tc_accountMtType(),
                new ApiCallback<Object>() {

                    @Override
                    public void onFailure(String msg) {
                        hideLoading();
                        notifyEnabled = !enable;
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        hideLoading();
                        // Updates the switch only here, so after a failure the switch keeps its
                        // old position.
                        notifySwitch.setChecked(notifyEnabled);

                        // Replaces the stored account so that later requests and checks see the
                        // new notification state.
                        TCAccount switched = TradeAccountManager.getInstance().switchAccount(account.tc_accountServerName(), account.tc_accountId(), enable);
                        if (switched != null) account = switched;
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                });
    }
}
