package com.pelrivio.mvp.trade.presenter;

import android.text.TextUtils;

import com.pelrivio.MainApplication;
import com.pelrivio.base.BasePresenter;
import com.pelrivio.bean.OpenTraderBean;
import com.pelrivio.bean.forex.PendingOrder;
import com.pelrivio.bean.forex.Symbol;
import com.pelrivio.forexproduct.symbols.SymbolRepository;
import com.pelrivio.mvp.trade.view.OpenTradeView;

/** Names the symbol of an opened position or a placed pending order for its result screen. */
public class OpenTradePresenter extends BasePresenter {

    private OpenTradeView view;

    public OpenTradePresenter(OpenTradeView view) {
        this.view = view;
    }

    public String getSymbolText(OpenTraderBean bean) {
        return symbolText(bean.getResult().getSymbol_cn(), bean.getResult().getSymbol_en());
    }

    public String getSymbolText(PendingOrder order) {
        return symbolText(order.getResult().getSymbol_cn(), order.getResult().getSymbol_en());
    }

    /** The name the answer gives, else the name stored for the symbol, else its code. */
    private static String symbolText(String symbolCn, String symbolEn) {
        if (!TextUtils.isEmpty(symbolCn)) {
            return symbolCn;
        }
        Symbol stored = symbolEn == null ? null
                : SymbolRepository.getInstance(MainApplication.getAppContext()).getCrossSymbol(symbolEn);
        return stored != null && !TextUtils.isEmpty(stored.getSymbol_cn()) ? stored.getSymbol_cn() : symbolEn;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
