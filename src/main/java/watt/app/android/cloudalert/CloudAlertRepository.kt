/*
 * Calls the cloud alert service synchronously and turns its JSON replies into rules, event pages,
 * scenes and delete results. Every call builds its query map with buildParams, and body calls also
 * send the non-null entries of a map as JSON. Each call blocks on the first emission of the
 * service Observable. parseEnvelope throws CloudAlertException unless the reply is an object with
 * isSuccess true. A parser for the expected shape then reads the result value, and throws the
 * envelope's message when the shape is wrong.
 */
package watt.app.android.cloudalert

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.reactivex.Observable

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import app.network.ApiServiceFactory

import watt.app.android.profile.UserProfileManager
import watt.app.android.webapi.cloudAlert.service.CloudAlertNativeService

open class CloudAlertRepository(
    private val injectedService: CloudAlertNativeService? = null,
) {
    private val gson = Gson()
    private val mediaType = "application/json; charset=utf-8".toMediaType()

    fun addRule(token: String, body: Map<String, Any?>): AlertRule {
        // The token travels only as a query parameter here, and null values in body are dropped
        // before serialization.
        val envelope = sendRequest(service::add, token, body)
        return parseRuleResult(envelope)
    }

    fun deleteRule(token: String, id: Int, revision: Int): AlertDeleteResult {
        // The token is sent both inside the JSON body and as a query parameter.
        val body = mapOf(
            "token" to token,
            "id" to id,
            "revision" to revision,
        )
        val envelope = sendRequest(service::delete, token, body)
        // A success reply whose result is not an object still throws, with the server message or
        // "invalid response".
        val payload = envelope.value.takeIf { it != null && it.isJsonObject }?.asJsonObject
        if (payload != null) {
            return AlertDeleteResult(
                JsonUtils.getInt(payload, "id"),
                JsonUtils.getBoolean(payload, "deleted"),
            )
        }
        throw envelope.toException()
    }

    fun listEvents(token: String, alertId: Int, pageIndex: Int, pageSize: Int): AlertPage<AlertEvent> {
        val params = mapOf(
            "page_index" to pageIndex.toString(),
            "page_size" to pageSize.toString(),
            "alert_id" to alertId.toString(),
        )
        val envelope = fetchList("events", token, params)
        return parsePage(envelope, ::parseAlertEvent)
    }

    fun listRules(token: String): List<AlertRule> {
        // Only the first page, of at most 100 rules, is requested, and the page counts are
        // discarded.
        val params = mapOf("page_index" to "1", "page_size" to "100")
        return parsePage(fetchList("list", token, params), ::parseRule).result
    }

    fun listScenes(token: String): List<AlertScene> {
        // Scenes come back as a bare array, so this skips parsePage; non-object items are dropped.
        val normalizedParams = buildParams(token, emptyMap())
        val response = service.scenes(normalizedParams).blockingFirst()
        val envelope = parseEnvelope(response)
        val array = envelope.value.takeIf { it != null && it.isJsonArray }?.asJsonArray
        if (array != null) {
            return array.mapNotNull { it.takeIf { item -> item.isJsonObject }?.asJsonObject }
                .map { AlertScene.parse(it) }
        }
        throw envelope.toException()
    }

    fun startRule(token: String, id: Int, revision: Int): AlertRule {
        // Start and stop differ only in the endpoint passed to changeRuleState.
        return changeRuleState(token, id, revision, service::start)
    }

    fun stopRule(token: String, id: Int, revision: Int): AlertRule {
        return changeRuleState(token, id, revision, service::stop)
    }

    fun updateRule(token: String, body: Map<String, Any?>): AlertRule {
        val envelope = sendRequest(service::update, token, body)
        return parseRuleResult(envelope)
    }

    private fun changeRuleState(
        token: String,
        id: Int,
        revision: Int,
        send: (Map<String, String>, RequestBody) -> Observable<JsonElement>,
    ): AlertRule {
        val body = mapOf(
            "token" to token,
            "id" to id,
            "revision" to revision,
        )
        val envelope = sendRequest(send, token, body)
        return parseRuleResult(envelope)
    }

    private fun fetchList(type: String, token: String, params: Map<String, String>): Envelope {
        val normalizedParams = buildParams(token, params)
        // Any type other than scenes or events, including the "list" passed by listRules, goes to
        // the list endpoint.
        val response = when (type) {
            "scenes" -> service.scenes(normalizedParams).blockingFirst()
            "events" -> service.events(normalizedParams).blockingFirst()
            else -> service.list(normalizedParams).blockingFirst()
        }
        return parseEnvelope(response)
    }

    private fun sendRequest(
        send: (Map<String, String>, RequestBody) -> Observable<JsonElement>,
        token: String,
        body: Map<String, Any?>,
    ): Envelope {
        // Null values are removed, so {id=5, note=null} serializes as {"id":5}; the cast is
        // unchecked.
        val normalizedBody = body.filterValues { it != null } as Map<String, Any>
        val requestBody = gson.toJson(normalizedBody).toRequestBody(mediaType)
        val normalizedParams = buildParams(token, emptyMap())
        // blockingFirst holds the calling thread until the first element arrives and rethrows a
        // stream error.
        val response = send(normalizedParams, requestBody).blockingFirst()
        return parseEnvelope(response)
    }

    private fun buildParams(token: String, params: Map<String, String>): HashMap<String, String> {
        val result = hashMapOf<String, String>()
        // The token goes in first, so a non-empty "token" entry in params would replace it.
        result["token"] = token
        params.forEach { (key, value) ->
            if (value.isNotEmpty()) {
                result[key] = value
            }
        }
        addIdentityParams(result)
        return result
    }

    private fun addIdentityParams(params: HashMap<String, String>) {
        val identity = UserProfileManager.getInstance()
        val userKey = identity.userKey
        val userSecret = identity.userSecret
        // Key and secret must both be non-null and non-empty, or neither is added.
        if (userKey?.isNotEmpty() == true && userSecret?.isNotEmpty() == true) {
            params["userKey"] = userKey
            params["userSecret"] = userSecret
        }
    }

    private fun parseEnvelope(response: JsonElement): Envelope {
        val root = response.takeIf { it.isJsonObject }?.asJsonObject
        if (root != null) {
            // A missing or non-boolean isSuccess counts as failure; for example,
            // "isSuccess":"true" throws.
            val isSuccess = root.get("isSuccess")?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }?.asBoolean ?: false
            val message = root.get("message")?.takeIf { it.isJsonPrimitive && !it.isJsonNull }?.asString
            val messageCode = root.get("messageCode")?.takeIf { it.isJsonPrimitive && !it.isJsonNull }?.asString
            if (!isSuccess) {
                // An empty or missing message falls back to "invalid response", and messageCode
                // passes through unchanged.
                throw CloudAlertException(message?.takeIf { it.isNotEmpty() } ?: "invalid response", messageCode)
            }
            return Envelope(
                success = true,
                message = message,
                messageCode = messageCode,
                value = root.get("result"),
            )
        }
        // A non-object reply does not throw here; the later parser finds a null value and throws
        // "invalid response".
        return Envelope(success = false, message = null, messageCode = null, value = null)
    }

    private fun <T> parsePage(
        envelope: Envelope,
        parse: (JsonObject) -> T?,
    ): AlertPage<T> {
        val result = envelope.value.takeIf { it != null && it.isJsonObject }?.asJsonObject
        if (result != null) {
            // The page object nests its item array under a second "result" key, and a missing
            // array yields an empty list.
            val rawList = result.getAsJsonArray("result")
            val list = mutableListOf<T>()
            if (rawList != null) {
                rawList.forEach { item ->
                    if (item.isJsonObject) {
                        // Items that are not objects, or that the parser maps to null, are left
                        // out, so the list may be shorter than page_size.
                        val parsed = parse(item.asJsonObject)
                        if (parsed != null) {
                            list.add(parsed)
                        }
                    }
                }
            }
            return AlertPage(
                pageIndex = JsonUtils.getInt(result, "page_index").takeIf { it > 0 } ?: 1,
                pageSize = JsonUtils.getInt(result, "page_size").takeIf { it > 0 } ?: 10,
                totalCount = JsonUtils.getInt(result, "total_count"),
                totalPages = JsonUtils.getInt(result, "total_pages"),
                result = list,
            )
        }
        throw envelope.toException()
    }

    private fun parseRuleResult(envelope: Envelope): AlertRule {
        val result = envelope.value.takeIf { it != null && it.isJsonObject }?.asJsonObject
        if (result != null) {
            return AlertRule.parse(result)
        }
        throw envelope.toException()
    }

    private fun parseRule(json: JsonObject): AlertRule {
        return AlertRule.parse(json)
    }

    /**
     * An empty delivery_status string is reported as "SENT".
     */
    private fun parseAlertEvent(json: JsonObject): AlertEvent {
        return AlertEvent(
            id = JsonUtils.getInt(json, "id"),
            alertId = JsonUtils.getInt(json, "alert_id"),
            triggerTime = JsonUtils.getLong(json, "trigger_time"),
            deliveryStatus = JsonUtils.getString(json, "delivery_status").ifEmpty { "SENT" },
        )
    }

    /**
     * Evaluated on every access: with no injected service, each call asks ApiServiceFactory for an
     * implementation.
     */
    private val service: CloudAlertNativeService
        get() = injectedService ?: ApiServiceFactory.getImplementation(CloudAlertNativeService::class.java)

    /**
     * success is true only for object replies with isSuccess true, and value is the raw "result"
     * element, which may be null.
     */
    private data class Envelope(
        val success: Boolean,
        val message: String?,
        val messageCode: String?,
        val value: JsonElement?,
    ) {
        // Used when the result has the wrong shape, and keeps the server message if it is
        // non-empty.
        fun toException(): CloudAlertException {
            return CloudAlertException(
                message = message?.takeIf { it.isNotEmpty() } ?: "invalid response",
                messageCode = messageCode,
            )
        }
    }
}
