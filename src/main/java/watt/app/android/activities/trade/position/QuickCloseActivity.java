/*
 * Shows the account's open positions in two lists that share one filtered data set. In the normal
 * list each row closes a single order, and in the advanced list checkboxes select orders for a
 * batch close. refreshAccountData reloads the records, resubscribes quotes, requests trailing-stop
 * data and reapplies the symbol, type and profit filters, while quote, login and snapshot events
 * drive recalculation and refresh. A single close opens a result page for the matching returned
 * record. A batch close counts down its responses and opens one summary page after the last, and
 * tradeConnected, set by platform status events, gates both paths.
 */
package watt.app.android.activities.trade.position;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

import api.TrackingPointsApi;

import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.pelrivio.R;

import app.market.cache.SymbolSubscriptions;
import app.session.TradeAccountManager;
import app.trade.support.TradeExecutor;

import app.autotrade.ListEvent;
import app.autotrade.ResetEvent;
import app.autotrade.PlatformStatusEvent;
import app.autotrade.Mt5SnapshotEvent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import watt.app.android.MT4Client.TCLoginHelper;

import watt.app.android.ApiObserver;

import watt.app.android.profile.UserProfileManager;

import watt.app.android.preference.AppSp;

import watt.framework.common.util.StringUtils;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.CommonDialog;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.tradeSdk.common.pftc.TCTradeRecord;
import watt.app.android.tradeSdk.common.pftc.TradeCallback;
import watt.app.android.utils.StringHelper;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.utils.TradeRecordConverter;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.webapi.cloud.bean.TrackingPoints;
import watt.framework.common.util.GsonUtil;

/**
 * The hosting base class supplies loading, toast, dialog, subscription and event-bus plumbing that
 * the methods here call.
 */
public class QuickCloseActivity extends MyBaseActivity {

    /**
     *高级/普通
     */
    @BindView(R.id.afc_rg)
    RadioGroup afcRg;
    @BindView(R.id.afc_iv_selector)
    ImageView ivSelector;
    /**
     * Select-all row. Its click toggles allSelected and fills or clears selectedRecords from
     * filteredRecords.
     */
    @BindView(R.id.afc_ll_all)
    LinearLayout llAll;
    /**
     * Opens the filter screen, whose result comes back through onActivityResult.
     */
    @BindView(R.id.afc_ll_filter)
    LinearLayout llFilter;

    /*****筛选view******************************************/
    @BindView(R.id.query_tv_filter)
    TextView queryTvFilter;
    @BindView(R.id.query_ll_filter)
    LinearLayout queryLlFilter;
    @BindView(R.id.edit_tv_filter)
    TextView editTvFilter;
    @BindView(R.id.edit_ll_filter)
    LinearLayout editLlFilter;
    /** 普通模式/高级模式布局 */
    @BindView(R.id.afc_ll_query)
    LinearLayout llQuery;
    @BindView(R.id.afc_ll_edit)
    LinearLayout llEdit;


    //普通
    @BindView(R.id.trade_position_list)
    ListView tradePositionList;

    /**
     * Adapter for the normal list. It is created in initAdapters, and after applyFilters it
     * displays filteredRecords rather than records.
     */
    PositionAdapter positionAdapter;

    //高级
    @BindView(R.id.afc_lv_positions)
    ListView lvEditPositions;


    /**
     * Loaded from preferences in initViews and flipped by the radio group listener, which saves
     * every new value back.
     */
    private boolean advancedMode = false;//一键平仓 高级模式还是普通模式
    //当前全选的状态
    boolean allSelected = false;
    /**
     * 选中的订单
     */
    List<WtTradeRecord> selectedRecords = new ArrayList<>();

    /**
     * Adapter for the checkbox list. It holds the same filteredRecords as positionAdapter, so a
     * position index names the same record in both.
     */
    ItemAdapter<WtTradeRecord> selectAdapter;
    // 全部订单
    List<WtTradeRecord> records = new ArrayList<>(0);
    // 筛选后的订单
    List<WtTradeRecord> filteredRecords = new ArrayList<>();

    /** 订单品种过滤标签 */
    List<String> symbolFilter = new ArrayList<>();
    /** 订单类型过滤标签 */
    String typeFilter;
    /** 盈亏状态过滤  */
    String profitFilter;

