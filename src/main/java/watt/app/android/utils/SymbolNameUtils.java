package watt.app.android.utils;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.bean.WtSymbol;

/**
 * The name a symbol code shows under in the app's language: the name the symbol list holds for it.
 */
public final class SymbolNameUtils {
    private SymbolNameUtils() {
    }

    /** The name of the symbol with this code; the code itself when the list has no such symbol. */
    public static String getChineseName(String symbol) {
        WtSymbol wtSymbol = SymbolManager.getSymbolByName(symbol);
        return wtSymbol == null || StringUtils.isBlank(wtSymbol.getName()) ? symbol : wtSymbol.getName();
    }
}
