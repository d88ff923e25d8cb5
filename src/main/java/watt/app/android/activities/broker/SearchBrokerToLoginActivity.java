/*
 * Shows a searchable list of preferred brokers. Tapping one opens a login, follow-account creation
 * or trading-account creation screen for it, chosen by the jump type that newIntent packs and
 * onReadExtras reads back. onCreate sets up the title bar, the adapter with a list header row and
 * the listeners, then loads brokers from BrokerRegistry. Each search text change reruns
 * filterBrokers, which rebuilds filteredBrokers from brokers and hands it to the adapter. The
 * screen finishes itself on any AccountChangedEvent.
 */
package watt.app.android.activities.broker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.pelrivio.R;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;
import app.image.ImageLoader;

import watt.framework.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import watt.app.android.webapi.broker.bean.Broker;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.cloudFollow.activity.CreateFollowAccountActivity;
import watt.app.android.activities.cloudFollow.activity.CreateTradAccountActivity;
import watt.app.android.activities.me.activity.BrokerLoginActivity;
import watt.app.android.bean.WtServerInfo;
import watt.app.android.eventbus.AccountChangedEvent;
import watt.app.android.profile.v4.BrokerRegistry;
import watt.app.android.profile.v4.ServerInfoCache;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.view.SimpleItemClickListener;

public class SearchBrokerToLoginActivity extends MyBaseActivity {

    /**
     * Selects which screen a tapped broker opens; the int value is what travels in the intent
     * extra.
     */
    public enum JUMPTYPE{
        TO_LOGIN(0),//跳转至登陆
        TO_CREATE_FOLLOW_ACCOUNT(1),//跳转至创建跟单账户
        TO_CREATE_TRAD_ACCOUNT(2);//跳转至创建交易账户
        int value;
        JUMPTYPE(int value){this.value=value;}
        public int getValue(){return value;}
        /**
         * Maps an extra back to a constant: 1 and 2 give the account-creation targets, and any
         * other number falls back to TO_LOGIN instead of throwing, e.g. 7 gives TO_LOGIN.
         */
        public static JUMPTYPE valueOf(int value){
            switch (value){
                case 1:
                    return TO_CREATE_FOLLOW_ACCOUNT;
                case 2:
                    return TO_CREATE_TRAD_ACCOUNT;
                default:
                    return TO_LOGIN;
            }
        }
    }

    /**
     * Created in initAdapter; filterBrokers calls it, so initAdapter has to run before the first
     * filter.
     */
    ItemAdapter<Broker> adapter;
    @BindView(R.id.acsl_lv_broker)
    ListView brokerListView;
    @BindView(R.id.acsl_et_search)
    EditText  editSearch;

    @BindView(R.id.ll_search)
    LinearLayout llSearch;


    /**
     * brokers holds the full list and is replaced by loadBrokers; filteredBrokers is the subset
     * passed to the adapter and the list the click handler indexes, so their order must match the
     * rows shown.
     */
    List<Broker> brokers = new ArrayList<>();
    List<Broker> filteredBrokers = new ArrayList<>();

    /**
     * Only read in the click handler, so it decides where a tap leads but not what the list shows.
     */
    private JUMPTYPE jumpType = JUMPTYPE.TO_LOGIN;//默认为登陆

    // 初始化适配器
    private void initAdapter() {
        adapter = new ItemAdapter<Broker>(context, R.layout.item_search_broker_to_login) {
            @Override
            protected void convert(ItemViewHolder holder, Broker item, int position) {
                // The name always comes from the broker; the logo prefers its small icon and
                // otherwise uses the first cached server's logo for the broker's code.
                if (item == null) return;
                holder.setText(R.id.tv_broker_name, item.getName());
                ImageView brokerLogo = (ImageView) holder.getView(R.id.iv_broker_logo);
                if (StringUtils.isNotEmpty(item.getSmallIcon())) {
                    ImageLoader.loadRoundedImage(SearchBrokerToLoginActivity.this.context, brokerLogo, item.getSmallIcon(), 6,ThemeUtils.getDrawableByResource(R.drawable.icon_default));
                } else {
                    // With a null or empty server list no image is loaded for this row.
                    List<WtServerInfo> servers = ServerInfoCache.getInstance().getServerInfosForCompany(item.getCode());
                    if (servers != null && servers.size() > 0) {
                        String logoUrl = servers.get(0).getLogo();
                        ImageLoader.loadRoundedImage(SearchBrokerToLoginActivity.this.context, brokerLogo, logoUrl, 6,ThemeUtils.getDrawableByResource(R.drawable.icon_default));
                    }
                }
            }
        };
        // The header takes list position 0 and shifts every broker row down by one, which
        // onItemClicked undoes.
        View header = LayoutInflater.from(this).inflate(R.layout.listview_headerview, null);
        brokerListView.addHeaderView(header);
        brokerListView.setAdapter(adapter);
    }

