/*
 * Lists the cloud alerts for one symbol, given by the "symbol" extra, and lets the user open,
 * delete or add them. onCreate binds the views, setupViews wires the title bar, adapter and
 * pull-to-refresh layout, and reloadAlerts starts fetchAlertList. The fetched list goes through
 * collectSymbolAlerts into the shared alerts field, which the adapter, the edit toggle and the
 * deletions all read. A delete uses the type tag set during collection to pick one of three
 * AlertApi calls, and on success removeAlertFromList updates both the adapter and the list. An
 * AlertListUpdateEvent triggers a full refetch.
 */
package watt.app.android.activities.cloudAlert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.session.TradeAccountManager;
import account.LoginChecker;

import watt.app.android.activities.cloudAlert.adapter.AlertManagerAdapter;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.CommonDialog;
import watt.app.android.activities.me.activity.SwitchAccountActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.profile.ProfileManager;
import watt.app.android.profile.v4.BrokerDisplayUtils;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;
import watt.app.android.webapi.cloudAlert.bean.CloudAlert;
import watt.app.android.webapi.cloudAlert.bean.CloudAlertList;
import api.AlertApi;
import watt.app.android.view.pulltorefresh.PullRefreshListener;
import app.autotrade.AlertListUpdateEvent;
import org.greenrobot.eventbus.Subscribe;

public class SymbolAlertActivity extends MyBaseActivity {

	private AlertManagerAdapter adapter;
	/**
	 * When true, item taps are ignored, the title shows the complete label and the add-account row
	 * is hidden; it is forced back to false whenever the list is empty.
	 */
	boolean      editMode = false;

	private String symbol = "";
	/**
	 * Holds CloudAlert objects; it is replaced by a new list on each fetch, so the adapter must be
	 * handed the new reference through setAlerts.
	 */
	private List   alerts = new ArrayList();

