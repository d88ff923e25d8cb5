/*
 * Shows a withdrawal for confirmation, built from the amounts and bank details in the launching
 * intent, and submits it once the trade password is entered. Tapping next checks the password
 * field and a click guard, then fetches an order number. Only when that call returns the code
 * "success" does it submit the withdrawal with that number, the card, bank name, bank address,
 * dollar amount and password. On a successful withdrawal it opens the success screen with the
 * shown texts. The page closes itself only when an ExtractEvent with isFinish true arrives over
 * EventBus, which it registers for in onCreate and unregisters from in onDestroy.
 */
package com.pelrivio.activity.account.forex;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelrivio.R;
import com.pelrivio.activity.account.AuthenticationActivity;
import com.pelrivio.activity.trade.ExtractSuccessActivity;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.bean.ForexWithDrawBean;
import com.pelrivio.webapi.trade.bean.OrderNoBean;
import com.pelrivio.eventbus.ExtractEvent;
import com.pelrivio.util.ClickGuard;
import com.pelrivio.util.ResultCallback;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.NumberFormatter;
import watt.app.android.view.EditTextWithClear;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 提现的确认页面
 */
public class ForexWithdrawConfirmActivity extends BaseActivity implements View.OnClickListener {
    protected TextView dollarView;
    protected TextView rateView;
    protected TextView rmbView;
    protected TextView bankNumberView;
    protected EditTextWithClear tradePasswordInput;
    protected TextView forgetPasswordView;
    protected Button nextButton;
    /**
     * Read from the input when the order number comes back, not when next is tapped.
     */
    private String tradePassword;
    private double dollarAmount;
    private double exchangeRate;
    private double rmbAmount;
    private String bankName;
    private String bankAddress;
    private String bankCardNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_forex_withdraw_confirm);
        // Registration is needed for onEvent to receive ExtractEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Missing numeric extras default to 0, so the page then shows zero amounts rather than
        // failing.
        dollarAmount = getIntent().getDoubleExtra("dollor", 0);
        exchangeRate = getIntent().getDoubleExtra("rate", 0);
        rmbAmount = getIntent().getDoubleExtra("rmb", 0);
        bankName = getIntent().getStringExtra("bankName");
        bankAddress = getIntent().getStringExtra("bankAddr");
        bankCardNumber = getIntent().getStringExtra("bankCard");
        // initViews formats the fields read above, so the extras must be read first.
        initViews();
    }

    private void requestOrderNo() {
        AccountApi.getOrderNo(helper, new ResultCallback<OrderNoBean>() {
            @Override
            public void onSuccess(OrderNoBean bean) {
                if ("success".equals(bean.getCode())) {
                    String orderNo = bean.getResult().getOrderNo();
                    tradePassword = tradePasswordInput.getText().toString();
                    // The amount goes as String.valueOf of the raw double, e.g. 100 becomes
                    // "100.0", not the formatted "$" text on screen.
                    submitWithdraw(orderNo, bankCardNumber, bankName, bankAddress,
                            String.valueOf(dollarAmount), tradePassword);
                } else {
                    showAlertDialog(bean.getMessage());
                    // Loading is hidden here because no withdraw call follows whose onAfter would
                    // hide it.
                    hideLoading();
                }
            }

            @Override
            public void onFailure(String s) {
                showAlertDialog(s);
                hideLoading();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            // Loading is left showing on success so that it spans both requests until the withdraw
            // callback's onAfter.
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void submitWithdraw(String orderNO, String bankNumber, String bankName,
                                String bankBranch, String money, String password) {
        AccountApi.withdraw(helper, orderNO, bankNumber, bankName, bankBranch,
                money, password, new ResultCallback<ForexWithDrawBean>() {
                    @Override
                    public void onSuccess(ForexWithDrawBean bean) {
                        if ("success".equals(bean.getCode())) {
                                showToast("提现成功");
                                Intent intent = new Intent(getApplicationContext(),
                                        ExtractSuccessActivity.class);
                                // The success screen gets the server's order number plus the
                                // formatted texts currently in the views, not the raw doubles.
                                intent.putExtra("ordernum", bean.getResult().getOrder_no());
                                intent.putExtra("dollor", dollarView.getText().toString());
                                intent.putExtra("rate", rateView.getText().toString());
                                intent.putExtra("rmb", rmbView.getText().toString());
                                intent.putExtra("banknum", bankNumberView.getText().toString());
                                // This page stays open here and waits for an ExtractEvent to
                                // finish it.
                                startActivity(intent);
                            } else {
                                showAlertDialog(bean.getMessage());
                            }
                    }

                    @Override
                    public void onFailure(String s) {
                        // Loading is not hidden here; that is left to onAfter.
                        showToast(s);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        hideLoading();
                    }
                });
    }

    /**
     * Shows an alert and returns false only when the field is empty; isEmpty checks length alone,
     * so spaces count as entered.
     */
    private boolean isPasswordEntered() {
        boolean isEntered = true;
        if (TextUtils.isEmpty(tradePasswordInput.getText())) {
            showAlertDialog("请输入交易密码");
            isEntered = false;
        }
        return isEntered;
    }

    /**
     * 确认提现之后结束当前页面
     */
    @Subscribe
    public void onEvent(ExtractEvent event) {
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
    public void onClick(View view) {
        if (view.getId() == R.id.tv_forget) {
            startActivity(new Intent(getApplicationContext(), AuthenticationActivity.class));
        } else if (view.getId() == R.id.btn_next) {
            // The password check runs first, so ClickGuard is consulted only once a password is
            // present.
            if (isPasswordEntered() && !ClickGuard.isFastClick())
                requestOrderNo();
        }
    }

    private void initViews() {
        dollarView = ((TextView) findViewById(R.id.tv_dollor));
        rateView = ((TextView) findViewById(R.id.tv_rate));
        rmbView = ((TextView) findViewById(R.id.tv_rmb));
        bankNumberView = ((TextView) findViewById(R.id.tv_withdraw_bank));
        tradePasswordInput = ((EditTextWithClear) findViewById(R.id.et_trade_password));
        forgetPasswordView = ((TextView) findViewById(R.id.tv_forget));
        forgetPasswordView.setOnClickListener(this);
        nextButton = ((Button) findViewById(R.id.btn_next));
        nextButton.setOnClickListener(this);
        // These formatted texts are the ones later forwarded to the success screen.
        dollarView.setText("$" + NumberFormatter.formatMoney(dollarAmount));
        rateView.setText(NumberFormatter.formatDecimal(exchangeRate, 5));
        rmbView.setText("￥" + NumberFormatter.formatMoney(rmbAmount));
        // The card extra must be non-null; a card shorter than four characters is shown whole.
        // A card ending in 1234 shows as the bank name followed by "-1234".
        bankNumberView.setText(bankName + "-" +
                bankCardNumber.substring(Math.max(0, bankCardNumber.length() - 4)));
        enableBackFinish();
        setTitleText("提现确认");
    }
}
