/*
 * Lists the current profile's cloud alerts of three kinds, indicator, point and quote, in a
 * pull-to-refresh list, and lets each one be opened, deleted or added. loadAlerts fetches all
 * three in one AlertApi call, and handleAlertList refills the three list fields and hands them to
 * the adapter. updateEditMode and the delete callbacks read those same fields afterwards. A load
 * runs from onCreate, from every onResume, from a pull to refresh and from the
 * AlertListUpdateEvent subscriber. Deletes go to the server one alert at a time and drop the local
 * entry only after the call succeeds, without reloading the list.
 */
package watt.app.android.activities.cloudAlert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import watt.app.android.activities.cloudAlert.adapter.AlertAdapter;

import app.autotrade.AlertListUpdateEvent;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import callback.AlertRequestCallback;

import api.AlertApi;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.databinding.ActivityAlertManagerBinding;
import watt.app.android.profile.UserProfile;
import watt.app.android.webapi.cloudAlert.bean.CloudAlertList;
import watt.app.android.webapi.cloudAlert.bean.CloudIndicator;
import watt.app.android.webapi.cloudAlert.bean.CloudPoint;
import watt.app.android.webapi.cloudAlert.bean.CloudQuote;

import watt.app.android.view.pulltorefresh.PullRefreshListener;

import org.greenrobot.eventbus.Subscribe;

public class AlertManagerActivity extends MyBaseActivity {

    private ActivityAlertManagerBinding binding;
    private AlertAdapter adapter;
    /**
     * Toggled by the title bar action. While it is true, indicator clicks are ignored and the add
     * row is hidden. updateEditMode will not let it stay true while all three lists are empty.
     */
    boolean editMode = false;
    /**
     * Empty means no symbol is known, and the add button then goes to ChooseSymbolActivity first.
     * Only the intent's "symbol" extra fills it.
     */
    private String symbol = "";
    /**
     * Cleared and refilled in place on each successful load, and shrunk one entry at a time by the
     * delete callbacks. Each change is pushed to the adapter through the matching setter.
     */
    private List<CloudIndicator> indicatorAlerts = new ArrayList<>();
    private List<CloudPoint> pointAlerts = new ArrayList<>();
    private List<CloudQuote> quoteAlerts = new ArrayList<>();

    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void onReadExtras(Bundle savedInstanceState) {
        super.onReadExtras(savedInstanceState);
        // getString with a default returns "" both when the key is absent and when it maps to
        // null, so symbol is never null and the equals call in onAddAlertClick cannot throw on it.
        symbol = savedInstanceState.getString("symbol", "");
    }

