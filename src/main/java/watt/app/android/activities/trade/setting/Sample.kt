package watt.app.android.activities.trade.setting

/**
 * Declaration order fixes each ordinal, with LINE at 0 and SESSION_BOX at 9.
 */
enum class Sample { LINE, DASHED, BARS, CLOUD, BAND_UP, BAND_DOWN, SCALES, PENDING, BROKEN, SESSION_BOX }
