/*
 * Turns a page identifier and a loose parameter map into an Intent for one of the auto-trade
 * activities, and can also start it. createIntent trims the identifier and merges any nested
 * extended map over the top-level parameters. Each page then reads its values through private
 * converters that accept maps, JSONObjects, JSON strings, numbers and strings alike. Pages that
 * need an id or a payload return null when it is missing, and navigate reports that as false
 * without starting anything.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.zenledor.AutoTradeBacktestCreatePrefill
import app.zenledor.AutoTradeGridCreatePrefill
import app.zenledor.AutoTradeMartingalePrefill
import app.zenledor.JsonFields
import org.json.JSONObject
import watt.app.android.activities.autoTrade.activity.AutoTradeAIParamDetailActivity
import watt.app.android.activities.autoTrade.activity.AutoTradeBacktestCreateActivity
import watt.app.android.activities.autoTrade.activity.AutoTradeBacktestDetailActivity
import watt.app.android.activities.autoTrade.activity.AutoTradeGridCreateActivity
import watt.app.android.activities.autoTrade.activity.AutoTradeGridDetailActivity
import watt.app.android.activities.autoTrade.activity.AutoTradeGridPreviewActivity
import watt.app.android.activities.autoTrade.activity.AutoTradeGridUpdateActivity
import watt.app.android.activities.autoTrade.activity.AutoTradeMainActivity
import watt.app.android.activities.autoTrade.activity.AutoTradeMartingaleCreateActivity
import watt.app.android.activities.autoTrade.activity.AutoTradeMartingaleDetailActivity
import watt.app.android.activities.autoTrade.activity.AutoTradeMartingalePreviewActivity
import watt.app.android.activities.autoTrade.activity.AutoTradeMartingaleUpdateActivity
import watt.app.android.activities.me.activity.LoginActivity
import watt.app.android.activities.me.activity.RegisterActivity
import watt.app.android.activities.webview.activity.DisclaimerActivity

/**
 * 业务路由层。
 *
 * 根据页面标识和页面参数创建对应 Activity 的 Intent。
 */
object PageRouter {
  @JvmStatic
  fun navigate(activity: Activity, page: String?, params: Map<String, Any?>?, requestCode: Int): Boolean {
    val intent = createIntent(activity, page, params) ?: return false
    // A negative requestCode means no result is expected; zero or more goes through
    // startActivityForResult.
    if (requestCode >= 0) {
      activity.startActivityForResult(intent, requestCode)
    } else {
      activity.startActivity(intent)
    }
    return true
  }

