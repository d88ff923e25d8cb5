package app.theme

/**
 * How a strategy status badge looks: its label and its fill, text and border colours.
 */
data class BadgeStyle(
    val titleRes: Int,
    val backgroundColor: Int,
    val textColor: Int,
    val borderColor: Int,
)