	RecyclerView           alertList;
	LinearLayout           addAccountLayout;
	PullToRefreshLayout    refreshLayout;
	/**
	 * Relies on the three view fields bound in onCreate, so it must run after them and before the
	 * first fetch.
	 */
	private void setupViews() {
		titleBar.title.setText(R.string.add_alert_quote_alert);
		this.titleBar.editText.setText(R.string.edit);
		this.titleBar.editText.setVisibility(View.VISIBLE);
		this.titleBar.editText.setOnClickListener(view -> this.onEditToggleClicked(view));

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		alertList.setLayoutManager(layoutManager);

		adapter = new AlertManagerAdapter(this);
		// Deletion is routed through deleteAlertByType, which depends on the type tag that
		// collectSymbolAlerts put on each alert.
		adapter.setDeleteListener(new AlertManagerAdapter.DeleteListener() {
			@Override
			public void onDelete(CloudAlert mt4Id) {
				deleteAlertByType(mt4Id);
			}
		});
		adapter.setItemClickListener(new AlertManagerAdapter.ItemClickListener() {
			@Override
			public void onItemClick(CloudAlert cloudAlert) {
				if (editMode) {
					return;
				}
				// Only alerts of the currently active trading account, matched by server name and
				// mt4 id, open the editor; the alert itself travels as the serializable
				// "P_CLOUD_ALERT" extra.
				if (TradeAccountManager.getInstance().isCurrentAccount(cloudAlert.getServerName(), cloudAlert.getMt4id())) {
					Intent intent = new Intent();
					intent.setClass(context, AddAlertActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("P_CLOUD_ALERT", cloudAlert);
					bundle.putString("symbol", cloudAlert.getSymbol());
					intent.putExtras(bundle);
					openActivity(intent);
				} else {
					// The alert belongs to another account: offer to switch to it
					String accountLabel = String.valueOf(cloudAlert.getMt4id());
					// The label falls back to the raw mt4 id (for example "12345") when no local
					// account matches; for a known account it becomes the localized prefix, an
					// underscore and the broker display name.
					if (TradeAccountManager.getInstance().findAccount(cloudAlert.getMt4id(), cloudAlert.getServerName()) != null) {
						String serverName = BrokerDisplayUtils.getDisplayName(cloudAlert.getServerName(), null);
						accountLabel = getString(R.string.tip_hq_account) + "_" + serverName;
					}
					showOneButtonDialog(
							getString(R.string.tip),
							getString(R.string.add_alert_toggle_account, accountLabel, accountLabel),
							getString(R.string.msg_quote_switch),
							new CommonDialog.ClickAction() {
								@Override
								public void call() {
									openActivity(SwitchAccountActivity.class);
								}
							}
					);
				}
			}
		});
		this.alertList.setAdapter(adapter);

		// The loading state stays until fetchAlertList moves it to content, empty or error.
		this.refreshLayout.setState(PullToRefreshLayout.STATE_LOADING);
		// Paging is off, which is why onLoadMore below does nothing.
		this.refreshLayout.setCanLoadMore(false);
		this.refreshLayout.setRefreshListener(new PullRefreshListener() {
			@Override
			public void onRefresh() {
				SymbolAlertActivity.this.reloadAlerts();
			}

			@Override
			public void onLoadMore() {

			}
		});

		// Both buttons share onViewClicked, which switches on the view id.
		findViewById(R.id.asa_btn_add).setOnClickListener(this::onViewClicked);
		findViewById(R.id.asa_btn_my_alert).setOnClickListener(this::onViewClicked);

	}

	private void onEditToggleClicked(View view) {
		// XOR with true flips the flag (false becomes true, true becomes false); updateEditState
		// may clear it again when there are no alerts, and setAlerts then redraws the rows with
		// their new edit flags.
		this.editMode = true ^ editMode;
		this.updateEditState();
		this.adapter.setAlerts(this.alerts);
	}

	private void reloadAlerts() {
		this.fetchAlertList();
	}

	// Keeps only this symbol's alerts, tags each with its alert type and sorts them newest first
	private List collectSymbolAlerts(CloudAlertList cloudAlertList) {
		// The capacity is the sum of the three list sizes, an upper bound on what can match.
		// setType changes the response's alert objects in place: quote alerts become
		// BUY_SELL_PRICE, indicator alerts take their own indicator type and point alerts become
		// MIN_5_POINT.
		List result = new ArrayList(cloudAlertList.getCloudQuoteList().size() +
				cloudAlertList.getCloudIndicatorList().size() +
				cloudAlertList.getCloudPointList().size());
		Iterator iterator = cloudAlertList.getCloudQuoteList().iterator();
		CloudAlert alert;

		while (iterator.hasNext()) {
			alert = (CloudAlert)iterator.next();
			if (alert.getSymbol().equals(this.symbol)) {
				alert.setType(AppDic.QUOTE_ALERT_TYPE.BUY_SELL_PRICE.getValue());
				result.add(alert);
			}
		}

		iterator = cloudAlertList.getCloudIndicatorList().iterator();
		while (iterator.hasNext()) {
			alert = (CloudAlert)iterator.next();
			if (alert.getSymbol().equals(this.symbol)) {
				alert.setType(alert.getIndicatorType());
				result.add(alert);
			}
		}
		iterator = cloudAlertList.getCloudPointList().iterator();
		for (; iterator.hasNext(); ) {
			alert = (CloudAlert)iterator.next();
			if (alert.getSymbol().equals(this.symbol)) {
				alert.setType(AppDic.QUOTE_ALERT_TYPE.MIN_5_POINT.getValue());
				result.add(alert);
			}
		}

		// The comparison is reversed to give descending creation time, with nulls last: times 10,
		// 20 and null sort as 20, 10, null. Collections.sort is stable, so equal times keep the
		// quote, indicator, point order.
		Collections.sort(result, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				return this.compareAlerts((CloudAlert) o1, (CloudAlert) o2);
			}

			// Alerts without a creation time go last
			public int compareAlerts(CloudAlert lhs, CloudAlert rhs) {
				if (lhs.getCreateTime() == null) {
					return rhs.getCreateTime() == null ? 0 : 1;
				}

				if (rhs.getCreateTime() == null) {
					return -1;
				}

				return rhs.getCreateTime().compareTo(lhs.getCreateTime());
			}
		});
		return result;
	}

	/**
	 * Ends both the refresh and load-more animations; it is called before each state change on the
	 * layout.
	 */
	private void stopRefreshing() {
		this.refreshLayout.finishLoadMore();
		this.refreshLayout.finishRefresh();
	}

	private void updateEditState() {
		// Edit mode cannot be entered with no alerts: the flag is cleared and the method returns
		// without touching the title or the add-account row.
		if ((this.alerts.size() == 0) && (this.editMode)) {
			this.editMode = false;
			return;
		}

		Iterator iterator;
		// Each alert's own edit flag is set to mirror editMode, so the rows the adapter renders
		// follow the toggle.
		if (this.editMode) {
			this.titleBar.editText.setText(R.string.complete);
			this.addAccountLayout.setVisibility(View.GONE);
			iterator = this.alerts.iterator();
			while (iterator.hasNext()) {
				((CloudAlert) iterator.next()).setEdit(true);
			}
		}
		else {
			this.titleBar.editText.setText(R.string.edit);
			this.addAccountLayout.setVisibility(View.VISIBLE);
			iterator = this.alerts.iterator();
			while (iterator.hasNext()) {
				((CloudAlert) iterator.next()).setEdit(false);
			}
		}
	}

	private void deleteAlertByType(CloudAlert cloudAlert) {
		// The nine indicator types use the aiid, BUY_SELL_PRICE uses the aqid and MIN_5_POINT uses
		// the apid; any other type matches no case and nothing is deleted.
		switch (AppDic.QUOTE_ALERT_TYPE.valueOf(cloudAlert.getType())) {
			case INDICATOR_MA:
			case INDICATOR_EMA:
			case INDICATOR_KD:
			case INDICATOR_RSI:
			case INDICATOR_ADX:
			case INDICATOR_BOLL:
			case INDICATOR_MACD:
			case INDICATOR_SAR:
			case INDICATOR_WR: {
				this.deleteIndicatorAlert(cloudAlert);
				return;
			}
			case BUY_SELL_PRICE:{
				this.deleteQuoteAlert(cloudAlert);
				return;
			}
			case MIN_5_POINT: {
				this.deletePointAlert(cloudAlert);
			}
		}
	}

	/**
	 * Called only from the delete success callbacks. Removing the last alert shows the empty state
	 * and clears editMode first, so updateEditState takes the non-edit branch and restores the
	 * Edit label and the add-account row.
	 */
	private void removeAlertFromList(CloudAlert cloudAlert) {
		if (this.adapter == null) {
			return;
		}

		if (this.alerts == null) {
			return;
		}

		this.adapter.remove(cloudAlert);
		this.alerts.remove(cloudAlert);
		if (this.alerts.size() == 0) {
			this.stopRefreshing();
			this.refreshLayout.setState(PullToRefreshLayout.STATE_EMPTY);
			this.editMode  = false;
			this.updateEditState();
		}
	}

	/**
	 * The request's Disposable goes into the base class's disposables. Success removes the alert
	 * locally but does not dismiss the loading view; onComplete does that, and onError dismisses
	 * it itself before showing the message.
	 */
	private void deleteIndicatorAlert(CloudAlert cloudAlert) {
		this.showLoading();
		AlertApi.deleteIndicator(ProfileManager.getInstance().getUserId(), ProfileManager.getInstance().getToken(), cloudAlert.getAiid(), new ApiCallback() {
			@Override
			public void onSubscribe(Disposable d) {
				SymbolAlertActivity.this.disposables.add(d);
			}

			@Override
			public void onSuccess(Object result) {
				SymbolAlertActivity.this.removeAlertFromList(cloudAlert);
			}

			@Override
			public void onError(String err) {
				SymbolAlertActivity.this.dismissLoading();
				SymbolAlertActivity.this.showError(err);
			}

			@Override
			public void onComplete() {
				SymbolAlertActivity.this.dismissLoading();
			}
		});
	}

	/**
	 * Follows the same callback sequence as deleteIndicatorAlert, but identifies the alert by its
	 * apid.
	 */
	private void deletePointAlert(CloudAlert cloudAlert) {
		this.showLoading();
		AlertApi.deletePoint(
				ProfileManager.getInstance().getUserId(),
				ProfileManager.getInstance().getToken(),
				cloudAlert.getApid(),
				new ApiCallback() {
					@Override
					public void onSubscribe(Disposable d) {
						SymbolAlertActivity.this.disposables.add(d);
					}

					@Override
					public void onSuccess(Object result) {
						SymbolAlertActivity.this.removeAlertFromList(cloudAlert);
					}

					@Override
					public void onError(String err) {
						SymbolAlertActivity.this.dismissLoading();
						SymbolAlertActivity.this.showError(err);
					}

					@Override
					public void onComplete() {
						SymbolAlertActivity.this.dismissLoading();
					}
				}
		);
	}

	/**
	 * Follows the same callback sequence as deleteIndicatorAlert, but identifies the alert by its
	 * aqid.
	 */
	private void deleteQuoteAlert(CloudAlert cloudAlert) {
		this.showLoading();
		AlertApi.deleteQuote(
				ProfileManager.getInstance().getUserId(),
				ProfileManager.getInstance().getToken(),
				cloudAlert.getAqid(),
				new ApiCallback() {
					@Override
					public void onSubscribe(Disposable d) {
						SymbolAlertActivity.this.disposables.add(d);
					}

					@Override
					public void onSuccess(Object result) {
						SymbolAlertActivity.this.removeAlertFromList(cloudAlert);
					}

					@Override
					public void onError(String err) {
						SymbolAlertActivity.this.dismissLoading();
						SymbolAlertActivity.this.showError(err);
					}

					@Override
					public void onComplete() {
						SymbolAlertActivity.this.dismissLoading();
					}
				}
		);
	}

	/**
	 * Shows no loading dialog; progress is shown only through the refresh layout's state, and
	 * onComplete does nothing.
	 */
	private void fetchAlertList() {
		AlertApi.getAlertList(
				ProfileManager.getInstance().getUserId(),
				ProfileManager.getInstance().getToken(),
				new ApiCallback() {
					@Override
					public void onSubscribe(Disposable d) {
						SymbolAlertActivity.this.disposables.add(d);
					}

					@Override
					public void onSuccess(Object result) {
						// Calls the helper on this anonymous callback, not on the activity.
						this.handleAlertList((CloudAlertList)result);
					}

					@Override
					public void onError(String err) {
						// On failure the list is hidden and the layout is put in the error state.
						if (SymbolAlertActivity.this.alertList != null) {
							SymbolAlertActivity.this.alertList.setVisibility(View.GONE);
						}

						SymbolAlertActivity.this.stopRefreshing();
						SymbolAlertActivity.this.refreshLayout.setState(PullToRefreshLayout.STATE_ERROR);
						SymbolAlertActivity.this.showError(err);
					}

					public void handleAlertList(CloudAlertList cloudAlertList) {
						// The new alert objects carry no edit flag yet, so updateEditState is
						// rerun to apply the current mode to them.
						SymbolAlertActivity.this.alerts = SymbolAlertActivity.this.collectSymbolAlerts(cloudAlertList);
						SymbolAlertActivity.this.updateEditState();
						// The empty state is only shown while the list view exists. Otherwise the
						// content state is set.
						if ((SymbolAlertActivity.this.alerts.size() == 0) && (SymbolAlertActivity.this.alertList != null)) {
							SymbolAlertActivity.this.stopRefreshing();
							SymbolAlertActivity.this.refreshLayout.setState(PullToRefreshLayout.STATE_EMPTY);
						}
						else {
							SymbolAlertActivity.this.stopRefreshing();
							SymbolAlertActivity.this.refreshLayout.setState(PullToRefreshLayout.STATE_CONTENT);
						}

						// The adapter gets the list only after the layout state is set, and the
						// list view is shown again because onError may have hidden it.
						if (SymbolAlertActivity.this.adapter != null) {
							SymbolAlertActivity.this.adapter.setAlerts(SymbolAlertActivity.this.alerts);
						}

						if (SymbolAlertActivity.this.alertList != null) {
							SymbolAlertActivity.this.alertList.setVisibility(View.VISIBLE);
						}
					}
					public void onComplete() {
					}
				}
		);
	}

	protected boolean isLoginRequired() {
		return true;
	}

	@Override
	protected void onReadExtras(Bundle bundle) {
		super.onReadExtras(bundle);
		// A missing extra leaves the symbol empty, and collectSymbolAlerts then keeps only alerts
		// whose symbol equals that empty string.
		this.symbol = bundle.getString("symbol", "");
	}

	@Subscribe
	public void onAlertListUpdate(AlertListUpdateEvent alertUpdateEvent) {
		PullToRefreshLayout refreshLayout = this.refreshLayout;
		if (refreshLayout != null) {
			refreshLayout.setState(PullToRefreshLayout.STATE_LOADING);
		}

		this.fetchAlertList();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_symbol_alert);
		// These must be bound before setupViews, which dereferences all three.
		this.alertList        = (RecyclerView)findViewById(R.id.asa_recy_alert_list);
		this.addAccountLayout = (LinearLayout)findViewById(R.id.asa_ll_add_account);
		this.refreshLayout    = (PullToRefreshLayout)findViewById(R.id.asa_refresh_layout);
		this.setupViews();
		// The first fetch replaces the loading state set in setupViews.
		this.reloadAlerts();
	}

	public void onViewClicked(View view) {
		Intent intent;
		switch(view.getId()) {
			case R.id.asa_btn_add: {
				// Adding passes the current symbol on, so the new alert is created for the same
				// symbol.
				intent = new Intent(this.context, ChooseAlertTypeActivity.class);
				intent.putExtra("symbol", this.symbol);
				this.openActivity(intent);
				return;
			}
			case R.id.asa_btn_my_alert: {
				// Opening all alerts checks login first and shows the login prompt otherwise.
				if (LoginChecker.isLoggedIn()) {
					this.openActivity(AlertManagerActivity.class);
				}
				else {
					this.showLoginPrompt();
				}
			}
		}
	}
}
