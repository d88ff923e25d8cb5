/*
 * Collects a real name and an ID number, sends them to the server for identity verification, and
 * on success opens FindTradePasswdActivity with the verified details. Two text watchers keep the
 * nameValid and idValid flags, and the commit button is enabled only while both hold.
 * submitIdentity stores the inputs in fields before the request so the asynchronous callback can
 * forward them. The response arrives as a raw string, which Gson parses into
 * ApplicationResultBean.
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
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.ResponseCallback;
import watt.app.android.view.EditTextWithClear;

/**
 * 实名认证
 */
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {

    EditTextWithClear usernameInput, idcardInput;
    Button commitButton;
    /**
     * Both flags start false. Each watcher sets its own flag and reads the other before enabling
     * the button.
     */
    protected boolean nameValid, idValid;
    protected String realName, certificateType, certificateNo;
    protected String logTag2 = "NameidentificationAty";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_authentication);
        initViews();
        setupTextWatchers();
    }

    void setupTextWatchers() {

        this.setTitleText("身份验证");
        this.enableBackFinish();
        usernameInput.addTextChangedListener(new TextWatcher() {

            // Holds the text passed to beforeTextChanged; the length rule below reads this, not
            // the Editable given to afterTextChanged.
            private CharSequence lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s;

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // A name needs at least 2 characters. One character clears nameValid and disables
                // the button, whatever the ID holds.
                if (lastText.length() >= 2) {
                    nameValid = true;
                    if (nameValid && idValid)
                        commitButton.setEnabled(true);
                } else {
                    nameValid = false;
                    commitButton.setEnabled(false);
                }

            }
        });

        idcardInput.addTextChangedListener(new TextWatcher() {

            private CharSequence lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s;

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // An ID needs at least 15 characters: 14 disables the button, and 15 or more
                // enables it only if the name is also valid.
                if (lastText.length() >= 15) {
                    idValid = true;
                    if (idValid && nameValid)
                        commitButton.setEnabled(true);
                } else {
                    idValid = false;
                    commitButton.setEnabled(false);
                }

            }
        });
    }

    /**
     * 提交身份认证
     */
    void submitIdentity() {

        realName = usernameInput.getText().toString();
        // The certificate type is fixed and the user cannot choose it.
        certificateType = "1"; //"1:身份证"
        certificateNo = idcardInput.getText().toString();
        // The indicator shown here is hidden in both onSuccess and onFailure; onStatus does
        // nothing.
        showLoading();
        AccountApi.verifyIdentity(realName, certificateType, certificateNo, helper, new ResponseCallback() {
            @Override
            public void onStatus(int statusCode) {

            }

            @Override
            public void onSuccess(String responseContent) {
                hideLoading();

                LogUtil.log(logTag2, "sendSuccess  responseContent>>>" + responseContent.toString());
                Gson gson = new Gson();
                ApplicationResultBean appresult = null;
                // If parsing yields null, neither branch below runs, and the user sees only the
                // indicator disappear.
                appresult = (ApplicationResultBean) gson.fromJson(responseContent, ApplicationResultBean.class);

                if (appresult != null && "success".equals(appresult.getCode())) {
                    // Only the exact string "true" counts as verified; any other result gives the
                    // failure toast.
                    if ("true".equals(appresult.getResult())) {
                        showToast("身份认证成功");
                        Intent intent = new Intent(AuthenticationActivity.this.getApplicationContext(), FindTradePasswdActivity.class);

                        intent.putExtra("realName", realName);
                        intent.putExtra("certificateType", certificateType);
                        intent.putExtra("certificateNo", certificateNo);

                        startActivity(intent);
                        // Finishing removes this screen, so back from the next screen skips it.
                        AuthenticationActivity.this.finish();
                    } else {
                        showToast("身份认证失败");
                    }
                } else if (appresult != null) {
                    showToast(appresult.getMessage());
                }
            }

            @Override
            public void onFailure(String responseContent) {
                hideLoading();

                // A failed request is only logged, and no message is shown to the user.
                LogUtil.log(logTag2, "sendFailure responseContent>>>" + responseContent.toString());
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_commit)
            submitIdentity();
    }

    private void initViews() {
        usernameInput = (EditTextWithClear) findViewById(R.id.et_username);
        idcardInput = (EditTextWithClear) findViewById(R.id.et_idcard);
        commitButton = (Button) findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);
    }
}
