package watt.app.android.cloudalert

/**
 * name and category are stored as Ints, not text.
 */
data class AlertIndicatorInfo(
    val code: String,
    val name: Int,
    val category: Int,
)
