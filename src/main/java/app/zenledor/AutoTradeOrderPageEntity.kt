/*
 * Turns a loosely shaped order response into one page of AutoTradeOrderEntity records. parse
 * accepts a bare array, an object wrapping an array under one of several keys, an object nested
 * under data, or a single order object. It reads page index, size and totals from alias keys and
 * falls back to the caller's values when none is usable. hasArrayPayload decides whether to
 * descend into data, and parseOrders builds the list.
 */
package app.zenledor

import kotlin.math.ceil
import kotlin.math.max
import org.json.JSONArray
import org.json.JSONObject

data class AutoTradeOrderPageEntity(
    val pageIndex: Int,
    val pageSize: Int,
    val totalCount: Int,
    val totalPages: Int,
    val orders: List<AutoTradeOrderEntity>
) {
    companion object AutoTradeOrderPageParser {
        fun parse(result: Any?, pageIndex: Int = 1, pageSize: Int = 20): AutoTradeOrderPageEntity {
            // A bare array has no paging metadata, so it is one complete page. Seven orders give
            // pageSize 7, and only an empty array keeps the passed pageSize.
            if (result is JSONArray) {
                val orders = parseOrders(result)
                return AutoTradeOrderPageEntity(
                    pageIndex = pageIndex,
                    pageSize = orders.takeIf { it.isNotEmpty() }?.size ?: pageSize,
                    totalCount = orders.size,
                    totalPages = 1,
                    orders = orders
                )
            }
            val root = result as? JSONObject ?: return AutoTradeOrderPageEntity(
                pageIndex = pageIndex,
                pageSize = pageSize,
                totalCount = 0,
                totalPages = 1,
                orders = emptyList()
            )
            val nestedData = root.optJSONObject("data")
            // Descends into data only when no payload key holds an array, so a root like
            // {result:[...], data:{...}} keeps its result array.
            if (nestedData != null && !hasArrayPayload(root)) return parse(result = nestedData, pageIndex = pageIndex, pageSize = pageSize)
            val payload = JsonFields.firstValue(root, "result", "list", "records", "orders", "data")
            // If no array payload is found, the root itself is treated as a single order, but only
            // when it has a symbol key.
            val orders = when (payload) {
                is JSONArray -> parseOrders(payload)
                else -> if (root.has("symbol")) listOf(AutoTradeOrderEntity.parse(root)) else emptyList()
            }
            val parsedPageIndex = JsonFields.firstValue(root, "page_index", "pageIndex").toPositiveInt(pageIndex)
            val parsedPageSize = JsonFields.firstValue(root, "page_size", "pageSize").toPositiveInt(pageSize)
            val parsedTotalCount = JsonFields.firstValue(root, "total_count", "totalCount", "total").toNonNegativeInt(orders.size)
            // Used when no total-pages key is usable: 45 orders with pageSize 20 gives ceil(2.25)
            // = 3 pages, and a zero total still reports 1 page.
            val fallbackTotalPages = if (parsedTotalCount == 0) 1 else ceil(parsedTotalCount.toDouble() / parsedPageSize).toInt()
            val parsedTotalPages = JsonFields.firstValue(
                root,
                "total_pages",
                "totalPages",
                "total_page_count",
                "totalPageCount"
            ).toPositiveInt(fallbackTotalPages)
            // totalCount is raised to at least the number of parsed orders, so a reported total
            // smaller than this page's rows is not kept.
            return AutoTradeOrderPageEntity(
                pageIndex = parsedPageIndex,
                pageSize = parsedPageSize,
                totalCount = max(parsedTotalCount, orders.size),
                totalPages = parsedTotalPages,
                orders = orders
            )
        }

        private fun hasArrayPayload(json: JSONObject): Boolean =
            json.opt("result") is JSONArray ||
                json.opt("list") is JSONArray ||
                json.opt("records") is JSONArray ||
                json.opt("orders") is JSONArray ||
                json.opt("data") is JSONArray

        private fun parseOrders(array: JSONArray): List<AutoTradeOrderEntity> {
            val orders = ArrayList<AutoTradeOrderEntity>(array.length())
            // Elements that are not JSON objects are skipped, so the list can be shorter than the
            // array.
            for (index in 0 until array.length()) array.optJSONObject(index)?.let { orders.add(AutoTradeOrderEntity.parse(it)) }
            return orders
        }

        /**
         * A value that cannot be read as an int, or is zero or negative, falls back to the
         * default.
         */
        private fun Any?.toPositiveInt(default: Int): Int =
            (JsonFields.toIntOrNull(this) ?: default).takeIf { it > 0 } ?: default

        private fun Any?.toNonNegativeInt(default: Int): Int =
            (JsonFields.toIntOrNull(this) ?: default).takeIf { it >= 0 } ?: default
    }
}
