/*
 * Ten fixed shortcut kinds; declaration order sets each constant's ordinal.
 */
package watt.app.android.activities.home

enum class HomeShortcut {
    BOT,
    STRATEGY,
    ALERT,
    GUARD,
    OPEN,
    FXCOPY,
    DIAGNOSIS,
    ANALYSIS,
    NEWS,
    CALENDAR
}
