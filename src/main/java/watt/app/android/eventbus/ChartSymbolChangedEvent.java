/*
 * Event holding the chart's chosen symbol, stored once in a final field and handed back by
 * getSymbol.
 */
package watt.app.android.eventbus;

import app.autotrade.BaseEvent;
import watt.app.android.bean.WtSymbol;

/**
 * The symbol picked for the chart.
 */
public class ChartSymbolChangedEvent extends BaseEvent {
    private final WtSymbol symbol;

    public ChartSymbolChangedEvent(WtSymbol symbol) {
        this.symbol = symbol;
    }

    public WtSymbol getSymbol() {
        return symbol;
    }
}
