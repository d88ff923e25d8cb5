/*
 * Two trend-line roles, SUPPORT and RESISTANCE, with no extra data.
 */
package watt.app.android.indicator.trend

enum class AutoTrendRole { SUPPORT, RESISTANCE }
