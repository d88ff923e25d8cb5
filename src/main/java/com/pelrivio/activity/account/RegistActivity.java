/*
 * Runs a phone-number flow that either registers a new account or resets the login password,
 * chosen by the integer extra "TYPE_EXTRA" (1 means reset, any other value registers). The user
 * asks for an SMS code, which restarts a 60-second countdown driven by CountdownHandler, then
 * enters the code and a password and commits. A successful register or reset calls
 * loginWithCredentials, which writes the returned account fields through helper and then calls
 * loadUserInfo. After the user info loads, navigateAfterLogin picks the next screen from the
 * string extra "INTENT_TYPE_EXTRA".
 */
package com.pelrivio.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import watt.app.android.activities.MainActivity;
import com.pelrivio.MainApplication;
import com.pelrivio.R;
import com.pelrivio.base.LoginBaseActivity;
import com.pelrivio.bean.ApplicationResultBean;
import com.pelrivio.bean.LoginResultBean;
import com.pelrivio.bean.UserInfoBean;
import com.pelrivio.eventbus.H5LoginEvent;
import com.pelrivio.eventbus.LoginEvent;
import com.pelrivio.forexproduct.account.ProtocolActivity;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.MyPrefs;
import com.pelrivio.util.PhoneFormatter;
import com.pelrivio.util.ResponseCallback;
import com.pelrivio.util.ResultCallback;
import watt.app.android.view.EditTextWithClear;
import com.pelrivio.webview.WebViewUtilActivity;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class RegistActivity extends LoginBaseActivity implements View.OnClickListener {

	protected TextView phoneText;
	protected EditText verifyPhoneInput;
	protected TextView verifyButton;
	private TextView passwordLabel;
	protected EditTextWithClear passwordInput;
	protected CheckBox agreeCheckBox;
	protected TextView userProtocolText;
	private LinearLayout checkBoxLayout;
	protected Button commitButton;
	/**
	 * Read from "TYPE_EXTRA" in onCreate before setupViews runs. The value 1 selects the
	 * reset-password branch in setupViews, commit and onGetVerifyClicked; every other value,
	 * including the default 0, selects registration.
	 */
	int loginType;
	/**
	 * Routing key from "INTENT_TYPE_EXTRA"; navigateAfterLogin compares it against fixed strings,
	 * and null falls through to its final else branch.
	 */
	String intentType;
	private String telephone;
	private String verifyCode;
	private String password;
	private final int unusedFlag = 0;
	
	/**
	 * Seconds left before a new code may be requested; the handler lowers it once per tick and a
	 * successful code request sets it back to 60.
	 */
	public int countdown = 60;
	private String logTag = "RegistFragement";
	/**
	 * Set by the text watchers once the code field or the password field holds at least 3
	 * characters; commit is enabled only while both flags are true.
	 */
	private boolean phoneValid = false;
	private boolean passwordValid = false;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the activity, so ticks
	 * run on the UI thread and may touch views.
	 */
	private Handler countdownHandler = new CountdownHandler();
	@Override
	public void onClick(View view) {
		// Routes the three views that bindViews registers with this listener; clicks on any other
		// view are ignored.
		if (view.getId() == R.id.btn_get_verify)
			onGetVerifyClicked();
		else if (view.getId() == R.id.user_protocol)
			openUserProtocol();
		else if (view.getId() == R.id.btn_commit)
			commit();
	}

	// Counts the resend delay down once per second and refreshes the commit button state.
	private class CountdownHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					// Drops any queued tick first, so a second sendEmptyMessage(0), as after a
					// resend, does not start a second chain that counts twice as fast.
					countdownHandler.removeMessages(0);
					Message handleMsg = this.obtainMessage();
					handleMsg.what = 0;
					// Example: with countdown at 60, a tick sets 59, shows "59秒后重发", disables the
					// button and posts the next tick 1000 ms later. When a tick finds countdown at
					// 1, it re-enables the button and posts nothing more, which ends the chain.
					if (countdown > 1) {
						countdown--;
						verifyButton.setText(countdown + "秒后重发");
						countdownHandler.sendMessageDelayed(handleMsg, 1000L);
						verifyButton.setEnabled(false);
					} else {
						verifyButton.setText("重新获取");
						verifyButton.setEnabled(true);
					}
			}

			// Runs on every tick and overrides what the text watchers set: commit needs the
			// agreement box checked and non-empty code and password fields, with no 3-character
			// minimum.
			if(agreeCheckBox.isChecked() && verifyPhoneInput.getText().toString().length() !=0 && passwordInput.getText().toString().length()!=0){
				commitButton.setEnabled(true);
			}else {
				commitButton.setEnabled(false);
			}
		}
	}

	/**
	 * Must run after setContentView, because every findViewById lookup depends on the inflated
	 * layout. It registers this activity as the click listener for the verify button, the protocol
	 * link and the commit button.
	 */
	private void bindViews(){
		phoneText = (TextView) findViewById(R.id.tv_phone);
		verifyPhoneInput = (EditText) findViewById(R.id.et_verify_phone);
		verifyButton = (TextView) findViewById(R.id.btn_get_verify);
		verifyButton.setOnClickListener(this);
		passwordLabel = (TextView) findViewById(R.id.tv_login_passwd);
		passwordInput = (EditTextWithClear) findViewById(R.id.et_passwd);
		agreeCheckBox = (CheckBox) findViewById(R.id.chx_agreed);
		userProtocolText = (TextView) findViewById(R.id.user_protocol);
		userProtocolText.setOnClickListener(this);
		checkBoxLayout = (LinearLayout) findViewById(R.id.ly_check_box);
		commitButton = (Button) findViewById(R.id.btn_commit);
		commitButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addActivity();
		this.setContentView(R.layout.regeistlayout);
		loginType = getIntent().getIntExtra("TYPE_EXTRA", 0);
		intentType = getIntent().getStringExtra("INTENT_TYPE_EXTRA");
		bindViews();
		setupViews();
	}

	/**
	 * Adds this instance to the activityStack inherited from the base class.
	 */
	void addActivity(){
		this.activityStack.add(this);
	}
	void setupViews(){
		enableBackFinish();
		// Reset mode retitles the screen, relabels the password field and hides the agreement
		// checkbox row.
		if( 1 == loginType){
			this.setTitleText("重置登录密码");
			passwordLabel.setText("新密码");
			this.checkBoxLayout.setVisibility(View.GONE);
		}else {
			this.setTitleText("注册");
			passwordLabel.setText("登录密码");
		}

		// The phone number comes from the "telphone" extra. When it is absent, the label keeps its
		// layout text and the requests below still receive null.
		telephone = getIntent().getStringExtra("telphone");
		if(null != telephone) {
			this.phoneText.setText(PhoneFormatter.format(telephone));
		}
		// Starts the countdown as soon as the screen opens, so the verify button stays disabled
		// for the first 59 seconds.
		countdownHandler.sendEmptyMessage(0);
		verifyPhoneInput.addTextChangedListener(new TextWatcher() {
			private CharSequence text;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// afterTextChanged reads this stored reference rather than its own argument.
				text = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Example: "12" clears phoneValid and disables commit; "123" sets phoneValid, and
				// commit is enabled only if passwordValid is already true.
				if (text.length() >= 3) {
					phoneValid = true;
					if (phoneValid && passwordValid)
						commitButton.setEnabled(true);
				} else {
					phoneValid = false;
					commitButton.setEnabled(false);
				}
			}
		});
		passwordInput.addTextChangedListener(new TextWatcher() {
			private CharSequence text;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					text = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same 3-character rule as the code field, applied to the password; either field
				// dropping below 3 characters disables commit.
				if (text.length() >= 3) {
					passwordValid = true;
					if(passwordValid && phoneValid)
						commitButton.setEnabled(true);
				}else {
					passwordValid = false;
					commitButton.setEnabled(false);
				}
			}
		});
	}
	/**
	 * The checkbox is tested in both modes, so in reset mode the hidden box must already be
	 * checked. The code and password are captured here, and the request methods read the fields.
	 */
	void commit(){
		if(!this.agreeCheckBox.isChecked()) {
			showAlertDialog("未勾选用户协议");
			return;
		}
		this.password = this.passwordInput.getText().toString();
		this.verifyCode = verifyPhoneInput.getText().toString();
		if(loginType == 1){
			resetPassword();
		}else {
			registerAccount();
		}
	}

	/**
	 * Clears any code already typed before asking for a new one; the loading indicator is hidden
	 * again by the request callbacks.
	 */
	void onGetVerifyClicked(){
		showLoading();
		this.verifyPhoneInput.setText("");
		if( 1 == this.loginType ){
			requestResetVerifyCode();
		}else {
			requestRegisterVerifyCode();
		}
	}

	private void requestRegisterVerifyCode(){
		AccountApi.sendRegisterCode(telephone, new ResultCallback<ApplicationResultBean>() {
			@Override
			public void onSuccess(ApplicationResultBean resultBean) {
				// A code is counted as sent only when getCode() is "success" and the result's
				// string form is "true" in any case; only then does the countdown restart at 60.
				// Any other outcome just shows the server message.
				if ("success".equals(resultBean.getCode())) {
					if(resultBean.getResult() != null && "true".equalsIgnoreCase(resultBean.getResult().toString())){
						RegistActivity.this.countdown = 60;
						RegistActivity.this.countdownHandler.sendEmptyMessage(0);
						showToast("验证码已发送");
					}else {
						showToast(resultBean.getMessage());
					}
				}else {
					showToast(resultBean.getMessage());
					RegistActivity.this.hideLoading();
				}
			}

			@Override
			public void onFailure(String errorMessage) {
				showToast("验证码发送失败"+errorMessage);
				hideLoading();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideLoading();
			}
		});
	}
	private void requestResetVerifyCode(){
		AccountApi.sendResetCode(telephone, new ResultCallback<ApplicationResultBean>() {
			@Override
			public void onSuccess(ApplicationResultBean resultBean) {
				// Same acceptance rule as the register request, with a null check on the response.
				// Here onFailure leaves hiding the loading indicator to onFinish.
				if (resultBean !=null && "success".equals(resultBean.getCode())) {
					if("true".equalsIgnoreCase(resultBean.getResult().toString())){
						RegistActivity.this.countdown = 60;
						RegistActivity.this.countdownHandler.sendEmptyMessage(0);
						showToast("验证码已发送");
					}else {
						showToast(resultBean.getMessage());
					}
				}else {
					showToast(resultBean != null ? resultBean.getMessage() : "验证码发送失败");
				}
			}

			@Override
			public void onFailure(String errorMessage) {
				showToast("验证码发送失败"+errorMessage);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideLoading();
			}
		});
	}

	private void resetPassword(){
		// A TreeMap keeps the keys sorted by name: loginPassword, msgCode, userName.
		TreeMap<String,String> params = new TreeMap<>();
		params.put("userName",telephone);
		Log.e("1",telephone);
		params.put("msgCode", verifyCode);
		params.put("loginPassword",password);
		AccountApi.resetLoginPassword(params,new ResultCallback<ApplicationResultBean>(){
			@Override
			public void onStart() {
				super.onStart();
				showLoading();
			}

			@Override
			public void onSuccess(ApplicationResultBean resultBean) {
				// A result of "true", in any case, logs in at once with the new password. Any
				// other result, or a null result, is shown in a toast.
				if(resultBean.getResult() != null){
					if(resultBean.getResult().toString().equalsIgnoreCase("true")){
						showToast("重新设置密码成功");
						loginWithCredentials(telephone,password);

					}else {
						showToast("重新设置密码失败：  "+resultBean.getResult());
					}
				}else {
					showToast("重新设置密码失败"+resultBean.getMessage());
				}
			}

			@Override
			public void onFailure(String errorMessage) {
				showToast("重新设置密码失败"+errorMessage);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideLoading();
			}
		});
	}

	private void registerAccount(){
		// Loading stays visible after a successful registration until the automatic login
		// finishes; each failure branch below hides it.
		showLoading();
		TreeMap<String,String> params = new TreeMap<>();
		params.put("userName",telephone);
		params.put("msgCode",verifyCode);
		params.put("password",password);
		AccountApi.register(params, new ResponseCallback() {
			@Override
			public void onProgress(int progress) {

			}

			@Override
			public void onSuccess(String responseData) {
				Gson gson = new Gson();
				// The callback delivers raw text, so the response is parsed here with Gson. When
				// parsing yields null, the method returns early.
				ApplicationResultBean resultBean = gson.fromJson(responseData,ApplicationResultBean.class);

				if(resultBean == null)
					return;
				if("success".equals(resultBean.getCode())) {
					if( resultBean.getResult() != null){
						// This check compares "true" with case, unlike the code requests, which
						// ignore case.
						if("true".equals(resultBean.getResult().toString())) {
							Toast.makeText(getApplicationContext(), "注册成功,正在为您自动登录。", Toast.LENGTH_LONG).show();
							loginWithCredentials(telephone, password);

						}else {
							hideLoading();
							Toast.makeText(getApplicationContext(), "注册失败。请重试！" + resultBean.getResult(), Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(getApplicationContext(),"注册失败",Toast.LENGTH_LONG).show();
						hideLoading();
					}
				} else {
					showToast(resultBean.getMessage());
					hideLoading();
				}
			}

			@Override
			public void onFailure(String errorMessage) {
				hideLoading();
				Toast.makeText(getApplicationContext(), "注册失败网络故障请重试", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Opens WebViewUtilActivity and passes a fixed page address in the "url" extra.
	 */
	void openUserProtocol(){
		Intent intent = new Intent(this,WebViewUtilActivity.class);
		intent.putExtra("url","http://www.guide-portal.example/app/guide/guide_index.html");
		startActivity(intent);
	}
	/**
	 * Returns without a request if either credential is null.
	 */
	void loginWithCredentials(String username, String password){
		if( username == null || password == null)
			return;
		AccountApi.login(username, password, new ResponseCallback() {
			@Override
			public void onProgress(int progress) {

			}

			@Override
			public void onSuccess(String responseData) {
				Gson gson = new Gson();
				LoginResultBean resultBean = gson.fromJson(responseData,LoginResultBean.class);

				// A code of "fail" hides loading and shows the server message in a dialog. A code
				// of "success" stores the session fields. Any other code does nothing.
				if(resultBean.getCode().toString().equalsIgnoreCase("fail")){
					hideLoading();
					showAlertDialog(resultBean.getMessage());
				}else if(resultBean.getCode().toString().equalsIgnoreCase("success")) {
					showToast("登录成功");
					// Passes each field of the returned result through helper's chained builder,
					// including the isLogin flag set to true, and ends the chain with m().
					helper.edit()
							.userStatus()
							.a(resultBean.getResult().getUserStatus())
							.userName()
							.a(resultBean.getResult().getUserName())
							.mt4Id()
							.a(resultBean.getResult().getMt4Id())
							.noahUid()
							.a(resultBean.getResult().getNoahUid())
							.sinaPassword()
							.a(resultBean.getResult().isSinaPassword())
							.sinaTrust()
							.a(resultBean.getResult().isSinaTrust())
							.isLogin()
							.a(true)
							.userKey()
							.a(resultBean.getResult().getUserKey())
							.nickName()
							.a(resultBean.getResult().getNickName())
							.registerSource()
							.a(resultBean.getResult().getRegisterSource())
							.userSecret()
							.a(resultBean.getResult().getUserSecret())
							.m();
					// The user-info request is asynchronous, so finish() runs before its callback;
					// navigation happens later, from loadUserInfo.
					loadUserInfo(helper);
					RegistActivity.this.finish();

				}
			}

			@Override
			public void onFailure(String errorMessage) {
				hideLoading();
				showAlertDialog("登录失败  "+errorMessage);
			}
		});
	}
	void loadUserInfo(final MyPrefs dataSource){
		// On success it stores the bean in MainApplication before checking the protocol; a failure
		// only shows the network error and does not navigate.
		AccountApi.getUserInfo(dataSource, new ResultCallback<UserInfoBean>() {
			@Override
			public void onSuccess(UserInfoBean responseBody) {
				if("success".equals(responseBody.getCode())){
					MainApplication.getInstance().setUserBean(responseBody);
					// An empty signedProtocol, or one containing "pelrivio" in any case, goes
					// straight to navigation. Any other value opens ProtocolActivity with request
					// code 100 instead.
					if(!TextUtils.isEmpty(dataSource.signedProtocol().a())) {
						if (((String)dataSource.signedProtocol().a()).toLowerCase().contains("pelrivio")){
							navigateAfterLogin();
						} else {
							Intent intent=new Intent(RegistActivity.this,ProtocolActivity.class);
							startActivityForResult(intent,100);
						}
					} else {
						navigateAfterLogin();
					}
				}
			}

			@Override
			public void onFailure(String errorMessage) {
				showNetworkError();
			}
		});
	}
	/**
	 * Maps intentType to the next screen. Example: "String_Intent_StartUpApp_LOCK_PASSWORD" opens
	 * SetLockPassActivtiy with INTENT_TYPE 1002; the other lock-screen keys pass 1003; null or an
	 * unknown key ends in the final else branch. Every branch calls finishAll.
	 */
	private void navigateAfterLogin(){
		if("String_NO_login_MainPage".equals(this.intentType)) {
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			intent.putExtra("INTENT_TYPE", "String_NO_login_MainPage");
			// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing MainActivity in the
			// task instead of stacking a new copy on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finishAll();
		}else if("String_Intent_StartUpApp_LOCK_PASSWORD".equals(intentType)) {
			Intent intent = new Intent(getApplicationContext(), SetLockPassActivtiy.class);
			intent.putExtra("INTENT_TYPE", 1002);
			startActivity(intent);
			finishAll();
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}else if("String_Intent_LOCK_PASSWORD".equals(intentType)) {
			Intent intent = new Intent(getApplicationContext(), SetLockPassActivtiy.class);
			intent.putExtra("INTENT_TYPE", 1003);
			startActivity(intent);
			finishAll();
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		} else if ("String_Intent_Foget_Lock_PASSWORD".equals(intentType)) {// 忘记密码登录
			// Finishes the lock-password screen if one is still active, and calls b on the
			// lockEnabled and lockPassword entries before opening the screen that sets a new lock
			// password.
			if (null != ModifyLockPasswdActivity.activeInstance) {
				ModifyLockPasswdActivity.activeInstance.finish();
			}
			helper.lockEnabled().b(false);
			helper.lockPassword().b();
			Intent intent = new Intent(getApplicationContext(), SetLockPassActivtiy.class);
			intent.putExtra("INTENT_TYPE", 1003);
			startActivity(intent);
			finishAll();
		} else if ("String_TurnOffLockPassword".equals(intentType)) {
			helper.lockEnabled().b(false);
			helper.lockPassword().b();
			finishAll();
		} else if ("String_Lock_Screen".equals(intentType)) {
			Intent intent = new Intent(getApplicationContext(), SetLockPassActivtiy.class);
			intent.putExtra("INTENT_TYPE", 1003);
			startActivity(intent);
			finishAll();
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		} else if ("String_Production_Detail".equals(intentType)) {
			finishAll();
		}else if ("String_Use_other_login".equals(intentType)){
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			intent.putExtra("INTENT_TYPE", "String_Use_other_login");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finishAll();
		} else if ("H5_REGISTERANDLOGIN".equals(intentType)) {// 网页注册和登录后返回网页
			// Posts an H5LoginEvent so that web-page subscribers are told that registration and
			// login have finished.
			EventBus.getDefault().post(new H5LoginEvent("H5_REGISTERANDLOGIN", "H5_REGISTERANDLOGIN"));
			finishAll();
		}  else {
			finishAll();
			// The LoginEvent is posted after finishAll.
			EventBus.getDefault().post(new LoginEvent(true));
		}
	}
}
