/*
 * Holds the root of a condition tree: one logic operator over a list of AlertNode children, read
 * from and written to JSON under the keys logic and children.
 */
package watt.app.android.cloudalert

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * 条件树根节点
 */
data class AlertTree(
    val logic: String = "AND",
    val children: List<AlertNode>
) {

    companion object {

        /**
         * A null object gives an AND tree with no children, and child entries that are not JSON
         * objects are skipped.
         */
        fun parse(obj: JsonObject?): AlertTree {
            val logic = obj?.let { it.getString("logic") } ?: "AND"
            val list = (obj?.let { it.getJsonArrayAsList("children") } ?: emptyList())
                .mapNotNull { it.asJsonObjectOrNull()?.let { child -> AlertNode.fromJson(child) } }
            return AlertTree(logic, list)
        }
    }

    fun toJson(): JsonObject {
        val o = JsonObject()
        o.addProperty("logic", logic)
        val arr = JsonArray()
        for (child in children) {
            arr.add(child.toJson())
        }
        o.add("children", arr)
        return o
    }
}
