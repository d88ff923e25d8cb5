/*
 * Turns a page name plus a loosely typed parameter map into a launch of one of the cloud-alert
 * activities. navigate rejects unknown names, flattens the parameters, and picks an open method
 * for each page; each of those builds an explicit Intent and passes it to launchIntent. Rules
 * travel as JSON text under cloud_alert_rule for both the detail and the editor screens. The three
 * picker pages share one activity, told apart by a mode extra.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import app.deeplink.DeepLinkRouter
import com.google.gson.Gson
import com.google.gson.JsonParser
import watt.app.android.activities.cloudalert.CloudAlertDetailActivity
import watt.app.android.activities.cloudalert.CloudAlertEditorActivity
import watt.app.android.activities.cloudalert.CloudAlertManagerActivity
import watt.app.android.activities.cloudalert.CloudAlertPickerActivity
import watt.app.android.cloudalert.AlertRule
import watt.app.android.webapi.ApiDic

/**
 * 云警告页面跳转的主实现。
 */
object CloudAlertNavigator {

    /**
     * These are the only names navigate accepts; any other name makes it return false before the
     * parameters are read.
     */
    private val alertPages = setOf(
        "alertManagerPageV2",
        "alertDetailPageV2",
        "alertAddPageV2",
        "alertUpdatePageV2",
        "alertIndicatorSelectPage",
        "alertTriggerEventSelectPage",
        "alertPeriodSelectPageV2"
    )

    /**
     * Copies the entries in order, then lifts the contents of a nested map under args or arguments
     * to the top level, overwriting keys with the same name. arguments is applied after args, so
     * it wins on a clash, and {symbol: A, args: {symbol: B}} ends with symbol B. A null input
     * gives an empty map.
     */
    private fun normalizeParams(params: Map<*, *>?): Map<String, Any?> {
        if (params == null) {
            return emptyMap()
        }

        val normalized = linkedMapOf<String, Any?>()
        @Suppress("UNCHECKED_CAST")
        val stringKeyed = params as Map<String, Any?>
        stringKeyed.forEach { (key, value) ->
            normalized[key] = value
        }

        listOf("args", "arguments").forEach { key ->
            val nestedMap = normalized[key] as? Map<*, *> ?: return@forEach
            nestedMap.forEach { (nestedKey, nestedValue) ->
                if (nestedKey is String) {
                    normalized[nestedKey] = nestedValue
                }
            }
        }

        return normalized
    }

    /**
     * Strings are trimmed and become null when nothing is left, numbers use toString (1.5 gives
     * "1.5"), and every other value, including null, gives null.
     */
    private fun toNonBlankString(value: Any?): String? {
        return when (value) {
            is String -> value.trim().ifEmpty { null }
            is Number -> value.toString()
            else -> null
        }
    }

    /**
     * A string that starts with { after trimming is returned without parsing, while other strings,
     * numbers and non-map values give null. A map is serialised by Gson and reparsed into compact
     * JSON text, and any exception along the way gives null.
     */
    private fun extractRuleJson(value: Any?): String? {
        val ruleJson = toNonBlankString(value)
        if (ruleJson?.startsWith("{") == true) {
            return ruleJson
        }

        val mapValue = value as? Map<*, *> ?: return null
        return try {
            // 这里统一转成 JSON 后再向下分发。
            JsonParser.parseString(Gson().toJson(mapValue)).toString()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A code of zero or above starts the activity for a result carrying that code; a negative code
     * starts it without one.
     */
    private fun launchIntent(activity: Activity, intent: Intent, requestCode: Int) {
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode)
        } else {
            activity.startActivity(intent)
        }
    }

    fun openManager(activity: Activity, requestCode: Int) {
        launchIntent(activity, Intent(activity, CloudAlertManagerActivity::class.java), requestCode)
    }

    fun openDetail(activity: Activity, ruleJson: String, requestCode: Int) {
        val intent = Intent(activity, CloudAlertDetailActivity::class.java)
            .putExtra("cloud_alert_rule", ruleJson)
        launchIntent(activity, intent, requestCode)
    }

