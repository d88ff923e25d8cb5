/*
 * Lists the profit made on each held product in a pull-to-refresh ListView, with a no-record label
 * when the list comes back empty. AccountApi.getHoldAssetDetail returns raw JSON, which Gson
 * parses into HoldAssetDetailBean, and each parse with a non-null result installs a new
 * HoldDetailAdapter over that list. onCreate binds views, and initData loads once and registers
 * the refresh listener. On resume, showRefreshing enters the refreshing state after 300 ms, which
 * makes the library call the listener. A pull runs refreshAndReload, which waits 300 ms, hides the
 * spinner and then reloads, so the spinner is gone before the new data arrives.
 */
package com.pelrivio.activity.asset;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.webapi.asset.bean.HoldAssetDetailBean;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.NumberFormatter;
import com.pelrivio.util.ResponseCallback;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;

public class HoldAssetDetailActivity extends BaseActivity {
    protected PullToRefreshListView expandList;
    protected TextView noRecordView;
    /**
     * Starts as an empty bean and is replaced by each parse.
     */
    private HoldAssetDetailBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_getholdssetdetail);
        findViews();
        initData();
    }

    void initData() {
        setTitleText("收益组成");
        enableBackFinish();
        detailBean = new HoldAssetDetailBean();
        // The first load runs at once, without waiting for a pull or for the resume timer.
        loadData();
        expandList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshAndReload();
            }
        });
    }

    /**
     * After the 300 ms timer completes, onRefreshComplete runs before loadData, so the spinner
     * shows for about that delay whatever the network does.
     */
    void refreshAndReload() {
        Observable.timer(300L, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onNext(Object aLong) {
                logNext((Long) aLong);
            }

            @Override
            public void onCompleted() {
                LogUtil.d("HoldAssetDetailActivity", "onCompleted: ");
                expandList.onRefreshComplete();
                loadData();
            }

            public void logNext(Long aLong) {
                LogUtil.d("HoldAssetDetailActivity", "onNext: " + aLong);
            }

            @Override
            public void onError(Throwable e) {

            }

        });
    }

    void showRefreshing() {
        Observable.timer(300L, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onNext(Object aLong) {
                logNext((Long) aLong);
            }

            @Override
            public void onCompleted() {
                LogUtil.d("HoldAssetDetailActivity", "onCompleted: ");
                // The library then calls the refresh listener, so each resume leads to
                // refreshAndReload and a reload roughly 600 ms later.
                expandList.setRefreshing(true);
            }

            @Override
            public void onError(Throwable e) {

            }

            public void logNext(Long aLong) {
                LogUtil.d("HoldAssetDetailActivity", "onNext: " + aLong);
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showRefreshing();
    }

    /**
     * onStatus and onFailure do nothing, so a failed request leaves the list and label as they
     * were.
     */
    private void loadData() {
        AccountApi.getHoldAssetDetail(helper, new ResponseCallback() {

            @Override
            public void onSuccess(String responseContent) {
                LogUtil.d("HoldAssetDetailActivity", "responseContent>>>" + responseContent);
                Gson gson = new Gson();
                try {
                    // Parse errors and other exceptions in this block are printed and swallowed,
                    // leaving the previous adapter on screen.
                    detailBean = gson.fromJson(responseContent, HoldAssetDetailBean.class);
                    // A null result list skips both the adapter swap and the label update.
                    if (detailBean.getResult() != null) {
                        // A fresh adapter is set on each load instead of notifying the old one; it
                        // keeps the result list it is given.
                        expandList.setAdapter(new HoldDetailAdapter(detailBean));
                        // The label shows only when a list exists but has no entries.
                        if (detailBean.getResult().size() == 0) noRecordView.setVisibility(View.VISIBLE);
                        else noRecordView.setVisibility(View.GONE);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStatus(int status) {

            }

            @Override
            public void onFailure(String errorMsg) {
            }

        });
    }

    private void findViews() {
        expandList = (PullToRefreshListView) findViewById(R.id.expand_list);
        noRecordView = (TextView) findViewById(R.id.no_record);
    }

    /**
     * 收益组成列表
     *
     */
    class HoldDetailAdapter extends BaseAdapter {

        private List<HoldAssetDetailBean.Result> details;

        /**
         * The caller has already checked that the result is non-null before this constructor runs.
         */
        HoldDetailAdapter(HoldAssetDetailBean detailBean) {
            this.details = detailBean.getResult();
        }

        @Override
        public int getCount() {
            return details.size();
        }

        @Override
        public Object getItem(int position) {
            return details.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HoldDetailViewHolder holder;
            if (convertView == null) {
                // Rows are inflated only when the ListView offers nothing to recycle; reused rows
                // carry their holder in the tag.
                convertView = View.inflate(getApplicationContext(), R.layout.item_getholdassetdetail, null);
                holder = new HoldDetailViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (HoldDetailViewHolder) convertView.getTag();
            }
            holder.productNameView.setText(details.get(position).getProductName());
            try {
                // Profit arrives as text. Zero or more is drawn in red, a negative value in the
                // down color. If the text is not a number, the profit is left blank.
                if (Double.valueOf(details.get(position).getTotalProfit()) >= 0) {
                    holder.totalProfitView.setTextColor(getResources().getColor(R.color.main_red));
                } else {
                    holder.totalProfitView.setTextColor(getResources().getColor(R.color.downTextColor));
                }
                final double totalProfit = Double.valueOf(details.get(position).getTotalProfit());
                // The parsed value is formatted by NumberFormatter and suffixed with 元, whichever
                // color was chosen above.
                holder.totalProfitView.setText(NumberFormatter.formatAmount(totalProfit) + "元");
            } catch (NumberFormatException e) {
                holder.totalProfitView.setText("");
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            return convertView;
        }

        /**
         * Looks up the two text views once per inflated row so that recycled rows skip
         * findViewById.
         */
        class HoldDetailViewHolder {
            private TextView productNameView;
            /**
             * 收益金额
             */
            private TextView totalProfitView;

            HoldDetailViewHolder(View convertView) {
                initViews(convertView);
            }

            private void initViews(View convertView) {
                productNameView = (TextView) convertView.findViewById(R.id.productName);
                totalProfitView = (TextView) convertView.findViewById(R.id.totalProfit);
            }

        }
    }
}
