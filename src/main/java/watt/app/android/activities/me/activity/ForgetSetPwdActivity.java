/*
 * Final step of password recovery: the user enters a verification code and a new password twice,
 * and the screen resets the password through the phone or email API chosen by userNameType.
 * createIntent packs the type name, ituCode and userName into extras that onReadExtras reads back.
 * onCreate starts the resend countdown at once, so the send-code text is locked as soon as the
 * screen opens, and each successful send restarts it. CountdownHandler, the countdown field and
 * tvCode together form the resend timer.
 */
package watt.app.android.activities.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;

import watt.api.web.email.service.EmailCodeApi;
import watt.api.web.phone.service.PhoneCodeApi;
import watt.api.web.user.api.NickNameRepository;
import watt.app.android.ApiObserver;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.AppDic;

public class ForgetSetPwdActivity extends MyBaseActivity {

    @BindView(R.id.act_fsp_et_pwd)
    EditText etPwd;
    @BindView(R.id.act_fsp_iv_show)
    ImageView ivShow;
    @BindView(R.id.act_fsp_et_cpwd)
    EditText etcPwd;
    @BindView(R.id.act_fsp_iv_cshow)
    ImageView ivcShow;
    @BindView(R.id.act_fsp_et_code)
    EditText etCode;
    @BindView(R.id.act_fsp_tv_code)
    TextView tvCode;
    @BindView(R.id.act_fsp_btn_complete)
    Button btnComplete;

    /**
     * Each flag records whether its password field is currently shown as plain text, and its eye
     * icon toggles it.
     */
    private boolean pwdVisible;
    private boolean confirmPwdVisible;

    /**
     * Seconds left before another code may be requested. CountdownHandler decrements it, and
     * onCreate and each successful send reset it to 60.
     */
    private int countdown;

    /**
     * Set from extras in onReadExtras. userNameType selects the API for both sending and
     * resetting, and ituCode is passed only on the phone path.
     */
    AppDic.USER_NAME_TYPE userNameType;

    String ituCode;