    //ConstraintLayout tab状态
    @BindView(R.id.query_cl_tab)
    ConstraintLayout queryClTab;
    /**
     * Empty-state view for the normal list, shown by applyFilters when no record passes the
     * filters.
     */
    @BindView(R.id.query_ll_empty)
    LinearLayout queryLlEmpty;
    @BindView(R.id.edit_cl_tab)
    ConstraintLayout editClTab;
    @BindView(R.id.edit_ll_empty)
    LinearLayout editLlEmpty;

    //批量平仓按钮和返回按钮
    @BindView(R.id.afc_tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.afc_ll_back)
    LinearLayout llBack;

    /**
     * Starts as true and changes only on PlatformStatusEvent. Both close paths check it before
     * showing a confirm dialog.
     */
    boolean tradeConnected = true;

    /**
     * 初始化设置（如，默认为平仓状态，订单筛选标签，高级模式/普通文案显示）
     */
    private void initViews() {
        // Must run before refreshAccountData, because typeFilter and profitFilter are set here and
        // are dereferenced by updateFilterText and applyFilters.
        tvConfirm.setText(R.string.fast_close_batch_close);
        //初始化不显示筛选条件
        queryLlFilter.setVisibility(View.GONE);
        editLlFilter.setVisibility(View.GONE);
        // 订单筛选设为全部
        typeFilter = getString(R.string.order_filter_name_all);
        profitFilter = getString(R.string.order_filter_name_all);
        advancedMode = AppSp.isBatchOperationAdvancedMode();

        // The radio group is checked before bindListeners attaches its listener, so this first
        // check does not flip advancedMode.
        afcRg.check(advancedMode ? R.id.afc_rb_advanced : R.id.afc_rb_normal);
        llQuery.setVisibility(advancedMode ? View.GONE : View.VISIBLE);
        llEdit.setVisibility(advancedMode ? View.VISIBLE : View.GONE);
    }

    /**
     * 平仓回调（仅为一个订单的平仓）
     * @param record 选中的订单
     * @param tradeHandler 返回的委托对象
     * @param success 成功或失败
     * @param freeMsg 自由信息
     * @param retMessage 返回信息
     * @param records 返回的订单集合
     */
    private void onSingleCloseResult(WtTradeRecord record, Object tradeHandler, boolean success, String freeMsg, String retMessage,
                            List<TCTradeRecord> records) {
        // Loading is hidden on every result, whether it succeeded or failed.
        hideLoading();

        if (success) {

            // find target record
            WtTradeRecord newRecord = null;
            // The returned record whose order number equals the closed one is used.
            for (TCTradeRecord tcr : records) {
                // 如果返回订单的订单号等于选中的订单号
                if (tcr.getOrder() == record.getOrder()) {
                    // Only the first returned record with the closed order number is converted,
                    // and the loop stops there.
                    newRecord = TradeRecordConverter.convert(tcr);
                    break;
                }
            }

            // 是否找到对应订单
            if (newRecord != null) {
                // 启动平仓详情页面
                openActivity(ClosePostionActivity.createIntent(activityContext,newRecord));
            } else {
                // The close succeeded but no returned record carries this order, so there is no
                // detail page to open.
                showTip(getString(R.string.trade_tip_trade_order_no));
            }

        } else {
            // On failure the server's retMessage is shown as it arrives.
            showTip(retMessage);
        }
    }


    /**
     * 批量平仓回调
     * @param leftSize 剩余
     * @param originality 选中的平仓订单数组
     * @param newRecords 返回的委托对象组
     * @param tradeHandler 返回的委托对象
     * @param success 是否成功
     * @param freeMsg 自由信息
     * @param retMessage 返回的信息
     * @param records 返回的订单组
     */
    private void onBatchCloseResult(AtomicInteger leftSize, List<WtTradeRecord> originality, List<WtTradeRecord> newRecords,
                               Object tradeHandler, boolean success, String freeMsg, String retMessage,
                               List<TCTradeRecord> records) {

        // Each response is handled on its own. A failed one shows its message but still counts
        // toward completion below.
        if (success) {
            // 遍历平仓后返回的订单
            for (TCTradeRecord trade : records) {
                // 遍历原来的订单集合
                for (WtTradeRecord record : originality) {
                    // 如果原订单的order与目前返回订单的order相等，则为原订单
                    if (trade.getOrder() == record.getOrder()) {
                        // Only returned records whose order number matches one of the originally
                        // selected orders are kept, and each is added once per response in which
                        // it appears.
                        newRecords.add(TradeRecordConverter.convert(trade));
                        break;
                    }
                }
            }
        } else {
            showTip(retMessage);
        }


        // The detail page opens once, when the last response arrives, if any record matched. For 3 requests the counter
        // goes 3 → 2 → 1 → 0. newRecords then holds every matched record from all responses.
        if (leftSize.decrementAndGet() == 0) {
            // all response back
            hideLoading();
            // If every response failed or matched nothing, loading is still hidden but no page
            // opens.
            if (!newRecords.isEmpty()) {
                openActivity(BatchClosePositionActivity.createIntent(activityContext,newRecords));
            }
        }
    }

