/*
 * Names four parameter value kinds, mirroring the coerce helpers in ParamValues.
 */
package watt.app.android.indicator.param

enum class ParamKind {
    INT, DECIMAL, BOOL, ENUM
}