    private void loadBrokers() {
        brokers = BrokerRegistry.getInstance().getPreferredBrokers();
        filterBrokers("");
    }

    // 初始化监听事件
    private void initListener() {
        brokerListView.setOnItemClickListener(new SimpleItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                // 第0项为列表头
                if (position != 0) {
                    // Subtract one for the header row, e.g. a tap on position 2 opens
                    // filteredBrokers.get(1), the second broker shown.
                    Broker broker = filteredBrokers.get(position - 1);
                    // Each branch passes the broker's name and code to the target screen's intent
                    // factory.
                    switch (jumpType){
                        case TO_LOGIN:
                            launchActivity(BrokerLoginActivity.createBrokerIntent(context, broker.getName(), broker.getCode()));
                            break;
                        case TO_CREATE_FOLLOW_ACCOUNT:
                            launchActivity(CreateFollowAccountActivity.newIntent(context, broker.getName(), broker.getCode()));
                            break;
                        case TO_CREATE_TRAD_ACCOUNT:
                            launchActivity(CreateTradAccountActivity.newIntent(context, broker.getName(), broker.getCode()));
                            break;
                    }

                }
            }
        });

        // 搜索券商
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input empty, so "  " shows the full list again
                // rather than filtering on spaces.
                String key = s.toString().trim();
                filterBrokers(key);
            }
        });

    }

    // 初始化页面
    private void initView() {
        // 设置标题
        commonHeader.setTitle(getString(R.string.broker_list));

        // The header's company text links to SearchBrokerToOpenActivity.
        commonHeader.companyText.setVisibility(View.VISIBLE);
        commonHeader.companyText.setText(R.string.choose_opening_broker_open_only);
        commonHeader.companyText.setOnClickListener(v -> {
            launchActivity(SearchBrokerToOpenActivity.class);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_broker_login);
        // The order matters: loadBrokers reaches filterBrokers, which needs the adapter made by
        // initAdapter.
        initView();
        initAdapter();
        initListener();
        loadBrokers();
    }

    /**
     * An empty key copies every broker. Otherwise a broker is kept if its name or code contains
     * the key, or, failing that, if any cached server for its code has a matching company or
     * server name. For example, a broker whose name lacks "abc" is still listed when one of its
     * servers is named "abc-live".
     */
    private void filterBrokers(String key) {
        if (StringUtils.isEmpty(key)) {
            filteredBrokers.clear();
            filteredBrokers.addAll(brokers);
        } else {
            filteredBrokers.clear();
            for (Broker broker : brokers) {
                boolean matched = false;
                if (StringUtils.contains(broker.getName(), key) || StringUtils.contains(broker.getCode(), key)) {
                    matched = true;
                } else {
                    List<WtServerInfo> servers = ServerInfoCache.getInstance().getServerInfosForCompany(broker.getCode());
                    // A null server list is treated as empty, so the loop runs zero times and the
                    // broker stays unmatched.
                    for (WtServerInfo server : servers == null ? new ArrayList<WtServerInfo>() : servers) {
                        if (StringUtils.contains(server.getCompany(), key) || StringUtils.contains(server.getName(), key)) {
                            matched = true;
                            break;
                        }
                    }
                }
                if (matched) {
                    filteredBrokers.add(broker);
                }
            }
        }
        // Both branches clear and refill the same filteredBrokers list before handing it to the
        // adapter and telling the list to redraw.
        adapter.setData(filteredBrokers);
        adapter.notifyDataSetChanged();
    }

    /**
     * Any account change closes this screen; it only arrives because shouldRegisterEventBus returns
     * true.
     */
    @Subscribe
    public void onMT4AccountChanged(AccountChangedEvent e) {
        finish();
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    /**
     * Stores the jump type's int value under "jump_type".
     */
    public static Intent newIntent(Context c, JUMPTYPE jumpType) {
        Bundle args = new Bundle();
        // The key must match the one read in onReadExtras.
        args.putInt("jump_type", jumpType.getValue());
        Intent intent = new Intent(c, SearchBrokerToLoginActivity.class);
        intent.putExtras(args);
        return intent;
    }

    @Override
    protected void onReadExtras(Bundle args) {
        super.onReadExtras(args);
        // A missing extra reads as 0, which maps to TO_LOGIN.
        jumpType = JUMPTYPE.valueOf(args.getInt("jump_type",0));
    }
}
