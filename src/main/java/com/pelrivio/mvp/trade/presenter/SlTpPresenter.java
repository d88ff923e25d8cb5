package com.pelrivio.mvp.trade.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelrivio.R;
import com.pelrivio.base.BasePresenter;
import com.pelrivio.bean.BaseBean;
import com.pelrivio.bean.forex.ForexSymbol;
import com.pelrivio.bean.forex.Symbol;
import com.pelrivio.forexproduct.service.QuoteData;
import com.pelrivio.forexproduct.symbols.SymbolRepository;
import com.pelrivio.forexproduct.util.ForexUtil;
import com.pelrivio.mvp.trade.view.SlTpView;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.MyPrefs;
import com.pelrivio.util.NumberFormatter;
import com.pelrivio.util.ResultCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The stop-loss / take-profit rules of a position. A buy position closes at the bid (sell): its
 * stop loss must lie at least the symbol's stops level below it, its take profit as far above it;
 * a sell position closes at the ask (buy), with the two sides swapped. A step moves a price by one
 * point (10^-digits); an empty field starts from the closing price. The profit shown for a price is
 * the position's profit if it closed there.
 */
public class SlTpPresenter extends BasePresenter {

    private final Context context;
    private SlTpView view;
    private ForexSymbol position;
    private int stopsLevel;
    public int priceDigits;

    private final List<String> symbolNames = new ArrayList<>();
    private final HashSet<String> symbolSet = new HashSet<>();
    private final ArrayList<String> watchedSymbols = new ArrayList<>();

    public SlTpPresenter(Context context, SlTpView view) {
        this.context = context;
        this.view = view;
    }

    /** Takes the position and the symbols whose quotes its profit needs (its own and its cross rate). */
    public void loadSymbol(ForexSymbol forexSymbol) {
        position = forexSymbol;
        priceDigits = forexSymbol.getDigits();
        Symbol stored = SymbolRepository.getInstance(context).getSymbol(forexSymbol.getSymbol_en());
        stopsLevel = stored != null ? stored.getStops_level() : 0;
        String main = ForexUtil.stripDigits(forexSymbol.getSymbol_en());
        symbolSet.add(main);
        // The quotes the profit needs, by profit mode, as the account screen subscribes them.
        switch (forexSymbol.getProfit_mode()) {
            case 0:
                if (ForexUtil.isUsdPair(forexSymbol.getSymbol_en())) {
                    watchedSymbols.add(main);
                } else {
                    watchedSymbols.addAll(ForexUtil.getSymbolVariants(forexSymbol.getSymbol_en()));
                }
                break;
            case 1:
                watchedSymbols.addAll(ForexUtil.getCrossPairs(forexSymbol.getSymbol_en()));
                break;
            default:
                watchedSymbols.add(main);
                break;
        }
        symbolNames.addAll(watchedSymbols);
    }

    public List<String> getSymbolNames() {
        return symbolNames;
    }

    public HashSet<String> getSymbolSet() {
        return symbolSet;
    }

    public ArrayList<String> getWatchedSymbols() {
        return watchedSymbols;
    }

    private boolean isBuy() {
        return ForexUtil.isBuyAction(position.getAction());
    }

    /** The price the position closes at: the bid for a buy, the ask for a sell. */
    private double closePrice() {
        return isBuy() ? position.sell : position.buy;
    }

    private double point() {
        return Math.pow(10, -priceDigits);
    }

    private double minDistance() {
        return stopsLevel * point();
    }

    public boolean checkSlPrice(double sl) {
        return isBuy() ? sl <= closePrice() - minDistance() : sl >= closePrice() + minDistance();
    }

    public boolean checkTpPrice(double tp) {
        return isBuy() ? tp >= closePrice() + minDistance() : tp <= closePrice() - minDistance();
    }

    /** The position's profit if it closed at price. */
    double profitAt(double price) {
        return ForexUtil.calcProfitFromValues(position, position.getAction(), position.getOpen_price(),
                price, price, position.getContract_size(), position.getVolume());
    }

