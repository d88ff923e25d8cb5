/*
 * Final registration step: shows a 60-second resend countdown, takes the verification code,
 * registers the account with the server and, once that succeeds, signs the new user in and opens
 * RegisterCreateDemoActivity. The phone or e-mail choice lives in the static userNameType, set by
 * whichever intent factory built the launching intent and set again in onReadExtras. initView,
 * submitCode, resendCode and completeRegistration all branch on it. Submission runs submitCode,
 * then verify*Code, then completeRegistration, then register*Account. Resending restarts the
 * countdown, which is driven by Handler messages with what == 0 once a second.
 */
package watt.app.android.activities.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelrivio.R;

import watt.framework.common.util.StringUtils;

import io.reactivex.disposables.Disposable;

import watt.app.android.webapi.account.bean.UserInfo;
import watt.api.web.user.api.NickNameRepository;
import watt.api.web.email.api.EmailCodeApi;
import watt.api.web.phone.api.PhoneCodeApi;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.ApiObserver;
import app.session.UserLoginHelper;
import watt.app.android.login.LoginService;
import watt.app.android.utils.AnalyticsUtils;
import watt.framework.ui.utils.SPUtils;

public class RegisterVerifySMSCodeActivity extends MyBaseActivity {
    // Set by the intent factories; selects the phone or e-mail flow.
    static AppDic.USER_NAME_TYPE userNameType = AppDic.USER_NAME_TYPE.PHONE;

    @BindView(R.id.user_reg_et_code)
    EditText etCode;
    @BindView(R.id.user_reg_tv_try)
    TextView tvTry;
    @BindView(R.id.user_reg_tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title_desc)
    TextView tvTitleDesc;


    /**
     * Seconds left before the resend link shows again. It is decremented only by CountdownHandler.
     */
    private int deltaSeconds;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is what lets its ticks update views.
     */
    private Handler countHandler = new CountdownHandler();

    String ituCode;
    String userName;
    String email;

