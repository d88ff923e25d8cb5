/*
 * Screen that lists the user's trade accounts: a panel for the current account, a one-row preset
 * (HQ) section, and a list of the other accounts, with an edit mode for deleting them. onCreate
 * binds views, builds adapters and wires listeners before calling refreshData. refreshData runs
 * again on resume, when the SDK reports an account READY, and when the MT4 user list updates. It
 * rebuilds the account list from TradeAccountManager without the current account, in reverse
 * order, and redraws the current-account panel. The inEditMode flag is shared with
 * AccountListAdapter, which reads it as rows bind.
 */
package watt.app.android.activities.me.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.flutter.host.FlutterFullscreenLauncher;

import com.pelrivio.R;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;
import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import watt.app.android.tradeSdk.nativemt4.def.MT4SDKDict;
import watt.app.android.AppEnvironment;
import watt.app.android.activities.base.MyBaseActivity;
import app.autotrade.AccountHolder;
import watt.app.android.eventbus.Mt4UsersUpdatedEvent;
import watt.app.android.eventbus.MT4SDKClientEvent;
import app.session.TradeAccountManager;
import watt.app.android.profile.v4.BrokerDisplayUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.activities.broker.v2.BindBrokerLoginActivity;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.framework.ui.view.listview.NoScrollListView;
import watt.framework.common.util.StringUtils;

public class TradeAccountManageActivity extends MyBaseActivity {
    @BindView(R.id.at_ll_current_title)
    LinearLayout atLlCurrentTitle;
    @BindView(R.id.at_ll_current_data)
    LinearLayout atLlCurrentData;
    @BindView(R.id.at_ll_current_img)
    ImageView atLlCurrentImg;
    @BindView(R.id.at_tv_current_name)
    TextView atTvCurrentName;
    @BindView(R.id.at_tv_current_id)
    TextView atTvCurrentId;
    @BindView(R.id.at_lv_hq_list)
    NoScrollListView atLvHqList;

    @BindView(R.id.at_lv_list_data)
    NoScrollListView atLvListData;
    @BindView(R.id.btn_add_account)
    Button btnAddAccount;
    @BindView(R.id.ll_add_account)
    View llAddAccount;
    @BindView(R.id.at_iv_trader)
    ImageView atIvTrader;
    @BindView(R.id.at_iv_vip_mark)
    ImageView atIvVipMark;

    /**
     * Also used by DeleteAccountObserver to redraw the list after a deletion.
     */
    ItemAdapter<TCAccount> accountAdapter;
    ItemAdapter<TCAccount> hqAccountAdapter;
    /**
     * Replaced by a new list on each logged-in refresh and then handed to accountAdapter through
     * setData.
     */
    List<TCAccount> accounts;
    TCAccount currentAccount;
    /**
     * Read by AccountListAdapter to choose between delete icons and next arrows.
     */
    boolean inEditMode;

    /**
     * Starts with an empty list so the adapter built in initAdapters and the clear in refreshData
     * have a list before any data is loaded.
     */
    public TradeAccountManageActivity() {
        accounts = new ArrayList<>();
    }

