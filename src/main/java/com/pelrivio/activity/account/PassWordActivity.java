/*
 * Handles the second step of a phone-number login: the phone arrives in the "telphone" extra and
 * the user enters a password of at least six characters. Pressing next logs in, parses the
 * response, writes the account fields into helper preferences, then fetches user info. Depending
 * on the stored user source, it either navigates at once or first shows the protocol screen and
 * navigates from onActivityResult. The "INTENT_TYPE_EXTRA" value chosen by the caller decides
 * where navigateByIntentType sends the user. The forget-password link instead checks whether the
 * phone is registered and, if it is, opens RegistActivity.
 */
package com.pelrivio.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import watt.app.android.activities.MainActivity;
import com.pelrivio.MainApplication;
import com.pelrivio.R;
import com.pelrivio.base.LoginBaseActivity;
import com.pelrivio.bean.ApplicationResultBean;
import com.pelrivio.bean.LoginResultBean;
import com.pelrivio.bean.UserInfoBean;
import com.pelrivio.eventbus.H5LoginEvent;
import com.pelrivio.eventbus.LoginEvent;
import com.pelrivio.forexproduct.account.ProtocolActivity;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.MyPrefs;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.ResponseCallback;
import com.pelrivio.util.ResultCallback;
import watt.app.android.view.EditTextWithClear;

import org.greenrobot.eventbus.EventBus;