  @JvmStatic
  fun createIntent(context: Context, page: String?, params: Map<String, Any?>?): Intent? {
    // A null or blank page yields null, as does any identifier the when below does not list.
    val target = page?.trim().orEmpty()
    if (target.isEmpty()) return null
    val safeParams = mergeExtended(params)
    // The first three identifiers open the same main page; isCopyGrid forces tab 1, otherwise
    // currentIndex is parsed with 0 as fallback, and a blank targetSymbol is passed as null.
    return when (target) {
      "autoTradeGridMainPage",
      "gridTradingPage",
      "gridStrategyMainPage",
      -> AutoTradeMainActivity.newIntentWithOptions(
        context = context,
        currentIndex = if (safeParams["isCopyGrid"].toBoolean()) 1 else safeParams["currentIndex"].toInt() ?: 0,
        createTabIndex = safeParams["createTabIndex"].toInt(),
        targetSymbol = safeParams["targetSymbol"]?.toString()?.trim()?.takeIf { it.isNotEmpty() },
      )

      "autoTradeClassicGridCreatePage" -> {
        // An explicit gridCopyParams map wins. Otherwise the whole map is used as prefill only
        // when it marks a copy or has a non-blank symbol or targetSymbol, and if neither applies
        // the page opens with no prefill.
        val initialParams = safeParams["gridCopyParams"].toMap()
          ?: safeParams.takeIf {
            it["isCopyGrid"].toBoolean() ||
              !it["symbol"]?.toString().isNullOrBlank() ||
              !it["targetSymbol"]?.toString().isNullOrBlank()
          }
        AutoTradeGridCreateActivity.createIntent(
          context = context,
          prefill = initialParams?.let { AutoTradeGridCreatePrefill.fromMap(it) },
        )
      }

      "autoTradeGridPreviewPage" -> {
        // Falls back to the whole parameter map; an empty payload gives no intent.
        val previewPayload = (safeParams["gridPreviewPayload"].toMap() ?: safeParams)
          .takeIf { it.isNotEmpty() }
          ?: return null
        AutoTradeGridPreviewActivity.createIntent(
          context = context,
          payloadJson = JSONObject(previewPayload).toString(),
        )
      }

      "autoTradeGridDetailPage" -> {
        // The entity is read from the entity value or else from all parameters, and a gridId alias
        // is copied into grid_id. isGridActive falls back to isActive only when the key is absent,
        // and likewise for copyable.
        val entity = fillId(JSONObject(safeParams["entity"].toMap() ?: safeParams), "grid_id", "gridId")
        if (JsonFields.optLong(entity, "grid_id") <= 0L) return null
        AutoTradeGridDetailActivity.launcher.createIntent(
          context = context,
          entity = entity,
          isGridActive = safeParams["isGridActive"].toBoolean(defaultValue = safeParams["isActive"].toBoolean()),
          isGridCopyable = safeParams["isGridCopyable"].toBoolean(defaultValue = safeParams["isCopyable"].toBoolean()),
        )
      }

      "autoTradeGridUpdatePage" -> {
        val entity = fillId(JSONObject(safeParams["entity"].toMap() ?: safeParams), "grid_id", "gridId")
        if (JsonFields.optLong(entity, "grid_id") <= 0L) return null
        AutoTradeGridUpdateActivity.createIntent(context, entity)
      }

      "autoTradeMartingaleCreatePage" -> {
        // Unlike the preview, an empty map still opens the create page, with a null prefill.
        val initialParams = (safeParams["martingaleCopyParams"].toMap() ?: safeParams)
          .takeIf { it.isNotEmpty() }
        AutoTradeMartingaleCreateActivity.createIntent(
          context = context,
          prefill = initialParams?.let { AutoTradeMartingalePrefill.fromMap(it) },
        )
      }

      "autoTradeMartingalePreviewPage" -> {
        val createPayload = (safeParams["martingaleCreatePayload"].toMap() ?: safeParams)
          .takeIf { it.isNotEmpty() }
          ?: return null
        AutoTradeMartingalePreviewActivity.createIntent(
          context = context,
          payload = JSONObject(createPayload),
        )
      }

      "autoTradeMartingaleDetailPage" -> {
        // Same rules as the grid detail page, keyed on strategy_id with strategyId as alias.
        val entity = fillId(JSONObject(safeParams["entity"].toMap() ?: safeParams), "strategy_id", "strategyId")
        if (JsonFields.optLong(entity, "strategy_id") <= 0L) return null
        AutoTradeMartingaleDetailActivity.LAUNCHER.createIntent(
          context = context,
          entity = entity,
          isMartingaleActive = safeParams["isMartingaleActive"].toBoolean(defaultValue = safeParams["isActive"].toBoolean()),
          isMartingaleCopyable = safeParams["isMartingaleCopyable"].toBoolean(defaultValue = safeParams["isCopyable"].toBoolean()),
        )
      }

      "autoTradeMartingaleUpdatePage" -> {
        val entity = fillId(JSONObject(safeParams["entity"].toMap() ?: safeParams), "strategy_id", "strategyId")
        if (JsonFields.optLong(entity, "strategy_id") <= 0L) return null
        AutoTradeMartingaleUpdateActivity.createIntent(context, entity)
      }

      "autoTradeAIParamDetailPage" -> {
        // The whole map counts as AI params only if it has lowerPrice or lower_price; otherwise an
        // empty string is passed.
        val aiParams = safeParams["aiParams"].toMap()
          ?: safeParams.takeIf { it.containsKey("lowerPrice") || it.containsKey("lower_price") }
        AutoTradeAIParamDetailActivity.createIntent(
          context = context,
          aiParamsJson = aiParams?.let { JSONObject(it).toString() }.orEmpty(),
          symbol = safeParams["symbol"]?.toString(),
          symbolCode = safeParams["symbolCode"]?.toString(),
          shouldReturn = safeParams["copyShouldReturn"].toBoolean(),
        )
      }

      "gridBacktestCreatePage" -> {
        val initialParams = safeParams.takeIf { it.isNotEmpty() }
        AutoTradeBacktestCreateActivity.LAUNCHER.createIntent(
          context = context,
          prefill = initialParams?.let { AutoTradeBacktestCreatePrefill.fromMap(it) },
        )
      }

      "gridBacktestDetailPage" -> {
        // A ready JSONObject is used as is, while a map or JSON string is wrapped in a new one.
        val item = safeParams["item"] as? JSONObject
          ?: safeParams["item"].toMap()?.let { JSONObject(it) }
        val backtestId = safeParams["backtestId"].toLong()
          ?: item?.let { JsonFields.firstLong(it, "backtest_id", "backtestId") }
          ?: 0L
        // An item without an id still opens the page with backtestId 0; only a missing item
        // together with a non-positive id gives null.
        if (backtestId <= 0L && item == null) return null
        AutoTradeBacktestDetailActivity.createIntent(
          context = context,
          backtestId = backtestId,
          showDefaultHeader = safeParams["readOnly"].toBoolean(),
          initialItem = item,
        )
      }

      // The pocket account page: sign-in, or registration once the user agreement is accepted.
      "pocketLoginPage" -> Intent(context, if (context is DisclaimerActivity) RegisterActivity::class.java else LoginActivity::class.java)
      else -> null
    }
  }

