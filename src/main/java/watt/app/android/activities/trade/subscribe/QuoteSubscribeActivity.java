/*
 * Lists the user's quote subscriptions, lets them be deleted in an edit state, and lets new ones
 * be added through a symbol search screen. The quotes list is shared by the loader, the adapter
 * and the delete callback. loadQuotes fills it from the server, the adapter reads editMode to show
 * delete icons, and DeleteCallback removes entries. Loading starts in onCreate once views and
 * listeners exist. It runs again on pull to refresh, on leaving edit state with an empty list, and
 * on return from the search screen.
 */
package watt.app.android.activities.trade.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import watt.api.web.quote.request.QuoteSubscribeApi;
import watt.app.android.webapi.subscribe.bean.SubscribeQuote;
import watt.app.android.ApiObserver;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.product.activity.SymbolSearchActivity;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.view.pulltorefresh.PullRefreshListener;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;
import watt.framework.ui.adapter.ItemAdapter;

public class QuoteSubscribeActivity extends MyBaseActivity {

    @BindView(R.id.aqs_lv_list)
    ListView lvList;

    @BindView(R.id.pull_refresh_layout)
    PullToRefreshLayout mPullToRefreshLayout;

    /**
     * Created in setupList, so any code that calls notifyDataSetChanged on it must run after that.
     */
    ItemAdapter<SubscribeQuote> quoteAdapter;

    // true 表示查看状态（默认），false 表示编辑状态
    boolean editMode = true;
    /**
     * The same list instance is handed to the adapter, so it is changed in place with clear and
     * addAll and never replaced.
     */
    List<SubscribeQuote> quotes = new ArrayList<>();

    /**
     * Code used when starting the search screen, and checked again in onActivityResult.
     */
    private static int requestCode = 1;

    private void setupList() {
        quoteAdapter = new QuoteSubscribeAdapter(this, activityContext, quotes, R.layout.item_quote_subscribe);
        lvList.setAdapter(quoteAdapter);
    }

    private void setupListeners() {

        commonHeader.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between the two states. The header text always names the action that
                // leaves the current state.
                if (editMode) {
                    editMode = false;
                    commonHeader.editText.setText(R.string.complete);
                } else {
                    editMode = true;
                    commonHeader.editText.setText(R.string.g_edit);
                    // 退出编辑状态且列表为空时，重新加载
                    if (quotes.size() == 0) {
                        loadQuotes();
                    }

                }
                // Redraws every row so the adapter shows or hides each delete icon for the new
                // state.
                quoteAdapter.notifyDataSetChanged();
            }
        });

        // Only pull to refresh is used here: load more is disabled and its callback is empty.
        mPullToRefreshLayout.setCanLoadMore(false);
        mPullToRefreshLayout.setRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                loadQuotes();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    private void loadQuotes() {
        QuoteSubscribeApi.getSubscribeQuotes(UserProfileManager.getInstance().getUserKey(), UserProfileManager.getInstance().getUserSecret(), new
                ApiObserver<List<SubscribeQuote>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(List<SubscribeQuote> data) {
                        finishRefresh();
                        // A non-empty reply replaces the list contents and sets status 0. A null
                        // or empty reply sets status 2 instead.
                        if (data != null && data.size() > 0) {
                            quotes.clear();
                            quotes.addAll(data);
                            quoteAdapter.notifyDataSetChanged();
                            mPullToRefreshLayout.showStatus(0);
                        } else {
                            mPullToRefreshLayout.showStatus(2);
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        // The refresh is finished on failure just as on success, and then the
                        // error text is shown.
                        finishRefresh();
                        showMessage(errMsg);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Ends both the refresh and the load more states of the layout, whichever one was active.
     */
    private void finishRefresh() {
        mPullToRefreshLayout.refreshFinish();
        mPullToRefreshLayout.loadMoreFinish();
    }

    private void initView() {
        commonHeader.setTitle(R.string.msg_type_quote);
        commonHeader.editText.setVisibility(View.VISIBLE);
        if (editMode) {
            commonHeader.editText.setText(R.string.g_edit);
        } else {
            commonHeader.editText.setText(R.string.complete);
        }
    }

    @OnClick(R.id.btn_add)
    public void addQuote() {
        // Opens symbol search in its quote scene. The result comes back to onActivityResult under
        // the shared requestCode.
        launchForResult(SymbolSearchActivity.newIntent(QuoteSubscribeActivity.this, true, SymbolSearchActivity.Scene.QUOTE), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on a matching request code whatever the result code is, so coming back without
        // adding anything still fetches the list again.
        if (requestCode == QuoteSubscribeActivity.requestCode) {
            loadQuotes();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView and the listeners, since they use views from it.
        setContentView(R.layout.activity_quote_subscribe);
        initView();

        setupListeners();
        setupList();

        // Status 1 is set before the first load, and loadQuotes later changes it to 0 or 2.
        mPullToRefreshLayout.showStatus(1);
        loadQuotes();
    }

}
