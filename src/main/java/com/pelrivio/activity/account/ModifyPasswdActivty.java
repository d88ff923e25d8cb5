/*
 * Changes either the trade password or the login password, chosen by the "intent_type" extra (2
 * for trade, 3 for login). initMode sets the title and hints, and in trade mode limits input to
 * six numeric characters. Three TextWatchers each keep one length flag and enable the submit
 * button only while all three fields hold at least three characters. Submitting checks that the
 * two new entries are non-empty and equal, then calls the matching AccountApi method. Its callback
 * parses the reply with Gson and finishes only on a "success" code whose result equals "true".
 */
package com.pelrivio.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.bean.ApplicationResultBean;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.MyPrefs;
import com.pelrivio.util.ResponseCallback;

public class ModifyPasswdActivty extends BaseActivity implements View.OnClickListener {
	Button submitButton;
	private boolean isTradePassword = false;
	/**
	 * One flag per field. The submit button is enabled only when all three are true, and any field
	 * dropping below three characters disables it at once.
	 */
	private boolean oldLengthValid = false;
	private boolean newLengthValid = false;
	private boolean confirmLengthValid = false;

	EditText oldPasswordInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activty_modify_passwd);
		bindViews();
		initMode();
	}

	/***
	 * 初始化标题显示及限制密码输入
	 */
	void initMode() {
		this.enableBackFinish();
		Intent intent = getIntent();
		int type = intent.getIntExtra("intent_type", 0);
		// Case 3 runs on into default, which only breaks. Any other type sets no title or hints,
		// yet still gets the watchers below.
		switch (type) {
		case 2:
			isTradePassword = true;
			initTradePasswordMode();
			break;
		case 3:
			isTradePassword = false;
			initLoginPasswordMode();
		default:
			break;
		}
		addInputWatchers();
	}

	private void addInputWatchers() {
		oldPasswordInput.addTextChangedListener(new TextWatcher() {
			private CharSequence newPassword;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Keeps the sequence whose length afterTextChanged checks.
				newPassword = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Example: "ab" gives length 2, clears the flag and disables submit. "abc" gives
				// 3, sets the flag, and enables submit only if the other two flags are already
				// set.
				int inputLength = newPassword.length();
				if (inputLength >= 3) {
					oldLengthValid = true;
					if (oldLengthValid && newLengthValid
							&& confirmLengthValid) {
						submitButton.setEnabled(true);
					}
				} else {
					oldLengthValid = false;
					submitButton.setEnabled(false);
				}
			}
		});
		newPasswordInput.addTextChangedListener(new TextWatcher() {
			private CharSequence newPassword;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				newPassword = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				int inputLength = newPassword.length();
				if (inputLength >= 3) {
					newLengthValid = true;
					if (oldLengthValid && newLengthValid
							&& confirmLengthValid) {
						submitButton.setEnabled(true);
					}
				} else {
					newLengthValid = false;
					submitButton.setEnabled(false);
				}

			}
		});
		confirmPasswordInput.addTextChangedListener(new TextWatcher() {
			private CharSequence newPassword;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				newPassword = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				int inputLength = newPassword.length();
				if (inputLength >= 3) {
					confirmLengthValid = true;
					if (oldLengthValid && newLengthValid
							&& confirmLengthValid) {
						submitButton.setEnabled(true);
					}
				} else {
					confirmLengthValid = false;
					submitButton.setEnabled(false);
				}
			}
		});
	}

	/***
	 * 判断两次输入密码是否一致,若一致,则发送修改密码请求
	 * 
	 */
	void submitPasswordChange() {
		// On a failed check both new-password fields are cleared, while the old password is kept.
		String password = checkPasswordsMatch(newPasswordInput.getText()
				.toString(), confirmPasswordInput.getText().toString());

		if (password != null) {
			// The type is read again from the Intent rather than from isTradePassword; any type
			// but 2 or 3 sends nothing.
			switch (getIntent().getIntExtra("intent_type", 0)) {
			case 2:
				// Passes the inherited helper as the MyPrefs data source, together with the
				// untrimmed old password.
				resetTradePassword(helper, oldPasswordInput.getText().toString(), password);
                break;
				
			case 3:
				resetLoginPassword(helper, oldPasswordInput.getText().toString(), password);
				break;
			default:
				break;
			}
		} else {
			newPasswordInput.setText(null);
			confirmPasswordInput.setText(null);
		}
	}

	/***
	 * 检查两次输入密码是否一致,若一致返回密码字符串,否则返回null
	 */
	private String checkPasswordsMatch(String newPassword, String confirmPassword) {
		// Nothing is trimmed, so a field of spaces counts as non-empty.
		if (newPassword == null || confirmPassword == null || "".equals(newPassword)
				|| "".equals(confirmPassword)) {
			Toast.makeText(getApplicationContext(), "输入不能为空",
					Toast.LENGTH_LONG).show();
			return null;
		}
		// Example: "123456" and "123457" differ, so the mismatch toast shows and null is returned.
		if (!newPassword.equals(confirmPassword)) { // 若两次输入不一致
			Toast.makeText(getApplicationContext(), "两次密码输入不一致",
					Toast.LENGTH_LONG).show();
			return null;
		}
		return confirmPassword;
	}

	/***
	 * 修改交易密码
	 */
	void resetTradePassword(MyPrefs dataSource, String oldPassword,
			String newPassword) {
		AccountApi.modifyTradePassword(dataSource, oldPassword,
				newPassword, new ResponseCallback() {

					@Override
					public void onProgress(int progress) {
					}

					@Override
					public void onFailure(String errorMessage) {
						Toast.makeText(getApplicationContext(), "网路连接失败",
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(String responseBody) {
						Gson gson = new Gson();
						ApplicationResultBean resultBean = gson.fromJson(
								responseBody, ApplicationResultBean.class);
						if ("success".equals(resultBean.getCode())) {
							Object result = resultBean.getResult();
							// Only a result equal to the String "true" shows success and closes
							// the screen. Any other result under a "success" code leaves it open
							// with no message.
							if ("true".equals(result)) {
								Toast.makeText(getApplicationContext(), "重置密码成功",
										Toast.LENGTH_LONG).show();
								finish();
							}
						} else {
							// Any non-success code shows the server message here, whereas the
							// login-password callback shows it only for "fail".
							Toast.makeText(getApplicationContext(),
									resultBean.getMessage(), Toast.LENGTH_LONG)
									.show();
						}
					}
				});
	}

	void resetLoginPassword(MyPrefs dataSource, String oldPassword,
			String newPassword) {
		AccountApi.modifyLoginPassword(dataSource, oldPassword,
				newPassword, new ResponseCallback() {

					@Override
					public void onProgress(int progress) {
					}

					@Override
					public void onFailure(String errorMsg) {
						Toast.makeText(getApplicationContext(), "网路连接失败",
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(String response) {
						Gson gson = new Gson();
						ApplicationResultBean resultBean = gson.fromJson(
								response, ApplicationResultBean.class);
						if ("success".equals(resultBean.getCode())) {
							Object result = resultBean.getResult();
							if ("true".equals(result)) {
								Toast.makeText(getApplicationContext(), "重置密码成功",
										Toast.LENGTH_LONG).show();
								finish();
							}
						} else if ("fail".equals(resultBean.getCode())) {
							Toast.makeText(getApplicationContext(),
									resultBean.getMessage(), Toast.LENGTH_LONG)
									.show();
						}
					}
				});
	}

	/***
	 * 设置修改登录密码对应标题
	 */
	void initLoginPasswordMode() {
		this.setTitleText("修改登录密码");
		oldPasswordInput.setHint("请输入原登录密码");
		newPasswordInput.setHint("请输入新登录密码");
		confirmPasswordInput.setHint("请再次输入新登录密码");
	}

	/***
	 * 设置修改交易密码时标题
	 */
	void initTradePasswordMode() {
		// Caps each field at six characters. With the three-character minimum, trade passwords of
		// three to six characters can enable submit.
		InputFilter[] filters = { new InputFilter.LengthFilter(6) };
		this.setTitleText("修改交易密码");
		oldPasswordInput.setHint("请输入原交易密码");
		newPasswordInput.setHint("请输入新交易密码");
		confirmPasswordInput.setHint("请再次输入新交易密码");
		oldPasswordInput.setFilters(filters);
		newPasswordInput.setFilters(filters);
		confirmPasswordInput.setFilters(filters);
		// The numeric password type brings up a number keypad and masks what is typed.
		oldPasswordInput.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		newPasswordInput.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		confirmPasswordInput.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
	}

	@Override
	public void onClick(View v) {
		// Only the submit button is registered with this listener.
		if (v.getId() == R.id.btn_next) {
			submitPasswordChange();
		}
	}

	private void bindViews() {
		oldPasswordInput = (EditText) findViewById(R.id.et_passwd01);
		newPasswordInput = (EditText) findViewById(R.id.et_passwd02);
		confirmPasswordInput = (EditText) findViewById(R.id.et_passwd03);
		submitButton = (Button) findViewById(R.id.btn_next);
		submitButton.setOnClickListener( this);
	}

}
