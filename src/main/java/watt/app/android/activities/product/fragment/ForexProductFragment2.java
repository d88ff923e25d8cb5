/*
 * Shows a scrollable list of trading symbols for one or more product categories, with a floating
 * header above the list that names the account and, for ordinary categories, the category. Symbols
 * come from the watchlist for the Custom category, from open trades and pending orders for the
 * Positions category, or from SymbolManager by type for the rest. They are kept in the symbols
 * list, while items holds one ProductItem per row that indexes into symbols; ProductAdapter reads
 * both lists directly, so items must be rebuilt whenever symbols is replaced or reordered.
 * EventBus handlers trigger reloads, display-mode switches and single-row refreshes for quotes and
 * previous-day closes. Quote subscriptions are added only while the fragment is resumed, visible
 * and marked user-visible, and are removed on pause, on hide or on entering edit mode.
 */
package watt.app.android.activities.product.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.market.cache.BarRequests;
import app.market.cache.SymbolList;
import app.market.cache.SymbolSubscriptions;

import app.session.TradeAccountManager;

import com.pelrivio.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.autotrade.YesterdayCloseEvent;
import app.autotrade.ActiveEvent;
import app.autotrade.OptionalListChangedEvent;
import app.autotrade.ListEvent;
import app.autotrade.ObjectEvent;
import app.autotrade.DataEvent;
import app.autotrade.Mt5SnapshotEvent;
import app.autotrade.ToggleEvent;
import app.autotrade.FlagEvent;

import skin.support.widget.SkinCompatSupportable;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtQuote;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.databinding.FragmentProductListBinding;
import watt.app.android.preference.ProductSp;
import watt.app.android.profile.v4.BrokerDisplayUtils;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.broker.bean.Broker;

import api.SymbolApi;

import decoration.StickyHeaderDecoration;

/**
 *  报价视图
 */
@SuppressLint("ValidFragment")
public class ForexProductFragment2 extends MyBaseFragment implements SkinCompatSupportable {
    /**
     * Mirrors the last value passed to setUserVisibleHint; the subscription and refresh methods
     * check it together with isResumed and isVisible.
     */
    boolean userVisible = false;
    private FragmentProductListBinding binding;
    /**
     * items holds ProductItem rows whose symbolIndex points into symbols, so the two lists are
     * read together by index.
     */
    List symbols = new ArrayList<>();//symbol与item分别存储，方便滑动和编辑
    List items = new ArrayList<>();
    /**
     * Filled only for the Custom category, because getPositionSymbolNames returns an empty list
     * otherwise; the adapter uses it to mark rows whose symbol has an open trade.
     */
    List positionSymbolNames = new ArrayList<>(); // 有持仓的品种名称
    /**
     * Refilled by updateVisibleSymbols with the symbols of the quote rows now on screen, and then
     * read by fetchYesterdayKlines.
     */
    private List visibleSymbols = new ArrayList<>();
    public boolean simpleMode = false;//是否简洁模式
    /**
     * Tracks the edit toggle for toggleEditMode, while reorderable is the flag that buildItems and
     * the drag callback read.
     */
    private boolean editing = false;
    /**
     * Stays empty until onViewCreated parses the arguments; loadSymbols, subscribeOtherSymbols and
     * others read productTypes[0], so they need at least one type.
     */
    private AppDic.FOREX_TYPE[] productTypes = new AppDic.FOREX_TYPE[0];
    RecyclerView.Adapter adapter;
    /**
     * When true, buildItems makes every row type 3 with no footer, and the touch helper allows
     * vertical drags.
     */
    boolean reorderable = false;//是否可拖拽移动位置
    ItemTouchHelper touchHelper;
    /**
     * Set by reloadData so the next onScrolled call loads previous-day closes for the rows on
     * screen, then cleared.
     */
    private boolean pendingScrollUpdate = false;//重新加载后滑动时更新一次
    /**
     * Defers sticky-header refreshes to a later message on this thread, so they read visible
     * positions after the adapter change requested in the same call.
     */
    Handler handler = new Handler();
    /**
     * Section type shown in the floating header, or -1 when it is hidden; updateStickyHeader
     * compares against it to skip rebuilding.
     */
    private int stickyItemType = -1;
    /**
     * Kept so visible row positions can be queried for header, refresh and close-price logic.
     */
    private LinearLayoutManager layoutManager;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding lives until onDestroyView clears it; the header methods check for null
        // because they can run from posted messages after that.
        binding = FragmentProductListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the category values that newInstance stored as ints.
        Bundle args = getArguments();
        if (args != null) {
            int[] productType = getArguments().getIntArray(ARG_PRODUCT_TYPE_ARRAY);//构造时设置
            // A missing or empty type array returns before the layout manager, adapter, scroll
            // listener and first load are set up.
            if (productType == null || productType.length == 0) return;
            productTypes = new AppDic.FOREX_TYPE[productType.length];
            for (int i = 0; i < productType.length; i++) {
                // Converts each stored int back with FOREX_TYPE.valueOf, which is the reverse of
                // the getValue call in newInstance.
                productTypes[i] = AppDic.FOREX_TYPE.valueOf(productType[i]);
            }
        }

