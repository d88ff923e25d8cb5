/*
 * Lets the user add a trading account for one broker. The screen shows the broker's name, logo and
 * default server, takes an account number and an investor password, and sends them to the
 * cloud-follow service. The launch Intent from newIntent carries the broker code and title, which
 * onReadExtras stores for onCreate to use. The selector screen can replace serverName through
 * onActivityResult. Submitting runs validate, then a confirmation dialog, then
 * createTraderAccount. On success an AccountListChangedEvent is posted and the screen closes.
 */
package watt.app.android.activities.cloudFollow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrivio.R;

import watt.framework.common.util.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import app.image.ImageLoader;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import watt.api.web.cloudfollow.bean.TraderAccount;
import watt.api.web.service.cloudfollow.CloudFollowApi;
import watt.app.android.ApiObserver;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.me.activity.BrokerServerSelectActivity;
import watt.app.android.eventbus.AccountListChangedEvent;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.profile.v4.BrokerDisplayUtils;
import watt.app.android.profile.v4.ServerInfoCache;
import watt.app.android.utils.ThemeUtils;
import watt.framework.common.service.Demo;

/**
 * @Description 添加交易账号
 */
public class CreateTradAccountActivity extends MyBaseActivity {

    @BindView(R.id.et_acta_mt4account)
    EditText etActaMt4account;
    @BindView(R.id.et_acta_investors_pwd)
    EditText etActaInvestorsPwd;
    @BindView(R.id.tv_acta_server_name)
    TextView etActaServerName;
    @BindView(R.id.tvbtn_acta_submit)
    TextView tvbtnActaSubmit;
    @BindView(R.id.iv_acta_show)
    ImageView ivActaShow;
    @BindView(R.id.iv_broker_logo)
    ImageView ivBrokerLogo;
    @BindView(R.id.tv_broker_name)
    TextView tvBrokerName;
    @BindView(R.id.tv_broker_server)
    TextView tvBrokerServer;

    private boolean isPasswordVisible;
    String brokerCode = "";
    String title = "";
    /**
     * Server for the new account. It starts as the broker's default from ServerInfoCache, then
     * takes whatever the selector returns; validate rejects an empty value.
     */
    String serverName = "";


    /**
     * Stops at the first failing check with its own toast, so one tap gives one message. The
     * account text must parse as a non-zero int: "abc", "" or "3000000000" (beyond int range) all
     * leave account at 0 and fail, while "12345" moves on to the password and server checks.
     */
    private boolean validate(String mt4Account, String investorPwdStr, String serverName) {

        int account = 0;
        try {
            account = Integer.parseInt(mt4Account);
        } catch (NumberFormatException e) {
        }

        if (account == 0) {
            showToast(getString(R.string.tip_mt4_account_info));
            return false;
        } else if (StringUtils.isEmpty(investorPwdStr)) {
            showToast(getString(R.string.tip_investors_pwd_info));
            return false;
        } else if (StringUtils.isEmpty(serverName)) {
            showToast(getString(R.string.tip_option_right_server));
            return false;
        }
        return true;
    }

