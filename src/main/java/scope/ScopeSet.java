package scope;

import base.BaseScope;

/**
 * Marker type: adds no members to BaseScope.
 */
public interface ScopeSet extends BaseScope {}