    fun openEditorWithRule(activity: Activity, ruleJson: String, requestCode: Int) {
        val intent = Intent(activity, CloudAlertEditorActivity::class.java)
            .putExtra("cloud_alert_rule", ruleJson)
        launchIntent(activity, intent, requestCode)
    }

    fun openEditor(
        activity: Activity,
        symbol: String?,
        stdCode: String?,
        authToken: String?,
        requestCode: Int
    ) {
        val intent = Intent(activity, CloudAlertEditorActivity::class.java)
        if (!symbol.isNullOrEmpty()) {
            intent.putExtra("symbol", symbol)
        }
        if (!stdCode.isNullOrEmpty()) {
            intent.putExtra("standard_code", stdCode)
        }
        if (!authToken.isNullOrEmpty()) {
            intent.putExtra("token", authToken)
        }
        launchIntent(activity, intent, requestCode)
    }

    /**
     * indicator and selectedEvent are always set, as empty strings when missing. pickEvent is true
     * only for a Boolean true, so the string "true" gives false. selectedPeriod is added only when
     * it is a number and is truncated by toInt, so 7.9 becomes 7.
     */
    private fun openPicker(activity: Activity, mode: String, params: Map<String, Any?>, requestCode: Int) {
        val intent = Intent(activity, CloudAlertPickerActivity::class.java)
            .putExtra("cloud_alert_mode", mode)
            .putExtra(
                "indicator",
                toNonBlankString(params["indicator"]).orEmpty()
            )
            .putExtra(
                "selectedEvent",
                toNonBlankString(params["selectedEvent"]).orEmpty()
            )
            .putExtra(
                "pickEvent",
                params["pickEvent"] == true
            )

        (params["selectedPeriod"] as? Number)?.let {
            intent.putExtra("selectedPeriod", it.toInt())
        }

        launchIntent(activity, intent, requestCode)
    }

    fun ruleToJson(rule: AlertRule): String {
        return rule.toJson().toString()
    }

    fun openVipPage(activity: Activity) {
        DeepLinkRouter.INSTANCE.navigate(
            activity,
            "goOriginWebView",
            hashMapOf<String, Any>(
                "goServicePage" to ApiDic.SERVICE_TYPE.VIP_PRO.value,
                "source" to "alert"
            ),
            -1
        )
    }

    /**
     * Returns false for an unknown page or for an update without a usable rule; every other path
     * starts an activity and returns true.
     */
    fun navigate(
        activity: Activity,
        pageName: String?,
        params: Map<*, *>?,
        requestCode: Int
    ): Boolean {
        val targetPage = pageName?.trim().orEmpty()
        if (!alertPages.contains(targetPage)) {
            return false
        }

        val args = normalizeParams(params)
        val launched = when (targetPage) {
            "alertManagerPageV2" -> {
                openManager(activity, requestCode)
                true
            }
            "alertDetailPageV2" -> {
                // A detail request with no usable rule falls back to the manager screen and still
                // returns true.
                val ruleJson = extractRuleJson(args["rule"])
                if (ruleJson == null) {
                    openManager(activity, requestCode)
                } else {
                    openDetail(activity, ruleJson, requestCode)
                }
                true
            }
            "alertAddPageV2" -> {
                openEditor(
                    activity = activity,
                    symbol = toNonBlankString(args["symbol"]),
                    stdCode = toNonBlankString(args["standard_code"]),
                    authToken = toNonBlankString(args["authToken"] ?: args["token"]),
                    requestCode = requestCode
                )
                true
            }
            "alertUpdatePageV2" -> {
                // Unlike the detail page, an update without a rule launches nothing and returns
                // false.
                val ruleJson = extractRuleJson(args["rule"]) ?: return false
                openEditorWithRule(activity, ruleJson, requestCode)
                true
            }
            "alertIndicatorSelectPage" -> {
                openPicker(activity, "indicator", args, requestCode)
                true
            }
            "alertTriggerEventSelectPage" -> {
                openPicker(activity, "event", args, requestCode)
                true
            }
            "alertPeriodSelectPageV2" -> {
                openPicker(activity, "period", args, requestCode)
                true
            }
            else -> true
        }

        return launched
    }
}
