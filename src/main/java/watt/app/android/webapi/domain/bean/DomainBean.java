/*
 * Carries the domain profile returned by the server, a list of strings in result together with a
 * version string.
 */
package watt.app.android.webapi.domain.bean;

import java.io.Serializable;
import java.util.List;

public class DomainBean implements Serializable {

    private List<String> result;
    private String version;

    /**
     * This is the only constructor, and the list is stored as given rather than copied.
     */
    public DomainBean(List<String> result, String version) {
        this.result = result;
        this.version = version;
    }

    public List<String> getResult() {
        return result;
    }

    public String getVersion() {
        return version;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }

    public void setVersion(String version) {
        this.version = version;
    }


}
