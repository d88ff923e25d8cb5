/*
 * Lets the user pick one trading server of a broker and returns the choice to the calling screen
 * as an activity result. newIntent packs the broker code, the current server name and the platform
 * type, and readArguments reads them back. onCreate builds the list before loading it, because
 * loadServers notifies the adapter that initServerList creates. The platform type picks one of two
 * parallel paths: value 1 uses the MT4 server manager, list and adapter, and any other value uses
 * the MT5 ones. Tapping a row stores its name, sets RESULT_OK with that name and the type, and
 * finishes.
 */
package watt.app.android.activities.me.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import app.image.ImageLoader;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.WtServerInfo;
import watt.app.android.bean.WtServerInfoMt5;
import watt.app.android.profile.v4.ServerInfoCache;
import watt.app.android.profile.v4.ServerInfoMt5Cache;
import watt.app.android.utils.StringHelper;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.webapi.broker.bean.Broker;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

public class BrokerServerSelectActivity extends MyBaseActivity {

	/**
	 * Key of the broker whose servers are listed; when it is blank, onCreate closes the screen.
	 */
	String brokerCode;
	ListView serverListView;
	/**
	 * Name of the server drawn as checked. It starts as the name passed in and is replaced by the
	 * tapped row's name before the result is sent.
	 */
	String serverName;
	ItemAdapter mt4Adapter;
	ItemAdapter mt5Adapter;

	/**
	 * 1 selects the MT4 path; any other value selects MT5, including the 0 that Bundle.getInt
	 * returns for a missing key.
	 */
	int mtType = 1;
	/**
	 * Backing lists handed to the adapters. They are cleared and refilled in place, never
	 * replaced, so each adapter keeps working on the same list object.
	 */
	List mt4Servers = new ArrayList();
	List mt5Servers = new ArrayList();

