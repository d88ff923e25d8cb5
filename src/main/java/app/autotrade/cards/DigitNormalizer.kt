/*
 * Turns typed numbers into plain ASCII form: Arabic-Indic and extended Arabic-Indic digits become
 * 0–9, then commas, the Arabic decimal separator, the Arabic comma and the fullwidth comma become
 * '.'. Each function calls the previous one, so filterNumeric trims, converts and then keeps only
 * digits and dots.
 */
package app.autotrade.cards

object DigitNormalizer {

    @JvmStatic
    fun withFullAlpha(color: Int): Int = ThemeHelper.withFullAlpha(color)

    fun toWesternDigits(raw: String): String {
        if (raw.isEmpty()) return raw
        val sb = StringBuilder(raw.length)
        for (ch in raw) {
            val c = ch.code
            when {
                // The offset from the block start is the digit value, so U+0663 becomes '3'.
                c in 0x0660..0x0669 -> sb.append((c - 0x0660 + '0'.code).toChar())
                c in 0x06F0..0x06F9 -> sb.append((c - 0x06F0 + '0'.code).toChar())
                else -> sb.append(ch)
            }
        }
        return sb.toString()
    }

    fun unifyDecimalSeparators(raw: String): String {
        return toWesternDigits(raw)
            .replace(',', '.')
            .replace('\u066B', '.')
            .replace('\u060C', '.')
            .replace('\uFF0C', '.')
    }

    fun normalizeNumber(raw: String): String = unifyDecimalSeparators(raw.trim())

    fun filterNumeric(raw: String): String {
        val norm = normalizeNumber(raw)
        val sb = StringBuilder()
        for (c in norm) {
            // Minus signs are dropped as well, so " -1,5" yields "1.5".
            if (c in '0'..'9' || c == '.') sb.append(c)
        }
        return sb.toString()
    }
}
