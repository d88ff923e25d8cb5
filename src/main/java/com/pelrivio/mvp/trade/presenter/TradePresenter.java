package com.pelrivio.mvp.trade.presenter;

import android.app.Activity;

import com.pelrivio.MainApplication;
import com.pelrivio.base.BasePresenter;
import com.pelrivio.bean.ForexInfoBean;
import com.pelrivio.bean.forex.ForexSymbol;
import com.pelrivio.bean.forex.HistoryDayInfo;
import com.pelrivio.bean.forex.Symbol;
import com.pelrivio.eventbus.EventMessage2;
import com.pelrivio.forexproduct.symbols.SymbolRepository;
import com.pelrivio.forexproduct.util.ForexUtil;
import com.pelrivio.mvp.trade.view.TradeSeniorView;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.ResultCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The symbol a trade screen shows (its name and price digits, from the stored symbol table), its
 * quote subscription, and the day's open, high, low and yesterday's close, read from the last two
 * daily bars.
 */
public class TradePresenter extends BasePresenter {

    /** Price digits when the symbol is not in the table. */
    private static final int DEFAULT_DIGITS = 5;
    /** Bar type of a daily bar, in minutes. */
    private static final String DAY_BARS = "1440";

    private TradeSeniorView view;
    public ForexSymbol forexSymbol;
    public String displayName;
    public int digits = DEFAULT_DIGITS;

    public TradePresenter(TradeSeniorView view, Activity activity) {
        this.view = view;
    }

    public void loadSymbol(String symbolEn) {
        Symbol stored = SymbolRepository.getInstance(MainApplication.getAppContext()).getSymbol(symbolEn);
        forexSymbol = new ForexSymbol();
        forexSymbol.symbol_en = symbolEn;
        forexSymbol.symbol_cn = stored != null && stored.getSymbol_cn() != null ? stored.getSymbol_cn() : symbolEn;
        displayName = forexSymbol.symbol_cn;
        digits = stored != null ? stored.getDigits() : DEFAULT_DIGITS;
    }

    /** Subscribes the quote socket to the loaded symbol (code 1007, the code the quote list sends). */
    public void requestData() {
        if (forexSymbol == null) {
            return;
        }
        List<String> codes = new ArrayList<>();
        codes.add(ForexUtil.stripDigits(forexSymbol.symbol_en));
        EventBus.getDefault().post(new EventMessage2(1007, codes));
    }

    /** The last bar is today's, the one before it yesterday's; the answer is keyed by symbol. */
    public void requestDayInfo(final String symbolEn) {
        AccountApi.requestForexInfo("", symbolEn, 2, String.valueOf(System.currentTimeMillis() / 1000), DAY_BARS,
                new ResultCallback<ForexInfoBean>() {
                    @Override
                    public void onSuccess(ForexInfoBean result) {
                        List<ForexInfoBean.data> bars = result.getResult();
                        if (view == null || bars == null || bars.size() < 2) {
                            return;
                        }
                        ForexInfoBean.data today = bars.get(bars.size() - 1);
                        HistoryDayInfo.BeanResult day = new HistoryDayInfo.BeanResult();
                        day.setToday_open_price(String.valueOf(today.getOpen_price()));
                        day.setToday_high(String.valueOf(today.getHigh()));
                        day.setToday_low(String.valueOf(today.getLow()));
                        day.setYesterday_close_price(String.valueOf(bars.get(bars.size() - 2).getClose()));
                        Map<String, HistoryDayInfo.BeanResult> bySymbol = new HashMap<>();
                        bySymbol.put(symbolEn, day);
                        HistoryDayInfo info = new HistoryDayInfo();
                        info.setResult(bySymbol);
                        view.onHistoryDayInfo(info);
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    @Override
    public void detachView() {
        view = null;
    }
}
