/*
 * Editing session for one indicator's settings. It starts from the stored values and keeps a
 * working copy in bind and per-key input errors in satisfy. The text and value setters update both
 * maps. save writes to the store only while no errors are recorded. reset restores the spec
 * defaults, and isChanged compares the working copy with the snapshot loaded at the start.
 */
package watt.app.android.indicator.param

class ParamSession(private val spec: IndicatorSpec) {

    /**
     * This snapshot is read once, when the session is constructed, and is never modified
     * afterwards. isChanged relies on that.
     */
    private val registeredValues = IndicatorSettingsStore.getValues(spec.code)
    private val bind = registeredValues.toMutableMap()
    private val satisfy = mutableMapOf<String, ParseResult>()


    /**
     * An unknown key returns Blank and records nothing.
     */
    fun setFromText(key: String, raw: String): ParseResult {
        val param = spec.findParam(key) ?: return ParseResult.Blank
        val quantity = param.parse(raw)
        return if (quantity is ParseResult.Valid) {
            satisfy.remove(key)
            bind[key] = quantity.value
            quantity
        } else {
            satisfy[key] = quantity
            quantity
        }
    }


    /**
     * An unknown key is reported as Valid but is not stored.
     */
    fun setValue(key: String, value: Any): ParseResult {
        val param = spec.findParam(key) ?: return ParseResult.Valid(value)
        val magnitude = param.coerce(value)
        // Switching a boolean off must leave at least minEnabled other booleans switched on
        if (param is BoolParam && magnitude == false && spec.minEnabled > 0) {
            // This counts the other BoolParams that are currently true. For example, with
            // minEnabled 1, switching off the only true boolean gives a count of 0, so the change
            // is refused.
            val disabled = spec.params.filterIsInstance<BoolParam>().count { other -> other.key != key && value(other.key) == true }
            if (disabled < spec.minEnabled) return ParseResult.LimitReached(spec.minEnabled)
        }
        satisfy.remove(key)
        bind[key] = magnitude
        return ParseResult.Valid(magnitude)
    }


    fun errorsCaptured(key: String): ParseResult? = satisfy[key]
    val hasSatisfiesErrors: Boolean get() = satisfy.isNotEmpty()
    val params get() = spec.params


    val isChanged: Boolean
        get() = bind != registeredValues


    /**
     * If the key has no entry in bind, the param's default is used, then 0.
     */
    fun value(key: String): Any = bind[key] ?: (spec.findParam(key)?.default ?: 0)


    fun save(): Boolean {
        if (hasSatisfiesErrors) return false
        IndicatorSettingsStore.saveValues(spec.code, bind)
        return true
    }


    /**
     * Nothing is written to the store here. The reset values persist only if save is called
     * afterwards.
     */
    fun reset() {
        satisfy.clear()
        bind.clear()
        bind.putAll(spec.defaults)
    }
}
