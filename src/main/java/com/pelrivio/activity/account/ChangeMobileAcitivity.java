/*
 * Lets the user replace the account's mobile number by typing a new number, an SMS code and the
 * login password. Three watchers keep one flag each and switch the submit button on or off as the
 * fields change. The code button sends the number to AccountApi.sendMobileCode; on a success
 * result it starts a countdown of what==0 messages, handled by this activity as the
 * Handler.Callback given to CountdownHandler. Submitting sends the typed values, plus the name and
 * certificate number from the launching intent, to AccountApi.changeMobile and closes the screen
 * on success.
 */
package com.pelrivio.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.bean.ApplicationResultBean;
import com.pelrivio.common.CountdownHandler;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.ResultCallback;
import watt.app.android.view.EditTextWithClear;

/**
 * 
 * 修改手机号
 * 
 */
public class ChangeMobileAcitivity extends BaseActivity implements Handler.Callback,
		View.OnClickListener {
	// View Heirachy
	EditTextWithClear phoneInput;
	EditText verifyCodeInput;
	Button commitButton;
	TextView getVerifyButton;
	TextView passwordInput;

	// Parameters
	String realName;
	/**
	 * Read from the launching intent in onCreate and passed unchanged to changeMobile; it is null
	 * if the extra is absent.
	 */
	String certificateNo;
	protected String mobile;
	protected String verifyCode;
	protected String password;

	private CountdownHandler countdownHandler;
	/**
	 * One flag per input, each written only by its own watcher. Each watcher checks the other two,
	 * so the button turns on when the last field reaches its length, and any field falling short
	 * turns it off.
	 */
	private boolean phoneValid = false, verifyValid = false,
			passwordValid = false;
	/**
	 * Seconds left before the code can be requested again; requestVerifyCode sets it to 60 and
	 * handleMessage counts it down.
	 */
	private int countdownSeconds = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_change_mobile);
		// Must run before setupTextWatchers, which attaches listeners to the views bound here.
		bindViews();

		realName = getIntent().getStringExtra("realName");
		certificateNo = getIntent().getStringExtra("certificateNo");
		setupTextWatchers();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Countdown trace: from 60 the first message makes 59, shows it, disables the button and
		// re-posts after 1000 ms. Labels run 59 down to 1; the message that finds 1 re-enables the
		// button, about 59 seconds after the start.
		if (msg.what == 0) {
			// Drops any queued tick so that restarting the countdown while one is running leaves a
			// single chain of messages.
			countdownHandler.removeMessages(msg.what);
			Message nextSCCountdownMessage = countdownHandler.obtainMessage();
			nextSCCountdownMessage.what = 0;
			if (countdownSeconds > 1) {
				countdownSeconds--;
				getVerifyButton.setText(countdownSeconds + "秒后重发");
				countdownHandler.sendMessageDelayed(nextSCCountdownMessage,
						1000L);
				getVerifyButton.setEnabled(false);
			} else {
				getVerifyButton.setText("重新获取");
				getVerifyButton.setEnabled(true);
			}
		}
		// Returning false lets the Handler also run its own handleMessage after this callback.
		return false;
	}

	void setupTextWatchers() {
		enableBackFinish();
		setTitleText("修改手机号");
		// Created here rather than in a field initialiser because it takes this activity as its
		// callback.
		countdownHandler = new CountdownHandler(this);
		phoneInput.addTextChangedListener(new TextWatcher() {
			private CharSequence lastText;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				lastText = s;
			}

			@Override
			public void afterTextChanged(Editable s) {

				// A phone number counts as valid at 10 or more characters; no digit check is made.
				if (lastText.length() >= 10) {
					phoneValid = true;
					if (verifyValid && passwordValid) {
						commitButton.setEnabled(true);
					}
				} else {
					phoneValid = false;
					commitButton.setEnabled(false);
				}

			}
		});

		verifyCodeInput.addTextChangedListener(new TextWatcher() {
			private CharSequence lastText;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				lastText = s;
			}

			@Override
			public void afterTextChanged(Editable s) {

				// The SMS code needs 6 or more characters, the same limit as the password watcher
				// below.
				if (lastText.length() >= 6) {
					verifyValid = true;
					if (passwordValid && phoneValid) {
						commitButton.setEnabled(true);
					}
				} else {
					verifyValid = false;
					commitButton.setEnabled(false);
				}

			}
		});
		passwordInput.addTextChangedListener(new TextWatcher() {
			private CharSequence lastText;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				lastText = s;
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (lastText.length() >= 6) {
					passwordValid = true;
					if (phoneValid && verifyValid) {
						commitButton.setEnabled(true);
					}
				} else {
					passwordValid = false;
					commitButton.setEnabled(false);
				}

			}
		});

	}

	void requestVerifyCode() {
		// Only emptiness is checked here; the 10-character rule from the watcher is not applied
		// before sending.
		if (TextUtils.isEmpty(phoneInput.getText())) {
			showAlertDialog("请输入有效的新手机号");
		} else {
			mobile = phoneInput.getText().toString();
			AccountApi.sendMobileCode(mobile, helper,
					new ResultCallback<ApplicationResultBean>() {

						@Override
						public void onSuccess(ApplicationResultBean bean) {
							if (bean != null) {
								if (bean.getCode().equals("success") && bean.getResult().equals("true")) {
									// The countdown starts only after the server confirms the
									// send, so a failed request leaves the button enabled.
									countdownSeconds = 60;
									countdownHandler.sendEmptyMessage(0);
									showToast("验证码已发送成功，请注意查收。");
								} else {
									showAlertDialog(bean.getMessage());
								}
							}
						}

						@Override
						public void onFailure(String errorMsg) {
							showAlertDialog("网络连接失败！");
						}
					});
		}
	}

	void commitChange() {
		// All three fields are re-read and checked in order, so only the first empty one is
		// reported.
		mobile = phoneInput.getText().toString();
		verifyCode = verifyCodeInput.getText().toString();
		password = passwordInput.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			showAlertDialog("请输入新手机号");
		} else if (TextUtils.isEmpty(verifyCode)) {
			showAlertDialog("请输入短信验证码");
		} else if (TextUtils.isEmpty(password)) {
			showAlertDialog("请输入登录密码");
		} else {
			AccountApi.changeMobile(realName, mobile, certificateNo, password,
					verifyCode, helper, new ResultCallback<ApplicationResultBean>() {

						@Override
						public void onFinish() {
							// Pairs with showLoading in onStart, so the loader closes on success
							// and on failure alike.
							hideLoading();
						}

						@Override
						public void onFailure(String errorMsg) {
							showAlertDialog("网络连接失败！");
						}

						@Override
						public void onSuccess(ApplicationResultBean bean) {
							// A null bean shows nothing; the loader is still hidden by onFinish.
							if (bean != null) {
								if (bean.getCode().equals("success") && bean.getResult().equals("true")) {
									finish();
								} else {
									showAlertDialog(bean.getMessage());
								}
							}
						}

						@Override
						public void onStart() {
							showLoading();
						}

					});
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_get_verify) {
			requestVerifyCode();
		} else if (view.getId() == R.id.btn_commit) {
			commitChange();
		}
	}

	private void bindViews() {
		phoneInput = (EditTextWithClear) findViewById(R.id.et_phone);
		verifyCodeInput = (EditText) findViewById(R.id.et_verify_num);
		getVerifyButton = (TextView) findViewById(R.id.btn_get_verify);
		getVerifyButton.setOnClickListener(this);
		passwordInput = (EditTextWithClear) findViewById(R.id.et_passwd);
		commitButton = (Button) findViewById(R.id.btn_commit);
		commitButton.setOnClickListener(this);
	}

}
