package kotlinx.coroutines.internal

/** Helpers for a value that holds either a segment or the closed marker. */
@Suppress("UNCHECKED_CAST")
object z_2 {
    @JvmStatic
    public fun c(value: Any?) = value === a_2.a()
    @JvmStatic
    public fun a(value: Any?) = value
    /**
     * Fails fast on the closed marker; any other value must be a y_2.
     */
    @JvmStatic
    public fun b(value: Any?) =
        if (value === a_2.a()) error("Does not contain segment") else value as y_2
}
