/*
 * Shows the user's trade records as a paged pull-to-refresh list, loading 20 per page from
 * AccountApi.getOrderList. A pull reloads from page 1, and reaching the last row fetches the next
 * page while fewer records are loaded than the server's totalCount. The records list is shared
 * with the adapter; callbacks change it in place and then notify. pageIndex is the latest page
 * asked for, and each callback compares its own page against it to drop stale pages and to step
 * back after a failure. loadingMore decides whether a page is appended or replaces the list, and
 * onResume's 300 ms timer triggers a refresh from page 1.
 */
package com.pelrivio.activity.asset;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.bean.OrderListBean;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.DateUtil;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.NumberFormatter;
import com.pelrivio.util.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;

public class TradeRecordActivity extends BaseActivity {

    /**
     * Latest requested page, 1-based; the last-item listener raises it and resetAndReload sets it
     * back to 1.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Stays 0 until the first success, so reaching the bottom requests nothing before then.
     */
    private int totalCount;
    private PullToRefreshListView listView;
    private TradeRecordAdapter recordAdapter;
    private TextView noRecordView;

    /**
     * Set by whichever gesture ran last, not per request, so a page's response is appended when
     * true and replaces the list when false.
     */
    private boolean loadingMore = false;
    private ProgressBar progressBar;

    /**
     * The same instance is handed to the adapter and is only cleared and refilled, never
     * reassigned, so the adapter's reference stays current.
     */
    List<OrderListBean.Result.ListItem> records;

