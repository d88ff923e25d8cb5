/*
 * Serializable bundle of a version string, the SymbolConfig entries, a blacklist pattern and a
 * list of name suffixes. Only setSymbolConfigList and setVersion return this for chaining.
 */
package watt.app.android.webapi.broker.bean;

import java.io.Serializable;
import java.util.List;

public class SymbolConfigList implements Serializable {


    private String version;

    private List<SymbolConfig> symbolConfigList;
    //黑名单交易品种
    private String filterRegex;
    //去除名称后缀匹配规则
    private List<String> stripSuffixes;

    public String getFilterRegex() {
        return filterRegex;
    }

    public List<String> getStripSuffixes() {
        return stripSuffixes;
    }

    public List<SymbolConfig> getSymbolConfigList() {
        return symbolConfigList;
    }

    public String getVersion() {
        return version;
    }

    public void setFilterRegex(String filterRegex) {
        this.filterRegex = filterRegex;
    }

    public void setStripSuffixes(List<String> stripSuffixes) {
        this.stripSuffixes = stripSuffixes;
    }

    public SymbolConfigList setSymbolConfigList(List<SymbolConfig> symbolConfigList) {
        this.symbolConfigList = symbolConfigList;
        return this;
    }

    public SymbolConfigList setVersion(String version) {
        this.version = version;
        return this;
    }


}
