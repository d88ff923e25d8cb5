/*
 * Lets the user enter a new password for a saved trading account and checks it by logging in with
 * it. The account arrives serialized through onReadExtras, and initView fills the broker header
 * from it. The login button runs onViewClicked, which validates the text and calls updatePassword.
 * That method writes the password into the shared tradeAccount and logs in through TCLoginHelper.
 * On success refreshUserList re-fetches the account list and the screen closes; on failure the
 * server's code becomes a message.
 */
package watt.app.android.activities.me.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrivio.R;

import app.image.ImageLoader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import watt.framework.common.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import app.session.UserLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.bean.MT4Account;
import watt.app.android.bean.MT5Account;
import watt.app.android.eventbus.Mt4UsersUpdatedEvent;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.profile.v4.BrokerDisplayUtils;
import watt.app.android.tradeSdk.common.pftc.TCClient;
import watt.app.android.tradeSdk.common.pftc.LoginResultCallback;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.account.bean.MT4Info;
import watt.app.android.utils.ThemeUtils;

public class UpDateMT4PwdActivity extends MyBaseActivity {

    @BindView(R.id.aum_iv_icon)
    ImageView aumIvIcon;
    @BindView(R.id.aum_tv_broker_cn_name)
    TextView aumTvBrokerCnName;
    @BindView(R.id.aum_tv_broker_en_name)
    TextView aumTvBrokerEnName;
    @BindView(R.id.aum_tv_account)
    TextView aumTvAccount;
    @BindView(R.id.aum_tv_server)
    TextView aumTvServer;
    @BindView(R.id.aum_et_psw)
    EditText aumEtPsw;
    @BindView(R.id.aum_et_psw_eye)
    ImageView aumEtPswEye;
    @BindView(R.id.aum_b_login)
    Button aumBLogin;
    /**
     * False until the first tap on the eye icon; each tap flips it and swaps the field's
     * transformation and icon together.
     */
    private boolean passwordVisible;
    /**
     * Set only by onReadExtras; updatePassword writes the new password into this same object, and
     * refreshUserList then reads its broker, server, id and type.
     */
    TCAccount tradeAccount = null;

