/*
 * Shows a live forex quote list: beans are restored from JSON saved in preferences, or built from
 * the bundled Symbol.json asset, then shown in a RecyclerView with a header and footer and
 * refreshed as EventBus quote messages arrive. productList feeds the adapter and item animator,
 * while symbolMap holds the same beans keyed by symbol_en in the same order; updateView relies on
 * that pairing. postHqInfo posts a code 1007 message with the digit-stripped symbols and
 * cancelHqRequest posts the same code with an empty list. Visibility, pause, resume, edit mode and
 * row clicks switch between these two calls, and adding or deleting a product rebuilds both
 * collections and saves the list.
 */
package com.pelrivio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.pelrivio.R;
import com.pelrivio.base.BaseFragment;
import com.pelrivio.base.CustomLayoutManager;
import com.pelrivio.bean.GetSymbolsBean;
import com.pelrivio.bean.SymbolBean;
import com.pelrivio.bean.forex.ForexProuductBean;
import com.pelrivio.eventbus.EditModeEvent;
import com.pelrivio.eventbus.EventMessage;
import com.pelrivio.eventbus.QuoteServiceMessage;
import com.pelrivio.eventbus.ActionEvent;
import com.pelrivio.forexproduct.adapter.ForexProductAdapter;
import com.pelrivio.forexproduct.product.ForexTradePortActivity;
import com.pelrivio.forexproduct.service.QuoteData;
import com.pelrivio.forexproduct.util.ForexItemAnimator;
import com.pelrivio.forexproduct.util.ForexUtil;
import com.pelrivio.forexproduct.util.IndicatorCalculator;
import com.pelrivio.util.LogUtil;
import watt.app.android.utils.StringHelper;
import watt.framework.common.util.GsonUtil;
import com.pelrivio.util.NetworkUtil;
import com.pelrivio.util.NumberFormatter;