    /**
     * Sends the current user's key and secret, the server and the plain account number. It also
     * sends the value from Demo.PayloadEncoder.encode, built from the user id parsed as a long,
     * the server, the account number and the password. Integer.parseInt cannot fail here because
     * validate already accepted the same text. The loading indicator is hidden in onFailure or
     * onComplete, while onSuccess finishes the screen.
     */
    private void createTraderAccount(final String mt4Account, final String investorPwd, final String serverName) {

        final String authCode = UserProfileManager.getInstance().getUserKey();
        final String secretKey = UserProfileManager.getInstance().getUserSecret();

        showLoading();
        CloudFollowApi.createTraderAccount(authCode, secretKey, serverName, mt4Account, Demo.PayloadEncoder.encode(NumberUtils.toLong(UserProfileManager.getInstance().getCurrentUser().getUserId()), serverName, Integer.parseInt(mt4Account), investorPwd), new ApiObserver<TraderAccount>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(TraderAccount account) {
                AccountListChangedEvent accountListChangedEvent = new AccountListChangedEvent();
                // FollowAccountProfitManageActivity.updateAccount subscribes to this event and
                // reloads its account tabs.
                EventBus.getDefault().post(accountListChangedEvent);
                hideSoftInputWindow(etActaInvestorsPwd);
                finish();
            }

            @Override
            public void onFailure(String errmsg) {
                hideLoading();
                CreateTradAccountActivity.this.showToast(errmsg);
            }


            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * Reads the server picked in BrokerServerSelectActivity from any returned Intent, whatever its
     * request or result code. serverName takes the value even when it is empty, but the two labels
     * are only refreshed for a non-empty name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        serverName = data.getStringExtra("server_name");
        if (StringUtils.isNotEmpty(serverName)) {
            etActaServerName.setText(serverName);
            tvBrokerServer.setText(serverName);
        }
    }

    @Override
    protected void onReadExtras(Bundle savedInstanceState) {
        super.onReadExtras(savedInstanceState);
        brokerCode = savedInstanceState.getString("broker_code");
        title = savedInstanceState.getString("title");
    }

    /**
     * An empty default server shows the global placeholder in the broker card and leaves the
     * server label blank. An empty title also shows the placeholder as the broker name. The logo
     * URL depends on both the server name and the broker code.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_trad_account);
        commonHeader.title.setText(getText(R.string.add_trader_account_title));

        // 券商服务器
        serverName = ServerInfoCache.getInstance().getDefaultServerName(brokerCode);
        tvBrokerServer.setText(StringUtils.isEmpty(serverName)? getString(R.string.string_global_placeholder) : serverName);
        etActaServerName.setText(StringUtils.isEmpty(serverName) ? "" : serverName);

        // 券商LOGO
        ImageLoader.load(this.context, ivBrokerLogo, BrokerDisplayUtils.getIconUrl(serverName, brokerCode), ThemeUtils.getDrawableByResource(R.drawable.icon_default));

        // 券商名称
        tvBrokerName.setText(title.isEmpty() ? getString(R.string.string_global_placeholder) : title);
    }

    /**
     * Submit reads both fields at tap time and asks for confirmation only after validate passes.
     * Cancel does nothing, and confirm calls createTraderAccount. The server image opens the
     * selector with request code 1, passing the broker code and the current server.
     */
    @OnClick({R.id.tvbtn_acta_submit, R.id.iv_acta_show, R.id.iv_acta_server_name})
    public void onViewClicked(View view) {


        switch (view.getId()) {
            case R.id.tvbtn_acta_submit://提交

                String mt4Account = etActaMt4account.getText().toString();
                String investorPwd = etActaInvestorsPwd.getText().toString();

                if (validate(mt4Account, investorPwd, serverName)) {
                    showConfirmDialog("", getString(R.string.add_follower_trader_warn_info_dialog), getString(R.string.cancel),
                            getString(R.string.confirm), () -> {}, () -> createTraderAccount(mt4Account, investorPwd, serverName));
                }

                break;

            case R.id.iv_acta_server_name://点击跳服务器选择

                Intent serverSelector = BrokerServerSelectActivity.newIntent(context, brokerCode, serverName, 1);
                startForResult(serverSelector, 1);
                break;

            case R.id.iv_acta_show: //investor's password show or hide
                // Swaps between masked and plain display; icon_login_eyes marks the visible state.
                if (isPasswordVisible) {
                    isPasswordVisible = false;
                    etActaInvestorsPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivActaShow.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.icon_login_eye));
                } else {
                    isPasswordVisible = true;
                    etActaInvestorsPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivActaShow.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.icon_login_eyes));
                }
                // Puts the cursor back at the end after the transformation change, so typing
                // continues after the last character.
                etActaInvestorsPwd.setSelection(etActaInvestorsPwd.getText().length());
                break;
        }
    }


    /**
     * broker_code and title must match the keys read in onReadExtras.
     */
    public static Intent newIntent(Context context, String title, String brokerCode) {
        Bundle args = new Bundle();
        args.putString("broker_code", brokerCode);
        args.putString("title", title);
        Intent intent = new Intent(context, CreateTradAccountActivity.class);
        intent.putExtras(args);
        return intent;
    }

}
