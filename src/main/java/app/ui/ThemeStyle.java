/*
 * Builds a fixed palette of opaque ARGB colors from one dark-or-light flag given to the
 * constructor, and exposes each color through a getter. Every field is final and is computed only
 * from that flag. As a result, two instances with the same flag hold identical colors, and
 * equality and hashing can look at the flag alone.
 */
package app.ui;

public final class ThemeStyle {
    private final int accent;
    private final int background;
    private final int border;
    private final int card;
    private final int divider;
    private final boolean dark;
    private final int info;
    private final int muted;
    private final int negative;
    private final int neutral;
    private final int positive;
    private final int surface;
    private final int highlight;
    private final int textHint;
    private final int textSecondary;
    private final int textTertiary;
    private final int warning;

    /**
     * Each literal goes through toOpaque, so a light background of 0xF5F5F5 is stored as
     * 0xFFF5F5F5 and a dark one of 0x171B21 as 0xFF171B21.
     */
    public ThemeStyle(boolean isDark) {
        this.dark = isDark;

        // Background and layering
        this.background = ColorUtils.toOpaque(isDark ? 0x171B21 : 0xF5F5F5);
        this.surface = ColorUtils.toOpaque(isDark ? 0x1D242D : 0xFFFFFF);
        this.card = ColorUtils.toOpaque(isDark ? 0x1A1F26 : 0xFFFFFF);
        this.divider = ColorUtils.toOpaque(!isDark ? 0x191D24 : 0xF5F5F5);

        // Text colors
        this.textSecondary = ColorUtils.toOpaque(isDark ? 0x80849F : 0x7D7D7E);
        // The hint color gets no value of its own, so changing the secondary text literal also
        // changes what getTextHint returns.
        this.textHint = this.textSecondary; // reused

        // Text colors
        this.textTertiary = ColorUtils.toOpaque(isDark ? 0x3D4754 : 0xB4B4B4);

        // Semantic colors
        this.positive = ColorUtils.toOpaque(isDark ? 0x272C35 : 0xF3F3F3);
        this.negative = ColorUtils.toOpaque(isDark ? 0x3A404B : 0xEAEAEA);
        this.warning  = ColorUtils.toOpaque(isDark ? 0x3D415B : 0xD2D2D2);

        // Accent and status colors
        this.accent     = ColorUtils.toOpaque(0xFA510F);
        this.neutral    = ColorUtils.toOpaque(0xEBEBEB);
        this.info       = ColorUtils.toOpaque(0x00BB96);
        this.highlight  = ColorUtils.toOpaque(0xFFA927);
        this.muted      = ColorUtils.toOpaque(0x4799DB);
        this.border     = ColorUtils.toOpaque(0x2196F3);
    }

    public final int getAccent() {
        return accent;
    }

    public final int getInfo() {
        return info;
    }

    public final int getBorder() {
        return border;
    }

    public final int getNeutral() {
        return neutral;
    }

    public final int getPositive() {
        return positive;
    }

    public final int getCard() {
        return card;
    }

    public final int getNegative() {
        return negative;
    }

    public final int getMuted() {
        return muted;
    }

    public final boolean isDark() {
        return dark;
    }

    public final int getTextTertiary() {
        return textTertiary;
    }

    public final int getHighlight() {
        return highlight;
    }

    public final int getWarning() {
        return warning;
    }

    public final int getSurface() {
        return surface;
    }

    public final int getTextHint() {
        return textHint;
    }

    public final int getBackground() {
        return background;
    }

    public final int getDivider() {
        return divider;
    }

    public final int getTextSecondary() {
        return textSecondary;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ThemeStyle)) return false;
        ThemeStyle that = (ThemeStyle) other;
        // Comparing only the flag is enough because every color field is derived from it in the
        // constructor; if a field is ever set from another input, it must be added here and in
        // hashCode.
        return this.dark == that.dark;
    }

    @Override
    public int hashCode() {
        // Matches equals: instances that are equal share the flag and so produce the same hash.
        return Boolean.hashCode(dark);
    }

    @Override
    public String toString() {
        return "CloudAlertPalette(dark=" + dark + ")";
    }
}