    /**
     * Does nothing, not even show the loading state, unless a session is logged in, a current user
     * exists and an account was read from the extras.
     */
    private void updatePassword(final String password) {
        if (UserLoginHelper.isLoggedIn() && UserProfileManager.getInstance().getCurrentUser()!=null && tradeAccount != null) {
            showLoading();
            // Any account that is not an MT4Account is handled as an MT5Account.
            if (tradeAccount instanceof MT4Account) {
                ((MT4Account) tradeAccount).setPassword(password);
            } else {
                ((MT5Account) tradeAccount).setPassword(password);
            }
            // A password login (not the account's DC token), so the gateway checks the new password.
            TCLoginHelper.loginWithFlags(tradeAccount, true, false, new LoginResultCallback() {
                @Override
                public void onResult(TCClient client, boolean success, String message, String retMessage) {
                    // The refresh is only started here; finish runs right after it, without
                    // waiting for the refresh's answer.
                    if (success) {
                        refreshUserList(password);
                        finish();
                    } else {
                        hideLoading();
                        // Map the server's return code to a user-facing message
                        String retCode = message.toUpperCase();
                        // 65535 marks an unmatched code. Each hash case also compares the full
                        // string, so a different code with the same hash stays at 65535.
                        char codeIndex = 65535;
                        switch (retCode.hashCode()) {
                            case -376415124:
                                if (retCode.equals("RET_ACCOUNT_DISABLED")) {
                                    codeIndex = 1;
                                    break;
                                }
                                break;
                            case 1450147256:
                                if (retCode.equals("RET_BAD_ACCOUNT_INFO")) {
                                    codeIndex = 0;
                                    break;
                                }
                                break;
                            case 2134332586:
                                if (retCode.equals("RET_ERROR")) {
                                    codeIndex = 3;
                                    break;
                                }
                                break;
                        }
                        // Only indices 0 and 1 have their own text. RET_ERROR sets 3, which, like
                        // 65535, falls to default and shows ret_no_connect. Example: message
                        // "ret_bad_account_info" uppercases to RET_BAD_ACCOUNT_INFO, gives index 0
                        // and shows the bad-account text.
                        switch (codeIndex) {
                            case 0:
                                showMessage(getString(R.string.ret_bad_account_info));
                                break;
                            case 1:
                                showMessage(getString(R.string.ret_account_disabled));
                                break;
                            default:
                                showMessage(getString(R.string.ret_no_connect));
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Re-reads the account list with the new password; group name and currency come from
     * TCLoginHelper, read after the login has succeeded.
     */
    private void refreshUserList(String password) {
        // false: the answer comes on the main thread (as for the broker login's sync), since the
        // event it posts reaches screens that redraw.
        UserLoginHelper.requestRemoteData(false,
                tradeAccount.tc_accountBrokerCode(),
                tradeAccount.tc_accountServerName(),
                tradeAccount.tc_accountId(),
                password,
                tradeAccount.tc_accountMtType(),
                TCLoginHelper.getAccountInfo().getGroupName(),
                TCLoginHelper.getCurrency(),
                new Observer<WebApiResult<List<MT4Info>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // Replaces the stored list with the server's result and posts
                    // Mt4UsersUpdatedEvent so subscribed screens can reload. Errors are ignored,
                    // so a failed refresh leaves the old list in place.
                    @Override
                    public void onNext(WebApiResult<List<MT4Info>> result) {
                        UserProfileManager.getInstance().setMt4List(result.result);
                        EventBus.getDefault().post(new Mt4UsersUpdatedEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Fills the header only when an account is present. An id of 0 leaves the layout's own text,
     * and a null server shows as empty. The same broker display name goes into both name views,
     * and the icon falls back to icon_default.
     */
    private void initView() {
        if (tradeAccount != null) {
            if (tradeAccount.tc_accountId() != 0) {
                aumTvAccount.setText(tradeAccount.tc_accountId() + "");
            }
            String server = tradeAccount.tc_accountServerName();
            String logo = BrokerDisplayUtils.getIconUrl(server, tradeAccount.tc_accountBrokerCode());
            String company = BrokerDisplayUtils.getDisplayName(server, tradeAccount.tc_accountBrokerCode());
            aumTvServer.setText(server == null ? "" : server);
            ImageLoader.load(context, aumIvIcon, logo, 6, ThemeUtils.getDrawableByResource(R.drawable.icon_default));
            aumTvBrokerCnName.setText(company);
            aumTvBrokerEnName.setText(company);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_mt4pwd);
        commonHeader.title.setText(getString(R.string.update_mt4pwd));
        // initView needs tradeAccount, which only onReadExtras sets here; if it is still null the
        // header stays empty.
        initView();
    }

    @OnClick({R.id.aum_et_psw_eye, R.id.aum_b_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aum_b_login:
                String pwd = aumEtPsw.getText().toString();
                // A password is sent only if StringUtils accepts it and it has at most 20
                // characters. For example, a 21-character password that passes the check still
                // gets the tip message.
                if (StringUtils.isValidPassword(pwd) && (pwd.length() <= 20))
                    updatePassword(pwd);
                else
                    showMessage(getString(R.string.tip_right_pwd));
                break;
            case R.id.aum_et_psw_eye:
                // Visible means plain text with icon_login_eyes; hidden means masked text with
                // icon_login_eye.
                if (passwordVisible) {
                    passwordVisible = false;
                    aumEtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    aumEtPswEye.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_eye));
                } else {
                    passwordVisible = true;
                    aumEtPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    aumEtPswEye.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_eyes));
                }
                // Puts the caret back at the end after the transformation is swapped, so typing
                // continues after the last character.
                aumEtPsw.setSelection(aumEtPsw.getText().length());
                break;
        }
    }

    @Override
    protected void onReadExtras(Bundle savedInstanceState) {
        super.onReadExtras(savedInstanceState);
        // Reads the account under the key "tradeAccount". If the key is absent this yields null:
        // the header stays empty and no login is ever sent.
        this.tradeAccount = (TCAccount) savedInstanceState.getSerializable("tradeAccount");

    }
}