    /**
     * 返回
     * @param view
     */
    private void onBackClicked(View view) {
        // Closes the screen. Quote subscriptions are dropped in onPause, which runs before the
        // activity is destroyed.
        finish();
    }

    /**
     * // 重置账户数据
     */
    private void refreshAccountData() {

        // 取消报价
        SymbolSubscriptions.removeSubscription(TAG);

        // obtain latest records list and quotes
        records = TCLoginHelper.getOpenTradesWithMargin();

        //请求跟踪止损状态
        requestTrackingPoints();

        //请求报价
        requestQuotes();

        //更新筛选条件文字
        updateFilterText();
        //应用筛选
        applyFilters();
    }

    /**请求跟踪止损状态*/
    private void requestTrackingPoints(){
        // Without a current trading account nothing is requested and the trailing-stop values stay
        // as loaded.
        TCAccount accountInfo = TradeAccountManager.getInstance().getCurrentAccount();
        if (accountInfo == null) {
            return;
        }
        String token = UserProfileManager.getInstance().getUserSecret();
        String userKey = UserProfileManager.getInstance().getUserKey();
        String server = accountInfo.tc_accountServerName();
        long accountId = accountInfo.tc_accountId();
        int accountType = accountInfo.tc_accountMtType();
        //网络请求
        TrackingPointsApi.query(userKey, token, server, accountId + "", accountType, new ApiObserver<List<TrackingPoints>>() {
            @Override
            public void onSuccess(List<TrackingPoints> resp) {
                // The response is written into records, and each affected row is refreshed by its
                // position in filteredRecords.
                applyTrackingPoints(resp);
            }

            @Override
            public void onComplete() {
                // Both completion and failure hide the loading indicator.
                hideLoading();
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                // The subscription is stored in the activity's disposables collection.
                disposables.add(d);
            }

            @Override
            public void onFailure(String errMsg) {
                hideLoading();
            }
        });
    }


    /**
     * 刷新订单数据
     */
    private void refreshVisibleItems() {
        // Quote events can arrive before the views or records exist, so this returns early when
        // either list view or records is null.
        if (tradePositionList == null || lvEditPositions == null || records == null) {
            return;
        }

        // 普通
        // 列表第一个可视项
        int startPos = tradePositionList.getFirstVisiblePosition();
        // 列表最后一个可视项
        int endPos = tradePositionList.getLastVisiblePosition();

        // refresh currently visible items only
        for (int i = startPos; i < records.size() && i <= endPos; ++i) {
            // 刷新该条订单
            positionAdapter.updateItem(i);
        }

        // 高级
        // 第一个可视项
        startPos = lvEditPositions.getFirstVisiblePosition();
        // 最后一个可视项
        endPos = lvEditPositions.getLastVisiblePosition();


        // 刷新该条复选框订单状态
        // refresh currently visible items only
        for (int i = startPos; i < records.size() && i <= endPos; ++i) {
            // The advanced list uses its own visible window, bounded the same way by
            // records.size().
            selectAdapter.updateItem(i);
        }
    }

