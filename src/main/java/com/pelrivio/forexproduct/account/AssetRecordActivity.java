/*
 * Shows the account's payment records in a pull-to-refresh list, fetched from AccountApi twenty
 * per page. Pulling down reloads page 1 and replaces the list, while pulling up requests the next
 * page and appends it. The isLoadingMore flag tells the single callback in loadRecords which of
 * the two to do. The records list is the same object the adapter reads, so the callback changes it
 * and then notifies the adapter. After every onResume, a timer puts the list into its refreshing
 * state 300 ms later.
 */
package com.pelrivio.forexproduct.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.bean.forex.PaymentRecord;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.DateUtil;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.NumberFormatter;
import com.pelrivio.util.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;

public class AssetRecordActivity extends BaseActivity {

    protected PullToRefreshListView listView;
    protected TextView noRecordView;
    /**
     * The same list instance is handed to PaymentRecordAdapter, so it must be changed in place and
     * never reassigned after initViews.
     */
    List<PaymentRecord.Result.ResultEnity> records;
    private PaymentRecordAdapter adapter;
    /**
     * Set by the last pull gesture: true makes a successful load append, and false makes it
     * replace the whole list.
     */
    private boolean isLoadingMore=false;
    /**
     * The server's total record count from the last successful load, compared with records.size()
     * to decide whether more pages exist.
     */
    private int totalCount;
    /**
     * The 1-based page of the latest request; it is moved forward on pull-up, reset on pull-down,
     * and moved back by rollbackPage.
     */
    private int pageIndex;
    private int pageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_record);
        records = new ArrayList<>();
        bindViews();
        initViews();
    }

    void initViews() {
        enableBackFinish();
        setTitleText("资金记录");
        this.pageIndex = 1;
        this.pageSize = 20;
        loadRecords(pageIndex, pageSize);
        adapter = new PaymentRecordAdapter(records);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadingMore = false;
                reloadFirstPage();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadingMore=true;
                // For example, with totalCount 45 and 40 records loaded, pageIndex goes from 2 to
                // 3 and page 3 is requested. With 40 of 40 loaded, no request is made and the
                // indicator is closed from a runnable posted to the view's queue.
                if (totalCount>records.size()) {
                    // The page index advances before the request and steps back if that
                    // page does not load; reloadFirstPage resets it.
                    pageIndex++;
                    loadRecords(pageIndex, pageSize);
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


    // 300ms 后在主线程触发下拉刷新
    void startDelayedRefresh() {
        // The timer emits one value and then completes: onNext only logs it, and onCompleted sets
        // the list refreshing. Errors are ignored, and because the Observer is raw, the value
        // arrives as Object and is cast to Long.
        Observable.timer(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onCompleted() {
                LogUtil.log(AssetRecordActivity.this.tag, "onCompleted: ");
                listView.setRefreshing(true);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object value) {
                logValue((Long) value);
            }

            public void logValue(Long value) {
                LogUtil.log(AssetRecordActivity.this.tag, "onNext: " + value);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        startDelayedRefresh();
    }

    /**
     * The pageIndex parameter is final so the callbacks can pass the page that was requested to
     * rollbackPage, which may differ from the field by the time the reply arrives.
     */
    void loadRecords(final int pageIndex, int pageSize) {
        AccountApi.getPaymentRecords(helper, pageIndex, pageSize, new ResultCallback<PaymentRecord>() {
            @Override
            public void onSuccess(PaymentRecord record) {
                // Only the code "success" is treated as success. A null list leaves records and
                // the adapter untouched, but totalCount is still updated below.
                if ("success".equals(record.getCode())) {
                    if (record.getResult().getList() != null){
                        // For example, a pull-up on page 2 adds 20 rows to 20 for a total of 40,
                        // while a pull-down clears the list and leaves only page 1's 20.
                        if (isLoadingMore){
                            records.addAll(record.getResult().getList());
                        }
                        else {
                            records.clear();
                            records.addAll(record.getResult().getList());
                        }

                        adapter.notifyDataSetChanged();
                    }

                    totalCount=record.getResult().getTotalCount();


                    // Pulling up is offered only while rows remain: 45 total with 40 loaded gives
                    // BOTH, while 40 of 40 allows pulling from the start only.
                    if (totalCount>records.size()){
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    else{
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    if (records.size()==0){
                        listView.setEmptyView(LayoutInflater.from(AssetRecordActivity.this).inflate(R.layout.no_record,null));
                    }
                } else {
                    // A server-reported failure undoes the page advance and shows the server's
                    // message in a dialog.
                    rollbackPage(pageIndex);
                    showAlertDialog(record.getMessage());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                rollbackPage(pageIndex);
                showToast(errorMsg);

            }
            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the refresh indicator 300 ms after the request finishes.
                listView.postDelayed(new Runnable() {
                    @Override public void run() {
                        listView.onRefreshComplete();
                    }
                }, 300L);
            }
        });
    }

    void reloadFirstPage() {
        this.pageIndex = 1;
        loadRecords(pageIndex, pageSize);
    }

    /**
     * The field steps back only if it still equals the failed page and that page is above 1. For
     * example, if page 3 fails with pageIndex 3, it becomes 2; if a pull-down has since reset it
     * to 1, it is left alone.
     */
    private void rollbackPage(int failedPage) {
        if (failedPage > 1 && pageIndex == failedPage) {
            pageIndex = failedPage - 1;
        }
    }

    private void bindViews() {
        listView = (PullToRefreshListView) findViewById(R.id.expand_list);
        noRecordView = (TextView) findViewById(R.id.no_recode);
    }

    /**
     * Reads the activity's records list directly, so the counts and rows follow each append or
     * clear once notifyDataSetChanged is called.
     */
    class PaymentRecordAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private List<PaymentRecord.Result.ResultEnity> items;

        PaymentRecordAdapter(List<PaymentRecord.Result.ResultEnity> items) {
            this.items = items;
            this.inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A new row is inflated only when there is no recycled view, and its holder is kept in
            // the view's tag for reuse.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_forex_payment_record, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PaymentRecord.Result.ResultEnity itemData = this.items.get(position);
            // A direction of 1 is labelled as money in, and every other value as money out. In
            // both branches, a status not listed shows "失败", and status 4 shows "成功".
            if (itemData.getDirection() == 1) {
                holder.directionView.setText("入金");
                switch (itemData.getStatus()) {
                    case 3:
                        holder.statusView.setText("失败");
                        break;
                    case 4:
                        holder.statusView.setText("成功");
                        break;
                    case 5:
                        holder.statusView.setText("信用赠金");
                        break;
                    default:
                        holder.statusView.setText("失败");
                        break;
                }
            } else {
                holder.directionView.setText("出金");
                switch (itemData.getStatus()) {
                    case -5:
                        holder.statusView.setText("成功");
                        break;
                    case -4:
                        holder.statusView.setText("拒绝出金");
                        break;
                    case -3:
                        holder.statusView.setText("处理中");
                        break;
                    case -2:
                        holder.statusView.setText("已撤销");
                        break;
                    case -1:
                        holder.statusView.setText("已提交");
                        break;

                    case 4:
                        holder.statusView.setText("成功");
                        break;
                    default:
                        holder.statusView.setText("失败");
                        break;
                }
            }

            holder.timeView.setText(DateUtil.formatTime(itemData.getTime()));
            // The amount is shown with a dollar sign in front of NumberFormatter's output, with 2
            // passed as the precision.
            holder.amountView.setText("$" + NumberFormatter.format(itemData.getUsd_amount(), 2));
            return convertView;
        }


        /**
         * Caches the row's four TextViews so findViewById runs once for each inflated row rather
         * than on every bind.
         */
        public class ViewHolder {
            public final View rootView;
            public final TextView directionView;
            public final TextView timeView;
            public final TextView amountView;
            public final TextView statusView;

            public ViewHolder(View rootview) {
                directionView = (TextView) rootview.findViewById(R.id.tv_direction);
                timeView = (TextView) rootview.findViewById(R.id.tv_time);
                amountView = (TextView) rootview.findViewById(R.id.tv_usd_amount);
                statusView = (TextView) rootview.findViewById(R.id.tv_status);
                this.rootView = rootview;
            }
        }
    }
}
