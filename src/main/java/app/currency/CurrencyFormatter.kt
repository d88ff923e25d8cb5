/*
 * Turns currency codes into display symbols and attaches them to already formatted amount strings,
 * keeping any leading sign ahead of the symbol.
 */
package app.currency

import java.util.Locale

/**
 * 币种格式化工具
 */
object CurrencyFormatter {
    /**
     * Keys are uppercase codes, so lookups uppercase the input first.
     */
    private val symbols = mapOf(
        "USD" to "$",
        "EUR" to "€",
        "GBP" to "£",
        "CHF" to "Fr",
        "CNY" to "CNY ¥",
        "JPY" to "JPY ¥",
        "AUD" to "A$",
        "RUB" to "₽",
        "PLN" to "zł",
        "HUF" to "Ft",
        "ZAR" to "R",
        "SGD" to "S$",
        "USC" to "¢",
    )

    /**
     * Unknown codes fall back to their uppercased form, e.g. "xyz" gives "XYZ".
     */
    fun symbolFor(code: String): String = symbols[code.uppercase(Locale.US)] ?: code.uppercase(Locale.US)

    /**
     * 金額貨幣格式化，例如：
     * - 輸入 amount="-33,334.00"、currency="USD"，返回 "-$33,334.00"
     * - 輸入 amount="999.99"、currency="USD"，返回 "$999.99"
     * 輸入 currency 可為 "USD" 或 "$"，由這裡處理。
     */
    fun formatAmount(amount: String, currency: String): String {
        // Empty amounts and the "--" placeholder pass through without a symbol.
        if (amount.isEmpty() || amount == "--") return amount
        val rawCurrency = currency.trim()
        if (rawCurrency.isEmpty()) return amount
        val knownSymbols = symbols.values.toSet()
        val currencyCode = rawCurrency.uppercase(Locale.US)
        // Input that is already a symbol, like "€", is used as given.
        val symbol = if (rawCurrency in knownSymbols) rawCurrency else symbolFor(currencyCode)
        val isKnown = rawCurrency in knownSymbols || symbols.containsKey(currencyCode)
        // Unknown currencies go after the amount, e.g. "5.00 XYZ".
        if (!isKnown) return "$amount $symbol"
        return if (amount.startsWith("+") || amount.startsWith("-")) {
            // The sign stays first: "-33.00" with "USD" becomes "-$33.00".
            amount[0].toString() + symbol + amount.substring(1)
        } else {
            symbol + amount
        }
    }
}
