/*
 * Three trend statuses, each carrying a stroke alpha that falls from 255 to 100.
 */
package watt.app.android.indicator.trend

enum class AutoTrendStatus(val strokeAlpha: Int) {
    ACTIVE(255),
    BREAK_PENDING(180),
    BROKEN(100)
}
