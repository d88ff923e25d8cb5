package signin2;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

/**
 * {@link Comparator} on {@link Scope}s. Sorts the Scopes in increasing lexicographical order of
 * their associated scope URI.
 */
public final class ScopeComparator implements Comparator<Scope> {

    public static final ScopeComparator INSTANCE = new ScopeComparator();

    // Use ScopeComparator.INSTANCE.
    private ScopeComparator() {
    }

    @Override
    public final int compare(Scope scope1, Scope scope2) {
        // Uses String.compareTo on the URIs, so the order is case-sensitive. A null scope or URI
        // throws.
        return scope1.getScopeUri().compareTo(scope2.getScopeUri());
    }
}
