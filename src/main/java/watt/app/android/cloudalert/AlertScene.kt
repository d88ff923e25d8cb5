/*
 * Pairs a scene name with its condition tree; parse uses an empty string for a missing scene and
 * passes the tree to AlertTree.parse.
 */
package watt.app.android.cloudalert

import com.google.gson.JsonObject

/**
 * 告警场景及其条件树
 */
data class AlertScene(
    val scene: String,
    val conditionTree: AlertTree
) {

    companion object {

        fun parse(json: JsonObject): AlertScene {
            return AlertScene(
                scene = json.getString("scene") ?: "",
                conditionTree = AlertTree.parse(json.getJsonObject("condition_tree"))
            )
        }
    }
}