    String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forget_set_pwd);

        commonHeader.setTitle(getString(R.string.find_password));
        // Starting the timer here locks the send-code text from the moment the screen opens; the
        // first tick immediately shows 59.
        countdown = 60;
        countdownHandler.sendEmptyMessage(0);

        initListeners();

    }

    /**
     * Initialized with the instance, before onCreate runs, so it already exists when onCreate
     * sends the first message.
     */
    private Handler countdownHandler = new CountdownHandler();

    private void initListeners() {
        ivShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwdVisible) {
                    pwdVisible = false;
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivShow.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_eye));
                } else {
                    pwdVisible = true;
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivShow.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_eyes));
                }
                // Keeps the cursor at the end of the text after the transformation method changes.
                etPwd.setSelection(etPwd.getText().length());
            }
        });

        ivcShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmPwdVisible) {
                    confirmPwdVisible = false;
                    etcPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivcShow.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_eye));
                } else {
                    confirmPwdVisible = true;
                    etcPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivcShow.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_eyes));
                }
                etcPwd.setSelection(etcPwd.getText().length());
            }
        });

        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only PHONE and EMAIL send a code, and any other value does nothing. A null type
                // would make the switch throw.
                switch (userNameType) {
                    case PHONE:
                        showLoading();

                        // The phone code goes to userName with ituCode as its country code.
                        PhoneCodeApi.sendCode(ituCode, userName, new ApiObserver<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Keeps the request's subscription with the activity's other
                                // disposables.
                                disposables.add(d);
                            }

                            @Override
                            public void onSuccess(Boolean isSuccess) {
                                hideLoading();

                                if (isSuccess) {
                                    showToast(getString(R.string.tip_send_code_success));
                                    // A successful send restarts the 60-second lock, just as when
                                    // the screen opens.
                                    countdown = 60;
                                    countdownHandler.sendEmptyMessage(0);
                                } else {
                                    // A false reply shows the SMS error text; the email branch
                                    // below uses the same text.
                                    showError(getString(R.string.ERROR_SEND_SMS));
                                }
                            }

                            @Override
                            public void onFailure(String message) {
                                hideLoading();

                                // Request failures show ApiObserver's message unchanged.
                                showToast(message);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                        break;
                    case EMAIL:
                        showLoading();

                        EmailCodeApi.sendCode(userName, new ApiObserver<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposables.add(d);
                            }

                            @Override
                            public void onSuccess(Boolean isSuccess) {
                                hideLoading();

                                if (isSuccess) {
                                    showToast(getString(R.string.tip_send_code_success));
                                    countdown = 60;
                                    countdownHandler.sendEmptyMessage(0);
                                } else {
                                    showError(getString(R.string.ERROR_SEND_SMS));
                                }
                            }

                            @Override
                            public void onFailure(String message) {
                                hideLoading();

                                showToast(message);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                        break;
                }

            }
        });

        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order and stop at the first failure: the code must be at
                // least 6 characters after trimming (with no upper limit), the password 6 to 20
                // characters untrimmed, the confirmation in the same range, and then the two must
                // match. For example, a 6-character code with "abc123" and "abc124" passes every
                // length check and fails only on the match.
                String code = etCode.getText().toString().trim();
                if (code.length() < 6) {
                    showToast(getString(R.string.tip_please_input_right_code));
                    return;
                }

                String pwd = etPwd.getText().toString();
                if (pwd.length() < 6 || pwd.length() > 20) {
                    showToast(getString(R.string.password_error));
                    return;
                }

                String confirmPwd = etcPwd.getText().toString();
                // Because the range is checked before equality, a too-short confirmation reports
                // password_error rather than the mismatch text.
                if (confirmPwd.length() < 6 || confirmPwd.length() > 20) {
                    showToast(getString(R.string.password_error));
                    return;
                }
                if (!pwd.equals(confirmPwd)) {
                    showToast(getString(R.string.tip_two_pwd_not_same));
                    return;
                }

                // The loading indicator stays until onSuccess or onFailure hides it.
                showLoading();

                // PHONE resets through NickNameRepository with the country code; every other type
                // uses the email API without it.
                if (userNameType==AppDic.USER_NAME_TYPE.PHONE) {

                    NickNameRepository.resetPassword(ituCode, userName, pwd, code, new ApiObserver<Boolean>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onSuccess(Boolean isSuccess) {
                            hideLoading();
                            if (isSuccess) {

                                showToast(getString(R.string.modify_pwd_success));
                                // On true, the keyboard is hidden and the activity closes; on
                                // false, the user stays on the screen to retry.
                                hideSoftInputWindow(null);
                                finish();
                            } else {
                                showError(getString(R.string.modify_pwd_failed));
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            hideLoading();
                            showToast(message);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                }else{
                    // Handles the reply the same way as the phone branch: it closes on true and
                    // shows the failure text on false.
                    EmailCodeApi.resetPassword(userName, pwd, code, new ApiObserver<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            hideLoading();

                            if (aBoolean){
                                showToast(getString(R.string.modify_pwd_success));
                                hideSoftInputWindow(null);
                                finish();
                            }else{
                                showError(getString(R.string.modify_pwd_failed));
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            hideLoading();
                            showToast(msg);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the handler stops updating tvCode once the activity is
        // destroyed.
        countdownHandler.removeMessages(0);
    }

    /**
     * 获取将当前activity的Intent
     * @param context    来自哪个activity
     * @param userNameType    用户名类型
     * @param ituCode        国家区号
     * @param userName        用户名
     * @return            返回intent
     */
    public static Intent createIntent(Context context, AppDic.USER_NAME_TYPE userNameType, String ituCode, String userName) {
        Bundle bundle = new Bundle();
        // The enum is stored by name as a String so onReadExtras can rebuild it with valueOf; the
        // other two values are Strings as well.
        bundle.putSerializable("user_name_type", userNameType.name());
        bundle.putSerializable("itu_code", ituCode);
        bundle.putSerializable("user_name", userName);
        Intent intent = new Intent(context, ForgetSetPwdActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onReadExtras(Bundle config) {
        // Enum.valueOf throws if user_name_type is missing or not a constant name, so this
        // activity must be started with createIntent's extras.
        userNameType = AppDic.USER_NAME_TYPE.valueOf(config.getString("user_name_type"));
        ituCode = config.getString("itu_code");
        userName = config.getString("user_name");
    }

    // Counts the resend-code timer down once a second and re-enables the button at the end
    class CountdownHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                // Clearing queued ticks first keeps at most one pending message, so a restart
                // after a send cannot run two timers at double speed.
                countdownHandler.removeMessages(0);
                Message message = this.obtainMessage();
                message.what = 0;
                // Starting from 60, the first tick shows 59 and each later tick one less. When a
                // tick finds countdown at 1, it restores the get-code text and makes it clickable,
                // about 59 seconds after the start.
                if (countdown > 1) {
                    countdown--;
                    tvCode.setText(countdown + getString(R.string.tip_code_try));
                    countdownHandler.sendMessageDelayed(message, 1000);

                    tvCode.setClickable(false);
                } else {
                    tvCode.setText(getString(R.string.tip_get_code));
                    tvCode.setClickable(true);
                }
            }
        }
    }

}
