package signin2;

import android.os.Bundle;

/**
 * Objects that can be turned into a Bundle and that carry an int result code.
 */
public interface BundleConvertible {

    public int getResultCode();

    /**
     * Returns this object as a {@link Bundle}.
     */
    public Bundle toBundle();
}
