/*
 * Collects the bank name, branch address and card number for a withdrawal and passes them,
 * together with the amounts, to ForexWithdrawConfirmActivity. It reads the rate and both amounts
 * from the launching intent and requests the user's saved card to prefill the three fields. It
 * registers for ExtractEvent so that a finish event closes it. Pressing next checks that all three
 * fields are non-empty before it builds the intent.
 */
package com.pelrivio.activity.account.forex;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.bean.CheckUserCardBean;
import com.pelrivio.eventbus.ExtractEvent;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.ResultCallback;
import watt.app.android.view.EditTextWithClear;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ForexWithdrawAdvanceActivity extends BaseActivity implements View.OnClickListener {
    protected EditTextWithClear bankNameInput;
    protected EditTextWithClear cardInput;
    protected EditTextWithClear bankAddrInput;
    protected Button nextButton;
    /**
     * Carried unchanged from the launching intent to the confirm screen; each defaults to 0 when
     * its extra is absent.
     */
    private double rate, dollarAmount, rmbAmount;
    private String bankName;
    private String bankAddr;
    private String bankCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_forex_withdraw_advance);
        bindViews();
        setTitleText("填写银行卡");
        enableBackFinish();
        // The keys match the ones put by ForexWithDrawActivity and ForexWithDrawFragment,
        // including the spelling of the dollar key.
        dollarAmount = getIntent().getDoubleExtra("dollor", 0);
        rate = getIntent().getDoubleExtra("rate", 0);
        rmbAmount = getIntent().getDoubleExtra("rmb", 0);
        // Views are already bound, so the response can fill them directly.
        loadUserCard();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    protected void loadUserCard() {
        AccountApi.getUserCard(helper, new ResultCallback<CheckUserCardBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CheckUserCardBean checkUserCardBean) {

                // The fields are filled only when the code is success and a result is present;
                // otherwise the response message is toasted.
                if ("success".equals(checkUserCardBean.getCode()) && checkUserCardBean.getResult() != null) {
                    bankNameInput.setText(checkUserCardBean.getResult().getBank_name());
                    bankAddrInput.setText(checkUserCardBean.getResult().getBank_addr());
                    cardInput.setText(checkUserCardBean.getResult().getCard());
                } else {
                    showToast(checkUserCardBean.getMessage());
                }
            }

            // A failed request leaves the three fields unchanged.
            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Checks run in order: name, address, then card number; the first empty field gets an alert.
     * The three strings are stored only when all checks pass, and onClick reads them right
     * afterwards.
     */
    private boolean validateInputs() {
        if (TextUtils.isEmpty(bankNameInput.getText())) {
            showAlertDialog("请输入银行名称");
            return false;
        }
        if (TextUtils.isEmpty(bankAddrInput.getText())) {
            showAlertDialog("请输入开行地址");
            return false;
        }
        if (TextUtils.isEmpty(cardInput.getText())) {
            showAlertDialog("请输入银行卡号");
            return false;
        }
        bankName = bankNameInput.getText().toString();
        bankAddr = bankAddrInput.getText().toString();
        bankCard = cardInput.getText().toString();
        return true;
    }

    @Subscribe
    public void onEvent(ExtractEvent event) {
        // The amount-entry screen reacts to the same event, so one post ends the whole flow.
        if (event.isFinish()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // Forwards the three amounts from the intent together with the validated bank fields.
        if (v.getId() == R.id.btn_next) {
            if (validateInputs()) {
                Intent intent = new Intent(this, ForexWithdrawConfirmActivity.class);
                intent.putExtra("rate", rate);
                intent.putExtra("dollor", dollarAmount);
                intent.putExtra("rmb", rmbAmount);
                intent.putExtra("bankName", bankName);
                intent.putExtra("bankAddr", bankAddr);
                intent.putExtra("bankCard", bankCard);
                startActivity(intent);
            }
        }
    }

    private void bindViews() {
        bankNameInput = (EditTextWithClear) findViewById(R.id.et_bank_name);
        cardInput = (EditTextWithClear) findViewById(R.id.et_card);
        bankAddrInput = (EditTextWithClear) findViewById(R.id.et_bank_addr);
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
    }
}
