package com.pelrivio.forexproduct.entity;

import com.pelrivio.bean.forex.Symbol;

/** A row of the symbol list: a letter header, or a symbol that may be checked already. */
public class SymbolItem {

    public final boolean isHeader;
    public final String header;
    public final Symbol symbol;
    private final boolean checked;

    public SymbolItem(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.symbol = null;
        this.checked = false;
    }

    public SymbolItem(Symbol symbol, boolean checked) {
        this.isHeader = false;
        this.header = null;
        this.symbol = symbol;
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