    /**
     * 批量平仓
     * @param selectedRecords 选中的订单组
     */
    private void closeRecords(List<WtTradeRecord> selectedRecords) {

        // 如果选中的平仓订单组为空，返回
        if (selectedRecords == null || selectedRecords.isEmpty()) {
            // A null or empty selection sends nothing and never shows loading.
            return;
        }

        showLoading();

        // The callback gets a copy of the selection, so later changes to selectedRecords, such as
        // applyFilters clearing it, do not change which orders the responses are matched against.
        final List<WtTradeRecord> selectedOrders = new ArrayList<>(selectedRecords);
        // 新订单集合
        final List<WtTradeRecord> newRecords = new ArrayList<>();

        // 批量委托回调
        // send server close request
        final TradeCallback orderCloseHandler = createBatchCallback(new AtomicInteger(selectedRecords.size()), selectedOrders, newRecords);

        // 遍历选中的订单
        for (WtTradeRecord record : selectedRecords) {
            // One instant close order goes out per selected record. All of them share one callback
            // whose counter starts at the selection size, e.g. 3 orders start it at 3.
            long order = record.getOrder();
            // The quantity sent is the volume divided by 100, e.g. 250 becomes 2.5.
            double volume = record.getVolume() / 100.0;
            // 获取选中订单品种的最新报价：cmd为0时取bid，否则取ask
            double lastPrice = record.getCmd() == 0 ? record.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getBid()
                    : record.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getAsk();
            // 平仓委托
            TradeExecutor.instance.sendInstantOrder(this, record.getWtSymbol(), order, lastPrice, volume, AppSp.getDefaultDeviation(), orderCloseHandler);
        }


    }

    /**
     * 请求报价
     */
    private void requestQuotes() {
        Log.d(TAG, "requestQutoes: ------------->>请求报价");
        try {
            // Nothing is subscribed when records is null or empty. The subscription is keyed by
            // TAG so that refreshAccountData and onPause can remove it.
            if (!StringHelper.isNotEmptyList(records)) {
                return;
            }

            List<WtSymbol> wtSymbols = new ArrayList<>();
            for (WtTradeRecord record : records) {
                wtSymbols.add(record.getWtSymbol());
            }
            // Every record adds its symbol, so duplicates are passed as they are.
            SymbolSubscriptions.addSubscriptions(TAG, wtSymbols);
        } catch (Exception e) {
            // Any exception while collecting symbols is printed and swallowed, so the screen goes
            // on without quotes.
            e.printStackTrace();
        }
    }

    /**
     * 跟踪止损状态
     * @param resp 返回的跟踪止损状态
     */
    private void applyTrackingPoints(List<TrackingPoints> resp){
        //按订单号为每个订单设置跟踪止损数据
        for (int i = 0; i < records.size();i++ ){
            // 匹配标记在每个订单开始时重置
            boolean match = false;
            // Every point is checked without breaking, so when several points share an order
            // number the last one's values remain.
            for (TrackingPoints point : resp){
                if (point.getOrderNo() == records.get(i).getOrder()){
                    records.get(i).setTrack_points(point.getPoint());
                    records.get(i).setTrack_steps(point.getStep());
                    records.get(i).setCoid(point.getCoid());
                    match = true;
                }
            }
            // Orders with no matching point are reset to zero. The normal list then hides their
            // trailing-stop icon, since it shows only for values above zero.
            if (!match) {
                records.get(i).setTrack_points(0);
                records.get(i).setTrack_steps(0);
            }
            // indexOf depends on WtTradeRecord equality. A record outside the current filter gives
            // -1, and no row is updated.
            int pos = filteredRecords.indexOf(records.get(i));
            if (pos >= 0) {
                // Both adapters hold filteredRecords, so the same index is valid for each.
                positionAdapter.updateItem(pos);
                selectAdapter.updateItem(pos);
            }
        }
    }

