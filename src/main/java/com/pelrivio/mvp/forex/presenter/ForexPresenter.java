package com.pelrivio.mvp.forex.presenter;

import com.pelrivio.MainApplication;
import com.pelrivio.base.BasePresenter;
import com.pelrivio.bean.forex.Symbol;
import com.pelrivio.forexproduct.symbols.SymbolRepository;
import com.pelrivio.forexproduct.util.ForexUtil;
import com.pelrivio.mvp.forex.view.ForexView;
import com.pelrivio.util.DataCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The symbol a chart screen shows: its quote code (digits stripped, which is also what the quote
 * subscription sends), its name and its price digits, from the stored symbol table.
 */
public class ForexPresenter extends BasePresenter {

    /** Price digits when the symbol is not in the table. */
    private static final int DEFAULT_DIGITS = 5;

    private ForexView view;
    public String symbol;
    public String title;
    public int digits = DEFAULT_DIGITS;
    public List<String> productCode = new ArrayList<>();

    public ForexPresenter(ForexView view, DataCallback<Object> callback) {
        // The chart loads go to the screen's callback directly (ForexNetService); this names the symbol.
        this.view = view;
    }

    public void loadProduct(String productName) {
        symbol = ForexUtil.stripDigits(productName);
        Symbol stored = SymbolRepository.getInstance(MainApplication.getAppContext()).getSymbol(productName);
        title = stored != null && stored.getSymbol_cn() != null ? stored.getSymbol_cn() : productName;
        digits = stored != null ? stored.getDigits() : DEFAULT_DIGITS;
        productCode = new ArrayList<>();
        productCode.add(symbol);
    }

    @Override
    public void detachView() {
        view = null;
    }
}
