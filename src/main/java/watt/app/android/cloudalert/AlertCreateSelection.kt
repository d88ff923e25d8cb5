/*
 * Bundles alert-creation choices: a scene flag, an optional scene name and params, plus a
 * condition tree.
 */
package watt.app.android.cloudalert

data class AlertCreateSelection(
    val usesScene: Boolean,
    val scene: String?,
    val sceneParams: Map<String, Any>?,
    val conditionTree: AlertTree
)
