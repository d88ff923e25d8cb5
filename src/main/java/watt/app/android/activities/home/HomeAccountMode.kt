/*
 * Three account states; their declaration order sets each constant's ordinal and how the constants
 * compare.
 */
package watt.app.android.activities.home

enum class HomeAccountMode {
    UNLOGIN,
    LOGIN,
    LINKED
}
