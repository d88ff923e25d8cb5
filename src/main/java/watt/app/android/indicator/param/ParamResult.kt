/*
 * Outcome of parsing one parameter input; OutOfRange carries the allowed bounds.
 */
package watt.app.android.indicator.param

sealed class ParamResult {
    data class Ok(val value: Any) : ParamResult()

    /** 空白、无法解析的输入, 或参数不存在。 */
    object Blank : ParamResult()

    data class OutOfRange(val min: Double, val max: Double) : ParamResult()

}