    /**
     *应用过滤
     */
    private void applyFilters() {

        //清空选中的订单
        //记录全选/非全选状态
        selectedRecords.clear();
        // Changing the filters drops any selection, and the select-all icon and the button count
        // are reset to match.
        allSelected = false;
        //更新全选图标
        ivSelector.setImageDrawable(ThemeUtils.getDrawableByResource(R.mipmap.ic_select_btn_off));
        //更新平仓按钮文字
        tvConfirm.setText(R.string.fast_close_batch_close);
        //清空当前过滤后记录
        filteredRecords.clear();
        // Starts from all records and removes each one that fails a rule. The symbol, type and
        // profit rules are checked in that order, and the first failure skips the rest.
        filteredRecords.addAll(records);
        //过滤
        Iterator<WtTradeRecord> iterator = filteredRecords.iterator();
        while (iterator.hasNext()) {
            WtTradeRecord record = iterator.next();
            // An empty symbol filter lets every symbol pass.
            if (!symbolFilter.isEmpty()) {//名称
                if (!symbolFilter.contains(record.getSymbol())) {
                    iterator.remove();//移除
                    continue;
                }
            }
            //类型：全部/买进/卖出
            if (typeFilter.equals(getString(R.string.order_filter_name_buy))) {
                // Type and profit filters are compared against localized label strings, so the
                // values stored in typeFilter and profitFilter must be exactly those labels.
                if (!record.isBuy()) {
                    iterator.remove();
                    continue;
                }
            } else if (typeFilter.equals(getString(R.string.order_filter_name_sell))) {
                if (record.isBuy()) {
                    iterator.remove();
                    continue;
                }
            }

            //盈亏分类：全部/盈利/亏损
            if (profitFilter.equals(getString(R.string.order_filter_name_profit))) {//盈利
                // A record with profit of exactly 0 passes both the profit and the loss filter,
                // because only negatives are removed for profit and only positives for loss.
                if (record.getProfiting() < 0) {//实际亏损
                    iterator.remove();
                    continue;
                }
            } else if (profitFilter.equals(getString(R.string.order_filter_name_loss))) {
                if (record.getProfiting() > 0) {//实际盈利
                    iterator.remove();
                }
            }
        }

        //空列表提示
        if (StringHelper.isNotEmptyList(filteredRecords)) {
            // Both empty-state views follow the same filtered count, whichever mode is showing.
            queryLlEmpty.setVisibility(View.GONE);
            editLlEmpty.setVisibility(View.GONE);
        } else {
            queryLlEmpty.setVisibility(View.VISIBLE);
            editLlEmpty.setVisibility(View.VISIBLE);
        }
        // Both adapters receive the same list instance, so later in-place changes to
        // filteredRecords show in both after a refresh.
        positionAdapter.setData(filteredRecords);
        positionAdapter.notifyDataSetChanged();
        selectAdapter.setData(filteredRecords);
        selectAdapter.notifyDataSetChanged();

    }

    /**
     * 订单过滤条件文字设置
     */
    private void updateFilterText() {
        // isAllSymbol stays true when the symbol filter is empty or contains the symbol of every
        // current record, e.g. a filter of [A, B] with records only of A and B counts as all.
        boolean isAllSymbol = true;
        if (!symbolFilter.isEmpty()) {
            for (WtTradeRecord record : records) {//当前订单
                if (!symbolFilter.contains(record.getSymbol())) {
                    isAllSymbol = false;
                    break;
                }
            }
        }

        // When symbols, type and profit are all unrestricted, the tab headers show and the filter
        // bars hide, and the method returns early.
        if (isAllSymbol) {
            if (typeFilter.equals(getString(R.string.order_filter_name_all))) {
                if (profitFilter.equals(getString(R.string.order_filter_name_all))) {
                    queryClTab.setVisibility(View.VISIBLE);
                    editClTab.setVisibility(View.VISIBLE);
                    queryLlFilter.setVisibility(View.GONE);
                    editLlFilter.setVisibility(View.GONE);
                    return;
                }
            }
        }

        queryClTab.setVisibility(View.GONE);
        editClTab.setVisibility(View.GONE);
        queryLlFilter.setVisibility(View.VISIBLE);
        editLlFilter.setVisibility(View.VISIBLE);

        String filterText;
        if (!isAllSymbol) {//有订单品种不在筛选中
            String symbols = symbolFilter.toString();
            // The list's toString gives "[A, B]". Dropping its first and last characters leaves
            // "A, B", so the bar reads "  A, B | type | profit".
            filterText = "  " + symbols.substring(1, symbols.length() - 1);
        } else {
            filterText = "  " + getString(R.string.order_filter_name_all);
        }
        filterText += " | " + typeFilter + " | " + profitFilter;
        queryTvFilter.setText(filterText);
        editTvFilter.setText(filterText);
    }