public class PassWordActivity extends LoginBaseActivity implements View.OnClickListener {
    EditTextWithClear passwordEdit;
    Button nextButton;
    TextView forgetView;
    /**
     * Assigned in onCreate after findViews; it is first read once the user presses next.
     */
    String intentType;
    protected TextView titleView2;
    /**
     * Filled from the "telphone" extra by setupPasswordInput, which findViews calls during
     * onCreate.
     */
    private String phone = "";
    private String password = "";
    private String logTag6 = "PassWordActivty";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_password);
        this.findViews();
        intentType = this.getIntent().getStringExtra("INTENT_TYPE_EXTRA");
    }

    /**
     * 找回密码、 查找用户是否注册过
     */
    void checkPhoneRegistered() {
        // A "success" code with a result of "true", in any case, counts as registered and opens
        // RegistActivity with TYPE_EXTRA 1 and the phone. Any other result shows its message, and
        // a null bean is reported as a network error.
        AccountApi.checkRegistered(phone, new ResultCallback<ApplicationResultBean>() {
            @Override
            public void onSuccess(ApplicationResultBean result) {
                if (result != null && "success".equals(result.getCode())) {
                    if ("true".equalsIgnoreCase(result.getResult().toString())) {
                        Intent intent = new Intent(PassWordActivity.this.getApplicationContext(), RegistActivity.class);
                        intent.putExtra("TYPE_EXTRA", 1);
                        intent.putExtra("telphone", phone);
                        PassWordActivity.this.startActivity(intent);
                    } else {
                        PassWordActivity.this.showAlertDialog(result.getMessage());
                        PassWordActivity.this.hideLoading();
                    }
                } else {
                    if (result != null) {
                        PassWordActivity.this.showToast(result.getMessage());
                    } else {
                        PassWordActivity.this.showNetworkError();
                    }
                    PassWordActivity.this.hideLoading();
                }
            }

            @Override
            public void onFailure(String errorString) {
                PassWordActivity.this.showNetworkError();
                PassWordActivity.this.hideLoading();
            }
        });
    }


    void login() {
        if (passwordEdit.getText().toString() != null) {
            password = passwordEdit.getText().toString();
            AccountApi.login(phone, password, new ResponseCallback() {
                @Override
                public void onFinish(int statusCode) {
                }

                @Override
                public void onSuccess(String responseContent) {
                    LogUtil.debug(logTag6, "login response received");
                    Gson gson = new Gson();
                    LoginResultBean result = gson.fromJson(responseContent, LoginResultBean.class);
                    // Codes are compared ignoring case: "fail" shows the server message, "success"
                    // proceeds, and any other code does nothing.
                    if (result.getCode().toString().equalsIgnoreCase("fail")) {  //获取result的code值
                        showAlertDialog(result.getMessage());
                    } else if (result.getCode().toString().equalsIgnoreCase("success")) {
                        PassWordActivity.this.showToast("登录成功");
                        // When switching accounts, keepUserName clears all preferences except the
                        // user name. This must come before the chained edit below, whose values
                        // the clear would otherwise wipe.
                        if ("String_Use_other_login".equals(intentType)) {
                            keepUserName();
                        }
                        // A single edit chain writes every login field and marks the user logged
                        // in, and one apply commits it.
                        PassWordActivity.this.helper.edit().userStatus().put(result.getResult().getUserStatus()).userName().put(result.getResult().getUserName())
                                .mt4Id().put(result.getResult().getMt4Id()).noahUid().put(result.getResult().getNoahUid()).sinaPassword().put(result.getResult().isSinaPassword())
                                .sinaTrust().put(result.getResult().isSinaTrust()).loggedIn().put(true).userKey().put(result.getResult().getUserKey()).nickName()
                                .put(result.getResult().getNickName()).registerSource().put(result.getResult().getRegisterSource()).userSecret()
                                .put(result.getResult().getUserSecret()).apply();
                        // Navigation happens only after user info is fetched; see loadUserInfo.
                        PassWordActivity.this.loadUserInfo(PassWordActivity.this.helper);

                    }
                }

                @Override
                public void onFailure(String errorContent) {
                    // A request failure shows the error text, after a fixed label, in a dialog.
                    PassWordActivity.this.showAlertDialog("登录失败  " + errorContent);

                }
            });
        }
    }

    /**
     * Each intent type leads to one exit. It opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP,
     * opens SetLockPassActivtiy with an INTENT_TYPE code of 1002 or 1003, clears the lock
     * password, or posts an EventBus event. Every branch ends in finishAll.
     */
    private void navigateByIntentType() {
        if ("String_NO_login_MainPage".equals(intentType)) {
            Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
            intent.putExtra("INTENT_TYPE", "String_NO_login_MainPage");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
            finishAll();
        } else if ("String_Intent_StartUpApp_LOCK_PASSWORD".equals(intentType)) {
            Intent intent = new Intent(this.getApplicationContext(), SetLockPassActivtiy.class);
            intent.putExtra("INTENT_TYPE", 1002);
            this.startActivity(intent);
            this.finishAll();
            this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else if ("String_Intent_LOCK_PASSWORD".equals(intentType)) {
            Intent intent = new Intent(this.getApplicationContext(), SetLockPassActivtiy.class);
            intent.putExtra("INTENT_TYPE", 1003);
            this.startActivity(intent);
            this.finishAll();
            this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else if ("String_Intent_Foget_Lock_PASSWORD".equals(intentType)) {
            // Closes any open ModifyLockPasswdActivity through its static instance, then disables
            // and removes the lock password and starts lock setup with code 1003.
            if (ModifyLockPasswdActivity.activeInstance != null) {
                ModifyLockPasswdActivity.activeInstance.finish();
            }
            this.helper.lockPasswordEnabled().put(false);
            this.helper.lockPassword().remove();
            Intent intent = new Intent(this.getApplicationContext(), SetLockPassActivtiy.class);
            intent.putExtra("INTENT_TYPE", 1003);
            this.startActivity(intent);
            this.finishAll();
        } else if ("String_TurnOffLockPassword".equals(intentType)) {
            // Only disables and removes the lock password; no new screen is opened.
            this.helper.lockPasswordEnabled().put(false);
            this.helper.lockPassword().remove();
            this.finishAll();
        } else if ("String_Lock_Screen".equals(intentType)) {
            Intent intent = new Intent(this.getApplicationContext(), SetLockPassActivtiy.class);
            intent.putExtra("INTENT_TYPE", 1003);
            this.startActivity(intent);
            this.finishAll();
            this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else if ("String_Production_Detail".equals(intentType)) {
            this.finishAll();
        } else if ("String_Use_other_login".equals(intentType)) {
            Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
            intent.putExtra("INTENT_TYPE", "String_Use_other_login");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
            finishAll();
        } else if ("H5_REGISTERANDLOGIN".equals(intentType)) {
            EventBus.getDefault().post(new H5LoginEvent("H5_REGISTERANDLOGIN", "H5_REGISTERANDLOGIN"));
            this.finishAll();
        } else {
            // Unknown or null types close the login screens and post LoginEvent(true) on the
            // default EventBus.
            this.finishAll();
            EventBus.getDefault().post(new LoginEvent(true));
        }
    }

    /**
     * Example: with userName "A" stored, clear removes every key and the put restores "A", so only
     * the user name survives.
     */
    private void keepUserName() {
        String userName = (String) this.helper.userName().get();
        this.helper.clear();
        this.helper.userName().put(userName);
    }

    void loadUserInfo(final MyPrefs dataSource) {
        AccountApi.getUserInfo(dataSource, new ResultCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                // Any code other than "success" is ignored, and the screen stays as it is.
                if ("success".equals(userInfoBean.getCode())) {
                    // The bean is kept on the application instance before any navigation or
                    // protocol screen.
                    MainApplication.getInstance().setUserBean(userInfoBean);
                    // An empty user source, or one containing "pelrivio" in any case, navigates
                    // directly. Any other source must first accept the protocol screen, which is
                    // started with request code 100.
                    if (!TextUtils.isEmpty((String) dataSource.userSource().get())) {
                        if (dataSource.userSource().get().toLowerCase().contains("pelrivio")) {
                            navigateByIntentType();
                        } else {
                            Intent intent = new Intent(PassWordActivity.this, ProtocolActivity.class);
                            // Request code 100 is sent, but onActivityResult switches on the
                            // result code only.
                            PassWordActivity.this.startActivityForResult(intent, 100);
                        }
                    } else {
                        navigateByIntentType();
                    }
                }
            }
            @Override
            public void onFailure(String errorString) {
                showNetworkError();
            }
        });
    }


    /**
     * Called from findViews, so phone, the title and the password watcher are all set during
     * onCreate.
     */
    void setupPasswordInput() {
        phone = getIntent().getStringExtra("telphone");
        this.setTitleText("填写登录密码");
        this.enableBackFinish();
        passwordEdit.addTextChangedListener(new TextWatcher() {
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
                // The next button is enabled at six or more characters; for example, five
                // characters keep it disabled and typing a sixth enables it.
                if (previousText.length() >= 6) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. With it, the isAgree extra, false when absent, decides between
        // navigating and closing everything. Any other result code, such as a cancelled protocol
        // screen, closes everything.
        switch (resultCode) {
            case -1:
                boolean isagree = data.getBooleanExtra("isAgree", false);
                if (isagree) {
                    this.navigateByIntentType();
                } else {
                    this.finishAll();
                }
                break;
            default:
                this.finishAll();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The forget link starts the registration check and the next button starts login; other
        // views are ignored.
        switch (v.getId()) {
            case R.id.tv_forget:
                checkPhoneRegistered();
                break;
            case R.id.btn_next:
                login();
                break;
            default:
                break;
        }
    }

    private void findViews() {
        titleView2 = (TextView) findViewById(R.id.imageView);
        passwordEdit = (EditTextWithClear) findViewById(R.id.et_num);
        forgetView = (TextView) findViewById(R.id.tv_forget);
        forgetView.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        this.setupPasswordInput();
    }

}
