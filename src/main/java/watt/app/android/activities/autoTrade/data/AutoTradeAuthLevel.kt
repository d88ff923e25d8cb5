/*
 * Declares two auth levels, APP and USER, with no other members.
 */
package watt.app.android.activities.autoTrade.data

enum class AutoTradeAuthLevel {
    APP,
    USER
}
