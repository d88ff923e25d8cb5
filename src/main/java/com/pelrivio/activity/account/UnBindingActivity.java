/*
 * Unbinds a bank card. The card data arrives as a CardsBean parcel, and the first entry of its
 * result list supplies the bank name, the icon and the card id, while the user enters a trade
 * password. The next button is enabled while the password field is non-empty. Clicking it calls
 * the account API, and on a success code the screen posts a ResultEvent on the default EventBus
 * before closing, so subscribers learn of the removal.
 */
package com.pelrivio.activity.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.bean.BaseBean;
import com.pelrivio.bean.CardsBean;
import com.pelrivio.eventbus.ResultEvent;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.AccountUtil;
import com.pelrivio.util.ResultCallback;
import watt.app.android.view.EditTextWithClear;

import org.greenrobot.eventbus.EventBus;

/**
 * 解绑银行卡
 */
public class UnBindingActivity extends BaseActivity implements View.OnClickListener {

    CardsBean card;
    private String cardId;
    protected TextView bankNameView;
    protected Button nextButton;
    protected EditTextWithClear passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_unbing);
        findViews();
        // findViews runs first, and the card is read before setupViews because showBankInfo inside
        // it reads the card.
        card = (CardsBean) getIntent().getParcelableExtra("bean");
        setupViews();
    }

    void setupViews() {
        enableBackFinish();
        setTitleText("解绑银行卡");
        showBankInfo();
        passwordInput.addTextChangedListener(new TextWatcher() {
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
                // One character is enough to enable the button; unbind still checks for an empty
                // password on its own.
                if (text.length() >= 1) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        });
    }

    private void showBankInfo() {
        // Expects the card list to hold at least one entry; only the first entry is shown.
        bankNameView.setCompoundDrawablesWithIntrinsicBounds(AccountUtil.getBankIcon(this, card.getResult().get(0)
                .getBankCode()), 0, 0, 0);
        bankNameView.setText(card.getResult().get(0).getBankName());
    }

    void unbind() {
        // The card id is read before the password check, but an empty id is reported only after
        // the password check passes.
        cardId = card.getResult().get(0).getCardId();
        String tradePassword = passwordInput.getText().toString();
        if (TextUtils.isEmpty(tradePassword)) {
            showToast("请输入交易密码");
            return;
        }
        if (TextUtils.isEmpty(cardId)) {
            showToast("卡号获取失败!");
            return;
        }
        // onStart and onFinish bracket the request with the loading indicator, and any failure is
        // shown as a generic network error dialog.
        AccountApi.unbindCard(helper, cardId, tradePassword, new ResultCallback<BaseBean>() {

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                showAlertDialog("网络错误,请重试");
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(BaseBean object) {
                if (object.code.equals("success")) {
                    showToast("解绑成功");
                    // Posted before finish with the text "success", so listeners learn the card is
                    // gone.
                    EventBus.getDefault().post(new ResultEvent("success"));
                    finish();
                } else {
                    showAlertDialog(object.getMessage());
                }

            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_next:
            unbind();
            break;
        }
    }

    private void findViews() {
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        bankNameView = (TextView) findViewById(R.id.tv_bankname);
        passwordInput = (EditTextWithClear) findViewById(R.id.et_trade_passwd);
    }
}