    String pwd;
    String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_verify_sms_code);
        initView();
        AnalyticsUtils.reportEvent("REGISTER_PROGRESS_03");
    }

    private void initView() {
        commonHeader.setTitle("");

        if (userNameType == AppDic.USER_NAME_TYPE.EMAIL) {
            tvTitleDesc.setText(getString(R.string.user_email_reg_code_title_desc));
        }

        // Starting at 60, the first tick shows "59s". CountdownHandler holds the full trace.
        deltaSeconds = 60;
        countHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending ticks stops the handler from touching this activity's views after it is
        // destroyed.
        countHandler.removeMessages(0);
    }

    /**
     * The flow is taken from the extras themselves: only the phone intent carries "itu_code".
     */
    @Override
    protected void onReadExtras(Bundle bundle) {
        super.onReadExtras(bundle);
        userNameType = bundle.containsKey("itu_code") ? AppDic.USER_NAME_TYPE.PHONE : AppDic.USER_NAME_TYPE.EMAIL;
        if (userNameType == AppDic.USER_NAME_TYPE.PHONE) {
            ituCode = bundle.getString("itu_code");
            userName = bundle.getString("user_name");
            pwd = bundle.getString("pwd");
        } else {
            // In the e-mail flow the address is read from "user_name" into email, so ituCode and
            // userName stay null.
            email = bundle.getString("user_name");
            pwd = bundle.getString("pwd");
        }
        nickname = bundle.getString("P_NICKNAME");
    }

    private void completeRegistration(String userName, String verifyCode) {
        // The success event is logged before the login request is made, so it records the
        // registration whatever the login outcome.
        logRegistrationSuccess();

        if (userNameType == AppDic.USER_NAME_TYPE.PHONE) {
            registerPhoneAccount(userName, verifyCode);
        } else {
            // The e-mail branch ignores the userName argument and uses the email field. The only
            // e-mail caller passes that same field.
            registerEmailAccount(email, verifyCode);
        }
    }

    private void registerPhoneAccount(String userName, String verifyCode) {
        // This call signs in with the dialling code, the number and the value completeRegistration
        // received as verifyCode. On success it completes the session, opens the demo-account
        // screen and finishes this one so that back does not return here.
        LoginService.loginWithPhone(ituCode, userName, verifyCode, new ApiObserver<UserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(UserInfo ret) {
                hideLoading();
                // The new account signs in as the login screen does.
                UserLoginHelper.completeLogin(ret);

                launchActivity(RegisterCreateDemoActivity.class);
                finish();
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

    private void registerEmailAccount(String userName, String verifyCode) {
        // This is the e-mail counterpart of registerPhoneAccount, with the same success and
        // failure handling.
        LoginService.loginWithEmail(userName, verifyCode, new ApiObserver<UserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(UserInfo ret) {
                hideLoading();
                // The new account signs in as the login screen does.
                UserLoginHelper.completeLogin(ret);

                launchActivity(RegisterCreateDemoActivity.class);
                finish();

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

    @OnClick({R.id.user_reg_code_btn_next, R.id.user_reg_tv_try})
    public void onViewClicked(View v) {
        int id = v.getId();
        // Only the two bound ids reach here: the next button submits, and the resend link requests
        // a new code.
        if (id != R.id.user_reg_code_btn_next) {
            if (id == R.id.user_reg_tv_try) {
                resendCode();
            }
        } else {
            submitCode();
        }
    }

    private void logRegistrationSuccess() {
        FirebaseAnalytics.getInstance(context).logEvent("new_user_registration_success", new Bundle());
    }

    private void submitCode() {
        if (userNameType == AppDic.USER_NAME_TYPE.PHONE) {
            verifyPhoneCode();
        } else {
            verifyEmailCode();
        }
    }

    private void verifyEmailCode() {
        String verifyCode = etCode.getText().toString();
        // An empty code or one shorter than 6 characters is rejected locally, with no upper limit.
        // For example, "12345" is refused and "1234567" is sent as typed.
        if (StringUtils.isEmpty(verifyCode) || 6 > verifyCode.length()) {
            showToast(getString(R.string.user_reg_code_tip_code));
            return;
        }

        // The referrer saved under "SP_REFERRER" is sent with the registration, or an empty string
        // when none is saved.
        String referrer = SPUtils.getInstance().getString("SP_REFERRER", "");
        showLoading();
        // A true result continues to sign-in through completeRegistration with the address and
        // password. A false result shows the generic failure message.
        EmailCodeApi.register(referrer, nickname, email, pwd, verifyCode, new ApiObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                hideLoading();

                if (aBoolean) {
                    completeRegistration(email, pwd);
                } else {
                    showToast(getString(R.string.register_fail));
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

    private void verifyPhoneCode() {
        String verifyCode = etCode.getText().toString();
        if (StringUtils.isEmpty(verifyCode) || 6 > verifyCode.length()) {
            showToast(getString(R.string.user_reg_code_tip_code));
            return;
        }

        String referrer = SPUtils.getInstance().getString("SP_REFERRER", "");
        showLoading();
        NickNameRepository.register(referrer, nickname, ituCode, userName, pwd, verifyCode,
                new ApiObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSuccess(Boolean success) {
                        hideLoading();

                        if (success) {
                            completeRegistration(userName, pwd);
                        } else {
                            showToast(getString(R.string.register_fail));
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        hideLoading();
                        showToast(msg);
                    }
                });
    }

    private void resendCode() {
        if (userNameType == AppDic.USER_NAME_TYPE.PHONE) {
            resendPhoneCode();
        } else {
            resendEmailCode();
        }

    }

    private void resendEmailCode() {
        // The countdown restarts before the request, queuing a tick that hides the resend link
        // while the request is in flight.
        deltaSeconds = 60;
        countHandler.sendEmptyMessage(0);

        showLoading();
        EmailCodeApi.sendCode(email, new ApiObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(Boolean succ) {
                hideLoading();
                if (succ) {
                    showTip(getString(R.string.tip_code_sent));
                    tvTry.setVisibility(View.GONE);
                    tvTime.setVisibility(View.VISIBLE);
                } else {
                    // A false result or a failure leaves the restarted countdown running, so the
                    // link comes back only when it ends.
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

    private void resendPhoneCode() {
        deltaSeconds = 60;
        countHandler.sendEmptyMessage(0);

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

                showTip(getString(R.string.tip_code_sent));
                tvTry.setVisibility(View.GONE);
                tvTime.setVisibility(View.VISIBLE);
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

    /**
     * This sets userNameType as a side effect when the intent is built, before the activity
     * exists. onReadExtras later derives the same value from the presence of "itu_code".
     */
    static public Intent createPhoneIntent(Context context, String ituCode, String userName, String pwd, String nickname) {
        Intent intent = new Intent(context, RegisterVerifySMSCodeActivity.class);
        intent.putExtra("itu_code", ituCode);
        intent.putExtra("user_name", userName);
        intent.putExtra("pwd", pwd);
        intent.putExtra("P_NICKNAME", nickname);
        userNameType = AppDic.USER_NAME_TYPE.PHONE;
        return intent;
    }

    /**
     * The e-mail goes under "user_name", the key onReadExtras reads in the e-mail flow.
     */
    static public Intent createEmailIntent(Context context, String email, String pwd, String nickname) {
        Intent intent = new Intent(context, RegisterVerifySMSCodeActivity.class);
        intent.putExtra("user_name", email);
        intent.putExtra("pwd", pwd);
        intent.putExtra("P_NICKNAME", nickname);
        // Marking the e-mail flow here matches onReadExtras, which picks e-mail because this
        // intent has no "itu_code".
        userNameType = AppDic.USER_NAME_TYPE.EMAIL;
        return intent;
    }

    /**
     * As an inner class it reads deltaSeconds and the views of the enclosing activity directly.
     */
    class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 0) {
                return;
            }

            // Removing queued ticks first keeps a single chain. Otherwise a resend that queues a
            // fresh tick while one is pending would run two chains and count down twice as fast.
            countHandler.removeMessages(0);
            Message nextTick = obtainMessage();
            nextTick.what = 0;
            // Trace from 60: the first tick sets 59 and shows "59s", and each later tick shows one
            // less. The tick that sees 2 shows "1s". The next one sees 1, schedules nothing and
            // swaps back to the resend link, about 59 seconds after the start.
            if (deltaSeconds > 1) {
                deltaSeconds--;
                countHandler.sendMessageDelayed(nextTick, 1000L);
                tvTry.setVisibility(View.GONE);
                tvTime.setText(deltaSeconds + "s");
                tvTime.setVisibility(View.VISIBLE);
            } else {
                tvTry.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.GONE);
            }
        }
    }
}
