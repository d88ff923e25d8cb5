/*
 * Collects a trade password twice, submits it to the account API and, once the server accepts it,
 * fetches an account URL and opens it in the web-view activity. Two text watchers keep one flag
 * per field and enable the commit button only while both fields hold at least six characters. The
 * commit click checks that the fields match before setTradePassword starts the request chain. A
 * successful response records status 2 in the helper's preferences, then a nested URL request
 * opens the page and closes this screen.
 */
package com.pelrivio.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.bean.ApplicationResultBean;
import com.pelrivio.bean.account.AccountUrlBean;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.ResponseCallback;
import com.pelrivio.util.ResultCallback;
import watt.app.android.view.EditTextWithClear;
import com.pelrivio.webview.WebViewUtilActivity;

/**
 * 设置交易密码
 */
public class SettradePass extends BaseActivity implements View.OnClickListener {

    /**
     * Each flag is written only by its own field's watcher but read by both, so the button state
     * depends on the latest edit in either field.
     */
    private boolean confirmFilled;
    private boolean passwordFilled;
    protected Button commitButton;
    protected EditTextWithClear confirmInput;
    protected EditTextWithClear passwordInput;
    /** intent数据的取值 */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_settrade_pass);
        type = getIntent().getStringExtra("Intent_TYPE");
        initViews();
        setTitleText("设置交易密码");
        enableBackFinish();
        bindInputWatchers();

    }

    void bindInputWatchers() {
        passwordInput.addTextChangedListener(new TextWatcher() {
            CharSequence text;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The sequence captured here is the one whose length afterTextChanged tests.
                text = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A field below 6 disables the button directly and clears its own flag. A
                // later 6-character input in either field re-enables the button only if the other
                // flag is also set.
                if (text.length() >= 6) {
                    passwordFilled = true;
                    if (passwordFilled && confirmFilled) {
                        commitButton.setEnabled(true);
                    }
                } else {
                    passwordFilled = false;
                    commitButton.setEnabled(false);
                }
            }
        });
        confirmInput.addTextChangedListener(new TextWatcher() {
            CharSequence text;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                text = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the password watcher with the two fields' roles swapped.
                if (text.length() >= 6) {
                    confirmFilled = true;
                    if (confirmFilled && passwordFilled) {
                        commitButton.setEnabled(true);
                    }
                } else {
                    confirmFilled = false;
                    commitButton.setEnabled(false);
                }
            }
        });
    }

    void submitPassword() {
        // 检测两次输入是否匹配
        if (!passwordInput.getText().toString().equals(confirmInput.getText().toString())) {
            showAlertDialog("两次输入密码不匹配");
            return;
        }
        setTradePassword(passwordInput.getText().toString());
    }

    void setTradePassword(String password) {
        showLoading();
        // The loading indicator is shown before the call and hidden in both onSuccess and
        // onFailure; onStatus does nothing.
        AccountApi.setTradePassword(helper, password, new ResponseCallback() {
            @Override
            public void onStatus(int code) {
            }

            @Override
            public void onSuccess(String content) {
                hideLoading();
                Gson gson = new Gson();
                // The body is parsed with Gson, and only a code of exactly "success" counts; any
                // other code shows the server's message as a toast.
                ApplicationResultBean data = gson.fromJson(content, ApplicationResultBean.class);
                if ("success".equals(data.getCode())) {
                    // The status is stored before the URL request, so it stays recorded even if
                    // fetching the URL fails.
                    helper.tradePasswordStatus().put(2);
                    // 请求url接口
                    AccountApi.getAccountUrl(helper, new ResultCallback<AccountUrlBean>() {
                        @Override
                        public void onSuccess(AccountUrlBean res) {
                            if ("success".equals(res.getCode())) {
                                String url = res.getResult();
                                openUrl(url, true);
                                finish();
                            } else {
                                showToast("获取链接失败");
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            showToast(msg);
                        }
                    });
                } else {
                    showToast(data.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                // A transport failure only removes the loading indicator; no message is shown and
                // the inputs stay filled for another attempt.
                hideLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_commit:
            submitPassword();
            break;
        }
    }

    private void initViews() {
        passwordInput = (EditTextWithClear) findViewById(R.id.et_passwd);
        confirmInput = (EditTextWithClear) findViewById(R.id.et_againpasswd);
        commitButton = (Button) findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);
    }

    private void openUrl(String url, boolean newTask) {
        // The URL is handed to WebViewUtilActivity under the "url" extra.
        Intent intent = new Intent(this, WebViewUtilActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
