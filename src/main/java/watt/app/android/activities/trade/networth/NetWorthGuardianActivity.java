/*
 * Screen for the equity guard of the current trading account. It shows the reserved and target
 * amounts, the notice and close-order switches and the guard status, and lets the user start or
 * stop the guard. netWorth holds the latest settings, and guardActive mirrors the status last
 * drawn by updateStatusView; while it is true, every settings change is refused with a message.
 * Fetched records are wrapped in a NetWorthEvent and passed to c_2.d().m. onNetWorthConfigChange,
 * which takes such an event, stores the record and redraws the screen. Starting the guard shows
 * OPENING at once and then polls the server until the status leaves OPENING.
 */
package watt.app.android.activities.trade.networth;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import callback.ApiCallback;

import app.session.TradeAccountManager;

import com.pelrivio.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.apache.commons.lang3.StringUtils;

import app.autotrade.NetWorthEvent;

import app.api.trade.NetWorthApi;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.PrivilegeUtils;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.cloud.bean.NetWorth;

public class NetWorthGuardianActivity extends MyBaseActivity {
    LinearLayout closeOrderLayout;
    TextView guardStatusView;
    TextView historyView;
    ImageView guardIcon;
    TextView targetAmountView;
    Switch noticeSwitch;
    Switch closeOrderSwitch;
    TextView reservedAmountView;
    LinearLayout noticeLayout;

    private TCAccount account;
    private UserProfileManager userProfile;

