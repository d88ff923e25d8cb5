/*
 * Wraps a list of SymbolConfig beans with a version string. Both setters return this, as in new
 * SymbolConfigList().setSymbolConfigList(list).setVersion(v). The list is kept by reference rather
 * than copied.
 */
package watt.api.web.broker.bean;

import java.io.Serializable;
import java.util.List;

public class SymbolConfigList implements Serializable {
    private List<SymbolConfig> symbolConfigList;
    private String version;

    public List<SymbolConfig> getSymbolConfigList() {
        return symbolConfigList;
    }

    public String getVersion() {
        return version;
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
