/*
 * Confirms a recharge and submits the payment. It reads the DataEntity built by the previous
 * screen from the "M_DATA_ENTITY_EXTRA" extra and shows its RMB amount, rate and USD amount. A
 * trade password of at least six characters enables the next button. A click then requests a fresh
 * order number, stores it on the entity and calls AccountApi.deposit with the order number, USD
 * amount and password. A "success" deposit opens the returned dispatch URL in WebViewActivity, and
 * a RecharageEvent with isFinish() true closes the screen.
 */
package com.pelrivio.activity.account.forex;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelrivio.R;
import com.pelrivio.activity.account.AuthenticationActivity;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.bean.ForexDepositBean;
import com.pelrivio.webapi.trade.bean.OrderNoBean;
import com.pelrivio.bean.forex.Deposit;
import com.pelrivio.eventbus.RecharageEvent;
import watt.app.android.activities.webview.activity.WebViewActivity;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.ClickGuard;
import com.pelrivio.util.NumberFormatter;
import com.pelrivio.util.ResultCallback;
import watt.app.android.view.EditTextWithClear;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 确认充值
 */
public class ForexRechargeConfirmActiivty extends BaseActivity implements View.OnClickListener {

	TextView rateText;

	TextView dollarText;

	TextView amountText;

	EditTextWithClear passwordInput;

	TextView forgetText;

	Button nextButton;

	/**
	 * Comes from the launching screen's extra. Every read of it (in showAmounts and onNextClick)
	 * assumes it is non-null.
	 */
	ForexDepositBean.DataEntity depositEntity;

	/**
	 * Captured at click time, before createOrder starts, so the asynchronous chain sends the
	 * password as it was when the user tapped.
	 */
	private String tradePassword;

	private String appId = "YOUR_APP_ID";

	private String signType = "RSA-S";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_forex_recharge_confirm);
		depositEntity = (ForexDepositBean.DataEntity) getIntent().getParcelableExtra("M_DATA_ENTITY_EXTRA");
		bindViews();
		initListeners();
	}

	void initListeners() {
		EventBus.getDefault().register(this);
		enableBackFinish();
		setTitleText("充值确认");
		// Must run after bindViews, because it writes into the bound TextViews.
		showAmounts();
		passwordInput.addTextChangedListener(new TextWatcher() {
			private CharSequence passwordText;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				this.passwordText = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The button is enabled only when the sequence stored in beforeTextChanged has six
				// or more characters.
				if (this.passwordText.length() >= 6) {
					nextButton.setEnabled(true);
				} else {
					nextButton.setEnabled(false);
				}
			}
		});

	}

	private void showAmounts() {
		// The amounts arrive as Strings, so the money formatter takes text rather than numbers.
		// The rate is shown exactly as received.
		amountText.setText(getResources().getString(R.string.renminbi)+  NumberFormatter.formatMoneyText(depositEntity.getRmb_amount()));
		rateText.setText(depositEntity.getUsd_rate());
		dollarText.setText("$" + NumberFormatter.formatMoneyText(depositEntity.getUsd_amount()));

	}

	void openAuthentication() {
		startActivity(new Intent(this.getApplicationContext(), AuthenticationActivity.class));
	}



	/**
	 * 订单支付
	 *
	 * @param orderNo
	 * @param amount
	 * @param password 交易密码
	 */
	private void submitPayment(String orderNo, String amount, String password) {

		// Loading is shown in onStart and hidden in onAfter. The failure branches also hide it
		// right away, before onAfter runs.
		AccountApi.deposit(helper, orderNo,amount,password,new ResultCallback<Deposit>() {
			@Override
			public void onSuccess(Deposit deposit) {
				if ("success".equals(deposit.code)) {
					openDepositUrl(deposit);
				} else {
					showAlertDialog(deposit.getMessage());
					//隐藏loading
					hideLoading();
				}
			}

			@Override
			public void onFailure(String s) {
				showToast(s);
				//隐藏loading
				hideLoading();
			}

			@Override
			public void onStart() {
				super.onStart();
				//显示loading
				showLoading();
			}

			@Override
			public void onAfter() {
				super.onAfter();
				//隐藏loading
				hideLoading();
			}
		});
	}


	void onNextClick() {
		// When ClickGuard.isFastClick() reports a fast repeat tap, the click is dropped, so a
		// double tap cannot start two order-number requests.
		if (!ClickGuard.isFastClick()){
			tradePassword = passwordInput.getText().toString();
			// usd_amount was written by String.valueOf(double) on the previous screen, so it
			// parses back to a double.
			createOrder(Double.parseDouble(depositEntity.getUsd_amount()));
		}
	}


	@Subscribe
	public void onEvent(RecharageEvent event) {
		if (event.isFinish()) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void openDepositUrl(Deposit deposit) {
		startActivity(WebViewActivity.newIntent(this, deposit.getResult().getDispatch_url()));
	}

	/**
	 * Each submission asks for a new order number and only then chains into submitPayment. A
	 * failure or a non-"success" code stops here with a dialog, and no payment is made.
	 */
	private void createOrder( double usdAmount) {
		AccountApi.getOrderNo(helper, new ResultCallback<OrderNoBean>() {
			@Override
			public void onSuccess( OrderNoBean orderNoBean) {
				if ("success".equals(orderNoBean.getCode())) {
					depositEntity.setOrder_no( orderNoBean.getResult().getOrderNo());
					// The order number is stored on depositEntity first, then read back from it,
					// so the entity and the request carry the same number.
					submitPayment(depositEntity.getOrder_no(), depositEntity.getUsd_amount(), tradePassword);

				} else {
					showAlertDialog( orderNoBean.getMessage());
				}

			}

			@Override
			public void onFailure(String errorMessage) {
				showAlertDialog( errorMessage );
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

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.tv_forget) {
			openAuthentication();
		}else if (view.getId() == R.id.btn_next) {
			onNextClick();
		}
	}

	private void bindViews() {
		dollarText = (TextView) findViewById(R.id.tv_dollor);
		rateText = (TextView) findViewById(R.id.tv_rate);
		amountText = (TextView) findViewById(R.id.tv_amount);
		passwordInput = (EditTextWithClear) findViewById(R.id.et_trade_password);
		forgetText = (TextView) findViewById(R.id.tv_forget);
		forgetText.setOnClickListener(this);
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
	}
}
