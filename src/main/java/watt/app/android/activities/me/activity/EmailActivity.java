/*
 * Lets the signed-in user bind an email address, or replace an existing one, using a code sent to
 * that address. Whether the stored profile already has an email decides the flow: initViews shows
 * the password row only in that case, and the submit button calls AccountApi.bindEmail without a
 * password, or AccountApi.changeEmail with an MD5 of the password. The send button requests a code
 * and, on success, starts CodeCountdownHandler, which ticks once a second through countdownSeconds
 * and keeps the button unclickable until the count ends. A successful bind or change stores the
 * returned user with the current key and secret, then closes the screen.
 */
package watt.app.android.activities.me.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.LinearLayout;

import observer.ResultObserver;

import com.pelrivio.R;

import crypto.Md5Utils;

import io.reactivex.disposables.Disposable;

import org.apache.commons.lang3.StringUtils;

import app.api.account.AccountApi;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.databinding.ActivityModifyEmailBinding;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.webapi.account.bean.UserInfo;
import watt.framework.ui.utils.RegexUtils;

public class EmailActivity extends MyBaseActivity {
    private final int mode = 0;

    private ActivityModifyEmailBinding binding;

    /**
     * True while the password field shows plain text. It starts false to match the masked default
     * and flips on each tap of the eye icon.
     */
    private boolean passwordVisible = false;

    /**
     * Seconds left before a new code may be requested. It is set to 60 when a code is sent and
     * counted down by CodeCountdownHandler.
     */
    private int countdownSeconds;

