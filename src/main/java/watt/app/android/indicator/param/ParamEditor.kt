/*
 * Holds one editing session for a spec. It loads the stored values as a snapshot, edits a mutable
 * copy and keeps a per-key map of failed parses. save writes the copy only when that map is empty.
 */
package watt.app.android.indicator.param

import java.util.LinkedHashMap

class ParamEditor(private val spec: IndicatorSpec) {

    /**
     * Loaded once, when the editor is built; isChanged compares against this snapshot.
     */
    private val initial = IndicatorSettingsStore.loadValues(spec.code)

    private val current = LinkedHashMap(initial)

    private val errors = linkedMapOf<String, ParamResult>()

    fun update(key: String, raw: String): ParamResult {
        // An unknown key returns Blank and records no error.
        val param = spec.findParam(key) ?: return ParamResult.Blank
        val parsed = param.parse(raw)
        if (parsed is ParamResult.Ok) {
            errors.remove(key)
            current[key] = parsed.value
        } else {
            // A failed parse keeps the last good value in current and only records the error.
            errors[key] = parsed
        }
        return parsed
    }

    fun set(key: String, value: Any) {
        val param = spec.findParam(key) ?: return
        errors.remove(key)
        current[key] = param.encode(value)
    }

    fun getError(key: String): ParamResult? = errors[key]

    fun hasErrors(): Boolean = errors.isNotEmpty()

    val params: List<Param>
        get() = spec.params

    fun save(): Boolean {
        // Any outstanding error blocks the whole save, and nothing is written.
        if (hasErrors()) return false
        IndicatorSettingsStore.saveValues(spec.code, current)
        return true
    }

    fun isChanged(): Boolean = current != initial

    fun reset() {
        errors.clear()
        current.clear()
        // Refills current from spec.paramMap, not from initial, so isChanged can still be true
        // after reset.
        current.putAll(spec.paramMap)
    }

    /** 当前值; 未编辑时回退到参数默认值, 参数不存在则为 0。 */
    fun getValue(key: String): Any = current[key] ?: spec.findParam(key)?.initialValue ?: 0

}
