/*
 * Lists the user's pending limit orders in a RecyclerView with pull-to-refresh. The presenter
 * fetches them, and onPendingOrders refills the single results list the adapter was built on and
 * then notifies it. Tapping a row opens PendingInfoActivity with that order. On resume, loading
 * starts only when the launching Intent has isLoadData set to true. Between onStart and onStop the
 * activity also handles QuoteServiceMessage events by code, and onStop posts code 1007 with an
 * empty list before unregistering.
 */
package com.pelrivio.forexproduct.pending;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelrivio.R;
import com.pelrivio.mvp.forex.presenter.PendingOrderPresenter;
import com.pelrivio.mvp.forex.view.PendingOrderView;
import com.pelrivio.base.BasePresenter;
import com.pelrivio.base.BaseMvpActivity;
import com.pelrivio.bean.forex.GetPending;
import com.pelrivio.eventbus.QuoteServiceMessage;
import com.pelrivio.forexproduct.adapters.PendingOrderAdapter;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 可撤销的限价单列表
 */
public class PendingOrderActivity extends BaseMvpActivity implements
        SwipeRefreshLayout.OnRefreshListener, PendingOrderView {
    private View emptyView;
    private PendingOrderAdapter adapter;
    /**
     * Assigned once in initViews and only cleared and refilled after that, so the adapter built on
     * it always sees the current rows.
     */
    private List<GetPending.DataResult> results;
    protected LinearLayout titleLayout;
    protected LinearLayout orderLayout;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeLayout;
    private List pendingList;

    @Override
    protected BasePresenter createPresenter() {
        return unsubscribeAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_pending_order);
        setTitleText("可撤销的限价单");
        initViews();
    }

    @Override
    public void onResume() {
        Intent intent = getIntent();
        // Without the isLoadData extra nothing loads here, and the list stays empty until the user
        // pulls to refresh. The work is posted to the layout's queue so the spinner is turned on
        // after the view is ready.
        if (intent.getBooleanExtra("isLoadData", false)) {
            swipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(tag, "run: ");
                    swipeLayout.setRefreshing(true);
                    ((PendingOrderPresenter) presenter).getPendingOrders(helper);
                }
            });
        }
        super.onResume();
    }

    protected PendingOrderPresenter unsubscribeAll() {
        return new PendingOrderPresenter(this);
    }

    private void setupRecycler() {
        // results must already exist, which initViews ensures by creating it before calling
        // setupRecycler.
        adapter = new PendingOrderAdapter(this, results);
        recyclerView.setAdapter(adapter);
        emptyView = createEmptyView();
        adapter.setEmptyView(emptyView);
        // An empty header and an empty footer are added around the rows.
        adapter.addHeaderView(new View(this));
        adapter.addFooterView(new View(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (results != null && results.size() > 0) {
                    Intent intent = new Intent(PendingOrderActivity.this, PendingInfoActivity.class);
                    // The cast selects the Parcelable putExtra overload; it throws
                    // ClassCastException if DataResult is not Parcelable.
                    intent.putExtra(PendingInfoActivity.EXTRA_PEND_INFO, (Parcelable) results.get(position));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 列表空页面
     */
    @NonNull
    public View createEmptyView() {
        // The parent is passed only for layout parameters; attachToRoot is false so the adapter
        // can attach the view itself.
        return LayoutInflater.from(this).inflate(R.layout.layout_postion_empty,
                (ViewGroup) recyclerView.getParent(), false);
    }

    @Override
    public void showLoadingView(String message) {

    }

    @Override
    public void hideLoadingView() {
        LogUtil.d(tag, "hideLoadingView: ");
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the spinner stops on the UI queue, matching how onResume started it.
                swipeLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void showErrorMessage(String message) {
        showAlertDialog(message);
    }

    @Override
    public void onPendingOrders(GetPending pendingOrderMode) {
        // With at least one order, the header row and the list are shown. Otherwise the list is
        // emptied and the header row is hidden, but the list area is still made visible so the
        // adapter's empty view appears.
        if (pendingOrderMode != null && pendingOrderMode.getResult().size() > 0) {
            results.clear();
            results.addAll(pendingOrderMode.getResult());
            adapter.notifyDataSetChanged();
            titleLayout.setVisibility(View.VISIBLE);
            orderLayout.setVisibility(View.VISIBLE);
        } else {
            results.clear();
            if (pendingOrderMode != null) {
                results.addAll(pendingOrderMode.getResult());
            }
            adapter.notifyDataSetChanged();
            titleLayout.setVisibility(View.GONE);
            orderLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshView() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化Views
     */
    private void initViews() {
        enableBackFinish();
        titleLayout = (LinearLayout) findViewById(R.id.ly_title);
        orderLayout = (LinearLayout) findViewById(R.id.ly_pending_order);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        results = new ArrayList<>();
        // Stays invisible until the first onPendingOrders call makes it visible.
        orderLayout.setVisibility(View.INVISIBLE);
        setupRecycler();
    }

    @Override
    public void onRefresh() {
        LogUtil.d(tag, "onRefresh: ");
        if (NetworkUtil.isConnected()) {
            ((PendingOrderPresenter) presenter).getPendingOrders(helper);
        } else {
            // When offline, hideLoadingView is called so the spinner that the pull gesture started
            // does not keep spinning.
            showAlertDialog("网络连接失败，请检查网络");
            hideLoadingView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Posted while still registered; this class's own handler has no case for 1007, so it
        // ignores the message.
        requestDisconnect();
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * 发送代码1007及空列表
     */
    protected void requestDisconnect() {
        ArrayList list = new ArrayList();
        EventBus.getDefault().post(new QuoteServiceMessage(1007, list));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuoteServiceMessage event) {
        // A null event or code 0 is ignored.
        if (event == null || event.getCode() == 0) {
            return;
        }

        switch (event.getCode()) {
            case 1001:
                LogUtil.d(tag, "onEvent: 开始连接");
                break;

            case 1002:
                LogUtil.d(tag, "onEvent: 服务器认证成功");
                // Once authentication succeeds, code 1007 is posted again with pendingList, the
                // same code requestDisconnect sends with an empty list.
                EventBus.getDefault().post(new QuoteServiceMessage(1007, pendingList));
                break;

            case 1003:
                LogUtil.d(tag, "onEvent: 服务器认证失败");
                break;

            case 1005:
                ((PendingOrderPresenter) presenter).handleEvent(event);
                break;

            case 1006:
                // Code 1006 is answered by posting code 1004 with no payload.
                EventBus.getDefault().post(new QuoteServiceMessage(1004, null));
                LogUtil.d(tag, "onEvent: 关闭连接");
                break;
        }
    }
}
