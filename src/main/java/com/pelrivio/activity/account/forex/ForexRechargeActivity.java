/*
 * Collects a USD recharge amount, shows its RMB equivalent at a rate fetched on startup, and then
 * starts the confirm screen. onCreate binds views first, because initListeners registers on
 * EventBus, calls fetchExchangeRate (which writes into rateText) and attaches the amount watcher.
 * A next click runs in order: rate check, minimum check, an order-number request, and then a
 * ForexDepositBean.DataEntity carrying every amount as a String is passed to
 * ForexRechargeConfirmActiivty. A RecharageEvent whose isFinish() is true closes the screen.
 */
package com.pelrivio.activity.account.forex;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.bean.ExchangeRateBean;
import com.pelrivio.bean.ForexDepositBean;
import com.pelrivio.webapi.trade.bean.OrderNoBean;
import com.pelrivio.eventbus.RecharageEvent;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.MathUtil;
import com.pelrivio.util.NumberFormatter;
import com.pelrivio.util.ResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 外汇购汇入金界面
 */
public class ForexRechargeActivity extends BaseActivity implements View.OnClickListener {

	TextView rateText;

	EditText amountInput;

	TextView dollarText;

	Button nextButton;

	private String hintText;

	/**
	 * Stays 0 until a successful rate response arrives, and onNextClick treats a value of 0 or
	 * less as "not loaded".
	 */
	private double exchangeRate;

	private double amount;

	private double rmbAmount;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_forex_recharge);
		bindViews();
		initListeners();
	}

	void initListeners() {
		// This registration is paired with unregister in onDestroy; without that, EventBus would
		// keep a reference to the finished activity.
		EventBus.getDefault().register(this);
		fetchExchangeRate();
		enableBackFinish();
		setTitleText("充值");
		amountInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					if (!TextUtils.isEmpty(s)){
						// Input such as "." throws NumberFormatException and lands in the catch
						// below. Empty text resets amount, the hint and the button (see else).
						amount = Double.valueOf(s.toString());
						rmbAmount= MathUtil.multiply(amount,exchangeRate);
						hintText = "折合人民币约:" + NumberFormatter.formatMoney(rmbAmount);
						// Any amount of 1 or more enables the button, even though checkMinAmount
						// still rejects anything under 100. For example, 50 enables the button,
						// and a click then shows the minimum-amount dialog.
						if (amount >= 1) {
							dollarText.setText(hintText);
							nextButton.setEnabled(true);
						} else {
							nextButton.setEnabled(false);
							dollarText.setText(hintText);
						}

					} else {
						amount = 0;
						rmbAmount = 0;
						dollarText.setText("");
						nextButton.setEnabled(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Writing "0.00" fires this watcher again. The text parses to 0, which falls
					// into the under-1 branch and keeps the button disabled.
					amountInput.setText("0.00");
					nextButton.setEnabled(false);
					MobclickAgent.reportError(getApplicationContext(),e.getLocalizedMessage());
				}
			}
		});
	}

	void fetchExchangeRate() {
		AccountApi.getExchangeRate(new ResultCallback<ExchangeRateBean>() {
			@Override
			public void onStart() {
				super.onStart();
				showLoading();
			}

			@Override
			public void onSuccess(ExchangeRateBean rateBean) {
				// Only the exact code "success" counts; any other code shows the server message.
				if ("success".equals(rateBean.getCode())) {
					exchangeRate = rateBean.getResult();
					// For example, a rate of 7.1 appears with five decimals, as 7.10000.
					rateText.setText("当前汇率:1美元=" + NumberFormatter.formatScale(exchangeRate, 5) + "人民币");
				} else {
					showAlertDialog(rateBean.getMessage());
				}
			}

			@Override
			public void onFailure(String s) {
				showAlertDialog(s);
			}

			@Override
			public void onAfter() {
				super.onAfter();
				hideLoading();
			}
		});
	}

	/**
	 * 提交订单号
	 *
	 * @param usdAmount
	 */
	private void submitOrder(final double usdAmount) {
		AccountApi.getOrderNo(helper, new ResultCallback<OrderNoBean>() {
			@Override
			public void onSuccess( OrderNoBean orderNoBean) {
				if ("success".equals(orderNoBean.getCode())) {

					ForexDepositBean.DataEntity depositDataEntity = new ForexDepositBean.DataEntity();
					depositDataEntity.setOrder_no(orderNoBean.getResult().getOrderNo());
					// The RMB value is computed from the submitted USD amount and the rate sent
					// with it.
					rmbAmount = MathUtil.multiply(usdAmount, exchangeRate);
					depositDataEntity.setRmb_amount(String.valueOf(rmbAmount));
					depositDataEntity.setUsd_rate(String.valueOf(exchangeRate));
					// String.valueOf(double) produces text such as "150.0", which the confirm
					// screen later turns back into a number with Double.parseDouble.
					depositDataEntity.setUsd_amount(String.valueOf(usdAmount));

					Intent intent = new Intent(ForexRechargeActivity.this, ForexRechargeConfirmActiivty.class);
					intent.putExtra("M_DATA_ENTITY_EXTRA", depositDataEntity);
					startActivity(intent);
				} else {
					showAlertDialog(orderNoBean.getMessage());
				}

			}

			@Override
			public void onFailure(String s) {
				showAlertDialog(s);
			}

			@Override
			public void onStart() {
				super.onStart();
				showLoading();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onAfter() {
				super.onAfter();
				hideLoading();
			}

		});

	}

	void onNextClick() {

		// A click made before the rate has loaded only starts a new fetch; the user has to tap
		// again once it arrives.
		if (exchangeRate <= 0) {
			fetchExchangeRate();
			return;
		}
		if (checkMinAmount()) {
			submitOrder(amount);
		}
	}

	/**
	 * 限制最小充值金额
	 *
	 * @return
	 */
	public boolean checkMinAmount() {
		boolean result = true;
		// 100 itself passes, 99.99 fails.
		if (amount < 100) {
			result = false;
			showAlertDialog("最小充值金额100美元");
		}
		return result;
	}

	@Subscribe
	public void onEvent(RecharageEvent event) {
		// The event can come from any screen in the flow; only events with isFinish() true close
		// this one.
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
		if (view.getId() == R.id.btn_next) {
			onNextClick();
		}
	}

	private void bindViews() {
		amountInput = (EditText) findViewById(R.id.et_amout);
		dollarText = (TextView) findViewById(R.id.tv_dollor);
		rateText = (TextView) findViewById(R.id.tv_rate);
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
	}
}
