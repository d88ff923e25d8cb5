/*
 * Groups a grid recommendation's symbol, price bounds, digits and count with an optional backtest,
 * the raw map, and an empty-by-default tracking status.
 */
package watt.app.android.activities.home

data class HomeAiRecommendation(
    val symbol: String,
    val symbolCode: String,
    val gridType: Int,
    val lowerPrice: Double,
    val upperPrice: Double,
    val digits: Int,
    val gridCount: Int,
    val backtest: HomeAiBacktest?,
    val raw: HashMap<String, Any?>,
    val trackingStatus: String = ""
)
