/*
 * Resets the trade password using identity fields from the launching intent, and shows the stored
 * mobile number through PhoneFormatter. The inner VerifyCountdownHandler runs a countdown on the
 * shared countdownSeconds field. It starts once when the screen opens and again, from 60, each
 * time the code button asks AccountApi.sendResetCode to text a code. Two watchers set flags that
 * enable the submit button. Submitting posts the code and new password to
 * AccountApi.resetTradePassword, parses the JSON reply with Gson and finishes on a success result.
 */
package com.pelrivio.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.bean.ApplicationResultBean;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.PhoneFormatter;
import com.pelrivio.util.ResponseCallback;
import watt.app.android.view.EditTextWithClear;

/**
 * 找回交易密码
 * 
 */
public class FindTradePasswdActivity extends BaseActivity implements
		View.OnClickListener {

	// View Hierarchy
	protected TextView phoneText;
	protected TextView loginPasswordText;
	EditText verifyPhoneInput;
	EditText passwordInput;
	TextView getVerifyButton;
	Button commitButton;

	// Parameters
	private String realName;
	private String certificateType;
	private String certificateNo;
	private String verifyPhone;
	private String newPassword;
	/**
	 * Read from helper.mobile() in initData and only displayed; it is not sent with either
	 * request.
	 */
	private String savedPhone;

	private String logTag4;
	private Message message;
	private boolean phoneFilled = false;
	private boolean passwordFilled = false;
	/**
	 * Used as the message what value, so it matches case 0 in VerifyCountdownHandler.
	 */
	private final int initialSeconds = 0;
	/**
	 * Starts at 60, so the countdown fired in initData runs from 59 without sendVerifyCode having
	 * been called.
	 */
	public int countdownSeconds = 60;
	/**
	 * Created during field initialisation with the no-argument Handler constructor, so it uses the
	 * Looper of the thread that constructs the activity.
	 */
	private Handler countdownHandler = new VerifyCountdownHandler();

	private void bindViews() {
		phoneText = (TextView) findViewById(R.id.tv_phone);
		verifyPhoneInput = (EditText) findViewById(R.id.et_verify_phone);
		getVerifyButton = (TextView) findViewById(R.id.btn_get_verify);
		getVerifyButton.setOnClickListener(this);
		loginPasswordText = (TextView) findViewById(R.id.tv_login_passwd);
		passwordInput = (EditTextWithClear) findViewById(R.id.et_passwd);
		commitButton = (Button) findViewById(R.id.btn_commit);
		commitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_get_verify) {
			requestVerifyCode();
		} else if (view.getId() == R.id.btn_commit) {
			resetPassword();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_findtradepasswd);
		bindViews();
		initData();
	}

	void initData() {
		enableBackFinish();
		setTitleText("重置交易密码");
		realName = getIntent().getStringExtra("realName");
		certificateType = getIntent().getStringExtra("certificateType");
		certificateNo = getIntent().getStringExtra("certificateNo");
		// When no number is stored the phone label keeps its layout text.
		savedPhone = helper.mobile().get();
		if (savedPhone != null) {
			phoneText.setText(PhoneFormatter.format(savedPhone));
		}
		verifyPhoneInput.addTextChangedListener(new TextWatcher() {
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

				// The code field needs 2 or more characters and the password 6 or more. The code
				// flag is set to true here. Going below the limit disables the button and clears
				// the code flag.
				if (lastText.length() >= 2) {
					phoneFilled = true;
					if (phoneFilled && passwordFilled) {
						commitButton.setEnabled(true);
					}
				} else {
					phoneFilled = false;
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

				// The password needs 6 or more characters before the button can be enabled.
				if (lastText.length() >= 6) {
					passwordFilled = true;
					if (passwordFilled && phoneFilled) {
						commitButton.setEnabled(true);
					}
				} else {
					commitButton.setEnabled(false);
				}
			}
		});

		message = countdownHandler.obtainMessage();
		// Starts the countdown as soon as the screen opens: the button is disabled and shows 59
		// down to 1, then becomes clickable.
		countdownHandler.sendEmptyMessage(initialSeconds);
	}

	void requestVerifyCode() {
		sendVerifyCode();
	}

	private void sendVerifyCode() {
		message = countdownHandler.obtainMessage();
		// Resetting to 60 and firing before the request means the countdown runs even if sending
		// fails.
		countdownSeconds = 60;
		countdownHandler.sendEmptyMessage(initialSeconds);
		AccountApi.sendResetCode(realName, certificateType, certificateNo,
				helper, new ResponseCallback() {

					@Override
					public void onSuccess(String responseContent) {
						LogUtil.log(logTag4, "sendSuccess  responseContent>>>"
								+ responseContent.toString());
						Gson gson = new Gson();
						ApplicationResultBean bean = gson.fromJson(
								responseContent, ApplicationResultBean.class);
						// Gson gives null for an empty reply, and that case falls to the generic
						// error. The code must be "success" and the result "true" before the send
						// is reported as done.
						if (bean != null && "success".equals(bean.getCode())) {
							if ("true".equals(bean.getResult())) {
								showAlertDialog("重置交易密码短信发送成功");
								// Clears any earlier code so the newly sent one is typed fresh.
								verifyPhoneInput.setText("");
							} else {
								showAlertDialog(bean.getMessage());
							}
						} else {
							showAlertDialog("网络请求错误，请重试");
						}
					}

					@Override
					public void onProgress(int progress) {

					}

					@Override
					public void onFailure(String responseContent) {
						showAlertDialog("网络请求错误，请重试");
					}
				});
	}

	void resetPassword() {
		// Values are sent as typed with no emptiness check; submission relies on the watchers
		// having enabled the button.
		verifyPhone = verifyPhoneInput.getText().toString();
		newPassword = passwordInput.getText().toString();
		// Each callback below hides the loader, so it closes on both network failure and reply.
		showLoading();
		AccountApi.resetTradePassword(realName, certificateType, certificateNo,
				verifyPhone, newPassword, helper, new ResponseCallback() {

					@Override
					public void onFailure(String responseContent) {
						showToast("网络连接失败");
						hideLoading();
					}

					@Override
					public void onSuccess(String responseContent) {
						hideLoading();
						LogUtil.log(logTag4, "responseContent"
								+ responseContent);
						Gson gson = new Gson();
						ApplicationResultBean bean = gson.fromJson(
								responseContent, ApplicationResultBean.class);
						if (bean != null && "success".equals(bean.getCode())) {
							// A "success" code with any result other than "true" hides the loader
							// and shows nothing.
							if ("true".equals(bean.getResult())) {
								showToast("重置交易密码成功");
								finish();
							}
						} else if (bean == null) {
							showToast("网络连接失败");
						} else {
							// A non-success code shows the server message followed by a prompt to
							// request a new code.
							showToast(bean.getMessage() + "请重新获取验证码");
						}
					}

					@Override
					public void onProgress(int progress) {
					}
				});
	}

	/**
	 * 手机验证码倒计时
	 */
	private class VerifyCountdownHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// 剔除当前倒计时
				countdownHandler.removeMessages(0);
				Message nextSCCountdownMessage = obtainMessage();
				nextSCCountdownMessage.what = 0;
				// At 2 the value drops to 1 and one more tick is posted; that tick finds 1, so it
				// shows the retry text and enables the button.
				if (countdownSeconds > 1) {
					countdownSeconds--;
					getVerifyButton.setText(countdownSeconds + "秒");
					countdownHandler.sendMessageDelayed(
							nextSCCountdownMessage, 1000L);
					getVerifyButton.setEnabled(false);
				} else {
					getVerifyButton.setText("重新获取");
					getVerifyButton.setEnabled(true);
				}
				break;
			default:
				break;
			}
		}
	}
}