    /**
     * Starts as an empty record that loadAccount fills with only the account id and server name.
     * It is later replaced by updateGuardSettings results and by NetWorthEvent records. Its
     * slValue and tpValue are sent unchanged with every settings update, and the whole record is
     * handed to the amount-edit screens.
     */
    private NetWorth netWorth = new NetWorth();  // 监控设置...
    /**
     * True for OPEN and OPENING, false for TRIGGER and CLOSE. Only updateStatusView sets it, and
     * it decides whether the title-bar action starts or stops the guard.
     */
    private boolean guardActive = false;  // 是否开启了监控

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_net_worth_guardian);

        bindViews();

        header.title.setText(getText(R.string.feature_name_equity_guard));
        // The title-bar action offers opening until a status is drawn by updateStatusView.
        header.editText.setText(getText(R.string.guard_operational_open));
        header.editText.setVisibility(View.VISIBLE);

        // loadAccount sets the userProfile and account fields that the click handlers and network
        // calls below read.
        loadAccount();
        setupClickListeners();
    }

    private void setupClickListeners() {
        closeOrderLayout.setOnClickListener(v -> {
            if (guardActive) {
                showMessage(getString(R.string.guard_set_networth_dialog_info));
            } else {
                // A close-order tap requests the inverted close flag and keeps the current notice
                // flag. For example, isClose false and isNotice true sends isNotice true and
                // isClose true. The switch changes only when the server's result is drawn, not
                // locally.
                updateGuardSettings(netWorth.isIsNotice(), !netWorth.isIsClose());  // 联网更新设置
            }
        });
        noticeLayout.setOnClickListener(v -> {
            if (guardActive) {
                showMessage(getString(R.string.guard_set_networth_dialog_info));
            } else {
                // The mirror of the close-order tap: the notice flag is inverted and the close
                // flag is kept as it is.
                updateGuardSettings(!netWorth.isIsNotice(), netWorth.isIsClose());  // 联网更新设置
            }
        });
        // 开启/关闭监控
        header.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guardActive) {  // 关闭监控
                    closeGuardian();
                } else {  // 开启监控
                    openGuardian();
                }
            }
        });
        historyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(GuardHistoryActivity.class);
            }
        });
        // The reserved-amount editor receives the current netWorth record and can only be opened
        // while the guard is not active.
        findViewById(R.id.cl_reserved_amout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guardActive) {
                    showMessage(getString(R.string.guard_set_networth_dialog_info));
                } else {
                    startIntent(SetReservedAmoutActivity.createIntent(activityContext, netWorth));
                }
            }
        });
        // The target-amount editor follows the same rule, receiving the current record and refused
        // while the guard is active.
        findViewById(R.id.cl_target_amout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guardActive) {
                    showMessage(getString(R.string.guard_set_networth_dialog_info));
                } else {
                    startIntent(SetTargetAmoutActivity.createIntent(activityContext, netWorth));
                }
            }
        });
    }

    private void bindViews() {
        targetAmountView = findViewById(R.id.tv_target_amout_value);
        noticeSwitch = findViewById(R.id.sw_notice);
        closeOrderSwitch = findViewById(R.id.sw_close_order);
        reservedAmountView = findViewById(R.id.tv_reserved_amout_value);
        noticeLayout = findViewById(R.id.ll_sw_notice);
        closeOrderLayout = findViewById(R.id.ll_sw_close_order);
        historyView = findViewById(R.id.tv_guard_history);
        guardIcon = findViewById(R.id.iv_guard);
        guardStatusView = findViewById(R.id.tv_guard_status);
    }

    private void loadAccount() {
        userProfile = UserProfileManager.getInstance();
        account = TradeAccountManager.getInstance().getCurrentAccount();  // 登陆信息
        // With no current account, no fetch runs and netWorth stays empty. updateGuardSettings and
        // openGuardian then return early because account is null.
        if (account != null) {
            netWorth.setMt4id(account.tc_accountId());  // 登陆账号Id
            netWorth.setServerName(account.tc_accountServerName());  //服务器名称

            loadNetWorth();  // 联网刷新当前数据
        }
    }

    private void pollGuardStatus() {
        // Polling fetches the current record repeatedly. The loading indicator started by
        // openGuardian is dismissed only when a fetch fails, returns no record or the status
        // becomes CLOSE, OPEN or TRIGGER.
        NetWorthApi.fetchNetWorth(userProfile.getUserKey(), userProfile.getUserSecret(), account.tc_accountServerName(), account.tc_accountId(), account.tc_accountMtType(), new ApiCallback() {
            @Override
            public void onFailure(String msg) {
                dismissLoading();
                showMessage(msg);
            }

            @Override
            public void onSuccess(Object netWorth) {
                handleNetWorth((NetWorth) netWorth);
            }

            void handleNetWorth(NetWorth netWorth) {
                // A null record ends polling here and dismisses the loading indicator.
                if (netWorth == null) {
                    // skip
                    dismissLoading();
                    return;
                }

                // The integer status is mapped through AppDic.NETWORTH_GUARDIAN_STATUS.valueOf,
                // and each of the four states is handled below.
                AppDic.NETWORTH_GUARDIAN_STATUS status = AppDic.NETWORTH_GUARDIAN_STATUS.valueOf(netWorth.getStatus());
                switch (status) {
                    case OPENING: {
                        // still busy
                        try {
                            // Schedules the next fetch 2 × 1000 ms later without blocking. Each
                            // OPENING response schedules exactly one more request, so polls run
                            // about every two seconds plus the request time.
                            guardStatusView.postDelayed(() -> pollGuardStatus(), 2 * 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case CLOSE: {
                        dismissLoading();
                        // For CLOSE, a non-blank remark from the server is shown to the user
                        // before the record is passed on.
                        if (StringUtils.isNotBlank(netWorth.getRemark())) {
                            showMessage(netWorth.getRemark());
                        }

                        EventBus.getDefault().post(new NetWorthEvent(netWorth));
                        break;
                    }
                    case OPEN:
                    case TRIGGER: {
                        dismissLoading();
                        EventBus.getDefault().post(new NetWorthEvent(netWorth));
                        break;
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void loadNetWorth() {
        showLoading();
        // Loading is shown before the request and dismissed on failure or in onComplete. A
        // non-null record is passed on as a NetWorthEvent rather than drawn here.
        NetWorthApi.fetchNetWorth(userProfile.getUserKey(), userProfile.getUserSecret(), account.tc_accountServerName(), account.tc_accountId(), account.tc_accountMtType(), new ApiCallback() {
            @Override
            public void onFailure(String msg) {
                dismissLoading();
                showMessage(msg);
            }

            @Override
            public void onSuccess(Object netWorth) {
                handleNetWorth((NetWorth) netWorth);
            }

            void handleNetWorth(NetWorth netWorth) {
                if (netWorth == null) {
                    return;
                }

                EventBus.getDefault().post(new NetWorthEvent(netWorth));  // 通知刷新界面
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onComplete() {
                dismissLoading();
            }
        });
    }

    private void updateGuardSettings(boolean isNotice, boolean isClose) {
        // Taps made before loadAccount has set both fields are silently ignored.
        if (account == null || userProfile == null) {
            return;
        }

        showLoading();
        // The current slValue and tpValue go out unchanged alongside the two new flags, so a
        // switch change keeps the stored amounts.
        NetWorthApi.updateSettings(userProfile.getUserKey(), userProfile.getUserSecret(), account.tc_accountServerName(), account.tc_accountId(), netWorth.getSlValue(), netWorth.getTpValue(), isNotice, isClose, account.tc_accountMtType(), new ApiCallback() {

            @Override
            public void onSuccess(Object data) {
                handleNetWorth((NetWorth) data);
            }

            void handleNetWorth(NetWorth netWorth) {
                dismissLoading();

                if (netWorth == null) {
                    return;
                }

                // The returned record replaces netWorth and is drawn directly; this path creates
                // no NetWorthEvent.
                NetWorthGuardianActivity.this.netWorth = netWorth;
                showNetWorth(netWorth);
            }

            @Override
            public void onFailure(String msg) {
                dismissLoading();
                showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void openGuardian() {
        if (account == null) {
            return;
        }

        // Accounts that PrivilegeUtils.isVipAccount rejects get a payment dialog for the CLOUND_NV
        // service, carrying the EQUITY_GUARD pay value, and no start request is sent.
        if (!PrivilegeUtils.isVipAccount(account)) {
            // not vip
            ApiDic.SERVICE_TYPE cloundNv = ApiDic.SERVICE_TYPE.CLOUND_NV;
            showPaymentDialog(getString(cloundNv.getNameResId()), getString(R.string.service_vip_pro), ApiDic.SERVICE_SHOULD_PAY.EQUITY_GUARD.getValue(), cloundNv.getValue());
            return;
        }

        showLoadingDialog();

        NetWorthApi.startGuardian(userProfile.getUserKey(), userProfile.getUserSecret(), account.tc_accountServerName(), account.tc_accountId(), account.tc_accountMtType(), new Observer<WebApiResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(WebApiResult t) {
                handleResult(t);
            }
            void handleResult(WebApiResult result) {
                // On success the screen switches to OPENING at once, which also sets guardActive,
                // and the loading dialog stays up while polling runs. On failure the server's
                // message is shown.
                if (result.isSuccess()) {
                    updateStatusView(AppDic.NETWORTH_GUARDIAN_STATUS.OPENING.getValue());  // 显示正在开启
                    pollGuardStatus();  // 轮询监听状态变更
                } else {
                    dismissLoading();
                    showMessage(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport error only dismisses loading and logs the exception; no message
                // reaches the user.
                dismissLoading();
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });


    }

    private void closeGuardian() {
        showLoadingDialog();

        NetWorthApi.stopGuardian(userProfile.getUserKey(), userProfile.getUserSecret(), account.tc_accountServerName(), account.tc_accountId(), account.tc_accountMtType(), new Observer<WebApiResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            // The stop result itself is not examined. Whatever its outcome, the current record is
            // fetched again and passed on, so the screen follows the server's state.
            void handleResult(WebApiResult result) {
                NetWorthApi.fetchNetWorth(userProfile.getUserKey(), userProfile.getUserSecret(), account.tc_accountServerName(), account.tc_accountId(), account.tc_accountMtType(), new ApiCallback() {
                    @Override
                    public void onFailure(String msg) {
                        dismissLoading();
                        showMessage(msg);
                    }

                    @Override
                    public void onSuccess(Object netWorth) {
                        handleNetWorth((NetWorth) netWorth);
                    }

                    void handleNetWorth(NetWorth netWorth) {
                        if (netWorth == null) {
                            return;
                        }

                        EventBus.getDefault().post(new NetWorthEvent(netWorth));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
            }

            @Override
            public void onNext(WebApiResult result) {
                handleResult(result);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Subscribe
    public void onNetWorthConfigChange(NetWorthEvent event) {
        // Replacing netWorth here means later taps and settings updates use the values carried by
        // the event.
        netWorth = event.getNetWorth();
        showNetWorth(event.getNetWorth());
    }

    private void updateStatusView(int guardStatus) {
        // OPENING shows the closed icon and neutral text colour but offers the close action.
        // Because guardActive is true, stopping is allowed and editing is blocked.
        AppDic.NETWORTH_GUARDIAN_STATUS status = AppDic.NETWORTH_GUARDIAN_STATUS.valueOf(guardStatus);
        switch (status) {
            case OPEN: {
                header.editText.setText(getText(R.string.guard_operational_close));
                guardIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.icon_guard_open));
                guardStatusView.setText(getText(R.string.guard_open));
                guardStatusView.setTextColor(ThemeUtils.getColorByResource(R.color.global_guard_open));

                guardActive = true;
                break;
            }
            // TRIGGER offers the open action again and sets guardActive to false, so the settings
            // can be edited once more.
            case TRIGGER: {
                header.editText.setText(getText(R.string.guard_operational_open));
                guardIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.icon_guard_tigger));
                guardStatusView.setText(getText(R.string.guard_tigger));
                guardStatusView.setTextColor(ThemeUtils.getColorByResource(R.color.global_guard_tigger));

                guardActive = false;
                break;
            }
            case OPENING: {
                guardActive = true;

                header.editText.setText(getText(R.string.guard_operational_close));
                guardIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.icon_guard_close));
                guardStatusView.setText(getText(R.string.guard_opening));
                guardStatusView.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
                break;
            }
            case CLOSE: {
                header.editText.setText(getText(R.string.guard_operational_open));
                guardIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.icon_guard_close));
                guardStatusView.setText(getText(R.string.guard_close));
                guardStatusView.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));

                guardActive = false;
                break;
            }
        }
    }

    private void showNetWorth(NetWorth netWorth) {
        if (netWorth == null) {
            return;
        }

        // Amounts of zero or less display trade_g_not_set. Positive amounts are formatted by
        // NumberFormatUtils to two decimal places, for example 1500 as 1500.00 in the current
        // locale's form.
        String reservedAmout = (netWorth.getSlValue() > 0) ? NumberFormatUtils.format(netWorth.getSlValue(), 2) : getString(R.string.trade_g_not_set);
        reservedAmountView.setText(reservedAmout);

        String targetAmout = (netWorth.getTpValue() > 0) ? NumberFormatUtils.format(netWorth.getTpValue(), 2) : getString(R.string.trade_g_not_set);
        targetAmountView.setText(targetAmout);

        closeOrderSwitch.setChecked(netWorth.isIsClose());
        noticeSwitch.setChecked(netWorth.isIsNotice());

        // The status is drawn last, so guardActive always matches the record just displayed.
        updateStatusView(netWorth.getStatus());
    }
}
