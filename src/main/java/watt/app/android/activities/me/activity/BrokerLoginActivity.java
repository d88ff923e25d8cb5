/*
 * Lets the user log in to an MT4 or MT5 trading account for a broker and server, which the caller
 * can preset. The three static factories build intents whose extras onReadExtras reads into the
 * broker, server, type and account fields. refreshViews then fills the layout from those fields
 * and from the server and broker caches. The server and MT type pickers return through
 * onActivityResult, and the login button runs attemptLogin, which hands a built account to
 * LoginResultObserver. That observer calls back into syncAccountToServer, trackBindSuccess and
 * finish once the trade login succeeds.
 */
package watt.app.android.activities.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelrivio.R;

import observer.ResultObserver;

import app.session.TradeAccountManager;
import app.session.UserLoginHelper;

import api.PasswordApi;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.SimpleTextWatcher;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.MT4Account;
import watt.app.android.bean.MT5Account;
import watt.app.android.bean.WtServerInfo;
import watt.app.android.bean.WtServerInfoMt5;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.profile.v4.BrokerDisplayUtils;
import watt.app.android.profile.v4.BrokerRegistry;
import watt.app.android.profile.v4.ServerInfoCache;
import watt.app.android.profile.v4.ServerInfoMt5Cache;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.tradeSdk.common.pftc.TCClient;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.utils.AppsFlyerEventLogger;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.webapi.account.bean.MT4Info;
import watt.app.android.webapi.account.bean.UserInfo;
import watt.app.android.webapi.broker.bean.Broker;

import app.autotrade.AccountHolder;

import org.greenrobot.eventbus.EventBus;

import app.image.ImageLoader;

public class BrokerLoginActivity extends MyBaseActivity {

	String title = null;

	AppDic.ParamType paramType;
	/**
	 * Empty until it is set from the extras or from a found account; refreshViews only looks up
	 * broker details when it is not blank.
	 */
	String brokerCode = "";
	String serverName = "";
	/**
	 * Throughout this class 1 selects MT4 and any other value is handled as MT5. The MT type
	 * picker result changes it, and a change also clears the chosen server.
	 */
	int mtType = 1;

	TCAccount tradeAccount = null;

	/**
	 * Only set for TRADE_ACCOUNT launches whose account was found; finish reads it to log in the
	 * default account when the screen closes without a trade login.
	 */
	boolean loginDefaultAccount = false;

	UserInfo userInfo = null;
	private boolean fromPresetParams = false;

	ImageView brokerIcon;
	TextView brokerCnName;
	TextView brokerEnName;
	EditText accountEdit;
	ImageView accountClearIcon;
	EditText passwordEdit;
	ImageView passwordToggle;
	TextView mtTypeText;
	ImageView mtTypeIcon;
	TextView serverText;
	ImageView serverIcon;
	Button loginButton;
	TextView bindAccountTips;
	TextView tutorialsText;

