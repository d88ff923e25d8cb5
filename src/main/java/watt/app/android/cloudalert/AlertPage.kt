package watt.app.android.cloudalert

/**
 * result is List<Any>, so entries need a cast before use.
 */
data class AlertPage(
    val pageIndex: Int,
    val pageSize: Int,
    val totalCount: Int,
    val totalPages: Int,
    val result: List<Any>,
)
