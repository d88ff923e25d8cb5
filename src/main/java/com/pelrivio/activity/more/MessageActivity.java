/*
 * Shows a paged, pull-to-refresh list of app messages and opens a detail screen for a tapped
 * message. setupListView creates the shared messages list, hands that same list object to
 * MessageAdapter, and starts loading page 1. Pulling down reloads page 1 and replaces the list;
 * pulling up requests the next page only while the server's total exceeds what is already held.
 * loadMessages fetches a page through AccountApi, appends or replaces according to isLoadingMore,
 * and notifies the adapter. The pageNum field tracks the highest page requested, and is rolled
 * back when that page fails.
 */
package com.pelrivio.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.bean.AppMessagesBean;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.DateUtil;
import com.pelrivio.util.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {
    protected PullToRefreshListView refreshListView;

    /**
     * Shared with the adapter by reference: the activity mutates this list and calls
     * notifyDataSetChanged instead of giving the adapter a new list.
     */
    private List<AppMessagesBean.Result.list> messages;
    private MessageAdapter adapter;
    /**
     * Highest page requested so far, counted from 1. Each load callback compares its own page
     * number with this value to drop stale responses.
     */
    private int pageNum;
    private int pageSize;
    private String logTag = "MessageActivity";
    /**
     * When a page arrives, true appends it (after a pull up) and false replaces the list (initial
     * load or pull down).
     */
    private boolean isLoadingMore = false;
    /**
     * Total message count the server reported on the last successful page. Pull up compares it
     * with messages.size() to decide whether more pages exist.
     */
    private int totalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_message);
        bindViews();
        setupListView();
    }

    void setupListView() {
        pageNum = 1;
        pageSize = 20;
        messages = new ArrayList<>();
        adapter = new MessageAdapter(messages);

        enableBackFinish();
        setTitleText("消息");
        refreshListView.setAdapter(adapter);
        // BOTH turns on both gestures, pull down to reload and pull up to load more.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        loadMessages(1, 20);
        refreshListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // the list view counts its header as the first row
                        int i = position - 1;


                        // The title, the createTime as a decimal string, and the content are sent
                        // under MessageDetailActivity's keys; that screen parses the time back
                        // with Long.parseLong.
                        Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
                        intent.putExtra(MessageDetailActivity.KEY_TITLE, messages.get(i).getTitle());
                        intent.putExtra(MessageDetailActivity.KEY_CREATE_TIME, String.valueOf(messages.get(i).getCreateTime()));
                        intent.putExtra(MessageDetailActivity.KEY_CONTENT, messages.get(i).getContent());

                        startActivity(intent);


                    }

                });

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting pageNum to 1 also makes any in-flight later-page response stale,
                // because its page number now exceeds the field and onSuccess drops it.
                isLoadingMore = false;
                pageNum = 1;
                loadMessages(1, 20);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadingMore = true;

                // Example: with totalCount 45 and 40 messages held, this requests page 3; with 45
                // held, no request is made.
                if (totalCount > messages.size()) {
                    pageNum++;
                    loadMessages(pageNum, pageSize);
                } else {
                    // With no request made, nothing else ends the pull-up indicator, so it is
                    // reset here after this callback returns.
                    refreshListView.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshListView.onRefreshComplete();
                        }
                    });
                }
            }
        });
    }

    /**
     * The parameter pageNum shadows the field, and MessageActivity.this.pageNum names the field.
     * The parameter is final so the callback can compare the page it asked for.
     */
    void loadMessages(final int pageNum, int pageSize) {
        AccountApi.getMessages(String.valueOf(pageNum), String.valueOf(pageSize), new ResultCallback<AppMessagesBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(AppMessagesBean appMessagesBean) {
                // Drops a reply for a page beyond the current field, for example a page 3 reply
                // that arrives after a pull down has reset pageNum to 1.
                if (pageNum > MessageActivity.this.pageNum) return;
                if ("success".equals(appMessagesBean.getCode())) {
                    helper.messageCount().put(appMessagesBean.getResult().getTotalCount());
                    totalCount = appMessagesBean.getResult().getTotalCount();
                    if (isLoadingMore) {
                        messages.addAll(appMessagesBean.getResult().getList());
                    } else {
                        messages.clear();
                        messages.addAll(appMessagesBean.getResult().getList());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast("暂无法获取消息");
                    // Undoes the increment made by pull up, so the next pull up retries the same
                    // page. The equality check skips the rollback once pageNum has moved on, and
                    // page 1 is never decremented.
                    if (pageNum > 1 && pageNum == MessageActivity.this.pageNum) MessageActivity.this.pageNum--;
                }
            }

            @Override
            public void onFailure(String errMsg) {
                showToast("网络连接失败，请检查网络");
                if (pageNum > 1 && pageNum == MessageActivity.this.pageNum) MessageActivity.this.pageNum--;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the refresh indicator one second after the request finishes, whether it
                // succeeded or failed.
                refreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshListView.onRefreshComplete();
                    }
                }, 1000);
            }
        });
    }


    /**
     * Holds the very list passed in, so it sees every append and clear made in loadMessages.
     */
    class MessageAdapter extends BaseAdapter {
        private List<AppMessagesBean.Result.list> items = new ArrayList<>();

        MessageAdapter(List<AppMessagesBean.Result.list> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when no recycled view is offered. A recycled row reuses the
            // ViewHolder stored in its tag, which avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(),
                        R.layout.item_message, null);

                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.titleView.setText(items.get(position).getTitle());
            holder.contentView.setText(items.get(position).getContent());
            holder.dateView.setText(DateUtil.format(items.get(position).getCreateTime()));
            return convertView;
        }
    }

    /**
     * Caches the title, content and date views of one item_message row.
     */
    class ViewHolder {
        private TextView titleView;
        private TextView contentView;
        private TextView dateView;

        ViewHolder(View view) {
            findViews(view);
        }

        private void findViews(View view) {
            titleView = (TextView) view.findViewById(R.id.title);
            contentView = (TextView) view.findViewById(R.id.content);
            dateView = (TextView) view.findViewById(R.id.tv_date);
        }
    }

    private void bindViews() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.expand_list);
    }
}
