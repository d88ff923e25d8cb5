/*
 * Two zigzag pivot types, HIGH and LOW, with no extra data.
 */
package watt.app.android.indicator.zigzag

enum class ZigZagPivotType { HIGH, LOW }