	/**
	 * The bundle keys written here must match the ones readArguments reads. The "server_name" and
	 * "p_mt_type" keys are used again for the result.
	 */
	public static Intent newIntent(Context context, String brokerCode, String serverName, int mtType) {

		Bundle bundle = new Bundle();
		bundle.putString("broker_code", brokerCode);
		bundle.putString("server_name", serverName);
		bundle.putInt("p_mt_type", mtType);

		Intent intent = new Intent(context, BrokerServerSelectActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	private void setupTitle() {
		titleBar.setTitle(getString(R.string.broker_login_select_server_title));
	}

	private void findViews() {
		serverListView = (ListView)findViewById(R.id.abss_lv_servers);
	}

	/**
	 * Only the list for the current type is refilled. A null list from the manager leaves it
	 * empty. The adapter is notified either way, so old rows disappear.
	 */
	private void loadServers() {
		if(mtType == 1) {
			List list = ServerInfoCache.getInstance().getServerInfosForCompany(brokerCode);
			mt4Servers.clear();
			if (list != null) {
				// Sorts the returned list in place by name through StringHelper.compareAlphanumeric before
				// copying it, so rows appear in name order.
				Collections.sort(list, (WtServerInfo o1, WtServerInfo o2) -> {
					return StringHelper.compareAlphanumeric(o1.getName(), o2.getName());
				});
				mt4Servers.addAll(list);
			}
			mt4Adapter.notifyDataSetChanged();
		}else {
			List list = ServerInfoMt5Cache.getInstance().getServerInfosForCompany(brokerCode);
			mt5Servers.clear();
			if(list != null){
				Collections.sort(list, (WtServerInfoMt5 o1, WtServerInfoMt5 o2) -> {
					return StringHelper.compareAlphanumeric(o1.getName(), o2.getName());
				});
				mt5Servers.addAll(list);
			}
			mt5Adapter.notifyDataSetChanged();
		}
	}

	private void initServerList() {
		// The header sits at list position 0, so every server row is one position further down in
		// click callbacks.
		View headerView = LayoutInflater.from(BrokerServerSelectActivity.this).inflate(R.layout.listview_headerview_select_server, null);
		serverListView.addHeaderView(headerView);
		if(mtType == 1) {
			// Each row shows the broker's small icon when it is not blank, and otherwise the
			// server's own logo. It also shows the name and a radio mark that is checked only when
			// the name equals serverName.
			mt4Adapter = new ItemAdapter(context, mt4Servers, R.layout.item_server_select) {

				@Override
				protected void convert(ItemViewHolder holder, Object item, int position) {
					bindServer(holder, (WtServerInfo)item, position);
				}

				protected void bindServer(ItemViewHolder holder, WtServerInfo info, int position) {
					ImageView logoView = (ImageView)holder.getView(R.id.ibs_iv_broker_logo);
					Broker broker = info.getBroker();
					if (broker != null && StringUtils.isNotBlank(broker.getSmallIcon())) {
						ImageLoader.load(BrokerServerSelectActivity.this.context, logoView, broker.getSmallIcon());
					} else {
						ImageLoader.load(BrokerServerSelectActivity.this.context, logoView, info.getLogo());
					}
					holder.setText(R.id.ibs_tv_server_name, info.getName());

					// equals is called on the row's name, so a null serverName leaves every row
					// unchecked.
					if (info.getName().equals(serverName)) {
						holder.setImageDrawable(R.id.ibs_iv_selected_server, ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
					} else {
						holder.setImageDrawable(R.id.ibs_iv_selected_server, ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
					}
				}
			};
			serverListView.setAdapter(mt4Adapter);

			serverListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView parent, View view, int position, long id) {
					// position 0 is the header view
					if(position == 0) return;
					// Subtracts the header row: tapping position 3 reads mt4Servers index 2.
					WtServerInfo server = (WtServerInfo)mt4Servers.get(position - 1);

					BrokerServerSelectActivity.this.serverName = server.getName();
					// Redraws so the new check mark shows before the screen closes.
					mt4Adapter.notifyDataSetChanged();

					Intent intent = new Intent();
					intent.putExtra("server_name", serverName);
					intent.putExtra("p_mt_type", mtType);
					// The result carries both the chosen name and the type this screen was opened
					// with.
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			});
		}else {
			// Same row binding and selection as the MT4 branch, using WtServerInfoMt5 rows and the
			// MT5 list.
			mt5Adapter = new ItemAdapter(context, mt5Servers, R.layout.item_server_select) {

				@Override
				protected void convert(ItemViewHolder holder, Object item, int position) {
					bindServer(holder, (WtServerInfoMt5)item, position);
				}

				protected void bindServer(ItemViewHolder holder, WtServerInfoMt5 info, int position) {
					ImageView logoView = (ImageView)holder.getView(R.id.ibs_iv_broker_logo);
					Broker broker = info.getBroker();
					if (broker != null && StringUtils.isNotBlank(broker.getSmallIcon())) {
						ImageLoader.load(BrokerServerSelectActivity.this.context, logoView, broker.getSmallIcon());
					} else {
						ImageLoader.load(BrokerServerSelectActivity.this.context, logoView, info.getLogo());
					}
					holder.setText(R.id.ibs_tv_server_name, info.getName());

					if (info.getName().equals(serverName)) {
						holder.setImageDrawable(R.id.ibs_iv_selected_server, ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
					} else {
						holder.setImageDrawable(R.id.ibs_iv_selected_server, ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
					}
				}
			};
			serverListView.setAdapter(mt5Adapter);

			serverListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView parent, View view, int position, long id) {
					// position 0 is the header view
					if(position == 0) return;
					// Same header offset as the MT4 path: position 1 reads index 0.
					WtServerInfoMt5 server = (WtServerInfoMt5)mt5Servers.get(position - 1);

					BrokerServerSelectActivity.this.serverName = server.getName();
					mt5Adapter.notifyDataSetChanged();

					Intent intent = new Intent();
					intent.putExtra("server_name", serverName);
					intent.putExtra("p_mt_type", mtType);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			});
		}
	}

	@Override
	protected void onReadExtras(Bundle extras) {
		super.onReadExtras(extras);

		// Fills brokerCode, serverName and mtType from the keys that newIntent writes.
		brokerCode = extras.getString("broker_code");
		serverName = extras.getString("server_name");
		mtType = extras.getInt("p_mt_type");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without a broker code, no content view is set and no servers are loaded.
		if (StringUtils.isBlank(brokerCode)) {
			finish();
			return;
		}
		setContentView(R.layout.activity_broker_server_select);

		findViews();
		setupTitle();

		// initServerList must run before loadServers, since loadServers calls notifyDataSetChanged
		// on the adapter that initServerList creates.
		initServerList();
		loadServers();
	}
}
