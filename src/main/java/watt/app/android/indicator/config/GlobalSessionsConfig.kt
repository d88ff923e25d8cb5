package watt.app.android.indicator.config

/**
 * Global market sessions: which markets' trading hours the SESSIONS overlay shades. New York,
 * London and Tokyo are on by default; Sydney, Hong Kong and Seoul start off.
 */
class GlobalSessionsConfig : IndicatorConfig() {
    var includeNewYork: Boolean = true
    var includeLondon: Boolean = true
    var includeTokyo: Boolean = true
    var includeSydney: Boolean = false
    var includeHongKong: Boolean = false
    var includeSeoul: Boolean = false
}
