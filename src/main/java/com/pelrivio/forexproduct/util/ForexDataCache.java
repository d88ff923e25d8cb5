package com.pelrivio.forexproduct.util;

import com.pelrivio.bean.ForexInfoBean;

/**
 * The chart data of the symbol a trading screen shows, kept while the user moves between the
 * portrait and landscape chart and the position screens; cleared when they are left.
 */
public final class ForexDataCache {

    private static final ForexDataCache INSTANCE = new ForexDataCache();

    private ForexInfoBean forexInfo;
    private String symbol;

    private ForexDataCache() {
    }

    public static ForexDataCache getInstance() {
        return INSTANCE;
    }

    public synchronized ForexInfoBean getForexInfo() {
        return forexInfo;
    }

    public synchronized void setForexInfo(ForexInfoBean forexInfo) {
        this.forexInfo = forexInfo;
    }

    public synchronized String getSymbol() {
        return symbol;
    }

    public synchronized void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public synchronized void clear() {
        forexInfo = null;
        symbol = null;
    }
}