    /** The profit at the entered stop loss and take profit ("--" for a price the rules refuse). */
    public void updateProfitLabels(EditText slEdit, EditText tpEdit, TextView slProfitText, TextView tpProfitText,
                                   QuoteData quote) {
        if (quote != null && quote.buy != null && quote.sell != null
                && ForexUtil.stripDigits(position.getSymbol_en()).equals(quote.symbol)) {
            position.buy = Double.parseDouble(quote.buy);
            position.sell = Double.parseDouble(quote.sell);
        }
        showProfitAt(slEdit, slProfitText, true);
        showProfitAt(tpEdit, tpProfitText, false);
    }

    private void showProfitAt(EditText edit, TextView label, boolean stopLoss) {
        String text = edit.getText().toString();
        if (TextUtils.isEmpty(text)) {
            label.setText("");
            return;
        }
        double price;
        try {
            price = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            label.setText("--");
            return;
        }
        boolean valid = stopLoss ? checkSlPrice(price) : checkTpPrice(price);
        label.setText(valid ? "$" + NumberFormatter.format(profitAt(price), 2) : "--");
    }

    /** The closing price and the position's profit, red for a gain, green otherwise. */
    public void updateProfit(TextView currentPriceText, TextView profitText, double profit) {
        currentPriceText.setText(NumberFormatter.format(closePrice(), priceDigits));
        profitText.setText("$" + NumberFormatter.format(profit, 2));
        profitText.setTextColor(ContextCompat.getColor(context, profit > 0 ? R.color.line_chart_up : R.color.line_chart_down));
    }

    /** The bounds the rules allow: stop loss and take profit, each from the closing price. */
    public void updatePriceText(TextView slPriceText, TextView tpPriceText, String buy, String sell) {
        double close = Double.parseDouble(isBuy() ? sell : buy);
        double below = close - minDistance();
        double above = close + minDistance();
        String low = NumberFormatter.format(below, priceDigits);
        String high = NumberFormatter.format(above, priceDigits);
        slPriceText.setText(isBuy() ? "≤" + low : "≥" + high);
        tpPriceText.setText(isBuy() ? "≥" + high : "≤" + low);
    }

    private double step(EditText edit, int direction) {
        String text = edit.getText().toString();
        double value;
        try {
            value = TextUtils.isEmpty(text) ? closePrice() : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            value = closePrice();
        }
        value += direction * point();
        edit.setText(NumberFormatter.format(value, priceDigits));
        edit.setSelection(edit.getText().length());
        return value;
    }

    public void increaseSlPrice(EditText edit) {
        view.onSlStep(step(edit, 1));
    }

    public void decreaseSlPrice(EditText edit) {
        view.onSlStep(step(edit, -1));
    }

    public void increaseTpPrice(EditText edit) {
        view.onTpStep(step(edit, 1));
    }

    public void decreaseTpPrice(EditText edit) {
        view.onTpStep(step(edit, -1));
    }

    /** Sends the new take profit and stop loss ("0": none) of the position to the server. */
    public void submitSlTp(MyPrefs prefs, String ticket, String tp, String sl) {
        double slValue = Double.parseDouble(sl);
        double tpValue = Double.parseDouble(tp);
        if (slValue != 0 && !checkSlPrice(slValue)) {
            view.showMessage("止损价格不符合要求");
            return;
        }
        if (tpValue != 0 && !checkTpPrice(tpValue)) {
            view.showMessage("止盈价格不符合要求");
            return;
        }
        AccountApi.modifySlTp(prefs, ticket, tp, sl, new ResultCallback<BaseBean>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.onHideProgress();
                }
            }

            @Override
            public void onSuccess(BaseBean result) {
                if (view == null) {
                    return;
                }
                if ("success".equals(result.getCode())) {
                    view.onSlPriceChanged(slValue);
                    view.onTpPriceChanged(tpValue);
                    view.showToast("修改成功");
                } else {
                    view.showMessage(result.getMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                if (view != null) {
                    view.showMessage(message);
                }
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    view.onShowProgress();
                }
            }
        });
    }

    @Override
    public void detachView() {
        view = null;
    }
}
