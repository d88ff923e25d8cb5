package watt.app.android.activities.trade.setting

/**
 * Declaration order fixes each ordinal, with LINE at 0 and BROKEN at 8.
 */
enum class Sample { LINE, DASHED, BARS, CLOUD, BAND_UP, BAND_DOWN, SCALES, PENDING, BROKEN }
