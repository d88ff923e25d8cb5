/*
 * Holds one page of results along with its page index, page size and the overall item and page
 * totals.
 */
package watt.app.android.cloudalert

data class AlertPage<T>(
    val pageIndex: Int,
    val pageSize: Int,
    val totalCount: Int,
    val totalPages: Int,
    val result: List<T>,
)
