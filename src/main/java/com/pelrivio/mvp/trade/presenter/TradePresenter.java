package com.pelrivio.mvp.trade.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrivio.MainApplication;
import com.pelrivio.base.BasePresenter;
import com.pelrivio.bean.OpenTraderBean;
import com.pelrivio.bean.forex.ForexSymbol;
import com.pelrivio.bean.forex.HistoryDayInfo;
import com.pelrivio.bean.forex.PendingOrder;
import com.pelrivio.bean.forex.Symbol;
import com.pelrivio.eventbus.QuoteServiceMessage;
import com.pelrivio.forexproduct.pending.PendResultActivity;
import com.pelrivio.forexproduct.service.QuoteData;
import com.pelrivio.forexproduct.symbols.SymbolRepository;
import com.pelrivio.forexproduct.trade.OpenTradeResultActivity;
import com.pelrivio.forexproduct.util.ForexUtil;
import com.pelrivio.mvp.trade.view.TradeSeniorView;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.NumberFormatter;
import com.pelrivio.util.ResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The symbol a trade screen shows (its name and price digits, from the stored symbol table), its
 * quote subscription, and the day's open, high, low and yesterday's close, read from the last two
 * daily bars.
 * <p>
 * The order form's rules, from the symbol table: the quote server's bid is the buy-up price and
 * its ask the buy-down price. A volume is a whole number of minimum lots (1 for type 4 symbols,
 * 0.01 for the others). A pending price lies at least the symbol's stops level (in points,
 * 10^-digits) from the price the order opens at now. A stop loss or take profit lies at least the
 * stops level from the price the position closes at (a market order) or from the pending price:
 * for a buy the stop below and the target above, for a sell the other way round. The margin is the
 * symbol's, in dollars through its margin currency's dollar rate once that quote has come.
 */
public class TradePresenter extends BasePresenter {

    /** Price digits when the symbol is not in the table. */
    private static final int DEFAULT_DIGITS = 5;
    /** Bar type of a daily bar, in minutes. */
    private static final int SELL = 1;
    private static final int SELL_LIMIT = 3;
    private static final int SELL_STOP = 5;

    private TradeSeniorView view;
    private final Activity activity;
    public ForexSymbol forexSymbol;
    public String displayName;
    public int digits = DEFAULT_DIGITS;
    private Symbol stored;
    private boolean buyMode = true;
    private boolean pendingMode;
    private double targetPrice;

    public TradePresenter(TradeSeniorView view, Activity activity) {
        this.view = view;
        this.activity = activity;
        EventBus.getDefault().register(this);
    }

    private static SymbolRepository symbols() {
        return SymbolRepository.getInstance(MainApplication.getAppContext());
    }

    public void loadSymbol(String symbolEn) {
        stored = symbols().getSymbol(symbolEn);
        forexSymbol = new ForexSymbol();
        forexSymbol.symbol_en = symbolEn;
        forexSymbol.symbol_cn = stored != null && stored.getSymbol_cn() != null ? stored.getSymbol_cn() : symbolEn;
        displayName = forexSymbol.symbol_cn;
        digits = stored != null ? stored.getDigits() : DEFAULT_DIGITS;
        if (stored != null) {
            ForexUtil.applyTerms(forexSymbol, stored);
        }
    }

    /** Remembers the symbol as the last one traded and asks for its day's prices. */
    public void setSymbol(String symbolEn) {
        symbols().saveSymbol(symbolEn);
        requestDayInfo(symbolEn);
    }

    /**
     * Subscribes the quote socket to the loaded symbol and its margin currency's dollar rate (code
     * 1007, the code the quote list sends).
     */
    public void requestData() {
        if (forexSymbol == null) {
            return;
        }
        List<String> codes = new ArrayList<>();
        codes.add(ForexUtil.stripDigits(forexSymbol.symbol_en));
        if (forexSymbol.crossSymbol != null && !codes.contains(forexSymbol.crossSymbol)) {
            codes.add(forexSymbol.crossSymbol);
        }
        EventBus.getDefault().post(new QuoteServiceMessage(1007, codes));
    }