    /**
     * Created along with the activity, so it posts to the thread that builds the activity, where
     * the binding's views are also touched.
     */
    private Handler countdownHandler = new CodeCountdownHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_modify_email);

        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.my_base_content);
        // Binds to the last child of my_base_content, where the layout passed to setContentView is
        // expected to sit; any other position would bind the wrong view.
        binding = ActivityModifyEmailBinding.bind(contentLayout.getChildAt(contentLayout.getChildCount() -1));

        initViews();
        bindClickListeners();
    }

    private void bindClickListeners() {

        binding.tvAcModifyEmailSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = binding.etAcModifyEmailAddress.getText().toString();
                // Checks the address locally, so a malformed email starts no request and no
                // loading dialog.
                if(!RegexUtils.isEmail(email)){
                    showToastIfNotBlank(getString(R.string.user_reg_email_format_err));
                    return;
                }

                showLoading();
                AccountApi.sendEmailCode(email,
                        UserProfileManager.getInstance().getUserKey(),UserProfileManager.getInstance().getUserSecret(), new ResultObserver() {
                            @Override
                            public void onFailure(String error) {
                                dismissLoadingDialog();
                                showToastIfNotBlank(error);
                            }

                            @Override
                            public void handleResult(Object result) {
                                // The observer delivers an untyped result; for this call it is
                                // read as a Boolean that says whether the code went out.
                                onCodeSent((Boolean) result);
                            }

                            public void onCodeSent(Boolean sent) {
                                dismissLoadingDialog();
                                if (sent) {
                                    showToastIfNotBlank(getString(R.string.user_forget_send_code_success));
                                    // 启动倒计时
                                    countdownSeconds = 60;
                                    // Message 0 is handled at once, so the label shows 59 straight
                                    // away, then 58 a second later, and so on down to 1, after
                                    // which the button returns to the resend text.
                                    countdownHandler.sendEmptyMessage(0);

                                } else {
                                    showAlert(getString(R.string.ERROR_SEND_SMS));
                                }
                            }


                            @Override
                            public void onSubscribe(Disposable d) {
                                // Adds the subscription to the inherited disposables collection,
                                // so the activity keeps hold of the running request.
                                disposables.add(d);
                            }

                            @Override
                            public void onComplete() {

                            }

                        });

            }
        });

        binding.ivAcModifyEmailPasswordShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordVisible) {
                    passwordVisible = false;
                    binding.etAcModifyEmailPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.ivAcModifyEmailPasswordShow.setImageDrawable(getResources().getDrawable(R.drawable.ic_psw_hide));
                } else {
                    passwordVisible = true;
                    binding.etAcModifyEmailPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.ivAcModifyEmailPasswordShow.setImageDrawable(getResources().getDrawable(R.drawable.ic_psw_show));
                }
                // Places the caret after the last character once the transformation changes, so
                // typing continues at the end.
                binding.etAcModifyEmailPassword.setSelection(binding.etAcModifyEmailPassword.getText().length());
            }
        });

        binding.btnAcModifyEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = binding.etAcModifyEmailAddress.getText().toString();
                if(!RegexUtils.isEmail(email)){
                    showToastIfNotBlank(getString(R.string.user_reg_email_format_err));
                    return;
                }
                String code  = binding.etAcModifyEmailCode.getText().toString().trim();
                // After trimming, codes shorter than six characters are refused here; longer ones
                // are passed on unchanged.
                if(code.length() < 6){
                    showToastIfNotBlank(getString(R.string.user_forget_please_input_right_code));
                    return;
                }

                // StringUtils.isEmpty treats both a null and an empty stored email as none, so the
                // address is bound with the code alone; otherwise the password is also required.
                if(StringUtils.isEmpty(UserProfileManager.getInstance().getCurrentUser().getEmail())){
                    AccountApi.bindEmail(email, code,
                            UserProfileManager.getInstance().getUserKey(),UserProfileManager.getInstance().getUserSecret(), new ResultObserver() {
                                @Override
                                public void onFailure(String error) {
                                    dismissLoadingDialog();
                                    showToastIfNotBlank(error);
                                }

                                @Override
                                public void handleResult(Object result) {
                                    onEmailBound((UserInfo) result);
                                }

                                public void onEmailBound(UserInfo userInfo) {
                                    // Overwrites the key and secret on the returned user with the
                                    // ones in use, so setUserAndRefresh stores a profile that
                                    // still carries the credentials that later calls send.
                                    userInfo.setUserKey(UserProfileManager.getInstance().getUserKey());
                                    userInfo.setUserSecret(UserProfileManager.getInstance().getUserSecret());
                                    UserProfileManager.getInstance().setUserAndRefresh(userInfo);
                                    dismissLoadingDialog();
                                    showToastIfNotBlank(getString(R.string.modify_email_success));
                                    finish();

                                }


                                @Override
                                public void onSubscribe(Disposable d) {
                                    disposables.add(d);
                                }

                                @Override
                                public void onComplete() {

                                }

                            });

                }else{
                    // 判断密码
                    String password = binding.etAcModifyEmailPassword.getText().toString();
                    // Accepts 6 to 20 characters inclusive; for example, a 5- or 21-character
                    // password stops here with a toast and sends no request.
                    if(password.length() < 6 || password.length() > 20){
                        showToastIfNotBlank(getString(R.string.user_forget_password_error));
                        return;
                    }

                    // Only the digest from Md5Utils.md5 is passed to changeEmail, not the typed
                    // password.
                    AccountApi.changeEmail(email, code, Md5Utils.md5(password),
                            UserProfileManager.getInstance().getUserKey(),UserProfileManager.getInstance().getUserSecret(), new ResultObserver() {
                                @Override
                                public void onFailure(String error) {
                                    dismissLoadingDialog();
                                    showToastIfNotBlank(error);
                                }

                                @Override
                                public void handleResult(Object result) {
                                    onEmailChanged((UserInfo) result);
                                }

                                public void onEmailChanged(UserInfo userInfo) {
                                    userInfo.setUserKey(UserProfileManager.getInstance().getUserKey());
                                    userInfo.setUserSecret(UserProfileManager.getInstance().getUserSecret());
                                    UserProfileManager.getInstance().setUserAndRefresh(userInfo);
                                    dismissLoadingDialog();
                                    showToastIfNotBlank(getString(R.string.modify_email_success));
                                    finish();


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



            }
        });

    }

    private void initViews() {
        header.setTitle(getString(R.string.modify_email_title));
        // 判断是否已设置了邮箱
        if(StringUtils.isEmpty(UserProfileManager.getInstance().getCurrentUser().getEmail())){
            binding.ameLlPwd.setVisibility(View.GONE);
        }else{
            binding.ameLlPwd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drives the resend countdown on message 0. Each tick drops any queued tick, then either
     * decrements and schedules the next tick one second later, or, once the count is down to 1,
     * restores the button.
     */
    class CodeCountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // 把所有回调的消息都清除掉
                countdownHandler.removeMessages(0);
                Message childMsg = obtainMessage();
                childMsg.what = 0;
                // With countdownSeconds at 2, the tick shows 1 and queues one more. That tick sees
                // 1, skips the decrement and re-enables the button, so 0 is never shown.
                if (countdownSeconds > 1) {
                    countdownSeconds--;
                    binding.tvAcModifyEmailSend.setText(getString(R.string.modify_email_code_try,countdownSeconds));
                    countdownHandler.sendMessageDelayed(childMsg, 1000);
                    binding.tvAcModifyEmailSend.setClickable(false);
                } else {
                    binding.tvAcModifyEmailSend.setText(getString(R.string.modify_email_resend_code));
                    binding.tvAcModifyEmailSend.setClickable(true);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick, so the handler does not run against this activity's views after
        // it is destroyed.
        countdownHandler.removeMessages(0);
    }
}
