package events;

import app.autotrade.BaseEvent;

import watt.app.android.bean.WtSymbol;

/**
 * Event wrapping one symbol, stored at construction and returned by its getter.
 */
public class SymbolEvent extends BaseEvent {

    private WtSymbol symbol;

    public SymbolEvent(WtSymbol symbol) {

        this.symbol = symbol;
    }

    public WtSymbol getSymbol() {

        return symbol;
    }
}
