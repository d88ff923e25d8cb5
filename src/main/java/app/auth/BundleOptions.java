/*
 * Holds a Bundle as a_2.d options with value equality; DEFAULT wraps an empty Bundle.
 */
package app.auth;

import android.os.Bundle;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.internal.o_2;

public final class BundleOptions implements a_2.d {

    private final Bundle bundle;
    public static final BundleOptions DEFAULT;

    static {
        Bundle bundle = new Bundle();
        DEFAULT = new BundleOptions(bundle, null);
    }


    BundleOptions(Bundle bundle, BundleOptionsMarker marker) {
        this.bundle = bundle;
    }

    public final Bundle toBundle() {
        // Returns a fresh Bundle copied from the stored one, so changes made by callers do not
        // alter this instance or its equals and hashCode.
        return new Bundle(this.bundle);
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof BundleOptions)) {
            return false;
        } else {
            BundleOptions another = (BundleOptions) other;
            // Equality depends only on the wrapped bundles, compared through o_2.a.
            return o_2.a(this.bundle, another.bundle);
        }
    }

    public final int hashCode() {
        return o_2.c(this.bundle);
    }

}
