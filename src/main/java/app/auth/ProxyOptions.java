/*
 * Carries credential proxy options as a_2.d: a force-save-dialog flag and a log session id, copied
 * from a ProxyOptionsBuilder and exported as a Bundle. equals and hashCode cover just those two
 * values. As a result, two instances built from builders with the same settings are
 * interchangeable as keys. DEFAULT comes from a fresh builder.
 */
package app.auth;

import android.os.Bundle;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.internal.o_2;

public final class ProxyOptions implements a_2.d {

    static {
        // A fresh builder gives forceSaveDialog false and logSessionId null.
        ProxyOptionsBuilder proxyOptionsBuilder = new ProxyOptionsBuilder();
        DEFAULT = new ProxyOptions(proxyOptionsBuilder);
    }

    private final String consumerPackage;

    private final boolean forceSaveDialog;

    private final String logSessionId;

    public static final ProxyOptions DEFAULT;

    public ProxyOptions(ProxyOptionsBuilder proxyOptionsBuilder) {
        consumerPackage = null;
        // Unboxing throws NullPointerException if the builder's flag was set to null; both builder
        // constructors set it non-null.
        forceSaveDialog = proxyOptionsBuilder.forceSaveDialog.booleanValue();
        logSessionId = proxyOptionsBuilder.logSessionId;
    }

    static String getConsumerPackage(ProxyOptions proxyOptions) {
        String str = proxyOptions.consumerPackage;
        return null;
    }

    static boolean isForceSaveDialog(ProxyOptions proxyOptions) {
        return proxyOptions.forceSaveDialog;
    }

    static String getLogSessionId(ProxyOptions proxyOptions) {
        return proxyOptions.logSessionId;
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The bundle always holds three keys, with consumer_package mapped to null.
        bundle.putString("consumer_package", null);
        bundle.putBoolean("force_save_dialog", forceSaveDialog);
        bundle.putString("log_session_id", logSessionId);
        return bundle;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProxyOptions)) {
            return false;
        }
        ProxyOptions proxyOptions = (ProxyOptions) obj;
        return o_2.b(null, null) &&
                forceSaveDialog == proxyOptions.forceSaveDialog &&
                o_2.b(logSessionId, proxyOptions.logSessionId);
    }

    public final int hashCode() {
        return o_2.c(null, Boolean.valueOf(forceSaveDialog), logSessionId);
    }

}
