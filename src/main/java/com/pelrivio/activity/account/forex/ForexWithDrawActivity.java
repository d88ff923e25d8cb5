/*
 * Lets the user enter a dollar withdrawal amount, shows its estimated RMB value and the
 * withdrawable balance, and opens the bank-card step. Creation binds the views, then setupView
 * registers for ExtractEvent, starts the rate request and attaches a text watcher to the amount
 * field. The rate request's start callback shows the loading indicator and launches the
 * withdraw-info request. Each request's finish callback sets its ready flag, and proceedIfReady
 * hides the indicator once both are set. The fetched rate and balance then drive validation and
 * the extras handed to ForexWithdrawAdvanceActivity.
 */
package com.pelrivio.activity.account.forex;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.bugly.crashreport.CrashReport;
import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.bean.forex.GetWithdrawInfo;
import com.pelrivio.bean.forex.WithdrawRate;
import watt.app.android.activities.common.SimpleTextWatcher;
import com.pelrivio.eventbus.ExtractEvent;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.MathUtil;
import com.pelrivio.util.NumberFormatter;
import com.pelrivio.util.ResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ForexWithDrawActivity extends BaseActivity implements View.OnClickListener {

    TextView balanceText;
    TextView allWithdrawView;
    EditText amountInput;
    TextView rmbText;
    TextView rateText;
    Button nextButton;
    /**
     * Rate from the last successful rate response; it stays 0 until then, and validateAmount
     * rejects any rate of 0 or less.
     */
    private double exchangeRate;
    /**
     * Last parsed input and its converted value, both recomputed on each text change and forwarded
     * as intent extras.
     */
    private double dollarAmount;
    private double rmbAmount;
    private String rmbEstimate;

    /**
     * Each flag is set by its request's finish callback whether the request succeeded or failed;
     * proceedIfReady clears both after hiding the indicator.
     */
    private boolean rateReady = false;
    private boolean infoReady = false;
    /**
     * Withdrawable balance from the last successful info response; it is 0 before that, so any
     * positive amount fails validation until the balance loads.
     */
    private double maxWithdraw = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_extractdollor);
        // Views must be bound before setupView, because setupView attaches a watcher to
        // amountInput.
        bindViews();
        setupView();
    }


    void setupView() {
        // Unregistered in onDestroy; an ExtractEvent whose isFinish is true closes this screen.
        EventBus.getDefault().register(this);
        enableBackFinish();
        setTitleText("提现");
        // The info request is started from inside this request's onStart, so both requests share
        // one loading indicator.
        loadExchangeRate();
        amountInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {

                try {
                    // Empty text is skipped, so the estimate and the button keep their previous
                    // state.
                    if (!TextUtils.isEmpty(s)) {
                        dollarAmount = Double.valueOf(s.toString());
                        rmbAmount = MathUtil.toRmb(dollarAmount, exchangeRate);
                        rmbEstimate = "折合人民币约:" + NumberFormatter.format(rmbAmount);
                        // Amounts below 1 still show the estimate but keep next disabled; for
                        // example 0.5 disables it and 12 enables it.
                        if (dollarAmount >= 1) {
                            rmbText.setText(rmbEstimate);
                            nextButton.setEnabled(true);
                        } else {
                            nextButton.setEnabled(false);
                            rmbText.setText(rmbEstimate);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Resetting to 0.00 re-enters this watcher, which parses 0.0 and keeps next
                    // disabled without setting the text again.
                    amountInput.setText("0.00");
                    nextButton.setEnabled(false);
                    CrashReport.postCatchedException(e);
                }


            }
        });
    }

    private void loadWithdrawInfo() {
        // A success fills the balance line and sets maxWithdraw; a non-success code or a failure
        // only shows a toast and leaves maxWithdraw unchanged.
        AccountApi.getWithdrawInfo(helper, new ResultCallback<GetWithdrawInfo>() {
            @Override
            public void onSuccess(GetWithdrawInfo getWithdrawInfo) {
                if ("success".equals(getWithdrawInfo.getCode())) {
                    StringBuilder builder = new StringBuilder().append("可提现资金: $" + NumberFormatter.format(getWithdrawInfo.getData().getWithdraw_balance()))
                            .append(" ,信用资金: $" + NumberFormatter.format(getWithdrawInfo.getData().getCredit()));
                    balanceText.setText(builder);
                    // This value caps the amount in validateAmount and is what fillMaxAmount
                    // writes into the input.
                    maxWithdraw = getWithdrawInfo.getData().getWithdraw_balance();
                } else {
                    showToast(getWithdrawInfo.getMessage());
                }

            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Cleared at start so that a flag left over from an earlier run cannot satisfy
                // proceedIfReady too early.
                infoReady = false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                infoReady = true;
                // Runs after both success and failure, so the indicator is hidden even when this
                // request fails.
                proceedIfReady();
            }
        });
    }


    void loadExchangeRate() {
        AccountApi.getWithdrawRate(new ResultCallback<WithdrawRate>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
                rateReady = false;
                // Started only once the rate request has begun, so the two requests run together
                // under one indicator.
                loadWithdrawInfo();
            }

            @Override
            public void onSuccess(WithdrawRate withdrawRate) {

                if ("success".equals(withdrawRate.getCode())) {
                    exchangeRate = withdrawRate.getResult();
                    rateText.setText("当前汇率:1美元=" + NumberFormatter.format(exchangeRate, 5) + "人民币");
                } else {
                    // On a non-success code exchangeRate keeps its previous value, which is 0 on
                    // the first load.
                    showAlertDialog(withdrawRate.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                showAlertDialog(error);
            }

            @Override
            public void onFinish() {
                // Set before proceedIfReady so that whichever request finishes last is the one
                // that hides the indicator.
                rateReady = true;
                proceedIfReady();
                super.onFinish();
            }
        });
    }

    // Hides the loading indicator once both the rate and the withdraw info requests have finished.
    private void proceedIfReady() {
        if (rateReady && infoReady) {
            hideLoading();
            // Clearing both means a later reload must finish both requests again before the
            // indicator is hidden.
            infoReady = rateReady = false;
        }
    }

    void goToAdvance() {
        // The extra keys must match the ones ForexWithdrawAdvanceActivity reads, including the
        // spelling of the dollar key.
        if (validateAmount()) {
            Intent intent = new Intent(this, ForexWithdrawAdvanceActivity.class);
            intent.putExtra("rate", exchangeRate);
            intent.putExtra("dollor", dollarAmount);
            intent.putExtra("rmb", rmbAmount);
            startActivity(intent);
        }
    }

    /**
     * Checks run in order: empty input, missing rate, then amount over balance; the first check
     * that fails shows an alert and returns false.
     */
    private boolean validateAmount() {

        if (TextUtils.isEmpty(amountInput.getText())) {
            showAlertDialog("请输入申请出金金额");
            return false;
        }
        if (exchangeRate <= 0) {
            showAlertDialog("汇率获取失败,请稍后重试");
            return false;
        }
        try {
            // For example, with maxWithdraw at 100, an input of 100.01 fails and 100 passes.
            if (maxWithdraw < Double.parseDouble(amountInput.getText().toString())) {
                showAlertDialog("不能大于最大的可提现金额");
                return false;
            }
        } catch (NumberFormatException e) {

            CrashReport.postCatchedException(e);
        }


        return true;
    }

    @Subscribe
    public void onEvent(ExtractEvent event) {
        if (event.isFinish()) {
            // ForexWithdrawAdvanceActivity subscribes to the same event, so a single post closes
            // both screens.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    void fillMaxAmount() {
        // Setting the text fires the watcher, so the RMB estimate and the next button follow the
        // filled amount.
        amountInput.setText(NumberFormatter.format(maxWithdraw, 2));
    }


    @Override
    public void onClick(View v) {
        // Both clickable views reach this method through the listeners set in bindViews.
        if (v.getId() == R.id.tv_all_withdraw) {
            fillMaxAmount();
        } else if (v.getId() == R.id.btn_next) {
            goToAdvance();
        }
    }

    private void bindViews() {
        balanceText = (TextView) findViewById(R.id.toastitle);
        allWithdrawView = (TextView) findViewById(R.id.tv_all_withdraw);
        allWithdrawView.setOnClickListener(this);
        amountInput = (EditText) findViewById(R.id.et_amount);
        rmbText = (TextView) findViewById(R.id.tv_rmb);
        rateText = (TextView) findViewById(R.id.tv_rate);
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
    }
}