    protected boolean isHeaderVisible() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_account_manage);

        // initView adds the list headers before initAdapters attaches adapters, and refreshData
        // runs last so it has the adapters and bound views to fill.
        initView();
        initAdapters();
        initListener();
        refreshData();
    }

    private void initAdapters() {
        accountAdapter = new AccountListAdapter(this, context, accounts,
                R.layout.item_trade_account_manage);
        atLvListData.setAdapter(accountAdapter);

        // The preset section always shows exactly one row with a fixed label; getCount returns 1,
        // so the row does not depend on any backing data.
        hqAccountAdapter = new ItemAdapter<TCAccount>(context, R.layout.item_trade_account_manage_hq) {
            @Override
            protected void convert(ItemViewHolder holder, TCAccount entity, int position) {
                holder.setText(R.id.iata_tv_current_name, getString(R.string.trade_account_hq_account));
            }

            @Override
            public int getCount() {
                return 1;
            }
        };

        atLvHqList.setAdapter(hqAccountAdapter);
    }

    private void refreshData() {
        currentAccount = null;
        accounts.clear();
        currentAccount = TradeAccountManager.getInstance().getCurrentAccount();

        boolean loggedIn = TradeAccountManager.getInstance().isLoggedIn();
        // Counts the sections hidden below: one for a missing current account and one for an empty
        // list.
        int hideCount = 0;

        if (loggedIn) {
            // 当前账户存在于list时不再展示
            // A copy: the manager hands out its own list, which the removal and reverse below
            // must not change.
            accounts = new ArrayList<>(TradeAccountManager.getInstance().getAccounts());

            // Removes the first entry with the current account's server name and id. The break
            // leaves the loop right after the removal, so iteration never continues over the
            // changed list.
            for (TCAccount account : accounts) {
                if (StringUtils.equalsAny(account.tc_accountServerName(), currentAccount.tc_accountServerName())
                        && account.tc_accountId() == currentAccount.tc_accountId()) {
                    accounts.remove(account);
                    break;
                }
            }
        }
        // The manager's last account is shown first; for example, [A, B, C] with B current becomes
        // [C, A].
        Collections.reverse(accounts);

        if (currentAccount == null) {
            // 不显示当前数据
            atLlCurrentTitle.setVisibility(View.GONE);
            atLlCurrentData.setVisibility(View.GONE);
            hideCount++;
        } else {
            // 显示当前数据
            atLlCurrentTitle.setVisibility(View.VISIBLE);
            atLlCurrentData.setVisibility(View.VISIBLE);
        }

        if (accounts == null || accounts.isEmpty()) {
            // 不显示列表数据
            atLvListData.setVisibility(View.GONE);
            hideCount++;
        } else {
            atLvListData.setVisibility(View.VISIBLE);
        }

        if (currentAccount != null && currentAccount.tc_accountRoleType() == 2) {
            atIvTrader.setVisibility(View.VISIBLE);
        } else {
            atIvTrader.setVisibility(View.GONE);
        }

        if (3 == hideCount) {
            return;
        }

        if (TradeAccountManager.getInstance().hasRealAccount()) {
            btnAddAccount.setVisibility(View.VISIBLE);
        } else {
            btnAddAccount.setVisibility(View.VISIBLE);
        }

        // setData is needed because refreshData may have replaced the list object the adapter was
        // first given.
        accountAdapter.setData(accounts);
        accountAdapter.notifyDataSetChanged();
        hqAccountAdapter.notifyDataSetChanged();

        boolean isHQAccount = TradeAccountManager.getInstance().isPresetAccount(currentAccount);
        boolean isDemo = currentAccount != null && currentAccount.tc_isPocketDemoAccount();

        // There are three display cases. A preset account shows the broker name, or a placeholder
        // when that name is empty, plus the preset label. A demo account shows fixed labels. Any
        // other account shows its server name, its id and a VIP or non-VIP badge. The first two
        // cases hide the badge.
        if (currentAccount != null) {
            if (isHQAccount) {
                String brokerName = BrokerDisplayUtils.getDisplayName(currentAccount.tc_accountServerName(), currentAccount.tc_accountBrokerCode());
                atTvCurrentName.setText(StringUtils.isEmpty(brokerName) ? getString(R.string.string_global_placeholder) : brokerName);
                atTvCurrentId.setText(getString(R.string.trade_account_hq_account));
                atIvVipMark.setVisibility(View.GONE);
                ImageLoader.load(context, atLlCurrentImg, BrokerDisplayUtils.getIconUrl(currentAccount.tc_accountServerName(), currentAccount.tc_accountBrokerCode()), 6, ThemeUtils.getDrawableByResource(R.drawable.icon_default));
            } else if (isDemo) {
                atTvCurrentName.setText("Pocket Forex");
                atTvCurrentId.setText("Demo Account");
                atIvVipMark.setVisibility(View.GONE);
                ImageLoader.load(context, atLlCurrentImg, BrokerDisplayUtils.getIconUrl(currentAccount.tc_accountServerName(), currentAccount.tc_accountBrokerCode()), 6, ThemeUtils.getDrawableByResource(R.drawable.icon_default));
            } else {
                ImageLoader.load(context, atLlCurrentImg, getAccountLogoUrl(currentAccount), 6, ThemeUtils.getDrawableByResource(R.drawable.icon_default));
                atTvCurrentName.setText(currentAccount.tc_accountServerName());
                atTvCurrentId.setText(currentAccount.tc_accountId() + "");
                atIvVipMark.setVisibility(View.VISIBLE);
                atIvVipMark.setImageDrawable(TradeAccountManager.getInstance().hasPrivilege(currentAccount) ?
                        getDrawable(R.drawable.icon_vip) : ThemeUtils.getDrawableByResource(R.drawable.icon_unvip));
            }

            // The feature switch overrides every branch above and hides the badge.
            if (!AppEnvironment.isVipFeatureEnabled()) {
                atIvVipMark.setVisibility(View.GONE);
            }
        }
    }

    private void initListener() {
        commonHeader.companyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode refreshes the data and shows the add-account row only if a
                // real account exists. Entering edit mode rebinds both lists so rows show delete
                // icons, and hides the add row.
                if (inEditMode) {
                    inEditMode = false;
                    commonHeader.companyText.setText(R.string.trade_account_modify);
                    refreshData();

                    if (TradeAccountManager.getInstance().hasRealAccount()) {
                        llAddAccount.setVisibility(View.VISIBLE);
                    } else {
                        llAddAccount.setVisibility(View.GONE);
                    }
                } else {
                    inEditMode = true;
                    commonHeader.companyText.setText(R.string.complete);

                    accountAdapter.notifyDataSetChanged();
                    hqAccountAdapter.notifyDataSetChanged();
                    llAddAccount.setVisibility(View.GONE);
                }
            }
        });

        btnAddAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到开户页面
                if (!TradeAccountManager.getInstance().hasRealAccount()) {
                    openActivity(BindBrokerLoginActivity.class);
                } else {
                    openActivity(OpenAccountGuideActivity.class);
                }
            }
        });

        atLvListData.setOnItemClickListener(((parent, view, position, id) -> {
            if (inEditMode) {
                return;
            }

            // Positions include the header view; tapping the header gives null here, which the
            // check below skips.
            TCAccount account = (TCAccount) parent.getItemAtPosition(position);
            if (account == null) {
                return;
            }

            openActivity(AccountDetailActivity.createIntent(context, account));
        }));

        atLvHqList.setOnItemClickListener((parent, view, position, id) -> {
            openActivity(SelectHqAccountActivity.class);
        });

        // A preset current account opens preset selection; any other account opens its detail
        // screen.
        atLlCurrentData.setOnClickListener(v -> {
            if (TradeAccountManager.getInstance().isPresetAccount(currentAccount)) {
                openActivity(SelectHqAccountActivity.class);
            } else {
                openActivity(AccountDetailActivity.createIntent(context, currentAccount));
            }
        });
    }

    /**
     * Both lists get the same header layout with different titles.
     */
    private void initView() {
        commonHeader.setTitle(getString(R.string.account_detail_title));
        inEditMode = false;
        commonHeader.companyText.setText(R.string.trade_account_modify);
        commonHeader.companyText.setVisibility(View.VISIBLE);

        View latestPositionPanel = LayoutInflater.from(context).inflate(R.layout.lv_header_trade_account_manage, null);
        ((TextView) latestPositionPanel.findViewById(R.id.lvhta_tv_title)).setText(R.string.trade_account_real_account);
        atLvListData.addHeaderView(latestPositionPanel);

        latestPositionPanel = LayoutInflater.from(context).inflate(R.layout.lv_header_trade_account_manage, null);
        ((TextView) latestPositionPanel.findViewById(R.id.lvhta_tv_title)).setText(R.string.trade_account_hq_account);
        atLvHqList.addHeaderView(latestPositionPanel);
    }

    /**
     * The logo URL comes from the server name and broker code.
     */
    String getAccountLogoUrl(TCAccount account) {
        return BrokerDisplayUtils.getIconUrl(account.tc_accountServerName(), account.tc_accountBrokerCode());
    }

    // ---------------------- mt4事件处理 -----------------------------

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    @Subscribe
    public void onSdkEvent(MT4SDKClientEvent event) {
        if (event.getStatus() == MT4SDKDict.ACCOUNT_STATUS.READY) {
            refreshData();
        }
    }

    /**
     * Priority 1 delivers AccountHolder events here before default-priority subscribers, and
     * cancelling delivery keeps them from reaching lower-priority subscribers while this screen is
     * registered.
     */
    @Subscribe(priority = 1)
    public void onAddMT4AccountEvent(AccountHolder event) {
        EventBus.getDefault().cancelEventDelivery(event);
    }

    @Subscribe
    public void onMT4AccountUpdate(Mt4UsersUpdatedEvent event) {
        refreshData();
    }

    /**
     * Opens the Flutter page named "valueAddedServicesPage" with an empty parameter map.
     */
    void openValueAddedServices(TCAccount account) {
        HashMap<String, String> params = new HashMap<>();

        FlutterFullscreenLauncher.INSTANCE.open(this, "valueAddedServicesPage", params);
    }
}
