/*
 * Lists every cached trading server, sorted by name, and narrows the list as the search text
 * changes. Tapping a server returns its name to the caller and closes the screen. onCreate sets
 * the title, creates the adapter, attaches the listeners, then calls loadServers. loadServers
 * copies and sorts the cache, and filterServers rebuilds filteredServers, which both the adapter
 * and the click handler use.
 */
package watt.app.android.activities.broker;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.pelrivio.R;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;
import app.image.ImageLoader;

import watt.framework.common.util.StringUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.WtServerInfo;
import watt.app.android.profile.v4.ServerInfoCache;
import watt.app.android.view.SimpleItemClickListener;
import watt.app.android.webapi.broker.bean.Broker;

public class SearchServerToLoginActivity extends MyBaseActivity {
    /**
     * Must exist before filterServers first runs, which the onCreate order ensures.
     */
    ItemAdapter<WtServerInfo> adapter;
    @BindView(R.id.acsl_et_search)
    EditText editSearch;
    @BindView(R.id.acsl_lv_server)
    ListView serverListView;

    // 初始化适配器
    private void initAdapter() {
        adapter = new ItemAdapter<WtServerInfo>(context,R.layout.item_choose_server_login) {
            @Override
            protected void convert(ItemViewHolder holder, WtServerInfo item, int position) {
                final ImageView imageViewBrokerImg = (ImageView) holder.getView(R.id.icsl_broker_img);

                // ----------设置券商商标图标----------
                Broker broker = item.getBroker();
                if (broker != null && StringUtils.isNotEmpty(broker.getSmallIcon())) {
                    ImageLoader.loadImage(SearchServerToLoginActivity.this.context, imageViewBrokerImg, broker.getSmallIcon());
                } else {
                    ImageLoader.loadImage(SearchServerToLoginActivity.this.context, imageViewBrokerImg, item.getLogo());
                }

                // ----------设置交易服务器名称----------
                holder.setText(R.id.icsl_server_name, item.getName());

                // ----------设置券商名称----------
                holder.setText(R.id.icsl_company, item.getCompany());

            }
        };
        serverListView.setAdapter(adapter);
    }

    List<WtServerInfo> servers = new ArrayList<>();
    List<WtServerInfo> filteredServers = new ArrayList<>();

    private void loadServers() {
        // A Collator compares names by Chinese-locale rules rather than by raw character codes.
        Comparator cmp = Collator.getInstance(Locale.CHINESE);
        // A copy, so the sort below leaves the cache's own list as it is.
        servers = new ArrayList<>(ServerInfoCache.getInstance().getServerInfos());
        Collections.sort(servers, new Comparator<WtServerInfo>() {
            @Override
            public int compare(WtServerInfo lhs, WtServerInfo rhs) {
                return cmp.compare(lhs.getName(), rhs.getName());
            }
        });
        // The empty key fills the list with every sorted server on first display.
        filterServers("");
    }

    /**
     * An empty key shows everything. Otherwise a server is kept if its name or its company
     * contains the key, e.g. "demo" matches a server named "XYZ-Demo" only if containment matches
     * that case. The kept servers stay in the sorted order of servers.
     */
    private void filterServers(String key) {
        if (StringUtils.isEmpty(key)) {
            filteredServers.clear();
            filteredServers.addAll(this.servers);
        } else {
            filteredServers.clear();
            for (WtServerInfo server : servers) {
                if (StringUtils.contains(server.getName(), key) || StringUtils.contains(server.getCompany(), key)) {
                    filteredServers.add(server);
                }
            }
        }
        adapter.setData(filteredServers);
        adapter.notifyDataSetChanged();
    }


    // 初始化监听事件
    private void initListener() {
        // This list has no header, so position indexes filteredServers directly.
        serverListView.setOnItemClickListener(new SimpleItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                // 返回所选服务器名称
                WtServerInfo server = filteredServers.get(position);
                Intent intent = new Intent();
                // The caller receives the name under "server_name" together with RESULT_OK.
                intent.putExtra("server_name", server.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // 搜索服务器
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming turns whitespace-only input into an empty key, which restores the full
                // list.
                String key = s.toString().trim();
                filterServers(key);
            }
        });

    }

    // 初始化页面
    private void initView() {
        // 设置标题
        commonHeader.setTitle(getString(R.string.search_server_login_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_server_login);
        initView();
        // initAdapter runs before loadServers, because filterServers calls the adapter.
        initAdapter();
        initListener();
        loadServers();
    }


}
