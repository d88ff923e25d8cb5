/*
 * Pairs a banner's image URL with a separate URL, both plain strings.
 */
package watt.app.android.activities.home

data class HomeBanner(
    val imageUrl: String,
    val url: String
)
