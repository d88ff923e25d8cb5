/*
 * Wraps the success, message-code and message envelope of an auto-trade response. result stays
 * untyped so it can be handed to AutoTradeOrderPageEntity.parse, which accepts Any?, and a JSON
 * null result becomes Kotlin null.
 */
package app.zenledor

import org.json.JSONObject

data class AutoTradeResult(
    val isSuccess: Boolean,
    val messageCode: String? = null,
    val message: String? = null,
    val result: Any? = null
) {
    companion object AutoTradeResultParser {
        fun parse(json: JSONObject): AutoTradeResult =
            AutoTradeResult(
                isSuccess = JsonFields.toBoolean(json.opt("isSuccess")),
                messageCode = JsonFields.optStringOrNull(json, "messageCode"),
                message = JsonFields.optStringOrNull(json, "message"),
                result = if (json.has("result") && !json.isNull("result")) json.opt("result") else null
            )
    }
}
