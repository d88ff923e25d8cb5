/*
 * Runs the advanced forex order screen. It reads symbol, direction, price and change percent from
 * its arguments and binds the layout. Every price, volume, stop-loss and take-profit edit goes to
 * a TradePresenter, which works out margin, pending spread and profit/loss. Live quotes arrive as
 * EventBus QuoteServiceMessage events. Each quote for the current symbol refreshes the price,
 * change percent, trade price, spread and profit/loss texts and the time-share chart, then is kept
 * as lastQuote. The minute-line request made in onResume comes back through the DataCallback
 * methods into the chart. Order state is split between the fragment's isCurrentMode flag and the
 * presenter's buy/sell and pending modes, so tab and direction clicks update both.
 */
package com.pelrivio.forexproduct.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrivio.R;
import com.pelrivio.TimeShareChart;
import com.pelrivio.base.BasePresenter;
import com.pelrivio.base.extend.MvpFragment;
import com.pelrivio.bean.SymbolBean;
import com.pelrivio.bean.forex.ForexMinLineBean;
import com.pelrivio.bean.forex.HistoryDayInfo;
import watt.app.android.activities.common.SimpleTextWatcher;
import com.pelrivio.eventbus.QuoteServiceMessage;
import com.pelrivio.eventbus.OrderEvent;
import com.pelrivio.forexproduct.product.ForexTradeActivity;
import com.pelrivio.forexproduct.product.GetSymbolsActivity;
import com.pelrivio.forexproduct.service.QuoteData;
import com.pelrivio.forexproduct.util.ForexUtil;
import com.pelrivio.mvp.trade.presenter.TradePresenter;
import com.pelrivio.mvp.trade.view.TradeSeniorView;
import com.pelrivio.util.AccountUtil;
import com.pelrivio.util.MyPrefs;
import com.pelrivio.util.DataCallback;
import com.pelrivio.util.ForexNetService;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.LoginLauncher;
import com.pelrivio.util.NumberFormatter;
import com.pelrivio.util.RequestCodes;
import com.pelrivio.util.SpannableBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;

/**
 * 专业版外汇交易页面
 */
public class TradeSeniorFragement extends MvpFragment implements View.OnClickListener, TradeSeniorView,DataCallback<ForexMinLineBean> {

    /**
     * Bundle keys shared by newInstance and onCreate; if the two ever used different keys, the
     * fields would silently keep their defaults.
     */
    private static String symbolKey = "symbol";
    private static String typeKey = "type";
    private static String percentKey = "percent";
    private static String priceKey = "price";

    protected EditText stopLossEdit;
    protected ImageView downIncreaseImg;
    protected TextView slProfitText;
    protected ImageView upDecreaseImg;
    protected EditText takeProfitEdit;
    protected ImageView upIncreaseImg;
    protected TextView tpProfitText;
    protected Button nextButton;
    private String symbol;
    /**
     * 0 selects buy mode in onResume and highlights the buy button in bindViews; any other value
     * selects sell.
     */
    private int tradeType;
    /**
     * Change percent as text, for example "-0.35"; bindViews parses it with Double.parseDouble to
     * pick the colour, so when present it must be numeric.
     */
    private String changePercent;
    /**
     * Starts at "0.0" so onHistoryDayInfo can still parse it when no price argument was given;
     * each matching quote replaces it with the ask.
     */
    private String lastPrice = "0.0";
    protected TextView currentPriceText;
    protected TextView changePercentText;
    /**
     * Previous day's close, 0 until onHistoryDayInfo sets it; while it is not positive,
     * onQuoteUpdate shows 0.00% instead of dividing by it.
     */
    private double yesterdayClose;

    private ImageView actionArrowImg;
    private TextView currentTab;
    private TextView priceText;
    private TextView tradeTypeText;
    private TextView currentTradeTypeText;
    private TextView pendingTradeTypeText;
    private TextView volumeTypeText;
    private LinearLayout pendingLayout;
    private LinearLayout currentLayout;
    private TextView slPriceText;
    private TextView tpPriceText;
    private ImageView priceHelpImg;
    /**
     * Fed by the minute-line callbacks and by each matching quote; the ly_action row toggles
     * whether it is shown.
     */
    private TimeShareChart chart;

    @Override
    public MyPrefs getMyPrefs() {
        // Returns lockSettings, the same preferences object that the next-button handler passes to
        // LoginLauncher.checkLogin.
        return lockSettings;
    }

