/*
 * Immutable value for one picker entry; as a data class it gets field-based equals, hashCode and
 * copy.
 */
package watt.app.android.activities.cloudalert

data class PickerSymbolItem(
    val symbol: String,
    val standardCode: String,
    val name: String,
    val canTrade: Boolean,
    val searchTerms: List<String>
)
