/*
 * Settings screen that links to account settings, the lock-password switch, the app-market page
 * and the about page, and shows the app version and a login or logout button. Login and lock state
 * are read from helper.loggedIn() and helper.lockEnabled(). onResume syncs the switch and the exit
 * button with that state each time the screen returns, so changes made in the screens it launches
 * appear here. Logout asks for confirmation, then calls AccountApi.logout and resets the stored
 * entries and the application's user bean whether the request succeeds or fails.
 */
package com.pelrivio.activity.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;
import com.pelrivio.LockPasswordLoginActivity;
import com.pelrivio.MainApplication;
import com.pelrivio.R;
import com.pelrivio.activity.more.AboutUsActivity;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.bean.BaseBean;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.ResultCallback;

public class SetActivity extends BaseActivity implements View.OnClickListener {

	protected LinearLayout accountSetLayout;
	private LinearLayout aboutLayout;
	private LinearLayout messageLayout;
	protected SwitchButton lockSwitch;
	protected Button exitButton;
	private TextView versionText;
	private boolean unusedFlag = false;
	@NonNull
	private String logTag = "AccoutSetActivity";

	/**
	 * When logged in, the exit button shows the logout text; otherwise it becomes INVISIBLE, and
	 * onResume then switches it to GONE.
	 */
	void bindViews(){
		accountSetLayout = (LinearLayout) findViewById(R.id.ly_accout_set);
		accountSetLayout.setOnClickListener(this);
		lockSwitch = (SwitchButton) findViewById(R.id.switch_button);
		lockSwitch.setOnClickListener(this);
		aboutLayout = (LinearLayout) findViewById(R.id.ly_about);
		aboutLayout.setOnClickListener(this);
		messageLayout = (LinearLayout) findViewById(R.id.ly_message);
		messageLayout.setOnClickListener(this);
		versionText = (TextView) findViewById(R.id.tv_current_version);

		exitButton = (Button) findViewById(R.id.btn_exit);
		exitButton.setOnClickListener(this);
		if((Boolean) helper.loggedIn().a()){
			this.exitButton.setText("退出登录");
		}else {
			this.exitButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.log(logTag, "onComplete: ");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accoutset);
		enableBackFinish();
		this.setTitleText("设置");
		bindViews();
		setupLockSwitch();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	void setupLockSwitch() {
		// Switching on opens SetLockPassActivtiy with INTENT_TYPE 1004 to set a lock. Switching
		// off opens LockPasswordLoginActivity with Type 1001, but only while a lock is stored.
		lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					Intent intent = new Intent(getApplicationContext(),SetLockPassActivtiy.class);
					intent.putExtra("INTENT_TYPE",1004);
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
				}else {
					if ((Boolean)helper.lockEnabled().a()){
						Intent intent = new Intent(getApplicationContext(),LockPasswordLoginActivity.class);
						intent.putExtra("Type",1001);
						startActivity(intent);
						overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.ly_accout_set){
			startActivity(new Intent(this,AccoutSetActivity.class));
		} else if ( view.getId() == R.id.btn_exit){
			// When logged out, the same button opens the login screen instead of the logout
			// dialog.
			if ((Boolean)helper.loggedIn().a()) {
				showLogoutConfirm();
			}else {
				startActivity(new Intent(getApplicationContext(), LoginActivity.class));

			}

		} else if ( view.getId() == R.id.ly_message ){
			openMarket();
		} else if ( view.getId() == R.id.ly_about ){
			openAboutUs();
			
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if ((Boolean)helper.lockEnabled().a()) {
			// setCheckedNoEvent updates the switch without firing the checked-change listener, so
			// syncing state does not launch the lock screens.
			lockSwitch.setCheckedNoEvent(true);
		} else {
			lockSwitch.setCheckedNoEvent(false);
		}

		if ((Boolean)helper.loggedIn().a()) {
			exitButton.setVisibility(View.VISIBLE);
		}else {
			exitButton.setVisibility(View.GONE);
		}

		// getPackageInfo can throw PackageManager.NameNotFoundException; in that case the label
		// falls back to "v1.0.0".
		try {
			versionText.setText(getVersionName());
		} catch (Exception e) {
			e.printStackTrace();
			versionText.setText("v1.0.0");
		}
	}

	private String getVersionName() throws Exception {
		PackageManager packageManager = getApplicationContext().getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getApplicationContext().getPackageName(), 0);
		// Example: a versionName of "2.3" is shown as "v 2.3", with a space.
		return "v "+packInfo.versionName;
	}
	void openMarket(){
		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		marketIntent.setData(android.net.Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
		if (marketIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
			startActivity(marketIntent);
		} else {
			Toast.makeText(getApplicationContext(), "您的系统中没有安装应用市场", Toast.LENGTH_SHORT).show();
		}
	}
	void openAboutUs(){
		startActivity(new Intent(getApplicationContext(),AboutUsActivity.class));
	}
	void showLogoutConfirm(){
		new AlertDialog.Builder(this)
		.b("确认退出吗？")
		.a("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AccountApi.logout(helper, new ResultCallback<BaseBean>() {
					@Override
					public void onSuccess(BaseBean baseBean) {
						// After a successful logout it calls b on each stored entry, hides the
						// exit button, clears the user bean in MainApplication and closes the
						// screen.
						helper.edit().isLogin().a(false).m();
						helper.userInfo().b();
						helper.lockEnabled().b();
						helper.accountInfo().b();
						helper.assetInfo().b();
						helper.bankInfo().b();
						helper.tradeInfo().b();
						helper.messageInfo().b();
						helper.orderInfo().b();
						helper.profileInfo().b();
						helper.sessionInfo().b();
						exitButton.setVisibility(View.GONE);
						MainApplication.getInstance().setUserBean(null);
						Toast.makeText(SetActivity.this, "退出成功", Toast.LENGTH_LONG).show();
						finish();
					}

					@Override
					public void onFailure(String errorMessage) {
						// The failure path does the same resets and shows the same toast, but the
						// screen stays open.
						helper.edit().isLogin().a(false).m();
						helper.userInfo().b();
						helper.lockEnabled().b();
						helper.accountInfo().b();
						helper.assetInfo().b();
						helper.bankInfo().b();
						helper.tradeInfo().b();
						helper.messageInfo().b();
						helper.orderInfo().b();
						helper.profileInfo().b();
						exitButton.setVisibility(View.GONE);
						helper.sessionInfo().b();
						MainApplication.getInstance().setUserBean(null);
						Toast.makeText(SetActivity.this, "退出成功", Toast.LENGTH_LONG).show();
					}
				});
			}
		})
		.b("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {}
		})
		.a(false)
		.c();
	}
}
