/*
 * Base type that the indicator config classes extend. It adds only Serializable.
 */
package watt.app.android.indicator.config;

import java.io.Serializable;

public abstract class IndicatorConfig implements Serializable {

}