    /**
     * 单个订单平仓
     * @param record the record to close.
     */
    final void closeRecord(WtTradeRecord record) {

        // 弹出平仓进度条
        showLoading();


        // 平仓委托回调
        final TradeCallback orderCloseHandler = (tradeHandler, success, message, retMessage, records) ->
                onSingleCloseResult(record, tradeHandler, success, message, retMessage, records);

        // 平仓委托
        long order = record.getOrder();
        // Volume and price are derived as in closeRecords: the volume divided by 100, and the bid
        // when cmd is 0, otherwise the ask.
        double volume = record.getVolume() / 100.0;
        // 获取订单最新报价
        double lastPrice = record.getCmd() == 0 ? record.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getBid()
                : record.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getAsk();
        // The callback captures record so that onSingleCloseResult can find it by order number
        // among the returned records.
        TradeExecutor.instance.sendInstantOrder(this, record.getWtSymbol(), order, lastPrice, volume, AppSp.getDefaultDeviation(), orderCloseHandler);
    }

    /**
     * 创建批量平仓回调
     * @param leftSize 随批量平仓结果回调而递减
     * @param originality 原始存在的订单
     * @param newRecords 新的订单集合
     * @return 批量平仓回调
     */
    private TradeCallback createBatchCallback(AtomicInteger leftSize, List<WtTradeRecord> originality, List<WtTradeRecord> newRecords) {
        // Every request in a batch shares this one callback, and through it the same counter,
        // originality list and result list.
        return (tradeHandler, success, freeMsg, retMessage, records) ->
                onBatchCloseResult(leftSize, originality, newRecords, tradeHandler, success, freeMsg, retMessage, records);
    }


    /**
     * 创建按品种筛选的启动Intent
     *
     * @param orders   品种名
     */
    public static Intent newOrdersIntent(Context context, String orders) {
        // onReadExtras reads this symbol back under the same key and makes it the starting symbol
        // filter.
        Bundle mBundle = new Bundle();
        mBundle.putString("position orders", orders);
        Intent intent = new Intent(context, QuickCloseActivity.class);
        intent.putExtras(mBundle);
        return intent;
    }