    /** The last bar is today's, the one before it yesterday's; the answer is keyed by symbol. */
    public void requestDayInfo(final String symbolEn) {
        AccountApi.requestDayInfo(symbolEn, new ResultCallback<HistoryDayInfo>() {
            @Override
            public void onSuccess(HistoryDayInfo info) {
                if (view != null) {
                    view.onHistoryDayInfo(info);
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /** Keeps the symbol's prices and its margin currency's dollar rate from the pushed quotes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuoteServiceMessage event) {
        if (event.getCode() == 1005 && event.getData() != null) {
            for (QuoteData quote : (List<QuoteData>) event.getData()) {
                applyQuote(quote);
            }
        }
    }

    private void applyQuote(QuoteData quote) {
        if (forexSymbol == null || quote == null || TextUtils.isEmpty(quote.bid) || TextUtils.isEmpty(quote.ask)) {
            return;
        }
        if (ForexUtil.stripDigits(forexSymbol.symbol_en).equals(quote.symbol)) {
            forexSymbol.buy = Double.parseDouble(quote.bid);
            forexSymbol.sell = Double.parseDouble(quote.ask);
        }
        if (quote.symbol != null && quote.symbol.equals(forexSymbol.crossSymbol)) {
            forexSymbol.crossSymbolBuy = Double.parseDouble(quote.bid);
            forexSymbol.crossSymbolSell = Double.parseDouble(quote.ask);
        }
    }

    public void setBuyMode() {
        buyMode = true;
        view.updateOrderButton(pendingMode, true);
        view.showQuotePrice();
    }

    public void setSellMode() {
        buyMode = false;
        view.updateOrderButton(pendingMode, false);
        view.showLastQuote();
    }

    public boolean isBuyMode() {
        return buyMode;
    }

    public void setPendingMode(boolean pending) {
        pendingMode = pending;
    }

    public void setTargetPrice(double price) {
        targetPrice = price;
    }

    /** The spread, the buy price less the sell price, in the symbol's digits. */
    public String calculateSpread(String bid, String ask) {
        return NumberFormatter.format(Double.parseDouble(bid) - Double.parseDouble(ask), digits);
    }

    private double point() {
        return Math.pow(10, -digits);
    }

    private double stopsDistance() {
        return (stored != null ? stored.getStops_level() : 0) * point();
    }

    private double minLot() {
        return ForexUtil.minLot(forexSymbol);
    }

    /** The price an order of the chosen side opens at now. */
    private double openPrice() {
        return buyMode ? forexSymbol.buy : forexSymbol.sell;
    }

    /** The price a stop loss or take profit is measured from: the pending price, else the closing price. */
    private double stopsBase(EditText targetEdit) {
        return pendingMode ? read(targetEdit.getText().toString()) : buyMode ? forexSymbol.sell : forexSymbol.buy;
    }

    /** The number in the text, or NaN when there is none. */
    private static double read(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private boolean stopLossKeepsRule(double sl, double base) {
        return buyMode ? sl <= base - stopsDistance() : sl >= base + stopsDistance();
    }

    private boolean takeProfitKeepsRule(double tp, double base) {
        return buyMode ? tp >= base + stopsDistance() : tp <= base - stopsDistance();
    }

    public boolean isStopLossValid(double sl, EditText targetEdit) {
        return stopLossKeepsRule(sl, stopsBase(targetEdit));
    }

    public boolean isTakeProfitValid(double tp, EditText targetEdit) {
        return takeProfitKeepsRule(tp, stopsBase(targetEdit));
    }

    private boolean pendingPriceKeepsRule(double price) {
        return Math.abs(price - openPrice()) >= Math.max(stopsDistance(), point());
    }

    /** The dollar margin of a volume of the chosen side; 0 while the dollar rate is not known. */
    public double calculateMargin(double volume) {
        if (forexSymbol == null) {
            return 0;
        }
        forexSymbol.action = buyMode ? ForexUtil.CMD.BUY : SELL;
        forexSymbol.open_price = pendingMode && targetPrice > 0 ? targetPrice : openPrice();
        return ForexUtil.calcMarginInAccountCurrency(volume, forexSymbol);
    }

    /** The allowed pending price, and the allowed stop loss and take profit, of the chosen side. */
    public void updatePendingSpread(EditText targetEdit, TextView targetPriceText, TextView slPriceText,
                                    TextView tpPriceText, String bid, String ask) {
        if (read(bid) > 0 && read(ask) > 0) {
            forexSymbol.buy = read(bid);
            forexSymbol.sell = read(ask);
        }
        double distance = stopsDistance();
        double open = openPrice();
        targetPriceText.setText(open > 0 ? "≤" + NumberFormatter.format(open - distance, digits)
                + " / ≥" + NumberFormatter.format(open + distance, digits) : "");
        double base = stopsBase(targetEdit);
        if (!(base > 0)) {
            slPriceText.setText("");
            tpPriceText.setText("");
            return;
        }
        String below = "≤" + NumberFormatter.format(base - distance, digits);
        String above = "≥" + NumberFormatter.format(base + distance, digits);
        slPriceText.setText(buyMode ? below : above);
        tpPriceText.setText(buyMode ? above : below);
    }

    /** The profit of the entered volume at the entered stop loss and take profit ("--": against the rules). */
    public void updateProfitLoss(EditText targetEdit, EditText volumeEdit, EditText stopLossEdit, EditText takeProfitEdit,
                                 TextView slProfitText, TextView tpProfitText, QuoteData quote) {
        applyQuote(quote);
        double volume = read(volumeEdit.getText().toString());
        double open = pendingMode ? read(targetEdit.getText().toString()) : openPrice();
        showProfitAt(read(stopLossEdit.getText().toString()), true, open, volume, targetEdit, slProfitText);
        showProfitAt(read(takeProfitEdit.getText().toString()), false, open, volume, targetEdit, tpProfitText);
    }

    private void showProfitAt(double price, boolean stopLoss, double open, double volume, EditText targetEdit, TextView label) {
        if (Double.isNaN(price)) {
            label.setText("");
        } else if (Double.isNaN(open) || Double.isNaN(volume)
                || !(stopLoss ? isStopLossValid(price, targetEdit) : isTakeProfitValid(price, targetEdit))) {
            label.setText("--");
        } else {
            double profit = ForexUtil.calcProfitFromValues(forexSymbol, buyMode ? ForexUtil.CMD.BUY : SELL, open,
                    price, price, forexSymbol.contract_size, volume);
            label.setText("$" + NumberFormatter.format(profit, 2));
        }
    }

    /** Moves the number in the field by one step (from start when it holds none) and shows it in decimals. */
    private static void step(EditText edit, double start, double by, int decimals) {
        double value = read(edit.getText().toString());
        value = Double.isNaN(value) ? start : value + by;
        edit.setText(NumberFormatter.format(value, decimals));
        edit.setSelection(edit.getText().length());
    }

    public void increaseTargetPrice(EditText targetEdit) {
        step(targetEdit, openPrice(), point(), digits);
    }

    public void decreaseTargetPrice(EditText targetEdit) {
        step(targetEdit, openPrice(), -point(), digits);
    }

    public void increaseStopLoss(EditText stopLossEdit) {
        step(stopLossEdit, stopsBaseForStep(), point(), digits);
    }

    public void decreaseStopLoss(EditText stopLossEdit) {
        step(stopLossEdit, stopsBaseForStep(), -point(), digits);
    }

    public void increaseTakeProfit(EditText takeProfitEdit) {
        step(takeProfitEdit, stopsBaseForStep(), point(), digits);
    }

    public void decreaseTakeProfit(EditText takeProfitEdit) {
        step(takeProfitEdit, stopsBaseForStep(), -point(), digits);
    }

    /** An empty stop field starts from the pending price when there is one, else the closing price. */
    private double stopsBaseForStep() {
        return pendingMode && targetPrice > 0 ? targetPrice : buyMode ? forexSymbol.sell : forexSymbol.buy;
    }

    /** Moves the volume by one minimum lot, not below one lot. */
    public void increaseVolume(EditText volumeEdit) {
        stepVolume(volumeEdit, 1);
    }

    public void decreaseVolume(EditText volumeEdit) {
        stepVolume(volumeEdit, -1);
    }

    private void stepVolume(EditText volumeEdit, int direction) {
        double lots = read(volumeEdit.getText().toString()) / minLot();
        lots = Double.isNaN(lots) ? 1 : Math.max(1, Math.round(lots) + direction);
        volumeEdit.setText(NumberFormatter.format(lots * minLot(), 2));
        volumeEdit.setSelection(volumeEdit.getText().length());
    }

    /** The symbol is in the table and its quote has come. */
    public boolean isTradable() {
        return stored != null && forexSymbol != null && ForexUtil.hasQuotes(forexSymbol);
    }

    public void handleNotTradable(EditText volumeEdit, EditText takeProfitEdit, EditText stopLossEdit, boolean market) {
        view.showToast(stored == null ? "该品种暂不可交易" : "暂无报价，请稍后再试");
    }

    /** Checks the order's fields against the rules; shows the first one broken. */
    public boolean checkOrder(String target, String volume, String stopLoss, String takeProfit) {
        double lots = read(volume) / minLot();
        double price = read(target);
        String problem = null;
        if (!(lots >= 1) || Math.abs(lots - Math.round(lots)) > 1e-6) {
            problem = "下单手数须为" + NumberFormatter.format(minLot(), 2) + "手的整数倍";
        } else if (pendingMode && (Double.isNaN(price) || !pendingPriceKeepsRule(price))) {
            problem = "挂单价格不符合要求";
        } else if (!TextUtils.isEmpty(stopLoss) && !stopLossKeepsRule(read(stopLoss), pendingMode ? price : stopsBaseForStep())) {
            problem = "止损价格不符合要求";
        } else if (!TextUtils.isEmpty(takeProfit) && !takeProfitKeepsRule(read(takeProfit), pendingMode ? price : stopsBaseForStep())) {
            problem = "止盈价格不符合要求";
        }
        if (problem != null) {
            view.showToast(problem);
        }
        return problem == null;
    }

    /**
     * Sends a market order (market true) or a pending order at the target price (a limit below the
     * buy price or above the sell price, else a stop), then shows its result screen.
     */
    public void placeOrder(String target, String volume, String stopLoss, String takeProfit, boolean market) {
        String sl = TextUtils.isEmpty(stopLoss) ? "0" : stopLoss;
        String tp = TextUtils.isEmpty(takeProfit) ? "0" : takeProfit;
        if (market) {
            AccountApi.openTrade(view.getMyPrefs(), forexSymbol.symbol_en, buyMode ? ForexUtil.CMD.BUY : SELL,
                    volume, sl, tp, new ResultCallback<OpenTraderBean>() {
                        @Override
                        public void onSuccess(OpenTraderBean result) {
                            showResult(result.getCode(), result.getMessage(), OpenTradeResultActivity.class, "mOpenTraderBean", result);
                        }

                        @Override
                        public void onFailure(String message) {
                            showResult(null, message, null, null, null);
                        }
                    });
            return;
        }
        double price = read(target);
        int cmd = buyMode ? (price < openPrice() ? ForexUtil.CMD.BUY_LIMIT : ForexUtil.CMD.BUY_STOP)
                : (price > openPrice() ? SELL_LIMIT : SELL_STOP);
        AccountApi.placePending(view.getMyPrefs(), forexSymbol.symbol_en, cmd, volume, target, sl, tp,
                new ResultCallback<PendingOrder>() {
                    @Override
                    public void onSuccess(PendingOrder result) {
                        showResult(result.getCode(), result.getMessage(), PendResultActivity.class, "mPendingOrder", result);
                    }

                    @Override
                    public void onFailure(String message) {
                        showResult(null, message, null, null, null);
                    }
                });
    }

    private void showResult(String code, String message, Class<?> screen, String key, android.os.Parcelable result) {
        if (view == null) {
            return;
        }
        if (!"success".equals(code)) {
            view.showToast(message);
            return;
        }
        Intent intent = new Intent(activity, screen);
        intent.putExtra(key, result);
        intent.putExtra("digit", digits);
        activity.startActivity(intent);
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
        view = null;
    }
}
