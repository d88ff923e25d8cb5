/*
 * Lets a logged-in user open a forex account. It fetches their profile, shows the phone number and
 * certificate number masked, requires the agreement checkbox, then submits the request. A profile
 * response without a success code clears the stored login data. A positive result from openAccount
 * is stored as the MT4 id, a RefreshEvent is posted, and the screen finishes with RESULT_OK. An
 * H5LoginEvent is also posted when the Intent_Type extra is H5_OPENFOREXACCOUNT.
 */
package com.pelrivio.forexproduct.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelrivio.MainApplication;
import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.bean.OpenForexBean;
import com.pelrivio.bean.UserInfoBean;
import com.pelrivio.eventbus.H5LoginEvent;
import com.pelrivio.eventbus.RefreshEvent;
import com.pelrivio.util.ResultCallback;
import com.pelrivio.util.AccountApi;
import com.pelrivio.webview.WebViewUtilActivity;

import org.greenrobot.eventbus.EventBus;

public class OpenForexAccount extends BaseActivity implements View.OnClickListener {

    protected TextView protocolText;
    protected CheckBox agreeCheckBox;
    protected TextView phoneText;
    protected TextView idText;
    protected TextView nameText;
    protected TextView titleText;
    protected Button nextButton;
    /**
     * Taken from the Intent_Type extra and may be null; it is only compared with the constant on
     * the left, so null simply fails the match.
     */
    String intentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_open_forex_account);
        intentType = getIntent().getStringExtra("Intent_Type");
        bindViews();
        initViewsAndData();
    }

    void initViewsAndData() {
        setTitleText("开通外汇账户");
        enableBackFinish();
        loadUserInfo();
    }

    void openProtocolPage() {
        Intent intent = new Intent(this, WebViewUtilActivity.class);
        intent.putExtra("url", "http://www.finance-portal.example/app/protocol/ptl_deposit.html");
        startActivity(intent);
    }

    /**
     * 获取用户信息
     */
    void loadUserInfo() {
        AccountApi.getUserInfo(helper, new ResultCallback<UserInfoBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(UserInfoBean bean) {
                // Status, user name and MT4 id are cached in helper before the screen is filled
                // in.
                if ("success".equals(bean.getCode())) {

                    MainApplication.getInstance().setUserBean(bean);
                    helper.userStatus().put(bean.getResult().getUserStatus());
                    helper.userName().put(bean.getResult().getUserName());
                    helper.mt4Id().put(bean.getResult().getMt4Id());
                    String phone = bean.getResult().getUserName();
                    // Each digit with at least three digits before it and four after it becomes an
                    // asterisk. The lookarounds check the unmodified input, so 12345678901 becomes
                    // 123****8901.
                    phone = phone.replaceAll("(?<=\\d{3})\\d(?=\\d{4})", "*");
                    phoneText.setText(phone);
                    nameText.setText(bean.getResult().getRealName());

                    String id = bean.getResult().getCertificateNo();
                    // Keeps the first six and the last four characters with exactly five asterisks
                    // between, whatever the length. An 18-character number gives 15 characters,
                    // and anything shorter than six throws.
                    id = id.substring(0, 6) + "*****" + id.substring(id.length() - 4);
                    idText.setText(id);
                } else {
                    // A response without a success code logs the user out locally: the login flag
                    // is set to false and the token and profile fields are removed before the
                    // message is shown.
                    helper.isLogin().put(false);
                    helper.token().remove();
                    helper.userName().remove();
                    helper.userId().remove();
                    helper.nickName().remove();
                    helper.headUrl().remove();
                    showAlertDialog(bean.getMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }

    void submitOpenAccount() {
        // Nothing is sent until the agreement box is checked.
        if (!agreeCheckBox.isChecked()) {
            showAlertDialog("请勾选用户协议");
            return;
        }
        AccountApi.openAccount(helper, new ResultCallback<OpenForexBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(OpenForexBean bean) {
                hideLoading();
                // A positive result is the new account's MT4 id; zero or a negative value means
                // the server refused, and its message is shown.
                if (bean.getResult() > 0) {
                    if ("H5_OPENFOREXACCOUNT".equals(intentType)) {
                        EventBus.getDefault().post(new H5LoginEvent(
                                null, "H5_OPENFOREXACCOUNT"));
                    }
                    // Listeners are told to refresh before the id is stored and the screen closes.
                    EventBus.getDefault().post(new RefreshEvent(true));
                    helper.mt4Id().put(bean.getResult());
                    showToast("外汇账户开户成功,请刷新账户页面");

                    Intent data = new Intent();
                    // RESULT_OK with an empty Intent tells the caller that opening succeeded.
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    showAlertDialog(bean.getMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
                showAlertDialog(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success and failure alike, so the loading indicator is hidden even
                // when those handlers have already hidden it.
                hideLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            submitOpenAccount();
        } else if (v.getId() == R.id.user_protocol) {
            openProtocolPage();
        }
    }

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.toastitle);
        nameText = (TextView) findViewById(R.id.tv_name);
        idText = (TextView) findViewById(R.id.tv_id);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        agreeCheckBox = (CheckBox) findViewById(R.id.chx_agreed);
        protocolText = (TextView) findViewById(R.id.user_protocol);
        protocolText.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
    }
}