import hugo.weaving.DebugLog;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ForexProductFragment extends BaseFragment {


    /**
     * Backs the adapter and the item animator, so changes made here show after a notify call; list
     * index i is adapter position i + 1 because of the header view.
     */
    private ArrayList<ForexProuductBean> productList;  //列表数据
    /**
     * Filled in onActivityResult with the list as it was before being rebuilt from symbolMap.
     */
    private List<ForexProuductBean> previousList = new ArrayList<>();//之前的列表数据
    private ForexProductAdapter adapter;
    /********键值对********/
    private LinkedHashMap<String, ForexProuductBean> symbolMap;
    // 遍历中的常用变量
    private Iterator iterator;
    private Set entrySet;
    private Map.Entry<String, String> currentEntry;

    protected RecyclerView recyclerView;
    private View footerView;
    /**
     * Set and cleared on the UI thread in onEditModeChanged, and read in the background onEvent
     * handler to skip quote-driven refreshes while editing.
     */
    private boolean isEditing = false; //是否处于编辑模式
    /**
     * Keyed by the symbol as it arrives in the quote, not by symbol_en.
     */
    private HashMap<String, Long> timeMap = new HashMap<>();
    private static String logTag = "ForexProductFragment";

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            LogUtil.d(logTag, "isVisibleToUser请求数据");//在可见状态下才刷新
            postHqInfo();
            EventBus.getDefault().post(new EventMessage(true));
        } else {
            LogUtil.d(logTag, "isVisibleToUser拒绝数据");
            cancelHqRequest();

            EventBus.getDefault().post(new EventMessage(false));
        }

        LogUtil.log(logTag, "setUserVisibleHint: ");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadLocalData puts entries into symbolMap, so the map must exist before onViewCreated
        // runs.
        loadIfReady();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forex_product, container, false);
        findViews(rootView);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onPause() {
        // Paired with onResume, so quotes are requested only while the fragment is resumed.
        super.onPause();
        cancelHqRequest(); //取消请求
    }

    @Override
    public void onResume() {
        super.onResume();
        // When offline, only a toast is shown and nothing is posted; the next resume or visibility
        // change tries again.
        if (NetworkUtil.isConnected()) {
            postHqInfo();//发起请求
        } else {
            showToastMessage("网络连接失败，请检查网络。");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so quote, edit-mode and action events are
        // received only in that window.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    void loadIfReady() {
        // Starts from empty collections, so loadLocalData has a map to fill even when reading
        // stored data fails.
        symbolMap = new LinkedHashMap<>();
        productList = new ArrayList<>();//初始化
    }

    void initViews() {
        loadLocalData();//加载本地数据
        initRecyclerView();
        LogUtil.d(logTag, "主线程" + Thread.currentThread());
    }

    /**
     * The JSON saved in preferences wins; beans are built from the Symbol.json asset only when
     * that JSON is missing, unreadable or empty.
     */
    @DebugLog
    private void loadLocalData() {


        //实例化productlist
        Type forexProductBeanList = new TypeToken<ArrayList<ForexProuductBean>>() {
        }.getType();

        try {
            // If parsing throws, productList keeps the empty list from loadIfReady; if the stored
            // value parses to null, it becomes null. Both cases fall through to the asset branch.
            productList = GsonUtil.fromJsonType(lockSettings.productListPref().get(), forexProductBeanList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (productList == null || productList.size() == 0) {//判断本地是否存有列表数据，如果有就加载本地数据

            try {
                // Each map in the asset's result becomes one bean: the key goes to symbol_en and
                // the value to symbol_zh, with zero placeholder prices and a white change color.
                String config = StringHelper.readStreamAsString(getActivity().getAssets().open("Symbol.json"));
                GetSymbolsBean bean = GsonUtil.fromJson(config, GetSymbolsBean.class);
                List<Map<String, String>> list = bean.getResult();
                productList = new ArrayList<>();
                for (int i = 0; i < bean.getResult().size(); i++) {//遍历每一个Map

                    ForexProuductBean productBean = new ForexProuductBean();//实例化
                    entrySet = list.get(i).entrySet();
                    iterator = entrySet.iterator();
                    // When a map holds several entries, the same bean is overwritten each time, so
                    // it keeps the last entry's names while symbolMap maps every key of that map
                    // to that one bean.
                    while (iterator.hasNext()) {
                        currentEntry = (Map.Entry<String, String>) iterator.next();
                        productBean.symbol_zh = currentEntry.getValue();
                        productBean.symbol_en = currentEntry.getKey();
                        productBean.openPrice = "0.00000";
                        productBean.closePrice = "0.00000";
                        productBean.change = "0.00";
                        productBean.changeTextColor = Color.WHITE;

                        symbolMap.put(currentEntry.getKey(), productBean);//将数据存进map，避免Key值重复

                    }
                    productList.add(productBean);

                    // The list built so far is serialized and saved after every added bean, so the
                    // stored JSON holds the full list once the loop ends; an exception partway
                    // leaves the last saved version.
                    String productListJson = GsonUtil.toJson(productList);
                    lockSettings.productListPref().put(productListJson);//将配置JsonString保存至本地
                }
            } catch (Exception e) {
                LogUtil.d(logTag, "afterView: " + e.getLocalizedMessage());
            }
        } else {//加载本地数据足矣


            // Stored beans keep their saved prices but lose edit state, text colors, change and
            // now, so no stale movement shows before fresh quotes arrive. symbolMap is rebuilt in
            // list order, and a repeated symbol_en leaves one map entry pointing at the later
            // bean.
            for (int i = 0; i < productList.size(); i++) {

                productList.get(i).isEdit = false;
                productList.get(i).OpenPriceTextColor = 0;
                productList.get(i).ClosePriceTextColor = 0;
                productList.get(i).change = "0.00";
                productList.get(i).changeTextColor = Color.WHITE ;
                productList.get(i).now = "0.00000";
                symbolMap.put(productList.get(i).symbol_en, productList.get(i));
            }
        }
    }

    protected void postHqInfo() {
        //提取列表中的symbol(去掉数字)组成请求序列
        LogUtil.log(logTag, "postHqInfo: " + productList);
        // A null or empty list posts nothing, which covers calls made before the list is loaded.
        if (productList == null || productList.size() == 0) {
            return;
        }
        List<String> currStrList = new ArrayList<>();
        for (int i = 0; i < productList.size(); i++) {
            // Digits are removed from each symbol_en, e.g. "EURUSD2" becomes "EURUSD"; symbols
            // that differ only in digits give duplicate strings, and the request keeps them.
            currStrList.add(productList.get(i).symbol_en.replaceAll("\\d+", ""));
        }
        EventBus.getDefault().post(new QuoteServiceMessage(1007, currStrList));//向服务器提交行情请求

    }

    protected void cancelHqRequest() {
        // No scheduler is set, so the cancel message is posted synchronously on the calling thread
        // when subscribe runs.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                ArrayList<String> currStrList = new ArrayList<>(); //传递空列表
                EventBus.getDefault().post(new QuoteServiceMessage(1007, currStrList));//取消服务器持续发送行情
            }
        }).subscribe();

    }

    /**
     * 加载fragment之后的初始化工作
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        // The header and footer are added to the adapter, so adapter positions sit one above
        // productList indexes; refreshItem in updateView adds that offset.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_foot_forcex, null, false);
        footerView.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT));
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_forex_header, null, false);
        v.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT));

        adapter = new ForexProductAdapter(productList);
        adapter.addHeaderView(v);
        adapter.addFooterView(footerView);

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new CustomLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // The animator gets the same productList reference that the adapter uses.
        recyclerView.setItemAnimator(new ForexItemAnimator(productList));

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {//recyclerView的点击监听
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.log(logTag, "onItemClick: " + position);
                // "0.00000" is the placeholder given to beans built from the asset, so a toast is
                // shown instead of the trade screen while no quote has reached the row.
                if (productList.get(position).openPrice.equals("0.00000")) {
                    showToastMessage("暂无数据");
                } else {
                    // Quotes are cancelled before leaving; onResume of this fragment requests them
                    // again on return when the network is connected.
                    cancelHqRequest();//停止发送报价请求时
                    Intent intent = new Intent(getActivity(), ForexTradePortActivity.class);
                    // The cast requires ForexProuductBean to implement Parcelable, otherwise a
                    // ClassCastException is thrown.
                    intent.putExtra("mForexProuductBean", (Parcelable) productList.get(position));
                    // timeMap is filled under the quote's symbol. This lookup uses the digit-stripped
                    // symbol_en and yields null when no time is stored under that key.
                    intent.putExtra("time", (Serializable) timeMap.get(ForexUtil.stripDigits(productList.get(position).symbol_en)));
                    LogUtil.log(logTag, "SimpleOnItemClick: " + productList.get(position).symbol_zh);
                    startActivity(intent);
                    LogUtil.log(logTag, "onSimpleItemClick: ");
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                LogUtil.log(logTag, "onSimpleItemClick: ");
                // The size is checked before removal, so deletion is refused at two or fewer
                // products; with three, one can be removed and two remain.
                if (symbolMap.size() < 3) {
                    showToastMessage("最少保留两个单品");
                } else {
                    // The product is removed from symbolMap by symbol_en and from the adapter,
                    // which was built on productList; the shortened list is then saved as JSON.
                    symbolMap.remove(productList.get(position).symbol_en);
                    ForexProductFragment.this.adapter.remove(position);
                    String productListJson = null;
                    try {
                        productListJson = GsonUtil.toJson(productList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    lockSettings.productListPref().put(productListJson);
                }
            }
        });
    }


    // This method will now be called on a background thread
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(QuoteServiceMessage message) {
        // Runs on an EventBus background thread. A null message or code 0 is ignored; 1002 sends
        // the symbol request again; 1005 carries quote data for updateView; and 1005 and 1011 are
        // both skipped while editing.
        if (message == null || message.getCode() == 0) return;
        switch (message.getCode()) {
            case 1002:
                LogUtil.d(logTag, "onEvent: 服务器认证 重连请求数据");
                postHqInfo();
                break;
            case 1005:
                if (!isEditing) {//编辑模式不更新界面
                    updateView(message);
                }
                break;
            case 1011:
                if (!isEditing) {//编辑模式不更新界面
                    postHqInfo();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Runs on the main thread and emits changed row indexes to the main thread. For each quote, every
     * map key whose digit-stripped form equals the quote symbol takes that quote, so keys that
     * differ only in digits share the same prices.
     */
    protected void updateView(final QuoteServiceMessage message) {
        LogUtil.log(logTag, "updateView: ");
        Observable.create(new Observable.OnSubscribe<Integer>() {
            List<ForexProuductBean> matchedList;
            String symbol;

            @Override
            public void call(Subscriber<? super Integer> subscriber) {


                // The unchecked cast expects a 1005 message to carry a List<QuoteData>; null
                // entries in it are skipped.
                List<QuoteData> dataList = (List<QuoteData>) message.getData();//得到报价请求,返回的数据

                for (int i = 0; i < dataList.size(); i++) {//遍历dataList,通过循环给实体内成员变量赋值
                    if (dataList.get(i) != null) {
                        symbol = dataList.get(i).symbol;
                        String close = dataList.get(i).closePrice;

                        // Every key is checked, so one quote can update several products whose
                        // symbol_en differs only in digits.
                        for (String currentSymbol : symbolMap.keySet()) {
                            if (ForexUtil.stripDigits(currentSymbol).equals(symbol)) {//如果获取的symbol和symbolMap的key值匹配
                                ForexProuductBean product = symbolMap.get(currentSymbol);
                                try {
                                    product.yesterdayClosePrice = dataList.get(i).yesterdayClosePrice;
                                    // 初始化Double类型的zuoshou，jinshou
                                    Double zuoShou;
                                    // A null or non-numeric close or yesterday close throws here;
                                    // the catch logs it, and the later fields of this product stay
                                    // unchanged.
                                    Double jinShou = Double.parseDouble(dataList.get(i).closePrice);

                                    zuoShou = Double.parseDouble(product.yesterdayClosePrice);

                                    // The color comes from comparing today's close with
                                    // yesterday's: e.g. 1.1050 against 1.1000 is a rise, and equal
                                    // values stay white.
                                    if (jinShou < zuoShou)
                                        product.changeTextColor = IndicatorCalculator.FALL_COLOR;//跌：绿色
                                    else if (jinShou > zuoShou)
                                        product.changeTextColor = IndicatorCalculator.RISE_COLOR;//涨：红色
                                    else product.changeTextColor = Color.WHITE;

                                    product.openPrice = dataList.get(i).openPrice;
                                    product.closePrice = dataList.get(i).closePrice;
                                    product.now = dataList.get(i).closePrice;

                                    timeMap.put(dataList.get(i).symbol, dataList.get(i).time);
                                    // 涨跌幅
                                    if (zuoShou != null && zuoShou != 0) {
                                        // Skipped when yesterday's close is zero, so nothing is
                                        // divided by it and the previous change text stays.
                                        // Example: close 1.1110 and yesterday 1.1000 give 0.0110 /
                                        // 1.1000 * 100 = 1.0 before formatting.
                                        product.change = NumberFormatter.formatChange((jinShou - zuoShou) / zuoShou * 100.0);
                                    }
                                    symbolMap.put(currentSymbol, product);
                                    // The map is listed again after each matched key; each index j
                                    // whose stripped symbol matches is written into productList at
                                    // the same index and emitted, which needs productList and
                                    // symbolMap to share one order.
                                    matchedList = toList(symbolMap);

                                    for (int j = 0; j < matchedList.size(); j++) {
                                        if (symbol.equals(ForexUtil.stripDigits(matchedList.get(j).symbol_en))) {
                                            productList.set(j, matchedList.get(j));
                                            subscriber.onNext(j);//更新特定position的item
                                        }
                                    }
                                } catch (Exception e) {
                                    LogUtil.d(logTag, e.getLocalizedMessage());
                                }
                            }
                        }
                    }
                }
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(logTag, "onError: " + e.getLocalizedMessage());
            }

            @Override
            public void onNext(Object o) {
                refreshItem((Integer) o);
            }

            public void refreshItem(Integer position) {
                adapter.notifyItemChanged(position + 1);//列表有header,position差1
            }
        });
    }

    private void notifyDataChanged() {

        // No refresh when there are no rows or the hosting activity is finishing.
        if (productList != null && productList.size() > 0 && !getActivity().isFinishing()) {
            adapter.notifyDataSetChanged();
        }
    }

    private void findViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, pairing with the registration in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * map转list
     */
    private List<ForexProuductBean> toList(Map<String, ForexProuductBean> productBeanMap) {
        // Returns the beans in the map's iteration order, which for the LinkedHashMap symbolMap is
        // insertion order; productList is rebuilt from this order.
        List<ForexProuductBean> forexProuductBeanList = new ArrayList<ForexProuductBean>();
        for (String key : productBeanMap.keySet()) {//遍历map中的键
            forexProuductBeanList.add(productBeanMap.get(key.toString()));   //遍历map中的值
        }
        return forexProuductBeanList;
    }

    /**
     * 接收回传的symbol并加入列表
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.log(logTag, "onActivityResult");
        // Only an OK result with a symbol extra adds a product; any other result changes nothing.
        if (Activity.RESULT_OK == resultCode) {

            SymbolBean symbolBean = data.getParcelableExtra("symbol");
            if (symbolBean != null) {

                String symbol_en = symbolBean.getEn();//获得symbolA
                String symbol_zh = symbolBean.getZh();//获得symbolA
                ForexProuductBean bean = new ForexProuductBean();

                bean.symbol_zh = symbol_zh;
                bean.symbol_en = symbol_en;

                // A new symbol_en is added at the end of the map; an existing one is replaced by
                // this bare bean but keeps its place, because LinkedHashMap keeps the original
                // insertion order when a key is put again.
                symbolMap.put(symbol_en, bean);

                previousList.clear();
                previousList.addAll(productList);
                // productList is cleared and refilled rather than replaced, so the adapter and the
                // animator keep their list reference.
                productList.clear();
                productList.addAll(toList(symbolMap));

                notifyDataChanged();

                List<ForexProuductBean> currentList = new ArrayList<>();
                currentList.addAll(productList);
                String productListJson = null;
                try {
                    // Serialization happens before isEdit is reset below, so the saved JSON
                    // carries the isEdit values the beans had at that moment; the loop then
                    // changes the same bean objects that productList holds.
                    productListJson = GsonUtil.toJson(currentList);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < currentList.size(); i++) {
                    currentList.get(i).isEdit = false;
                }
                lockSettings.productListPref().put(productListJson);//将配置JsonString保存至本地
                LogUtil.d(logTag, "增加改变请求数据");
                // Requests quotes again with the larger symbol list, so the new product starts
                // getting quotes.
                postHqInfo();

            }
        }
    }

    @Subscribe
    public void onEvent(EditModeEvent message) {
        // Delivered on the thread that posted the event; onEditModeChanged moves the work to the
        // UI thread.
        onEditModeChanged(message);
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        // Only action 1 is handled; it posts EventMessage(true), as setUserVisibleHint does on
        // becoming visible.
        if (event.action == 1) {
            EventBus.getDefault().post(new EventMessage(true));
        }
    }

    public void onEditModeChanged(final EditModeEvent event) {
        // Entering edit mode flags every row and turns change colors white, and onEvent then skips
        // quote updates. Leaving edit mode clears the flags, refreshes the list and requests
        // quotes again so prices resume updating.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (event.isEditMode()) {
                    isEditing = true;
                    if (productList != null && productList.size() > 0) {
                        for (int i = 0; i < productList.size(); i++) {
                            productList.get(i).isEdit = true;
                            productList.get(i).changeTextColor = Color.WHITE;
                        }

                        notifyDataChanged();
                    }
                } else {
                    isEditing = false;
                    if (productList != null && productList.size() > 0) {

                        for (int i = 0; i < productList.size(); i++) {
                            productList.get(i).isEdit = false;
                            productList.get(i).changeTextColor = Color.WHITE;
                        }
                    }
                    notifyDataChanged();
                    postHqInfo();
                }
            }
        });



    }


}
