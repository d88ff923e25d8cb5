/*
 * Serializable display name for a symbol plus the terms it can be searched by. The getter returns
 * the stored list itself, so changes made through it show up in this object.
 */
package watt.app.android.webapi.broker.bean;

import java.io.Serializable;
import java.util.List;

public class SymbolName implements Serializable {

    private String displayName;
    private List<String> searchTerms;

    public String getDisplayName() {
        return displayName;
    }

    public List<String> getSearchTerms() {
        return searchTerms;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setSearchTerms(List<String> searchTerms) {
        this.searchTerms = searchTerms;
    }
}
