package watt.app.android.indicator.config;

/**
 * Has no fields, and IndicatorSettings holds no VOLConfig field at all.
 */
public class VOLConfig extends IndicatorConfig {

	// no have setting
}