    @Override
    public void showToast(Object msg) {
        // String.valueOf turns any message, including null, into text, so onLoadFailure can pass
        // through whatever object it receives.
        showToastMessage(String.valueOf(msg));
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter so a subclass can supply its own TradePresenter; every cast to
        // TradePresenter in this class depends on the presenter being of that type.
        return newPresenter();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param symbol
     * @param tradeType
     * @param price
     * @param changePercent
     * @return A new instance of fragment TradeSeniorFragement.
     */
    public static TradeSeniorFragement newInstance(String symbol, int tradeType, String price, String changePercent) {
        // Values go into the arguments bundle, which survives fragment recreation, so onCreate
        // reads them back from there rather than from fields.
        TradeSeniorFragement fragment = new TradeSeniorFragement();
        Bundle args = new Bundle();
        args.putString(symbolKey, symbol);
        args.putInt(typeKey, tradeType);
        args.putString(priceKey, price);
        args.putString(percentKey, changePercent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            symbol = getArguments().getString(symbolKey);
            tradeType = getArguments().getInt(typeKey);
            // A missing price keeps the "0.0" default, and a missing percent leaves changePercent
            // null, which makes bindViews skip the initial price display.
            if (getArguments().getString(priceKey) != null) {
                lastPrice = getArguments().getString(priceKey);
            }
            if (getArguments().getString(percentKey) != null) {
                changePercent = getArguments().getString(percentKey);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so quote and order events reach the fragment
        // only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_senior, container, false);
        // Views are looked up and click listeners set before the view is returned, so
        // onViewCreated and onResume can use the fields.
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mode and symbol are passed to the presenter and the symbol is loaded first; the lines
        // after this read the presenter's displayName, forexSymbol and digits.
        if (tradeType == 0) {
            ((TradePresenter)presenter).setBuyMode();
        } else {
            ((TradePresenter)presenter).setSellMode();
        }
        ((TradePresenter)presenter).setSymbol(symbol);
        ((TradePresenter)presenter).loadSymbol(symbol);
        symbolZnText.setText(((TradePresenter)presenter).displayName);
        symbolEnText.setText(((TradePresenter)presenter).forexSymbol.symbol_en);
        refreshSymbolInfo();
        ((TradePresenter)presenter).requestData();
        // The fragment is the callback, so the minute-line result comes back through onLoadStart,
        // onLoadSuccess or onLoadFailure.
        ForexNetService.requestMinLine(this,symbol);
        // Each field gets its own offset for smoothScrollTo when it gains focus: 500 for volume,
        // 400 for stop loss and 300 for take profit.
        addFocusRefresh(volumeEdit, 500);
        addFocusRefresh(stopLossEdit, 400);
        addFocusRefresh(takeProfitEdit, 300);
        // This must come after addFocusRefresh, because formatOnFocusLoss captures the listener
        // already on the field and chains it. Prices are formatted to the symbol's digits and
        // volume to two decimals.
        formatOnFocusLoss(stopLossEdit, ((TradePresenter)presenter).digits);
        formatOnFocusLoss(takeProfitEdit,((TradePresenter)presenter).digits);
        formatOnFocusLoss(volumeEdit, 2);
        loadDefaultVolume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each change to the volume field recomputes the margin text. An empty field shows the
        // margin for 0 lots. Text that is not a number, such as a lone ".", throws and is ignored,
        // so the last margin stays.
        volumeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {
                try {
                    if (!AccountUtil.isEmpty(s)) {
                        double volume = Double.parseDouble(s.toString());
                        marginText.setText("占用保证金：$" + NumberFormatter.format(((TradePresenter)presenter).calculateMargin(volume), 2));
                    } else {
                        marginText.setText("占用保证金：$" + NumberFormatter.format(((TradePresenter)presenter).calculateMargin(0), 2));
                    }
                } catch (NumberFormatException e) {
                    //ignore
                }

            }
        });
        // For a non-empty target, the presenter updates the pending-spread texts and stores the
        // parsed target, and the margin is then recomputed from the current volume field. An empty
        // target shows the margin for 0 lots. The later parse for applyTargetPrice throws on empty
        // text, and the catch swallows it.
        targetEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {
                try {
                    if (!AccountUtil.isEmpty(s)) {
                        ((TradePresenter)presenter).updatePendingSpread(targetEdit, targetPriceText, slPriceText, tpPriceText, bidPrice, askPrice);
                        ((TradePresenter)presenter).setTargetPrice(Double.parseDouble(targetEdit.getText().toString()));

                        if (!AccountUtil.isEmpty(volumeEdit.getText().toString())) {
                            double volume = Double.parseDouble(volumeEdit.getText().toString());
                            marginText.setText("占用保证金：$" + NumberFormatter.format(((TradePresenter)presenter).calculateMargin(volume), 2));
                        } else {
                            marginText.setText("占用保证金：$" + NumberFormatter.format(((TradePresenter)presenter).calculateMargin(0), 2));
                        }
                    } else {
                        marginText.setText("占用保证金：$" + NumberFormatter.format(((TradePresenter)presenter).calculateMargin(0), 2));
                    }
                    applyTargetPrice(Double.parseDouble(targetEdit.getText().toString()));
                } catch (NumberFormatException e) {
                    //ignore
                }
            }
        });
        // A non-empty take-profit recomputes both profit/loss texts from lastQuote, while clearing
        // the field resets the margin text to 0 lots. applySellPrice then checks the value against
        // the target; for an empty field its parse throws first, so nothing more happens.
        takeProfitEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {
                try {
                    if (!AccountUtil.isEmpty(s)) {
                        if (!AccountUtil.isEmpty(takeProfitEdit.getText().toString())) {
                            ((TradePresenter)presenter).updateProfitLoss(
                                    targetEdit, volumeEdit, stopLossEdit, takeProfitEdit, slProfitText, tpProfitText, lastQuote);
                        }
                    } else {
                        marginText.setText("占用保证金：$" + NumberFormatter.format(((TradePresenter)presenter).calculateMargin(0), 2));
                    }
                    applySellPrice(Double.parseDouble(takeProfitEdit.getText().toString()));
                } catch (NumberFormatException e) {
                    //ignore
                }

            }
        });
        // Mirrors the take-profit watcher for the stop-loss field, ending in applyStopLoss, which
        // shows " --" when the presenter rejects the value.
        stopLossEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {
                try {
                    if (!AccountUtil.isEmpty(s)) {
                        if (!AccountUtil.isEmpty(stopLossEdit.getText().toString())) {
                            ((TradePresenter)presenter).updateProfitLoss(
                                    targetEdit, volumeEdit, stopLossEdit, takeProfitEdit, slProfitText, tpProfitText, lastQuote);
                        } else {
                            marginText.setText("占用保证金：$" + NumberFormatter.format(((TradePresenter)presenter).calculateMargin(0), 2));
                        }
                    } else {
                        marginText.setText("占用保证金：$" + NumberFormatter.format(((TradePresenter)presenter).calculateMargin(0), 2));
                    }
                    applyStopLoss(Double.parseDouble(stopLossEdit.getText().toString()));
                } catch (NumberFormatException e) {
                    //ignore
                }

            }
        });
    }

    /**
     * Overridable factory used by createPresenter; the fragment passes itself as the
     * TradeSeniorView and the hosting activity as context.
     */
    protected TradePresenter newPresenter() {
        return new TradePresenter(this, getActivity());
    }

    /**
     * Setting this listener replaces any focus listener already on the field, which is why
     * formatOnFocusLoss is called afterwards and chains onto it.
     */
    private void addFocusRefresh(EditText editText, final int position) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    smoothScrollTo(position);
                    LogUtil.i(tag, "onFocusChange: 获取到焦点");
                }
            }
        });
    }

    /**
     * Holds the latest quote applied for this symbol and is passed to updateProfitLoss by the
     * field watchers and validators. onQuoteUpdate replaces it only after every display has used
     * the new quote.
     */
    private QuoteData lastQuote = new QuoteData();

    /**
     * Starts a one-second RxJava timer and delivers it on the Android main thread; the single tick
     * is only logged, and the empty onError drops any error.
     */
    public void smoothScrollTo(final int position) {
        LogUtil.i(tag, "smooth: 开始移动");
        Observable.timer(1000L, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        LogUtil.i(tag, "onNext: " + aLong);
                    }
                });
    }

    /**
     * Symbols of type 4 start at 1.00 lot and all others at 0.01. Setting the text also fires the
     * volume watcher registered in onViewCreated, which writes the same margin again.
     */
    private void loadDefaultVolume() {
        if (4 == ((TradePresenter)presenter).forexSymbol.getType()) {
            volumeEdit.setText("1.00");
            marginText.setText("占用保证金：$" + NumberFormatter.format(((TradePresenter)presenter).calculateMargin(1), 2));
        } else {
            volumeEdit.setText("0.01");
            marginText.setText("占用保证金：$" + NumberFormatter.format(((TradePresenter)presenter).calculateMargin(0.01), 2));
        }
    }

    @Override
    public void showLastQuote() {
        // Shows only the ask as the current trade price and hides the price help. It does this
        // only when the stored quote has a bid, an ask and a non-zero time.
        if (!TextUtils.isEmpty(lastQuote.bid) && !TextUtils.isEmpty(lastQuote.ask) && lastQuote.time != 0) {
            priceHelpImg.setVisibility(View.GONE);
            currentPriceText.setText(lastQuote.ask);
        }
    }

    @Override
    public void updateOrderButton(boolean mode, boolean isClose) {
        if (isClose) {
            updateTradeButtons(true, false, mode);
        } else {
            updateTradeButtons(false, true, mode);
        }
        if (mode) {
            pendingLayout.setVisibility(View.VISIBLE);
            currentLayout.setVisibility(View.GONE);
            pendingTab.setSelected(true);
            currentTab.setSelected(false);
        } else {
            pendingLayout.setVisibility(View.GONE);
            currentLayout.setVisibility(View.VISIBLE);
            pendingTab.setSelected(false);
            currentTab.setSelected(true);
        }
    }

    @Override
    public void onTargetChanged(double value) {
        applyTargetPrice(value);
    }

    @Override
    public void updateMarginText(double value) {
        // Treats value as a lot count and shows the presenter's margin for it with two decimals.
        marginText.setText("占用保证金: $" + NumberFormatter.format(((TradePresenter)presenter).calculateMargin(value), 2));
    }

    @Override
    public void onStopLossChanged(double value) {
        // Presenter-driven changes go through the same validity check as typed stop-loss edits.
        applyStopLoss(value);
    }

    @Override
    public void onTakeProfitChanged(double value) {
        applySellPrice(value);
    }

    @Override
    public void onPendingPriceChanged(double value) {

    }

    @Override
    public void onPendingVolumeChanged(double value) {

    }

    @Override
    public void showQuotePrice() {
        // Draws the buy-mode view: the bid, then the ask and the presenter's spread in
        // parentheses, with the up colour applied by the builder. For example, bid 1.1050 and ask
        // 1.1052 give "1.1050 (1.1052+", then the spread and ")".
        if (!TextUtils.isEmpty(lastQuote.bid) && !TextUtils.isEmpty(lastQuote.ask) && lastQuote.time != 0) {
            priceHelpImg.setVisibility(View.VISIBLE);
            currentPriceText.setText(SpannableBuilder.of(lastQuote.bid)
                    .append(" (" + lastQuote.ask)
                    .append("+" + ((TradePresenter)presenter).calculateSpread(lastQuote.bid, lastQuote.ask))
                    .color(getColorById(R.color.line_chart_up))
                    .append(")").build());
        }
    }

    private void applySellPrice(double sellPrice) {
        // updateProfitLoss runs, using lastQuote, only when the presenter accepts the take-profit
        // against the target field; otherwise the take-profit result reads " --".
        if (((TradePresenter)presenter).isTakeProfitValid(sellPrice, targetEdit)) {
            ((TradePresenter)presenter).updateProfitLoss(targetEdit, volumeEdit, stopLossEdit, takeProfitEdit, slProfitText, tpProfitText, lastQuote);
        }else{
            tpProfitText.setText(" --");
        }
    }

    private void applyTargetPrice(double targetPrice) {

    }

    private void applyStopLoss(double profit) {
        // Same rule as applySellPrice, but for the stop-loss value and its own result text.
        if (((TradePresenter)presenter).isStopLossValid(profit, targetEdit)) {
            ((TradePresenter)presenter).updateProfitLoss(targetEdit, volumeEdit, stopLossEdit, takeProfitEdit, slProfitText, tpProfitText, lastQuote);
        }else{
            slProfitText.setText(" --");
        }
    }

    /**
     * When focus leaves a non-empty field, its text is rewritten with the given number of
     * decimals. Example: 0.5 with 2 decimals becomes "0.50". A field left empty or not a number is
     * not touched. The focus listener set before (the scroll) still runs.
     */
    private void formatOnFocusLoss(final EditText editText, final int format) {
        final View.OnFocusChangeListener previous = editText.getOnFocusChangeListener();
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The earlier listener runs first, on both gaining and losing focus, so the scroll
                // still happens.
                if (previous != null) {
                    previous.onFocusChange(v, hasFocus);
                }
                if (!hasFocus) {
                    if (!AccountUtil.isEmpty(editText.getText().toString())) {
                        try {
                            // setText fires the field's text watcher, so reformatting on blur also
                            // recomputes margin or profit/loss.
                            editText.setText(NumberFormatter.format(
                                    Double.parseDouble(editText.getText().toString()), format));
                        } catch (NumberFormatException e) {
                            // Left as typed.
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Stepper buttons hand the matching EditText to the presenter; any change to its text
        // reaches the watchers set in onViewCreated.
        if (v.getId() == R.id.img_target_decrease) {//目标价格减少按钮
            ((TradePresenter)presenter).decreaseTargetPrice(targetEdit);
        } else if (v.getId() == R.id.img_target_increase) {//目标价格增加按钮
            ((TradePresenter)presenter).increaseTargetPrice(targetEdit);
        } else if (v.getId() == R.id.img_volume_decrease) {//手数减少按钮
            ((TradePresenter)presenter).decreaseVolume(volumeEdit);
        } else if (v.getId() == R.id.img_volume_increase) {//手数增加按钮
            ((TradePresenter)presenter).increaseVolume(volumeEdit);
        } else if (v.getId() == R.id.img_down_decrease) {//止损价格减少按钮
            ((TradePresenter)presenter).decreaseStopLoss(stopLossEdit);
        } else if (v.getId() == R.id.img_down_increase) {//止损价格增加按钮
            ((TradePresenter)presenter).increaseStopLoss(stopLossEdit);
        } else if (v.getId() == R.id.img_up_decrease) {//止赢价格减少按钮
            ((TradePresenter)presenter).decreaseTakeProfit(takeProfitEdit);
        } else if (v.getId() == R.id.img_up_increase) {//止赢价格增加按钮
            ((TradePresenter)presenter).increaseTakeProfit(takeProfitEdit);
        } else if (v.getId() == R.id.ly_sell) {//买跌布局
            // The direction is posted so that other subscribers follow it; while registered, this
            // fragment also receives it in onEvent(OrderEvent), which repeats setSellMode and the
            // spread update.
            EventBus.getDefault().post(new OrderEvent(false));
            ((TradePresenter)presenter).setSellMode();
            ((TradePresenter)presenter).updatePendingSpread(targetEdit, targetPriceText, slPriceText, tpPriceText, bidPrice, askPrice);
        } else if (v.getId() == R.id.btn_next) {//下一步按钮
            // The confirmation dialog opens only after LoginLauncher's callback; it is not
            // cancelable, so only the 确定 or 取消 button closes it.
            LoginLauncher.checkLogin(getActivity(), lockSettings, new LoginLauncher.TradeConfirmCallback() {
                @Override
                public void onConfirmed() {
                    String vs = volumeEdit.getText().toString();
                    new AlertDialog.Builder(getContext())
                            .setMessage("是否确认下单：" + vs + " 手？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // When the symbol is tradable, the four field texts go to
                                    // checkOrder exactly as typed, and only a passing check places
                                    // the order, as market or pending according to isCurrentMode.
                                    // Otherwise the presenter handles the not-tradable case with
                                    // the fields.
                                    if (((TradePresenter)presenter).isTradable()) {
                                        String targetPriceStr = targetEdit.getText().toString();
                                        String volumeStr = volumeEdit.getText().toString();
                                        String stopLossStr = stopLossEdit.getText().toString();
                                        String takeProfitStr = takeProfitEdit.getText().toString();
                                        if (((TradePresenter)presenter).checkOrder(targetPriceStr, volumeStr, stopLossStr, takeProfitStr)) {
                                            ((TradePresenter)presenter).placeOrder(targetPriceStr, volumeStr, stopLossStr, takeProfitStr, isCurrentMode);
                                        }
                                    } else {
                                        ((TradePresenter)presenter).handleNotTradable(volumeEdit, takeProfitEdit, stopLossEdit, isCurrentMode);
                                    }
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setCancelable(false).show();
                }
            });
        } else if (v.getId() == R.id.ly_buy) {//买涨布局
            EventBus.getDefault().post(new OrderEvent(true));
            ((TradePresenter)presenter).setBuyMode();
            ((TradePresenter)presenter).updatePendingSpread(targetEdit, targetPriceText, slPriceText, tpPriceText, bidPrice, askPrice);
        } else if (v.getId() == R.id.ly_chooseSymbol) {//选择商品布局
            // Opens the symbol picker without its add option; the choice comes back in
            // onActivityResult.
            Intent intent = new Intent(getActivity(), GetSymbolsActivity.class);
            intent.putExtra("isShowAdd", false);
            startActivityForResult(intent, RequestCodes.SYMBOL);
        } else if (v.getId() == R.id.tv_current) {//当前tab
            // Market tab: the fragment flag and the presenter's pending mode are both switched,
            // then the spreads are refreshed for the new mode; the pending tab below does the
            // reverse.
            isCurrentMode = true;
            updateOrderButton(false, ((TradePresenter)presenter).isBuyMode());
            ((TradePresenter)presenter).setPendingMode(false);
            ((TradePresenter)presenter).updatePendingSpread(targetEdit, targetPriceText, slPriceText, tpPriceText, bidPrice, askPrice);
        } else if (v.getId() == R.id.tv_Pending) {//挂单tab
            isCurrentMode = false;
            updateOrderButton(true, ((TradePresenter)presenter).isBuyMode());
            ((TradePresenter)presenter).setPendingMode(true);
            ((TradePresenter)presenter).updatePendingSpread(targetEdit, targetPriceText, slPriceText, tpPriceText, bidPrice, askPrice);
        } else if (v.getId() == R.id.imgPendingHelp) {//挂单帮助提示
            showMarketHelp();
        } else if (v.getId() == R.id.ly_action) {
            // Toggles the chart and flips the arrow, icon_up while the chart is shown and
            // icon_down while it is hidden.
            if (chart.isShown()) {
                chart.setVisibility(View.GONE);
                actionArrowImg.setImageResource(R.drawable.icon_down);
            } else {
                chart.setVisibility(View.VISIBLE);
                actionArrowImg.setImageResource(R.drawable.icon_up);
            }
        } else if (v.getId() == R.id.imgPriceHelp) {
            showPriceHelp();
        }
    }

    void showMarketHelp() {
        showToastMessage("市价交易：按当期市场价格买涨或买跌，即刻成交\r\n\r\n" +
        " 限价交易：输入你希望买入（买涨）或卖出（买跌），生成委托单，一旦价格达到此价格即自动成交，此功能一般用来追涨杀跌，逢低做多或逢高做空");
    }

    void showPriceHelp(){
        showToastMessage("买涨价格 =（买跌价格 + 点差）");
    }

    /**
     * Every view id that onClick handles gets this fragment as its listener here. Once the views
     * exist, the initial direction button and any price and percent passed in are drawn.
     */
    private void bindViews(View view) {
        chart = (TimeShareChart) view.findViewById(R.id.timeShareChart_senior);
        priceHelpImg= (ImageView) view.findViewById(R.id.imgPriceHelp);
        priceHelpImg.setOnClickListener(this);
        priceText = (TextView) view.findViewById(R.id.tv_price);
        targetDecreaseImg = (ImageView) view.findViewById(R.id.img_target_decrease);
        targetDecreaseImg.setOnClickListener(this);
        targetEdit = (EditText) view.findViewById(R.id.et_target_price);
        targetIncreaseImg = (ImageView) view.findViewById(R.id.img_target_increase);
        targetIncreaseImg.setOnClickListener(this);
        targetPriceText = (TextView) view.findViewById(R.id.tv_target_price);
        currentTab = (TextView) view.findViewById(R.id.tv_current);
        currentTab.setOnClickListener(this);
        pendingTab = (TextView) view.findViewById(R.id.tv_Pending);
        pendingTab.setOnClickListener(this);
        orderLayout = (LinearLayout) view.findViewById(R.id.ly_order);
        volumeDecreaseImg = (ImageView) view.findViewById(R.id.img_volume_decrease);
        volumeDecreaseImg.setOnClickListener(this);
        volumeEdit = (EditText) view.findViewById(R.id.et_volume);
        volumeIncreaseImg = (ImageView) view.findViewById(R.id.img_volume_increase);
        volumeIncreaseImg.setOnClickListener(this);
        marginText = (TextView) view.findViewById(R.id.tv_margin);
        downDecreaseImg = (ImageView) view.findViewById(R.id.img_down_decrease);
        downDecreaseImg.setOnClickListener(this);
        stopLossEdit = (EditText) view.findViewById(R.id.et_sl);
        downIncreaseImg = (ImageView) view.findViewById(R.id.img_down_increase);
        downIncreaseImg.setOnClickListener(this);
        slProfitText = (TextView) view.findViewById(R.id.tv_sl_profit);
        upDecreaseImg = (ImageView) view.findViewById(R.id.img_up_decrease);
        upDecreaseImg.setOnClickListener(this);
        takeProfitEdit = (EditText) view.findViewById(R.id.et_tp);
        upIncreaseImg = (ImageView) view.findViewById(R.id.img_up_increase);
        upIncreaseImg.setOnClickListener(this);
        tpProfitText = (TextView) view.findViewById(R.id.tv_tp_profit);
        buyText = (TextView) view.findViewById(R.id.tv_buy);
        buyLayout = (LinearLayout) view.findViewById(R.id.ly_buy);
        buyLayout.setOnClickListener(this);
        sellText = (TextView) view.findViewById(R.id.tv_sell);
        sellLayout = (LinearLayout) view.findViewById(R.id.ly_sell);
        sellLayout.setOnClickListener(this);
        symbolZnText = (TextView) view.findViewById(R.id.tv_symbol_zn);
        rateImg = (ImageView)view.findViewById(R.id.imgRate);
        symbolEnText = (TextView) view.findViewById(R.id.tv_symbol_en);
        chooseSymbolLayout = (LinearLayout) view.findViewById(R.id.ly_chooseSymbol);
        chooseSymbolLayout.setOnClickListener(this);
        pendingHelpImg= (ImageView) view.findViewById(R.id.imgPendingHelp);
        pendingHelpImg.setOnClickListener(this);
        nextButton = (Button) view.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        tradeTypeText = (TextView) view.findViewById(R.id.tv_trade_type);
        currentPriceText = (TextView) view.findViewById(R.id.tv_current_trade_price);
        changePercentText = (TextView) view.findViewById(R.id.tv_change_percent);
        orderLayout = (LinearLayout) view.findViewById(R.id.ly_order);
        actionArrowImg = (ImageView) view.findViewById(R.id.img_action);
        view.findViewById(R.id.ly_action).setOnClickListener(this);
        pendingTradeTypeText = (TextView) view.findViewById(R.id.tv_pending_trade_type);
        currentTradeTypeText = (TextView) view.findViewById(R.id.tv_current_trade_type);
        volumeTypeText = (TextView) view.findViewById(R.id.tv_trade_volume_type);
        pendingLayout = (LinearLayout) view.findViewById(R.id.ly_pending);
        currentLayout = (LinearLayout) view.findViewById(R.id.ly_current);
        slPriceText = (TextView) view.findViewById(R.id.tv_sl_price);
        tpPriceText = (TextView) view.findViewById(R.id.tv_tp_price);

        // A tradeType of 0 highlights buy; the final false selects the market-order button label.
        if (tradeType == 0) {
            updateTradeButtons(true, false, false);
        } else {
            updateTradeButtons(false, true, false);
        }
        // Shows the price and percent from newInstance. A negative percent uses the down colour,
        // and zero or more the up colour; for example, "-0.35" is shown as "-0.35%" in
        // line_chart_down.
        if (!TextUtils.isEmpty(changePercent) && !TextUtils.isEmpty(lastPrice)) {
            priceText.setText(lastPrice);
            changePercentText.setText(changePercent + "%");
            if (Double.parseDouble(changePercent) < 0) {
                changePercentText.setTextColor(getColorById(R.color.line_chart_down));
            } else {
                changePercentText.setTextColor(getColorById(R.color.line_chart_up));
            }
        }
    }

    /**
     * Delivered on the main thread, so views are updated directly. A null event or code 0 is
     * dropped; 1002 re-requests data after server authentication, 1005 carries a list of quotes
     * and 1006 is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuoteServiceMessage event) {
        if (event == null || event.getCode() == 0) {
            return;
        }
        switch (event.getCode()) {
            // 服务器认证完成
            case 1002:
                LogUtil.d(tag, "onEvent: 服务器认证 重连请求数据");
                ((TradePresenter)presenter).requestData();
                break;
            // 行情推送
            case 1005:
                // Every quote in the push goes through onQuoteUpdate, which ignores any symbol
                // other than the current one.
                List<QuoteData> list = (List<QuoteData>) event.getData();
                for (QuoteData quote : list) {
                    onQuoteUpdate(quote);
                }
                break;
            // 连接关闭
            case 1006:
                LogUtil.i(tag, "onEvent: 关闭连接");
                break;
            default:
                break;
        }
    }

    void onQuoteUpdate(QuoteData quote) {
        // The stored symbol is compared after ForexUtil.stripDigits, so quotes must carry the
        // symbol in that stripped form.
        if (ForexUtil.stripDigits(symbol).equals(quote.symbol)) {
            bidPrice = quote.bid;
            askPrice = quote.ask;
            lastPrice = quote.ask;
            // 显示当前价格
            priceText.setText(lastPrice);
            // 当前价格涨幅
            double priceChange = Double.parseDouble(quote.ask) - yesterdayClose;
            // For example, ask 1.1050 against a close of 1.1000 gives a change of 0.0050, and the
            // ratio 0.0050/1.1000 goes to formatPercent. Without a positive close, 0.00% is shown
            // instead.
            if (yesterdayClose > 0) {
                priceText.setText(quote.ask);
                changePercentText.setText(NumberFormatter.formatPercent(priceChange / yesterdayClose) + "%");
            } else {
                priceText.setText(quote.ask);
                changePercentText.setText("0.00%");
            }
            // A change of exactly zero counts as up.
            if (priceChange < 0) {
                changePercentText.setTextColor(getColorById(R.color.line_chart_down));
            } else {
                changePercentText.setTextColor(getColorById(R.color.line_chart_up));
            }
            // 显示当前交易价格
            if (((TradePresenter)presenter).isBuyMode()) {
                // Buy mode shows bid, ask and spread together with the price help; sell mode hides
                // the help and shows only the ask in the down colour.
                priceHelpImg.setVisibility(View.VISIBLE);
                currentPriceText.setText(SpannableBuilder.of(quote.bid)
                        .append(" (" + quote.ask)
                        .append("+" + ((TradePresenter)presenter).calculateSpread(quote.bid, quote.ask))
                        .color(getColorById(R.color.line_chart_up))
                        .append(")").build());
            } else {
                priceHelpImg.setVisibility(View.GONE);
                currentPriceText.setText(SpannableBuilder.of(quote.ask).color(getColorById(R.color.line_chart_down)).build());
            }
            // 计算挂单点差
            ((TradePresenter)presenter).updatePendingSpread(targetEdit, targetPriceText, slPriceText, tpPriceText, bidPrice, askPrice);
            // 计算止盈止损点差
            ((TradePresenter)presenter).updateProfitLoss(
                    targetEdit, volumeEdit, stopLossEdit, takeProfitEdit, slProfitText, tpProfitText, quote);
            // Chart and lastQuote are updated last; updateProfitLoss above is given the new quote
            // directly, not lastQuote.
            chart.onQuoteUpdate(quote);
            lastQuote = quote;
        }
    }

    private void updateTradeButtons(boolean sellButtonState, boolean buyButtonState, boolean mode) {
        // When sellButtonState is true, the buy text is selected and the buy labels are used;
        // buyButtonState selects the sell text. Every caller passes opposite values, so one side
        // is always highlighted. mode true gives the limit-order button label and false the
        // open-position label.
        buyText.setSelected(sellButtonState);

        if (sellButtonState) {//买涨布局之前被选中
            buyText.setTextColor(getColorById(R.color.blue_text));
            sellText.setTextColor(getColorById(R.color.white));
            if (mode) {
                nextButton.setText("限价买涨");
            } else {
                nextButton.setText("开仓买涨");
            }
            tradeTypeText.setText("买涨方式");
            currentTradeTypeText.setText("买涨价格");
            pendingTradeTypeText.setText("买涨价格");
            volumeTypeText.setText("买涨手数");
        } else {//买跌布局之前被选中
            buyText.setTextColor(getColorById(R.color.white));
            sellText.setTextColor(getColorById(R.color.blue_text));
            if (mode) {
                nextButton.setText("限价买跌");
            } else {
                nextButton.setText("开仓买跌");
            }
            tradeTypeText.setText("买跌方式");
            currentTradeTypeText.setText("买跌价格");
            pendingTradeTypeText.setText("买跌价格");
            volumeTypeText.setText("买跌手数");
        }
        sellText.setSelected(buyButtonState);//buyButtonState 表示买跌布局是否被选中
    }

    @Override
    public void onHistoryDayInfo(HistoryDayInfo result) {
        // Looks up the current symbol's previous close and measures the change from lastPrice. For
        // example, "1.1050" against a close of "1.1000" gives 0.0050, a ratio of about 0.004545,
        // in the up colour. The close is kept in yesterdayClose for later quotes.
        HistoryDayInfo.BeanResult resultBean = result.getResult().get(symbol);
        double priceChange = Double.parseDouble(lastPrice) - Double.parseDouble(resultBean.getYesterday_close_price());
        yesterdayClose = Double.parseDouble(resultBean.getYesterday_close_price());
        priceText.setText(NumberFormatter.formatPrice(lastPrice, ((TradePresenter)presenter).digits));
        changePercentText.setText(NumberFormatter.formatPercent(priceChange / yesterdayClose) + "%");
        if (priceChange < 0) {
            changePercentText.setTextColor(getColorById(R.color.line_chart_down));
        } else {
            changePercentText.setTextColor(getColorById(R.color.line_chart_up));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On OK, the picked symbol restarts ForexTradeActivity with it and this activity is
        // finished. The first type extra is replaced: 0 only when the button text is exactly 开仓买涨,
        // otherwise 1.
        if (Activity.RESULT_OK == resultCode) {
            SymbolBean symbolBean = data.getParcelableExtra("symbol");
            if (symbolBean != null) {
                symbol = symbolBean.getEn();
                Intent intent = new Intent(getContext(),ForexTradeActivity.class);
                intent.putExtra("symbol",symbol);
                intent.putExtra("type", 0);
                intent.putExtra("Fragment_type","1");
                if("开仓买涨".equals(nextButton.getText().toString())){
                    intent.putExtra("type", 0);
                }else{
                    intent.putExtra("type", 1);
                }
                startActivity(intent);
                getActivity().finish();
            }
        }
    }

    /**
     * Without a thread mode, EventBus runs this on the posting thread; the posts from onClick come
     * from the main thread.
     */
    @Subscribe
    public void onEvent(OrderEvent event) {
        if (event.buy) {//买涨
            ((TradePresenter)presenter).setBuyMode();
            ((TradePresenter)presenter).updatePendingSpread(targetEdit, targetPriceText, slPriceText, tpPriceText, bidPrice, askPrice);
        } else {
            ((TradePresenter)presenter).setSellMode();
            ((TradePresenter)presenter).updatePendingSpread(targetEdit, targetPriceText, slPriceText, tpPriceText, bidPrice, askPrice);
        }
    }

    private void refreshSymbolInfo() {
        symbolZnText.setText(((TradePresenter)presenter).displayName);
        symbolEnText.setText(((TradePresenter)presenter).forexSymbol.symbol_en);

        // isCurrentMode starts true, so the market tab is selected on the first resume.
        if (isCurrentMode) {
            currentTab.setSelected(true);
            pendingTab.setSelected(false);
        } else {
            currentTab.setSelected(false);
            pendingTab.setSelected(true);
        }
        // The rate icon is chosen from the lot size in the English symbol name.
        rateImg.setImageResource(ForexUtil.getIconForSize(ForexUtil.getNumberFromSymbol(((TradePresenter)presenter).forexSymbol.symbol_en)));
    }

    @Override
    public void onLoadStart(Object data) {
        // The chart receives whatever object the load-start callback carries.
        chart.onChartData(data);
    }

    @Override
    public void onLoadFailure(Object message) {
        showToast(message);
    }

    public void onLoadSuccess(ForexMinLineBean result, int close, String symbol, boolean reset) {
        // Replaces the fragment's symbol with the one the minute line was loaded for and reloads
        // it in the presenter before the chart reads the presenter's digits.
        this.symbol = symbol;
		((TradePresenter)presenter).loadSymbol(this.symbol);
        chart.onMinLineUpdate(result, close, symbol, reset);
        chart.setDigits(((TradePresenter)presenter).digits);

    }

    // symbol name
    protected TextView symbolZnText;
    // symbol name
    protected TextView symbolEnText;
    // 占用保证金
    protected TextView marginText;
    // 买入btn
    protected LinearLayout buyLayout;
    protected TextView buyText;
    //  卖出btn
    protected LinearLayout sellLayout;
    protected TextView sellText;

    // 选择交易品种layout
    protected LinearLayout chooseSymbolLayout;
    protected ImageView targetDecreaseImg;
    /**
     * Parsed on every change and passed to the presenter's take-profit and stop-loss validity
     * checks.
     */
    protected EditText targetEdit;
    protected ImageView targetIncreaseImg;
    protected TextView targetPriceText;
    protected ImageView volumeDecreaseImg;
    /**
     * Drives the margin text through its watcher, and its text is the lot count shown in the
     * confirmation dialog and sent with the order.
     */
    protected EditText volumeEdit;
    protected ImageView volumeIncreaseImg;
    // 亏损
    protected ImageView downDecreaseImg;
    protected TextView pendingTab;
    protected LinearLayout orderLayout;
    // 当前交易类型
    private boolean isCurrentMode = true;
    // 交易类型状态
    private boolean isPendingMode = true;
    // 卖出价的价格
    public String bidPrice = "0.00000";
    /**
     * Latest bid and ask strings stored by onQuoteUpdate and passed to every updatePendingSpread
     * call; they hold "0.00000" until the first matching quote arrives.
     */
    public String askPrice = "0.00000";
    private ImageView pendingHelpImg;// pending挂单生效说明
    protected ImageView rateImg;

}
