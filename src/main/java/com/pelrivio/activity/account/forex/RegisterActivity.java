/*
 * Lets a user request a phone verification code and then register with username, code and
 * password. The send button calls login(), which clears the code field, requests a code for the
 * trimmed username and, when the result reads true, starts a countdown driven by CountdownHandler.
 * The register button calls handleOtherLogin, which needs the agreement box ticked, sends the
 * three trimmed values and parses the raw response with Gson itself. Only a "success" code whose
 * result is exactly "true" opens the login screen and closes this one. Each countdown tick also
 * re-decides whether the register button is enabled, and onDestroy drops any pending tick.
 */
package com.pelrivio.activity.account.forex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelrivio.R;
import com.pelrivio.activity.account.LoginActivity;
import com.pelrivio.bean.ApplicationResultBean;
import com.pelrivio.forexproduct.account.ProtocolActivity;
import com.pelrivio.util.ResponseCallback;
import com.pelrivio.util.ResultCallback;
import com.pelrivio.util.AccountApi;
import watt.app.android.view.EditTextWithClear;

import java.util.TreeMap;

/**
 * login and handleOtherLogin are private here, so they are this class's own methods and do not
 * override anything in LoginActivity.
 */
public class RegisterActivity extends LoginActivity implements View.OnClickListener {
    private ImageView closeButton;
    private EditTextWithClear usernameInput;
    private EditTextWithClear codeInput;
    private Button sendCodeButton;
    private EditTextWithClear passwordInput;
    private CheckBox agreeCheckBox;
    private Button agreementButton;
    private Button registerButton;
    private Button loginButton;
    private String usernameText;
    private String passwordText;
    private String codeText;
    /**
     * A compile-time constant, so it can serve as the case label in CountdownHandler as well as
     * the message code.
     */
    private final int defaultCountdown = 0;
    /**
     * Seconds left before the code can be re-sent; set to 60 when a code is sent and decremented
     * once per tick.
     */
    private int countdownSeconds;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * ticks run on the UI thread, where they touch views.
     */
    private Handler countdownHandler = new CountdownHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        bindViews();
    }

    @Override
    protected void onDestroy() {
        // Without this a pending tick could update views after the activity is gone.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void bindViews() {
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        usernameInput = (EditTextWithClear) findViewById(R.id.username);
        codeInput = (EditTextWithClear) findViewById(R.id.et_identify);
        sendCodeButton = (Button) findViewById(R.id.btn_send_message);
        sendCodeButton.setOnClickListener(this);
        passwordInput = (EditTextWithClear) findViewById(R.id.et_password);
        agreeCheckBox = (CheckBox) findViewById(R.id.chx_agreed);
        agreementButton = (Button) findViewById(R.id.user_agreement);
        agreementButton.setOnClickListener(this);
        registerButton = (Button) findViewById(R.id.btn_register);
        registerButton.setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.btn_send_message:
                login();
                break;
            case R.id.btn_register:
                handleOtherLogin();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.user_agreement:
                Intent intent = new Intent(this, ProtocolActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void login() {
        showProgress();
        // Clears any earlier code, since a new one is being requested.
        codeInput.setText("");
        AccountApi.sendVerifyCode(usernameInput.getText().toString().trim(), new ResultCallback<ApplicationResultBean>() {
            @Override
            public void onSuccess(ApplicationResultBean bean) {
                if ("success".equals(bean.getCode())) {
                    // The result is compared as text, so a Boolean true or the string "TRUE" both
                    // pass here.
                    String result = String.valueOf(bean.getResult());
                    if ("true".equalsIgnoreCase(result)) {
                        // The first tick runs at once and shows 59; ticks then count down to 1,
                        // and the tick after that re-enables the button, about 59 seconds later.
                        countdownSeconds = 60;
                        // 启动倒计时
                        countdownHandler.sendEmptyMessage(defaultCountdown);
                        showMessage("验证码已发送");
                    } else {
                        // No dismiss here; onFinish dismisses the progress on every path.
                        showMessage(bean.getMessage());
                    }
                } else {
                    showMessage(bean.getMessage());
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(String s) {
                showMessage("验证码发送失败" + s);
                dismissLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    private void handleOtherLogin() {
        if (!agreeCheckBox.isChecked()) {
            showToast("未勾选用户协议");
        } else {

            showProgress();
            usernameText = usernameInput.getText().toString().trim();
            passwordText = passwordInput.getText().toString().trim();
            codeText = codeInput.getText().toString().trim();
            // TreeMap keeps the keys sorted: msgCode, password, userName.
            TreeMap<String, String> params = new TreeMap<>();
            params.put("userName", usernameText);
            params.put("msgCode", codeText);
            params.put("password", passwordText);
            Log.e("1", "sendSuccess: " + usernameText);
            AccountApi.register(params, new ResponseCallback() {
                @Override
                public void onFailure(String error) {
                    dismissLoading();
                    Toast.makeText(getApplicationContext(), "注册失败网络故障请重试",
                            Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(String response) {
                    Gson gson = new Gson();
                    ApplicationResultBean bean = gson.fromJson(response, ApplicationResultBean.class);
                    // Gson yields null for an empty body, which is reported as a failed
                    // registration.
                    if (bean != null) {
                        Log.e("1", "sendSuccess: "+response);
                        if ("success".equals(bean.getCode())) {
                            if (bean.getResult() != null) {
                                // Exact, case-sensitive match, unlike the check made when sending
                                // the code.
                                if ("true".equals(bean.getResult().toString())) {
                                    Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_LONG).show();
                                    Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    // Progress is not dismissed on this path because the activity
                                    // finishes.
                                    finish();
                                } else {
                                    dismissLoading();
                                    Toast.makeText(getApplicationContext(), "注册失败。请重试！" + bean.getResult(),
                                            Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "注册失败", Toast.LENGTH_LONG).show();
                                dismissLoading();
                            }
                        } else {
                            showMessage(bean.getMessage());
                            dismissLoading();
                        }
                    } else {
                        dismissLoading();
                        Toast.makeText(getApplicationContext(), "注册失败", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onResponseCode(int code) {

                }
            });
        }
    }

    /**
     * An inner, non-static class, so it reads the activity's fields and views directly.
     */
    class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case defaultCountdown:
                    // Dropping any pending tick first means a second send, whose immediate message
                    // arrives while a delayed one waits, does not run two countdowns at once.
                    countdownHandler.removeMessages(defaultCountdown);
                    // obtainMessage on this handler gives a message that targets this same
                    // handler.
                    Message message = obtainMessage();
                    message.what = defaultCountdown;
                    if (countdownSeconds > 1) {
                        countdownSeconds--;
                        sendCodeButton.setText(countdownSeconds + "秒后重发");
                        countdownHandler.sendMessageDelayed(message, 1000);
                        sendCodeButton.setEnabled(false);
                    } else {
                        sendCodeButton.setText("重新获取");
                        sendCodeButton.setEnabled(true);
                    }
                    break;
            }
            // Runs for every message, so the register button's state changes only while a
            // countdown is ticking or when it ends; the code field is not part of the test.
            if (agreeCheckBox.isChecked() &&
                    usernameInput.getText().toString().length() != 0 &&
                    passwordInput.getText().toString().length() != 0) {
                registerButton.setEnabled(true);
            } else {
                registerButton.setEnabled(false);
            }
        }
    }
}
