/*
 * Gson-mapped pack of symbol names keyed by string, together with a version value.
 */
package watt.app.android.webapi.broker.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class SymbolNamePack implements Serializable {

    /**
     * Gson reads this map from either the "symbolNamePack" or the "symbols" key, and writes it
     * back under "symbolNamePack".
     */
    @SerializedName(value = "symbolNamePack", alternate = "symbols")
    private Map<String, SymbolName> symbols;

    /**
     * The JSON "version" key is stored in md5, so getMd5 returns whatever was sent as the version.
     */
    @SerializedName("version")
    private String md5;

    public String getMd5() {
        return md5;
    }

    public Map<String, SymbolName> getSymbols() {
        return symbols;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSymbols(Map<String, SymbolName> symbols) {
        this.symbols = symbols;
    }
}
