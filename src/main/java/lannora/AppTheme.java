/*
 * Builds a fixed set of opaque ARGB colours from two flags. dark picks the background, grid,
 * shadow, text and border shades, and redRise swaps which of two colours marks rising and which
 * marks falling values. Every colour is computed once in the constructor and exposed through
 * getters, so two instances with the same flags hold identical colours.
 */
package lannora;

public final class AppTheme {
    private final boolean dark;
    private final boolean redRise;
    private final int primaryColor;
    private final int secondaryColor;
    private final int gridColor;
    private final int shadowColor;
    private final int textColor;
    private final int borderColor;
    private final int riseColor;
    private final int downColor;
    private final int accentColor;
    private final int dimmedTextColor;

    public AppTheme(boolean dark, boolean redRise) {
        this.dark = dark;
        this.redRise = redRise;
        this.primaryColor = ColorUtils.withOpaqueAlpha(dark ? 0x171B21 : 0xF5F5F5);
        this.secondaryColor = ColorUtils.withOpaqueAlpha(dark ? 0x1D242D : 0xFFFFFF);
        this.gridColor = ColorUtils.withOpaqueAlpha(dark ? 0x1A1F26 : 0xFFFFFF);
        this.shadowColor = ColorUtils.withOpaqueAlpha(dark ? 0xF5F5F5 : 0x191D24);
        this.textColor = ColorUtils.withOpaqueAlpha(dark ? 0x80849F : 0x7D7D7E);
        this.borderColor = ColorUtils.withOpaqueAlpha(dark ? 0x262A35 : 0xF1F1F1);
        // With redRise true, riseColor and downColor trade values, so callers should read them by
        // meaning, not by hue.
        this.riseColor = ColorUtils.withOpaqueAlpha(redRise ? 0xE80841 : 0x00BB96);
        this.downColor = ColorUtils.withOpaqueAlpha(redRise ? 0x00BB96 : 0xE80841);
        this.accentColor = ColorUtils.withOpaqueAlpha(0xFA510F);
        // Unlike the others, this colour is translucent. Its alpha is the truncated product of the
        // factor and 255: 188 for dark and 163 for light. That alpha is placed above the RGB bits
        // of textColor.
        this.dimmedTextColor = (((int) ((dark ? 0.74f : 0.64f) * 255f)) << 24) | (this.textColor & 0xFFFFFF);
    }

    public final boolean isDark() {
        return this.dark;
    }

    public final boolean isRedRise() {
        return this.redRise;
    }

    public final int getPrimaryColor() {
        return this.primaryColor;
    }

    public final int getSecondaryColor() {
        return this.secondaryColor;
    }

    public final int getGridColor() {
        return this.gridColor;
    }

    public final int getShadowColor() {
        return this.shadowColor;
    }

    public final int getTextColor() {
        return this.textColor;
    }

    public final int getDimmedTextColor() {
        return this.dimmedTextColor;
    }

    public final int getBorderColor() {
        return this.borderColor;
    }

    public final int getRiseColor() {
        return this.riseColor;
    }

    public final int getDownColor() {
        return this.downColor;
    }

    public final int getAccentColor() {
        return this.accentColor;
    }

    /** The page background of the strategy screens. */
    public final int backgroundColor() {
        return this.primaryColor;
    }

    public final int pageBackgroundColor() {
        return this.primaryColor;
    }

    public final int contentBackgroundColor() {
        return this.primaryColor;
    }

    /**
     * Compares only the two flags, which is enough because every colour field is derived from
     * them; hashCode combines the same two flags.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppTheme)) {
            return false;
        }
        AppTheme that = (AppTheme) other;
        if (this.dark != that.dark) {
            return false;
        }
        return this.redRise == that.redRise;
    }

    @Override
    public int hashCode() {
        return (Boolean.hashCode(this.dark) * 31) + Boolean.hashCode(this.redRise);
    }

    @Override
    public String toString() {
        return "StrategyPalette(dark=" + this.dark + ", redRise=" + this.redRise + ")";
    }
}
