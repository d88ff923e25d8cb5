/*
 * Serializable pair of a version string and a text payload. Both setters return this, so they
 * chain, e.g. new ServerListResult().setVersion(v).setText(t).
 */
package watt.app.android.webapi.broker.bean;

import java.io.Serializable;

public class ServerListResult implements Serializable {

    private String version;
    private String text;

    public String getText() {
        return text;
    }

    public String getVersion() {
        return version;
    }

    public ServerListResult setText(String text) {
        this.text = text;
        return this;
    }

    public ServerListResult setVersion(String version) {
        this.version = version;
        return this;
    }

}