    void initData() {
        enableBackFinish();
        setTitleText("交易记录");
        pageIndex = 1;
        pageSize = 20;
        records = new ArrayList<>();
        loadRecords(pageIndex, pageSize);
        recordAdapter = new TradeRecordAdapter(records);
        listView.setAdapter(recordAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadingMore = false;
                resetAndReload();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                loadingMore = true;
                // 当前列表的数量小于总量时，刷新操作
                if (totalCount > records.size()) {
                    // With totalCount 45 and 40 records loaded, page 3 is requested; with all 45
                    // loaded nothing happens.
                    pageIndex++;
                    loadRecords(pageIndex, pageSize);
                }
            }
        });
        this.listView.getRefreshableView().addFooterView(new View(this));
    }

    void showRefreshing() {
        // After 300 ms on the main thread the list enters its refreshing state, which makes the
        // library call onRefresh and reload page 1.
        Observable.timer(300L, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onCompleted() {
                listView.setRefreshing(true);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object aLong) {
                logNext((Long) aLong);
            }

            public void logNext(Long aLong) {
                LogUtil.d(tag, "onNext: " + aLong);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_record);
        findViews();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        showRefreshing();
    }

    /**
     * The parameters shadow the fields; the callbacks compare this captured pageIndex with the
     * activity's current one.
     */
    private void loadRecords(final int pageIndex, final int pageSize) {
        AccountApi.getOrderList(helper, String.valueOf(pageIndex), String.valueOf(pageSize), new ResultCallback<OrderListBean>() {

            @Override
            public void onStart() {
                super.onStart();
                // Paired with hideLoading in onFinish.
                showLoading();
            }

            @Override
            public void onSuccess(OrderListBean bean) {
                // A page beyond the current one was requested before a reload and is dropped.
                if (pageIndex > TradeRecordActivity.this.pageIndex) return;
                listView.onRefreshComplete();
                // A null list skips the row update, but totalCount is still read.
                if ("success".equals(bean.getCode())) {
                    if (bean.getResult().getList() != null) {
                        // With 20 records loaded, appending page 2 gives 40; otherwise the page
                        // replaces everything, as after a pull.
                        if (loadingMore) records.addAll(bean.getResult().getList());
                        else {
                            records.clear();
                            records.addAll(bean.getResult().getList());
                        }
                        recordAdapter.notifyDataSetChanged();
                        // The no-record label shows only when the list is still empty after the
                        // update.
                        if (recordAdapter.getCount() == 0) noRecordView.setVisibility(View.VISIBLE);
                        else noRecordView.setVisibility(View.GONE);
                    }
                    // This count drives the last-item listener's check for more pages.
                    totalCount = Integer.valueOf(bean.getResult().getTotalCount());
                } else {
                    showToast(bean.getMessage());
                    // Only the newest page beyond page 1 is rolled back: if page 3 fails while
                    // pageIndex is 3, it drops to 2, so the next scroll to the bottom asks for
                    // page 3 again.
                    if (pageIndex > 1 && pageIndex == TradeRecordActivity.this.pageIndex) TradeRecordActivity.this.pageIndex--;
                }
            }

            @Override
            public void onFailure(String message) {
                // The toast is shown even for a stale request; the rest of the handling is skipped
                // for those.
                showToast(message);
                if (pageIndex > TradeRecordActivity.this.pageIndex) return;
                if (pageIndex > 1 && pageIndex == TradeRecordActivity.this.pageIndex) TradeRecordActivity.this.pageIndex--;
                listView.onRefreshComplete();
            }

            @Override
            public void onFinish() {
                hideLoading();
                super.onFinish();
            }
        });
    }

    /**
     * The list is emptied at once and loadingMore is cleared, so the page-1 response replaces
     * rather than appends.
     */
    void resetAndReload() {
        pageIndex = 1;
        records.clear();
        recordAdapter.notifyDataSetChanged();
        loadingMore = false;
        loadRecords(pageIndex, pageSize);
    }

    private void findViews() {
        listView = (PullToRefreshListView) findViewById(R.id.expand_list);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        noRecordView = (TextView) findViewById(R.id.no_recode);
    }

    class TradeRecordAdapter extends BaseAdapter {
        /**
         * Same list object as the activity's records field.
         */
        private List<OrderListBean.Result.ListItem> records;
        private LayoutInflater inflater = null;

        TradeRecordAdapter(List<OrderListBean.Result.ListItem> records) {
            this.records = records;
            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TradeRecordViewHolder holder;
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.item_trade_record, null);
                holder = new TradeRecordViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TradeRecordViewHolder) convertView.getTag();
            }
            try {
                // Rows of business type "9" show the amount with 份 and never a discount.
                if ("9".equals(records.get(position).getBusinessType())) {
                    holder.amountView.setText(NumberFormatter.formatAmount(records.get(position).getAmount()) + " 份");
                } else {
                    // The discount is amount minus payAmount: 1000 and 950 give 50, appended in
                    // red as (优惠50); intValue truncates, so 12.8 shows as 12.
                    Double delta = records.get(position).getAmount() - records.get(position).getPayAmount();
                    holder.amountView.setText(NumberFormatter.formatAmount(records.get(position).getAmount()));
                    if (delta > 0.0) {
                        String string = " <font color=\"#fb4747\" size=\"28px\">(</font> <font color=\"#fb4747\" size=\"28px\">优惠</font><font color=\"#fb4747\" size=\"32px\">"+delta.intValue()+"</font><font color=\"#fb4747\" size=\"28px\"> )</font>";
                        holder.amountView.append(Html.fromHtml(string));
                    }
                }
                // Product names are prefixed with a dash, and the field is cleared otherwise so
                // recycled rows do not keep an old name.
                if (records.get(position).getProductName() != null && !"".equals(records.get(position).getProductName()))
                    holder.productNameView.setText("-" + records.get(position).getProductName());
                else holder.productNameView.setText("");
                holder.titleView.setText(records.get(position).getBusinessTypeName());
                // 交易的状态位
                if (records.get(position).getStatus() == -1) {
                    // A status of -1 is drawn in main_red; every other status uses the normal item
                    // color.
                    holder.statusNameView.setTextColor(getResources().getColor(R.color.main_red));
                } else {
                    holder.statusNameView.setTextColor(getResources().getColor(R.color.index_text_item_color));
                }

                holder.statusNameView.setText(records.get(position).getStatusName());
                // Reads through the outer field, which is the same list instance as this adapter's
                // records.
                holder.createTimeView.setText(DateUtil.formatDateTime(TradeRecordActivity.this.records.get(position).getCreateTime()));
            } catch (Exception e) {
                // Any binding error is logged, and the row keeps whatever it held before,
                // including recycled content.
                LogUtil.e(e);
            }
            return convertView;
        }

        /**
         * Caches the five text views and the row itself so that recycled rows skip the lookups.
         */
        public class TradeRecordViewHolder {
            public final TextView titleView;
            public final TextView createTimeView;
            public final TextView amountView;
            public final TextView statusNameView;
            public final TextView productNameView;
            public final View itemView;

            public TradeRecordViewHolder(View itemView) {
                titleView = (TextView) itemView.findViewById(R.id.title);
                createTimeView = (TextView) itemView.findViewById(R.id.createTime);
                amountView = (TextView) itemView.findViewById(R.id.Amount);
                statusNameView = (TextView) itemView.findViewById(R.id.statusName);
                productNameView = (TextView) itemView.findViewById(R.id.productName);
                this.itemView = itemView;
            }
        }
    }
}
