/*
 * Shows the account's closed trade records in a paged pull-to-refresh list, and opens a detail
 * screen when a row is tapped. Pages come from AccountApi.getTradeRecords. Pulling down resets to
 * page 1 and replaces the list; pulling up requests the next page and appends it. The shared
 * isLoadingMore flag tells the response callback which of the two to do. The activity owns the
 * records list and shares it with the adapter, so each change is followed by notifyDataSetChanged,
 * and the last totalCount decides whether pull-up stays enabled.
 */
package com.pelrivio.forexproduct.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.bean.TradeRecordBean;
import com.pelrivio.forexproduct.util.ForexUtil;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.NumberFormatter;
import com.pelrivio.util.ResultCallback;
import com.pelrivio.util.AccountApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 历史账户持仓记录页面
 */
public class HistoryOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    protected PullToRefreshListView listView;
    protected TextView noRecordText;

    /**
     * Filled by requestHistory. The same instance is handed to HistoryAdapter, so it is changed in
     * place and never reassigned.
     */
    List<TradeRecordBean.Result.ResultEnity> records;
    private HistoryAdapter adapter;
    /**
     * Set by the pull handlers just before each request and read in onSuccess to choose between
     * appending and replacing. The first load runs while it is still false, so that load replaces.
     */
    private boolean isLoadingMore = false;
    private int pageSize;
    /**
     * Highest page requested so far, starting at 1. It goes up before a pull-up request and is
     * rolled back when that request fails.
     */
    private int pageIndex;
    /**
     * Record total from the last successful response. Comparing it with records.size() tells
     * whether more pages exist.
     */
    private int totalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_asset_record);
        // Views must be bound before initView uses listView, and initData must create records
        // before the adapter wraps it.
        bindViews();
        initData();
        initView();
    }

    void initData() {
        records = new ArrayList<>();
    }

    void initView() {
        enableBackFinish();
        setTitleText("历史订单");

        pageIndex = 1;
        pageSize = 20;
        requestHistory(pageIndex, pageSize);

        adapter = new HistoryAdapter(records);
        listView.getRefreshableView().addFooterView(new View(this));
        // Both pull directions start enabled; onSuccess narrows this to pull-down only once every
        // record is loaded.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // A caller can pass isLoadData=true to have the list enter its refreshing state shortly
        // after opening.
        boolean isLoadData = getIntent().getBooleanExtra("isLoadData", false);
        if (isLoadData) {
            //300毫秒后开始刷新
            delayRefresh();
        }
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadingMore = false;
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadingMore = true;
                // More pages remain only while the server total exceeds what is loaded. Otherwise
                // nothing is requested, and onRefreshComplete is posted so it runs after this
                // callback returns.
                if (totalCount > records.size()) {
                    pageIndex++;
                    requestHistory(pageIndex, pageSize);
                } else {
                    listView.post(new Runnable() {
                        @Override public void run() {
                            listView.onRefreshComplete();
                        }
                    });
                }
            }
        });
    }

    /**
     * 延迟刷新
     */
    void delayRefresh() {
        // The timer emits a single 0 after 300 ms and then completes. onCompleted is delivered on
        // the main thread and puts the list into its refreshing state.
        Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onCompleted() {
                listView.setRefreshing(true);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                logValue((Long) o);
            }

            public void logValue(Long value) {
                LogUtil.log(tag, "onNext: " + value);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 请求历史记录数据
     *
     * @param pageIndex 页码
     * @param pageSize  每页数量
     */
    void requestHistory(final int pageIndex, int pageSize) {
        // The pageIndex parameter is captured per request and shadows the field, so the callback
        // reaches the current page through HistoryOrderActivity.this.pageIndex.
        AccountApi.getTradeRecords(helper, pageIndex, pageSize,
                new ResultCallback<TradeRecordBean>() {
                    @Override
                    public void onSuccess(TradeRecordBean resultBean) {
                        // Drops stale pages. If page 3 is in flight and a pull-down resets the
                        // field to 1, the page 3 response arrives with 3 > 1 and is ignored.
                        if (pageIndex > HistoryOrderActivity.this.pageIndex) return;
                        if ("success".equals(resultBean.getCode())) {
                            // 加载所有历史仓位
                            if (resultBean.getResult().getList() != null) {
                                // Pull-up appends the page. Any other load clears the list first,
                                // so page 1 replaces everything shown.
                                if (isLoadingMore) {//加载更多
                                    records.addAll(resultBean.getResult().getList());
                                } else {//重新加载
                                    records.clear();
                                    adapter.notifyDataSetChanged();
                                    records.addAll(resultBean.getResult().getList());
                                }
                                adapter.notifyDataSetChanged();
                            }
                            // With totalCount 45 and pageSize 20, pages 1 and 2 give 20 and 40
                            // records, which keeps BOTH. Page 3 brings 45, which leaves only
                            // pull-down.
                            totalCount = resultBean.getResult().getTotalCount();
                            if (totalCount > records.size()) {
                                listView.setMode(PullToRefreshBase.Mode.BOTH);
                            } else {
                                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            // The no-record layout is attached as the empty view only when nothing
                            // was loaded.
                            if (records.size() == 0) {
                                listView.setEmptyView(LayoutInflater.from(HistoryOrderActivity.this).inflate(R.layout.no_record, null));
                            }
                        } else {
                            showAlertDialog(resultBean.getMessage());
                            // Rolls back only the latest page beyond 1. If page 4 fails, the field
                            // returns to 3, so the next pull-up asks for page 4 again.
                            if (pageIndex > 1 && pageIndex == HistoryOrderActivity.this.pageIndex) HistoryOrderActivity.this.pageIndex--;
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        showToast(message);
                        if (pageIndex > 1 && pageIndex == HistoryOrderActivity.this.pageIndex) HistoryOrderActivity.this.pageIndex--;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and failure, so the spinner stops either way.
                        listView.onRefreshComplete();
                    }
                }
        );
    }

    /**
     * 刷新仓位页面
     */
    void refreshData() {
        // Resetting to 1 first also makes onSuccess discard any later page still in flight.
        pageIndex = 1;
        requestHistory(pageIndex, pageSize);
    }

    private void bindViews() {
        listView = (PullToRefreshListView) findViewById(R.id.expand_list);
        noRecordText = (TextView) findViewById(R.id.no_recode);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(HistoryOrderActivity.this, HistoryDetailActivity.class);
        // The list positions run one ahead of records, so tapped position 1 maps to records[0].
        intent.putExtra("history_detail", records.get(position - 1));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 历史仓位适配器
     */
    class HistoryAdapter extends BaseAdapter {

        /**
         * The same list instance as the activity's records, so activity changes show up here after
         * notifyDataSetChanged.
         */
        private List<TradeRecordBean.Result.ResultEnity> records;
        private LayoutInflater inflater = null;

        HistoryAdapter(List<TradeRecordBean.Result.ResultEnity> records) {
            this.records = records;
            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A recycled row reuses the ViewHolder stored in its tag instead of looking up its
            // child views again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_forex_trade_record, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TradeRecordBean.Result.ResultEnity resultEnity = records.get(position);

            // Buy actions get the rise icon; every other action gets the drop icon.
            if (ForexUtil.isBuyAction(resultEnity.getAction())) {
                holder.actionIcon.setImageResource(R.drawable.icon_rise);
            } else {
                holder.actionIcon.setImageResource(R.drawable.icon_drop);
            }

            // An icon id of 0 means no icon was found for the number taken from the symbol, and
            // then no image is set.
            int iconId = ForexUtil.getIconForSize(ForexUtil.getNumberFromSymbol(resultEnity.getSymbol_en()));
            if (iconId != 0) {
                holder.rateImage.setImageResource(iconId);
            }


            holder.closePriceText.setText(resultEnity.getClose_price());
            holder.enNameText.setText(resultEnity.getSymbol_en());
            holder.productNameText.setText(resultEnity.getSymbol_cn());

            // Close type codes are 0 manual, 1 stop-loss, 2 take-profit and 3 forced; any other
            // value sets no text.
            switch (resultEnity.getClose_type()) {

                case 0://手动平仓
                    holder.closeTypeText.setText("手动平仓");
                    break;
                case 1://止损平仓
                    holder.closeTypeText.setText("止损");
                    break;
                case 2://止盈平仓
                    holder.closeTypeText.setText("止盈");
                    break;
                case 3://强制平仓
                    holder.closeTypeText.setText("强制");
                    break;
            }

            String time = resultEnity.getClose_time();
            // close_time must have at least 16 characters, or substring throws. The text shown is
            // characters 5–9, a space, then characters 10–15.
            holder.positionTimeText.setText(time.substring(5, 10) + " " + time.substring(10, 16));

            // Both branches format to two decimals with a dollar sign. Only a positive profit uses
            // the up color; zero and losses use the down color.
            if (resultEnity.getProfit() > 0) {
                holder.profitText.setText("$" + NumberFormatter.format(resultEnity.getProfit(), 2));
                holder.profitText.setTextColor(getResources().getColor(R.color.line_chart_up));
            } else {
                holder.profitText.setText("$" + NumberFormatter.format(resultEnity.getProfit(), 2));
                holder.profitText.setTextColor(getResources().getColor(R.color.line_chart_down));
            }

            return convertView;
        }

        public class ViewHolder {

            public final View itemView;
            public final ImageView rateImage;
            public final ImageView actionIcon;
            public final TextView productNameText;
            public final TextView closeTypeText;
            public final TextView positionTimeText;
            public final TextView enNameText;
            public final TextView closePriceText;
            public final TextView profitText;

            public ViewHolder(View itemView) {
                rateImage = (ImageView) itemView.findViewById(R.id.img_rate);
                actionIcon = (ImageView) itemView.findViewById(R.id.icon_action);
                productNameText = (TextView) itemView.findViewById(R.id.product_Name);
                closeTypeText = (TextView) itemView.findViewById(R.id.closeType);
                positionTimeText = (TextView) itemView.findViewById(R.id.positionTime);
                enNameText = (TextView) itemView.findViewById(R.id.tv_en_name);
                closePriceText = (TextView) itemView.findViewById(R.id.closePrice);
                profitText = (TextView) itemView.findViewById(R.id.profit);
                this.itemView = itemView;
            }
        }
    }
}
