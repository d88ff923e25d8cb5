/*
 * Pairs a pair code with its reference price snapshot.
 */
package app.currency

data class MartingaleConversionPriceSnapshot(
    val pairCode: String,
    val referencePrice: MartingaleReferencePriceSnapshot
)
