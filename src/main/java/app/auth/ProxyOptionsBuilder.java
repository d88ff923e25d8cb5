/*
 * Collects settings for ProxyOptions; the flag starts as FALSE and the session id as null.
 */
package app.auth;

public final class ProxyOptionsBuilder {

    protected Boolean forceSaveDialog;

    protected String logSessionId;

    public ProxyOptionsBuilder() {
        this.forceSaveDialog = Boolean.FALSE;
    }

    /**
     * Copies an existing ProxyOptions' flag and session id, so a changed copy can be built from
     * it.
     */
    public ProxyOptionsBuilder(ProxyOptions proxyOptions) {
        this.forceSaveDialog = Boolean.FALSE;
        ProxyOptions.getConsumerPackage(proxyOptions);
        this.forceSaveDialog = Boolean.valueOf(ProxyOptions.isForceSaveDialog(proxyOptions));
        this.logSessionId = ProxyOptions.getLogSessionId(proxyOptions);
    }

    public final ProxyOptionsBuilder setLogSessionId(String str) {
        this.logSessionId = str;
        return this;
    }

}
