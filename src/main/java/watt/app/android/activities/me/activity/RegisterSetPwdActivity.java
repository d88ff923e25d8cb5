/*
 * Second registration step: collects a password, checks its length, asks the server to send a
 * verification code to the phone number or e-mail address passed in by the earlier screen, and on
 * success opens RegisterVerifySMSCodeActivity with the account name, password and nickname.
 * submitRegistration picks the flow from the "user_name_type" extra, and the nickname comes from
 * onReadExtras. Each network call shows a loading indicator that both the success and the failure
 * callbacks hide again.
 */
package watt.app.android.activities.me.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;

import watt.api.web.email.api.EmailCodeApi;
import watt.api.web.phone.api.PhoneCodeApi;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.PwdWidget;
import watt.app.android.bean.AppDic;
import watt.app.android.ApiObserver;
import watt.app.android.utils.AnalyticsUtils;

public class RegisterSetPwdActivity extends MyBaseActivity {
    @BindView(R.id.user_reg_pw)
    PwdWidget pwdWidget;

    /**
     * Read from the "P_NICKNAME" key in onReadExtras and passed on unchanged to the verify screen.
     */
    String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_set_pwd);
        commonHeader.setTitle("");

        AnalyticsUtils.reportEvent("REGISTER_PROGRESS_02");
    }

    @Override
    protected void onReadExtras(Bundle bundle) {
        super.onReadExtras(bundle);
        nickname = bundle.getString("P_NICKNAME");
    }

    @OnClick(R.id.user_reg_pwd_btn_next)
    public void onViewClicked(View v) {
        if (v.getId() == R.id.user_reg_pwd_btn_next) {
            submitRegistration();
        }
    }

    private void submitRegistration() {
        // The type arrives as an int, and a missing extra counts as phone. valueOf maps it back to
        // the enum, and any value other than PHONE falls to the e-mail branch.
        int intUserName = getIntent().getIntExtra("user_name_type", AppDic.USER_NAME_TYPE.PHONE.getValue());
        AppDic.USER_NAME_TYPE enumUserName = AppDic.USER_NAME_TYPE.valueOf(intUserName);
        if (enumUserName == AppDic.USER_NAME_TYPE.PHONE) {
            registerByPhone();
        } else {
            registerByEmail();
        }
    }

    private void registerByEmail() {
        String email = getIntent().getStringExtra("P_USER_EMAIL");
        String pwd = pwdWidget.pwdInput.getText().toString();

        // Length is counted in characters, 6 to 20 inclusive. A 5-character password shows the
        // warning and stops before any request, while a 20-character one passes.
        if ((pwd.length() < 6) || (pwd.length() > 20)) {
            showWarning(getString(R.string.password_error));
            return;
        }

        showLoading();

        // The address and the typed password are captured by the callback and forwarded to the
        // verify screen only when the server reports the code as sent.
        EmailCodeApi.sendCode(email, new ApiObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is kept in the disposables collection held by the base class,
                // along with the activity's other requests.
                disposables.add(d);
            }

            @Override
            public void onSuccess(Boolean succ) {
                hideLoading();
                // A false result means the request completed but no code was sent, so the user
                // stays on this screen and can tap next again.
                if (succ) {
                    showToast(getString(R.string.tip_code_sent));
                    launch(RegisterVerifySMSCodeActivity.createEmailIntent(context, email, pwd, nickname));
                } else {
                    showToast(getString(R.string.ERROR_SEND_SMS));
                }
            }

            @Override
            public void onFailure(String s) {
                hideLoading();
                showToast(s);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void registerByPhone() {
        // The phone flow needs both the ITU dialling code and the number. Both go to PhoneCodeApi
        // and are then forwarded unchanged.
        String ituCode = getIntent().getStringExtra("itu_code");
        String userName = getIntent().getStringExtra("user_name");
        String pwd = pwdWidget.pwdInput.getText().toString();

        if ((pwd.length() < 6) || (pwd.length() > 20)) {
            showWarning(getString(R.string.password_error));
            return;
        }

        showLoading();
        PhoneCodeApi.sendCode(ituCode, userName, new ApiObserver<Boolean>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                hideLoading();
                if (!aBoolean) {
                    showToast(getString(R.string.ERROR_SEND_SMS));
                    return;
                }

                showToast(getString(R.string.tip_code_sent));
                // createPhoneIntent stores ituCode under "itu_code", and the presence of that key
                // is how the next screen tells this flow from the e-mail one.
                launch(RegisterVerifySMSCodeActivity.createPhoneIntent(context, ituCode, userName, pwd, nickname));
            }

            @Override
            public void onFailure(String s) {
                hideLoading();
                showToast(s);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
