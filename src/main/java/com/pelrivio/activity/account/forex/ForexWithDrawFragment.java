/*
 * Fragment form of the dollar-withdrawal entry screen: it fetches the exchange rate and the
 * withdrawable balance, converts the typed amount to an RMB estimate and opens
 * ForexWithdrawAdvanceActivity. It registers for ExtractEvent in onCreate and unregisters in
 * onDestroy. onCreateView inflates the layout and binds the views, and binding ends by calling
 * loadIfReady, which starts the rate request and attaches the text watcher. The rate request's
 * start callback shows loading and launches the info request, and proceedIfReady hides loading
 * once both finish callbacks have run. Errors appear as toasts rather than dialogs.
 */
package com.pelrivio.activity.account.forex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.bugly.crashreport.CrashReport;
import com.pelrivio.R;
import com.pelrivio.base.BaseFragment;
import com.pelrivio.bean.forex.GetWithdrawInfo;
import com.pelrivio.bean.forex.WithdrawRate;
import com.pelrivio.eventbus.ExtractEvent;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.MathUtil;
import com.pelrivio.util.NumberFormatter;
import com.pelrivio.util.ResultCallback;
import watt.app.android.view.EditTextWithClear;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ForexWithDrawFragment extends BaseFragment implements View.OnClickListener {
    TextView balanceText;
    TextView allWithdrawView;
    EditTextWithClear amountInput;
    TextView rmbText;
    TextView rateText;
    Button nextButton;
    /**
     * Stays 0 until a successful rate response; validateAmount rejects any rate of 0 or less.
     */
    private double exchangeRate;
    /**
     * Last parsed input and its converted value, both recomputed after each text change and
     * forwarded as intent extras.
     */
    private double dollarAmount;
    private double rmbAmount;
    private String rmbEstimate;

    /**
     * Each flag is set by its request's finish callback whatever the outcome; proceedIfReady
     * clears both after hiding loading.
     */
    private boolean rateReady = false;
    private boolean infoReady = false;
    /**
     * Withdrawable balance from the last successful info response; while it is 0, every positive
     * amount fails validation.
     */
    private double maxWithdraw = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription is tied to the fragment's lifetime rather than its view and lasts until
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_extractdollor, container, false);
        // bindViews also starts loading, so every newly created view triggers fresh requests and
        // gets its own watcher.
        bindViews(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }



    /**
     * Needs amountInput and the text views bound first, which is why bindViews calls this as its
     * last step.
     */
    void loadIfReady() {
        loadExchangeRate();
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the input resets the estimate to 0.00 and disables next;
                // afterTextChanged skips empty text, so this is the only place that handles it.
                if (TextUtils.isEmpty(s)) {
                    rmbText.setText("折合人民币约:0.00");
                    nextButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (!TextUtils.isEmpty(s)) {
                        dollarAmount = Double.valueOf(s.toString());
                        rmbAmount = MathUtil.toRmb(dollarAmount, exchangeRate);
                        rmbEstimate = "折合人民币约:" + NumberFormatter.format(rmbAmount);
                        // Below 1 the estimate shows 0.00 instead of the converted value and next
                        // stays disabled; for example, 0.8 shows 0.00.
                        if (dollarAmount >= 1) {
                            rmbText.setText(rmbEstimate);
                            nextButton.setEnabled(true);
                        } else {
                            rmbText.setText("折合人民币约:0.00");
                            nextButton.setEnabled(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Resetting to 0.00 re-enters the watcher; 0.0 parses, is below 1, and keeps
                    // next disabled without setting the text again.
                    amountInput.setText("0.00");
                    nextButton.setEnabled(false);
                    CrashReport.postCatchedException(e);
                }
            }
        });
    }

    private void loadWithdrawInfo() {
        // A success fills the balance line and sets maxWithdraw; a non-success code or a failure
        // only shows a toast.
        AccountApi.getWithdrawInfo(lockSettings, new ResultCallback<GetWithdrawInfo>() {
            @Override
            public void onSuccess(GetWithdrawInfo getWithdrawInfo) {
                if ("success".equals(getWithdrawInfo.getCode())) {
                    StringBuilder builder = new StringBuilder().append("可提现资金: $" + NumberFormatter.format(getWithdrawInfo.getData().getWithdraw_balance()))
                            .append(" ,信用资金: $" + NumberFormatter.format(getWithdrawInfo.getData().getCredit()));
                    balanceText.setText(builder);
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
                // Cleared at start so that an earlier run's flag cannot satisfy proceedIfReady
                // early.
                infoReady = false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                infoReady = true;
                // Runs after both success and failure, so loading is hidden even when this request
                // fails.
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
                // Started from within the rate request's onStart, so both requests run under one
                // loading indicator.
                loadWithdrawInfo();
            }

            @Override
            public void onSuccess(WithdrawRate withdrawRate) {

                if ("success".equals(withdrawRate.getCode())) {
                    exchangeRate = withdrawRate.getResult();
                    Log.e(tag, "sendSuccess: " + exchangeRate);
                    rateText.setText("当前汇率:1美元=" + NumberFormatter.format(exchangeRate, 5) + "人民币");
                } else {
                    // On this branch exchangeRate keeps its prior value, which is 0 on the first
                    // load, so validateAmount later stops the user from continuing.
                    showToastMessage(withdrawRate.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                showToastMessage(error);
            }

            @Override
            public void onFinish() {
                // Set before proceedIfReady so that whichever request finishes last hides the
                // indicator.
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
            // Clearing both means a later reload must finish both requests again before loading is
            // hidden.
            infoReady = rateReady = false;
        }
    }

    void goToAdvance() {
        if (validateAmount()) {
            // Uses the host activity as context; the extra keys match the ones
            // ForexWithdrawAdvanceActivity reads.
            Intent intent = new Intent(getActivity(), ForexWithdrawAdvanceActivity.class);
            intent.putExtra("rate", exchangeRate);
            intent.putExtra("dollor", dollarAmount);
            intent.putExtra("rmb", rmbAmount);
            startActivity(intent);
        }
    }

    /**
     * Checks run in order: empty input, missing rate, then amount above maxWithdraw; the first
     * check that fails shows a toast and returns false.
     */
    private boolean validateAmount() {

        if (TextUtils.isEmpty(amountInput.getText())) {
            showToastMessage("请输入申请出金金额");
            return false;
        }
        if (exchangeRate <= 0) {
            showToastMessage("汇率获取失败,请稍后重试");
            return false;
        }
        try {
            // For example, with maxWithdraw at 50, an input of 50.5 fails and 50 passes.
            if (maxWithdraw < Double.parseDouble(amountInput.getText().toString())) {
                showToastMessage("不能大于最大的可提现金额");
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
            // Finishes the host activity rather than just removing this fragment;
            // ForexWithdrawAdvanceActivity reacts to the same event.
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    void fillMaxAmount() {
        // Setting the text fires the watcher, so the estimate and the next button update to match
        // the filled amount.
        amountInput.setText(NumberFormatter.format(maxWithdraw, 2));
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_all_withdraw) {
            fillMaxAmount();
        } else if (v.getId() == R.id.btn_next) {
            goToAdvance();
        }
    }

    private void bindViews(View view) {
        balanceText = (TextView) view.findViewById(R.id.toastitle);
        allWithdrawView = (TextView) view.findViewById(R.id.tv_all_withdraw);
        allWithdrawView.setOnClickListener(this);
        amountInput = (EditTextWithClear) view.findViewById(R.id.et_amount);
        rmbText = (TextView) view.findViewById(R.id.tv_rmb);
        rateText = (TextView) view.findViewById(R.id.tv_rate);
        nextButton = (Button) view.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        // Loading starts only after every view is bound, because the callbacks and the watcher
        // write to rmbText, rateText, balanceText and nextButton.
        loadIfReady();
    }
}