        // setupList creates the adapter and reloadData calls adapter.notifyDataSetChanged and the
        // layout manager, so this order must stay.
        setupLayoutManager();
        setupList();
        addScrollListener();
        reloadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding makes posted header refreshes return early instead of touching a
        // destroyed view.
        binding = null;
    }

    private List getCustomSymbols() {
        return SymbolList.getSymbolObjects();
    }

    private List getPositionSymbolNames() {
        // Only the Custom category marks rows that have holdings, so the other categories skip the
        // open-trade lookup.
        if(!isCustomType()){
            return new ArrayList();
        }
        List symbolNames = new ArrayList();
        List positionList = TCLoginHelper.getOpenTrades();
        // One name per open trade, so a symbol with several trades appears several times; callers
        // only use contains, so duplicates are harmless.
        for (WtTradeRecord positionAdapter : (List<WtTradeRecord>) positionList) {
            String symbolName = positionAdapter.getSymbol();
            symbolNames.add(symbolName);
        }
        return symbolNames;
    }

    /**
     * 获取有持仓或历史订单的symbol（用于持仓分类）
     */
    private List getPositionSymbolsForAll() {
        java.util.List symbols = new java.util.ArrayList();
        // The set merges names from both sources; for example, two open trades and one pending
        // order on the same symbol produce one entry.
        java.util.Set symbolNames = new java.util.HashSet();
        
        // 从持仓订单获取symbol名称
        List positionList = TCLoginHelper.getOpenTrades();
        for (WtTradeRecord positionAdapter : (List<WtTradeRecord>) positionList) {
            symbolNames.add(positionAdapter.getSymbol());
        }
        
        // 从历史订单获取symbol名称
        List historyList = TCLoginHelper.getPendingOrders();
        for (WtTradeRecord trade : (List<WtTradeRecord>) historyList) {
            symbolNames.add(trade.getSymbol());
        }
        
        // 根据symbol名称获取WtSymbol对象
        for (String symbolName : (java.util.Set<String>) symbolNames) {
            // Names with no matching symbol in SymbolManager are dropped.
            WtSymbol symbol = SymbolManager.getSymbolByName(symbolName);
            if (symbol != null) {
                symbols.add(symbol);
            }
        }
        
        // Sorting restores a stable order, because iterating the HashSet gives none.
        return SymbolManager.sortByTypeAndSymbol(symbols);
    }

    private List loadSymbols() {
        //特殊分类：自选
        List list;
        // Picks one of three sources: watchlist, trade-derived, or by category.
        if (isCustomType()) {
            list = getCustomSymbols();
        } 
        // 特殊分类：持仓（有持仓或历史订单的symbol）
        else if (isPositionsType()) {
            list = getPositionSymbolsForAll();
        }
        //普通分类
        else {
            List availableSymbols = SymbolManager.getSymbolsByType(productTypes);
            Broker broker = TradeAccountManager.getInstance().getBroker();
            // Only for this one broker code are duplicate symbols collapsed before sorting.
            if (broker != null && broker.getCode().equals("TIGER_WIT")) {
                availableSymbols = SymbolManager.dedupeSymbols(availableSymbols);
            }
            list = SymbolManager.sortByTypeAndSymbol(availableSymbols);
            //外汇特殊处理
            if (AppDic.FOREX_TYPE.Forex == productTypes[0]) {
                list = SymbolManager.filterTradable(list);
            }
        }
        // Records the resulting list in SymbolManager under the first product type.
        SymbolManager.setForexSymbols(productTypes[0], list);
        return list;
    }

    private void setupLayoutManager() {
        // The display mode is read from preferences here so the first buildItems call uses it.
        simpleMode = ProductSp.isSimpleModel();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        layoutManager = linearLayoutManager;
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        ((DefaultItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    //计数用于构造头部
    final List buildItems(List symbols) {
        List newItems = new ArrayList<>();
        for (int i = 0; i < symbols.size(); i++) {
            if (reorderable) {
                newItems.add(new ProductItem(3, i));
            } else if (simpleMode) {
                newItems.add(new ProductItem(1, i));
            } else {
                newItems.add(new ProductItem(2, i));
            }
        }
        //只在非编辑模式下添加footer
        if (!reorderable) {
            newItems.add(new ProductItem(4, -1));
        }
        return newItems;
    }

    private void setupList() {
        // Long-press drag is off, so drags begin only when ProductAdapter's DragTouchListener
        // calls startDrag on the handle.
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //上下拖拽
                return reorderable ? makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) : 0;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                //这个方法就是上下拖动需要调用的方法，核心就是在拖动时用Collections.swap去更新位置，并且用notifyItemMoved去刷新视图
                if (reorderable) {
                    int fromIndex = viewHolder.getAdapterPosition();
                    int toIndex = target.getAdapterPosition();
                    adapter.notifyItemMoved(fromIndex, toIndex);
                    // Both lists are swapped at the same positions; the order of symbols is what
                    // exitEditMode saves.
                    Collections.swap(symbols, fromIndex, toIndex);
                    Collections.swap(items, fromIndex, toIndex);
                    // Returning true tells ItemTouchHelper that the move was applied.
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            }
        });
        adapter = new ProductAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        touchHelper.attachToRecyclerView(binding.recyclerView);
        //StickyHeader
        stickyHeaderDecoration = new StickyHeaderDecoration(new StickyHeaderDecoration.Callback() {
            @Override
            public boolean isStickyEnabled() {
                return isPositionsType();
            }

            @Override
            public View createHeaderView(int position) {
                if (items.size() < position) {
                    return null;
                }
                // The header text uses the category of the symbol behind the given row.
                WtSymbol firstSymbol = (WtSymbol) symbols.get(((ProductItem) items.get(position)).getSymbolIndex());
                //获取分类名称
                String type = getString(AppDic.FOREX_TYPE.valueOf(firstSymbol.getSymbolType()).getFriendNameResId());
                // Custom and Positions show only the account title; other categories show
                // "title-category".
                String headerText = (isCustomType() || isPositionsType())
                    ? getAccountTitle()  // 自选和历史订单只显示账户信息，不需要分类
                    : (getAccountTitle() + "-" + type);  // 其他分类显示账户+分类
                View stickyHeader;
                if (simpleMode) {
                    //简洁模式头部
                    stickyHeader = getLayoutInflater().inflate(R.layout.layout_product_header_simple, null, false);
                    ((TextView) stickyHeader.findViewById(R.id.psh_tv_type)).setText(headerText);
                    stickyHeader.findViewById(R.id.psh_iv_change).setVisibility(View.GONE);
                    // Only the Custom category shows the edit control, labelled complete while
                    // reordering and edit otherwise.
                    if (isCustomType() && reorderable) {
                        ((TextView) stickyHeader.findViewById(R.id.psh_tv_text)).setText(getString(R.string.complete));
                        stickyHeader.findViewById(R.id.psh_iv_edit).setVisibility(View.VISIBLE);
                    } else if (isCustomType()) {
                        ((TextView) stickyHeader.findViewById(R.id.psh_tv_text)).setText(getString(R.string.edit));
                        stickyHeader.findViewById(R.id.psh_iv_edit).setVisibility(View.VISIBLE);
                    } 
                    return stickyHeader;
                }
                //详细模式头部
                stickyHeader = getLayoutInflater().inflate(R.layout.layout_product_header_advance, null, false);
                ((TextView) stickyHeader.findViewById(R.id.pha_tv_type)).setText(headerText);
                stickyHeader.findViewById(R.id.pha_iv_change).setVisibility(View.GONE);
                if (isCustomType() && reorderable) {
                    ((TextView) stickyHeader.findViewById(R.id.pha_tv_text)).setText(getString(R.string.complete));
                    stickyHeader.findViewById(R.id.pha_iv_edit).setVisibility(View.VISIBLE);
                } else if (isCustomType()) {
                    ((TextView) stickyHeader.findViewById(R.id.pha_tv_text)).setText(getString(R.string.edit));
                    stickyHeader.findViewById(R.id.pha_iv_edit).setVisibility(View.VISIBLE);
                } 
                return stickyHeader;
            }

            @Override
            public boolean isCustomOrdering() {
                return isCustomType();
            }

            // Returns -1 for a negative position or the footer row. In Custom and Positions, every
            // row after the first reports the first row's type, so the whole list forms one
            // section; for example, positions with types A, B, C report A, A, A.
            @Override
            public int getSectionType(int position) {
                if (position < 0) return -1;
                if (((ProductItem) items.get(position)).getSymbolIndex() == -1) return -1;
                WtSymbol firstSymbol = (WtSymbol) symbols.get(((ProductItem) items.get(position)).getSymbolIndex());
                //自选和历史订单特殊处理
                if (position > 0 && (isCustomType() || isPositionsType())) {
                    return ((WtSymbol) symbols.get(((ProductItem) items.get(0)).getSymbolIndex())).getSymbolType();
                }
                return firstSymbol != null ? firstSymbol.getSymbolType() : -1;
            }
        });
        // The decoration is added after the adapter and touch helper are attached.
        binding.recyclerView.addItemDecoration(stickyHeaderDecoration);
    }

    /**
     * The decoration built in setupList.
     */
    private StickyHeaderDecoration stickyHeaderDecoration;

    private void addScrollListener() {
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //滑动结束时重新读取可见品种的昨收
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isVisible() && isResumed()) {
                    updateVisibleSymbols();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll callback; it returns early while the section type is
                // unchanged.
                updateStickyHeader();
                // 重新加载数据后的首次滑动时更新可见品种
                if (isResumed() && isVisible() && pendingScrollUpdate) {
                    // Covers the first scroll after reloadData, which may end without an
                    // idle-state callback.
                    updateVisibleSymbols();
                    pendingScrollUpdate = false;
                }
            }
        });
    }

    /**
     * Works out the section of the first visible row by walking backward to the nearest symbol
     * row, then rebuilds the floating header only when that section differs from stickyItemType or
     * no header exists.
     */
    final void updateStickyHeader() {
        // 检查 binding 是否已释放（视图已销毁）
        if (binding == null || binding.floatingHeaderContainer == null) {
            return;
        }
        // Nothing to show for an empty list.
        if (items == null || items.isEmpty()) return;
        int firstVisibleIndex = layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleIndex == RecyclerView.NO_POSITION) return;
        int headerType = -1;
        // Walking backward skips the footer; for example, if the footer at index 5 is the first
        // visible row, the loop moves on to index 4.
        for (int i = firstVisibleIndex; i >= 0; i--) {
            if (i < items.size() && i >= 0 && 
                ((ProductItem) items.get(i)).getSymbolIndex() != -1) {
                WtSymbol firstSymbol = (WtSymbol) symbols.get(((ProductItem) items.get(i)).getSymbolIndex());
                int type;
                // In Custom and Positions, rows after the first take the type of row 0, matching
                // getSectionType.
                if (i > 0 && (isCustomType() || isPositionsType())) {
                    type = ((WtSymbol) symbols.get(((ProductItem) items.get(0)).getSymbolIndex())).getSymbolType();
                } else if (firstSymbol != null) {
                    type = firstSymbol.getSymbolType();
                } else {
                    continue;
                }
                if (type != -1) {
                    headerType = type;
                    break;
                }
            }
        }
        // Same section and a header already shown: nothing to rebuild, which keeps scrolling
        // cheap.
        if (headerType == stickyItemType && stickyHeaderView != null) return;
        //移除之前的头部
        if (stickyHeaderView != null) {
            binding.floatingHeaderContainer.removeView(stickyHeaderView);
            stickyHeaderView = null;
        }
        // No symbol row at or above the first visible position, so the header and divider are
        // hidden and the state is reset.
        if (headerType == -1) {
            binding.floatingHeaderContainer.setVisibility(View.GONE);
            binding.floatingHeaderDivider.setVisibility(View.GONE);
            stickyItemType = -1;
            return;
        }
        int firstItemInSectionIndex = -1;
        // Searches forward from the first visible row for the first row of that section, whose
        // symbol gives the header text.
        for (int index = firstVisibleIndex; index < items.size(); index++) {
            if (index >= 0 && 
                ((ProductItem) items.get(index)).getSymbolIndex() != -1) {
                WtSymbol symbol = (WtSymbol) symbols.get(((ProductItem) items.get(index)).getSymbolIndex());
                int type;
                if (index > 0 && (isCustomType() || isPositionsType())) {
                    type = ((WtSymbol) symbols.get(((ProductItem) items.get(0)).getSymbolIndex())).getSymbolType();
                } else if (symbol != null) {
                    type = symbol.getSymbolType();
                } else {
                    continue;
                }
                if (type == headerType) {
                    firstItemInSectionIndex = index;
                    break;
                }
            }
        }
        if (firstItemInSectionIndex == -1) {
            return;
        }
        //创建固定在顶部的头部视图
        stickyHeaderView = createStickyHeader(firstItemInSectionIndex);
        if (stickyHeaderView == null) return;
        //设置按钮点击事件
        bindHeaderActions(stickyHeaderView);
        //显示头部视图
        binding.floatingHeaderContainer.removeAllViews();
        binding.floatingHeaderContainer.addView(stickyHeaderView);
        binding.floatingHeaderContainer.setVisibility(View.VISIBLE);
        binding.floatingHeaderDivider.setVisibility(View.VISIBLE);
        // Remembering the type lets later scroll callbacks take the early return.
        stickyItemType = headerType;
    }

    /**
     * Builds the header view for the row at position, which callers pass only for symbol rows; it
     * fills the same fields as the decoration's createHeaderView.
     */
    private View createStickyHeader(int position) {
        if (items.size() <= position) return null;
        WtSymbol firstSymbol = (WtSymbol) symbols.get(((ProductItem) items.get(position)).getSymbolIndex());
        // Looks up the category display name from the FOREX_TYPE matching the symbol's type.
        String type = getString(AppDic.FOREX_TYPE.valueOf(firstSymbol.getSymbolType()).getFriendNameResId());
        String headerText = (isCustomType() || isPositionsType())
            ? getAccountTitle()  // 自选和账户只显示账户信息
            : getAccountTitle() + "-" + type;  // 其他显示账户-类型
        View header;
        // The simple and advanced header layouts use different view ids (psh_ and pha_ prefixes).
        if (simpleMode) {
            header = getLayoutInflater().inflate(R.layout.layout_product_header_simple, null, false);
            ((TextView) header.findViewById(R.id.psh_tv_type)).setText(headerText);
            // 简洁模式：自选显示编辑功能
            if (isCustomType() && reorderable) {
                ((TextView) header.findViewById(R.id.psh_tv_text)).setText(getString(R.string.complete));
                header.findViewById(R.id.psh_iv_edit).setVisibility(View.VISIBLE);
            } else if (isCustomType()) {
                ((TextView) header.findViewById(R.id.psh_tv_text)).setText(getString(R.string.edit));
                header.findViewById(R.id.psh_iv_edit).setVisibility(View.VISIBLE);
            }
            return header;
        }
        header = getLayoutInflater().inflate(R.layout.layout_product_header_advance, null, false);
        ((TextView) header.findViewById(R.id.pha_tv_type)).setText(headerText);
        // 详细模式：自选显示编辑功能
        if (isCustomType() && reorderable) {
            ((TextView) header.findViewById(R.id.pha_tv_text)).setText(getString(R.string.complete));
            header.findViewById(R.id.pha_iv_edit).setVisibility(View.VISIBLE);
        } else if (isCustomType()) {
            ((TextView) header.findViewById(R.id.pha_tv_text)).setText(getString(R.string.edit));
            header.findViewById(R.id.pha_iv_edit).setVisibility(View.VISIBLE);
        }
        return header;
    }

    /**
     * 获取账户显示标题
     */
    private String getAccountTitle() {
        // The title is built from the current account's server name and broker code.
        TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
        return BrokerDisplayUtils.getDisplayName(
                account.tc_accountServerName(),
                account.tc_accountBrokerCode()
        );
    }

    /**
     * Wires the header buttons; ids differ by display mode, and findViewById returns null when the
     * inflated layout lacks a view, hence the checks.
     */
    private void bindHeaderActions(View header) {
        View editContainer;
        View viewTypeContainer;
        if (simpleMode) {
            editContainer = header.findViewById(R.id.psh_ll_edit_container);
            viewTypeContainer = header.findViewById(R.id.psh_ll_type_container);
        } else {
            editContainer = header.findViewById(R.id.pha_ll_edit_container);
            viewTypeContainer = header.findViewById(R.id.pha_ll_type_container);
        }
        if (editContainer != null) {
            // toggleEditMode returns at once outside the Custom category.
            editContainer.setOnClickListener(v -> toggleEditMode());
        }
        if (viewTypeContainer != null) {
            viewTypeContainer.setOnClickListener(v -> {
                // Requests the opposite display mode. onProductModelEvent applies a FlagEvent by
                // rebuilding rows and saving the mode.
                EventBus.getDefault().post(new FlagEvent(!simpleMode));
            });
        }
    }

    private void stopQuotePolling() {
        // Removes the quote subscription kept under this fragment's simpleName, the same key
        // reloadIfVisible registers under.
        SymbolSubscriptions.removeSubscription(this.simpleName);
    }

    /**
     * Switches to draggable rows, posts a header refresh so its label changes to complete, and
     * stops quote updates during editing.
     */
    private void enterEditMode() {
        reorderable = true;
        items = buildItems(symbols);
        adapter.notifyDataSetChanged();
        handler.post(this::refreshStickyHeader);
        stopQuotePolling();
    }

    private void exitEditMode() {
        // Saves the current order of symbols, including rows removed by RemoveClickListener,
        // before the rows are rebuilt.
        SymbolList.saveSymbolObjects(symbols);
        reorderable = false;
        items = buildItems(symbols);
        adapter.notifyDataSetChanged();
        handler.post(this::refreshStickyHeader);
        // Restores the quote subscription that enterEditMode removed.
        reloadIfVisible();
    }

    /**
     * 自选分类下切换编辑模式
     */
    public void toggleEditMode() {
        if (!isCustomType()) {
            return;
        }
        boolean wasEditing = editing;
        editing = !wasEditing;
        if (!wasEditing) {
            enterEditMode();
            EventBus.getDefault().post(new ToggleEvent(true));
            return;
        }
        exitEditMode();
        EventBus.getDefault().post(new ToggleEvent(false));
    }

    /**
     * Same search as updateStickyHeader, but without the early return for an unchanged section, so
     * the header is rebuilt after a mode or edit switch changes its labels.
     */
    private void refreshStickyHeader() {
        // 检查 binding 是否已释放（视图已销毁）
        if (binding == null || binding.floatingHeaderContainer == null) {
            return;
        }
        if (items == null || items.isEmpty()) {
            return;
        }
        int firstVisibleIndex = layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleIndex == RecyclerView.NO_POSITION) return;
        int headerType = -1;
        for (int i = firstVisibleIndex; i >= 0; i--) {
            if (i < items.size() && i >= 0 && 
                ((ProductItem) items.get(i)).getSymbolIndex() != -1) {
                WtSymbol firstSymbol = (WtSymbol) symbols.get(((ProductItem) items.get(i)).getSymbolIndex());
                int type;
                if (i > 0 && (isCustomType() || isPositionsType())) {
                    type = ((WtSymbol) symbols.get(((ProductItem) items.get(0)).getSymbolIndex())).getSymbolType();
                } else if (firstSymbol != null) {
                    type = firstSymbol.getSymbolType();
                } else {
                    continue;
                }
                if (type != -1) {
                    headerType = type;
                    break;
                }
            }
        }
        if (stickyHeaderView != null) {
            binding.floatingHeaderContainer.removeView(stickyHeaderView);
            stickyHeaderView = null;
        }
        if (headerType == -1) {
            binding.floatingHeaderContainer.setVisibility(View.GONE);
            binding.floatingHeaderDivider.setVisibility(View.GONE);
            stickyItemType = -1;
            return;
        }
        int firstItemInSectionIndex = -1;
        for (int index = firstVisibleIndex; index < items.size(); index++) {
            if (index >= 0 && 
                ((ProductItem) items.get(index)).getSymbolIndex() != -1) {
                WtSymbol symbol = (WtSymbol) symbols.get(((ProductItem) items.get(index)).getSymbolIndex());
                int type;
                if (index > 0 && (isCustomType() || isPositionsType())) {
                    type = ((WtSymbol) symbols.get(((ProductItem) items.get(0)).getSymbolIndex())).getSymbolType();
                } else if (symbol != null) {
                    type = symbol.getSymbolType();
                } else {
                    continue;
                }
                if (type == headerType) {
                    firstItemInSectionIndex = index;
                    break;
                }
            }
        }
        if (firstItemInSectionIndex == -1) {
            return;
        }
        stickyHeaderView = createStickyHeader(firstItemInSectionIndex);
        if (stickyHeaderView == null) {
            return;
        }
        bindHeaderActions(stickyHeaderView);
        binding.floatingHeaderContainer.removeAllViews();
        binding.floatingHeaderContainer.addView(stickyHeaderView);
        binding.floatingHeaderContainer.setVisibility(View.VISIBLE);
        binding.floatingHeaderDivider.setVisibility(View.VISIBLE);
        stickyItemType = headerType;
    }

    void reloadIfVisible() {
        // All three visibility checks must pass, and an empty list has nothing to subscribe.
        if (!userVisible || !isVisible() || !isResumed()) return;
        if (symbols == null || symbols.isEmpty()) return;
        // Subscribes every symbol in the list, not only the visible ones, then loads closes for
        // the visible rows.
        SymbolSubscriptions.addSubscriptions(this.simpleName, symbols);
        updateVisibleSymbols();
    }

    private static final String ARG_PRODUCT_TYPE_ARRAY = "ARG_PRODUCT_TYPE_ARRAY";

    /**
     * Stores the category values as an int array in the arguments, which onViewCreated converts
     * back.
     */
    public static ForexProductFragment2 newInstance(AppDic.FOREX_TYPE... pTypes) {
        int[] productType = new int[pTypes.length];
        for (int i = 0; i < pTypes.length; i++) {
            productType[i] = pTypes[i].getValue();
        }
        Bundle args = new Bundle();
        args.putIntArray(ARG_PRODUCT_TYPE_ARRAY, productType);
        ForexProductFragment2 fragment = new ForexProductFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before the isResumed check so that a later onResume sees the value.
        this.userVisible = isVisibleToUser;
        if (!isResumed()) return;
        //可见时开启轮询
        if (isVisibleToUser) {
            if (!userVisible) return;
            reloadIfVisible();
        } else {
            stopQuotePolling();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscriptions restart on resume only for the page the user is viewing.
        if (!userVisible) return;
        reloadIfVisible();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a user-visible page has subscriptions to remove.
        if (userVisible) {
            stopQuotePolling();
        }
    }

    public AppDic.FOREX_TYPE[] getProductTypes() {
        return productTypes;
    }

    public boolean isCustomType() {
        // Custom only when it is the single configured type; for example, {Custom, Forex} counts
        // as neither Custom nor Positions.
        return productTypes.length == 1 && AppDic.FOREX_TYPE.Custom == productTypes[0];
    }

    public boolean isPositionsType() {
        return productTypes.length == 1 && AppDic.FOREX_TYPE.Positions == productTypes[0];
    }

    public int getPositionCount() {
        // Counts open trades plus pending orders; the footer shows its no-data text when this is
        // zero.
        return TCLoginHelper.getOpenTrades().size() + TCLoginHelper.getPendingOrders().size();
    }

    /**
     * 重新加载数据
     */
    public void reloadData() {
        // Without a login nothing is loaded and the previous rows stay.
        if (!TCLoginHelper.isLoggedIn()) return;
        symbols = loadSymbols();
        positionSymbolNames = getPositionSymbolNames();
        // Rows are rebuilt right after symbols is replaced, so no row index points past the new
        // list.
        items = buildItems(symbols);
        // Makes the next scroll load closes for the rows on screen.
        pendingScrollUpdate = true;
        adapter.notifyDataSetChanged();
        // Posted so the header reads visible positions after the adapter change.
        handler.post(this::updateStickyHeader);
        subscribeOtherSymbols();
    }

    /**
     * 订阅其他分类的symbol
     */
    private void subscribeOtherSymbols() {
        if (productTypes[0] != AppDic.FOREX_TYPE.OTHER) return;
        List otherSymbolObjects = SymbolManager.getSymbolsByType(AppDic.FOREX_TYPE.OTHER);
        List symbolNames = new java.util.ArrayList();
        for (WtSymbol symbol : (List<WtSymbol>) otherSymbolObjects) {
            symbolNames.add(symbol.getSymbol());
        }
        SymbolApi.reportUnknownSymbols(
            TradeAccountManager.getInstance().getCurrentAccount().tc_accountServerName(),
            symbolNames,
            new Observer<WebApiResult>() {
                @Override
                public void onSubscribe(Disposable d) {}

                @Override
                public void onNext(WebApiResult result) {}

                @Override
                public void onError(Throwable e) {}

                @Override
                public void onComplete() {}
            }
        );
    }

    /**
     * 刷新指定 symbol 的显示
     * 限定在可见范围内，避免无意义刷新
     */
    private void refreshSymbolItem(int symbolId) {
        if (!userVisible || !isResumed() || !isVisible() || binding.recyclerView == null) {
            return;
        }
        // 获取可见范围
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
        if (firstVisiblePos < 0 || lastVisiblePos < 0) {
            return;
        }
        
        // 仅遍历可见的 items
        for (int requestPos = firstVisiblePos; requestPos <= lastVisiblePos && requestPos < items.size(); requestPos++) {
            ProductItem item = (ProductItem) items.get(requestPos);
            if ((item.getItemType() != 1 && item.getItemType() != 2)) {
                continue;
            }
            WtSymbol symbol = (WtSymbol) symbols.get(item.getSymbolIndex());
            if (symbolId == symbol.getSymbolId()) {
                // 只刷新这一个位置
                adapter.notifyItemChanged(requestPos, null);
            }
        }
    }

    @Subscribe
    public void onTradeNotifyEvent(Mt5SnapshotEvent tcRecordNotifyEvent) {
        reloadData();
    }

    @Subscribe
    public void onSymbolUpdateEvent(ObjectEvent symbolUpdateEvent) {
        // After reloading, subscriptions are renewed for the new symbols.
        reloadData();
        reloadIfVisible();
    }

    @Subscribe
    public void onOptioanlListChanged(OptionalListChangedEvent optionalListChangedEvent) {
        // Watchlist changes matter only to the Custom category.
        if (isCustomType()) {
            reloadData();
        }
    }

    @Subscribe
    public void onCongroupUpdate(DataEvent congroupUpdateEvent) {
        reloadData();
        reloadIfVisible();
    }

    @Subscribe
    public void onProductModelEvent(FlagEvent event) {
        simpleMode = event.getFlag();
        ProductSp.setSimpleModel(simpleMode);
        items = buildItems(symbols);
        adapter.notifyDataSetChanged();
        handler.post(this::refreshStickyHeader);
        updateVisibleSymbols();
    }

    @Subscribe
    public void onYesterKUpdated(YesterdayCloseEvent event) {
        // Refreshes the row whose previous-day close has just loaded.
        int symbolId = event.getBarData().getSymbol().getSymbolId();
        refreshSymbolItem(symbolId);
    }

    @Subscribe
    public void onProductVisibilityChanged(ActiveEvent event) {
        // Ignored unless this page is resumed, visible and user-visible.
        if (!isResumed() || !isVisible() || !userVisible) return;
        if (event.getActive()) {
            reloadIfVisible();
        } else {
            stopQuotePolling();
        }
    }

    @Subscribe
    public void onQuoteEvent(ListEvent quoteEvent) {
        for (WtQuote quote : (List<WtQuote>) quoteEvent.getItems()) {
            refreshSymbolItem(quote.getSymbolId());
        }
    }

    public void updateVisibleSymbols() {
        //fragment可见性判断方法
        if (!userVisible || !isResumed() || !isVisible()) return;
        if (visibleSymbols == null || binding.recyclerView == null) return;
        // Clearing first means a call with no visible rows leaves the list empty, and
        // fetchYesterdayKlines then returns at once.
        visibleSymbols.clear();
        // 获取可见范围
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
        if (firstVisiblePos < 0 || lastVisiblePos < 0) {
            fetchYesterdayKlines();
            return;
        }
        // 仅遍历可见的items
        for (int requestPos = firstVisiblePos; requestPos <= lastVisiblePos && requestPos < items.size(); requestPos++) {
            ProductItem item = (ProductItem) items.get(requestPos);
            if ((item.getItemType() == 1 || item.getItemType() == 2)) {
                // Guards the index against a symbols list that has changed since the rows were
                // built.
                if (item.getSymbolIndex() >= 0 && item.getSymbolIndex() < symbols.size()) {
                    WtSymbol symbol = (WtSymbol) symbols.get(item.getSymbolIndex());
                    visibleSymbols.add(symbol);
                }
            }
        }
        fetchYesterdayKlines();
    }

    /**
     * 获取可见symbol的昨收
     */
    public void fetchYesterdayKlines() {
        if (visibleSymbols.isEmpty() || !TCLoginHelper.isLoggedIn()) return;
        TCAccount currentAccount = TradeAccountManager.getInstance().getCurrentAccount();
        if (currentAccount.tc_accountType() == TCAccount.AccountType.MT5) return;
        for (WtSymbol symbol : (List<WtSymbol>) visibleSymbols) {
            if (symbol.getWtSymbolMarket().getYesterdayKUpdateTime() == 0) {
                BarRequests.publishBars(symbol);
            }
        }
    }

    @Override
    public void applySkin() {
        // Reloading rebinds every row so the new skin is applied.
        reloadData();
    }

    /**
     * One list row: its view type and the index of its symbol in symbols, or -1 for the footer.
     */
    class ProductItem {
        //1 simple 2 advance 3 modify 4 footer
        private int itemType;
        private int symbolIndex;

        public ProductItem(int itemType, int symbolIndex) {
            this.itemType = itemType;
            this.symbolIndex = symbolIndex;
        }

        public int getSymbolIndex() {
            return symbolIndex;
        }

        public int getItemType() {
            return itemType;
        }
    }


    /**
     * Header view now in floatingHeaderContainer, or null when none is shown.
     */
    private View stickyHeaderView;
}
