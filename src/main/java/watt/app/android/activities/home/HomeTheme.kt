package watt.app.android.activities.home

/**
 * Colour theme for the home page.
 *
 * Two variants exist: a dark theme and a light theme. The up and down
 * colours can be swapped independently of the variant.
 */
class HomeTheme(
    /** Whether this page is using the dark theme. */
    val isDark: Boolean,
    /** Whether the up and down colours are swapped relative to the default. */
    val isInverted: Boolean
) {
    /** Page background colour. */
    val backgroundColor: Int = toArgb(if (isDark) 0xFF171B21L else 0xFFF5F5F5L)

    /** The surface colour for card backgrounds. */
    val surfaceColor: Int = toArgb(if (isDark) 0xFF1D242DL else 0xFFFFFFFFL)
    /**
     * Card and panel differ only in the dark theme. Both are white in the light theme.
     */
    val cardColor: Int = toArgb(if (isDark) 0xFF20272FL else 0xFFFFFFFFL)
    val panelColor: Int = toArgb(if (isDark) 0xFF212830L else 0xFFFFFFFFL)

    val dividerColor: Int = toArgb(if (isDark) 0xFF282D36L else 0xFFF1F1F1L)

    /** The colour for primary text on the page. */
    val textColor: Int = toArgb(if (isDark) 0xFFF5F5F5L else 0xFF191D24L)
    val secondaryTextColor: Int = toArgb(if (isDark) 0xFF80849FL else 0xFF7D7D7EL)
    val hintTextColor: Int = toArgb(if (isDark) 0xFF505364L else 0xFFAAAAAAL)

    val orangeColor: Int = toArgb(0xFFFA510FL)

    /** White colour. */
    private val whiteColor: Int = toArgb(0xFFFFFFFFL)

    /** Up colour: red when inverted, green otherwise. */
    val upBarColor: Int = toArgb(if (isInverted) 0xFFE80841L else 0xFF00BB96L)

    /** Down colour: green when inverted, red otherwise. */
    val downBarColor: Int = toArgb(if (!isInverted) 0xFFE80841L else 0xFF00BB96L)

    /** Positive profit colour (green). */
    val profitColor: Int = toArgb(0xFF67C26AL)
    /**
     * Alpha 0x1A is about 10% opacity. This colour is the same in both themes, unlike
     * lossBackgroundColor.
     */
    val profitBackgroundColor: Int = toArgb(0x1A34C759L)

    /** Loss colour. */
    val lossColor: Int = toArgb(if (isDark) 0xFFE57373L else 0xFFC4453CL)
    val lossBackgroundColor: Int = toArgb(if (isDark) 0xFF361B1BL else 0x1AC4453CL)

    val lightTextColor: Int = toArgb(0xFFF5F5F5L)
    val scrimColor: Int = withAlpha(0x505364, 0.55f)
    val redColor: Int = toArgb(0xFFF03F43L)
    /**
     * 0.3 × 255 = 76.5, truncated to 76 (0x4C), giving 0x4C9E9E9E.
     */
    val overlayColor: Int = withAlpha(0x9E9E9E, 0.3f)
    val purpleColor: Int = toArgb(0xFF9B8AFBL)
    val tealColor: Int = toArgb(0xFF22C7A9L)
    val borderColor: Int = toArgb(0xFFE0E0E0L)
    val mutedColor: Int = toArgb(0xFF9E9E9EL)

    companion object ColorUtils {
        // Keeps the low 32 bits, so 0xFF171B21L becomes a negative Int with alpha in the top byte.
        // The Long literal is needed because 0xFF171B21 exceeds Int range.
        fun toArgb(value: Long): Int {
            return value.toInt()
        }

        /** Replaces the alpha of an RGB value with the given ratio, clamped to 0..255. */
        fun withAlpha(value: Int, ratio: Float): Int {
            // Example: 0x505364 with 0.55 gives 140.25, truncated to 140 (0x8C), so 0x8C505364.
            // Ratios outside 0..1 clamp to transparent or opaque.
            return (value and 0x00FFFFFF) or ((ratio * 255f).toInt().coerceIn(0, 255) shl 24)
        }
    }
}
