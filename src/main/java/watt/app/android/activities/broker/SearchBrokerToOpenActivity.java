/*
 * Lists brokers for opening an account, with a case-insensitive filter over broker code and name
 * and over the broker's cached server entries. onCreate binds the content, sets the title and
 * builds the RecyclerView with its BrokerListAdapter. It then loads the full list, after the
 * adapter exists, because filterBrokers needs it. A row click goes to BrokerRegistrationHelper,
 * and an OpenAccountClickEvent schedules a SearchDemoAccountDialogTask two seconds later.
 */
package watt.app.android.activities.broker;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelrivio.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.autotrade.OpenAccountClickEvent;

import app.broker.ui.BrokerListAdapter;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.AppEnvironment;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.WtServerInfo;
import watt.app.android.bean.WtServerInfoMt5;
import watt.app.android.databinding.ActivitySearchBrokerToOpenBinding;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.v4.BrokerRegistry;
import watt.app.android.profile.v4.ServerInfoCache;
import watt.app.android.profile.v4.ServerInfoMt5Cache;
import watt.app.android.utils.BrokerRegistrationHelper;
import watt.app.android.webapi.broker.bean.Broker;

public class SearchBrokerToOpenActivity extends MyBaseActivity {

    /**
     * The list now shown: for a blank query it is the registry's own sorted list, otherwise a
     * newly built one.
     */
    List brokers;
    private BrokerListAdapter searchAdapter;

    private ActivitySearchBrokerToOpenBinding binding;

    private void setupRecyclerView() {
        // Vertical scrolling is always allowed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        binding.absLvBrokers.setLayoutManager(layoutManager);
        // 设置适配器并添加点击事件
        searchAdapter = new BrokerListAdapter();

        // Every click, logged in or not, ends in openRegistration for the clicked broker.
        searchAdapter.setListener((broker, index) -> {
            if (broker.getOpenUrl() != null && !broker.getOpenUrl().isEmpty()) {
                if (!AppEnvironment.isLoggedIn()) {
                    BrokerRegistrationHelper.create(activityContext).openRegistration(broker);
                    return;
                }
            }

            BrokerRegistrationHelper.create(activityContext).openRegistration(broker);
        });

        // The first header is shown only for the CN area code, compared ignoring case.
        if (AppSp.getAreaCode().equalsIgnoreCase("CN")) {
            binding.asbHeader1.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.asbHeader1.getRoot().setVisibility(View.GONE);
        }

        binding.absLvBrokers.setAdapter(searchAdapter);
    }

    private void loadAllBrokers() {
        filterBrokers("");
    }

    private void setupTitle() {
        header.setTitle(R.string.account_opening_broker_list);
    }

    /**
     * For example, the query "fx" keeps a broker whose code or name contains "FX". It also keeps
     * one whose cached server entries of either kind have it in company or name. A broker with no
     * match in any of these is left out.
     */
    private void filterBrokers(String query) {
        if (StringUtils.isBlank(query)) {
            brokers = BrokerRegistry.getInstance().getSortedBrokers();
        } else {
            brokers = new ArrayList();
            List<Broker> brokerList = BrokerRegistry.getInstance().getSortedBrokers();
            brokerLoop:
            for (Broker brokerData : brokerList) {
                if (StringUtils.containsIgnoreCase(brokerData.getCode(), query) || StringUtils.containsIgnoreCase(brokerData.getName(), query)) {
                    brokers.add(brokerData);
                    // Each broker is added at most once, and a code or name match skips the server
                    // lookups.
                    continue;
                }

                List<WtServerInfo> serverInfos = ServerInfoCache.getInstance().getServerInfosForCompany(brokerData.getCode());
                List<WtServerInfoMt5> serverInfoMt5List = ServerInfoMt5Cache.getInstance().getServerInfosForCompany(brokerData.getCode());

                for (WtServerInfo info : serverInfos) {
                    if (StringUtils.containsIgnoreCase(info.getCompany(), query) || StringUtils.containsIgnoreCase(info.getName(), query)) {
                        brokers.add(brokerData);
                        // Jumps to the next broker, skipping the second server list.
                        continue brokerLoop;
                    }
                }

                for (WtServerInfoMt5 info : serverInfoMt5List) {
                    if (StringUtils.containsIgnoreCase(info.getCompany(), query) || StringUtils.containsIgnoreCase(info.getName(), query)) {
                        brokers.add(brokerData);
                        // Stops at the first match so the broker is added only once.
                        break;
                    }
                }
            }
        }

        // Needs searchAdapter, which setupRecyclerView creates before loadAllBrokers runs.
        searchAdapter.setBrokers(brokers);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_broker_to_open);

        LinearLayout baseView = (LinearLayout) findViewById(R.id.my_base_content);
        // Binds to the last child of the base content container, so the layout set above must end
        // up last there.
        binding = ActivitySearchBrokerToOpenBinding.bind(baseView.getChildAt(baseView.getChildCount() - 1));
        setupTitle();
        setupRecyclerView();
        loadAllBrokers();
    }

    @Subscribe
    public void onOpenAccountClickEvent(OpenAccountClickEvent event) {
        // Each event posts its own task on a new main-looper handler, and nothing cancels earlier
        // ones. Two events 500 ms apart therefore give two dialogs.
        new Handler(Looper.getMainLooper()).postDelayed(new SearchDemoAccountDialogTask(this), 2000);
    }
}
