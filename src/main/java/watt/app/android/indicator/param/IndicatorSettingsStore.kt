package watt.app.android.indicator.param

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import watt.app.android.indicator.config.IndicatorConfig
import watt.framework.common.util.GsonUtil
import watt.framework.ui.utils.SPUtils

/**
 * Persists the user-tuned parameter values for chart indicators.
 *
 * Each indicator (identified by its code) owns one SharedPreferences string
 * holding a small JSON map keyed by [Param.key], with an attached schema [IndicatorSpec.version].
 *
 * Fault tolerance contract:
 *  - unknown [code] → [getValues] returns an empty map ([emptyMap]) and writes are ignored.
 *  - missing, blank, unparsable or non-object payload → [getValues] returns the spec defaults (we never throw).
 *  - version mismatch (stored `version` != current `spec.version`) → the spec defaults; the stale
 *    blob is removed so a fresh write replaces it.
 *  - fields absent from the stored values fall back to their [Param.default]; every value is
 *    passed through [Param.coerce].
 */
object IndicatorSettingsStore {

    /** Maps a current indicator code to the legacy code its values may still be stored under. */
    private val legacyCodes = mapOf("COUNT9" to "TD")

    /**
     * Gson needs the full generic type to parse into a Map. It reads JSON numbers inside it as
     * Double, which is why the version is read as Number below.
     */
    private val valuesType: Type = object : TypeToken<Map<String, Any?>>() {}.type

    private const val KEY_VALUES = "values"

    /**
     * Runs once, on first access to the object, so the old file is cleared before any read or
     * write of the V2 store.
     */
    init {
        // Clears the old SharedPreferences file. Best-effort: failures are ignored.
        runCatching { SPUtils.getInstance("SP_CHART_INDICATOR").clear() }
    }

    /** True when a non-empty value set is persisted for [code]. */
    @JvmStatic
    fun hasStoredValues(code: String): Boolean {
        val spec = IndicatorSpecs.findByCode(code) ?: return false
        // An empty stored map counts as nothing stored, which matches getValues returning defaults
        // for it. This read can also trigger the legacy migration write.
        return readValues(spec)?.isNotEmpty() == true
    }

    /**
     * Persist (replacing) the full value set for [code]. Every value is coerced through its
     * [Param], unknown keys are dropped, and the current [IndicatorSpec.version] is stamped on the blob.
     *
     * Write failures are swallowed by [writeValues], so this never throws on storage errors.
     */
    @JvmStatic
    fun saveValues(code: String, values: Map<String, Any?>) {
        val spec = IndicatorSpecs.findByCode(code) ?: return
        writeValues(spec, resolveValues(spec, values))
    }

    /**
     * Return the current value map for [code], coerced through [IndicatorSpec]'s params.
     *
     * Unknown code degrades to [emptyMap]; any fault (missing / blank / parse-error / version-mismatch)
     * or an empty stored map degrades to the spec defaults.
     */
    @JvmStatic
    fun getValues(code: String): Map<String, Any?> {
        val spec = IndicatorSpecs.findByCode(code) ?: return emptyMap()
        val defaults = spec.defaults
        val stored = readValues(spec) ?: return defaults
        if (stored.isEmpty()) return defaults
        return resolveValues(spec, stored)
    }

    /**
     * Build (without persisting) a fully-populated [IndicatorConfig] for [spec] from the
     * currently stored values, falling back to defaults for any field absent from the store.
     */
    @JvmStatic
    fun buildConfig(spec: IndicatorSpec): IndicatorConfig = spec.build(getValues(spec.code))

    /** The config IndicatorConfigs loads for [spec]: the same as [buildConfig]. */
    @JvmStatic
    fun loadConfig(spec: IndicatorSpec): IndicatorConfig = buildConfig(spec)

    private fun resolveValues(spec: IndicatorSpec, values: Map<String, Any?>): Map<String, Any?> {
        val resolved = LinkedHashMap<String, Any?>(spec.params.size)
        for (param in spec.params) {
            // A stored explicit null is treated like an absent key and gets the default.
            val raw = values[param.key] ?: param.default
            resolved[param.key] = param.coerce(raw)
        }
        return resolved
    }

    private fun readValues(spec: IndicatorSpec): Map<String, Any?>? = readWithFallback(
        currentCode = spec.code,
        read        = { code -> readStored(spec, code) },
        onLegacyRead = { values -> migrateLegacy(spec, values) },
    )

    private fun openStore(): SPUtils? = runCatching { SPUtils.getInstance("SP_CHART_INDICATOR_V2") }.getOrNull()

    private fun readStored(spec: IndicatorSpec, storedCode: String): Map<String, Any?>? = runCatching {
        val store = openStore() ?: return@runCatching null
        val json = store.getString(storedCode, "")
        if (json.isNullOrBlank()) return@runCatching null
        @Suppress("UNCHECKED_CAST")
        val root = GsonUtil.fromJsonType(json, valuesType) as? Map<String, Any?> ?: return@runCatching null
        // A missing or non-numeric version makes the blob unreadable, but it is only removed on a
        // real mismatch.
        val storedVer = root["version"] as? Number ?: return@runCatching null
        if (storedVer.toInt() != spec.version) {
            // When storedCode is a legacy code, this removes the legacy blob, so no migration
            // follows.
            store.remove(storedCode)
            return@runCatching null
        }
        @Suppress("UNCHECKED_CAST")
        root[KEY_VALUES] as? Map<String, Any?>
    }.getOrNull()

    /**
     * Values found under a legacy code are coerced through the current spec and written back
     * under the spec's current code.
     */
    private fun migrateLegacy(spec: IndicatorSpec, legacyValues: Map<String, Any?>) {
        val migrated = resolveValues(spec, legacyValues)
        writeValues(spec, migrated)
    }

    private fun writeValues(spec: IndicatorSpec, values: Map<String, Any?>) {
        runCatching {
            val envelope = LinkedHashMap<String, Any?>(2)
            envelope["version"] = spec.version
            envelope[KEY_VALUES] = values
            // Always written under the spec's current code, never a legacy one, so after migration
            // the direct read succeeds.
            openStore()?.put(spec.code, GsonUtil.toJson(envelope))
        }
    }

    /**
     * [read] attempts a read with [currentCode]; on failure or no result, if a legacy code
     * exists, [read] is retried with it, and on success [onLegacyRead] is called with the legacy
     * values (so the caller can migrate) and that result is returned. Returns null when neither
     * read yields values.
     */
    fun readWithFallback(
        currentCode: String,
        read: (String) -> Map<String, Any?>?,
        onLegacyRead: (Map<String, Any?>) -> Unit,
    ): Map<String, Any?>? {
        // Exceptions from read count the same as no result.
        val direct = runCatching { read(currentCode) }.getOrNull()
        if (direct != null) return direct

        val legacyCode = legacyCodes[currentCode] ?: return null
        // For example, "COUNT9" with nothing stored reads "TD"; those values are written under
        // "COUNT9" and returned raw, and getValues coerces them afterwards.
        val legacyValues = runCatching { read(legacyCode) }.getOrNull() ?: return null
        // A failed migration write still returns the legacy values.
        runCatching { onLegacyRead(legacyValues) }
        return legacyValues
    }
}
