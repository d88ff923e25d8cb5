/*
 * Named group with an integer code and an untyped item list, created empty and returned live by
 * getItems, so callers fill it in place.
 */
package watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager;

import java.util.ArrayList;
import java.util.List;

public class SymbolGroup {
    private String name;
    private int code;
    private List items = new ArrayList();

    public List getItems() {
        return this.items;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
