/*
 * A fragment version of the USD recharge entry screen, used as page 0 of
 * ForexAssetMangerActivity's pager. EventBus registration follows the fragment's
 * onCreate/onDestroy, while bindViews runs on each onCreateView and calls loadIfReady, which
 * fetches the rate and attaches the amount watcher. Unlike ForexRechargeActivity, goToConfirm
 * builds the DataEntity without an order number, so the confirm screen requests one. Messages
 * appear as toasts, and a RecharageEvent with isFinish() true finishes the hosting activity.
 */
package com.pelrivio.activity.account.forex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelrivio.R;
import com.pelrivio.base.BaseFragment;
import com.pelrivio.bean.ExchangeRateBean;
import com.pelrivio.bean.ForexDepositBean;
import com.pelrivio.eventbus.RecharageEvent;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.MathUtil;
import com.pelrivio.util.NumberFormatter;
import com.pelrivio.util.ResultCallback;
import watt.app.android.view.EditTextWithClear;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 外汇购汇入金界面
 */
public class ForexRechargeFragement extends BaseFragment implements View.OnClickListener {

	TextView rateText;

	EditTextWithClear amountInput;

	TextView dollarText;

	Button nextButton;

	private double amount;

	/**
	 * Stays 0 until a "success" rate response, and goToConfirm treats 0 or less as "not loaded
	 * yet".
	 */
	private double exchangeRate;
	private double rmbAmount;

	private String mParam1;
	private String mParam2;
	private String hintText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		if (getArguments() != null) {
			mParam1 = getArguments().getString("param1");
			mParam2 = getArguments().getString("param2");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_forex_recharge, container, false);
		bindViews(v);
		return v;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_next) {
			goToConfirm();
		}
	}

	private void bindViews(View v) {
		amountInput = (EditTextWithClear) v.findViewById(R.id.et_amout);
		dollarText = (TextView) v.findViewById(R.id.tv_dollor);
		rateText = (TextView) v.findViewById(R.id.tv_rate);
		nextButton = (Button) v.findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		// Runs each time the view is inflated, so every new view gets its own rate fetch and its
		// own watcher on the fresh EditText.
		loadIfReady();
	}

	void loadIfReady() {
		fetchExchangeRate();
		amountInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Clearing the field is handled here, because afterTextChanged skips empty text.
				// amount keeps its previous value, but the button stays disabled.
				if (TextUtils.isEmpty(s)) {
					dollarText.setText("折合人民币约:0.00");
					nextButton.setEnabled(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					if (!TextUtils.isEmpty(s)) {
						amount = Double.valueOf(s.toString());
						rmbAmount= MathUtil.multiply(amount,exchangeRate);
						hintText = "折合人民币约:" + NumberFormatter.formatMoney(rmbAmount);
						// Values from 1 up to 99.99 enable the button, and checkMinAmount then
						// blocks them with a toast. Below 1, the hint shows 0.00.
						if (amount >= 1) {
							dollarText.setText(hintText);
							nextButton.setEnabled(true);
						} else {
							dollarText.setText("折合人民币约:0.00");
							nextButton.setEnabled(false);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Writing "0.00" fires the watcher again. It parses to 0 and goes to the
					// under-1 branch.
					amountInput.setText("0.00");
					nextButton.setEnabled(false);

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
				if ("success".equals(rateBean.getCode())) {
					exchangeRate = rateBean.getResult();
					rateText.setText("当前汇率:1美元=" + NumberFormatter.formatScale(exchangeRate, 5) + "人民币");
				} else {
					showToastMessage(rateBean.getMessage());
				}
			}

			@Override
			public void onFailure(String error) {
				showToastMessage(error);
			}

			@Override
			public void onAfter() {
				super.onAfter();
				hideLoading();
			}
		});
	}

	void goToConfirm() {
		if (exchangeRate <= 0) {
			fetchExchangeRate();
			return;
		}
		// The RMB value is recomputed at click time with the current rate. For example, 200 USD at
		// 6.5 gives 1300.
		rmbAmount = MathUtil.multiply(amount, exchangeRate);
		if (checkMinAmount()) {
			ForexDepositBean.DataEntity depositDataEntity = new ForexDepositBean.DataEntity();
			depositDataEntity.setRmb_amount(String.valueOf(rmbAmount));
			depositDataEntity.setUsd_rate(String.valueOf(exchangeRate));
			depositDataEntity.setUsd_amount(String.valueOf(amount));
			// No order number is set here; ForexRechargeConfirmActiivty fetches one before paying.
			Intent intent = new Intent(getActivity(), ForexRechargeConfirmActiivty.class);
			intent.putExtra("M_DATA_ENTITY_EXTRA", depositDataEntity);
			startActivity(intent);
		}
	}

	/**
	 * 限制最小充值金额
	 *
	 * @return
	 */
	public boolean checkMinAmount() {
		boolean result = true;
		// 100 passes; anything lower shows the toast and stops the navigation.
		if (amount < 100) {
			result = false;
			showToastMessage("最小充值金额100美元");
		}
		return result;
	}

	@Subscribe
	public void onEvent(RecharageEvent event) {
		if (event.isFinish()) {
			// The fragment finishes its hosting activity, which closes both pager pages together.
			getActivity().finish();
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
