/*
 * Collects a phone number, asks the server whether an account exists for it, and opens the
 * password screen if one does; if not, it runs a second server check and may open registration.
 * onCreate reads the "Intent_TYPE" extra once into intentType, binds the views, then configures
 * them. That mode string decides three things: whether the phone field is filled from the stored
 * account and locked, which extra goes to the password screen, and what the hardware back key
 * does. The next button runs checkAccount, and its callback may chain into goToRegister.
 */
package com.pelrivio.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import watt.app.android.activities.MainActivity;
import com.pelrivio.R;
import com.pelrivio.base.LoginBaseActivity;
import com.pelrivio.bean.ApplicationResultBean;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.MyPrefs;
import com.pelrivio.util.ResultCallback;
import watt.app.android.view.EditTextWithClear;
import com.pelrivio.view.InputViewHelper;

/**
 * 验证账号是否存在
 */
public class AccountLogicActivity extends LoginBaseActivity implements View.OnClickListener {

	EditTextWithClear phoneEditText;
	Button nextButton;
	/**
	 * Entry mode from the "Intent_TYPE" extra, null when the caller sent none. Comparisons put the
	 * constant first, so a null mode simply falls through to the default branches.
	 */
	String intentType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		intentType = this.getIntent().getStringExtra("Intent_TYPE");
		// initData must run before setupViews, because setupViews writes to phoneEditText and
		// nextButton, which stay null until findViewById assigns them.
		initData();
		setupViews();
	}

	void setupViews() {

		this.setTitleText("填写手机号码");
		// The forget-lock-password, startup-lock and lock-screen modes fill the field from the
		// stored account value and lock it. Every other mode, null included, gets the normal
		// editable binding from InputViewHelper.
		if ("String_Intent_Foget_Lock_PASSWORD".equals(intentType)) { //忘记密码
			if (helper.getAccountStore().getValue() != null) {
				String name = (String) helper.getAccountStore().getValue();
				this.phoneEditText.setText(InputViewHelper.formatPhone(name));
			}
			// The next button is enabled here directly because these modes skip bindPhoneInput.
			// This holds even when no stored account exists and the field stays empty.
			lockPhoneInput();
		} else if ("String_Intent_StartUpApp_LOCK_PASSWORD".equals(intentType)) {
			if (helper.getAccountStore().getValue() != null) {
				String name = (String) helper.getAccountStore().getValue();
				this.phoneEditText.setText(InputViewHelper.formatPhone(name));
			}
			lockPhoneInput();
		} else if ("String_Lock_Screen".equals(intentType)) {//锁屏
			if (helper.getAccountStore().getValue() != null) {
				String name = (String) helper.getAccountStore().getValue();
				this.phoneEditText.setText(InputViewHelper.formatPhone(name));
			}
			lockPhoneInput();
		} else {
			InputViewHelper.bindPhoneInput(phoneEditText, nextButton);
		}
		// The title-bar back button only finishes. The hardware back key in onKeyDown can instead
		// route to MainActivity.
		super.enableBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AccountLogicActivity.this.finish();
			}
		});
	}

	/**
	 * 屏蔽手机号修改功能
	 */
	private void lockPhoneInput() {
		// Turning off focus on touch keeps the keyboard from opening, and hiding the clear icon
		// removes the other way to change the prefilled number.
		phoneEditText.setFocusableInTouchMode(false);
		phoneEditText.setClearIconVisible(false);
		nextButton.setEnabled(true);

	}

	private void initData() {
		phoneEditText = (EditTextWithClear) findViewById(R.id.username);
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
	}

	/**
	 * 校验该号码是否已注册
	 */
	void checkAccount() {

		// Spaces are removed from whatever the field shows, so "138 0000 0000" is sent as
		// "13800000000".
		final String phoneNumber = this.phoneEditText.getText().toString().replace(" ", "");
		// onStart shows the loading indicator and onEnd hides it; onFinish adds nothing beyond the
		// base call.
		AccountApi.queryAccountExists(phoneNumber, new ResultCallback<ApplicationResultBean>() {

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
			public void onEnd() {
				super.onEnd();
				hideLoading();
			}

			@Override
			public void onSuccess(ApplicationResultBean appresult) {
				// Only a "success" code reads the result; any other code shows the server's
				// message in a dialog.
				if ("success".equals(appresult.getCode())) {
					// A "true" result is matched through its string form, while "false" is matched
					// directly at the else-if below. Any other result value takes neither branch
					// and shows nothing.
					if ("true".equals(appresult.getResult().toString())) {
						// Each recognised mode passes the phone under "telphone" and the same mode
						// string under "INTENT_TYPE_EXTRA", a different key from the incoming
						// "Intent_TYPE". An unrecognised or null mode sends the phone alone.
						if ("String_Intent_StartUpApp_LOCK_PASSWORD".equals(intentType)) {

							Intent intent = new Intent(getApplicationContext(), PassWordActivity.class);
							intent.putExtra("telphone", phoneNumber);
							intent.putExtra("INTENT_TYPE_EXTRA", "String_Intent_StartUpApp_LOCK_PASSWORD");
							startActivity(intent);

						} else if ("String_Use_other_login".equals(intentType)) {

							Intent intent = new Intent(getApplicationContext(), PassWordActivity.class);
							intent.putExtra("telphone", phoneNumber);
							intent.putExtra("INTENT_TYPE_EXTRA", "String_Use_other_login");
							startActivity(intent);
						} else if ("String_NO_login_MainPage".equals(intentType)) {
							Intent intent = new Intent(getApplicationContext(), PassWordActivity.class);
							intent.putExtra("telphone", phoneNumber);
							intent.putExtra("INTENT_TYPE_EXTRA", "String_NO_login_MainPage");
							startActivity(intent);
						} else if ("String_Intent_LOCK_PASSWORD".equals(intentType)) {
							Intent intent = new Intent(getApplicationContext(), PassWordActivity.class);
							intent.putExtra("telphone", phoneNumber);
							intent.putExtra("INTENT_TYPE_EXTRA", "String_Intent_LOCK_PASSWORD");
							startActivity(intent);
						} else if ("String_Intent_Foget_Lock_PASSWORD".equals(intentType)) {
							Intent intent = new Intent(getApplicationContext(), PassWordActivity.class);
							intent.putExtra("telphone", phoneNumber);
							intent.putExtra("INTENT_TYPE_EXTRA", "String_Intent_Foget_Lock_PASSWORD");
							startActivity(intent);
						} else if ("String_Lock_Screen".equals(intentType)) { //锁屏输入
							Intent intent = new Intent(getApplicationContext(), PassWordActivity.class);
							intent.putExtra("telphone", phoneNumber);
							intent.putExtra("INTENT_TYPE_EXTRA", "String_Lock_Screen");
							startActivity(intent);
						} else if ("String_TurnOffLockPassword".equals(intentType)) { //关闭密码锁屏
							Intent intent = new Intent(getApplicationContext(), PassWordActivity.class);
							intent.putExtra("telphone", phoneNumber);
							intent.putExtra("INTENT_TYPE_EXTRA", "String_TurnOffLockPassword");
							startActivity(intent);
						} else if ("String_Production_Detail".equals(intentType)) {
							Intent intent = new Intent(getApplicationContext(), PassWordActivity.class);
							intent.putExtra("telphone", phoneNumber);
							intent.putExtra("INTENT_TYPE_EXTRA", "String_Production_Detail");
							startActivity(intent);
						}else if ("H5_REGISTERANDLOGIN".equals(intentType)) {

							Intent intent = new Intent(getApplicationContext(), PassWordActivity.class);
							intent.putExtra("telphone", phoneNumber);
							intent.putExtra("INTENT_TYPE_EXTRA", "H5_REGISTERANDLOGIN");
							startActivity(intent);
						} else {
							Intent intent = new Intent(getApplicationContext(), PassWordActivity.class);
							intent.putExtra("telphone", phoneNumber);
							startActivity(intent);
						}

					} else if ("false".equals(appresult.getResult())) {

						goToRegister(phoneNumber);

					}

				} else {
					AccountLogicActivity.this.showAlertDialog(appresult.getMessage());
				}

			}

			@Override
			public void onFailure(String failMessage) {

				// Any transport failure shows one fixed network-failure message, and failMessage
				// is not used.
				AccountLogicActivity.this.showAlertDialog("网络连接失败");
			}
		});


	}

	/**
	 * 跳转至注册页
	 */
	private void goToRegister(final String phone) {
		// Only in the no-login-main-page mode, a request built by the data module's data source
		// for this phone is cast to MyPrefs.Request and started before the register check. Its
		// result is not used here.
		if ("String_NO_login_MainPage".equals(intentType)) {
			((MyPrefs.Request) helper.getDataModule().getDataSource().load(phone)).start();
		}

		// Registration opens only when the code is "success" and the result equals "true",
		// ignoring case. Every other answer shows the server's message as a toast.
		AccountApi.checkRegisterPhone(phone, new ResultCallback<ApplicationResultBean>() {

			@Override
			public void onFinish() {
				super.onFinish();
				// This callback never shows the loading indicator itself; it only hides it.
				hideLoading();
			}

			@Override
			public void onSuccess(ApplicationResultBean appresult) {

				if ("success".equals(appresult.getCode())) {
					if ("true".equalsIgnoreCase(appresult.getResult().toString())) {
						Intent intent = new Intent(getApplicationContext(), RegistActivity.class);
						// TYPE_EXTRA 0 goes with the unchanged entry mode, which may be null, so
						// the registration screen sees the same flow type.
						intent.putExtra("TYPE_EXTRA", 0);
						intent.putExtra("INTENT_TYPE_EXTRA", intentType);//intent类型
						intent.putExtra("telphone", phone);
						startActivity(intent);
					} else {

						showToast(appresult.getMessage());

					}
				} else {

					showToast(appresult.getMessage());
				}

			}

			@Override
			public void onFailure(String failMessage) {

				AccountLogicActivity.this.showAlertDialog("网络连接失败");
			}
		});


	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back-key press-down is handled here; all other keys go straight to the base
		// class.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (intentType != null) {
				// In lock-password mode, back opens MainActivity with a slide animation instead of
				// returning to the previous screen. Any other non-null mode just finishes, and
				// both cases consume the event.
				if (intentType.equals("String_Intent_LOCK_PASSWORD")) {
					Intent intent = new Intent(AccountLogicActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				} else {
					finish();
				}
				return true;
			} else {
				// With no mode the activity finishes, but the event still continues to
				// super.onKeyDown below.
				finish();
			}

		}


		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_next) {

			checkAccount();

		}
	}
}