	/**
	 * Tracks whether the password field currently shows plain text; it starts false, which matches
	 * the masked default.
	 */
	private boolean passwordVisible;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_borker_login);

		// Views must be looked up before refreshViews writes into them and before listeners are
		// attached to them.
		bindViews();
		refreshViews();
		setupInputListeners();
		bindClickListeners();
	}

	/**
	 * Opens the screen preset to one broker; the keys written here are the ones onReadExtras reads
	 * back.
	 */
	public static Intent createBrokerIntent(Context ctx, String title,
											String brokerCode) {

		Bundle p = new Bundle();
		p.putString("title", title);
		p.putSerializable("param_type", AppDic.ParamType.BROKER_CODE);
		p.putString("broker_code", brokerCode);

		Intent i = new Intent(ctx, BrokerLoginActivity.class);
		i.putExtras(p);
		return i;
	}

	/**
	 * Presets the broker, server and MT type; p_mt_type uses the same 1-for-MT4 rule as the mtType
	 * field.
	 */
	public static Intent createServerIntent(Context ctx, String title,
											String brokerCode, String serverName, int mtType) {

		Bundle p = new Bundle();
		p.putString("title", title);
		p.putSerializable("param_type", AppDic.ParamType.SERVER_NAME);
		p.putString("broker_code", brokerCode);
		p.putString("server_name", serverName);
		p.putInt("p_mt_type", mtType);

		Intent i = new Intent(ctx, BrokerLoginActivity.class);
		i.putExtras(p);
		return i;
	}

	/**
	 * Only the account id and server name travel in the extras; onReadExtras looks the account up
	 * again in TradeAccountManager by that pair.
	 */
	public static Intent createAccountIntent(Context ctx, String title,
											 TCAccount tradeAccount, boolean loginDefaultAccount) {

		Bundle p = new Bundle();
		p.putString("title", title);
		p.putSerializable("param_type", AppDic.ParamType.TRADE_ACCOUNT);
		p.putLong("mt4id", tradeAccount.tc_accountId());
		p.putString("server_name", tradeAccount.tc_accountServerName());
		p.putBoolean("login_default_account", loginDefaultAccount);

		Intent i = new Intent(ctx, BrokerLoginActivity.class);
		i.putExtras(p);
		return i;
	}

	@Override
	protected boolean shouldRegisterEventBus() {
		return true;
	}

	@Override
	protected void onReadExtras(Bundle extras) {
		super.onReadExtras(extras);

		title     = extras.getString("title");
		paramType = (AppDic.ParamType) extras.getSerializable("param_type");

		// Each launch type fills a different set of fields, and anything not supplied keeps its
		// field default; for example, a SERVER_NAME launch without p_mt_type stays on MT4.
		switch (paramType) {
			case BROKER_CODE: {
				this.fromPresetParams = true;
				brokerCode = extras.getString("broker_code");
				break;
			}
			case SERVER_NAME: {
				this.fromPresetParams = true;

				serverName = extras.getString("server_name");

				if (extras.containsKey("broker_code")) {
					brokerCode = extras.getString("broker_code");
				}

				if (extras.containsKey("p_mt_type")) {
					mtType = extras.getInt("p_mt_type", 1);
				}
				break;
			}
			case TRADE_ACCOUNT: {
				this.fromPresetParams = false;
				tradeAccount = TradeAccountManager.getInstance().findAccount(extras.getLong("mt4id"), extras.getString("server_name"));

				// When no stored account matches the id and server, the broker, server and type
				// keep their defaults and loginDefaultAccount stays false.
				if (tradeAccount != null) {
					brokerCode = tradeAccount.tc_accountBrokerCode();
					serverName = tradeAccount.tc_accountServerName();
					mtType = tradeAccount.tc_accountMtType();
					loginDefaultAccount = extras.getBoolean("login_default_account", false);
				}
				break;
			}
			default:
				break;
		}
	}

	private void refreshViews() {
		header.setContextBackground(getDrawable(R.color.global_content), null);
		if (AppSp.getTheme() == AppDic.THEME.THEME_DARK) {
			setThemeColors(R.color.global_content, false);
		}
		if (StringUtils.isEmpty(title)) {
			header.setTitle(getString(R.string.login));
		} else {
			header.setTitle(title);
		}

		// An id of 0 is treated as absent, so the account field is left empty rather than showing
		// "0".
		if (tradeAccount != null) {
			if (tradeAccount.tc_accountId() != 0) {
				accountEdit.setText(tradeAccount.tc_accountId() + "");
			}
			if (StringUtils.isNotBlank(tradeAccount.tc_accountPassword())) {
				passwordEdit.setText(tradeAccount.tc_accountPassword());
			}
		}

		// Server details come from the MT4 cache when mtType is 1 and from the MT5 cache
		// otherwise; if the cache has no entry, only the server label is set.
		if (StringUtils.isNotBlank(serverName)) {
			if (mtType == 1) {
				WtServerInfo serverInfo = ServerInfoCache.getInstance().getServerInfo(serverName);
				if (serverInfo != null) {
					ImageLoader.loadRoundedImage(
							activityContext,
							brokerIcon,
							BrokerDisplayUtils.getIconUrl(serverName, brokerCode),
							6,
							ThemeUtils.getDrawableByResource(2131165503));
					brokerCnName.setText(serverInfo.getName());
					// For the POCKET_DEMO broker the second name line shows the code itself
					// instead of the server's company.
					if (brokerCode.equals("POCKET_DEMO")) {
						brokerEnName.setText(brokerCode);
					} else {
						brokerEnName.setText(serverInfo.getCompany());
					}
				}
			} else {
				WtServerInfoMt5 serverInfo = ServerInfoMt5Cache.getInstance()
						.getServerInfo(serverName);
				if (serverInfo != null) {
					ImageLoader.loadRoundedImage(
							activityContext,
							brokerIcon,
							BrokerDisplayUtils.getIconUrl(serverName, brokerCode),
							6,
							ThemeUtils.getDrawableByResource(2131165503));
					brokerCnName.setText(serverInfo.getName());
					if (brokerCode.equals("POCKET_DEMO")) {
						brokerEnName.setText(brokerCode);
					} else {
						brokerEnName.setText(serverInfo.getCompany());
					}
				}
			}
			serverText.setText(serverName);
		}

		// This runs after the server block, so when both are known the broker registry name
		// replaces the server name in brokerCnName and the icon is loaded again.
		if (StringUtils.isNotBlank(brokerCode)) {
			Broker broker = BrokerRegistry.getInstance().getBrokerByCode(brokerCode);
			if (broker != null) {
				ImageLoader.loadRoundedImage(
						activityContext,
						brokerIcon,
						BrokerDisplayUtils.getIconUrl(serverName, brokerCode),
						6,
						ThemeUtils.getDrawableByResource(2131165503));

				brokerCnName.setText(broker.getName());
			}
		}

		userInfo = UserProfileManager.getInstance().getCurrentUser();

		// The account hint and the type label follow the same 1-for-MT4 rule.
		if (mtType == 1) {
			mtTypeText.setText("MT4");
			accountEdit.setHint(R.string.broker_login_hint_mt4_account_info);
		} else {
			mtTypeText.setText("MT5");
			accountEdit.setHint(R.string.broker_login_hint_mt5_account_info);
		}
	}

	private void bindViews() {
		brokerIcon = findViewById(R.id.abl_iv_icon);
		brokerCnName = findViewById(R.id.abl_tv_broker_cn_name);
		brokerEnName = findViewById(R.id.abl_tv_broker_en_name);
		accountEdit  = findViewById(R.id.abl_et_account);
		accountClearIcon = findViewById(R.id.abl_et_account_clear);
		passwordEdit = findViewById(R.id.abl_et_psw);
		passwordToggle = findViewById(R.id.abl_et_psw_eye);
		mtTypeText = findViewById(R.id.abl_tv_mt_type);
		mtTypeIcon = findViewById(R.id.abl_iv_mt_type);
		serverText = findViewById(R.id.abl_tv_server);
		serverIcon = findViewById(R.id.abl_iv_server);
		loginButton = findViewById(R.id.abl_b_login);
		bindAccountTips = findViewById(R.id.bind_account_tips);
		tutorialsText = findViewById(R.id.abl_tv_go_to_tutorials);
	}

	private void setupInputListeners() {
		// The clear icon only appears while the account text has non-whitespace content; for
		// example, "  " hides it.
		accountEdit.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void textChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().trim().length() > 0) {
					accountClearIcon.setVisibility(View.VISIBLE);
				} else {
					accountClearIcon.setVisibility(View.GONE);
				}
			}
		});

		tutorialsText.setOnClickListener((view) -> {
			Broker broker = BrokerRegistry.getInstance().getBrokerByCode(brokerCode);
			if (broker != null && broker.getBindTutorialUrl() != null && !broker.getBindTutorialUrl().isEmpty()) {
				// Appends the current time in milliseconds modulo 300000 as the query, so the
				// value ranges from 0 to 299999; for example, 1000123 ms gives "?100123".
				openWebTutorial(broker.getBindTutorialUrl() + "?" + System.currentTimeMillis() % 300000);
			} else {
				showAlert(getString(R.string.broker_login_tip_no_tutorials));
			}
		});
	}

	private void bindClickListeners() {
		// Every tappable control routes through onViewClicked, which switches on the view id.
		findViewById(R.id.abl_ll_mt_type).setOnClickListener(this::onViewClicked);
		accountClearIcon.setOnClickListener(this::onViewClicked);
		passwordToggle.setOnClickListener(this::onViewClicked);
		loginButton.setOnClickListener(this::onViewClicked);
		findViewById(R.id.abl_ll_server).setOnClickListener(this::onViewClicked);
	}

	public void openWebTutorial(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("webview_url", url);
		startActivityWithExtras(WebViewActivity.class, bundle);
	}

	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.abl_et_account_clear: {
				accountEdit.setText("");
				break;
			}
			case R.id.abl_et_psw_eye: {
				if (passwordVisible) {
					passwordVisible = false;
					// Switches between masked and plain text; each branch sets the opposite state
					// and its matching icon.
					passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
					passwordToggle.setImageDrawable(getResources().getDrawable(2131165563));
				} else {
					passwordVisible = true;
					passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					passwordToggle.setImageDrawable(getResources().getDrawable(2131165564));
				}
				// Changing the transformation method can move the cursor, so it is put back at the
				// end of the text.
				passwordEdit.setSelection(passwordEdit.getText().length());
				break;
			}
			case R.id.abl_ll_server: {
				// Request code 1 here is matched by the server case in onActivityResult; the
				// picker receives the current broker, server and type.
				startIntentForResultWithAnim(
						BrokerServerSelectActivity.newIntent(activityContext, brokerCode, serverName, mtType),
						1);
				break;
			}
			case R.id.abl_b_login: {
				attemptLogin();
				break;
			}
			case R.id.abl_ll_mt_type: {
				// Request code 2 is matched by the MT type case in onActivityResult.
				startIntentForResultWithAnim(MtTypeSelectActivity.createIntent(activityContext, mtType), 2);
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A null result intent leaves every field unchanged.
		if (data != null) {
			switch(requestCode) {
				case 1: {
					String serverName = data.getStringExtra("server_name");
					// This local type only chooses which cache's company name is shown; it does
					// not change the activity's mtType.
					int mtType = data.getIntExtra("p_mt_type", 1);

					if (StringUtils.isNotBlank(serverName)) {
						this.serverName = serverName;
						serverText.setText(serverName);

						WtServerInfoMt5 serverInfoMt5 = ServerInfoMt5Cache.getInstance().getServerInfo(this.serverName);
						WtServerInfo serverInfoMT4 = ServerInfoCache.getInstance().getServerInfo(this.serverName);

						// Both caches are queried, and the company comes from the one that matches
						// the returned type; when that cache has no entry, the old label stays.
						if (brokerCode.equals("POCKET_DEMO")) {
							brokerEnName.setText(brokerCode);
						} else {
							if (mtType == 1 && serverInfoMT4 != null) {
								brokerEnName.setText(serverInfoMT4.getCompany() + "");
							} else {
								if (mtType != 1 && serverInfoMt5 != null) {
									brokerEnName.setText(serverInfoMt5.getCompany() + "");
								}
							}
						}
					}
					break;
				}
				case 2:
					int mtType = data.getIntExtra("p_mt_type", 1);

					// Picking a different type invalidates the chosen server, so the server name
					// and label are cleared and the company line shows the placeholder; picking
					// the same type keeps them.
					if (this.mtType != mtType) {
						this.serverName = "";
						this.serverText.setText("");
						this.brokerEnName.setText(R.string.string_global_placeholder);

						this.mtType = mtType;
					}

					if (mtType == 1) {
						mtTypeText.setText("MT4");
						accountEdit.setHint(R.string.broker_login_hint_mt4_account_info);
					} else {
						mtTypeText.setText("MT5");
						accountEdit.setHint(R.string.broker_login_hint_mt5_account_info);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Checks the form in the order account, password, server and stops with an alert at the first
	 * problem. It then builds a new account object and starts the password check with the current
	 * user's key and secret.
	 */
	private void attemptLogin() {
		String account = accountEdit.getText().toString().trim();
		// The server is read from the label, which onActivityResult and refreshViews keep in step
		// with serverName.
		String server = serverText.getText().toString().trim();
		String password = passwordEdit.getText().toString();

		long accountId = 0;
		try {
			accountId = Long.parseLong(account);
		} catch (NumberFormatException e) {
			// non-numeric input leaves accountId at 0 and is reported below
		}

		// Both unparseable text such as "12a" and a literal "0" end here with the type-specific id
		// error.
		if (accountId == 0) {
			if (mtType == 1) {
				showAlert(getString(R.string.broker_login_tip_mt4id_err));
			} else {
				showAlert(getString(R.string.broker_login_tip_mt5id_err));
			}
			return;
		}

		// The password is not trimmed, but a password made only of spaces is still rejected as
		// blank.
		if (StringUtils.isBlank(password)) {
			if (mtType == 1) {
				showAlert(getString(R.string.broker_login_tip_mt4_pwd_err));
			} else {
				showAlert(getString(R.string.broker_login_tip_mt5_pwd_err));
			}
			return;
		}

		if (StringUtils.isBlank(server)) {
			showAlert(getString(R.string.broker_login_tip_option_right_server));
			return;
		}

		TCAccount existAccount = TradeAccountManager.getInstance().findAccount(accountId, server);

		TCAccount mt4Account;
		// When a stored account with the same id and server exists and has the same MT type, its
		// index, broker, status and trade settings are copied onto the new object; the id,
		// password and server always come from the form.
		if (mtType == 1) {
			MT4Account _mt4Account = new MT4Account();
			if (existAccount instanceof MT4Account) {
				MT4Account _existingAccount = (MT4Account) existAccount;
				_mt4Account.setMt4Index(_existingAccount.getMt4Index());
				_mt4Account.setBrokerCode(_existingAccount.getBrokerCode());
				_mt4Account.setAuditStatus(_existingAccount.getAuditStatus());
				_mt4Account.setVipExpire(_existingAccount.getVipExpire());
				_mt4Account.setEnableTrade(_existingAccount.isEnableTrade());
				_mt4Account.setGroupName(_existingAccount.getGroupName());
				_mt4Account.setTimeZone(_existingAccount.getTimeZone());
				_mt4Account.setType(_existingAccount.getType());
				_mt4Account.setFollowStatus(_existingAccount.getFollowStatus());
				_mt4Account.setFollowIndex(_existingAccount.getFollowIndex());
			}
			_mt4Account.setMt4Id(accountId);
			_mt4Account.setPassword(password);
			_mt4Account.setServerName(server);
			mt4Account = _mt4Account;
		} else {
			MT5Account _mt5Account = new MT5Account();
			if (existAccount instanceof MT5Account) {
				MT5Account _existingAccount = (MT5Account) existAccount;
				_mt5Account.setMt5Index(_existingAccount.getMt5Index());
				_mt5Account.setBrokerCode(_existingAccount.getBrokerCode());
				_mt5Account.setAuditStatus(_existingAccount.getAuditStatus());
				_mt5Account.setEnableTrade(_existingAccount.isEnableTrade());
				_mt5Account.setGroupName(_existingAccount.getGroupName());
				_mt5Account.setTimeZone(_existingAccount.getTimeZone());
				_mt5Account.setType(_existingAccount.getType());
			}
			_mt5Account.setMt5Id(accountId);
			_mt5Account.setPassword(password);
			_mt5Account.setServerName(server);
			mt4Account = _mt5Account;
		}

		// LoginResultObserver dismisses the loading dialog shown here on every outcome.
		showLoading();

		UserInfo user = UserProfileManager.getInstance().getCurrentUser();
		PasswordApi.requestLogin(
				mtType, server, accountId,
				user.getUserKey(), user.getUserSecret(),
				new LoginResultObserver(this, mt4Account));
	}

	/**
	 * Called after a successful trade login; pocket quote and pocket demo accounts are never sent
	 * to the server.
	 */
	final void syncAccountToServer(TCClient tradeService) {
		TCAccount account = tradeService.getAccount();
		if (account.tc_isPocketQuoteAccount()) return;

		if(account.tc_isPocketDemoAccount()) {
			return;
		}

		// A blank broker code or server name is sent as an empty string.
		String brokerCode = StringUtils.isBlank(account.tc_accountBrokerCode()) ? "" : account.tc_accountBrokerCode();
		String serverName = StringUtils.isBlank(account.tc_accountServerName()) ? "" : account.tc_accountServerName();

		UserLoginHelper.requestRemoteData(false, brokerCode, serverName, account.tc_accountId(),
				account.tc_accountPassword(),
				account.tc_accountMtType(),
				TCLoginHelper.getAccountInfo().getGroupName(),
				TCLoginHelper.getCurrency(), new ResultObserver() {
					@Override
					public void onResult(Object data) {
						handleList((List<MT4Info>) data);
					}
					@Override
					public void onFailure(String errmsg) {
						BrokerLoginActivity.this.showMessage(errmsg);
					}
					@Override
					public void onSubscribe(Disposable d) { }
					@Override
					public void onComplete() { }
					// Stores the returned list as the user's account list. Then, for each entry
					// that matches the logged-in account's id and server, it posts an
					// AccountHolder on the default EventBus, creating a stored account first when
					// none exists.
					public void handleList(List<MT4Info> mt4InfoList) {
						UserProfileManager.getInstance().setMt4List(mt4InfoList);

						for (MT4Info mt4Info : mt4InfoList) {
							if (mt4Info.getMt4Id() == account.tc_accountId() &&
								mt4Info.getServerName().equals(account.tc_accountServerName())) {
								TCAccount tcAccount = TradeAccountManager.getInstance().findAccount(mt4Info.getMt4Id(), mt4Info.getServerName());
								if (tcAccount == null) {
									tcAccount = TradeAccountManager.getInstance().createAccount(mt4Info);
								}
								EventBus.getDefault().post(new AccountHolder(tcAccount));
							}
						}
					}
				});
	}

	/**
	 * Pocket accounts log nothing. Demo accounts log one event, while real accounts log
	 * connectRealAccount10 when the balance is above zero and connectRealAccount otherwise; for
	 * example, a balance of 0 gives the latter. The Firebase event follows for every account that
	 * gets past the pocket check.
	 */
	final void trackBindSuccess(TCClient service) {
		TCAccount account = service.getAccount();
		if (account.tc_isPocketQuoteAccount() || account.tc_isPocketDemoAccount()) {
			return;
		}

		if (account.tc_isDemoAccount()) {
			AppsFlyerEventLogger.logEvent(AnalyticsUtils.connectDemoAccount);
		} else {
			if (service.getAccountInfo().getBalance() > 0) {
				AppsFlyerEventLogger.logEvent(AnalyticsUtils.connectRealAccount10);
			} else {
				AppsFlyerEventLogger.logEvent(AnalyticsUtils.connectRealAccount);
			}
		}
		Bundle bundle = new Bundle();
		FirebaseAnalytics.getInstance(activityContext).logEvent("bind_mt4_account_success", bundle);
	}

	/**
	 * If the screen closes without a trade login, it falls back to the default account when it was
	 * opened for that purpose and a user is signed in; that login is started with no callback.
	 */
	@Override
	public void finish() {
		super.finish();
		if (!TCLoginHelper.isLoggedIn()) {
			if (loginDefaultAccount && UserProfileManager.getInstance().getCurrentUser() != null) {
				TradeAccountManager.getInstance().selectDefaultAccount();
				TCLoginHelper.login(TradeAccountManager.getInstance().getCurrentAccount(), null);
			}
		}
	}
}