    @Subscribe
    public void onAlertListUpdate(AlertListUpdateEvent updateEvent) {
        // refresh state 1: loading
        binding.refreshLayout.setRefreshState(1);
        // Calls loadAlerts directly rather than reloadAlerts. The state set above stays until
        // handleAlertList or onFailure sets the final one.
        loadAlerts();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_manager);
        LinearLayout content = findViewById(R.id.my_base_content);
        // The binding is attached to the last child of my_base_content, where this code expects
        // the layout just set to sit, instead of inflating a second copy.
        View view = content.getChildAt(content.getChildCount()-1);
        binding = ActivityAlertManagerBinding.bind(view);
        initViews();
        // onResume always follows onCreate, so a fresh start issues two queries. Each result
        // replaces the lists whole, so the order in which they arrive does not matter.
        reloadAlerts();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every return to this screen picks up alerts that were added or changed in
        // the activities opened from here.
        reloadAlerts();
    }

    private void bindListeners() {
        binding.btnAdd.setOnClickListener(v -> onAddAlertClick(v));
    }

    private void initViews() {
        titleBar.title.setText(R.string.subscribed_quote_my_alert);
        titleBar.companyText.setText(R.string.edit);
        titleBar.companyText.setVisibility(View.VISIBLE);
        titleBar.companyText.setOnClickListener(this::onEditClick);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyAlertList.setLayoutManager(layoutManager);
        adapter = new AlertAdapter(this);
        adapter.setDeleteListener(new AlertAdapter.DeleteListener() {
            @Override
            public void onIndicatorDelete(CloudIndicator indicator) {
                deleteIndicatorAlert(indicator);
            }

            @Override
            public void onQuoteDelete(CloudQuote quote) {
                deleteQuoteAlert(quote);
            }

            @Override
            public void onPointDelete(CloudPoint point) {
                deletePointAlert(point);
            }
        });
        adapter.setItemClickListener(new AlertAdapter.ItemClickListener() {
            @Override
            public void onIndicatorClick(CloudIndicator indicator) {
                // Only indicator clicks check edit mode. Outside edit mode, the alert itself goes
                // under P_CLOUD_ALERT and its own indicator type under p_quote_alert_type, while
                // quote and point clicks pass the fixed types 202 and 201.
                if (editMode)
                    return;

                Intent intent = new Intent();
                intent.setClass(context, UpdateAlertActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("P_CLOUD_ALERT", indicator);
                bundle.putInt("p_quote_alert_type",indicator.getIndicatorType());
                bundle.putString("symbol", indicator.getSymbol());
                intent.putExtras(bundle);
                openActivity(intent);

            }

            @Override
            public void onQuoteClick(CloudQuote quote) {
                Intent intent = new Intent();
                intent.setClass(context, UpdateAlertActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("P_CLOUD_ALERT", quote);
                // alert type of a buy/sell price alert
                bundle.putInt("p_quote_alert_type", 202);
                bundle.putString("symbol", quote.getSymbol());
                intent.putExtras(bundle);
                openActivity(intent);
            }

            @Override
            public void onPointClick(CloudPoint point) {
                Intent intent = new Intent();
                intent.setClass(context, UpdateAlertActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("P_CLOUD_ALERT", point);
                // alert type of a point alert
                bundle.putInt("p_quote_alert_type", 201);
                bundle.putString("symbol", point.getSymbol());
                intent.putExtras(bundle);
                openActivity(intent);
            }
        });
        binding.recyAlertList.setAdapter(adapter);
        // The list starts in the loading state, which the first load's callback replaces. Loading
        // more is off and onLoadMore is empty because loadAlerts has no paging and fetches every
        // alert in one call.
        binding.refreshLayout.setRefreshState(1);
        binding.refreshLayout.setCanLoadMore(false);
        binding.refreshLayout.setRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                reloadAlerts();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    private void onAddAlertClick(View view) {
        // Without a symbol, a fresh intent opens ChooseSymbolActivity. With one, this activity's
        // own launch intent is retargeted to ChooseAlertTypeActivity, so its extras, including
        // symbol, travel along. That screen goes on to AddAlertActivity when symbol is not blank.
        if (symbol.equals("")) {
            Intent intent = new Intent();
            intent.setClass(this, ChooseSymbolActivity.class);
            openActivity(intent);
        } else {
            Intent intent = getIntent();
            intent.setClass(this, ChooseAlertTypeActivity.class);
            openActivity(intent);
        }
    }

    private void onEditClick(View view){
        // The flag is flipped first, then updateEditMode applies or undoes it. For example, with
        // no alerts loaded, a tap sets it to true, updateEditMode sets it straight back to false,
        // and the title keeps reading edit.
        editMode = !editMode;
        updateEditMode();
    }

    /**
     * The refresh listener, onCreate and onResume all go through here.
     */
    private void reloadAlerts() {
        loadAlerts();
    }

    private void loadAlerts() {
        // Fetches all three kinds in one call, keyed by the user id, token and sign of the current
        // profile.
        AlertApi.queryAlerts(UserProfile.getInstance().getUserId(), UserProfile.getInstance().getToken(), UserProfile.getInstance().getSign(), new AlertRequestCallback() {
            @Override
            public void onFailure(String error) {
                // On failure the three lists and the adapter keep whatever the last successful
                // load gave them. Only the refresh layout changes, to the failed state.
                stopRefresh();
                // refresh state 3: failed
                binding.refreshLayout.setRefreshState(3);
                showError(error);
            }

            @Override
            public void onSuccess(Object result) {
                handleAlertList(result);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription joins the inherited disposables collection, which the three
                // delete calls also use.
                disposables.add(d);
            }

            @Override
            public void onComplete() {
            }

            private void handleAlertList(Object result) {
                CloudAlertList alertList = (CloudAlertList) result;
                if (alertList != null) {
                    // All three lists are cleared before any is refilled. A null sub-list leaves
                    // that kind empty instead of keeping its old entries.
                    quoteAlerts.clear();
                    indicatorAlerts.clear();
                    pointAlerts.clear();
                    if (alertList.getCloudQuoteList() != null) {
                        quoteAlerts.addAll(alertList.getCloudQuoteList());
                    }
                    if (alertList.getCloudIndicatorList() != null) {
                        indicatorAlerts.addAll(alertList.getCloudIndicatorList());
                    }
                    if (alertList.getCloudPointList() != null) {
                        pointAlerts.addAll(alertList.getCloudPointList());
                    }
                    adapter.setPoints(pointAlerts);
                    adapter.setQuotes(quoteAlerts);
                    adapter.setIndicators(indicatorAlerts);
                    stopRefresh();
                    // refresh state 2: empty, 0: content shown
                    if (quoteAlerts.size() + indicatorAlerts.size() + pointAlerts.size() == 0) {
                        binding.refreshLayout.setRefreshState(2);
                    } else {
                        binding.refreshLayout.setRefreshState(0);
                    }
                } else {
                    // A null result shows the empty state but leaves the three lists and the
                    // adapter as they were.
                    stopRefresh();
                    binding.refreshLayout.setRefreshState(2);
                }
            }
        });
    }

    /**
     * Ends both the refresh and load-more animations. Every path that sets a final refresh state
     * calls this first.
     */
    private void stopRefresh() {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    private void updateEditMode(){
        // Entering edit mode with nothing to edit is refused: editMode drops back to false and no
        // view is touched. Otherwise the adapter gets the flag, the title action reads complete or
        // edit, and the add row hides while editing.
        if (indicatorAlerts.isEmpty() & pointAlerts.isEmpty() & quoteAlerts.isEmpty() & editMode){
            editMode = false;
            return;
        }
        if (editMode){
            adapter.setEditMode(editMode);
            titleBar.companyText.setText(R.string.complete);
            binding.llAddAccount.setVisibility(View.GONE);
        }else{
            adapter.setEditMode(editMode);
            titleBar.companyText.setText(R.string.edit);
            binding.llAddAccount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the alert's id with the profile's user id, token and sign. On success, List.remove
     * matches the alert by equals, and the shortened list is handed back to the adapter.
     * hideLoading runs from onFailure, onSuccess and onComplete.
     */
    private void deleteIndicatorAlert(CloudIndicator indicator){
        showLoading();
        AlertApi.deleteIndicatorAlert(indicator.getId(), UserProfile.getInstance().getUserId(), UserProfile.getInstance().getToken(), UserProfile.getInstance().getSign(), new AlertRequestCallback() {
            @Override
            public void onFailure(String error) {
                hideLoading();
                showError(error);
            }

            @Override
            public void onSuccess(Object result) {
                if (adapter == null)
                    return;
                indicatorAlerts.remove(indicator);
                adapter.setIndicators(indicatorAlerts);
                hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * Same flow as deleteIndicatorAlert, applied to the point list and its adapter setter.
     */
    private void deletePointAlert(CloudPoint point){
        showLoading();
        AlertApi.deletePointAlert(point.getId(), UserProfile.getInstance().getUserId(), UserProfile.getInstance().getToken(), UserProfile.getInstance().getSign(), new AlertRequestCallback() {
            @Override
            public void onFailure(String error) {
                hideLoading();
                showError(error);
            }

            @Override
            public void onSuccess(Object result) {
                if (adapter == null)
                    return;
                pointAlerts.remove(point);
                adapter.setPoints(pointAlerts);
                hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * Same flow as deleteIndicatorAlert, applied to the quote list and its adapter setter.
     */
    private void deleteQuoteAlert(CloudQuote quote){
        showLoading();
        AlertApi.deleteQuoteAlert(quote.getId(), UserProfile.getInstance().getUserId(), UserProfile.getInstance().getToken(), UserProfile.getInstance().getSign(), new AlertRequestCallback() {
            @Override
            public void onFailure(String error) {
                hideLoading();
                showError(error);
            }

            @Override
            public void onSuccess(Object result) {
                if (adapter == null)
                    return;
                quoteAlerts.remove(quote);
                adapter.setQuotes(quoteAlerts);
                hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }
}
