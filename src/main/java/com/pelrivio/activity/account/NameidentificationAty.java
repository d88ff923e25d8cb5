/*
 * Collects a person's name and identity card number, enables the commit button only once both
 * inputs pass length checks, and submits them as a real-name verification. Two text watchers share
 * the userNameValid and idCardValid flags, so either field can enable the button when the other is
 * already valid. On submit, the request callback's onSuccess parses the response into the result
 * field, and onStatus then acts on it, so onStatus relies on onSuccess having run first. A
 * successful verification stores an auth status, marks the application as changed, relaunches
 * login and finishes, with feedback chosen by the intent type extra.
 */
package com.pelrivio.activity.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ReplacementTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelrivio.MainApplication;
import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.bean.ApplicationResultBean;
import com.pelrivio.eventbus.IntentTypeEvent;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.LoginLauncher;
import com.pelrivio.util.ResponseCallback;
import watt.app.android.view.EditTextWithClear;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述: 实名认证界面
 */
public class NameidentificationAty extends BaseActivity implements View.OnClickListener{
    protected EditTextWithClear idCardEdit;
    protected EditTextWithClear userNameEdit;
    protected Button commitButton;
    /**
     * Read from the "Intent_TYPE" extra in onCreate; it selects which success feedback
     * submitIdentification gives.
     */
    String intentType;
    private String userName;
    private String type;
    private String idCard;
    /**
     * Written by onSuccess and read by onStatus; while it is null, onStatus only hides loading.
     */
    ApplicationResultBean result;

    /**
     * Each flag records the last check of its own field; the button is enabled only when a watcher
     * finds both true.
     */
    private boolean userNameValid;
    private boolean idCardValid;
    private String logTag5 = NameidentificationAty.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.layout_name_identification);
        intentType = this.getIntent().getStringExtra("Intent_TYPE");
        this.findViews();
        this.setupListeners();
    }


    /**
     * 设置标题和输入监听
     */
    void setupListeners(){
        this.setTitleText("设置实名信息");
        enableBackFinish();
        // At 2 or more characters the name counts as valid. Below 2, the name is marked invalid
        // and the button is disabled.
        userNameEdit.addTextChangedListener(new TextWatcher() {

            private CharSequence previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                //输入姓名
                if (previousText.length() >=2){
                    userNameValid = true;
                    if (userNameValid && idCardValid){
                        commitButton.setEnabled(true);
                    }
                }else {
                    userNameValid = false;
                    commitButton.setEnabled(false);
                }
            }
        });

        idCardEdit.addTextChangedListener(new TextWatcher() {
            private CharSequence previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                //输入身份证号码
                if (previousText.length() >=15){
                    idCardValid = true;
                    if (idCardValid && userNameValid){
                        commitButton.setEnabled(true);
                    }
                }else {
                    commitButton.setEnabled(false);
                }
            }
        });
        // Shows each lowercase x as X on screen; a transformation changes only the display, so
        // getText still returns the characters as typed.
        idCardEdit.setTransformationMethod(new UpperCaseTransformation());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_commit:
                submitIdentification();
                break;
            default:
                break;
        }
    }

    private void findViews(){
        userNameEdit = (EditTextWithClear) findViewById(R.id.et_username);
        idCardEdit = (EditTextWithClear) findViewById(R.id.et_idcard);
        commitButton = (Button) findViewById(R.id.btn_commit);

        commitButton.setOnClickListener(this);
    }
    /**
     * Maps only the single character 'x' to 'X' and shows every other character unchanged, so
     * input 12345x is displayed as 12345X.
     */
    public class UpperCaseTransformation extends ReplacementTransformationMethod {
        @Override
        protected char[] getOriginal() {
            return new char[] { 'x' };
        }
        @Override
        protected char[] getReplacement() {
            return new char[] { 'X' };
        }
    }


    void submitIdentification(){
        showLoading();
        // The name is upper-cased before sending, so a Latin name typed as li is sent as LI.
        userName= userNameEdit.getText().toString().toUpperCase();
        type = "1";//证件类型: 身份证
        idCard = idCardEdit.getText().toString();
        try {
            // The name goes through a UTF-8 encode and decode, which is why
            // UnsupportedEncodingException must be caught; helper is passed through to the
            // request.
            AccountApi.verifyRealName(new String(userName.toString().getBytes("UTF-8"), "UTF-8"), type, idCard, helper, new ResponseCallback() {
                @Override
                public void onStatus(int statusCode) {
                    // Loading is hidden on every status. A "success" code then relaunches login
                    // and finishes; a "fail" code shows the server message and keeps the screen
                    // open.
                    hideLoading();
                    if (result!=null) {
                        if ("success".equals(result.getCode())) {
                            // Stores 3 as the auth status in helper ahead of the intent-type
                            // branches, so it is written whichever branch runs.
                            helper.authStatus().put(3);

                            MainApplication.getInstance().setIsChange(true);
                            // All three branches relaunch login and finish and differ only in
                            // feedback. The name-auth case posts an IntentTypeEvent, the bind-bank
                            // case shows a toast prompting the next step, and any other type shows
                            // a long toast.
                            if ("INTENT_NAMEAUTH".equals(intentType)){
                                EventBus.getDefault().post(new IntentTypeEvent("intent_type"));
                                LoginLauncher.launch(NameidentificationAty.this);
                                finish();
                            }else if ("INTENT_BINGBANK".equals(intentType)){
                                NameidentificationAty.this.showToast("实名认证成功,再需一步你就可以成功了");
                                LoginLauncher.launch(NameidentificationAty.this);
                                finish();
                            }else{
                                Toast.makeText(NameidentificationAty.this.getApplicationContext(),
                                        "实名认证成功", Toast.LENGTH_LONG).show();
                                LoginLauncher.launch(NameidentificationAty.this);
                                finish();
                            }

                        } else if ("fail".equals(result.getCode())) {
                            Toast.makeText(NameidentificationAty.this.getApplicationContext(),
                                    result.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                @Override
                public void onSuccess(String responseContent) {
                    LogUtil.debug(logTag5, "sendSuccess  responseContent>>>" + responseContent.toString());
                    Gson gson = new Gson();
                    // Only parses and stores the result; the UI reacts in onStatus.
                    result = gson.fromJson(responseContent, ApplicationResultBean.class);
                }
                @Override
                public void onFailure(String errorContent) {
                    LogUtil.debug(logTag5, "sendFailure responseContent>>>" + errorContent.toString());
                    // On failure the raw error text is shown and loading is hidden here, with
                    // result left as it was.
                    NameidentificationAty.this.showToast(errorContent);
                    hideLoading();
                }
            });

        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
    }

}