  /**
   * Extended keys overwrite top-level ones in a copy, leaving the caller's map unchanged. For
   * example, symbol A with extended symbol B gives symbol B, and the extended entry stays in the
   * result.
   */
  private fun mergeExtended(params: Map<String, Any?>?): Map<String, Any?> {
    val source = params ?: return emptyMap()
    val extended = source["extended"].toMap() ?: return source
    return LinkedHashMap(source).apply { putAll(extended) }
  }

  /**
   * Mutates and returns the same object. A positive primary id is kept; otherwise the value
   * JsonFields.firstLong finds for the two keys is written under the primary key, but only if it
   * is positive.
   */
  private fun fillId(source: JSONObject, primary: String, alias: String): JSONObject = source.apply {
    if (JsonFields.optLong(this, primary) <= 0L) {
      val id = JsonFields.firstLong(this, primary, alias)
      if (id > 0L) put(primary, id)
    }
  }
  /**
   * Keys are stringified and null keys dropped, and JSONObject values come through opt, so nested
   * objects stay JSONObjects. A string is parsed only if it starts with a brace after trimming,
   * and a parse failure gives null.
   */
  private fun Any?.toMap(): Map<String, Any?>? = when (this) {
    is Map<*, *> -> linkedMapOf<String, Any?>().also { output ->
      forEach { (key, value) -> key?.toString()?.let { output[it] = value } }
    }
    is JSONObject -> keys().asSequence().associateWithTo(linkedMapOf()) { opt(it) }
    is String -> trim().takeIf { it.startsWith("{") }?.let {
      try {
        JSONObject(it).toMap()
      } catch (e: Exception) {
        null
      }
    }
    else -> null
  }

  /**
   * The default applies only to null. A string is true only for "true" in any case or "1", and any
   * other type is false whatever the default.
   */
  private fun Any?.toBoolean(defaultValue: Boolean = false): Boolean = when (this) {
    null -> defaultValue
    is Boolean -> this
    is Number -> toInt() != 0
    is String -> equals("true", ignoreCase = true) || this == "1"
    else -> false
  }

  /**
   * Numbers are truncated, so 2.7 becomes 2, but the string "2.7" gives null.
   */
  private fun Any?.toInt(): Int? = when (this) {
    is Number -> toInt()
    is String -> trim().toIntOrNull()
    else -> null
  }

  private fun Any?.toLong(): Long? = when (this) {
    is Number -> toLong()
    is String -> trim().toLongOrNull()
    else -> null
  }
}
