/*
 * Lists the user's trade accounts and connects to the one tapped. onCreate builds the adapter over
 * an empty list, then fills it with the accounts from TradeAccountManager, then installs the item
 * click listener. A tap calls TCLoginHelper.login, and on success posts an AccountFlagEvent on the
 * default EventBus, which onMT4AccountChanged answers by finishing the screen. On failure it shows
 * a toast and the list stays open.
 */
package watt.app.android.activities.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.pelrivio.R;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;
import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import watt.app.android.activities.base.MyBaseActivity;
import app.autotrade.AccountFlagEvent;
import app.session.TradeAccountManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.profile.v4.BrokerDisplayUtils;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.ThemeUtils;

public class SelectHqAccountActivity extends MyBaseActivity {

    @BindView(R.id.ashqd_lv_brokers)
    ListView ashqdLvBrokers;

    List<TCAccount> accounts = new ArrayList<>();
    ItemAdapter<TCAccount> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_switch_hq_data);
        initView();

        // initAdapter must run before loadAccounts, which calls setData on the adapter field and
        // would find it null otherwise.
        initAdapter();
        loadAccounts();
        bindItemClick();
    }

    private void bindItemClick() {
        ashqdLvBrokers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TCAccount account = (TCAccount) parent.getAdapter().getItem(position);
                connectAccount(account);
            }
        });
    }

    private void loadAccounts() {
        // The initial empty list is replaced by the manager's accounts, and notifyDataSetChanged
        // makes the ListView redraw from the new data.
        accounts = TradeAccountManager.getInstance().getAccounts();
        adapter.setData(accounts);
        adapter.notifyDataSetChanged();
    }


    private void initView() {
        commonHeader.setTitle(R.string.trade_account_hq_account);
    }

    private void initAdapter() {
        adapter = new ItemAdapter<TCAccount>(context, accounts, R.layout.item_hq_account_select) {
            @Override
            protected void convert(ItemViewHolder holder, TCAccount account, int position) {
                ImageView ivBrokerLogo = (ImageView) holder.getView(R.id.ibs_iv_broker_logo);
                String mt4ServerCode = account.tc_accountServerName();
                String brokerCode = account.tc_accountBrokerCode();
                // The display name and the logo are both looked up from the same pair of server
                // name and broker code.
                String name = BrokerDisplayUtils.getDisplayName(mt4ServerCode, brokerCode);
                String logo = BrokerDisplayUtils.getIconUrl(mt4ServerCode, brokerCode);

                holder.setText(R.id.ibs_tv_server_name, name);

                // icon_default, resolved through ThemeUtils, is handed to the loader as the
                // default image for this row.
                ImageLoader.load(SelectHqAccountActivity.this.context, ivBrokerLogo, logo, ThemeUtils.getDrawableByResource(R.drawable.icon_default));
            }
        };
        ashqdLvBrokers.setAdapter(adapter);
    }

    /**
     * Closes this screen on any AccountFlagEvent; connectAccount posts one after a successful
     * connect.
     */
    @Subscribe
    public void onMT4AccountChanged(AccountFlagEvent event) {
        finish();
    }

    private void connectAccount(TCAccount account) {
        showLoading();
        // The callback hides the loading indicator on both outcomes. Only success posts the event
        // that closes this screen.
        TCLoginHelper.login(account, (client, success, errorCode, errorMessage) -> {
            hideLoading();
            if (success) {
                EventBus.getDefault().post(new AccountFlagEvent(account));
            } else {
                showToast(getString(R.string.tip_connect_exception_try));
            }
        });
    }
}