    /**
     * Stores the records as a JSON string under trade_list, and onReadExtras reads it back with
     * getString and deserializes it to a list of WtTradeRecord.
     */
    public static Intent newRecordsIntent(Context context, List<WtTradeRecord> records) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("trade_list", GsonUtil.toJson(records));
        Intent intent = new Intent(context, QuickCloseActivity.class);
        intent.putExtras(mBundle);
        return intent;
    }

    /**
     * 初始化普遍/高级订单列表
     */
    private void initAdapters() {

        // Both adapters start on this new empty list. applyFilters later points them at
        // filteredRecords.
        records = new ArrayList<>();
        positionAdapter = new PositionAdapter(this, activityContext, records, R.layout.item_trade_position,tradePositionList);
        selectAdapter = new ItemAdapter<WtTradeRecord>(activityContext, records, R.layout.item_trade_position_select,lvEditPositions) {
            @Override
            protected void convert(ItemViewHolder viewHolder, WtTradeRecord record, int position) {
                View view = viewHolder.getConvertView();
                if (record == null) {
                    return;
                }

                ImageView icon = (ImageView) view.findViewById(R.id.itps_iv_selector);
                // The checkbox icon reflects membership in selectedRecords, so a
                // notifyDataSetChanged after any selection change redraws it.
                if (selectedRecords.contains(record)) {
                    icon.setImageDrawable(ThemeUtils.getDrawableByResource(R.mipmap.ic_select_btn_on));
                } else {
                    icon.setImageDrawable(ThemeUtils.getDrawableByResource(R.mipmap.ic_select_btn_off));
                }

                TextView openPriceView = view.findViewById(R.id.tv_item_openprice);
                openPriceView.setText(NumberFormatUtils.format(record.getOpenPrice()+ "", record.getDigits()));

                TextView currentPriceView = view.findViewById(R.id.tv_item_currentprice);
                currentPriceView.setText(NumberFormatUtils.format(record.getNowPrice() + "", record.getDigits()));

                TextView symbolView = view.findViewById(R.id.tv_item_symbol_name_en);
                symbolView.setText(record.getSymbol());

                TextView volumeView = view.findViewById(R.id.tv_item_volume);
                String volume = CurrencySymbolUtils.toLots(record.getVolume()) + "";
                volume = NumberFormatUtils.format(volume, 2);
                volumeView.setText(volume);


                TextView pointsView = view.findViewById(R.id.tv_item_points);

                // Profit text and color follow the same rule as the normal list: above zero uses
                // the rising color, and zero or below uses the falling color.
                double profit = record.getProfiting();
                String profitText = TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatProfit(profit);
                pointsView.setText(String.format("%s%s", profitText, ""));
                if (profit > 0) {//大于0
                    pointsView.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
                } else {
                    pointsView.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
                }

                ImageView iconView = view.findViewById(R.id.iv_item_buysell);
                // Buy/sell icons are chosen by the rise-color mode, the same way as in
                // PositionAdapter.
                if (record.isBuy()) {
                    if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                        iconView.setImageDrawable(QuickCloseActivity.this.activityContext.getDrawable(R.mipmap.ic_balance_b));
                    } else {
                        iconView.setImageDrawable(QuickCloseActivity.this.activityContext.getDrawable(R.mipmap.ic_balance_g));
                    }
                } else {
                    if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                        iconView.setImageDrawable(QuickCloseActivity.this.activityContext.getDrawable(R.mipmap.ic_balance_s));
                    } else {
                        iconView.setImageDrawable(QuickCloseActivity.this.activityContext.getDrawable(R.mipmap.ic_balance_r));
                    }
                }

            }
        };
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        llBack.setOnClickListener(this::onBackClicked);
        afcRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each change flips the stored mode rather than reading the checked id, and the
                // new value is saved so the next initViews restores it.
                advancedMode =!advancedMode;
                if (advancedMode){
                    llQuery.setVisibility(View.GONE);
                    llEdit.setVisibility(View.VISIBLE);
                }else{
                    llQuery.setVisibility(View.VISIBLE);
                    llEdit.setVisibility(View.GONE);
                }
                AppSp.setBatchOperationAdvancedMode(advancedMode);
            }
        });
        llFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Set<String> symbolList = new HashSet<>();
                for (WtTradeRecord record : records) {
                    symbolList.add(record.getSymbol());
                }
                // The filter screen gets the symbols of all records, not only the filtered ones,
                // together with the current filters, and it answers with request code 1.
                startIntentForResult(TradeRecordFilterActivity.createIntent(activityContext, symbolList, symbolFilter, typeFilter, profitFilter), 1);
            }
        });
        llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ^= flips allSelected and the if tests the new value. Selecting all copies only
                // filteredRecords, so records hidden by the filters are never selected.
                if (allSelected ^= true) {
                    ivSelector.setImageDrawable(ThemeUtils.getDrawableByResource(R.mipmap.ic_select_btn_on));
                    selectedRecords.clear();

                    //add all
                    for (WtTradeRecord record : filteredRecords) {
                        selectedRecords.add(record);
                    }
                } else {
                    ivSelector.setImageDrawable(ThemeUtils.getDrawableByResource(R.mipmap.ic_select_btn_off));
                    selectedRecords.clear();
                }
                if (selectedRecords.size() == 0) {
                    tvConfirm.setText(R.string.fast_close_batch_close);
                } else {
                    // With 3 selected, for example, the button reads the batch-close label
                    // followed by (3).
                    tvConfirm.setText(getString(R.string.fast_close_batch_close) + "(" + selectedRecords.size() + ")");
                }
                selectAdapter.notifyDataSetChanged();
            }
        });
        lvEditPositions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked record is toggled in or out of selectedRecords.
                WtTradeRecord record = selectAdapter.getItem(i);
                //判断selectedRecords包含所点item？
                if (selectedRecords.contains(record)) {
                    selectedRecords.remove(record);
                } else {
                    selectedRecords.add(record);
                }

                //是否全选？
                if (selectedRecords.size() == filteredRecords.size()) {
                    // Select-all is shown as on exactly when the selection count equals the
                    // filtered count, e.g. 2 of 2.
                    allSelected = true;
                    ivSelector.setImageDrawable(ThemeUtils.getDrawableByResource(R.mipmap.ic_select_btn_on));
                } else {
                    allSelected = false;
                    ivSelector.setImageDrawable(ThemeUtils.getDrawableByResource(R.mipmap.ic_select_btn_off));
                }

                //有无订单？
                if (selectedRecords.size() == 0) {
                    tvConfirm.setText(R.string.fast_close_batch_close);
                } else {
                    tvConfirm.setText(getString(R.string.fast_close_batch_close) + "(" + selectedRecords.size() + ")");
                }

                //更新
                selectAdapter.notifyDataSetChanged();

            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //未登录交易账户
                TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
                // With no current account the tap does nothing. A logged-out account gets a login
                // prompt instead.
                if (account == null) {
                    return;
                }
                if (!TradeAccountManager.getInstance().isLoggedIn()) {//未登录
                    showLoginPrompt(getString(R.string.fast_close_batch_close));
                    return;
                }

                //没有选中
                if (selectedRecords == null || selectedRecords.size() == 0) {
                    return;
                }

                //非交易
                if (!tradeConnected) {
                    // The disconnected check comes after the selection check, so an empty
                    // selection returns silently even when disconnected.
                    showToast(getString(R.string.ret_invalid_status));
                    return;
                }

                // 弹出发送批量平仓请求OK/Cancel的弹窗
                String message = getString(R.string.trade_close_all);
                // 提交所有选中的订单数据
                showConfirmDialog(message, new CommonDialog.ClickAction() {
                    // closeRecords receives the live selectedRecords list but copies it before
                    // sending.
                    @Override
                    public void call() {
                        // 确认后流程
                        closeRecords(selectedRecords);
                    }
                });
            }

        });
    }

    @Override
    protected void onReadExtras(Bundle savedInstanceState) {
        super.onReadExtras(savedInstanceState);
        // Both extras are optional. A missing key returns null and is skipped by the emptiness
        // checks.
        String positionOrders = savedInstanceState.getString("position orders");
        if (StringUtils.isNotEmpty(positionOrders)) {
            symbolFilter.add(positionOrders);
        }

        String jsonTradinglist = savedInstanceState.getString("trade_list");
        if (StringUtils.isNotEmpty(jsonTradinglist)) {
            // The TypeToken keeps the generic element type so that Gson builds WtTradeRecord
            // objects rather than maps.
            Type type = new TypeToken<List<WtTradeRecord>>() {
            }.getType();
            List<WtTradeRecord> records = (List<WtTradeRecord>) GsonUtil.fromJsonType(jsonTradinglist, type);
            if (records != null) {
                // Parsed records are appended to the current records list.
                this.records.addAll(records);
            }
        }
    }

    /**
     * 筛选页返回的intent
     * @param requestCode request code
     * @param resultCode result code
     * @param data intent data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are not checked, so any result that carries data replaces all
        // three filters.
        if (data == null) {
            return;
        }

        // These keys must match the ones the filter screen puts in its result.
        symbolFilter = data.getStringArrayListExtra("symbol_filter");
        typeFilter = data.getStringExtra("type");
        profitFilter = data.getStringExtra("profit");

        updateFilterText();

        applyFilters();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_fast_close, true);

        // Order matters: initViews sets the filter strings and initAdapters creates the adapters,
        // and refreshAccountData then uses both through updateFilterText and applyFilters.
        initViews();
        initAdapters();
        bindListeners();
        refreshAccountData();
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        // Registers this screen for the subscribed quote, login, snapshot and status events below.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The quote subscription is dropped while paused and requested again in onResume.
        SymbolSubscriptions.removeSubscription(TAG);
    }

    //============================================================================================
    // 事件
    // ===========================================================================================

    /**
     * 报价变化
     * @param event 事件通知
     */
    @Subscribe
    public void onQuoteEvent(ListEvent event) {
        // Every record's profit is recalculated, whichever symbols the event carries.
        event.getItems();

        // 遍历订单
        for (WtTradeRecord record : records) {
            // 计算记录利润
            record.calculateProfit();
        }

        // After the recalculation only the rows currently on screen are rebound.
        refreshVisibleItems();
    }

    /**
     * 交易账户登录成功事件
     */
    @Subscribe
    public void onTCLoginSuccessEvent(ResetEvent event) {
        // 刷新Account数据
        refreshAccountData();
    }


    /**
     * A snapshot event triggers the same full reload as a login success, which also clears the
     * selection through applyFilters.
     */
    @Subscribe
    public void onTradeNotifyEvent(Mt5SnapshotEvent event) {
        // refresh only
        refreshAccountData();
    }

    /** 交易连接状态变更事件 */
    @Subscribe
    public void onTCStatusChangeEvent(PlatformStatusEvent event) {
        // Mirrors isReady. Both close paths read it before showing any confirmation.
        if (event.isReady()){
            tradeConnected=true;
        }else {
            tradeConnected=false;
        }
    }

    @Override
    protected void onResume() {
        // Resubscribes quotes for the records already loaded, without reloading them.
        super.onResume();
        //请求报价
        requestQuotes();
    }

}
