package com.pelrivio.module.trade.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.EditText;

import com.pelrivio.base.BasePresenter;
import com.pelrivio.bean.ForexExchangeAccount;
import com.pelrivio.bean.OpenTraderBean;
import com.pelrivio.bean.forex.ForexSymbol;
import com.pelrivio.bean.forex.HistoryDayInfo;
import com.pelrivio.bean.forex.Symbol;
import com.pelrivio.eventbus.QuoteServiceMessage;
import com.pelrivio.forexproduct.service.QuoteData;
import com.pelrivio.forexproduct.symbols.SymbolRepository;
import com.pelrivio.forexproduct.trade.OpenTradeResultActivity;
import com.pelrivio.forexproduct.util.ForexUtil;
import com.pelrivio.module.trade.view.TradeSeniorView;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.NumberFormatter;
import com.pelrivio.util.ResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick-trade screen's order rules, from the stored symbol table and the account. The quote
 * server's bid is the buy-up price and its ask the buy-down price. The volume starts at and moves
 * by one minimum lot (1 for type 4 symbols, 0.01 for the others) and may take no more margin than
 * the account has free. A stop loss or take profit lies at least the symbol's stops level (in
 * points, 10^-digits) from the price the position closes at: the ask for a buy, with the stop
 * below and the target above; the bid for a sell, the other way round. The margin is the symbol's,
 * turned into dollars through its margin currency's dollar rate once that quote has come.
 */
public class TradePresenter extends BasePresenter {

    private static final int DEFAULT_DIGITS = 5;
    private static final int CMD_SELL = 1;

    private TradeSeniorView view;
    private final Activity activity;
    public ForexSymbol forexSymbol = new ForexSymbol();
    public String symbolZn;
    public String symbolEn;
    public int digits = DEFAULT_DIGITS;
    private int stopsLevel;
    /** The account's free margin; negative until the account has been read. */
    private double freeMargin = -1;
    private boolean buySide = true;

    public TradePresenter(TradeSeniorView view, Activity activity) {
        this.view = view;
        this.activity = activity;
        EventBus.getDefault().register(this);
    }

    public void buy() {
        setSide(true);
        view.showBuyPrice();
    }

    public void sell() {
        setSide(false);
        view.showSellPrice();
    }

    private void setSide(boolean buy) {
        buySide = buy;
        forexSymbol.action = buy ? ForexUtil.CMD.BUY : CMD_SELL;
        forexSymbol.open_price = buy ? forexSymbol.buy : forexSymbol.sell;
        view.onSideChanged(buy, !buy);
    }

    public boolean isBuySide() {
        return buySide;
    }

    /** Subscribes the quote socket (code 1007) to the symbol and to its margin currency's dollar rate. */
    public void subscribeQuote(String symbol) {
        updateSymbol(symbol);
        List<String> codes = new ArrayList<>();
        codes.add(ForexUtil.stripDigits(symbol));
        if (forexSymbol.crossSymbol != null && !codes.contains(forexSymbol.crossSymbol)) {
            codes.add(forexSymbol.crossSymbol);
        }
        EventBus.getDefault().post(new QuoteServiceMessage(1007, codes));
    }

    /** Takes the symbol's names, digits, stops level and margin terms from the symbol table. */
    public void updateSymbol(String symbol) {
        Symbol stored = SymbolRepository.getInstance(activity).getSymbol(symbol);
        symbolEn = symbol;
        symbolZn = stored != null && stored.getSymbol_cn() != null ? stored.getSymbol_cn() : symbol;
        forexSymbol.symbol_en = symbolEn;
        forexSymbol.symbol_cn = symbolZn;
        if (stored != null) {
            digits = stored.getDigits();
            stopsLevel = stored.getStops_level();
            ForexUtil.applyTerms(forexSymbol, stored);
        }
    }

