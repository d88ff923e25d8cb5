/*
 * Changes the trading or investor password of one cloud-follow account, chosen by the fuid extra.
 * onCreate loads the account from FollowAccountStore, and initView fills the MT4 id and server
 * name and picks the password label. Submitting encodes the typed password together with the user
 * id, server name and MT4 id, then sends it with updatePassword. On success the screen posts
 * AccountListChangedEvent and closes. The eye icon switches the password field between masked and
 * plain text.
 */
package watt.app.android.activities.cloudFollow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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

import org.greenrobot.eventbus.EventBus;

import watt.api.web.cloudfollow.bean.BaseCloudFollowAccount;
import watt.api.web.service.cloudfollow.CloudFollowApi;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.cache.FollowAccountStore;
import watt.app.android.ApiObserver;
import watt.app.android.eventbus.AccountListChangedEvent;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.utils.ThemeUtils;
import watt.framework.common.service.Demo;

/**
 *    修改交易或投资者密码
 */

public class ChangePasswordActivity extends MyBaseActivity {
    @BindView(R.id.tv_acfamp_mt4account_tip)
    TextView tvAcfampMt4accountTip;
    @BindView(R.id.tv_acfamp_server_name_tip)
    TextView tvAcfampServerNameTip;
    @BindView(R.id.tv_acfamp_mt4account)
    EditText tvAcfampMt4account;
    @BindView(R.id.tv_acfamp_server_name)
    EditText tvAcfampServerName;
    @BindView(R.id.et_acfamp_trade_pwd)
    EditText etAcfampTradePwd;
    @BindView(R.id.tbtn_acfamp_submit)
    TextView tbtnAcfampSubmit;
    @BindView(R.id.et_acfamp_trade_pwd_tip)
    TextView etAcfampTradePwdTip;
    @BindView(R.id.iv_acfamp_show)
    ImageView ivAcfampShow;

    /**
     * Taken from FollowAccountStore in onCreate. initView and submitPassword both read it.
     */
    private BaseCloudFollowAccount account;
    /**
     * Set from the "fuid" extra in onReadExtras; stays 0 if the extra is absent.
     */
    private int fuid = 0;
    private boolean passwordVisible;  //密码可见

    /**
     * Reads fuid, so it must run after onReadExtras has set it. initView and submitPassword then
     * dereference whatever the store returned.
     */
    private void loadAccount() {
        account = FollowAccountStore.instance.getAccount(fuid);
    }

    private void submitPassword() {
        String tradePwd = etAcfampTradePwd.getText().toString();//交易密码
        // Returns without a message or a request when either the typed password or the account's
        // server name is empty.
        if (!StringUtils.isNotEmpty(tradePwd) || !StringUtils.isNotEmpty(account.getServerName()))
            return;
        showLoading();
        String token = UserProfileManager.getInstance().getUserSecret();
        String key = UserProfileManager.getInstance().getUserKey();

        //加密
        String encryptedPassword = Demo.PayloadEncoder.encode(NumberUtils.toLong(UserProfileManager.getInstance().getCurrentUser().getUserId()), account.getServerName(), account.getMt4id(), tradePwd);
        // fuid goes out as a decimal string through concatenation, so 15 is sent as "15". The MT4
        // id is converted with String.valueOf.
        CloudFollowApi.updatePassword(token, key, fuid+"", String.valueOf(account.getMt4id()), account.getServerName(), encryptedPassword, new ApiObserver() {
            @Override
            public void onSuccess(Object result) {
                // The observer is raw, so the result arrives as Object and is cast to String.
                // onPasswordChanged then ignores it.
                onPasswordChanged((String) result);
            }

            public void onPasswordChanged(String obj) {
                AccountListChangedEvent event = new AccountListChangedEvent();
                // CloudFollowActivity subscribes to this event in updateAccount and reloads its
                // account lists.
                EventBus.getDefault().post(event);
                // hideLoading is not called here; it happens in onComplete.
                finish();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onError(String error) {
                hideLoading();
                showMessage(error);
            }
        });
    }

    /**
     * 获取页面intent对象
     *
     * @return Intent
     */
    public static Intent createIntent(Context context, int fuid) {
        Bundle bundle = new Bundle();
        bundle.putInt("fuid", fuid);
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    private void initView() {
        tvAcfampMt4account.setText(account.getMt4id() + "");
        tvAcfampServerName.setText(!account.getServerName().isEmpty() ? account.getServerName() : "");

        commonHeader.title.setText(R.string.update_pwd);

        // The label reads as investor password or trade password, depending on how the store
        // classifies this fuid.
        if (FollowAccountStore.instance.isInvestorAccount(fuid)) {
            etAcfampTradePwdTip.setText(R.string.investors_pwd);
        } else {
            etAcfampTradePwdTip.setText(R.string.trade_pwd);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_follow_account_modify_pwd);
        loadAccount();
        initView();
    }

    @OnClick({R.id.tbtn_acfamp_submit, R.id.iv_acfamp_show})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tbtn_acfamp_submit:
                submitPassword();
                break;
            case R.id.iv_acfamp_show:
                // passwordVisible tracks which transformation is applied.
                // PasswordTransformationMethod masks the text, and HideReturnsTransformationMethod
                // shows it plainly. The icon swaps to match.
                if (passwordVisible) {
                    passwordVisible = false;
                    etAcfampTradePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivAcfampShow.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.icon_login_eye));
                } else {
                    passwordVisible = true;
                    etAcfampTradePwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivAcfampShow.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.icon_login_eyes));
                }
                // Changing the transformation method can move the cursor, so this puts it back
                // after the last character.
                Editable editable = etAcfampTradePwd.getText();
                etAcfampTradePwd.setSelection(editable.length());
                break;
        }
    }

    @Override
    protected void onReadExtras(Bundle args) {
        super.onReadExtras(args);
        // Bundle.getInt returns 0 when "fuid" is missing.
        this.fuid = args.getInt("fuid");
    }
}
