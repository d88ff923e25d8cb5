/*
 * Shown after a recharge fails, and lets the user retry or abandon it. The retry button first asks
 * AccountApi for a fresh order number and stores it in the RechargeBean passed through the intent.
 * It then resubmits the deposit with the bean's amount and password; on success it returns
 * RESULT_OK with the new order number and closes. Both the toolbar back button and the system back
 * key ask for confirmation, and abandoning posts RecharageFailEvent before finishing.
 */
package com.pelrivio.activity.trade;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.webapi.trade.bean.OrderNoBean;
import com.pelrivio.bean.forex.Deposit;
import com.pelrivio.eventbus.RecharageFailEvent;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.ResultCallback;
import com.pelrivio.webapi.trade.TradeApi;
import com.pelrivio.webapi.trade.bean.RechargeBean;

import org.greenrobot.eventbus.EventBus;

public class FailActivity extends BaseActivity implements View.OnClickListener {
    protected TextView messageView;
    protected TextView contentView;
    protected Button nextButton;

    /**
     * Overwritten in onCreate by the serialized bean from the "rechargeBean" extra;
     * getSerializableExtra returns null when that extra is absent.
     */
    RechargeBean rechargeBean = new RechargeBean();
    String content;
    /**
     * The launching intent is reused as the result data, so the caller gets back its own extras
     * plus "orderNo".
     */
    private Intent intent;
    private TradeApi tradeApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_fail);
        bindViews();
        rechargeBean = (RechargeBean) getIntent().getSerializableExtra("rechargeBean");
        content = getIntent().getStringExtra("content");
        initData();
        initView();
    }

    void initData() {
        intent = getIntent();
        tradeApi = new TradeApi(this);
    }

    void initView() {
        super.enableBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAbandonDialog();
            }
        });
        setTitleText("充值失败");
        // Empty or missing content leaves the layout's default text in place.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    void submitDeposit() {
        // Runs only after requestOrderNo has put a new order number into the bean; the amount and
        // password are reused unchanged from the failed attempt.
        AccountApi.deposit(helper, rechargeBean.getOrderNo(), rechargeBean.getAmount(), rechargeBean.getPassword(), new ResultCallback<Deposit>() {
            @Override
            public void onSuccess(Deposit deposit) {
                if (deposit != null && "success".equals(deposit.getCode())) {
                    intent.putExtra("orderNo", rechargeBean.getOrderNo());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // When deposit is null, the toast shows the prefix alone.
                    showToast("充值失败" + (deposit != null ? deposit.getMessage() : ""));
                }
            }

            @Override
            public void onFailure(String errMsg) {
                showToast("下单失败" + errMsg);
                hideLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the loading indicator that requestOrderNo's onStart showed; it stays
                // visible across both chained requests until this point.
                hideLoading();
            }
        });
    }

    void requestOrderNo() {
        AccountApi.getOrderNo(helper, new ResultCallback<OrderNoBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(OrderNoBean orderNoBean) {
                // Only a "success" code chains into submitDeposit; every other outcome hides the
                // indicator here because no second request follows.
                if ("success".equals(orderNoBean.getCode())) {
                    rechargeBean.setOrderNo(orderNoBean.getResult().getOrderNo());
                    submitDeposit();
                } else {
                    showAlertDialog("获取订单号失败，请重试。");
                    hideLoading();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                showToast("获取订单号失败" + errMsg);
                hideLoading();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; the abandon dialog decides.
        showAbandonDialog();
    }

    private void showAbandonDialog() {
        new AlertDialog.Builder(this)
                .setMessage("充值尚未完成，是否放弃该订单？")
                .setPositiveButton("放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Posted before finish so subscribers learn the order was abandoned; the
                        // cancel button only dismisses the dialog.
                        EventBus.getDefault().post(new RecharageFailEvent(true));
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            requestOrderNo();
        }
    }

    private void bindViews() {
        messageView = (TextView) findViewById(R.id.message);
        contentView = (TextView) findViewById(R.id.content);
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
    }


}
