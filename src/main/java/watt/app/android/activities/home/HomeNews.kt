/*
 * Holds one news item; timeText is display text, not a timestamp.
 */
package watt.app.android.activities.home

data class HomeNews(
    val id: Int,
    val title: String,
    val source: String,
    val timeText: String,
)