    /** Reads the day's prices and the account's free margin again. */
    public void refresh() {
        AccountApi.requestDayInfo(symbolEn, new ResultCallback<HistoryDayInfo>() {
            @Override
            public void onSuccess(HistoryDayInfo info) {
                if (view != null) {
                    view.onHistoryInfo(info);
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
        AccountApi.getForexAccount(view.getMyPrefs(), new ResultCallback<ForexExchangeAccount>() {
            @Override
            public void onSuccess(ForexExchangeAccount account) {
                if (view != null && "success".equals(account.getCode()) && account.getResult() != null) {
                    freeMargin = account.getResult().getMargin_free();
                    view.onMaxMarginChanged(freeMargin);
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /** Keeps the symbol's prices and its dollar rate current, from the pushed quotes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuoteServiceMessage event) {
        if (event.getCode() != 1005 || symbolEn == null) {
            return;
        }
        for (QuoteData quote : (List<QuoteData>) event.getData()) {
            if (quote.bid == null || quote.ask == null) {
                continue;
            }
            if (ForexUtil.stripDigits(symbolEn).equals(quote.symbol)) {
                forexSymbol.buy = Double.parseDouble(quote.bid);
                forexSymbol.sell = Double.parseDouble(quote.ask);
                forexSymbol.open_price = buySide ? forexSymbol.buy : forexSymbol.sell;
                view.onSpreadChanged((forexSymbol.buy - forexSymbol.sell) / point());
            }
            if (forexSymbol.crossSymbol != null && forexSymbol.crossSymbol.equals(quote.symbol)) {
                forexSymbol.crossSymbolBuy = Double.parseDouble(quote.bid);
                forexSymbol.crossSymbolSell = Double.parseDouble(quote.ask);
            }
        }
    }

    /** The dollar margin of a volume; 0 while the margin currency's dollar rate has not come. */
    public double calcMargin(double volume) {
        return ForexUtil.calcMarginInAccountCurrency(volume, forexSymbol);
    }

    /** The spread, bid less ask, in the symbol's digits. */
    public String calcChange(String bid, String ask) {
        return NumberFormatter.format(Double.parseDouble(bid) - Double.parseDouble(ask), digits);
    }

    private double point() {
        return Math.pow(10, -digits);
    }

    private double minVolume() {
        return ForexUtil.minLot(forexSymbol);
    }

    /** The most whole minimum lots the free margin takes; no bound until it and the margin are known. */
    private double maxVolume() {
        double perLot = calcMargin(1);
        if (freeMargin < 0 || perLot <= 0) {
            return Double.MAX_VALUE;
        }
        return Math.floor(freeMargin / perLot / minVolume()) * minVolume();
    }

    /** The number entered, or NaN when the field is empty or holds no number. */
    private static double read(EditText input) {
        try {
            return Double.parseDouble(input.getText().toString());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    public void increase(EditText volumeInput) {
        stepVolume(volumeInput, 1);
    }

    public void decrease(EditText volumeInput) {
        stepVolume(volumeInput, -1);
    }

    /** Moves the volume by one minimum lot, between one lot and the most the free margin takes. */
    private void stepVolume(EditText volumeInput, int direction) {
        double step = minVolume();
        double volume = read(volumeInput);
        volume = Double.isNaN(volume) ? step : (Math.round(volume / step) + direction) * step;
        volume = Math.max(step, Math.min(volume, maxVolume()));
        volumeInput.setText(NumberFormatter.format(volume, 2));
        volumeInput.setSelection(volumeInput.getText().length());
        view.onMarginChanged(volume);
    }

    /** The price a position of the chosen side closes at. */
    private double closePrice() {
        return buySide ? forexSymbol.sell : forexSymbol.buy;
    }

    /**
     * Sends a market order of the chosen side when its volume, stop loss and take profit keep the
     * rules (an empty or absent stop field: none), and opens the result screen when asked to.
     */
    public void placeOrder(EditText volumeInput, EditText stopLossInput, EditText takeProfitInput,
                           final boolean showResult) {
        double volume = read(volumeInput);
        double step = minVolume();
        if (Double.isNaN(volume) || volume < step || Math.abs(volume / step - Math.round(volume / step)) > 1e-6) {
            view.showMessage("下单手数须为" + NumberFormatter.format(step, 2) + "手的整数倍");
            return;
        }
        if (volume > maxVolume()) {
            view.showMessage("可用保证金不足");
            return;
        }
        double distance = stopsLevel * point();
        double sl = stopLossInput == null || TextUtils.isEmpty(stopLossInput.getText()) ? 0 : read(stopLossInput);
        double tp = takeProfitInput == null || TextUtils.isEmpty(takeProfitInput.getText()) ? 0 : read(takeProfitInput);
        if (sl != 0 && !(buySide ? sl <= closePrice() - distance : sl >= closePrice() + distance)) {
            view.showMessage("止损价格不符合要求");
            return;
        }
        if (tp != 0 && !(buySide ? tp >= closePrice() + distance : tp <= closePrice() - distance)) {
            view.showMessage("止盈价格不符合要求");
            return;
        }
        AccountApi.openTrade(view.getMyPrefs(), symbolEn, forexSymbol.action, NumberFormatter.format(volume, 2),
                String.valueOf(sl), String.valueOf(tp), new ResultCallback<OpenTraderBean>() {
                    @Override
                    public void onSuccess(OpenTraderBean result) {
                        if (view == null) {
                            return;
                        }
                        if (!"success".equals(result.getCode())) {
                            view.showMessage(result.getMessage());
                        } else if (showResult) {
                            Intent intent = new Intent(activity, OpenTradeResultActivity.class);
                            intent.putExtra("mOpenTraderBean", (Parcelable) result);
                            intent.putExtra("digit", digits);
                            activity.startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (view != null) {
                            view.showMessage(message);
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
        view = null;
    }
}
