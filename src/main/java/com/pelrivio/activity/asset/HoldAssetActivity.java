/*
 * Shows a fixed-income asset summary and a per-product breakdown, both fetched through AssetApi
 * and refreshed by pull-to-refresh. onCreate binds views, builds the detail list, API and adapter,
 * then initView sets the title, starts a first load and registers the refresh listener. On every
 * resume a 300 ms timer puts the scroll view into its refreshing state, and the library then calls
 * that listener, so loadData runs again. loadData sends two independent requests: the summary
 * fills the header views, and the details rebuild detailList by calling the adapter's getView
 * directly for each item. noRecordShown keeps the empty placeholder from being added more than
 * once.
 */
package com.pelrivio.activity.asset;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.util.DateUtil;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.NumberFormatter;
import com.pelrivio.view.RiseNumberTextView;
import com.pelrivio.webapi.asset.AssetApi;
import com.pelrivio.webapi.asset.bean.HoldAssetBean;
import com.pelrivio.webapi.asset.bean.HoldAssetDetailBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;

public class HoldAssetActivity extends BaseActivity {
    /**
     * Wraps the whole page; its refresh listener runs loadData, and only the detail callbacks call
     * onRefreshComplete to stop the spinner.
     */
    protected PullToRefreshScrollView expandList;
    /**
     * Starts empty and is replaced outright by each successful details response; the adapter reads
     * this field through the outer class, so it always renders the list assigned last.
     */
    private List<HoldAssetDetailBean.Result> holdDetails;
    private AssetDetailAdapter detailAdapter;
    private AssetApi assetApi;
    /**
     * True while the no-record placeholder is the only child of detailList; it is set back to
     * false when real rows replace the placeholder.
     */
    private boolean noRecordShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_hold_asset);
        // Views must be bound first, and initData must create assetApi and the adapter before
        // initView calls loadData.
        findViews();
        initData();
        initView();
    }

    void initData() {
        holdDetails = new ArrayList<>();
        assetApi = new AssetApi(this);
        detailAdapter = new AssetDetailAdapter();
    }

    /**
     * Observable.timer emits a single 0L after 300 ms and then completes; observeOn moves both
     * callbacks to the main thread, where views may be touched.
     */
    void startDelayedRefresh() {
        Observable.timer(300L, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onCompleted() {
                LogUtil.d(tag, "onCompleted: ");
                // Entering the refreshing state scrolls the header into view, and the library then
                // invokes the refresh listener, which runs loadData.
                expandList.setRefreshing(true);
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
    public void onResume() {
        super.onResume();
        // This also runs on the first resume after onCreate, so the page loads once from initView
        // and again about 300 ms later.
        startDelayedRefresh();
    }

    void initView() {
        super.setTitleText("固收资产");
        super.enableBackFinish();
        loadData();
        expandList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadData();
            }
        });
    }

    /**
     * Two requests are sent with no ordering between them; only the details callbacks end the
     * refresh spinner.
     */
    private void loadData() {
        assetApi.getHoldAsset(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((HoldAssetBean) response);
            }

            public void handleResponse(HoldAssetBean response) {
                HoldAssetBean holdAssetBean = response;
                // A code other than "success" or "fail" leaves the header unchanged without any
                // message.
                if ("success".equals(holdAssetBean.code)) {
                    if (holdAssetBean.result != null) {
                        // The animated figure is principal plus profit: 10000 principal and 52.5
                        // profit gives 10052.5, while the two parts are shown separately below it.
                        dailyProfit.setNumber(holdAssetBean.result.totalPrincipalAmount + holdAssetBean.result.totalProfit);
                        principal.setText(NumberFormatter.formatAmount(holdAssetBean.result.totalPrincipalAmount));
                        totalProfit.setText(NumberFormatter.formatAmount(holdAssetBean.result.totalProfit));
                    }
                } else if ("fail".equals(holdAssetBean.code)) {
                    showToast(holdAssetBean.message);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error is only logged, so the header keeps its previous values.
                Log.e("Error", error.getMessage(), error);
            }
        });
        assetApi.getHoldAssetDetails(new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                handleDetails((HoldAssetDetailBean) response);
            }

            public void handleDetails(HoldAssetDetailBean response) {
                HoldAssetDetailBean result = response;
                if ("success".equals(result.code)) {
                    // A null or empty result falls through to the placeholder branch.
                    holdDetails = result.result;
                    if (null != holdDetails && holdDetails.size() > 0) {
                        // Old rows are cleared, then each item is inflated fresh (convertView is
                        // null) and appended, so detailList mirrors the newest list exactly.
                        detailList.removeAllViews();
                        noRecordShown = false;
                        detailAdapter.notifyDataSetChanged();
                        for (int i = 0; i < holdDetails.size(); i++) {
                            detailList.addView(detailAdapter.getView(i, null, null));
                        }
                    } else if (!noRecordShown) {
                        noRecordShown = true;
                        detailList.removeAllViews();
                        detailList.addView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.no_record, null));
                    }
                } else if ("fail".equals(result.code)) {
                    showToast(result.message);
                    // If rows from an earlier success are on screen, noRecordShown is false, so
                    // they are replaced by the placeholder.
                    if (!noRecordShown) {
                        noRecordShown = true;
                        detailList.removeAllViews();
                        detailList.addView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.no_record, null));
                    }
                }
                // Runs for every parsed response, whatever its code, so the spinner always stops
                // once details come back.
                expandList.onRefreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.getMessage(), error);
                // Errors must also end the refresh, otherwise the spinner would stay visible.
                expandList.onRefreshComplete();
            }
        });
    }

    protected RiseNumberTextView dailyProfit;
    protected TextView principal;
    protected TextView totalProfit;
    protected LinearLayout detailList;

    private void findViews() {
        dailyProfit = (RiseNumberTextView) findViewById(R.id.daily_profit);
        principal = (TextView) findViewById(R.id.principal);
        totalProfit = (TextView) findViewById(R.id.total_profit);
        detailList = (LinearLayout) findViewById(R.id.detail_list);
        expandList = (PullToRefreshScrollView) findViewById(R.id.expand_list);
    }

    /**
     * Serves only as a row factory for detailList; getItem and getItemId return fixed values.
     */
    private class AssetDetailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return holdDetails.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // position indexes whichever list holdDetails holds at call time.
            HoldAssetDetailBean.Result result = holdDetails.get(position);

            if (null == convertView) {
                convertView = LayoutInflater.from(HoldAssetActivity.this).inflate(R.layout.item_hold_asset, null);

                holder = new AssetDetailViewHolder();
                // The holder field dailyProfitView is bound to the product_name view and receives
                // the product name.
                holder.dailyProfitView = (TextView) convertView.findViewById(R.id.product_name);
                holder.principalView = (TextView) convertView.findViewById(R.id.principal);
                holder.totalProfitView = (TextView) convertView.findViewById(R.id.total_profit);
                holder.deadLineView = (TextView) convertView.findViewById(R.id.dead_line);

                convertView.setTag(holder);
            } else {
                holder = (AssetDetailViewHolder) convertView.getTag();
            }

            holder.dailyProfitView.setText(result.productName);
            // Amounts are formatted by NumberFormatter and suffixed with 元.
            holder.principalView.setText(NumberFormatter.formatAmount(result.principalAmount) + "元");
            holder.totalProfitView.setText(NumberFormatter.formatAmount(result.totalProfit) + "元");
            holder.deadLineView.setText(DateUtil.formatDate(result.repaymentDate));

            return convertView;
        }

        /**
         * Shared across calls, but every getView assigns it before use, on both the inflate and
         * the reuse path.
         */
        private AssetDetailViewHolder holder;

        final class AssetDetailViewHolder {
            TextView dailyProfitView;
            TextView principalView;
            TextView totalProfitView;
            TextView deadLineView;
        }
    }

}
