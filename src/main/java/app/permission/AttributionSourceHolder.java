/*
 * Immutable holder for one AttributionSource that may be null; the getter returns it unchanged.
 */
package app.permission;

import android.content.AttributionSource;

import androidx.annotation.Nullable;

public final class AttributionSourceHolder {

    private final AttributionSource attributionSource;

    public AttributionSourceHolder(@Nullable AttributionSource attributionSource) {
        this.attributionSource = attributionSource;
    }

    public AttributionSource getAttributionSource() {
        return attributionSource;
    }
}
