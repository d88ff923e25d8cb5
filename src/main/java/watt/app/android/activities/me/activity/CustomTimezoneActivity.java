/*
 * Shows the current account on the title bar and the timezone offset from TCLoginHelper as a UTC
 * label. Tapping the timezone row opens SetTimezoneActivity. The account is loaded before
 * bindAccount runs and before any click can read it. onResume recomputes the label each time the
 * screen comes back to the foreground.
 */
package watt.app.android.activities.me.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrivio.R;

import app.session.TradeAccountManager;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.tradeSdk.common.pftc.TCAccount;

public class CustomTimezoneActivity extends MyBaseActivity {

	LinearLayout timezoneLayout;
	TextView timezoneText;

	private TCAccount account;
	
	protected boolean isBackEnabled() {
		return true;
	}
	
	private void setupClick(){
		timezoneLayout.setOnClickListener(v->{
			// only MT4 accounts can change the timezone
			if(account.tc_accountMtType() != 1){
				showToast(getString(R.string.custom_timezone_account_mt5_tip));
				return;
			}
			openActivity(SetTimezoneActivity.class);
		});
	}
	
	private void bindAccount(){
		titleBar.setMt4Info(account);
		updateTimezoneText();
	}

	private void findViews() {
		timezoneLayout = (LinearLayout)findViewById(R.id.act_custom_timezone_ll_at);
		timezoneText = (TextView)findViewById(R.id.act_custom_timezone_tv_tz);
	}

	private void loadAccount() {
		account = TradeAccountManager.getInstance().getCurrentAccount();
	}

	private void updateTimezoneText() {
		// Negative offsets already carry their minus sign, so -5 gives "UTC-5". Positive ones need
		// the explicit plus, so 3 gives "UTC+3". 0 gives plain "UTC".
		int timezone = TCLoginHelper.getTimeZone();
		if(timezone < 0) {
			timezoneText.setText("UTC" + timezone);
		}else if(timezone > 0){
			timezoneText.setText("UTC+" + timezone);
		}else {
			timezoneText.setText("UTC");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_timezone);
		findViews();
		loadAccount();
		bindAccount();
		setupClick();
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// This also runs right after onCreate, so on first start the label is set twice.
		updateTimezoneText();
	}
}
