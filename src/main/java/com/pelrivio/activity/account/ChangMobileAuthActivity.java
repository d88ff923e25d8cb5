/*
 * Checks the user's identity before a mobile-number change by comparing the entered real name and
 * ID number with the account's own stored values, then opens ChangeMobileAcitivity with them. Text
 * watchers enable the commit button only when the name has at least 2 characters and the ID at
 * least 15. submitIdentity first uses the user bean cached in MainApplication. Only when that bean
 * or its result is missing does checkIdentityRemote fetch the user info, cache it, and compare
 * against it. The match is decided on the device by string equality; no verification request is
 * sent.
 */
package com.pelrivio.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.pelrivio.MainApplication;
import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.bean.UserInfoBean;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.ResultCallback;
import watt.app.android.view.EditTextWithClear;

public class ChangMobileAuthActivity extends BaseActivity implements View.OnClickListener {

    EditTextWithClear usernameInput, idcardInput;
    Button commitButton;
    protected boolean nameValid, idValid;
    protected String realName, certificateType, certificateNo;
    protected String logTag3="NameidentificationAty";
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_authentication);
        initViews();
        title = this.getIntent().getStringExtra("Title");
        setupTextWatchers();
    }

    void setupTextWatchers() {

        this.setTitleText("身份验证");
        this.enableBackFinish();
        usernameInput.addTextChangedListener(new TextWatcher() {

            // Holds the text passed to beforeTextChanged, and afterTextChanged measures this
            // instead of its own argument.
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

                // At least 2 characters count as a valid name; shorter clears the flag and
                // disables the button.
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

                // At least 15 characters count as a valid ID, and the button is enabled only if
                // the name flag is also set.
                if (lastText.length() >= 15) {
                    idValid = true;
                    if (idValid && nameValid)
                        commitButton.setEnabled(true);
                } else {
                    commitButton.setEnabled(false);
                }

            }
        });
    }

    /**
     * 提交身份认证
     */
    void submitIdentity() {

        // The inputs are kept in fields because the remote path compares them later inside an
        // asynchronous callback.
        realName = usernameInput.getText().toString();
        certificateType = "1"; //"1:身份证"
        certificateNo = idcardInput.getText().toString();

        //若已有身份信息
        if(MainApplication.getInstance().getUserBean() != null){

            if(MainApplication.getInstance().getUserBean().getResult() != null){

                // The comparison is exact and case-sensitive on both values, so "Li Lei " with a
                // trailing space fails against "Li Lei".
                if(realName.equals(MainApplication.getInstance().getUserBean().getResult().getRealName()) &&
                        certificateNo.equals(MainApplication.getInstance().getUserBean().getResult().getCertificateNo())){

                    showToast("身份认证成功");
                    Intent intent = new Intent(ChangMobileAuthActivity.this.getApplicationContext(), ChangeMobileAcitivity.class);

                    intent.putExtra("realName", realName);
                    intent.putExtra("certificateType", certificateType);
                    intent.putExtra("certificateNo", certificateNo);

                    startActivity(intent);
                    // This screen is finished so back from the change-mobile screen does not
                    // return here.
                    ChangMobileAuthActivity.this.finish();

                }else{
                    showAlertDialog("身份认证失败");
                }

            }else { //没有身份信息
                // With a cached bean but no result object, the same remote fetch runs as when no
                // bean is cached.
                checkIdentityRemote();
            }
        }else { //没有身份信息
            checkIdentityRemote();
        }

    }

    /**
     * 请求身份信息
     */
    private void checkIdentityRemote(){

        AccountApi.getUserInfo(helper, new ResultCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userinfobean) {
                if ("success".equals(userinfobean.getCode())) {
                    // The fetched bean is cached application-wide before the comparison. Later
                    // attempts then take the cached path in submitIdentity with no request.
                    MainApplication.getInstance().setUserBean(userinfobean);
                    if(realName.equals(MainApplication.getInstance().getUserBean().getResult().getRealName()) &&
                            certificateNo.equals(MainApplication.getInstance().getUserBean().getResult().getCertificateNo())){

                        showToast("身份认证成功");
                        Intent intent = new Intent(ChangMobileAuthActivity.this.getApplicationContext(), ChangeMobileAcitivity.class);

                        intent.putExtra("realName", realName);
                        intent.putExtra("certificateType", certificateType);
                        intent.putExtra("certificateNo", certificateNo);

                        startActivity(intent);
                        ChangMobileAuthActivity.this.finish();
                    }else{
                        showAlertDialog("身份认证失败");
                    }

                }else{
                    // A non-success code, a mismatch and a network failure all show the same
                    // failure dialog, so the user cannot tell them apart.
                    showAlertDialog("身份认证失败");
                }
            }

            @Override
            public void onFailure(String message) {
                showAlertDialog("身份认证失败");
            }

            @Override
            public void onStart() {
                // The loading indicator appears only on this remote path; the cached path in
                // submitIdentity sends no request and shows none.
                showLoading();
            }

            @Override
            public void onAfter() {
                hideLoading();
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
