package watt.app.android.indicator.config;

/**
 * Has no fields, yet IndicatorSettings still loads an OBVConfig from the store.
 */
public class OBVConfig extends IndicatorConfig {

	// not have setting
}
